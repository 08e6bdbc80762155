/*
 * Receives the WeChat SDK's result callback; for a login authorization it exchanges the returned
 * code for an access token, then for a user profile, and broadcasts that profile inside the app
 * before closing. initViews creates the API object and passes it the launching intent, which is
 * how onResp gets called. onResp sends authorization results to getToken and treats every other
 * response type as a share, showing a toast. getToken and getUserInfor run in sequence: each
 * starts on the io scheduler, delivers on the main thread and is disposed with the activity's
 * lifecycle. Each branch of onResp and of the two request handlers ends in finish(), except a
 * successful token response, which leaves closing to getUserInfor.
 */
package com.smart.heishui.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.eltalor.tools.LoggerEx;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WeiXinToken;
import com.smart.core.cmsdata.model.v1_1.WeiXinUserinfor;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WXEntryActivity extends RxBaseActivity implements IWXAPIEventHandler {
    /**
     * Passed both to createWXAPI and to the token request, so the two must match.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 应用 ID
    /**
     * Sent with APP_ID and the code to the token endpoint in getToken.
     */
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // handleIntent must follow creation; it reads the SDK data from the intent and calls back
        // onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        //有回调结果的
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LoggerEx.eLogText("登录回调:"+baseResp.errCode);
        LoggerEx.eLogText("登录回调:"+baseResp.errStr);
        LoggerEx.eLogText("登录回调:"+baseResp.getType());
        // Only the send-auth command is treated as login; any other type falls through to the
        // share branch below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The cast is valid only because the type was checked as send-auth above.
                    SendAuth.Resp runResp = (SendAuth.Resp) baseResp;
                    String code = runResp.code;
                    getToken(code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // Cancel, denial and unknown errors all close the screen silently, without a
                    // toast or broadcast.
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // Every non-login response gets a toast for its error code and then always finishes,
            // whatever the result.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastHelper.showToastShort("分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastHelper.showToastShort("分享取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastHelper.showToastShort("分享被拒绝");
                    break;
                default:
                    ToastHelper.showToastShort("分享返回");
                    break;
            }
            finish();
        }
    }

    private void getToken(String code) {
        // Exchanges the one-time login code for a token using the authorization_code grant; the
        // result is cast to WeiXinToken in the handler.
        RetrofitHelper.getWeiXinTokenAPI().gettoken(APP_ID, APP_SECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WeiXinToken weiXinToken = (WeiXinToken) o;
                        // A null errcode is taken as success; any errcode shows the returned
                        // errmsg and closes.
                        if (weiXinToken.getErrcode() == null) {
                            getUserInfor(weiXinToken.getAccess_token(), weiXinToken.getOpenid());
                        } else {
                            ToastHelper.showToastShort(weiXinToken.getErrmsg());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures end the flow with a generic toast.
                        ToastHelper.showToastShort("获取token失败");
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * access_token is final because the anonymous consumer below captures it and puts it in the
     * broadcast.
     */
    private void getUserInfor(final String access_token, String openid) {
        RetrofitHelper.getWeiXinUserAPI().getuserinfor(access_token, openid).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WeiXinUserinfor weiXinUserinfor = (WeiXinUserinfor) o;
                        // A null profile shows a failure toast instead of broadcasting; both
                        // outcomes then reach finish().
                        if (weiXinUserinfor != null) {
                            Intent intent = new Intent("com.smatrt.heishui.bc.wiexin_login");
                            // setPackage limits delivery of the broadcast to receivers in this
                            // app's own package.
                            intent.setPackage(getPackageName());
                            intent.putExtra("truename", weiXinUserinfor.getNickname());
                            intent.putExtra("icon", weiXinUserinfor.getHeadimgurl());
                            // The openid travels under the send_string key and the access token
                            // under send_strings, so receivers must use these exact extra names.
                            intent.putExtra("send_string", weiXinUserinfor.getOpenid());
                            intent.putExtra("wx_unionid", weiXinUserinfor.getUnionid());
                            intent.putExtra("send_strings", access_token);
                            sendBroadcast(intent);
                        } else {
                            ToastHelper.showToastShort("获取用户信息失败");
                        }
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取用户信息失败");
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}

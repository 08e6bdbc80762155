/*
 * Turns a configured column entry into a screen launch. GoModuler reads the entry's numeric type
 * and either builds an Intent itself or hands off to a helper, which picks a fragment name from
 * the entry's style or content string. Most branches pass parseInt(content) as the target id, so
 * non-numeric content becomes -1 instead of throwing. Some branches first check MyApplication's
 * current user and send a signed-out user to the login screen. GetDetail adds a network round
 * trip: it sends a signed request, then chooses among the detail and live screens from the
 * response.
 */
package com.smart.core.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.eltalor.tools.$;
import com.smart.core.QAsystem.QATypeActivity;
import com.smart.core.QAsystem.UserBindActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.UserBindInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.TuWenDetail;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.numberingdirectory.NumberingDirectoryActivity;
import com.smart.core.saleandsupply.SupplyActivity;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.UploadAllActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fm.ActivityFmMain;
import com.smart.page.fmtvlive.TvLiveMainActivity;
import com.smart.page.newleft.ActivityFragmentTypeInfoLife;
import com.smart.page.talk.TalkMainActivity;
import com.smart.page.tuwenlive.BarrageLiveActivity;
import com.smart.page.tuwenlive.BarrageLivePortraitActivity;
import com.smart.page.tuwenlive.TuWenDetailActivity;
import com.smart.page.vote.VoteActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ModulerUtil {
    // 控制栏点击统一处理方法
    public static void GoModuler(ColInfoList.ColInfo model, Context context) {

        //解析内容
        switch (model.getType()) {
            case 1:
                // wap交互页专用
                //判断内容  content 为 入口地址
                GoShowWapActivity(context,model);
                break;
            case 2:
                // Type 2 uses the ColInfo overload of GoLmsActivity, where the entry's style, not
                // its type, selects the fragment.
                GoLmsActivity(context,model);
                break;
            case 3:
                GoLmActivity(context,model);
                break;
            case 4:
                GoLmActivity(context,model);
                break;
            case 5:
                //专题
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "SubjectListFragment", model.getName(),model.getHasbanner());
                break;
            case 6://特殊-常显模块
                GoSpecialActivity(context,model);
                break;
            case 7:
                // Opens ActivityFragmentTypeInfoLife through GoActivityNewLife instead of
                // NewsUtil's typeinfo screen. hasbanner is still forwarded, under the
                // send_int_string key.
                GoActivityNewLife(context, parseInt(model.getContent()), "FragmentNewLifeMain", model.getName(), model.getHasbanner());
                break;
            case 8:
                //积分商城，未登录先去登录
                Intent credit = new Intent();
                // The login check runs at tap time and launches the login screen instead of the
                // shop, so a user who signs in must tap the entry again to reach CreditActivity.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    credit.setClass(context, UserLoginActivity.class);
                } else {
                    credit.setClass(context, CreditActivity.class);
                }
                context.startActivity(credit);
                break;
            case 9:
                Intent directory = new Intent();
                directory.setClass(context, NumberingDirectoryActivity.class);
                // send_int carries the parsed content id, so an entry whose content is "25" opens
                // directory 25 and non-numeric content arrives as -1.
                directory.putExtra("send_int", parseInt(model.getContent()));
                context.startActivity(directory);
                break;
            case 10:
                //功效2
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "FragmentColNews", model.getName(),model.getHasbanner());
                break;
            case 11://特殊跳转
                Intent intent = new Intent();
                intent.setClass(context, TypeinforActivity.class);
                intent.putExtra("send_title", model.getName());
                // This branch ignores content: id is always 0 and send_int_string is always 1, so
                // only the entry's name changes what the screen receives.
                intent.putExtra("send_int", 0);
                intent.putExtra("send_fragmenttype", "QuestionsAnswersFragment");
                intent.putExtra("send_int_string", 1);
                context.startActivity(intent);
                break;
            case 13:
                //功效1
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "RMTListFragment", model.getName(),model.getHasbanner());
                break;
            case 14:
                //莒县模块，传递的参数是导航模块的id
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "ModulerFragment", model.getName(),model.getHasbanner());
                break;
            case 15:
                // 新闻或者问政或者问答的动态
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "FragmentCircle", model.getName(),model.getHasbanner());
                break;
            case 16:
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "MyHelpFragment", model.getName(),model.getHasbanner());
                break;
            case 17:
                //配置供求跳转
                Intent supply = new Intent();
                supply.setClass(context, SupplyActivity.class);
                context.startActivity(supply);
                break;
            case 18:
                //人员入口
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    //去登录
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(context, UserLoginActivity.class);
                    context.startActivity(loginIntent);
                    // The toast follows startActivity, so it appears while the login screen opens
                    // and tells the user why the screen changed.
                    ToastHelper.showToastShort("请登录后查看");
                } else {
                    // Only a signed-in user reaches PeopleEntranceFragment; the id again comes
                    // from parsing content.
                    NewsUtil.GoTypeinforActivity(context,parseInt(model.getContent()),"PeopleEntranceFragment", model.getName(), model.getHasbanner());

                }
                break;
            case 45://独立链接不带分享的
                GoNoShareWapActivity(context,model);
                break;
            case 47:
                //段子手跳转
                Intent talk = new Intent();
                talk.setClass($.sAppContext, TalkMainActivity.class);
                context.startActivity(talk);
                break;
            case 38:
                //投票跳转功能
                Intent vote = new Intent();
                vote.setClass(context, VoteActivity.class);
                vote.putExtra("send_int", parseInt(model.getContent()));
                context.startActivity(vote);
                break;
            case 40:
                GoShowWapActivity(context,model);
                break;
            case 44://微信小程序
                // A new IWXAPI instance is created on every tap, and the result of sendReq is not
                // checked, so a failed launch gives the user no feedback.
                IWXAPI sApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = model.getContent(); // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE ;// 可选打开 开发版，体验版和正式版
                sApi.sendReq(req);
                break;
            case 35://图文直播
                NewsUtil.GoTypeinforActivity(context, parseInt(model.getContent()), "TuWenListFragment", model.getName(),model.getHasbanner());
                break;
            case 36://图文详情
                //先获取直播id
                GetDetail(model.getContent(),context);
                break;
            case 39:
                GoShowWapActivity(context,model);
                break;
        }
    }

    //图文跳转
    private static void GetDetail(String content,Context context) {
        // A new dialog is created on each call. Back cancels the dialog and disposes the
        // subscription, so a response that arrives later does not navigate.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The same timestamp and uuid are used both as request fields and as inputs to the md5
        // token. The token hashes the timestamp followed by the app's apitoken, with the uuid as
        // StringUtil.md5's second argument.
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> requestValuesMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        requestValuesMap.put("uuid", uuid);// uuid作为业务标识符
        requestValuesMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        requestValuesMap.put("time", tempDate);
        requestValuesMap.put("id", content);

        Observable<?> rep;
        // The Observable is typed with a wildcard, so each emission reaches onNext as Object and
        // is cast to TuWenDetail there.
        rep =  RetrofitHelper.getTuWenLiveAPI().getgldetail(requestValuesMap);
        // The Disposable is held in a final local because the cancel listener registered after
        // subscribe captures it. That listener can only be set once this reference exists.
        final Disposable disposable = rep.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        // cancel() also runs the OnCancelListener below, so the subscription is
                        // disposed here, but the rest of this callback still runs and can
                        // navigate.
                        progressDialog.cancel();
                        TuWenDetail reqLoginCode = (TuWenDetail) bean;
                        if (reqLoginCode != null && reqLoginCode.getStatus() == 1 && reqLoginCode.getData().getDetail() != null) {

                            // Only a detail with hasvideo 1 opens a screen. With hasimagetext 1 it
                            // opens TuWenDetailActivity with the id and comment flag; otherwise it
                            // opens a barrage live screen. A successful response with hasvideo
                            // other than 1 just closes the dialog.
                            if (reqLoginCode.getData().getDetail().getHasvideo() == 1){
                                if (reqLoginCode.getData().getDetail().getHasimagetext() == 1){
                                    Intent intent = new Intent();
                                    intent.setClass(context, TuWenDetailActivity.class);
                                    intent.putExtra("send_int",reqLoginCode.getData().getDetail().getId());
                                    intent.putExtra("send_string",reqLoginCode.getData().getDetail().getCancomment());
                                    context.startActivity(intent);
                                }else {
                                    Intent intent = new Intent();
                                    // Calling equals on the literal lets a null showmode fall
                                    // through to the portrait screen. Only the exact string
                                    // "landscape" picks BarrageLiveActivity.
                                    if("landscape".equals(reqLoginCode.getData().getDetail().getShowmode())){
                                        intent.setClass(context, BarrageLiveActivity.class);
                                    }else {
                                        intent.setClass(context, BarrageLivePortraitActivity.class);
                                    }
                                    intent.putExtra("send_int",reqLoginCode.getData().getDetail().getId());
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            // A status other than 1, or a response without a detail, shows the
                            // server's message instead of navigating.
                            ToastHelper.showToastShort(reqLoginCode.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or conversion failure ends here with a generic no-content
                        // toast and closes the dialog.
                        ToastHelper.showToastShort("暂无内容");
                        progressDialog.cancel();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //完结
                    }
                });
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                disposable.dispose();
            }
        });
    }

    //判断是否绑定
    private static void Userhasbind(Context context,int id) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在加载...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        String tempDate = DateUtil.getTempDate();
        Map<String, String> requestValuesMap = new HashMap<String, String>();
        String uuid = UUID.randomUUID().toString();
        requestValuesMap.put("uuid", uuid);// uuid作为业务标识符
        requestValuesMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        requestValuesMap.put("time", tempDate);
        requestValuesMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());


        Observable<?> rep = RetrofitHelper.getQAAPI().userhasbind(requestValuesMap);
        rep.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        if(bean != null){
                            mProgressDialog.cancel();
                            UserBindInfo reqLoginCode = (UserBindInfo) bean;
                            if (reqLoginCode.getStatus() == 1 && reqLoginCode.getData() != null) {

                                if (reqLoginCode.getData().getHasbind() == 1) {
                                    //已绑定

                                    if (id == -1) {
                                        //跳转到列表
                                        Intent intent = new Intent(context, QATypeActivity.class);
                                        intent.putExtra("send_int", reqLoginCode.getData().getUserinfoid());
                                        intent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                                        intent.putExtra("send_fragmenttype", "ExamlistFragment");
                                        context.startActivity(intent);
                                    } else {
                                        //跳转到内容详情里
                                        Intent intent = new Intent(context, QATypeActivity.class);
                                        intent.putExtra("send_int", id);
                                        intent.putExtra("send_int_string", 0);
                                        intent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                                        intent.putExtra("send_fragmenttype", "ExamInfoFragment");
                                        context.startActivity(intent);
                                    }


                                } else {
                                    //未绑定
                                    //去绑定页面
                                    Intent bindIntent = new Intent(context, UserBindActivity.class);
                                    bindIntent.putExtra("send_int", id);
                                    context.startActivity(bindIntent);
                                }

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mProgressDialog.cancel();
                        ToastHelper.showToastShort("获取权限失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //完结
                    }
                });
    }

    //不带分享的跳转
    public static void GoNoShareWapActivity(Context context, ColInfoList.ColInfo info) {

        WapOpinion wapOpinion;
        String title = "";
        // A non-empty icon value becomes the title argument for WapOpinion. A null or empty icon
        // leaves it as the empty string.
        if (info.getIcon() != null && info.getIcon().length() > 0) {
            title = info.getIcon();
        }
        // The leading false is the only difference from GoShowWapActivity, which passes true. Any
        // non-zero needreg becomes true, and content fills both of the next two parameters.
        wapOpinion = new WapOpinion(false, info.getNeedreg() != 0, info.getContent(), info.getContent(), title, info.getName(),info.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }


    //需要分享的跳转
    public static void GoShowWapActivity(Context context, ColInfoList.ColInfo info) {

        WapOpinion wapOpinion;
        String title = "";
        if (info.getIcon() != null && info.getIcon().length() > 0) {
            title = info.getIcon();
        }
        // Identical to GoNoShareWapActivity except for the leading true. GoModuler uses this for
        // types 1, 39 and 40, and the other method for type 45.
        wapOpinion = new WapOpinion(true, info.getNeedreg() != 0, info.getContent(), info.getContent(), title, info.getName(), info.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    //string转int
    public static int parseInt(String str) {
        // Returns -1 for any string Integer.parseInt rejects, including null, "" and "12a", while
        // "42" gives 42. Callers therefore hand -1 to the target screen rather than failing.
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException nfex) {
            return -1;
        }
    }

    /**
     * Maps the entry's style to a fragment name; the id comes from content and the banner flag
     * from hasbanner. Style 14 alone goes through NewsUtil.GoKingShopTypeInfoActivity. Unlisted
     * styles such as 0 or 6 fall to HomeFragment.
     */
    public static void GoLmsActivity(Context context, ColInfoList.ColInfo info) {
        switch (info.getStyle()) {
            case 1:
                //政务风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "ZhengWuFragment", info.getName(),info.getHasbanner());
                break;
            case 2:
                //乡政风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "XiangZhengFragment", info.getName(),info.getHasbanner());
                break;
            case 3:
                //单独风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "SingleFragment", info.getName(),info.getHasbanner());
                break;
            case 4:
                //天府风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "TianFuFragment", info.getName(),info.getHasbanner());
                break;
            case 5:
                //点播风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "ListvodFragment", info.getName(),info.getHasbanner());
                break;
            case 13:
                //乡政四宫格风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "XiangZhengFourFragment", info.getName(),info.getHasbanner());
                break;
            case 14:
                //金钥匙风格
                NewsUtil.GoKingShopTypeInfoActivity(context, parseInt(info.getContent()), "FragmentKingShopMain", info.getName(),info.getHasbanner());
                break;
            default:
                //默认风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "HomeFragment", info.getName(),info.getHasbanner());
                break;
        }
    }

    /**
     * Unlike the ColInfo overload, the id comes from turnurl and the banner flag is fixed at 1.
     * There are no cases for styles 13 and 14, so an LmData with style 13 opens HomeFragment here.
     */
    public static void GoLmsActivity(Context context, LmInforList.LmData info) {
        switch (info.getStyle()) {
            case 1:
                //政务风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "ZhengWuFragment", info.getName(),1);
                break;
            case 2:
                //乡政风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "XiangZhengFragment", info.getName(),1);
                break;
            case 3:
                //单独风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "SingleFragment", info.getName(),1);
                break;
            case 4:
                //天府风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "TianFuFragment", info.getName(),1);
                break;
            case 5:
                //点播风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "ListvodFragment", info.getName(),1);
                break;
            default:
                //默认风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "HomeFragment", info.getName(),1);
                break;
        }
    }

    /**
     * Reached for types 3 and 4. Styles 1, 2 and 100 pick their own fragments; any other style
     * opens FragmentColNews, the same fragment type 10 opens directly.
     */
    public static void GoLmActivity(Context context, ColInfoList.ColInfo info) {
        switch (info.getStyle()) {
            case 1:
                //活动风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "HuoDongFragment", info.getName(),info.getHasbanner());
                break;
            case 2:
                //论英
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "LunYingFragment", info.getName(),info.getHasbanner());
                break;
            case 100:
                //大商城
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "BigShopFragment", info.getName(),info.getHasbanner());
                break;
            default:
                //默认风格
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "FragmentColNews", info.getName(),info.getHasbanner());
                break;
        }
    }

    //特殊常显入口
    public static void GoSpecialActivity(Context context, ColInfoList.ColInfo info) {
        // Switches on content as a string, not on style. For "5", "6" and "8" the parsed content
        // also becomes the id, so "6" opens DateNewsFragment with id 6. "9" sends a fixed id of 1,
        // and any other content opens nothing.
        switch (info.getContent()) {

            case "3":
                //跳转直播
            {
                Intent intent = new Intent();
                intent.setClass(context, TvLiveMainActivity.class);
                intent.putExtra("send_title", info.getName());
                context.startActivity(intent);
            }
            break;
            case "4":
                //跳转电台
            {
                Intent intent = new Intent();
                intent.setClass(context, ActivityFmMain.class);
                intent.putExtra("send_title", info.getName());
                context.startActivity(intent);
            }
            break;
            case "5":
                //爆料
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "UGCBaoLiaoFragment", info.getName(),info.getHasbanner());
                break;
            case "6":
                //日期入口
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "DateNewsFragment", info.getName(),info.getHasbanner());
                break;
            case "7":
                //发布内容，未登录先去登录
            {
                Intent intent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    // Here the toast comes before the login screen starts, while GoModuler's type
                    // 8 branch opens login with no toast.
                    ToastHelper.showToastShort("登录后才能发布内容");
                    intent.setClass(context, UserLoginActivity.class);
                } else {
                    intent.setClass(context, UploadAllActivity.class);
                }
                context.startActivity(intent);
            }
            break;
            case "8":
                //便民入口
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "BianMingFragment", info.getName(),info.getHasbanner());
                break;
            case "9":
                NewsUtil.GoTypeinforActivity(context, 1, "MainLcbListFragment", info.getName(),info.getHasbanner());
                break;
        }
    }

    //封装跳转方法
    public static void GoActivityNewLife(Context context, int id, String typeString, String title ,int iScorll ) {
        // iScorll is stored under send_int_string, the key the other launch paths in GoModuler use
        // for hasbanner. Type 7 passes hasbanner into this parameter.
        Intent intent = new Intent();
        intent.setClass(context, ActivityFragmentTypeInfoLife.class);
        intent.putExtra("send_title",title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", typeString);
        intent.putExtra("send_int_string", iScorll);
        context.startActivity(intent);
    }

}

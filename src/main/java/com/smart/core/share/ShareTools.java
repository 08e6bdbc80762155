/*
 * Lets the user share one item to QQ, Qzone, a WeChat chat, the WeChat timeline or any app that
 * accepts plain text, and reports each QQ or WeChat share to the server. showShareDialog shows a
 * bottom sheet whose shared click listener routes each tap to the matching Share_* method and then
 * dismisses the sheet. Each Share_* method first calls SendShare, which posts a signed share
 * record to one of four endpoints chosen by ictype and may show a points toast. The Tencent and
 * IWXAPI instances built in the constructor are kept in fields and used by every later share call.
 */
package com.smart.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Also registered as the WeChat event handler for the hosting activity's intent, so its onReq and
 * onResp callbacks belong to that activity's launch.
 */
public class ShareTools implements IWXAPIEventHandler {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    /**
     * Public channel codes; the share methods do not pass these to SendShare but their own literal
     * type codes: 0 for QQ, 1 for Qzone, 2 for a WeChat chat and 3 for the WeChat timeline.
     */
    public static final int QQ = 1;
    public static final int QZONE = 2;
    public static final int SMS = 3;//短信
    public static final int SINA = 4;//新浪
    public static final int WECHAT = 5;//微信
    public static final int WXCIRCLE = 6;//朋友圈

    public static final String XINLANG_APP_ID = "YOUR_SINA_APP_ID";
    public static final String XINLANG_APP_SECRET = "YOUR_SINA_APP_SECRET";


    public static final String REDIRECT_URL = "http://www.sina.com";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * Passed to every QQ and Qzone share call; all four callbacks are empty, so completion, cancel
     * and errors from the QQ SDK have no effect here.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onWarning(int i) {
        }

    };


    public Tencent mTencent;


    Context mcontext;
    private IWXAPI api;

    /**
     * The context must be an Activity, because it is cast to one here and again in the QQ share
     * calls; any other Context throws ClassCastException.
     */
    public ShareTools(Context context) {
        mcontext = context;
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // Hands the activity's launching intent to the WeChat API with this object as handler, so
        // a WeChat callback carried by that intent reaches onReq or onResp.
        api.handleIntent(((Activity) mcontext).getIntent(), this);
    }


    /**
     * Returns the bitmap's encoded bytes, trying lossless PNG first and falling back to smaller
     * JPEGs only when the PNG exceeds maxLength.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxLength) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // Re-encode as JPEG with decreasing quality until the data fits maxLength
        while (output.toByteArray().length > maxLength && options != 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }

    /**
     * Appends the current millisecond count to the type, e.g. "webpage" followed by the digits; a
     * null type yields the digits alone. The value only has to differ between successive WeChat
     * requests.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Reports the share with type code 1, then builds an image-and-text Qzone bundle and hands it
     * to the QQ SDK with the shared listener.
     */
    public void Share_qqzone(String title, String targetUrl,
                             final String imageUrl, String summary, Bitmap bitmap,int id,int ictype) {
        SendShare(id,1,ictype);
        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
                QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        // summary must not be null, since equals is called on it; an empty summary falls back to
        // the title so the post still has body text.
        if (summary.equals(""))
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, title);
        else
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);

        ArrayList<String> imageUrls = new ArrayList<String>();
        // Only a non-empty URL is added, so an empty imageUrl yields an empty list rather than a
        // list holding an empty string.
        if (!"".equals(imageUrl))
            imageUrls.add(imageUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

        mTencent.shareToQzone((Activity) mcontext, params, qqShareListener);
    }

    /**
     * Reports the share with type code 0, then sends a single-link QQ share whose target URL,
     * image URL and title come straight from the arguments.
     */
    public void Share_qq(String title, String targetUrl,
                         final String imageUrl, String summary, Bitmap bitmap,int id,int ictype) {
        SendShare(id,0,ictype);
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);// 这条分享消息被好友点击后的跳转URL。
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);// 分享的图片URL
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        // Same fallback as the Qzone path: an empty summary is replaced by the title, and a null
        // summary throws.
        if (summary.equals(""))
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, title);
        else
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        mTencent.shareToQQ((Activity) mcontext, params, qqShareListener);
    }


    /**
     * One listener instance is attached to all seven entry views; it picks the action by view id,
     * so a layout id that matches no case only closes the dialog.
     */
    public void showShareDialog(final String title, final String targeturl,
                                final String imageurl, final String summary, final Bitmap bmp,final int id,final int ictype) {
        final View shareView = LayoutInflater.from(mcontext).inflate(
                R.layout.customshare_layout, null);
        final Dialog dialog = new Dialog(mcontext, R.style.common_dialog);

        dialog.setContentView(shareView);
        dialog.show();
        // 设置监听器
        android.view.View.OnClickListener l = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        Share_weixin(title, targeturl, imageurl, summary, bmp,id,ictype);
                        break;
                    case R.id.view_share_weixinfriend:
                        Share_weixinfriend(title, targeturl, imageurl, summary, bmp,id,ictype);
                        break;
                    case R.id.view_share_qq:
                        Share_qq(title, targeturl, imageurl, summary, bmp,id,ictype);
                        break;
                    case R.id.share_qqzone:
                        Share_qqzone(title, targeturl, imageurl, summary, bmp,id,ictype);
                        break;
                    case R.id.view_share_sms://短信
                        // The plain-text path goes through the system chooser and does not call
                        // SendShare, so these shares are never reported to the server.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                mcontext.getString(com.eltalor.sdk.R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, title
                                + targeturl);
                        mcontext.startActivity(Intent.createChooser(intent,"分享"));
                        break;
                    default:
                        break;
                }
                // Runs after every branch, including cancel and the default branch, so each tap
                // closes the sheet.
                dialog.dismiss();
            }
        };
        ((ViewGroup) shareView.findViewById(R.id.view_share_weixin))
                .setOnClickListener(l);
        ((ViewGroup) shareView.findViewById(
                R.id.view_share_weixinfriend))
                .setOnClickListener(l);
        ((ViewGroup) shareView.findViewById(R.id.view_share_qq))
                .setOnClickListener(l);
        ((ViewGroup) shareView.findViewById(R.id.share_qqzone))
                .setOnClickListener(l);
        ((TextView) shareView.findViewById(R.id.share_cancel_btn))
                .setOnClickListener(l);
        ((ViewGroup) shareView.findViewById(R.id.view_share_sms))
                .setOnClickListener(l);
        ((ViewGroup) shareView.findViewById(R.id.view_share_sina))
                .setOnClickListener(l);

        // These window changes are made after show(); they stretch the dialog to full width and
        // pin it to the bottom of the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 清除掉默认间隙
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Reports the share with type code 3 and posts a webpage card to the WeChat timeline scene.
     */
    public void Share_weixinfriend(String title, String targetUrl,
                                   String imageUrl, String summary, Bitmap bitmap,int id,int ictype) {
        SendShare(id,3,ictype);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (summary.equals(""))
            msg.description = title;
        else
            msg.description = summary;
        Bitmap thumb;
        // Copying gives a separate mutable ARGB_8888 bitmap, so the recycle below frees that copy
        // and leaves the caller's bitmap usable; with no bitmap the launcher icon is decoded
        // instead.
        if (bitmap != null){
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888,true);
            thumb = bitmap;
        }

        else
            thumb = BitmapFactory.decodeResource(mcontext.getResources(),
                    com.eltalor.os.R.mipmap.ic_launcher);

        // Scaled to exactly 120 by 120 whatever the source aspect ratio, which keeps the thumbnail
        // small before it is encoded.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        // With a 32 KB limit, the JPEG loop runs only when the PNG is larger than that.
        msg.thumbData = bmpToByteArray(thumbBmp, 32 * 1024);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Identical to Share_weixinfriend except for type code 2 and the chat scene.
     */
    public void Share_weixin(String title, String targetUrl,
                             String imageUrl, String summary, Bitmap bitmap,int id,int ictype) {
        SendShare(id,2,ictype);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (summary.equals(""))
            msg.description = title;
        else
            msg.description = summary;
        Bitmap thumb;
        if (bitmap != null){
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888,true);
            thumb = bitmap;
        }

        else
            thumb = BitmapFactory.decodeResource(mcontext.getResources(),
                    com.eltalor.os.R.mipmap.ic_launcher);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        // Frees the copy or the decoded icon once the scaled thumbnail exists.
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, 32 * 1024);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Like the timeline path, the request is only handed to the SDK here; any reply arrives
        // through onResp.
        api.sendReq(req);
    }

    /**
     * Only reads the request type and discards it; incoming WeChat requests cause no action.
     */
    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    /**
     * The result code is read into a local and dropped, so success or failure of a WeChat share is
     * not acted on.
     */
    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
    }


    /**
     * An id of -1 turns off reporting entirely; otherwise builds a request map and posts it to the
     * endpoint chosen by ictype: 0 sharenews, 1 sharezone, 3 sharelive, 6 sharermt, and any other
     * value sends nothing.
     */
    public void SendShare(int id, int type, int ictype) {
        if (id == -1)
            return;
        String time = DateUtil.getTempDate();
        Map<String, Object> data = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        data.put("uuid", uuid);
        // The token is derived per call from the timestamp, the application's apitoken and a fresh
        // random UUID, and the same uuid and time travel in the map.
        data.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        data.put("time", time);
        data.put("id", id);
        data.put("type", type);

        // sid is added only when a user is logged in, so anonymous shares are still reported
        // without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
            data.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

        // Every branch subscribes on the IO scheduler and observes on the main thread, so
        // showToast runs on the UI thread; errors and completion are ignored.
        if (ictype == 0) {
            RetrofitHelper.getLminfolistAPI()
                    .sharenews(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                // The response is cast to BaseInfoPoint; only a status of 1 leads
                                // to a toast, using the points value from getData().
                                BaseInfoPoint baseInfoPoint = (BaseInfoPoint) response;
                                if (baseInfoPoint.getStatus() == 1)
                                    showToast(baseInfoPoint.getData());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new io.reactivex.functions.Action() {

                        @Override
                        public void run() throws Exception {
                        }
                    });
        } else if (ictype == 1) {
            RetrofitHelper.getCircleAPI()
                    .sharezone(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                BaseInfoPoint baseInfoPoint = (BaseInfoPoint) response;
                                if (baseInfoPoint.getStatus() == 1)
                                    showToast(baseInfoPoint.getData());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new io.reactivex.functions.Action() {

                        @Override
                        public void run() throws Exception {
                        }
                    });
        } else if (ictype == 3) {
            RetrofitHelper.getLiveAPI()
                    .sharelive(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                BaseInfoPoint baseInfoPoint = (BaseInfoPoint) response;
                                if (baseInfoPoint.getStatus() == 1)
                                    showToast(baseInfoPoint.getData());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new io.reactivex.functions.Action() {

                        @Override
                        public void run() throws Exception {
                        }
                    });
        } else if (ictype == 6) {
            RetrofitHelper.getRMTAPI()
                    .sharermt(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                BaseInfoPoint baseInfoPoint = (BaseInfoPoint) response;
                                if (baseInfoPoint.getStatus() == 1)
                                    showToast(baseInfoPoint.getData());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }, new io.reactivex.functions.Action() {

                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Shows a credits toast only for a positive value other than 99; e.g. 5 gives "阅读 积分 +5",
     * while 0, negatives and 99 show nothing.
     */
    public void showToast(int points) {
        if (points > 0 && points != 99)
            ToastHelper.showCreditsToastShort(String.format("阅读 积分 +%1$s", points));
    }

    public void Share_sina(String title, String targetUrl,
                           String imageUrl, String summary, Bitmap bitmap, int id, int ictype) {
    }

}

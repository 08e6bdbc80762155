/*
 * Offers a bottom share sheet and sends a link, title, summary and image to QQ, Qzone, a WeChat
 * chat, WeChat Moments or the system share chooser. The constructor creates the Tencent and WeChat
 * SDK handles from the given context, which must be an Activity because the constructor and the QQ
 * methods cast it. Each tap in showShareDialog calls one share path and then closes the sheet. The
 * QQ and WeChat methods first report the share to the server through SendShare, then build the SDK
 * request. WeChat thumbnails are scaled and then compressed by bmpToByteArray.
 */
package com.smart.core.xwmcenter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XWMShareTools implements IWXAPIEventHandler {
    public static final String WEIXIN_APP_ID="YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET="YOUR_WEIXIN_APP_SECRET";

    public static final String XINLANG_APP_ID="YOUR_XINLANG_APP_ID";
    public static final String XINLANG_APP_SECRET="YOUR_XINLANG_APP_SECRET";
    public static final String REDIRECT_URL="http://www.sina.com";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET="YOUR_QQ_APP_SECRET";
    /**
     * These constants differ from the type codes sent by SendShare, where the share methods pass 0
     * for QQ, 1 for Qzone, 2 for a WeChat chat and 3 for Moments.
     */
    public static final int QQ=1;
    public static final int QZONE=2;
    public static final int WECHAT=5;
    public static final int WXCIRCLE=6;
    public static final int SMS=3;
    public static final int SINA=4;
    public  Tencent mTencent;
    private IWXAPI api;

    Context mcontext;
    public XWMShareTools(Context mcontext){
        super();
        this.mcontext=mcontext;
        mTencent = Tencent.createInstance(QQ_APP_ID,mcontext);
        api= WXAPIFactory.createWXAPI(mcontext,WEIXIN_APP_ID,false);
        // Hands the activity's launch intent to the WeChat SDK with this object as event handler;
        // a context that is not an Activity throws ClassCastException here.
        api.handleIntent(((Activity) this.mcontext).getIntent(),this);
    }

    // 压缩图片，直到字节数不超过 maxSize 或质量降到 10
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxSize) {
        // Tries lossless PNG first, and only if that exceeds maxSize does it switch to JPEG,
        // starting at quality 100 and dropping by 10 each round.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality=100;
        // Trace: JPEG qualities tried are 100, 90, and so on down to 20. After the 20 pass,
        // quality becomes 10 and the loop breaks, so the result can still exceed maxSize.
        while (output.toByteArray().length>maxSize) {
            if(quality!=10) {
                output.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                quality-=10;
            }
            else {
                break;
            }
        }
        return output.toByteArray();
    }
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, giving "webpage" followed by the
        // millisecond count; a null type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }
        @Override
        public void onWarning(int i) {
        }
    };

    public void showShareDialog(final String title, final String targeturl,final String imageurl, final String summary,final Bitmap bmp,final int id){
        // Inflated without a parent, so the dialog window settings applied at the end decide the
        // sheet's size and position.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.customshare_layout, null);
        Dialog dialog = new Dialog(mcontext, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        // One listener serves every button: it picks the action by view id and then dismisses the
        // dialog, so Cancel, which falls to default, only closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin: // 微信
                        Share_weixin(title, targeturl, imageurl, summary, bmp,id);
                        break;
                    case R.id.view_share_weixinfriend: // 微信朋友圈
                        Share_weixinfriend(title, targeturl, imageurl, summary, bmp,id);
                        break;
                    case R.id.view_share_qq: // QQ
                        Share_qq(title, targeturl, imageurl, summary, bmp,id);
                        break;
                    case R.id.share_qqzone: // QQ空间
                        Share_qqzone(title,targeturl,imageurl,summary,bmp,id);
                        break;
                    case R.id.view_share_sina: // 新浪
                        Share_sina(title,targeturl,imageurl,summary,bmp,id);
                        break;
                    case R.id.view_share_sms: // 短信好友
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT,mcontext.getString(com.eltalor.sdk.R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT,title+targeturl);
                        mcontext.startActivity(Intent.createChooser(intent,"分享"));
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        ViewGroup weixin = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        ViewGroup weixinfriend= (ViewGroup)view.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qq = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup qqzone = (ViewGroup) view.findViewById(R.id.share_qqzone);
        ViewGroup sms = (ViewGroup)view.findViewById(R.id.view_share_sms);
        ViewGroup sina= (ViewGroup)view.findViewById(R.id.view_share_sina);
        TextView cancel = (TextView) view.findViewById(R.id.share_cancel_btn);
        weixin.setOnClickListener(listener);
        weixinfriend.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        qqzone.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        sms.setOnClickListener(listener);
        sina.setOnClickListener(listener);
        Window window = dialog.getWindow();
        // Clearing the decor padding, together with MATCH_PARENT width and bottom gravity, lets
        // the sheet span the full screen width at the bottom.
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    //QQ空间分享
    public void Share_qqzone(final String title, final String targeturl, final String image, final String summary,final Bitmap bmp,final int id) {
        // Reports the share with type 1 before building the request; with id -1 SendShare returns
        // without a request.
        SendShare(id, 1);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        // An empty summary falls back to the title; summary must not be null, since equals is
        // called on it.
        if (summary.equals(""))
            params.putString("summary",title);
        else
            params.putString("summary", summary);
        params.putString("targetUrl", targeturl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(image);
        // Qzone takes image URLs as a list, here holding only the one given URL.
        params.putStringArrayList("imageUrl",imageUrls);
        // The cast requires the context to be an Activity.
        mTencent.shareToQzone((Activity)mcontext,params,qqShareListener);
    }

    //QQ分享
    public void Share_qq(final String title, final String targeturl, final String image, final String summary,final Bitmap bmp,final int id) {
        // Reports with type 0 before the QQ request is built.
        SendShare(id, 0);
        Bundle params = new Bundle();
        params.putString("targetUrl", targeturl);
        params.putString("title", title);
        params.putString("imageUrl", image);
        if (summary.equals(""))
            params.putString("summary",title);
        else
        params.putString("summary",summary);
        mTencent.shareToQQ((Activity)mcontext,params,qqShareListener);
    }


    //    微信朋友圈分享
    public void Share_weixinfriend(final String title, final String targeturl, final String image, final String summary, final Bitmap bmp,final int id){
        // Reports with type 3 before the Moments request is built.
        SendShare(id, 3);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targeturl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (summary.equals(""))
            msg.description=title;
        else
        msg.description = summary;
        Bitmap bitmap;
        // The caller's bitmap is copied, so recycling below frees only the copy; without a bitmap,
        // the launcher icon is decoded instead.
        if(bmp!=null)
            bitmap=bmp.copy(Bitmap.Config.ARGB_8888,true);
        else {
            bitmap = BitmapFactory.decodeResource(mcontext.getResources(), com.eltalor.os.R.mipmap.ic_launcher);
        }
        // The thumbnail is a 120 by 120 scaled bitmap; the source is recycled right after, since
        // only the scaled one is used.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.recycle();
        // The thumbnail byte limit is 32 * 1024 = 32768, which bmpToByteArray aims for but may not
        // reach.
        msg.thumbData = bmpToByteArray(thumbBmp,32 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The timeline scene posts to Moments; Share_weixin is the same except for type 2 and the
        // session scene.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    //微信分享
    public void Share_weixin(final String title, final String targeturl, final String image, final String summary,final Bitmap bmp,final int id){
        SendShare(id, 2);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targeturl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (summary.equals(""))
            msg.description=title;
        else
            msg.description = summary;
        Bitmap bitmap;
        if(bmp!=null)
         bitmap=bmp.copy(Bitmap.Config.ARGB_8888,true);
        else {
            bitmap = BitmapFactory.decodeResource(mcontext.getResources(), com.eltalor.os.R.mipmap.ic_launcher);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp,32 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The session scene sends to a chat the user picks in WeChat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //新浪分享
    public void Share_sina(final String title, final String targeturl, final String image, final String summary,final Bitmap bmp,final int id){
    }
    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
    }
    @Override
    public void onResp(BaseResp baseResp) {
        int result = baseResp.errCode;
    }

    public void  SendShare(int id,int type){
        // An id of -1 means there is nothing to report, so no request is made.
        if (id==-1)
            return;
        String tempDate= DateUtil.getTempDate();
        Map<String, Object> linkedHashMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        linkedHashMap.put("uuid", uuid);
        // The token is an md5 over the time string joined with the application's api token, with
        // the uuid as second argument; the same time string and uuid are also sent as fields.
        linkedHashMap.put("apitoken", StringUtil.md5(tempDate +
                        MyApplication.getInstance().getApitoken(),
                uuid));
        linkedHashMap.put("time", tempDate);
        linkedHashMap.put("id", id);
        linkedHashMap.put("type", type);
        // sid is added only when a current user exists; otherwise the request goes without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
            linkedHashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request runs on the io scheduler and is observed on the Android main thread; all
        // three callbacks do nothing.
        RetrofitHelper.getXWMAPI().sharenews(linkedHashMap)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }



}

/*
 * Receives push-service callbacks and turns a pass-through message into navigation. The payload
 * bytes are decoded as UTF-8 JSON and copied field by field into a PushNews. updateContent then
 * picks a target activity by ctype and, for ctype 1, by mtype. The static helpers build the
 * intents for web pages and column screens and parse ids with -1 as the failure value; the other
 * callbacks only log. Every launch adds FLAG_ACTIVITY_NEW_TASK because these activities are
 * started from a service context, outside any existing task.
 */
package com.smart.page.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.page.activity.AudioDetailActivity;
import com.smart.page.activity.MuseumActivity;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.activity.NewsScanPicActivity;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.VodDetailActivity;
import com.smart.page.main.SplashActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GTGeTuiService extends GTIntentService {

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the service; it is used only to delay the news detail launch.
     */
    private Handler mHandler = new Handler();

    public GTGeTuiService() {

    }

    /**
     * 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Starts empty so that a failed decode leaves data empty, and the isEmpty check below then
        // skips the message.
        String data = "";
        try {
            data = new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String msgs = data;
        Log.e("GTGeTuiService", "GTTransmitMessage -> msg = " + msgs);
        PushNews mPushNews = new PushNews();
        if (!TextUtils.isEmpty(msgs)) {

            try {
                JSONObject object = new JSONObject(msgs);
                // Each key is copied only when it is present and not JSON null, so a missing key
                // leaves that PushNews field at its default. A JSON syntax error stops copying
                // partway, but updateContent still runs with whatever was already set.
                if (!object.isNull("value")) {
                    mPushNews.setValue(object.getString("value"));
                }
                if (!object.isNull("ctype")) {
                    mPushNews.setCtype(object.getString("ctype"));
                }
                if (!object.isNull("id")) {
                    mPushNews.setMessageid(object.getString("id"));
                }
                if (!object.isNull("title")) {
                    mPushNews.setTitle(object.getString("title"));
                }
                if (!object.isNull("mtype")) {
                    mPushNews.setMtype(object.getString("mtype"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: {"ctype":"1","mtype":"2","value":"15"} ends in AudioDetailActivity with
            // send_int 15.
            updateContent(context, mPushNews);
        }

    }


    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTGeTuiService", "onReceiveClientId -> " + "clientid = " + clientid);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTGeTuiService", "onReceiveCommandResult -> " + "msg = " + cmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

        Log.e("GTGeTuiService", "onNotificationMessageArrived -> " + "msg = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("GTGeTuiService", "onNotificationMessageClicked -> " + "msg = " + msg.getContent());
    }

    /**
     * @param context 上下文
     * @param mPushNews 推送对象
     */

    private void updateContent(Context context, PushNews mPushNews) {
        if (mPushNews == null) {
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);

        } else if (mPushNews != null && mPushNews.getCtype() != null && mPushNews.getMtype() != null && mPushNews.getValue() != null) {

            NewsInfoList.NewsInfo newsDetailInfo = new NewsInfoList.NewsInfo();

            switch (mPushNews.getCtype()) {

                case "1":

                    //视频、音频或新闻详情
                    Intent intent = null;

                    if ("1".equals(mPushNews.getMtype())) {
                        intent = new Intent();
                        intent.setClass(context.getApplicationContext(), VodDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A value that is not an integer reaches the activity as -1, through
                        // parseInt.
                        intent.putExtra("send_int", parseInt(mPushNews.getValue()));
                        context.startActivity(intent);
                    } else if ("2".equals(mPushNews.getMtype())) {

                        intent = new Intent();
                        intent.setClass(context.getApplicationContext(), AudioDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("send_int", parseInt(mPushNews.getValue()));
                        context.startActivity(intent);

                    } else {
                        // Existing news detail screens are finished first, and the new one opens a
                        // second later on the handler, so the finish calls are issued before the
                        // replacement starts.
                        MyApplication.getInstance().removeNewsActivity();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                {

                                    Intent intent = null;
                                    intent = new Intent();
                                    intent.setClass(context.getApplicationContext(), NewsDetailActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("send_int", parseInt(mPushNews.getValue()));
                                    context.startActivity(intent);
                                }
                            }
                        }, 1000);

                    }


                    break;
                case "2"://图集
                    newsDetailInfo.setTitle(mPushNews.getTitle());
                    // The click is recorded with the numeric id and ctype 2 before the gallery
                    // opens.
                    newsDetailInfo.setId(parseInt(mPushNews.getValue()));
                    newsDetailInfo.setCtype(parseInt(mPushNews.getCtype()));
                    NewsUtil.SendClickHistory(newsDetailInfo.getId(), newsDetailInfo.getCtype());
                    //图集详情页
                    Intent mIntent = new Intent(context, NewsScanPicActivity.class);
                    mIntent.putExtra("send_int", parseInt(mPushNews.getValue()));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                    break;
                case "4":   //栏目
                    newsDetailInfo.setTitle(mPushNews.getTitle());
                    // An id of -1 marks an entry with no article id; the column id travels in
                    // turnurl and is parsed again in GoTypeinforActivity.
                    newsDetailInfo.setId(-1);
                    newsDetailInfo.setCtype(parseInt(mPushNews.getCtype()));
                    newsDetailInfo.setTurnurl(mPushNews.getValue());

                    GoTypeinforActivity(context, newsDetailInfo, "FragmentColNews");

                    break;
                case "5"://专题
                    newsDetailInfo.setTitle(mPushNews.getTitle());
                    newsDetailInfo.setId(-1);
                    newsDetailInfo.setCtype(parseInt(mPushNews.getCtype()));
                    newsDetailInfo.setTurnurl(mPushNews.getValue());

                    GoTypeinforActivity(context, newsDetailInfo, "SubjectFragment");
                    break;
                // Types 6, 7 and 10 share one branch and open the value as a full-screen page with
                // sharing on; types 8 and 9 below differ only in having sharing off.
                case "6"://微信公众号
                case "7"://网页

                case "10"://微信小程序
                    newsDetailInfo.setTitle(mPushNews.getTitle());
                    newsDetailInfo.setId(-1);
                    newsDetailInfo.setCtype(parseInt(mPushNews.getCtype()));
                    newsDetailInfo.setTurnurl(mPushNews.getValue());
                    GoShowWapActivity(context, newsDetailInfo, true, true);
                    break;
                case "8": //APP端图集列表（安卓类型）
                case "9": //APP端直播列表（安卓类型）

                    newsDetailInfo.setTitle(mPushNews.getTitle());
                    newsDetailInfo.setId(-1);
                    newsDetailInfo.setCtype(parseInt(mPushNews.getCtype()));
                    newsDetailInfo.setTurnurl(mPushNews.getValue());
                    GoShowWapActivity(context, newsDetailInfo, true, false);
                    break;
                case "100": //app详情

                    newsDetailInfo.setTitle(mPushNews.getTitle());

                    newsDetailInfo.setId(parseInt(mPushNews.getValue()));
                    newsDetailInfo.setCtype(parseInt(mPushNews.getCtype()));
                    newsDetailInfo.setTurnurl(mPushNews.getValue());

                    // The two page addresses are built from the share host saved in preferences,
                    // passed with a built-in default to StringUtil.checkUrl, with the pushed value
                    // appended as the id query parameter. The image is empty and the numeric value
                    // is the id.
                    WapOpinion mWapOpinion = new WapOpinion(true, true,
                            StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare()) +
                                    "/Heroic/mark?type=1&id=" + newsDetailInfo.getTurnurl(), StringUtil.checkUrl("http://www.tvstation.example", PreferencesHelper.getInstance().getShare()) +
                            "/Heroic/mark?id=" + newsDetailInfo.getTurnurl(),
                            "", newsDetailInfo.getTitle(), newsDetailInfo.getId());
                    Intent mIntent1 = new Intent();
                    mIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent1.setClass(context, MuseumActivity.class);
                    mIntent1.putExtra("send_object", mWapOpinion);
                    context.startActivity(mIntent1);
                    break;


            }
        }
    }

    /*** 网页跳转（公用） */
    public static void GoShowWapActivity(Context context, NewsInfoList.NewsInfo newsDetailInfo, boolean isFullScreen, boolean isShare) {

        // With no images the share image stays an empty string; otherwise the first image is used.
        // The turn URL is passed as both the page address and the share address.
        String imgUrl = "";
        //分享图片
        if (newsDetailInfo.getImgs() != null && newsDetailInfo.getImgs().size() > 0) {
            imgUrl = newsDetailInfo.getImgs().get(0);
        }
        WapOpinion shareOpinion = new WapOpinion(isFullScreen, isShare, newsDetailInfo.getTurnurl(), newsDetailInfo.getTurnurl(), imgUrl,
                newsDetailInfo.getTitle(), newsDetailInfo.getId());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", shareOpinion);
        context.startActivity(intent);
    }

    /**
     * Opens a column or topic list; fragmentType names which fragment TypeinforActivity shows.
     */
    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo newsDetailInfo, String fragmentType) {

        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", newsDetailInfo.getTitle());
        int id = 0;
        try {
            // A non-numeric turn URL yields id 0 here, unlike parseInt below, which yields -1.
            id = Integer.parseInt(newsDetailInfo.getTurnurl());
        } catch (NumberFormatException e) {
            id = 0;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmentType);
        // send_int_string is always 1 from this helper.
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    /**
     * Returns -1 for text that is not a decimal int, including null and values beyond the int
     * range, since Integer.parseInt throws NumberFormatException for all of them. For example,
     * "42" gives 42 and "abc" gives -1.
     */
    public static int parseInt(String value) {
        int res = 0;

        try {
            res = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }

        return res;
    }

}

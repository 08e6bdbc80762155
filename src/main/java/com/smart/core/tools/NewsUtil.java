/*
 * Routes taps on list items, banners, push notifications, column entries and favorites to the
 * right Android screen. It reads a numeric or string content type and packs ids, titles and URLs
 * into Intent extras under shared keys such as send_int, send_title, send_fragmenttype,
 * send_int_string and send_object. The two showNewsContent overloads are the main entry points:
 * banners and pushes are first turned into a NewsInfo and then go through the same Go* launch
 * helpers. SendClickHistory, GetDetail and Userhasbind make signed network calls through
 * RetrofitHelper, each building a map with a fresh UUID, a timestamp and an MD5 token, running on
 * the IO scheduler and handling the result on the main thread. The class keeps no state of its
 * own; it also has helpers that grey out read titles and mark list items as read from the local
 * database.
 */
package com.smart.core.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.core.QAsystem.QATypeActivity;
import com.smart.core.QAsystem.UserBindActivity;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.UserBindInfo;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.cmsdata.model.v1_2.TuWenDetail;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.AudioDetailActivity;
import com.smart.page.activity.LifeInfoActivity;
import com.smart.page.activity.MuseumActivity;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.activity.NewsScanPicActivity;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.VodDetailActivity;
import com.smart.page.adapter.section.HuoDongAdapter;
import com.smart.page.adapter.section.LunYingAdapter;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.daweifabu.FaBuNewsDetailActivity;
import com.smart.page.daweifabu.FaBuVodDetailActivity;
import com.smart.page.kingshop.KingShopInfoActivity;
import com.smart.page.newleft.NewLifeInfoActivity;
import com.smart.page.tuwenlive.BarrageLiveActivity;
import com.smart.page.tuwenlive.BarrageLivePortraitActivity;
import com.smart.page.tuwenlive.TuWenDetailActivity;
import com.smart.page.vote.VoteActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/***
 * 跳转辅助类
 */
public class NewsUtil {

    /***
     * 跳转内容
     * @param newsInfo
     */
    public static void showNewsContent (Context mContext, NewsInfoList.NewsInfo newsInfo){
        //发送点击阅读
        SendClickHistory(newsInfo.getId(),newsInfo.getCtype());
        // The click is reported before the switch runs, so every ctype is counted, even those that
        // end on the login screen. Unlisted ctypes fall to default, which opens the video, audio
        // or article screen by mtype. Cases 6, 7, 10, 120, 130 and 190 open the WAP screen with
        // title and share on, while 8 and 9 keep the title but turn sharing off.
        switch (newsInfo.getCtype()) {
            case 1:   //文章
                // Article and video share one helper, because GoNewInforActivity picks the screen
                // from mtype rather than ctype.
                GoNewInforActivity(mContext,newsInfo);
                break;
            case 2:   //图集
                GoScanPictureActivity(mContext,newsInfo);
                break;
            case 3:   //视频
                GoNewInforActivity(mContext,newsInfo);
                break;
            case 4://栏目
                // For column and topic entries, turnurl holds the numeric page id, and the
                // fragment name tells TypeinforActivity which layout to build.
                GoTypeinforActivity(mContext,newsInfo,"FragmentColNews");
                break;
            case 5://专题
                GoTypeinforActivity(mContext,newsInfo,"SubjectFragment");
                break;
            case 6://Wap
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case 7://转投
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case 8://不带分享，带标题功能
                GoShowWapActivity(mContext,newsInfo,true,false);
                break;
            case 9:
                GoShowWapActivity(mContext,newsInfo,true,false);
                break;
            case 10://带分享功能
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case 99://掌子投票
                // The flags passed here are fixed at false and false. GoZhangziActivity also
                // demands a logged-in user before it builds the vote page.
                GoZhangziActivity(mContext,newsInfo,false,false);
                break;
            case 100:   //乡贤评议


                // The first image, if any, becomes the thumbnail passed in the WapOpinion; with a
                // null or empty image list it stays an empty string.
                String turnurlImg = "";

                if(newsInfo.getImgs()==null||newsInfo.getImgs().size()<=0){

                }else{
                    turnurlImg = newsInfo.getImgs().get(0);
                }
                // Both URLs start from the shared base returned by StringUtil.checkUrl, with the
                // given default when no share base is set, and end with turnurl as the id. They
                // differ only in the extra type=1 parameter on the first one.
                WapOpinion wapOpinion = new WapOpinion(true,
                        true,

                        StringUtil.checkUrl("http://www.news-site.example", PreferencesHelper.getInstance().getShare())+"/Heroic/mark?type=1&id="+newsInfo.getTurnurl(),
                        StringUtil.checkUrl("http://www.news-site.example", PreferencesHelper.getInstance().getShare())+"/Heroic/mark?id="+newsInfo.getTurnurl(),
                        turnurlImg,
                        newsInfo.getTitle(),
                        newsInfo.getId());
                // This case opens MuseumActivity instead of ShowWapActivity, handing it the whole
                // WapOpinion as the send_object extra.
                Intent intentmuseum = new Intent();
                intentmuseum.setClass(mContext, MuseumActivity.class);
                intentmuseum.putExtra("send_object",wapOpinion);
                mContext.startActivity(intentmuseum);
                break;

            case 11://问答
                // The Q&A flow only starts when CommonUtil.isFastClick() returns true. A guest
                // gets the login screen and a toast, and no request is sent.
                if (CommonUtil.isFastClick()) {

                    if (MyApplication.getInstance().getCurrentUser() == null) {

                        Intent loginIntent = new Intent();
                        loginIntent.setClass(mContext, UserLoginActivity.class);
                        mContext.startActivity(loginIntent);
                        ToastHelper.showToastShort("请登录");

                    } else {

                        // Passing -1 tells Userhasbind to open the exam list for the user rather
                        // than one exam.
                        Userhasbind(mContext,-1);

                    }
                }

                break;

            // Same login gate as case 11, but turnurl carries a specific Q&A type id.
            case 12://问答
                if (CommonUtil.isFastClick()) {

                    if (MyApplication.getInstance().getCurrentUser() == null) {

                        Intent loginIntent = new Intent();
                        loginIntent.setClass(mContext, UserLoginActivity.class);
                        mContext.startActivity(loginIntent);
                        ToastHelper.showToastShort("请登录");

                    } else {

                        // When turnurl is not numeric, parseInt yields -1, so this case then
                        // behaves exactly like case 11.
                        Userhasbind(mContext,parseInt(newsInfo.getTurnurl()));

                    }
                }
                break;


            // Case 120 has no body and falls through to 130, so both open the WAP page with title
            // and share.
            case 120:
            case 130://活动报名
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case 170:  //点播跳转
                // Here turnurl is a detail id, and the target screen is only known after the
                // server answers in GetDetail.
                GetDetail(newsInfo.getTurnurl(),mContext);
                break;
            case 180:  //投票跳转
                Intent intent = new Intent();
                intent.setClass(mContext, VoteActivity.class);
                // The vote id comes from turnurl, with -1 passed on when it is not numeric.
                intent.putExtra("send_int",parseInt(newsInfo.getTurnurl()));
                mContext.startActivity(intent);
                break;


            case 190://点播大图模式
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;



            // Any ctype not listed above is treated as plain content and opened by mtype.
            default:
                GoNewInforActivity(mContext,newsInfo);
                break;
        }
    }

    /**
     * Converts a string to an int and gives -1 on failure, e.g. "42" gives 42 while "abc" or null
     * gives -1, because Integer.parseInt throws NumberFormatException for both.
     * GoTypeinforActivity uses 0 as its fallback instead.
     */
    public static int parseInt(String turnurl) {

        int out = -1;

        try {
            out = Integer.parseInt(turnurl);
        }catch (NumberFormatException e){


        }

        return out;


    }

    /**
     * Fetches a live or picture-text detail by id and then opens the screen its flags ask for,
     * with a loading dialog shown during the call.
     */
    private static void GetDetail(String id ,final Context context){

        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在加载...");
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The dialog can be closed with back but not by touching outside it. Closing it does not
        // dispose the subscription, so a late reply can still start a screen.
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();


        // Signing pattern shared with the other network calls: a random UUID, the current time and
        // a token made by StringUtil.md5 from time plus the app API token together with the uuid.
        String time = DateUtil.getTempDate();

        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String md5token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", md5token);
        params.put("time", time );

        params.put("id", id );


        // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread) lets the
        // callbacks touch the dialog and start activities.
        RetrofitHelper.getTuWenLiveAPI()
                .getgldetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {


                                   // The dialog is closed before the reply is checked, so it goes
                                   // away on every success path.
                                   mProgressDialog.cancel();

                                   // The API returns Object, so the reply is cast to TuWenDetail
                                   // here.
                                   TuWenDetail tuWenDetail = (TuWenDetail) o;

                                   // Navigation needs status 1 and a non-null detail; otherwise
                                   // the server's message is shown as a toast.
                                   if (null != tuWenDetail && tuWenDetail.getStatus() == 1 && tuWenDetail.getData().getDetail() != null) {


                                       // Only a detail whose hasvideo is 1 leads to a new screen;
                                       // for any other value the dialog closes and nothing opens.
                                       if (tuWenDetail.getData().getDetail().getHasvideo() == 1) {  //跳转视频类型


                                           // hasimagetext equal to 1 selects the picture-text
                                           // page, which also receives the cancomment value as
                                           // send_string.
                                           if (tuWenDetail.getData().getDetail().getHasimagetext() == 1) {  //跳转图文视频类型


                                               Intent intent = new Intent();
                                               intent.setClass(context, TuWenDetailActivity.class);
                                               intent.putExtra("send_int", tuWenDetail.getData().getDetail().getId());
                                               intent.putExtra("send_string", tuWenDetail.getData().getDetail().getCancomment());
                                               context.startActivity(intent);

                                           }else{   //跳转直播类型

                                               Intent intent = new Intent();
                                               // The constant-first equals also handles a null
                                               // showmode; anything other than "landscape", null
                                               // included, opens the portrait live screen.
                                               if("landscape".equals(tuWenDetail.getData().getDetail().getShowmode())){ //横屏
                                                   intent.setClass(context, BarrageLiveActivity.class);
                                               }else {  //竖屏
                                                   intent.setClass(context, BarrageLivePortraitActivity.class);
                                               }
                                               intent.putExtra("send_int", tuWenDetail.getData().getDetail().getId());
                                               context.startActivity(intent);

                                           }

                                       }



                                   } else {
                                       ToastHelper.showToastShort(tuWenDetail.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network or parse error the user gets a generic no-content
                                // toast and the dialog is closed.
                                ToastHelper.showToastShort("暂无内容");
                                mProgressDialog.cancel();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }


    /**
     * Asks the server whether the logged-in user is bound, then opens either the Q&A screens or
     * the binding screen. It reads getCurrentUser().getSid() without a null check, so callers must
     * make sure a user is logged in, as cases 11 and 12 do.
     */
    private static void Userhasbind (final Context context,final int QAtypeid){

        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在加载...");
        mProgressDialog.setCanceledOnTouchOutside(false);

        mProgressDialog.setCancelable(true);

        mProgressDialog.show();


        String time = DateUtil.getTempDate();

        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String md5token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", md5token);
        params.put("time",time );

        // The session id names the user for the bind check, alongside the same signed fields as
        // the other requests.
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());


        RetrofitHelper.getQAAPI()
                .userhasbind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                                   // A null reply is dropped before any cast or navigation takes
                                   // place.
                                   if (o == null){
                                       return;
                                   }

                                   mProgressDialog.cancel();

                                   UserBindInfo userBindInfo = (UserBindInfo)o;

                                   // Navigation happens only with status 1 and non-null data;
                                   // other replies just close the dialog.
                                   if (userBindInfo.getStatus() == 1 && userBindInfo.getData()!= null) {

                                       if (userBindInfo.getData().getHasbind() == 1){

                                           // A type id of -1 opens the exam list, with the user's
                                           // userinfoid as send_int. Any other id opens that
                                           // exam's info fragment, with send_int_string set to 0.
                                           if (QAtypeid == -1) {


                                               Intent answerIntent = new Intent(context, QATypeActivity.class);
                                               answerIntent.putExtra("send_int", userBindInfo.getData().getUserinfoid());
                                               answerIntent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                                               answerIntent.putExtra("send_fragmenttype", "ExamlistFragment");
                                               context.startActivity(answerIntent);

                                           }else{

                                               Intent answerIntent = new Intent(context, QATypeActivity.class);
                                               answerIntent.putExtra("send_int", QAtypeid);
                                               answerIntent.putExtra("send_int_string", 0);
                                               answerIntent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                                               answerIntent.putExtra("send_fragmenttype", "ExamInfoFragment");
                                               context.startActivity(answerIntent);

                                           }


                                       }else{

                                           // An unbound user goes to the binding screen, which
                                           // receives the same Q&A type id, -1 included.
                                           Intent bindIntent = new Intent(context,UserBindActivity.class);
                                           bindIntent.putExtra("send_int",QAtypeid);
                                           context.startActivity(bindIntent);

                                       }


                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failure closes the dialog and shows a retry toast, and no screen
                                // is opened.
                                mProgressDialog.cancel();
                                ToastHelper.showToastShort("获取权限失败，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });


    }






    /**
     * Reports a read to the server without waiting for it and without any UI. The sid is added
     * only when someone is logged in, so guest reads are still sent. Errors and completion are
     * ignored.
     */
    public static void SendClickHistory(int arcId, final int type){
        String time = DateUtil.getTempDate();

        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String md5token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        params.put("apitoken", md5token);
        params.put("time",time );
        params.put("id",arcId );
        if (MyApplication.getInstance().getCurrentUser() != null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }


        RetrofitHelper.getLminfolistAPI()
                .viewnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                                   if (o == null){
                                       return;
                                   }

                                  Viewnews viewnews = (Viewnews)o;

                                   // A reply without status 1 or without data is dropped silently.
                                   if (viewnews.getStatus() == 1 && viewnews.getData()!= null) {

                                           // The credits toast needs both the server's integral
                                           // flag at 1 and a caller type of 1. For example,
                                           // reading an article that earns credit shows the toast,
                                           // while a video (type 3) or a favorite (type -1)
                                           // earning the same credit does not.
                                           if (viewnews.getData().getIntegral() ==1&&type==1){
                                               ToastHelper.showCreditsToastShort("阅读 积分 +1");
                                           }

                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }


    /**
     * Picks the detail screen from mtype: 1 opens the video screen, 2 opens the audio screen and
     * any other value opens the article screen. The detail id goes in as send_int.
     */
    public static void GoNewInforActivity (Context mContext, NewsDetailInfo.DetailInfo info){
        Intent intent = new Intent();
        if (info.getMtype()==1){

            intent.setClass(mContext, VodDetailActivity.class);
        }else if(info.getMtype()==2){
            intent.setClass(mContext, AudioDetailActivity.class);
        }else {
            intent.setClass(mContext, NewsDetailActivity.class);
        }
        intent.putExtra("send_int",info.getId());
        mContext.startActivity(intent);
    }



    /***
     * 跳转内容
     * @param pushNews
     */
    public static void showNewsContent (Context mContext, PushNews pushNews){

        // Push payloads carry ctype as a string and the target id or URL in value. A fresh
        // NewsInfo is filled per case so the shared launch helpers can be reused.
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();

        switch (pushNews.getCtype()) {
            // "1" and "3" match this empty case and break at once, so they never reach default and
            // open nothing.
            case "1":   //文章
            case "3":   //视频
                break;
            case "2":   //图集
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(parseInt(pushNews.getValue()));
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                //发送点击阅读
                SendClickHistory(newsInfo.getId(), newsInfo.getCtype());
                // A picture-set push opens the viewer directly by id, skipping the non-empty image
                // check in GoScanPictureActivity, since a push carries no image list.
                NewsScanPicActivity.startActivity(mContext, newsInfo.getId());
                break;
            case "4": //栏目
                newsInfo.setTitle(pushNews.getTitle());
                // Column, topic and WAP pushes set the id to -1 and put the value into turnurl,
                // which is the field those launch helpers read.
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoTypeinforActivity(mContext,newsInfo,"FragmentColNews");
                break;
            case "5": //专题
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoTypeinforActivity(mContext,newsInfo,"SubjectFragment");
                break;
            case "6"://Wap
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case "7":  //转投
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case "8"://不带分享，带标题功能
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoShowWapActivity(mContext,newsInfo,true,false);
                break;
            case "9":
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoShowWapActivity(mContext,newsInfo,true,false);
                break;
            case "10"://带分享功能
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());
                GoShowWapActivity(mContext,newsInfo,true,true);
                break;
            case "100":   //乡贤评议

                newsInfo.setTitle(pushNews.getTitle());
                // For this type the value is used twice: parsed as the numeric id and kept as raw
                // text in turnurl for the two URLs.
                newsInfo.setId(parseInt(pushNews.getValue()));
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setTurnurl(pushNews.getValue());

                // The fresh NewsInfo gets no images here, so the thumbnail is whatever the
                // NewsInfo constructor leaves, and empty when that is null or empty.
                String turnurlImg = "";

                if(newsInfo.getImgs()==null||newsInfo.getImgs().size()<=0){

                }else{
                    turnurlImg = newsInfo.getImgs().get(0);
                }
                WapOpinion wapOpinion = new WapOpinion(true,
                        true,

                        StringUtil.checkUrl("http://www.news-site.example", PreferencesHelper.getInstance().getShare())+"/Heroic/mark?type=1&id="+newsInfo.getTurnurl(),
                        StringUtil.checkUrl("http://www.news-site.example", PreferencesHelper.getInstance().getShare())+"/Heroic/mark?id="+newsInfo.getTurnurl(),
                        turnurlImg,
                        newsInfo.getTitle(),
                        newsInfo.getId());
                Intent intentmuseum = new Intent();
                intentmuseum.setClass(mContext, MuseumActivity.class);
                intentmuseum.putExtra("send_object",wapOpinion);
                mContext.startActivity(intentmuseum);
                break;



                // Any other push ctype is taken as an article id. mtype is forced to 0 so
                // GoNewInforActivity always opens the article screen, and the click is reported
                // first.
                default:
                newsInfo.setTitle(pushNews.getTitle());
                newsInfo.setId(parseInt(pushNews.getValue()));
                newsInfo.setCtype(parseInt(pushNews.getCtype()));
                newsInfo.setMtype(0);
                //发送点击阅读
                SendClickHistory(newsInfo.getId(),newsInfo.getCtype());
                GoNewInforActivity(mContext,newsInfo);
                break;
        }
    }



    /**
     * Copies the banner's routing fields into a NewsInfo and sends it through showNewsContent, so
     * banners get the same ctype routing and click reporting as list items. The style is fixed at
     * 0.
     */
    public static void showBannerContent (Context mContext, BannerInfoList.BannerInfo banner){

        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();

        newsInfo.setCtype(banner.getCtype());
        newsInfo.setId(banner.getId());
        newsInfo.setImgs(banner.getImgs());
        newsInfo.setMtype(banner.getMtype());
        newsInfo.setTitle(banner.getTitle());
        newsInfo.setTurnurl(banner.getTurnurl());

        newsInfo.setStyle(0);

        showNewsContent(mContext,newsInfo);


    }



    /**
     * Greys the title view of any of the six known holder types to show the item as read. Holders
     * of other types are left unchanged.
     */
    public static void updateView (BaseRecyclerViewAdapter.BaseViewHolder holder, int position){
        if (holder instanceof NewsLinerAdapter.NewsItemViewHolder) {
            ((NewsLinerAdapter.NewsItemViewHolder)holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.PicItemViewHolder) {
            ((NewsLinerAdapter.PicItemViewHolder)holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.TextItemViewHolder) {
            ((NewsLinerAdapter.TextItemViewHolder)holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.TextImgViewHolder) {
            ((NewsLinerAdapter.TextImgViewHolder)holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof HuoDongAdapter.HuoDongViewHolder) {
            ((HuoDongAdapter.HuoDongViewHolder)holder).hd_title.setTextColor(Color.GRAY);
        }else if (holder instanceof LunYingAdapter.LunYingAdapterViewHolder) {
            ((LunYingAdapter.LunYingAdapterViewHolder)holder).lueying_lm_title.setTextColor(Color.GRAY);
        }
    }
    /**
     * Marks each item read or unread by looking up its id in the local DBHelper store. It changes
     * the given list in place and returns that same list, so an empty list comes back as it is.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list){

        for (int i = 0;i< list.size();i++){
            if(DBHelper.getInstance().isExistNews(list.get(i).getId())){
                list.get(i).setReaded(true);
            }else {
                list.get(i).setReaded(false);
            }
        }

        return list;
    }
    /***
     * 跳转辅助类
     * @param lmData
     */
    public static void showLMActivity (Context context,LmInforList.LmData lmData){


        // type 0 chooses a fragment by style and falls back to HomeFragment. type 1 opens the
        // column news fragment when modeltype is 4, and otherwise chooses by style. type 2 handles
        // circle links and type 3 opens a custom WAP page; any other type opens nothing. Each
        // TypeinforActivity launch here passes page 1.
        if(lmData.getType() ==0){
            switch (lmData.getStyle()) {
                case 1:
                    GoTypeinforActivity(context,lmData.getId(), "ZhengWuFragment",  lmData.getName(),1);
                    break;
                case 2:
                    GoTypeinforActivity(context,lmData.getId(), "XiangZhengFragment",  lmData.getName(),1);
                    break;
                case 3:
                    GoTypeinforActivity(context,lmData.getId(), "SingleFragment",  lmData.getName(),1);
                    break;
                case 4:
                    GoTypeinforActivity(context,lmData.getId(), "TianFuFragment",  lmData.getName(),1);
                    break;
                case 5:
                    GoTypeinforActivity(context,lmData.getId(), "ListvodFragment",  lmData.getName(),1);
                    break;
                case 6:
                    GoTypeinforActivity(context,lmData.getId(), "XWMFragment",  lmData.getName(),1);
                    break;

                case 8:
                    //乡镇新二级
                    GoTypeinforActivity(context,lmData.getId(), "XiangZhengTwoFragment",  lmData.getName(),1);
                    break;
                case 7:
                    //全国乡贤
                    GoTypeinforActivity(context,lmData.getId(), "XWMCountryFragment",  lmData.getName(),1);
                    break;

                case 9:
                    //聚力广安
                    GoTypeinforActivity(context,lmData.getId(), "SlidingTabFragment",  lmData.getName(),1);
                    break;

                case 11:
                    //全國媒資
                    GoTypeinforActivity(context,lmData.getId(), "CountryTabFragment",  lmData.getName(),1);
                    break;

                case 12:
                    GoTypeinforActivity(context,lmData.getId(), "FragmentCountryNews",  lmData.getName(),1);
                    break;

                default:
                    GoTypeinforActivity(context,lmData.getId(), "HomeFragment",  lmData.getName(),1);
                    break;

            }
        }else if(lmData.getType()==1) {
            if(lmData.getModeltype() == 4){
                GoTypeinforActivity(context,lmData.getId(), "FragmentColNews",  lmData.getName(),1);
            }else{
                switch (lmData.getStyle()) {
                    case 1:
                        GoTypeinforActivity(context,lmData.getId(), "HuoDongFragment", lmData.getName(),1);
                        break;

                    case 2:
                        GoTypeinforActivity(context,lmData.getId(), "LunYingFragment", lmData.getName(),1);
                        break;

                    case 100:
                        GoTypeinforActivity(context,lmData.getId(), "BigShopFragment", lmData.getName(),1);
                        break;
                    default:
                        GoTypeinforActivity(context,lmData.getId(), "FragmentColNews",  lmData.getName(),1);
                        break;

                }
            }

        }else if(lmData.getType()==2){
            // For type 2, turnurl must not be null. "zone" opens the circle fragment,
            // "zone:<digits>" opens the newer circle screen, and any other value opens nothing.
            if (lmData.getTurnurl().equals("zone")){   //圈子
                GoTypeinforActivity(context,lmData.getId(), "FragmentCircle",  lmData.getName(),1);
            }else if (lmData.getTurnurl().startsWith("zone:")){  //圈子2.0
                // The number after the colon becomes the circle id, e.g. "zone:123abc" gives 123.
                int id = getIdByUrl(lmData.getTurnurl());
                Intent intent = new Intent();
                intent.setClass(context, Circle2Activity.class);
                intent.putExtra("send_title",lmData.getName());
                intent.putExtra("send_int",id);
                context.startActivity(intent);
            }
        }else if(lmData.getType()==3){   //自定义wap
            // A null or empty image string leaves the thumbnail empty. The custom page shows a
            // title but no share and carries id -1.
            String turnurlImg = "";
            if(lmData.getImg()!=null&&lmData.getImg().length() > 0){
                turnurlImg = lmData.getImg();
            }

            WapOpinion wapOpinion = new WapOpinion(true,
                    false,

                    lmData.getTurnurl(),
                    lmData.getTurnurl(),
                    turnurlImg,
                    lmData.getName(),
                    -1);

            GoShowWapActivity(context,wapOpinion);
        }

    }


    /**
     * 从url中截取出id
     * @param url
     * @return
     */
    private static int getIdByUrl(String url) {

        // Gathers the unbroken run of digits right after the first colon, e.g. "zone:45" gives 45.
        // Both "zone:" and "zone:x9" give 0. A digit run too long for an int makes
        // Integer.parseInt throw NumberFormatException.
        int labelId = 0;

        if(!TextUtils.isEmpty(url) && url.contains("zone:")){
            String labelDigits = "";
            // The first colon anywhere in the string is used, which for the "zone:" prefix that
            // callers check is the prefix's own colon.
            int indexBegin = url.indexOf(":");
            if(indexBegin >= 0){
                for(int i = indexBegin+1; i < url.length(); i++){
                    if(Character.isDigit(url.charAt(i))){
                        labelDigits += url.charAt(i);
                    }else{
                        break;
                    }
                }
            }
            if(!TextUtils.isEmpty(labelDigits)){
                labelId = Integer.parseInt(labelDigits);
            }
        }

        return labelId;
    }

    /***
     * 跳转内容
     * @param info
     */
    public static void GoTypeinforActivity (Context context,NewsInfoList.NewsInfo info,String string){
        // The page id comes from turnurl, not from the item id. A non-numeric or null turnurl
        // becomes 0 here, whereas parseInt would give -1.
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title",info.getTitle());
        int id = 0;
        try {
            id = Integer.parseInt(info.getTurnurl());
        }catch (NumberFormatException e){

        }
        // send_int_string is fixed at 1 for this overload, while the other overload lets the
        // caller choose it.
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",string);
        intent.putExtra("send_int_string",1);
        context.startActivity(intent);
    }

    /***
     * 跳转内容
     */
    public static void GoTypeinforActivity (Context context,int id,String string,String title,int page){
        // Generic launch of TypeinforActivity, where the caller supplies id, fragment name, title
        // and the send_int_string value; showCollect passes 0 and the column routes pass 1.
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title",title);
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",string);
        intent.putExtra("send_int_string",page);
        context.startActivity(intent);
    }

    /***
     * 跳转内容
     */
    public static void GoXWMTypeActivity (Context context,int id,String string,String title,int page){
        // Same extras as GoTypeinforActivity but aimed at XWMTypeActivity. send_int_string is
        // always 1 here, whatever page is passed.
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title",title);
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",string);
        intent.putExtra("send_int_string",1);
        context.startActivity(intent);
    }



    /***
     * 跳转掌子内容
     * @param newsInfo
     */
    public static void GoZhangziActivity (Context mContext, NewsInfoList.NewsInfo newsInfo,boolean haveTitle,boolean haveShare){
        // Guests are sent to the login screen with a long toast, and no page is built for them.
        if (MyApplication.getInstance().getCurrentUser() == null) {

            ToastHelper.showToastLong("请登录后扫描二维码参与活动");

            Intent intent = new Intent();
            intent.setClass(mContext, UserLoginActivity.class);
            mContext.startActivity(intent);

        } else {

            String turnurlImg = "";

            if(newsInfo.getImgs()==null||newsInfo.getImgs().size()<=0){

            }else{
                turnurlImg = newsInfo.getImgs().get(0);
            }
            // Of the two vote URLs, the first carries the current user's uid as a query parameter
            // and the second is the bare address.
            WapOpinion wapOpinion = new WapOpinion(haveTitle,
                    haveShare,

                    "https://www.vote-site.example/ProjectVote/DoVote?uid="+MyApplication.getInstance().getCurrentUser().getUid(),
                    "https://www.vote-site.example/ProjectVote/DoVote",

                    turnurlImg,
                    newsInfo.getTitle(),
                    newsInfo.getId());
            Intent intent = new Intent();
            intent.setClass(mContext, ShowWapActivity.class);
            intent.putExtra("send_object",wapOpinion);
            mContext.startActivity(intent);

        }

    }

    /***
     * 跳转WAP
     * @param newsInfo
     */
    public static void GoShowWapActivity (Context mContext, NewsInfoList.NewsInfo newsInfo, boolean haveTitle, boolean haveShare){

        // The thumbnail is the first image or empty, and turnurl fills both URL slots of the
        // WapOpinion.
        String turnurlImg = "";

        if(newsInfo.getImgs()==null||newsInfo.getImgs().size()<=0){

        }else{
            turnurlImg = newsInfo.getImgs().get(0);
        }


        WapOpinion wapOpinion = new WapOpinion(haveTitle,
                haveShare,

                newsInfo.getTurnurl(),
                newsInfo.getTurnurl(),

                turnurlImg,
                newsInfo.getTitle(),
                newsInfo.getId());

        Intent intent = new Intent();
        intent.setClass(mContext, ShowWapActivity.class);
        intent.putExtra("send_object",wapOpinion);
        mContext.startActivity(intent);

    }



    /**
     * Opens the WAP screen with a WapOpinion the caller has already built, as showLMActivity does
     * for custom pages.
     */
    public static void GoShowWapActivity (Context mContext, WapOpinion wapOpinion){


        Intent intent = new Intent();
        intent.setClass(mContext, ShowWapActivity.class);
        intent.putExtra("send_object",wapOpinion);
        mContext.startActivity(intent);

    }

    /**
     * Same as the overload above, with an extra label id passed as send_int.
     */
    public static void GoShowWapActivity (Context mContext, WapOpinion wapOpinion, int labelId){


        Intent intent = new Intent();
        intent.setClass(mContext, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        intent.putExtra("send_int", labelId);
        mContext.startActivity(intent);

    }

    public static void GoNewInforActivity (Context mContext,int id){
        // Runs only when CommonUtil.isFastClick() returns true and always opens the article
        // screen. send_int_string is put as a boolean here, so the receiver has to read it as a
        // boolean for this launch.
        if(CommonUtil.isFastClick()){
            Intent intent = new Intent();
            intent.setClass(mContext, NewsDetailActivity.class);
            intent.putExtra("send_int",id);
            intent.putExtra("send_int_string",true);
            mContext.startActivity(intent);
        }

    }

    /**
     * A favorite opens its target by mtype, like the NewsInfo overload, and isRedState goes along
     * as send_boolean.
     */
    public static void GoNewInforActivity (Context mContext, CollectList.Collect collect, int mtype, boolean isRedState){
        Intent intent = new Intent();
        if (mtype==1){

            intent.setClass(mContext, VodDetailActivity.class);
        }else if(mtype==2){
            intent.setClass(mContext, AudioDetailActivity.class);
        }else {
            intent.setClass(mContext, NewsDetailActivity.class);
        }
        intent.putExtra("send_boolean",isRedState);
        intent.putExtra("send_int",collect.getTargetid());
        mContext.startActivity(intent);
    }

    public static void GoScanPictureActivity (Context mContext, NewsInfoList.NewsInfo newsInfo){
        // The viewer opens only when the item has at least one image; otherwise a toast says the
        // set has no pictures.
        if (newsInfo.getImgs() !=null&& newsInfo.getImgs().size() > 0) {
            NewsScanPicActivity.startActivity(mContext, newsInfo.getId());
        } else {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }

    /***
     * 跳转内容
     * @param info
     */
    public static void GoNewInforActivity (Context mContext,NewsInfoList.NewsInfo info){
        Intent intent = new Intent();
        if (info.getMtype()==1){

            intent.setClass(mContext, VodDetailActivity.class);
        }else if(info.getMtype()==2){
            intent.setClass(mContext, AudioDetailActivity.class);
        }else {
            intent.setClass(mContext, NewsDetailActivity.class);
        }
        intent.putExtra("send_int",info.getId());
        mContext.startActivity(intent);
    }

    /**
     * typeid 0 is content: the read is reported with type -1, so no credits toast appears, and the
     * target opens by mtype. typeid 1 opens a topic page with send_int_string 0 and typeid 29
     * opens the life screen. Any other typeid opens nothing.
     */
    public static void showCollect(Context mContext, CollectList.Collect collect, int mtype, boolean isRedState) {

        switch (collect.getTypeid()){
            case 0:
                //发送点击阅读
                SendClickHistory(collect.getTargetid(),-1);
                GoNewInforActivity(mContext, collect,mtype,isRedState);
                break;
            case 1:
                GoTypeinforActivity(mContext,collect.getTargetid(), "SubjectFragment",  collect.getTitle(),0);
                break;
            case 29:
                GoLifeActivity(mContext,collect.getTargetid(),isRedState);
                break;
        }

    }

    /**
     * The circle travels as a Serializable in a Bundle under send_object, which only compiles
     * because CircleItem.Circle is Serializable.
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle circle, boolean isRedState) {
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_boolean",isRedState);
        Bundle data = new Bundle();
        data.putSerializable("send_object", circle);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * Like GoNewInforActivity but aimed at the FaBu video and article screens, with audio still
     * going to the shared audio screen. It is gated by CommonUtil.isFastClick().
     */
    public static void GoFaBuNewInforActivity(Context mContext,NewsInfoList.NewsInfo info) {
        if(CommonUtil.isFastClick()) {
            Intent intent = new Intent();
            if (info.getMtype() == 1) {

                intent.setClass(mContext, FaBuVodDetailActivity.class);
            } else if (info.getMtype() == 2) {
                intent.setClass(mContext, AudioDetailActivity.class);
            } else {
                intent.setClass(mContext, FaBuNewsDetailActivity.class);
            }
            intent.putExtra("send_int", info.getId());
            mContext.startActivity(intent);
        }
    }

    /***
     * 跳转内容
     * @param info
     */
    public static void GoTypeinforActivity_Id (Context context,NewsInfoList.NewsInfo info,String fragmentType){
        // Unlike GoTypeinforActivity, this sends the item's own id rather than a number parsed
        // from turnurl.
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title",info.getTitle());
        intent.putExtra("send_int",info.getId());
        intent.putExtra("send_fragmenttype",fragmentType);
        intent.putExtra("send_int_string",1);
        context.startActivity(intent);
    }

    //活力生活 二级页面
    public static void GoLifeActivity(Context mContext, int targetid) {
        // Opens the life detail screen with only the target id.
        Intent intent = new Intent();
        intent.setClass(mContext, LifeInfoActivity.class);
        intent.putExtra("send_int",targetid);
        mContext.startActivity(intent);
    }

    public static void GoLifeActivity(Context mContext, int targetid, boolean iscollect) {
        // Same as above, with iscollect passed as send_boolean; showCollect uses this overload for
        // favorites.
        Intent intent = new Intent();
        intent.setClass(mContext, LifeInfoActivity.class);
        intent.putExtra("send_int",targetid);
        intent.putExtra("send_boolean",iscollect);
        mContext.startActivity(intent);
    }

    public static void GoNewLifeActivity(Context mContext, int targetid) {
        // Same extras as GoLifeActivity but aimed at NewLifeInfoActivity.
        Intent intent = new Intent();
        intent.setClass(mContext, NewLifeInfoActivity.class);
        intent.putExtra("send_int",targetid);
        mContext.startActivity(intent);
    }

    public static void GoNewLifeActivity(Context mContext, int targetid, boolean iscollect) {
        // Adds iscollect as send_boolean, matching the extras the favorite path passes to the
        // older life screen.
        Intent intent = new Intent();
        intent.setClass(mContext, NewLifeInfoActivity.class);
        intent.putExtra("send_int",targetid);
        intent.putExtra("send_boolean",iscollect);
        mContext.startActivity(intent);
    }


    /**
     * Launches the shop screen with the same four extras TypeinforActivity uses, so fragment names
     * and the page value follow that convention.
     */
    public static void GoKingShopTypeInfoActivity(Context context,int id,String string,String title,int page){
        Intent intent = new Intent();
        intent.setClass(context, KingShopInfoActivity.class);
        intent.putExtra("send_title",title);
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",string);
        intent.putExtra("send_int_string",page);
        context.startActivity(intent);
    }

}

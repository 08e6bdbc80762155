/*
 * Routes taps on news items, banners, column entries and saved items to the screen that fits their
 * type, and holds a few list helpers. showNewsContent and showCollect first send a click record
 * through SendClickHistory, then switch on ctype to open an article, web, recruitment or live
 * page. showBannerContent copies a banner into a news item so it takes the same route, and
 * showLMActivity picks a screen from a column's type, style and turnurl. Most Go methods build an
 * Intent with send_* extras and start it on the given context. isRead and updateView mark items as
 * read from the local database and grey their titles.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.activity.LifeInfoActivity;
import com.smart.page.activity.NewsScanPicActivity;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.adapter.section.HuoDongAdapter;
import com.smart.page.adapter.section.LunYingAdapter;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.base.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 新闻工具
 */
public class XWMNewsUtil {
    /**
     * 显示新闻内容 根据不同的类型调整不同的展示
     *
     * @param context
     * @param neews
     */
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo neews) {

        // The click is recorded before the switch, so it is sent for every ctype, including ones
        // that fall to the default branch.
        SendClickHistory(neews.getId());

        switch (neews.getCtype()) {
            case 1://文字
                //普通文章展示
                GoNewInforActivity(context, neews);
                break;
            case 4://外链 wap
                GoXWMWapActivity(context, neews);

                break;
            case 2://招聘
                GoRecruitInfoActivity(context, neews);
                break;

            case 3://视频
                GoXWMLiveActivity(context, neews);
                break;
            // Any ctype not listed above opens the article screen, which then splits again on
            // mtype.
            default:
                GoNewInforActivity(context, neews);
                break;
        }
    }

    /**
     * wap页面新闻
     *
     * @param context
     * @param neews
     */
    private static void GoXWMWapActivity(Context context, NewsInfoList.NewsInfo neews) {
        // thumb stays an empty string when the image list is null or empty; otherwise only the
        // first image is used.
        String thumb = "";
        if (neews.getImgs() != null && neews.getImgs().size() > 0) {
            thumb = neews.getImgs().get(0);//用第一张
        }

        // The page loads the item's turnurl, while the share link is the base returned by
        // StringUtil.checkUrl from a fixed default and the stored share setting, followed by
        // /EraShow/get_link?infoid= and the id; for id 42 it ends in infoid=42.
        WapOpinion wapOpinion = new WapOpinion(true, false, neews.getTurnurl(),
                StringUtil.checkUrl("http://www.tv-station.example",
                        PreferencesHelper.getInstance().getShare()) + "/EraShow/get_link?infoid=" + neews.getId(),  //分享的url
                thumb, neews.getTitle(), neews.getId());

        Intent intent = new Intent();
        intent.setClass(context, XWMShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * Sends a view record for one item id without waiting: the request runs on an io thread and
     * its result, error and completion callbacks are all empty, so a failed request does not
     * change what the caller opens.
     */
    private static void SendClickHistory(int id) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        // A fresh uuid is made per request; the same uuid and time are sent and also used to
        // compute apitoken, so the three values go out together.
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String apptoken = MyApplication.getInstance().getApitoken();

        // The apitoken sent is not the raw app token but StringUtil.md5 of the time joined with
        // it, computed together with the uuid.
        String sign = StringUtil.md5(time + apptoken, uuid); // 计算token
        params.put("apitoken", sign);
        params.put("time", time);
        params.put("id", id);//资讯id

        // sid is added only when a user is logged in; otherwise the record goes out without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getXWMAPI()
                .viewnews(params)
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
                });//发送点击历史
    }

    /**
     * Copies the routing fields of a banner into a new news item with style 0 and hands it to
     * showNewsContent, so banners follow the same ctype rules and also send a click record.
     */
    public static void showBannerContent(Context context, BannerInfoList.BannerInfo neews) {
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
        newsInfo.setCtype(neews.getCtype());
        newsInfo.setId(neews.getId());
        newsInfo.setImgs(neews.getImgs());
        newsInfo.setMtype(neews.getMtype());
        newsInfo.setTitle(neews.getTitle());
        newsInfo.setTurnurl(neews.getTurnurl());
        newsInfo.setStyle(0);
        showNewsContent(context, newsInfo);
    }


    public static void GoRecruitInfoActivity(Context context, NewsInfoList.NewsInfo neews) {
        Intent intent = new Intent();
        intent.setClass(context, RecruitInfoActivity.class);
        intent.putExtra("send_int", neews.getId());
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens the live screen for the item id with send_boolean set to true; showCollect repeats the
     * same extras for ctype 3.
     */
    public static void GoXWMLiveActivity(Context context, NewsInfoList.NewsInfo neews) {
        Intent intent = new Intent();
        intent.setClass(context, XWMLiveActivity.class);
        intent.putExtra("send_int", neews.getId());
        intent.putExtra("send_boolean", true);
        context.startActivity(intent);
    }

    /**
     * Opens the picture viewer only when the item has at least one image; with a null or empty
     * list it shows a short toast and opens nothing.
     */
    public static void GoScanPictureActivity(Context context, NewsInfoList.NewsInfo neews) {
        if (neews.getImgs() != null && neews.getImgs().size() > 0) {
            NewsScanPicActivity.startActivity(context, neews.getId());
        } else {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }

    /**
     * 根据栏目类型打开对应的页面
     *
     * @param context
     * @param lmData
     */
    public static void showLMActivity(Context context, LmInforList.LmData lmData) {
        // type 0 opens XWMTypeActivity with the XWMFragmnetHome fragment for every style except 6,
        // which uses XWMFragment.
        if (lmData.getType() == 0)
        {
            if (lmData.getStyle() != 6) {
                GoXWMTypeActivity(context, lmData.getId(), "XWMFragmnetHome", lmData.getName(), 1);
            } else {
                GoXWMTypeActivity(context, lmData.getId(), "XWMFragment", lmData.getName(), 1);
            }

        } else if (lmData.getType() == 1) {
            lmData.getStyle();
            // type 1 uses XWMCountryFragment whatever the style.
            GoXWMTypeActivity(context, lmData.getId(), "XWMCountryFragment", lmData.getName(), 1);
        } else if (lmData.getType() == 2) {
            // For type 2 only a turnurl of exactly zone, or one starting with zone:, opens a
            // screen; any other turnurl opens nothing.
            if (lmData.getTurnurl().equals("zone")) {//圈子列表
                GoTypeinforActivity(context, lmData.getId(), "FragmentCircle", lmData.getName(), 1);
            } else if (lmData.getTurnurl().startsWith("zone:")) {//圈子信息
                // For zone:15 this gives 15, which is passed as send_int to Circle2Activity with
                // the column name as title.
                int typeid = getIdByUrl(lmData.getTurnurl());

                Intent intent = new Intent();
                intent.setClass(context, Circle2Activity.class);
                intent.putExtra("send_title", lmData.getName());
                intent.putExtra("send_int", typeid);
                context.startActivity(intent);

            }
        } else if (lmData.getType() == 3) {
            // type 3 opens the column's turnurl as a web page, shares that same URL, uses the
            // column image as thumbnail when it is non-empty and -1 as the id. Any type other than
            // 0 to 3 opens nothing.
            String thumb = "";
            if (lmData.getImg() != null && lmData.getImg().length() > 0) {
                thumb = lmData.getImg();
            }

            WapOpinion wapOpinion = new WapOpinion(true, false, lmData.getTurnurl(),
                    lmData.getTurnurl(),  //分享的url
                    thumb, lmData.getName(), -1);

            GoShowWapActivity(context, wapOpinion);
        }
    }

    /**
     * mtype 1 opens the video detail screen and any other value the news detail screen; both
     * receive only the id as send_int.
     */
    public static void GoNewInforActivity(Context context, NewsInfoList.NewsInfo neews) {
        Intent intent = new Intent();
        if (neews.getMtype() == 1) // 视频 跳转不一样
        {
            intent.setClass(context, XWMVodDetailActivity.class);
        } else {
            intent.setClass(context, XWMNewsDetailActivity.class);
        }
        intent.putExtra("send_int", neews.getId());
        context.startActivity(intent);
    }

    /**
     * Same split as the overload above, but mtype comes in as a parameter, the saved entry's
     * target id is sent as send_int and needAnmation as send_boolean.
     */
    public static void GoNewInforActivity(Context context, CollectList.Collect collect, int mtype, boolean needAnmation) {
        Intent intent = new Intent();
        if (mtype == 1) // 视频 跳转不一样
        {
            intent.setClass(context, XWMVodDetailActivity.class);
        } else {
            intent.setClass(context, XWMNewsDetailActivity.class);
        }
        intent.putExtra("send_boolean", needAnmation);

        intent.putExtra("send_int", collect.getTargetid());
        context.startActivity(intent);
    }

    /**
     * 从 zone: 链接中解析出圈子的id
     *
     * @param turnurl
     * @return
     */
    private static int getIdByUrl(String turnurl) {
        // Returns 0 for a null or empty string, one without zone:, or one with no digit right
        // after the first colon. Otherwise it collects digits after that colon up to the first
        // non-digit: zone:123abc gives 123, zone:abc gives 0.
        int res = 0;

        if (TextUtils.isEmpty(turnurl)) {
            return res;
        }

        if (!turnurl.contains("zone:")) {
            return res;
        }

        // indexOf finds the first colon anywhere in the string; that is the colon of zone: when
        // the string starts with zone:, as checked before the call in showLMActivity.
        int index = turnurl.indexOf(":");

        String digits = "";

        if (index >= 0) {
            for (int i = index + 1; i < turnurl.length(); i++) {
                if (Character.isDigit(turnurl.charAt(i))) {
                    digits += turnurl.charAt(i);
                } else {
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(digits)) {
            res = Integer.parseInt(digits);
        }
        return res;
    }


    /**
     * The item's turnurl is read as the numeric id; null or text that is not a whole number, such
     * as abc, leaves the id at 0. send_int_string is fixed at 1.
     */
    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo neews, String typename) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", neews.getTitle());
        int id = 0;
        try {
            id = Integer.parseInt(neews.getTurnurl());
        } catch (NumberFormatException e) {
        }
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", typename);
        intent.putExtra("send_int_string", 1);//连人类型
        context.startActivity(intent);
    }

    /**
     * Same extras as above, with the id, title and send_int_string value given directly.
     */
    public static void GoTypeinforActivity(Context context, int id, String typename, String title, int inttype) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", typename);
        intent.putExtra("send_int_string", inttype);//连人类型
        context.startActivity(intent);
    }

    /**
     * Same extras as GoTypeinforActivity but starts XWMTypeActivity; showLMActivity uses it for
     * column types 0 and 1.
     */
    public static void GoXWMTypeActivity(Context context, int id, String typename, String title, int inttype) {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", typename);
        intent.putExtra("send_int_string", inttype);//连人类型
        context.startActivity(intent);
    }


    /**
     * Uses the item's turnurl as both the page and the share URL, the first image or an empty
     * string as thumbnail, and passes the two flags into WapOpinion as given.
     */
    public static void GoShowWapActivity(Context context,
                                         NewsInfoList.NewsInfo information, boolean issatrcom, boolean isok) {
        String thumb = "";
        if (information.getImgs() != null && information.getImgs().size() > 0) {
            thumb = information.getImgs().get(0);//用第一张
        }

        WapOpinion wapOpinion = new WapOpinion(issatrcom, isok,
                information.getTurnurl(), information.getTurnurl(),
                thumb, information.getTitle(), information.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);

    }

    /**
     * Starts ShowWapActivity with a WapOpinion built by the caller; showLMActivity uses it for
     * type 3 columns.
     */
    public static void GoShowWapActivity(Context context, WapOpinion wapOpinion)
    {
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * Returns the parsed value, or -1 whenever Integer.parseInt throws, for example on null, on
     * 12a or on a number beyond int range.
     */
    public static int parseInt(String in) {
        int res = -1;
        try {
            res = Integer.parseInt(in);
        } catch (NumberFormatException e) {
        }
        return res;
    }

    /**
     * Greys the title of a row whose holder is one of the six listed types; any other holder is
     * left unchanged, and position does not affect the result.
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewsLinerAdapter.NewsItemViewHolder) {
            NewsLinerAdapter.NewsItemViewHolder holder = (NewsLinerAdapter.NewsItemViewHolder) viewHolder;
            holder.title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof NewsLinerAdapter.PicItemViewHolder) {
            NewsLinerAdapter.PicItemViewHolder holder = (NewsLinerAdapter.PicItemViewHolder) viewHolder;
            holder.title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof NewsLinerAdapter.TextItemViewHolder) {
            NewsLinerAdapter.TextItemViewHolder holder = (NewsLinerAdapter.TextItemViewHolder) viewHolder;
            holder.title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof NewsLinerAdapter.TextImgViewHolder) {
            NewsLinerAdapter.TextImgViewHolder holder = (NewsLinerAdapter.TextImgViewHolder) viewHolder;
            holder.title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof HuoDongAdapter.HuoDongViewHolder) {
            HuoDongAdapter.HuoDongViewHolder holder = (HuoDongAdapter.HuoDongViewHolder) viewHolder;

            holder.hd_title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof LunYingAdapter.LunYingAdapterViewHolder) {
            LunYingAdapter.LunYingAdapterViewHolder holder = (LunYingAdapter.LunYingAdapterViewHolder) viewHolder;

            holder.lueying_lm_title.setTextColor(Color.GRAY);
        }
    }

    /**
     * Sets each item's read flag from whether DBHelper has its id stored, changing the items in
     * place and returning the same list; an empty list comes back unchanged.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            if (DBHelper.getInstance().isExistNews(infoList.get(i).getId())) {
                infoList.get(i).setReaded(true);
            } else {
                infoList.get(i).setReaded(false);
            }
        }
        return infoList;
    }


    /**
     * Opens a saved item the way showNewsContent opens a news item, after sending a click record
     * for its target id; mtype and needAnmation only reach the article branch.
     */
    public static void showCollect(Context context, CollectList.Collect collect, int mtype, boolean needAnmation) {
        SendClickHistory(collect.getTargetid());

        // There is no default branch here, so a ctype other than 1 to 4 opens nothing, although
        // the click record has already been sent.
        switch (collect.getCtype()) {
            case 1://文章
                //普通文章展示
                GoNewInforActivity(context, collect, mtype, needAnmation);
                break;
            case 4://外链
                String thumb = "";
                if (collect.getTargetimgs() != null && collect.getTargetimgs().size() > 0) {
                    thumb = collect.getTargetimgs().get(0);//用第一张
                }

                // The page URL is passed as an empty string, and the share link is built as in
                // GoXWMWapActivity, here from the target id.
                WapOpinion wapOpinion = new WapOpinion(true, false, "",
                        StringUtil.checkUrl("http://www.tv-station.example",
                                PreferencesHelper.getInstance().getShare()) + "/EraShow/get_link?infoid=" + collect.getTargetid(), //分享的url
                        thumb, collect.getTitle(), collect.getTargetid());


                Intent intent = new Intent();
                intent.setClass(context, XWMShowWapActivity.class);
                intent.putExtra("send_object", wapOpinion);
                context.startActivity(intent);
                break;
            case 2://招聘
                Intent intent1 = new Intent();
                intent1.setClass(context, RecruitInfoActivity.class);
                intent1.putExtra("send_int", collect.getTargetid());
                //标志
                intent1.putExtra("type", 0);
                context.startActivity(intent1);
                break;

            case 3:
                Intent intent2 = new Intent();
                intent2.setClass(context, XWMLiveActivity.class);
                intent2.putExtra("send_int", collect.getTargetid());
                intent2.putExtra("send_boolean", true);
                context.startActivity(intent2);
                break;

        }
    }

    /**
     * Passes the circle as a Serializable under send_object inside a Bundle, and isReplyReply as
     * send_boolean.
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle data, boolean isReplyReply) {
        Intent intent1 = new Intent(context, CircleReplyActivity.class);
        intent1.putExtra("send_boolean", isReplyReply);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object", data);
        intent1.putExtras(bundle);
        context.startActivity(intent1);
    }

    public static void GoLifeActivity(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }
    /**
     * Like the overload above, with discuss added as send_boolean.
     */
    public static void GoLifeActivity(Context context, int id, boolean discuss) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_boolean", discuss);
        context.startActivity(intent);
    }
}

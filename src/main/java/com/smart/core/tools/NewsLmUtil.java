/*
 * Routes a column record (LmInforList.LmData) to the screen that shows it. showLMKingActivity
 * branches on the record's type. Types 0 and 1 go through showColLm and showOsLm, which pick a
 * fragment name from the style and open KingTypeInfoActivity via GoKingTypeInfoActivity. Type 2
 * opens a circle screen and type 3 a web view. The static img field carries the record's image
 * from showLMKingActivity to GoKingTypeInfoActivity, so callers that go straight to showColLm,
 * showOsLm or GoKingTypeInfoActivity send whatever image the last showLMKingActivity call left
 * there.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.page.kingshop.KingTypeInfoActivity;

/**
 * 使用com.smart.core.cmsdata.model.v1_1.LmInforList.LmData设置的跳转
 **/
public class NewsLmUtil {
    /**
     * Image of the record last passed to showLMKingActivity; GoKingTypeInfoActivity sends it as
     * the "icon" extra, turning null into "".
     */
    public static String img = "";

    /**
     * Type values other than 0 to 3 match no case and start nothing.
     */
    public static void showLMKingActivity(Context context, final LmInforList.LmData lmData) {
        // Set before any branch so that every GoKingTypeInfoActivity call below sends this
        // record's image.
        img = lmData.getImg();
        switch (lmData.getType()) {
            case 0://跳成功的新闻栏目
                showColLm(context, lmData);
                break;
            case 1:
                showOsLm(context,lmData);
                break;
            case 2://跳转客户端的圈
                // For type 2 the turnurl must be non-null: exactly "zone" opens the circle
                // fragment inside KingTypeInfoActivity, "zone:" followed by digits opens
                // Circle2Activity, and any other value starts nothing.
                if (lmData.getTurnurl().equals("zone")) {//首页有圈
                    GoKingTypeInfoActivity(context, lmData.getId(),
                            "FragmentCircle",
                            lmData.getName(), 1);
                } else if (lmData.getTurnurl().startsWith("zone:")) {//二级圈
                    // For example "zone:57" yields 57; "zone:" with no digits after it yields 0.
                    int id = getIdByUrl(lmData.getTurnurl());
                    //2级圈需要新建一个activity
                    Intent intent = new Intent();
                    intent.setClass(context, Circle2Activity.class);
                    // Same extra keys GoKingTypeInfoActivity uses for title and id, but no
                    // fragment type or icon is sent.
                    intent.putExtra("send_title", lmData.getName());
                    intent.putExtra("send_int", id);
                    context.startActivity(intent);
                }
                break;
            case 3://其他简单容器
                // Falls back to an empty icon when the image is null or empty, so WapOpinion never
                // receives null here.
                String icon="";
                if(lmData.getImg()!=null&&lmData.getImg().length()>0){
                    icon=lmData.getImg();
                }
                // The turnurl is passed twice and the name once, with the fixed flags and -1 as
                // they stand.
                WapOpinion model=new WapOpinion(true,false,
                        lmData.getTurnurl(),lmData.getTurnurl(),icon,lmData.getName(),-1);
                NewsUtil.GoShowWapActivity(context,model);
                break;
        }
    }

    /**
     * Maps style to the fragment name KingTypeInfoActivity loads; unlisted values fall to
     * HomeFragment, e.g. style 10, which has no case, opens HomeFragment.
     */
    public static void showColLm(Context context, final LmInforList.LmData lmData) {
        switch (lmData.getStyle()) {
            case 1://政务头部
                GoKingTypeInfoActivity(context, lmData.getId(), "ZhengWuFragment", lmData.getName(), 1);
                break;
            case 2://乡镇头部
                GoKingTypeInfoActivity(context, lmData.getId(), "XiangZhengFragment", lmData.getName(), 1);
                break;
            case 3://单图头部
                GoKingTypeInfoActivity(context, lmData.getId(), "SingleFragment", lmData.getName(), 1);
                break;
            case 4://地方头部
                GoKingTypeInfoActivity(context, lmData.getId(), "TianFuFragment", lmData.getName(), 1);
                break;
            case 5://视频
                GoKingTypeInfoActivity(context, lmData.getId(), "ListvodFragment", lmData.getName(), 1);
                break;
            case 6://新闻
                GoKingTypeInfoActivity(context, lmData.getId(), "XWMFragment", lmData.getName(), 1);
                break;
            case 7://新闻国际
                GoKingTypeInfoActivity(context, lmData.getId(), "XWMCountryFragment", lmData.getName(), 1);
                break;
            case 8://乡村两头
                GoKingTypeInfoActivity(context, lmData.getId(), "XiangZhengTwoFragment", lmData.getName(), 1);
                break;
            case 9://微信滑动tab
                GoKingTypeInfoActivity(context, lmData.getId(), "SlidingTabFragment", lmData.getName(), 1);
                break;
            case 11://微信滑动tab（地市，其他暂定为县）
                GoKingTypeInfoActivity(context, lmData.getId(), "CountryTabFragment", lmData.getName(), 1);
                break;
            case 12://视频国际
                GoKingTypeInfoActivity(context, lmData.getId(), "FragmentCountryNews", lmData.getName(), 1);
                break;
            default://其他
                GoKingTypeInfoActivity(context, lmData.getId(), "HomeFragment", lmData.getName(), 1);
                break;
        }
    }

    /**
     * Model type 4 is checked before style and wins over it: modeltype 4 with style 100 still
     * opens FragmentColNews, not BigShopFragment.
     */
    public static void showOsLm(Context context, final LmInforList.LmData lmData) {
        if (lmData.getModeltype() == 4) {//直播间
            GoKingTypeInfoActivity(context, lmData.getId(), "FragmentColNews", lmData.getName(), 1);
            return;
        }
        switch (lmData.getStyle()) {
            case 1://活动
                GoKingTypeInfoActivity(context, lmData.getId(), "HuoDongFragment", lmData.getName(), 1);
                break;
            case 2:
                GoKingTypeInfoActivity(context, lmData.getId(), "LunYingFragment", lmData.getName(), 1);
                break;
            case 100:
                GoKingTypeInfoActivity(context, lmData.getId(), "BigShopFragment", lmData.getName(), 1);
                break;
            // Same fragment as the model-type 4 branch.
            default:
                GoKingTypeInfoActivity(context, lmData.getId(), "FragmentColNews", lmData.getName(), 1);
                break;
        }
    }

    /**
     * Collects the digits right after the first colon in the string and stops at the first
     * non-digit. Trace "zone:12abc": the colon is at index 4, '1' and '2' are taken, 'a' ends the
     * loop, result 12. Null, empty, text without "zone:", or no digits give 0. For "a:zone:5" the
     * first colon is at index 1 and 'z' stops the loop, so 0. A digit run too large for int makes
     * parseInt throw NumberFormatException.
     */
    private static int getIdByUrl(String turnurl) {
        String idStr = "";
        if (TextUtils.isEmpty(turnurl) || !turnurl.contains("zone:")) {
            return 0;
        } else {
            int idx = turnurl.indexOf(":");
            if (idx >= 0) {
                for (int i = idx + 1; i < turnurl.length(); i++) {
                    if (Character.isDigit(turnurl.charAt(i))) {
                        idStr = idStr + turnurl.charAt(i);
                    } else {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(idStr)) {
                    return Integer.parseInt(idStr);
                }
            }
            return 0;
        }
    }

    /**
     * Starts KingTypeInfoActivity with title, id, fragment name and intString as extras plus the
     * shared img as "icon"; every call in this class passes 1 for intString.
     */
    public static void GoKingTypeInfoActivity(Context context, int id,
                                              String fragmentType, String title, int intString) {
        // A null img becomes "" before it is put as an extra.
        if (img == null) {
            img = "";
        }
        Intent intent = new Intent();
        intent.setClass(context, KingTypeInfoActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmentType);
        intent.putExtra("send_int_string", intString);
        intent.putExtra("icon", img);
        context.startActivity(intent);
    }
}

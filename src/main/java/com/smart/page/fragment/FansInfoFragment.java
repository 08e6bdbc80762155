/*
 * Shows another user's public profile: avatar, name, follow and fan counts, a follow/unfollow
 * button, a message button, and a tabbed pager of that user's circle posts, one tab per circle
 * category. On first visible show, lazyLoad calls loadData, which fires two independent requests:
 * one fills mPublisher and then finishLoadData paints the header, the other fills mColInfoList and
 * RefreshViewPager builds the tabs. Click handling reads mPublisher, so follow and messaging do
 * nothing until the profile request has succeeded. StartCare flips the cached follow flag and the
 * button only after the server confirms.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.UserCircleFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.widget.ReplyDialog;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FansInfoFragment extends RxLazyFragment {
    @BindView(R.id.publish_icon)
    ImageView publish_icon;
    @BindView(R.id.publish_care)
    Button publish_care;
    @BindView(R.id.publish_msg)
    Button publish_msg;
    @BindView(R.id.publish_fan)
    Button publish_fans;
    @BindView(R.id.publish_total)
    Button publish_total;
    @BindView(R.id.publish_name)
    TextView publish_name;
    private boolean isfirst =true;
    private List<Publisher.Lmlist> newsList = new ArrayList<>();
    /**
     * Id of the profile owner; it is sent as uid, touid or id in every request and passed to each
     * tab fragment, and stays 0 unless set through newInstance or setUid.
     */
    private int uid= 0;
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    /**
     * Builds the fragment for one user; islazyload false makes lazyLoad fetch at once from
     * finishCreateView instead of waiting for the inherited visibility flag.
     */
    public static FansInfoFragment newInstance(int uid,boolean islazyload) {
        FansInfoFragment fragment = new FansInfoFragment();
        fragment.setMulti(true);
        fragment.setUid(uid);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    private boolean islazyload = true;//是否延迟加载
    private boolean isInit = false;//是否加载完成
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fansinfo_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected void lazyLoad() {
        // With lazy loading on, nothing is fetched until the view is prepared and visible, and
        // only once; if it was already loaded and is shown again with views prepared, the cached
        // profile is repainted instead. With lazy loading off, every call fetches.
        if(islazyload && (!isPrepared || !isVisible || isInit)) {
            if(isPrepared && isVisible && isInit){
                finishLoadData();
            }

            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared after a fetch means later calls return early without repainting
        // until finishCreateView runs again.
        isPrepared = false;
        isInit = true;
    }


    @Override
    public void loadData() {
        // Each request is signed with a fresh time string and UUID, hashed with the app's API
        // token through StringUtil.md5, and both the time and uuid are sent so the server can
        // recompute it.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("uid", uid);
        // The session id is only added when someone is logged in, so the server can report the
        // follow flag for the viewer; anonymous viewers still get the profile.
        if(MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getActionAPI().getuserinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null response or a status other than 1 leaves mPublisher as it was,
                        // possibly null; finishLoadData still runs so the progress bar is always
                        // hidden.
                        if (response != null) {
                            PublishUser basinfo = (PublishUser) response;
                            if(basinfo.getStatus()==1){
                                mPublisher = basinfo.getData();
                            }

                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures take the same path as an empty response: the spinner is removed
                        // and whatever profile is cached gets repainted.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // The category list carries neither uid nor sid, so the tabs are the same for every
        // profile; only the per-tab fragments filter by user.
        String tempDateCol = DateUtil.getTempDate();
        HashMap<String, String> paramsCol = new HashMap();
        String uuidCol  = UUID.randomUUID().toString();
        paramsCol.put("uuid", uuidCol );
        paramsCol.put("apitoken", StringUtil.md5(tempDateCol+MyApplication.getInstance().getApitoken(), uuidCol));
        paramsCol.put("time", tempDateCol);
        RetrofitHelper.getCircleAPI().getzoneclasslist(paramsCol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            CircleTypeList basinfo = (CircleTypeList) response;
                            if(basinfo.getStatus()==1){
                                // Cleared first so a repeated load rebuilds the list rather than
                                // appending a second copy of every category.
                                mColInfoList.clear();
                                // A synthetic first tab with id 0 named 全部 is prepended; with two
                                // server categories the list becomes [全部, A, B] and the pager gets
                                // three pages.
                                CircleTypeList.CircleType allType = new CircleTypeList.CircleType();
                                allType.setCancomment(1);
                                allType.setCtype(0);
                                allType.setId(0);
                                allType.setName("全部");
                                mColInfoList.add(allType);
                                mColInfoList.addAll(basinfo.getData());
                                if (mColInfoList != null && mColInfoList.size() > 0) {
                                    RefreshViewPager();
                                }
                            }
                        }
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


    @Override
    public void finishLoadData() {
        hideProgressBar();
        if(mPublisher!=null){
            // An empty or null avatar URL falls back to the default image as a background;
            // otherwise Glide loads it circle-cropped, caching both source and result on disk.
            if (mPublisher.getUserface() != null && mPublisher.getUserface().length() > 0) {
                GlideApp.with(this).asBitmap().load(mPublisher.getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().transform(new GlideCircleTransform(getApplicationContext())).into(publish_icon);
            }else{
                publish_icon.setBackgroundResource(R.mipmap.defaut500_500);
            }
            // A follow value of 1 means the viewer already follows this user; any other value,
            // including 0, shows the plain follow state.
            if(mPublisher.getFollow()==1){
                publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                publish_care.setText("已关注");
            }else{
                publish_care.setBackgroundResource(com.smart.page.R.drawable.toast_bg);
                publish_care.setText("关注");
            }
            publish_total.setText("关注 "+mPublisher.getFollows()+" ");
            publish_fans.setText("粉丝 "+mPublisher.getFans()+" ");
            publish_name.setText(mPublisher.getName());
        }

    }

    /**
     * Profile of the displayed user, null until the first successful profile response; StartCare
     * both reads and updates its follow flag.
     */
    private PublishUser.PublishUserinfo mPublisher;
    @Override
    public void finishLoadMoreData() {

    }
    @OnClick({R.id.publish_care, R.id.publish_msg, R.id.publish_fan, R.id.publish_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_care:
                // Following needs a session id, so an anonymous viewer gets a toast and is sent to
                // the login screen instead.
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    StartCare();
                }else{
                    ToastHelper.showToastShort("登录后才能关注");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.publish_msg:
                // user info not loaded yet
                if (mPublisher == null) {
                    break;
                }
                // The dialog is titled with the user's name; OK sends only when the trimmed title
                // is non-empty, so a title of spaces shows the prompt toast, while the content may
                // be empty.
                checkDialog = ReplyDialog.newInstance(mPublisher.getName(), new OnOkCancelListener() {
                    @Override
                    public void onOk() {
                        String title = checkDialog.reply_title.getText().toString().trim();
                        String content = checkDialog.reply_content.getText().toString().trim();
                        if(title.length()>0){
                            ReplyContent(title,content);
                        }else{
                            ToastHelper.showToastShort("请输入内容");
                        }
                    }
                    @Override
                    public void onCancel() {
                        checkDialog.dismiss();
                    }
                });
                checkDialog.show(getChildFragmentManager(), "Reply");
                break;
            case R.id.publish_fan:
                // Opens the fan list of this user; the final argument 1 selects fans and 2 in the
                // next case selects followed users, both through the same FansFragment host.
                NewsUtil.GoTypeinforActivity(getContext(), uid, "FansFragment","TA的粉丝",1);
                break;
            case R.id.publish_total:
                NewsUtil.GoTypeinforActivity(getContext(), uid, "FansFragment","TA的关注",2);
                break;
            default:
                break;
        }
    }
    private ReplyDialog checkDialog;
    /**
     * Sends a private message to uid; on status 1 the dialog fields are cleared and it closes, any
     * other status shows the server message and keeps the dialog open for another try.
     */
    private void ReplyContent(String title, String content) {
        String tempDate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        // Concatenating with an empty string turns each value into a String for the String-typed
        // map.
        params.put("title", ""+title);
        params.put("content", ""+content);
        params.put("touid", ""+uid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getActionAPI().send(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo basicinfo = (BaseInfo) response;
                            if(basicinfo.getStatus()==1){
                                ToastHelper.showToastShort("回复成功");
                                checkDialog.reply_content.setText("");
                                checkDialog.reply_title.setText("");
                                checkDialog.dismiss();
                            }else{
                                ToastHelper.showToastShort(""+basicinfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("回复失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    /**
     * Toggles following of uid; it returns silently when the profile has not loaded, because the
     * current follow state decides which action to send.
     */
    private void StartCare() {
        // follow state unknown until user info is loaded
        if (mPublisher == null) {
            return;
        }
        String tempDate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", ""+uid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request asks for the opposite of the cached state: follow 1 sends type 0 to
        // unfollow, follow 0 sends type 1 to follow.
        params.put("type", mPublisher.getFollow() == 1 ? "0" : "1");
        RetrofitHelper.getActionAPI().efollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo basicinfo = (BaseInfo) response;
                            if(basicinfo.getStatus()==1){
                                // The cached flag and the button only change on a status 1
                                // response, so a rejected or failed request leaves the display
                                // matching the last known server state.
                                if (mPublisher.getFollow() == 1) {
                                    mPublisher.setFollow(0);
                                    publish_care.setBackgroundResource(com.smart.page.R.drawable.toast_bg);
                                    publish_care.setText("关注");
                                }else{
                                    mPublisher.setFollow(1);
                                    publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                                    publish_care.setText("已关注");
                                }
                            }else{
                                ToastHelper.showToastShort(basicinfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onResume() {
        if(isfirst){
            isfirst = false;
        }
        super.onResume();
    }

    /**
     * Rebuilds the whole pager from mColInfoList with a new adapter, then restyles the tab strip;
     * it needs the list to be non-empty because it measures tab 0.
     */
    private void RefreshViewPager() {
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every category fragment alive, so switching tabs
        // never reloads a page.
        mViewPager.setOffscreenPageLimit(mColInfoList.size());
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // The indicator is sized for tab 0 at once because no page-selected event fires for the
        // initial page.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        // Only page selection matters here: each new tab resizes the indicator to its own title.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Sets the tab title to 17 and measures its rendered width with that paint, then makes the
     * indicator a third of it.
     */
    private void MeasureTabLayoutTextWidth(int index) {
        String title = mColInfoList.get(index).getName();
        TextView mMsgTitle = mSlidingTab.getTitleView(index);
        mMsgTitle.setTextSize(17);
        TextPaint paint = mMsgTitle.getPaint();
        float textWidth = paint.measureText(title);
        // For example, a title measured at 60 pixels gives an indicator 20 pixels wide.
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }
    /**
     * Removes the extra font padding from every tab title so the text sits tighter in the strip;
     * it does nothing when the list is null.
     */
    private void SetIncludeFontPadding() {
        if (mColInfoList == null) {
            return;
        }
        for (int i = 0; i < mColInfoList.size(); i++) {
            TextView tv = mSlidingTab.getTitleView(i);
            tv.setIncludeFontPadding(false);
        }
    }

    /**
     * Category list shared by the adapter, the tab styling methods and the category callback;
     * index i is tab i, and index 0 is the synthetic 全部 entry once loaded.
     */
    public List<CircleTypeList.CircleType> mColInfoList = new ArrayList<>();
    /**
     * Pager adapter over the category list; it holds the same list object it is given, so its
     * count and titles follow that list.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<CircleTypeList.CircleType> colList = null;
        public List<Fragment> fragments = new ArrayList<Fragment>();
        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> colList) {
            super(fm);
            this.colList = colList;
            // Pages are created up front, one per category, instead of lazily in getItem.
            InitFragments();
        }

        private void InitFragments() {
            if(colList!=null){
                for (int i = 0; i < colList.size(); i++) {
                    // Each page is a UserCircleFragment for that category id and this profile's
                    // uid; id 0 is the 全部 tab.
                    fragments.add(UserCircleFragment.newInstance(colList.get(i).getId(),uid));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at that position, so positions must stay within the
            // list used at construction.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages and titles fall back to an empty string.
            if(colList!=null){
                return colList.size();
            }else{
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position).getName();
            }else{
                return "";
            }
        }
    }
}

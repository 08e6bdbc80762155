/*
 * Shows a publisher's profile: a header with logo, counters, certification and intro text and a
 * follow button, above a tab strip of the publisher's columns, each page holding a news-list
 * fragment. loadData sends a signed request and stores the reply in mPublisher and newsList;
 * finishLoadData then rebuilds the pager from newsList and fills the header from mPublisher. The
 * follow button opens login when no user is signed in, otherwise StartCare asks the server to
 * toggle the follow and restyles the button only after a success status. The first fetch is gated
 * by isPrepared, isVisible and isInit in lazyLoad, and every resume after the first fetches again.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.flyco.tablayout.SlidingTabLayout;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PublishinfoFragment extends RxLazyFragment {
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.publish_icon)
    ImageView publish_icon;
    @BindView(R.id.publish_care)
    Button publish_care;
    @BindView(R.id.publish_total)
    TextView publish_total;
    @BindView(R.id.publish_fans)
    TextView publish_fans;
    @BindView(R.id.publish_zans)
    TextView publish_zans;
    @BindView(R.id.publish_authentication)
    TextView publish_authentication;
    @BindView(R.id.publish_des)
    TextView publish_des;
    /**
     * Lets the first onResume pass without fetching, so the initial load is left to lazyLoad; each
     * later resume calls loadData.
     */
    private boolean isfirst = true;
    /**
     * Latest publisher from a successful reply, or null before one arrives or when the server
     * returned no data; the header, the fans link and StartCare all check it first.
     */
    private Publisher.PublisherInfo mPublisher;
    /**
     * Tab columns in pager order: index 0 is a local entry with id 0 named "全部", then the server's
     * columns, so positions here match pager pages and tab title views.
     */
    private List<Publisher.Lmlist> newsList = new ArrayList<>();
    /**
     * Publisher id sent as "id" in both the profile request and the follow request; newInstance
     * sets it before any load.
     */
    private int publishid = 0;
    /**
     * Set once loadData has been started by lazyLoad, so later lazyLoad calls stop fetching again.
     */
    private boolean isInit = false;
    /**
     * Kept so RefreshViewPager can remove the previous listener before adding a new one; without
     * that each refresh would add another listener to the same ViewPager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public int getPublishid() {
        return publishid;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    public PublishinfoFragment() {

    }

    /**
     * With lazyload false, lazyLoad fetches as soon as it is called instead of waiting for the
     * view to be prepared and visible.
     */
    public static PublishinfoFragment newInstance(int id, boolean lazyload) {
        PublishinfoFragment instance = new PublishinfoFragment();
        instance.setMulti(true);
        instance.setPublishid(id);
        instance.setIslazyload(lazyload);
        return instance;
    }

    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view ready before trying to load; with lazy loading on, nothing is fetched
        // until isVisible is also true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // With islazyload true a fetch starts only when prepared, visible and not yet initialised;
        // with islazyload false every call fetches. Example: prepared, visible and isInit true
        // skips the fetch and only redraws from stored data.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            //已初始化过且可见时只刷新ui
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit after starting the request makes later lazyLoad
        // calls return early until finishCreateView marks the view prepared again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_publishinfo_layout;
    }

    @Override
    public void loadData() {
        // Each request is signed: a fresh UUID nonce, the current time, and an apitoken hashed by
        // StringUtil.md5 from the time joined to the app's token, with the nonce as second
        // argument.
        String time = DateUtil.getTempDate();
        Map<String, Object> paramsMap = new HashMap<>();
        String noncestr = UUID.randomUUID().toString();
        paramsMap.put("uuid", noncestr);
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), noncestr));
        paramsMap.put("time", time);
        paramsMap.put("id", publishid);
        // The session id is sent only when a user is logged in; anonymous requests carry just id,
        // time, uuid and apitoken.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            paramsMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<Publisher> httpResponseObservable = RetrofitHelper.getActionAPI().getpublishinfo(paramsMap);
        // Network work runs on the io scheduler and the callbacks on the main thread; AutoDispose
        // drops the subscription with the fragment's lifecycle so the callbacks do not touch
        // released views.
        httpResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))//感知生命周期释放资源
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            Publisher data = (Publisher) response;
                            // Only status 1 replaces the stored data; any other status leaves
                            // mPublisher and newsList as they were and just redraws.
                            if (data.getStatus() == 1) {
                                //成功
                                mPublisher = data.getData();
                                if (data.getData() != null) {
                                    // The list is rebuilt from scratch each time; e.g. a reply
                                    // with two columns gives three tabs, "全部" first.
                                    newsList.clear();
                                    //列表栏目
                                    if (data.getData() != null) {
                                        Publisher.Lmlist all = new Publisher.Lmlist();
                                        all.setId(0);
                                        all.setName("全部");
                                        newsList.add(all);
                                        newsList.addAll(data.getData().getLmlist());
                                    }
                                } else {
                                    //清空
                                    newsList.clear();
                                    if (mViewPager.getAdapter() != null) {
                                        mViewPager.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        // Success, failure status and network error all end by hiding the progress
                        // bar and redrawing from whatever data is stored.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        //刷新完成
        hideProgressBar();
        // The pager is rebuilt only for a non-empty list and the header only for a non-null
        // publisher, so an empty reply leaves the header showing older values.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
        //刷新ui
        if (mPublisher != null) {
            if (mPublisher.getLogo() != null && mPublisher.getLogo().length() > 0) {
                // Logo is loaded as a bitmap with the placeholder shown meanwhile; setResource
                // replaces the plain bitmap with a rounded drawable of corner radius 10 px.
                GlideApp.with(this)
                        .asBitmap()
                        .load(mPublisher.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(new BitmapImageViewTarget(publish_icon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(10);
                                publish_icon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // Follow value 1 shows the bordered "已关注" style with dark text; any other value shows
            // the filled "关注" style, the same mapping StartCare applies after a toggle.
            if(mPublisher.getFollow()==1){
                publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.text_dark));
                publish_care.setText("已关注");
            }else{
                publish_care.setBackgroundResource(com.smart.page.R.drawable.toast_bg);
                publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.white));
                publish_care.setText("关注");
            }
            // Counts are joined with "" so the String overload of setText is used; an int argument
            // would be taken as a string resource id.
            publish_total.setText(mPublisher.getPublishs() + "");
            publish_fans.setText(mPublisher.getFans() + "");
            publish_zans.setText(mPublisher.getDiggs() + "");
            publish_authentication.setText("认证：" + mPublisher.getSubject());
            publish_des.setText("简介：" + mPublisher.getDes());
        }
    }

    @OnClick({R.id.publish_fan, R.id.publish_fans, R.id.publish_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The fans label and the fans count both open the fans list for mPublisher's id, and
            // do nothing before the publisher has loaded.
            case R.id.publish_fan:
            case R.id.publish_fans: {
                //进入粉丝显示页
                if (mPublisher != null) {
                    NewsUtil.GoTypeinforActivity(getContext(), mPublisher.getId(), "FansFragment", "全部粉丝", 0);
                }
                break;
            }
            case R.id.publish_care: {
                // Without a logged-in user the follow request cannot carry a session id, so a
                // toast is shown and the login screen opened instead.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare();
                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    private void StartCare() {
        // 发布者信息尚未加载时无法切换关注状态
        if (mPublisher == null) {
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> paramsMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        paramsMap.put("uuid", uuid);
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        paramsMap.put("time", time);
        paramsMap.put("id", ""+publishid);
        paramsMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Type "0" asks to unfollow when the stored flag is 1; any other flag sends "1" to follow.
        paramsMap.put("type", mPublisher.getFollow()==1?"0":"1");
        Observable<BaseInfo> httpResponseObservable = RetrofitHelper.getActionAPI().follow(paramsMap);
        httpResponseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo data = (BaseInfo) o;
                            if (data.getStatus() == 1) {
                                // The local flag and button are flipped only after status 1, in
                                // the same direction as the type sent; a failure status shows the
                                // server's message and leaves both unchanged.
                                if(mPublisher.getFollow()==1){
                                    //已关注
                                    mPublisher.setFollow(0);
                                    publish_care.setBackgroundResource(com.smart.page.R.drawable.toast_bg);
                                    publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.white));
                                    publish_care.setText("关注");
                                }else{
                                    //未关注
                                    mPublisher.setFollow(1);
                                    publish_care.setBackgroundResource(R.drawable.border_cancer_care);
                                    publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.text_dark));
                                    publish_care.setText("已关注");
                                }
                            } else {
                                ToastHelper.showToastShort(data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors leave the follow state untouched and show a generic retry
                        // message.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void RefreshViewPager() {
        // A new adapter is built on every refresh with the child fragment manager, and the tab
        // strip is re-bound so its titles follow the new adapter's pages.
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(adapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(com.smart.page.R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // The indicator is sized for tab 0 here and for each newly selected tab by the page
        // listener.
        MeasureTabLayoutTextWidth(0);
        SetIncludeFontPadding();
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //选中
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Indicator width is a third of the title's measured width at text size 17; e.g. a title
     * measuring 60 gives 20. The size is set before measuring so the width matches the shown text;
     * index must be valid for both newsList and the tab views.
     */
    private void MeasureTabLayoutTextWidth(int index) {
        //设置tab指示线的宽度
        String title = newsList.get(index).getName();
        TextView currentTabView = mSlidingTab.getTitleView(index);
        currentTabView.setTextSize(17);
        Paint paint = currentTabView.getPaint();
        float textwidth = paint.measureText(title);
        mSlidingTab.setIndicatorWidth(textwidth / 3);
    }

    private void SetIncludeFontPadding() {
        if (newsList == null) {
            return;
        }
        // Loops over newsList's size, which equals the adapter's page count and so the number of
        // tab title views.
        for (int i = 0; i < newsList.size(); i++) {
            TextView textView = mSlidingTab.getTitleView(i);
            textView.setIncludeFontPadding(false);
        }
    }

    /**
     * Builds every page fragment up front in the constructor; colList is the same list object as
     * newsList, so clearing newsList also changes getCount.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();
        private List<Publisher.Lmlist> colList = null;

        public HomeColPagerAdapter(FragmentManager fm, List<Publisher.Lmlist> newslist) {
            super(fm);
            colList = newslist;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Each column gets a FragmentPublishNews built from the publisher's id, logo
                    // and name only. mPublisher is non-null here because newsList is filled only
                    // in the same step that stores a non-null publisher.
                    fragments.add(FragmentPublishNews.newInstance(mPublisher.getId(), true, mPublisher.getLogo(),mPublisher.getName()));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position, so position must be below the number
            // of columns present when the adapter was built.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }

    @Override
    public void onResume() {
        // Later resumes refetch without showing the progress bar.
        if (isfirst) {
            isfirst = false;
        } else {
            //重新刷新
            loadData();
        }
        super.onResume();
    }

}

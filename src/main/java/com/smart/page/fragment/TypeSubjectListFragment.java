/*
 * Loads a category's subject list from the CMS API and shows it as a two-column grid under a
 * header that features the first two subjects. loadData sends a signed request for the current
 * cid. Both its success and error callbacks end in finishLoadData, which lifts the first two items
 * of newsList into newsListtop, fills the header views from them and refreshes the adapter.
 * Pull-to-refresh reruns this cycle. While it runs, mIsRefreshing blocks touches on the list.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.TypeSubjectAdapter;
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
import java.util.UUID;

/**
 * Fragment with a featured two-item header above a grid of the remaining subjects for one category
 * id.
 */
public class TypeSubjectListFragment extends RxLazyFragment {

    //每页条数
    private final static int PAGE_SIZE = 8;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private TypeSubjectAdapter mGirdadapter;

    private int preCount = 0;

    private boolean isInit = false;

    private boolean mIsRefreshing = false;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Grid items, with the two header subjects removed by finishLoadData.
     */
    private List<SubjectContent.Subject> newsList = new ArrayList<>();
    /**
     * The two subjects currently shown in the header; it is empty when fewer than two came back.
     */
    private List<SubjectContent.Subject> newsListtop = new ArrayList<>();
    private View centerView = null;

    /**
     * Category id sent as the "cid" request parameter on every load.
     */
    private int cid=0;

    private boolean islazyload=true;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Configures the fragment through setters rather than arguments, so cid and the lazy flag live
     * only in the instance fields.
     */
    public static TypeSubjectListFragment newInstance(int cid,boolean islazyload) {
        TypeSubjectListFragment fragment = new TypeSubjectListFragment();
        fragment.setMulti(false);
        fragment.setCid(cid);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    private ImageView boss_faceimg;
    private ImageView boss_faceimg2;
    private TextView boss_name;
    private TextView boss_position;
    private TextView boss_name2;
    private TextView boss_position2;


    /**
     * Order matters: initRecyclerView creates the header views and the wrapping adapter that
     * finishLoadData writes to, so it must run before loadData.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    @Override
    protected void loadData() {
        // The same timestamp and uuid go into the token and are also sent as plain fields
        // alongside it.
        String datetime =  DateUtil.getTempDate();
        HashMap<String, Object> mhash = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mhash.put("uuid", uuid);
        // The token is StringUtil.md5 over the timestamp joined to the application's API token,
        // with the per-request uuid as a second argument.
        mhash.put("apitoken", StringUtil.md5(datetime + MyApplication.getInstance().getApitoken(), uuid));
        mhash.put("time", datetime);
        mhash.put("cid", cid);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getspeciallist(mhash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Restores the header items before deciding, so finishLoadData can split
                        // them off again. If the response is null or its status is not 1, the list
                        // is left as is. Example: before a refresh, top is [A,B] and list is [C];
                        // after a status-0 reply, list is [A,B,C], and finishLoadData turns it
                        // back into top [A,B] and list [C]. With status 1 the list is cleared and
                        // replaced instead.
                        newsList.addAll(0, newsListtop);
                        if (o != null) {
                            SubjectContent mData=(SubjectContent)o;
                            if (mData.getStatus()==1){
                                if (mData.getData()!=null){
                                    // On status 1 the server data fully replaces the list. A null
                                    // data field leaves it empty.
                                    newsList.clear();
                                    if (mData.getData() != null) {
                                        newsList.addAll(mData.getData());
                                    }
                                }else{
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request puts the header subjects back at the front of newsList,
                        // and finishLoadData still runs.
                        newsList.addAll(0, newsListtop);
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
    protected void loadMoreData() {

    }

    /**
     * Runs after every load, whether it succeeded or failed.
     */
    @Override
    protected void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Only when at least two items exist are indexes 0 and 1 moved into the header. Example: 5
        // items from the server gives 2 header subjects and 3 grid cells, while 1 item leaves the
        // header empty and the grid with that 1 item.
        newsListtop.clear();
        if (newsList.size()>=2) {
            newsListtop.add(newsList.get(0));
            newsListtop.add(newsList.get(1));
            newsList.remove(0);
            newsList.remove(0);
        }
        // Header views are only updated when both header slots are filled.
        if (newsListtop.size()==2) {
            boss_name.setText(newsListtop.get(0).getTitle());
            boss_name2.setText(newsListtop.get(1).getTitle());
            boss_position.setText(newsListtop.get(0).getDes());
            boss_position2.setText(newsListtop.get(1).getDes());
            if (newsListtop.get(0).getImg()!=null && newsListtop.get(0).getImg().length()>0) {
                // Loads the image with a placeholder while fetching and caches it on disk. If
                // there is no image URL, the default is set as the view's background instead.
                GlideApp.with(getContext()).load(newsListtop.get(0).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.smart.heishui.R.mipmap.defaut500_500).dontAnimate().into(boss_faceimg);
            }else{
                boss_faceimg.setBackgroundResource(com.smart.heishui.R.mipmap.defaut500_500);
            }
            if (newsListtop.get(1).getImg()!=null && newsListtop.get(1).getImg().length()>0) {
                GlideApp.with(getContext()).load(newsListtop.get(1).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.smart.heishui.R.mipmap.defaut500_500).dontAnimate().into(boss_faceimg2);
            }else{
                boss_faceimg2.setBackgroundResource(com.smart.heishui.R.mipmap.defaut500_500);
            }
        }
        // newsList was changed in place, so the wrapping adapter is told to redraw both the header
        // and the grid.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Ends the touch block set by a pull-to-refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }

    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_type_layout;
    }

    @Override
    protected void initRecyclerView() {
        // Two columns per row. The click handler below reads the item from newsList at the
        // reported position.
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mGirdadapter = new TypeSubjectAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "TypeSubjectInfoFragment", newsList.get(position).getTitle(), 0);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Needs mHeaderFooterViewAdapter, which stays null until the line above assigns it, so
        // this call cannot move earlier.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                @Override
                                                public void onRefresh() {
                                                    // Blocks list touches until finishLoadData clears
                                                    // the flag. The first load in finishCreateView does
                                                    // not set it.
                                                    mIsRefreshing = true;
                                                    loadData();
                                                }
                                            }
        );
    }


    private void createHeadView() {
        // Inflated against the RecyclerView for layout params but not attached. The wrapper adds
        // it as a header.
        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.people_top, mRecyclerView, false);
        boss_faceimg=centerView.findViewById(com.smart.heishui.R.id.boss_faceimg);
        boss_faceimg2=centerView.findViewById(com.smart.heishui.R.id.boss_faceimg2);
        boss_name=centerView.findViewById(com.smart.heishui.R.id.boss_name);
        boss_position=centerView.findViewById(com.smart.heishui.R.id.boss_position);
        boss_name2=centerView.findViewById(com.smart.heishui.R.id.boss_name2);
        boss_position2=centerView.findViewById(com.smart.heishui.R.id.boss_position2);

        boss_faceimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load newsListtop is empty, so taps on the header
                // images do nothing.
                if (newsListtop !=null && newsListtop.size() >=2) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsListtop.get(0).getId(), "TypeSubjectInfoFragment", newsListtop.get(0).getTitle(), 0);
                }
            }
        });

        boss_faceimg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsListtop !=null && newsListtop.size() >=2) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsListtop.get(1).getId(), "TypeSubjectInfoFragment", newsListtop.get(1).getTitle(), 0);
                }
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }


    private void createLoadMoreView() {
    }


    private void SetRecycleNoScroll() {
        //刷新时触摸列表不让进行滚动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while refreshing, so the list cannot scroll
                // or take clicks.
                return mIsRefreshing;
            }
        });
    }

}

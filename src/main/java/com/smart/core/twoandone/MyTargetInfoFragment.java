/*
 * Shows one account's profile page: a header with two people's details and photos and a grid of
 * files, then a list of products, all in one RecyclerView wrapped by HeaderFooterViewAdapter.
 * finishCreateView builds the list, header and footer, then lazyLoad decides whether to fetch.
 * loadData sends a signed request off the main thread and on the main thread stores the response
 * in mAllInfo and newsList, which ProductsAdapter reads directly; finishLoadData then stops the
 * spinners and refills the header from mAllInfo. Later fetches come from pull-to-refresh and from
 * every onResume after the first.
 */
package com.smart.core.twoandone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.MyAllInfo;
import com.smart.core.cmsdata.model.v1_2.MyTargetinfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MyTargetInfoFragment extends RxLazyFragment {

    /**
     * When true, lazyLoad waits for the prepared and visible flags; when false it fetches straight
     * away.
     */
    private boolean islazyload=true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The flag is stored before the fragment is attached, so the lazyLoad call in finishCreateView
     * already sees it.
     */
    public static MyTargetInfoFragment newInstance(boolean islazyload) {

        MyTargetInfoFragment mFragment = new MyTargetInfoFragment();
        mFragment.setMulti(false);
        mFragment.setIslazyload(islazyload);
        return mFragment;
    }

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Set once the first fetch has been started, so a lazy fragment does not fetch again when it
     * becomes visible again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while set, touches on the list are
     * swallowed.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;

    private ProductsAdapter mAdapter = null;
    
    private View headView = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Last payload received with status 1; a later non-1 status clears the product list but keeps
     * this value, so the header still shows the earlier details.
     */
    private MyAllInfo.AllInfo mAllInfo;

    /**
     * ProductsAdapter was given this same list, so it is cleared and refilled in place rather than
     * replaced, which keeps the adapter seeing the current products.
     */
    private List<MyTargetinfo.Products> newsList = new ArrayList<MyTargetinfo.Products>();

    //headView
    private ImageView support_icon;
    private TextView support_name;
    private TextView support_phone;
    private TextView support_certcode;
    private TextView support_address;
    private TextView helper_name;
    private ImageView helper_icon;
    private TextView helper_phone;
    private TextView helper_certcode;
    private TextView helper_address;
    private TextView target_des;
    private RecyclerView target_gridviwe;
    private TextView no_result;

    private SupportGridAdapter adapter;

    //the first onResume does not reload
    private boolean isfirst=true;

    /**
     * The list and refresh layout must exist before lazyLoad, because finishLoadData dereferences
     * the header adapter and the header views.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // For a lazy fragment: prepared, visible and not yet initialised makes the outer test
        // false, so it fetches; prepared, visible and initialised only rebinds through
        // finishLoadData; anything else returns. A non-lazy fragment always fetches.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if( !isPrepared || !isVisible || !isInit){
                return;
            }
            finishLoadData();
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit keeps later lazyLoad calls from starting another
        // fetch.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData(){

        String date= DateUtil.getTempDate();
        HashMap<String,String> datadic =new HashMap<String,String>();

        // A fresh random uuid per request is sent as is and also passed to StringUtil.md5 together
        // with the timestamp joined to the application token, so the token itself is not put in
        // the map.
        String uuid= UUID.randomUUID().toString();
        datadic.put("uuid",uuid);
        datadic.put("apitoken", StringUtil.md5(date+ MyApplication.getInstance().getApitoken(),uuid));
        datadic.put("time",date);

        // The sid is only added when a user is logged in; otherwise the request goes out without
        // it.
        if (MyApplication.getInstance().getCurrentUser()!=null){
            datadic.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        // Work runs on the io scheduler and results arrive on the main thread; AutoDispose ends
        // the subscription with the fragment's lifecycle so callbacks do not touch views after
        // they are gone.
        RetrofitHelper.getSupportAPI().gettargetselfinfo(datadic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response leaves mAllInfo and newsList untouched; status 1
                        // replaces both; any other status empties only the list.
                        if (o!=null){
                            MyAllInfo mMyTargetinfo=(MyAllInfo)o;
                            if (mMyTargetinfo.getStatus()==1) {
                                mAllInfo=mMyTargetinfo.getData();
                                newsList.clear();
                                newsList.addAll(mMyTargetinfo.getData().getProducts());
                            }else {
                                newsList.clear();
                            }
                        }

                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On failure the current data is kept and only the loading indicators are
                        // reset.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    protected void finishLoadData(){

        // The refresh spinner is only stopped when one is showing, since this also runs after the
        // first lazy load.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts the load-more footer back if the footer list has been emptied, so it is present at
        // most once.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();

        mIsRefreshing = false;

        // Nothing in the header is touched until a successful response has been stored.
        if (mAllInfo!=null){


            // helper_icon shows the support record's photo and support_icon shows the target's,
            // each made circular, with a default icon when the URL is absent or empty.
            if (mAllInfo.getSupport().getPhoto()!=null&&mAllInfo.getSupport().getPhoto().length()>0) {
                GlideApp.with(getContext()).load(mAllInfo.getSupport().getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate().into(helper_icon);
            }else {
                helper_icon.setBackgroundResource(com.smart.heishui.R.mipmap.default_myicon);
            }

            if (mAllInfo.getTarget()!=null&&mAllInfo.getTarget().getPhoto()!=null&&mAllInfo.getTarget().getPhoto().length()>0) {
                GlideApp.with(getContext()).load(mAllInfo.getTarget().getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate().into(support_icon);
            }else {
                support_icon.setBackgroundResource(com.smart.heishui.R.mipmap.default_myicon);
            }



            // The support_* views are filled from the target record and the helper_* views from
            // the support record.
            support_name.setText(mAllInfo.getTarget().getName());
            support_phone.setText("电话："+mAllInfo.getTarget().getPhone());
            support_certcode.setText("证件号："+mAllInfo.getTarget().getCertcode());
            support_address.setText("地址："+mAllInfo.getTarget().getAddresss());

            helper_name.setText(mAllInfo.getSupport().getName());
            helper_phone.setText("电话："+mAllInfo.getSupport().getPhone());
            helper_certcode.setText("证件号："+mAllInfo.getSupport().getCertcode());
            helper_address.setText("地址："+mAllInfo.getSupport().getAddress());
            target_des.setText(mAllInfo.getTarget().getDescription());

            // A new layout manager and SupportGridAdapter are set on every call, so each reload
            // rebuilds the file grid from the fresh file list.
            target_gridviwe.setLayoutManager(new GridLayoutManager(getContext(), 3));
            target_gridviwe.setHasFixedSize(false);
            adapter= new SupportGridAdapter(target_gridviwe,mAllInfo.getTarget().getFiles());
            target_gridviwe.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

                    // A path ending in ".mp4" opens the video player with just that path; anything
                    // else opens the picture viewer with the whole list and the tapped index.
                    if (!(mAllInfo.getTarget().getFiles().get(position)).endsWith(".mp4")) {
                        ScanPictureActivity.startActivity(getContext(),mAllInfo.getTarget().getFiles(),position);
                    } else {
                        Intent intent =new Intent();
                        intent.setClass(getContext(), PlayVideoActivity.class);
                        intent.putExtra("send_string",mAllInfo.getTarget().getFiles().get(position));
                        startActivity(intent);
                    }
                }
            });

            // The notice inside the header is shown whenever the product list is empty after a
            // successful load.
            if (newsList.size()>0){
                no_result.setVisibility(View.GONE);
            }else {
                no_result.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void finishLoadMoreData() {
        // Dereferences loadMoreView, so this may only run after initRecyclerView has created the
        // footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    protected void showProgressBar() {
        // mProgress is bound from the layout and nulled on unbind, so both spinner methods check
        // it before use.
        if (mProgress!=null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }

    }

    @Override
    protected void hideProgressBar() {
        if (mProgress!=null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void loadMoreData() {
    }


    @Override
    protected void initRecyclerView() {

        // ProductsAdapter is wrapped in HeaderFooterViewAdapter before the header and footer are
        // created, because both are added to the wrapper.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ProductsAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder)
            {
                Intent intent=new Intent();
                intent.setClass(getContext(), ProductInfoActivity.class);
                // The clicked position indexes newsList directly and that product's id is passed
                // as "send_int".
                intent.putExtra("send_int",newsList.get(position).getProductid());
                startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

            createHeadView();
            createLoadMoreView();
            SetRecycleNoScroll();

    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        // A pull only marks the refresh and refetches; the spinner is stopped later in
        // finishLoadData.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }


    private void createHeadView() {

        // Inflated against the list but not attached, so the wrapper adapter can add it as a
        // header row; every header view is looked up here once and reused by finishLoadData.
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.my_targetinfo_top, mRecyclerView, false);

        support_icon=headView.findViewById(com.smart.heishui.R.id.support_icon);
        support_name=headView.findViewById(com.smart.heishui.R.id.support_name);
        support_phone=headView.findViewById(com.smart.heishui.R.id.support_phone);
        support_certcode=headView.findViewById(com.smart.heishui.R.id.support_certcode);
        support_address=headView.findViewById(com.smart.heishui.R.id.support_address);
        helper_name=headView.findViewById(com.smart.heishui.R.id.helper_name);
        helper_icon=headView.findViewById(com.smart.heishui.R.id.helper_icon);
        helper_phone=headView.findViewById(com.smart.heishui.R.id.helper_phone);
        helper_certcode=headView.findViewById(com.smart.heishui.R.id.helper_certcode);
        helper_address=headView.findViewById(com.smart.heishui.R.id.helper_address);
        target_des=headView.findViewById(com.smart.heishui.R.id.target_des);
        no_result=headView.findViewById(com.smart.heishui.R.id.no_result);
        target_gridviwe=(RecyclerView)headView.findViewById(com.smart.heishui.R.id.target_gridviwe);

        mHeaderFooterViewAdapter.addHeaderView(headView);


    }

    private void createLoadMoreView() {
        // The footer is added once here and starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh runs, so the list cannot be
                // scrolled or tapped while newsList is being replaced.
                if (mIsRefreshing == true) {
                  return true;
                }
                return false;
            }
        });
    }




    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    /**
     * The first resume is skipped because finishCreateView already started the initial load; every
     * later resume, such as after coming back from a product page, fetches again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isfirst){
            isfirst=false;
        }else {

            loadData();
        }
    }
}

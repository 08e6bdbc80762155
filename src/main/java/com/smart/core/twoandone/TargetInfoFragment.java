/*
 * Fetches one support target and its products from the support API and shows them as a scrolling
 * list. The list's header card carries the target's photo, contact lines, description and media
 * grid. finishCreateView builds the list, header and footer, then lazyLoad decides whether to
 * request data now. loadData posts a signed request and, on success or error, calls
 * finishLoadData, which fills the header from mTarget and refreshes the adapter. newsList is
 * shared by reference with the product adapter, so it is cleared and refilled in place.
 * Pull-to-refresh and every resume after the first call loadData again.
 */
package com.smart.core.twoandone;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.smart.core.cmsdata.model.v1_2.MyTargetinfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Shows one support target: its header card (photos, contact details, description, media grid)
 * above a list of its products. Contact values passed to newInstance are held in fields and also
 * kept in the arguments bundle, from which they are read back when the fragment is recreated.
 */
public class TargetInfoFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView          mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView    mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout    mRefreshLayout;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while true, the touch
     * listener set in SetRecycleNoScroll consumes touches so the list cannot be scrolled
     * mid-refresh.
     */
    private boolean       mIsRefreshing           = false;
    private View          loadMoreView            = null;
    private ProductsAdapter mAdapter              = null;
    private View          headView                = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Same list object handed to ProductsAdapter in initRecyclerView, so loadData must mutate it
     * in place rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<MyTargetinfo.Products> newsList              = new ArrayList<>();
    /**
     * Lets onResume skip the first resume, because the initial request already goes through
     * lazyLoad.
     */
    private boolean       isfirst                 = true;
    private SupportGridAdapter adapter;
    /**
     * Target from the last response with status 1; null until then, and finishLoadData fills the
     * header only while it is non-null. A later response with another status leaves the previous
     * target in place.
     */
    private  MyTargetinfo.Target mTarget;


    /**
     * When false, lazyLoad requests data at once without waiting for visibility; newInstance and
     * onCreate set it from the caller's lazyLoad flag.
     */
    private  boolean islazyload        = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * Sent as targetid by loadData; stays 0 unless newInstance sets it or onCreate restores it.
     */
    private int fansid=0;

    public int getFansid() {
        return fansid;
    }

    public void setFansid(int fansid) {
        this.fansid = fansid;
    }
    private ImageView support_icon,helper_icon;
    private TextView support_name,helper_name,support_phone,target_des,support_certcode,no_result,support_address;

    private RecyclerView target_gridviwe;
    /**
     * Each value is written both to a field and to the arguments bundle, because fields set here
     * are lost when the system recreates the fragment and onCreate then reads them back from the
     * bundle.
     */
    public static TargetInfoFragment newInstance(int fansid,String icon,String name,String phone,boolean lazyLoad) {
        TargetInfoFragment fragment = new TargetInfoFragment();
        fragment.setMulti(false);
        fragment.setFansid(fansid);
        fragment.setIcon(icon);
        fragment.setName(name);
        fragment.setPhone(phone);
        fragment.setIslazyload(lazyLoad);
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt("fansid", fansid);
        args.putString("icon", icon);
        args.putString("name", name);
        args.putString("phone", phone);
        args.putBoolean("lazyLoad", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Restores only on re-creation (saved state present); on a first create the fields already
        // hold what newInstance set. A missing lazyLoad key falls back to true.
        if (savedInstanceState != null && args != null && args.containsKey("fansid")) {
            fansid = args.getInt("fansid");
            icon = args.getString("icon");
            name = args.getString("name");
            phone = args.getString("phone");
            islazyload = args.getBoolean("lazyLoad", true);
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // lazyLoad refuses to load until this flag is set, so it must come after the views are
        // built and before the lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }
    /**
     * Set once the first request starts; lazyLoad then turns later prepared-and-visible calls into
     * a redraw through finishLoadData instead of a new request.
     */
    private boolean isInit = false;
    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        //懒加载
        if(islazyload) {
            // With lazy loading on, a request starts only when the views are ready, the fragment
            // is visible and nothing has loaded yet. Example: isPrepared, isVisible and isInit all
            // true fail this test, so the inner check redraws and returns; isPrepared false simply
            // returns.
            if (!isPrepared || !isVisible || isInit) {
                if(isPrepared&&isVisible&&isInit){
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit stop the next lazyLoad call from sending a second
        // request.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map  = new HashMap<>();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        // The token is hashed by StringUtil.md5 from the timestamp joined to the app api token,
        // together with the per-request uuid; time and uuid carry the same values, so all three
        // must come from this one call.
        map.put("apitoken", StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",tempDate);
        map.put("targetid",fansid);
        // sid is sent only when a user is signed in; otherwise the request goes without it.
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler, results are handled on the main thread, and
        // AutoDispose ties the subscription to this fragment's lifecycle.
        RetrofitHelper.getSupportAPI()
                .getmytargetinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as( AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    if(o!=null){
                        MyTargetinfo targetinfo = o;
                        // Status 1 replaces both target and products; any other status empties the
                        // products but keeps mTarget from an earlier load. A null response changes
                        // no data before the redraw.
                        if(targetinfo.getStatus()==1){
                            mTarget = targetinfo.getData().getTarget();
                            newsList.clear();
                            newsList.addAll(targetinfo.getData().getProducts());
                        }else{
                            newsList.clear();
                        }
                    }
                    hideProgressBar();
                    finishLoadData();
                }, error -> {
                    // On error the current data is redrawn unchanged, which still stops the
                    // refresh spinner and clears mIsRefreshing.
                    finishLoadData();
                    hideProgressBar();
                }, () -> {

                });
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is re-added only when the footer list is empty, so repeated calls do not add
        // it twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
        // Without a target none of the header is filled, though the adapter refresh above still
        // runs.
        if(mTarget!=null) {
            if(mTarget.getPhoto() !=null&& mTarget.getPhoto().length()>0){
                GlideApp.with(getContext()).load(mTarget.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(support_icon);
            }else{
                support_icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            // helper_icon uses the icon passed to newInstance, not a value from the response.
            if(icon!=null&&icon.length()>0){
                GlideApp.with(getContext()).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate().into(helper_icon);
            }else{
                helper_icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            support_name.setText(mTarget.getName());
            support_phone.setText("电话："+mTarget.getPhone());
            support_certcode.setText("证件号："+mTarget.getCertcode());
            support_address.setText("地址："+mTarget.getAddresss());
            // Example: name "ab" and phone "123" give "ab  |   123"; the first span colours
            // indices 0 to 4 (name plus two spaces) black, the second colours the bar and the
            // phone from index 4 to the end in blue.
            String welcome=name+"  |   "+phone;
            SpannableString string = new SpannableString(welcome);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#2327a3")), name.length() + 2, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper_name.setText(string);
            helper_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is offered only when a phone value is present; confirming goes
                    // through onCall for the permission check.
                    if(phone!=null){
                        new AlertDialog.Builder(getContext()).setMessage("确认拨打此电话号码吗？").setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCall(phone);
                            }
                        }).setNegativeButton("取消",null).show();
                    }

                }
            });
            target_des.setText(mTarget.getDescription());
            // Layout manager and adapter are rebuilt on each finishLoadData so the grid shows the
            // current target's files, three per row.
            target_gridviwe.setLayoutManager(new GridLayoutManager(getContext(),3));
            target_gridviwe.setHasFixedSize(false);
            adapter = new SupportGridAdapter(target_gridviwe,mTarget.getFiles());
            target_gridviwe.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    // A path ending in .mp4 opens the video player with that single path; any
                    // other path opens the picture viewer over the whole file list at this
                    // position.
                    if(!mTarget.getFiles().get(position).endsWith(".mp4")) {
                        ScanPictureActivity.startActivity(getContext(),mTarget.getFiles(), position);
                    }else{
                        Intent intent=new Intent();
                        intent.setClass(getContext(), PlayVideoActivity.class);
                        intent.putExtra("send_string",mTarget.getFiles().get(position));
                        startActivity(intent);
                    }
                }
            });
            // The no-result text sits in the header and is shown when the product list is empty.
            if(newsList.size()>0){
                no_result.setVisibility(View.GONE);
            }else{
                no_result.setVisibility(View.VISIBLE);
            }
        }
    }

    // 拨打电话（直接拨打电话）
    public void onCall(String phone){
        // Before Android M the permission is granted at install, so dialing goes straight ahead;
        // from M on, a missing grant raises a request with code 123 and the call resumes in
        // onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //版本大于或等于Android M，需要获取运行时权限
            if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                //没有权限，申请权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},123);
            }else {
                //有权限，直接拨号
                callDirectly(phone);
            }

        } else {
            callDirectly(phone);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // 123 matches the request in onCall; the number is read again from the phone field
            // because the permission callback does not carry it.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                }else{
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
    private void callDirectly(String phone){
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE grant is checked first.
        callIntent.setData(Uri.parse("tel:" + phone));
        startActivity(callIntent);
    }
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Dereferences loadMoreView, so this relies on createLoadMoreView having run.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // The null checks let these be called before the views are bound or after they are
        // cleared.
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
    protected void initRecyclerView() {
        //设置线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mAdapter = new ProductsAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent =new Intent();
                intent.setClass(getContext(), ProductInfoActivity.class);
                intent.putExtra("send_int",newsList.get(position).getProductid());
                startActivity(intent);
            }
        });
        // Products are wrapped so a header and footer can sit around them; createHeadView and
        // createLoadMoreView add to this wrapper, so it must exist before they run.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //创建自定义的头布局
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();

    }

    /**
     * 下拉刷新
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Set before the request so scrolling stays blocked until finishLoadData
                    // clears it.
                    mIsRefreshing = true;
                    loadData();
                }
            }
        );
    }
    /**
     * Inflates the header card and keeps its child views in fields that finishLoadData writes to,
     * so this must run before any response is handled.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.targetinfo_top, mRecyclerView, false);
        support_icon =headView.findViewById(R.id.support_icon);
        helper_icon = headView.findViewById(R.id.helper_icon);
        support_name = headView.findViewById(R.id.support_name);
        helper_name = headView.findViewById(R.id.helper_name);
        support_phone=headView.findViewById(R.id.support_phone);
        target_des = headView.findViewById(R.id.target_des);
        support_certcode =headView.findViewById(R.id.support_certcode);
        no_result = headView.findViewById(R.id.no_result);
        support_address = headView.findViewById(R.id.support_address);
        target_gridviwe =headView.findViewById(R.id.target_gridviwe);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Added hidden so the footer slot exists from the start; finishLoadData only re-adds it
        // when the footer list is empty.
        loadMoreView.setVisibility(View.GONE);
    }
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //刷新时返回true，禁止recycle滚动
                return  mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }
    /**
     * resume的时候刷新一次（首次除外）
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because lazyLoad already makes the first request; each later
        // resume reloads without showing the progress bar.
        if (isfirst) {
            isfirst = false;
        } else {
            loadData();
        }
    }

}

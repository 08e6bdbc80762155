/*
 * Shows a horizontal list of live audio channels and a grid of album categories, and hands
 * playback to a background audio service. finishCreateView wires the floating button and calls
 * lazyLoad, which fetches channels (loadData) and albums (getLMData). A successful channel
 * response runs initView, which picks the current channel, fills the header, builds the playlist
 * and the channel list, then binds the service. On connection the service either resumes the
 * application's cached playlist or receives the fresh one and is started at index. The fields
 * index and liveList and the application-wide playback fields are shared by the header, the
 * channel clicks and the service callbacks.
 */
package com.smart.page.fmtvlive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.convert.ConvertToString;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.system.PermissionSettings;
import com.eltalor.system.ReqSettingInterFace;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.eltalor.view.DragFloatActionButton;
import com.smart.GlideApp;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.radioservice.Audio;
import com.smart.core.radioservice.RadioBinder;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.GlideAppTool;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FmMainFragment extends RxLazyFragment{

    /**
     * Set once both requests have been issued; later lazyLoad calls with the fragment prepared and
     * visible then only reach finishLoadData.
     */
    private boolean isInit = false;
    /**
     * When false, lazyLoad loads at once without waiting for the fragment to be visible.
     */
    private boolean islazyload = true;

    public boolean islazyload(){
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @BindView(R.id.tv_cur_radio_people)
    TextView tv_num_people;
    @BindView(R.id.tv_cur_paying_radio_title)
    TextView tv_radio_name;
    @BindView(R.id.iv_cur_paying_radio_image)
    ImageView iv_cur_radio;
    @BindView(R.id.iv_cur_paying_radio_state)
    ImageView iv_sates_radio;
    //直播列表
    @BindView(R.id.recycler_radio_list)
    RecyclerView rv_audio_list;
    //底部专辑列表;
    @BindView(R.id.recycler_radio_list_v)
    RecyclerView vRecycler;
    //浮动fab
    @BindView(R.id.fab_share)
    DragFloatActionButton button;


    //直播列表数据
    public LiveList liveList;
    //横向列表适配器
    public HRvAdapter hRvAdapter;
    /**
     * Grid adapter over newsList, created again each time album data arrives with a non-null list.
     */
    public RadioLMVAdapter mGirdadapter;

    //音频列表直播
    public int index = 0;


    /**
     * Use this factory so that setMulti(false) and loading at once (its hosts are no pagers) apply to every instance.
     */
    public static FmMainFragment newInstance(){
        FmMainFragment fmMainFragment = new FmMainFragment();
        fmMainFragment.setMulti(false);
        // With lazy loading off, the lazyLoad call made from finishCreateView loads even if
        // isVisible is still false.
        fmMainFragment.setIslazyload(false);
        return fmMainFragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_radio_main_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must be set before lazyLoad, because the layout managers and setLiveReplay build on
        // mActivity.
        mActivity=getSupportActivity();
        // Set before lazyLoad so its visibility branch can pass; lazyLoad clears it again after
        // loading.
        isPrepared = true;
        initViewFloatB();
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        // Loads when lazy loading is off, or on the first call where views are ready and the
        // fragment is visible. With islazyload false this branch runs on every call whatever
        // isInit holds.
        if(!islazyload || (isPrepared && isVisible && !isInit)){
            loadData();
            //初始化
            getLMData();
            // After this the else branch only calls finishLoadData once isPrepared has been set
            // true again.
            isPrepared = false;
            isInit = true;
        }else{
            if(isPrepared && isVisible && isInit){
                finishLoadData();
            }
        }
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        final Map<String, Object> map = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The token is derived from the same time and uuid that are sent next to it; getLMData
        // builds its request the same way.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("type","audio");
        RetrofitHelper
                .getLiveAPI()
                .getList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FmMainFragment.this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                if (object == null) {
                                    return;
                                }
                                liveList = (LiveList) object;
                                // Status 1 counts as success and builds the views; any other
                                // status only shows the server message.
                                if (liveList != null && liveList.getStatus() == 1) {
                                    initView();
                                } else {
                                    ToastHelper.showToastShort(liveList.getMessage());
                                }
                                // Reached on both the success and the failure status; it does
                                // nothing in this class.
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request is not retried, and liveList keeps whatever it
                                // held before.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through the isBindService guard, so if onClose has already unbound the connection
        // this does nothing.
        UnBindAudioService();
    }
    //  ---------------------------音频服务----------------------------
    private ServiceConnection mConnection = null;
    /**
     * Guards bind and unbind so each runs once per bound state; Android's unbindService throws
     * IllegalArgumentException for a connection that is not bound.
     */
    private boolean isBindService = false;
    /**
     * Playlist built in initView: one Audio per channel, in the order of liveList.getData(). A list
     * position therefore equals a channel index.
     */
    private List<Audio> _list = new ArrayList<Audio>();
    /**
     * Audio id restored from the cache; -1 unless the cached playlist was resumed in
     * onServiceConnected.
     */
    private int item = -1;
    /**
     * Day restored from the cache alongside item; 0 unless the cached playlist was resumed.
     */
    private int page = 0;

    /***
     * 启动服务事件
     */
    private void firstStartService(int index) {
        // Stored so the header click and later service connections follow the newly chosen
        // channel.
        this.index = index;
        Intent serviceIntent = new Intent($.sAppContext, BaseNewsAudioService.class);
        // The service reads the channel index from this extra; on a running service startService
        // delivers a new intent instead of creating a second instance.
        serviceIntent.putExtra("radio_service_send_index",index);
        // Needs the fragment to be attached, since getActivity() supplies the context.
        getActivity().startService(serviceIntent);
        //更新悬浮球信息
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化其他view
     */
    private void InitOtherView() {
        //悬浮球权限
        PermissionSettings.getInstance()
                .setReqSetting(new ReqSettingInterFace() {
                    // Nothing is done after the overlay permission request returns.
                    @Override
                    public void isReqSettingAble() {

                    }
                })
                .reqInstallApkDrawOverlays(getActivity());//请求安装权限

        // Runs after BindAudioService. It reads liveList and index, so initView must have set both
        // first.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // The cast relies on the service's binder being a RadioBinder.
                RadioBinder myBinder = (RadioBinder) iBinder;
                // Keeps the first service instance stored in the application; later connections
                // leave it in place.
                if(MyApplication.getAudioService() == null) {
                    MyApplication.setAudioService((BaseNewsAudioService)myBinder.getService());
                }
                //缓存播放列表
                if(MyApplication.getInstance().getCurRadio_id() == liveList.getData().get(index).getId()){
                    if(MyApplication.getInstance().getRadioCache() != null && MyApplication.getInstance().getRadioCache().size() > 0){
                        MyApplication.getAudioService().setPlayList(MyApplication.getInstance().getRadioCache());
                        // start() is used instead of firstStartService, so index and the floating
                        // button stay as they were.
                        MyApplication.getAudioService().start();
                        item = MyApplication.getInstance().getCurAudio_id();
                        page = MyApplication.getInstance().getCurDay();
                    }else{
                        MyApplication.getAudioService().setPlayList(_list);
                        firstStartService(index);
                    }

                }else{
                    MyApplication.getAudioService().setPlayList(_list);
                    firstStartService(index);
                }
                // Records the channel now playing. item and page are written back too: after a
                // cache resume with audio id 3 and day 2 they store 3 and 2, otherwise -1 and 0
                // overwrite the old values.
                MyApplication.getInstance().setCurRadio_id(liveList.getData().get(index).getId());
                MyApplication.getInstance().setCurAudio_id(item);
                MyApplication.getInstance().setCurDay(page);
                //设置状态回调
                myBinder.setRadioPlayStatusCallBack(new RadioBinder.RadioPlayStatusCallBack() {
                    @Override
                    public void onStart() {
                        Log.e("RadioBinder","onStart");
                    }

                    @Override
                    public void onChangeAudio(int index) {
                    }

                    @Override
                    public void onPrepare() {
                        Log.e("RadioBinder","onPrepare");
                    }

                    @Override
                    public void onPause() {
                        Log.e("RadioBinder","onPause");
                    }

                    @Override
                    public void onError() {
                        Log.e("RadioBinder","onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.e("RadioBinder","onComplete");
                    }

                    @Override
                    public void onBuffer(boolean isBuffering) {
                        Log.e("RadioBinder","onBuffer");
                    }
                    @Override
                    public void onClose() {

                        // Unbinds and clears the application's service, so changeStatesFloat and
                        // the floating button treat playback as gone until a new service is
                        // stored.
                        UnBindAudioService();
                        Log.e("RadioBinder","onClose");
                        MyApplication.setAudioService(null);
                    }
                });

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        BindAudioService();
    }
    private void BindAudioService(){
        if (!isBindService) {
            // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then arrives
            // later on the main thread, not during this call.
            getActivity().bindService(new Intent($.sAppContext, BaseNewsAudioService.class), mConnection, Context.BIND_AUTO_CREATE);
            isBindService = true;
        }
    }
    private void UnBindAudioService(){
        if (isBindService) {
            getActivity().unbindService(mConnection);
            isBindService = false;
        }
    }
    //  ---------------------------音频服务结束----------------------------

    
    public Activity mActivity;
    //回看和直播跳转
    @OnClick(R.id.iv_cur_paying_radio_image)
    void setLiveReplay() {
        // Passes the current index, the whole channel list and the id of the channel at index, so
        // it relies on liveList having been loaded.
        Intent intent = new Intent(mActivity,RadioPlayActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("bean",(Serializable) liveList.getData());
        intent.putExtra("id",""+liveList.getData().get(index).getId());
        startActivity(intent);
    }

    public void initView() {
        if (liveList==null) return;
        if(liveList.getData()==null) return;
        if (liveList.getData().size() > 0) {
            // Adopts the service's index only if it is a valid position in this list; for example,
            // index 5 with 3 channels keeps the current index.
            if (MyApplication.getAudioService() != null && MyApplication.getAudioService().getIndex() >= 0 && MyApplication.getAudioService().getIndex() < liveList.getData().size()) {
                index = MyApplication.getAudioService().getIndex();
            }
            initRadioView(liveList.getData().get(index));
            // Each Audio id is its list position (0 to n-1), not the channel id, and its path is
            // the channel's live stream address.
            for (int i = 0; i < liveList.getData().size(); i++) {
                Audio audio= new Audio();
                audio.setId(i);
                audio.setTitle(liveList.getData().get(i).getTitle());
                audio.setPic("");
                audio.setPath(liveList.getData().get(i).getLive());
                _list.add(audio);
            }
            initRecyclerViewH();
            // Flags the channel model itself; the adapter reads the same list, so the item at
            // index shows as playing.
            hRvAdapter.getImg_list().get(index).setIsplaying(true);
            hRvAdapter.notifyItemChanged(index);
            // Brings the playing channel into view when it is off screen.
            rv_audio_list.scrollToPosition(index);
            //初始化OtherView
            InitOtherView();
        }
    }

    public void initRadioView(LiveList.Liveinfor entity) {
        // An empty title leaves the previous name on screen.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            tv_radio_name.setText(entity.getTitle());
        }
        LibGlideTool.loadImage($.sAppContext,entity.getImg(),iv_cur_radio, com.smart.heishui.R.mipmap.defaut500_500);
        // Formats the channel's hit count into the listener label.
        tv_num_people.setText(ConvertToString.stringToGetTextJoint("%1$s人收听",entity.getHits()));
    }

    public void initRecyclerViewH(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal scrolling list of channels.
        rv_audio_list.setLayoutManager(linearLayoutManager);
        //设置分隔线
        rv_audio_list.addItemDecoration(new DividerGridItemDecoration(20, Color.parseColor("#ffffff")));
        // The adapter shares liveList.getData(), so the isplaying flags set on these models drive the
        // highlight.
        hRvAdapter = new HRvAdapter(rv_audio_list, liveList.getData());
        // Each call adds one more divider decoration to rv_audio_list before setting the new
        // adapter.
        rv_audio_list.setAdapter(hRvAdapter);
    }



    /**
     * 专辑部分
     */

    public void initVRecycler() {
        vRecycler.setHasFixedSize(true);
        // Three columns, matching the three-column width computed in LiveVodAdapterViewHolder.
        GridLayoutManager glm = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        vRecycler.setLayoutManager(glm);
        vRecycler.setItemAnimator(new DefaultItemAnimator());
        vRecycler.addItemDecoration(new DividerGridItemDecoration(15, Color.TRANSPARENT));
        // The adapter keeps a reference to newsList itself, so getLMData's clear and addAll change
        // what it shows.
        mGirdadapter = new RadioLMVAdapter(vRecycler, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the album at the tapped position, read from the same list the grid shows.
                NewsUtil.showLMActivity(mActivity,newsList.get(position));
            }
        });
        vRecycler.setAdapter(mGirdadapter);
    }
    /**
     * 获取专辑数据
     */
    private List<LmInforList.LmData> newsList = new ArrayList<LmInforList.LmData>();

    /**
     * Fetches the album categories of a fixed column and rebuilds the grid from them.
     */
    public void getLMData(){
        String time = DateUtil.getTempDate();
        final Map<String, Object> map = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("lmid",2);
        map.put("haslist",0);
        map.put("hasbanner",0);
        RetrofitHelper
                .getLminfolistAPI()
                .getsublmlist(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                if (object == null) {
                                    return;
                                }
                                LmInforList lmInforList = (LmInforList) object;
                                // A status other than 1 leaves newsList and the grid unchanged.
                                if (lmInforList.getStatus() == 1) {
                                    if(lmInforList.getData()!=null){
                                        newsList.clear();
                                        // A null list leaves newsList empty without creating the
                                        // grid adapter.
                                        if(lmInforList.getData().getLmlist() != null){
                                            newsList.addAll(lmInforList.getData().getLmlist());
                                            initVRecycler();
                                        }
                                    }else{
                                        // Clears the list without notifying any existing adapter.
                                        newsList.clear();
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Album errors are ignored, so the grid keeps its last contents.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    /**
     * 横向适配器
     */
    public class HRvAdapter extends BaseRecyclerViewAdapter {

        /**
         * Returns the live list itself, so flags set on it show on the next bind.
         */
        public List<LiveList.Liveinfor> getImg_list() {
            return img_list;
        }

        public List<LiveList.Liveinfor> img_list;

        /**
         * Clears the first playing flag it finds and redraws only that row. Since each click
         * clears before it sets, at most one item is flagged: with position 2 flagged, the loop
         * reaches 2, clears it, notifies row 2 and returns.
         */
        public void setSelectItem() {
            if (img_list == null) return;
            int position = 0;
            for (LiveList.Liveinfor model : img_list) {
                if(model.isplaying()){
                    model.setIsplaying(false);
                    // The payload goes to the default three-argument bind, which falls back to the
                    // two-argument onBindViewHolder below.
                    notifyItemChanged(position,model);
                    return;
                }
                position++;
            }
        }

        public HRvAdapter(RecyclerView view, List<LiveList.Liveinfor> list) {
            super(view);
            // Keeps the caller's list, not a copy.
            this.img_list = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the context first, because getContext() on the next line reads it.
            bindContext(parent.getContext());
            return new PicHolder(LayoutInflater.from(getContext()).inflate(com.smart.heishui.R.layout.adapter_fm_main_item_h, parent, false));
        }

        @Override
        public int getItemCount() {
            // Assumes a non-null list; initView only builds this adapter after checking getData().
            return img_list.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder instanceof PicHolder) {
                PicHolder picHolder = (PicHolder) holder;
                picHolder.newsInfo = img_list.get(position);
                // Saved so the click handler knows which channel this row shows.
                picHolder.position = position;
                picHolder.setView();
            }

        }

        private class PicHolder extends BaseViewHolder {
            public int position;
            LiveList.Liveinfor newsInfo;
            RelativeLayout layout = $(com.smart.heishui.R.id.layout_flag);
            ImageView img = $(com.smart.heishui.R.id.iv_img_item);
            TextView tv_title = $(com.smart.heishui.R.id.tv_title_audio);

            public PicHolder(View itemView) {
                super(itemView);
                //播放
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: clear the old flag, flag this channel, redraw it, update
                        // the header, then start playback. The position doubles as the playlist
                        // index because _list follows the same order.
                        setSelectItem();
                        newsInfo.setIsplaying(true);
                        notifyItemChanged(position);
                        initRadioView(newsInfo);
                        firstStartService(position);
                    }
                });
                int width = ViewTool.getGridItemWidth(4,10,10,20);
                // Height is the width times 18/15, with integer division first: width 300 gives
                // 300/15 = 20, then 360; width 100 gives 6, then 108.
                RelativeLayout.LayoutParams cellParams=new RelativeLayout.LayoutParams(width,width/15*18);
                layout.setLayoutParams(cellParams);
            }

            public void setView() {
                // An unchanged title means the row is being redrawn for the same channel, so only
                // the background and zoom are refreshed and the image is not loaded again.
                if (tv_title.getText().equals(newsInfo.getTitle())) {
                    if (newsInfo.isplaying()) {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_live_btn));
                    } else {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_radius10_line_gray));
                    }
                    ViewTool.zoomMaxView(img, newsInfo.isplaying());
                } else {
                    tv_title.setText(newsInfo.getTitle());
                    // Without an image address a default placeholder is shown.
                    if (newsInfo.getImg()!=null) {
                        LibGlideTool.loadImage($.sAppContext,newsInfo.getImg(),img, com.smart.heishui.R.mipmap.defaut500_500);
                        } else {
                        GlideAppTool.loadDefaultImg(com.smart.heishui.R.mipmap.defaut400_300,10, img);
                    }

                    // The playing channel gets the live background and is zoomed; the others get
                    // the gray outline.
                    if (newsInfo.isplaying()) {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_live_btn));
                    } else {
                        img.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.fm_radius10_line_gray));
                    }
                    ViewTool.zoomMaxView(img, newsInfo.isplaying());
                }
            }
        }
    }

    /**
     * 数据适配器
     */
    public class RadioLMVAdapter extends BaseRecyclerViewAdapter {
        /**
         * Refers to the fragment's newsList, not to the outer class's playlist of the same name.
         */
        private List<LmInforList.LmData> _list = null;

        public RadioLMVAdapter(RecyclerView view, List<LmInforList.LmData> list) {
            super(view);
            this._list = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            bindContext(parent.getContext());
            return new LiveVodAdapterViewHolder(LayoutInflater.from(getContext()).inflate(com.smart.heishui.R.layout.radiostation_lm_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder instanceof LiveVodAdapterViewHolder) {
                LiveVodAdapterViewHolder liveVodAdapterViewHolder = (LiveVodAdapterViewHolder) holder;
                LmInforList.LmData item = _list.get(position);
                // Loads the image only for a non-empty address.
                if(item.getImg() != null && item.getImg().length() > 0){
                    LibGlideTool.loadMulti(item.getImg(), liveVodAdapterViewHolder.xz_gv_img, com.smart.heishui.R.mipmap.defaut400_300,7);
                }else{
                    // Clears any pending Glide load first, so a recycled view does not show the
                    // previous album's image over the placeholder.
                    GlideApp.with(getContext()).clear(liveVodAdapterViewHolder.xz_gv_img);
                    liveVodAdapterViewHolder.xz_gv_img.setBackgroundResource(com.smart.heishui.R.mipmap.defaut400_300);
                }
                liveVodAdapterViewHolder.xz_gv_textview.setText(item.getName());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when no list was given.
            return _list == null ? 0 : _list.size();
        }

        private class LiveVodAdapterViewHolder extends BaseViewHolder {
            ImageView xz_gv_img = $(R.id.xz_gv_img);
            TextView xz_gv_textview = $(R.id.xz_gv_textview);

            public LiveVodAdapterViewHolder(View itemView) {
                super(itemView);
                // Sets the image height to the computed column width, which makes each cell's
                // image square.
                int img_width = ViewTool.getGridItemWidth(3, 5, 5, 15);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xz_gv_img.getLayoutParams();
                layoutParams.height = img_width;
                xz_gv_img.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * 悬浮球
     */
    @Override
    public void onResume(){
        super.onResume();
        // Reruns on every resume, so the button follows playback that changed while the fragment
        // was hidden.
        changeStatesFloat();
    }
    public void initViewFloatB() {
        button.setOnClickListener(new DragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                // The button hides on any click, whether playback pauses or resumes; the next
                // onResume shows it again if the service is playing.
                button.setVisibility(View.GONE);
                if (MyApplication.getAudioService() != null) {
                    //点击开始或暂停
                    MyApplication.getAudioService().playPause();
                }
            }
        });

    }
    public void changeStatesFloat(){
        // Visible only while a service exists and reports that it is playing.
        if (MyApplication.getAudioService() != null && MyApplication.getAudioService().isPlaying()) {
            button.setVisibility(View.VISIBLE);
        }else{
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; called after each channel response and from lazyLoad.
     */
    @Override
    public void finishLoadData() {
    }

    /**
     * No paging in this fragment.
     */
    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Loads nothing more.
     */
    @Override
    protected void loadMoreData() {
    }
}

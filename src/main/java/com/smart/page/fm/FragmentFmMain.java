/*
 * Runs the radio page: a horizontal strip of live audio channels, a header for the current
 * channel, a three-column grid of sub-columns and a floating button that pauses playback. On the
 * first visible load it passes listenerAidl to the application's service start and then starts
 * both the live-list request and the column-list request. One shared AudioControlAidl object,
 * aidl, carries the selected channel. Strip taps, the delayed start in initFmListUI and the
 * floating button fill aidl and send it to the service, while listenerAidl replaces it with each
 * object the service reports. index keeps the current channel's position in the live list for the
 * detail screen.
 */
package com.smart.page.fm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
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

import com.eltalor.convert.ConvertToString;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.os.AudioControlAidl;
import com.eltalor.os.AudioListenerAidl;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.eltalor.view.DragFloatActionButton;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.adapter.StartIntentInterface;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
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

/**
 * Describe: 电台列表
 */
public class FragmentFmMain extends RxLazyFragment {
    @BindView(R.id.tv_cur_radio_people)
    TextView tv_num_people;
    @BindView(R.id.tv_cur_paying_radio_title)
    TextView tv_radio_name;
    @BindView(R.id.iv_cur_paying_radio_image)
    ImageView iv_cur_radio;
    @BindView(R.id.iv_cur_paying_radio_state)
    ImageView iv_sates_radio;
    public Activity mActivity;
    public AdapterFmLiveList hRvAdapter;
    @BindView(R.id.recycler_radio_list)
    RecyclerView rv_audio_list;
    @BindView(R.id.recycler_radio_list_v)
    RecyclerView vRecycler;
    public RadioLMVAdapter mGirdadapter;

    /**
     * Set after the first load has run. Together with isPrepared, it decides in lazyLoad whether a
     * later call reloads or only finishes.
     */
    private boolean isInit = false;
    /**
     * When false, lazyLoad skips its readiness and visibility checks and loads on every call.
     */
    private boolean islazyload = true; //是否懒加载
    public boolean islazyload() {
        return islazyload;
    }
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    //悬浮
    @BindView(R.id.fab_share)
    DragFloatActionButton button;

    /**
     * Position of the current channel in liveList's data. channelFM and initFmListUI set it, and
     * setLiveReplay passes it to the detail screen. It becomes -1 when channelFM gets an item that
     * is not in the list.
     */
    public int index = 0;
    /**
     * Starts empty, so its id, url and status are null until a channel is chosen or the service
     * reports one. initFmListUI, setLiveReplay and changeStatesFloat test those nulls.
     */
    public AudioControlAidl aidl = new AudioControlAidl();
    public LiveList liveList;
    //监听
    public AudioListenerAidl listenerAidl = new AudioListenerAidl.Stub() {
        @Override
        public void onAudio(AudioControlAidl audioControlAidl) throws RemoteException {
            // Replaces the shared object instead of copying fields, so later sends reuse whatever
            // the service reported, including its status.
            aidl = audioControlAidl;
            // Only play_status and play_init change the floating button. Every other type only
            // updates aidl, and a play_status other than pause or resume leaves the button as it
            // was.
            switch (aidl.getType()) {
                case "channel_type_play_channel":
                    break;
                case "channel_type_play_status":
                    if (aidl.getStatus().equals("activity_server_play_pause")) {
                        button.setVisibility(View.GONE);
                    }
                    if (aidl.getStatus().equals("activity_server_play_resume")) {
                        button.setVisibility(View.VISIBLE);
                    }
                    break;
                case "channel_type_play_seeker":
                    break;
                case "channel_type_play_init":
                    button.setVisibility(View.VISIBLE);
                    break;
                case "channel_type_play_end":
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fm_radio_main_list;
    }

    public static FragmentFmMain newInstance() {
        FragmentFmMain fragment = new FragmentFmMain();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mActivity = getSupportActivity();
        // Marks the view as ready before lazyLoad runs, because lazyLoad returns early while
        // isPrepared is false.
        isPrepared = true;
        initViewFloatB();

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // With lazy loading on, the load is skipped until the view is both prepared and visible,
        // and it is also skipped once it has already run. If the view is prepared, visible and
        // already loaded, as after finishCreateView runs again for a recreated view, only
        // finishLoadData is called.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {

                finishLoadData();
            }
            return;
        }
        // While this activity is in front, the volume keys adjust the media stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Hands listenerAidl to the application's service before the data requests; onDestroy
        // unregisters the same listener.
        MyApplication.getInstance().startAppService(listenerAidl);
        loadData();
        getLMData();
        isPrepared = false;//保证执行一次，进入重新加载
        isInit = true;
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void loadData() {
        HashMap<String, Object> param = ParamBase.getParam();
        param.put("type", "audio");
        // Asks the live API for channels of type audio. The request runs on the io scheduler,
        // results return on the main thread, and AutoDispose drops the subscription at the
        // matching fragment lifecycle event.
        RetrofitHelper.getLiveAPI().getList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result returns without calling finishLoadData, unlike the status
                        // path and the error path.
                        if (o == null) {
                            return;
                        }
                        liveList = (LiveList) o;
                        // Status 1 builds the strip and the header; any other status shows the
                        // server's message.
                        if (liveList.getStatus() == 1) {
                            initFmListUI();
                        } else {
                            ToastHelper.showToastShort(liveList.getMessage());
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error the request is only closed off with hideProgressBar and
                        // finishLoadData. No message is shown and the strip is not built.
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
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().unRegisterAidlListener(listenerAidl);
    }

    /**
     * Points the shared aidl at the tapped channel with the play_channel status, records the
     * channel's position and sends aidl to the service. Fields it does not set, such as the
     * channel flags set in initFmListUI, keep their earlier values.
     */
    public void channelFM(LiveList.Liveinfor liveinfor) {
        aidl.setId(String.valueOf(liveinfor.getId()));
        aidl.setName(liveinfor.getTitle());
        aidl.setUrl(liveinfor.getLive());
        aidl.setImg(liveinfor.getImg());
        aidl.setStatus("activity_server_play_channel");
        // The strip hands on the list's own item, so its place in the list is the new index.
        index = liveList.getData().indexOf(liveinfor);
        MyApplication.getInstance().sendAppServiceData(aidl);
    }

    @OnClick(R.id.iv_cur_paying_radio_image)
    void setLiveReplay() {
        // Nothing opens until a channel URL is known, which can come from a tap, from the delayed
        // start in initFmListUI or from an object reported through listenerAidl.
        if (aidl.getUrl()==null){
            return;
        }
        Intent intent = new Intent(mActivity, ActivityFmChannelDetail.class);
        intent.putExtra("index", index);
        intent.putExtra("aidl_bean",aidl);
        startActivity(intent);
    }

    /**
     * Does nothing when the response has no data or an empty list. Otherwise it builds the strip
     * with item 0 flagged and shows item 0 in the header. One second later it settles which
     * channel is current.
     */
    public void initFmListUI() {
        if (liveList == null) {
            return;
        }
        if (liveList.getData() == null) {
            return;
        }
        if (liveList.getData().size() > 0) {
            initRecyclerViewH();
            hRvAdapter.notifyItemChanged(0);

            initRadioView(liveList.getData().get(0));
            rv_audio_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveList.Liveinfor bean = null;

                    // A null id means nothing has been chosen or reported yet. The first channel
                    // is then started with a start status, and the previous and next flags are
                    // cleared.
                    if (aidl.getId() == null) {
                        bean = liveList.getData().get(0);
                        aidl.setId(String.valueOf(bean.getId()));
                        aidl.setPrev_channel(false);
                        aidl.setNext_channel(false);
                        aidl.setChannel(true);
                        aidl.setName(bean.getTitle());
                        aidl.setUrl(bean.getLive());
                        aidl.setSeeker_play(false);
                        aidl.setStatus("activity_server_play_start");
                        aidl.setImg(bean.getImg());
                        index = 0;

                    } else {
                        // With a channel already known, its URL is matched against each item's
                        // live URL. The loop does not stop at a match, so with duplicate URLs the
                        // last match wins. For example, if the service reported item 3's URL,
                        // index becomes 3 and the playing flag moves from item 0 to item 3.
                        for (int i = 0; i < liveList.getData().size(); i++) {
                            LiveList.Liveinfor d = liveList.getData().get(i);
                            if (aidl.getUrl().equals(d.getLive())) {
                                index = i;
                                bean = d;
                            }
                        }
                        // When no item matches, the header falls back to item 0, item 0 stays
                        // flagged, and index keeps its earlier value for the notify below.
                        if (bean == null) {
                            bean = liveList.getData().get(0);
                        } else {
                            liveList.getData().get(0).setIsplaying(false);
                            bean.setIsplaying(true);
                            hRvAdapter.notifyItemChanged(0);
                        }

                    }
                    initRadioView(bean);
                    hRvAdapter.notifyItemChanged(index);
                    // In the matched case aidl is sent with whatever status it last held, because
                    // this path does not change the status.
                    MyApplication.getInstance().sendAppServiceData(aidl);
                }
            }, 1000);

        }
    }


    /**
     * An empty title leaves the previous header text in place. The image always reloads with the
     * default picture as placeholder, and the hit count fills the %1$s slot of the format text.
     */
    public void initRadioView(LiveList.Liveinfor bean) {
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tv_radio_name.setText(bean.getTitle());
        }
        LibGlideTool.loadImage($.sAppContext, bean.getImg(), iv_cur_radio, com.smart.heishui.R.mipmap.defaut500_500);
        tv_num_people.setText(ConvertToString.stringToGetTextJoint("%1$s\u4eba\u6536\u542c", Integer.valueOf(bean.getHits())));
    }

    public void initRecyclerViewH() {
        liveList.getData().get(0).setIsplaying(true);  //需要在列表更新前。
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_audio_list.setLayoutManager(layoutManager);
        DividerGridItemDecoration did = new DividerGridItemDecoration(20, Color.parseColor("#ffffff"));
        rv_audio_list.addItemDecoration(did);
        // The adapter shares liveList's data list, so it binds the flags set here and in
        // initFmListUI.
        hRvAdapter = new AdapterFmLiveList(rv_audio_list);
        hRvAdapter.setDataList(liveList.getData());
        rv_audio_list.setAdapter(hRvAdapter);
        // A strip tap updates the header and then switches the service to that channel through
        // channelFM.
        hRvAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent mIntent) {

                LiveList.Liveinfor bean = (LiveList.Liveinfor) mIntent.getSerializableExtra("obj");

                initRadioView(bean);

                channelFM(bean);
            }
        });
    }

    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * Builds a three-column grid over newsList, and the adapter keeps that same list. A tap opens
     * the column page for the item at that position.
     */
    public void initVRecycler() {
        vRecycler.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        vRecycler.setLayoutManager(layoutManager);
        vRecycler.setItemAnimator(new DefaultItemAnimator());
        DividerGridItemDecoration did = new DividerGridItemDecoration(15, 0);
        vRecycler.addItemDecoration(did);
        mGirdadapter = new RadioLMVAdapter(vRecycler, newsList);

        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                NewsUtil.showLMActivity(mActivity,newsList.get(position));
            }
        });

        vRecycler.setAdapter(mGirdadapter);
    }

    public void getLMData() {
        HashMap<String, Object> param = ParamBase.getParam();
        param.put("lmid", 212);   //电台栏目
        param.put("haslist",0); //0为不带子级列表  1带子级列表
        param.put("hasbanner",0);

        RetrofitHelper.getLminfolistAPI().getsublmlist(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Only status 1 is handled. The grid is built only when lmlist is present;
                        // a missing data block or a missing lmlist leaves newsList empty. Errors
                        // are ignored.
                        if (result != null
                                && ((LmInforList) result).getStatus() == 1) {
                            LmInforList bean = (LmInforList) result;
                            if (bean.getData()!=null){
                                newsList.clear();
                                if (bean.getData().getLmlist()!=null){
                                    newsList.addAll(bean.getData().getLmlist());
                                    initVRecycler();
                                }
                            }else{
                                newsList.clear();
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
    public void onResume() {
        super.onResume();
        // Syncs the floating button with the last status held in aidl each time the page resumes.
        changeStatesFloat();
    }

    public void initViewFloatB() {
        button.setOnClickListener(new DragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                // The button hides itself at once and sends pause for the current channel.
                // listenerAidl shows it again on a resume or init report.
                button.setVisibility(View.GONE);
                aidl.setStatus("activity_server_play_pause");
                MyApplication.getInstance().sendAppServiceData(aidl);
            }
        });
    }

    public void changeStatesFloat() {
        // A null status means nothing has played yet, so the button keeps its layout visibility.
        // Statuses other than pause and resume also leave it unchanged.
        if (aidl.getStatus() == null) {
            return;
        }
        if (aidl.getStatus().equals("activity_server_play_pause")) {
            button.setVisibility(View.GONE);
        }

        if (aidl.getStatus().equals("activity_server_play_resume")) {
            button.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Grid adapter for the sub-column entries. It reads the list passed in on every bind and
     * count, so filling or clearing newsList changes what it shows.
     */
    public class RadioLMVAdapter extends BaseRecyclerViewAdapter {
        private List<LmInforList.LmData> _list = null;

        public RadioLMVAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
            super(recyclerView);
            this._list = list;
        }


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // bindContext runs first because getContext is read right after to build the inflater.
            bindContext(parent.getContext());
            LiveVodAdapterViewHolder vh = new LiveVodAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_fm_lm_item, parent, false));
            return vh;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (holder instanceof LiveVodAdapterViewHolder) {
                LiveVodAdapterViewHolder voidHolder = (LiveVodAdapterViewHolder) holder;
                LmInforList.LmData video = _list.get(position);
                if (video.getImg() != null && video.getImg().length() > 0) {
                    LibGlideTool.loadMulti(video.getImg(), voidHolder.xz_gv_img, com.smart.heishui.R.mipmap.defaut400_300, 7);
                } else {
                    // With no image URL, any Glide request on this recycled view is cleared so an
                    // earlier item's picture cannot land on it, and the placeholder is set as
                    // background.
                    GlideApp.with(getContext()).clear(voidHolder.xz_gv_img);
                    voidHolder.xz_gv_img.setBackgroundResource(com.smart.heishui.R.mipmap.defaut400_300);
                }
                voidHolder.xz_gv_textview.setText(video.getName());

            }
        }

        @Override
        public int getItemCount() {
            if (_list == null) {
                return 0;
            }
            return _list.size();
        }


        private class LiveVodAdapterViewHolder extends BaseViewHolder {
            /**
             * These field initializers run after the super call and before the rest of the
             * constructor body, so the image view has been looked up when its height is set.
             */
            ImageView xz_gv_img = $(R.id.xz_gv_img);
            TextView xz_gv_textview = $(R.id.xz_gv_textview);

            public LiveVodAdapterViewHolder(View itemView) {
                super(itemView);
                int itemWidth = ViewTool.getGridItemWidth(3, 5, 5, 15);
                RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) xz_gv_img.getLayoutParams();
                // The height is set to the computed column width, which makes each image square.
                ps.height = itemWidth;
                xz_gv_img.setLayoutParams(ps);
            }
        }
    }

}

/*
 * Runs the radio screen: it fetches the audio live-channel list and a sub-column list, shows the
 * channels as a horizontal strip with a header for the selected channel, and shows the columns as
 * a three-column grid below. Playback runs in an app-level service reached through MyApplication.
 * The activity sends that service the shared AudioControlAidl command object and receives updates
 * through listenerAidl, whose callback replaces that object. The aidl and index fields together
 * record the current channel, and tapping the header passes both to ActivityFmChannelDetail. The
 * floating button sends a pause, and its visibility follows the play status reported by the
 * service or held in aidl on resume.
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

import com.eltalor.convert.ConvertToNum;
import com.eltalor.convert.ConvertToString;
import com.eltalor.db.UserPreferences;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.os.AudioControlAidl;
import com.eltalor.os.AudioListenerAidl;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.eltalor.tools.WindowSystem;
import com.eltalor.view.DragFloatActionButton;
import com.eltalor.view.img.round.RoundedImageView;
import com.smart.core.base.RxBaseActivity;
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

public class ActivityFmMain extends RxBaseActivity {

    private static final String TAG = ActivityFmMain.class.getSimpleName();

    ImageView liveShare, iv_cur_radio, iv_sates_radio;
    TextView title, tv_num_people, tv_radio_name;
    RecyclerView rv_audio_list;

    DragFloatActionButton button;

    public AdapterFmLiveList hRvAdapter;

    public RecyclerView vRecycler;

    public Activity mActivity;

    public LiveList liveList;

    public RadioLMVAdapter mGirdadapter;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this assigns mActivity and sets the status bar style, so
        // any later code that uses mActivity depends on this having run first.
        mActivity = this;
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(mActivity, true);
        return R.layout.activity_fm_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Views must be bound before the floating button handler, the title and the two requests
        // below touch them.
        initViewId();

        initViewFloatB();

        liveShare.setVisibility(View.GONE);
        title.setText("听广播");
        //音量控制器的类型(媒体)
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Registers the callback so onAudio starts receiving service updates; onDestroy
        // unregisters the same instance.
        MyApplication.getInstance().startAppService(listenerAidl);

        // The two requests subscribe independently, so the strip and the grid may be filled in
        // either order.
        loadData();

        getLMData();
    }

    /**
     * Copies only id, name, url and image into the shared aidl, so flags such as prev_channel,
     * next_channel and seeker_play keep whatever values they last had.
     */
    public void channelFM(LiveList.Liveinfor details) {

        // The id is stored as a string; initFmListUI parses it back with ConvertToNum to match it
        // against channel ids.
        aidl.setId(String.valueOf(details.getId()));
        aidl.setName(details.getTitle());
        aidl.setUrl(details.getLive());
        aidl.setImg(details.getImg());
        aidl.setStatus("activity_server_play_channel");
        // The strip hands on the list's own item, so its place in the list is the new index.
        index = liveList.getData().indexOf(details);

        MyApplication.getInstance().sendAppServiceData(aidl);
    }

    /**
     * 数据处理
     */
    @Override
    public void loadData() {
        // The request carries the user's API token and asks for type audio.
        HashMap<String, Object> params = ParamBase.getParam(UserPreferences.getInstance().getApitoken());
        params.put("type", "audio");
        // The request runs on the io scheduler and the result is delivered on the main thread;
        // AutoDispose binds the subscription to this activity's lifecycle, so callbacks stop once
        // it is disposed.
        RetrofitHelper.getLiveAPI().getList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) throws Exception {
                        // A null result returns early, so finishLoadData is not called on this
                        // path.
                        if (null == value) {
                            return;
                        }
                        // The liveList field is replaced, and the strip, the delayed channel
                        // choice and channelFM all read it.
                        liveList = (LiveList) value;
                        // Only status 1 builds the list UI; any other status shows the server's
                        // message as a toast and leaves the screen empty.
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
                        // code= - 1 onError 等异常情况执行
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {// code= - 2 onComplete
                    }
                });
    }

    /**
     * Shared command and state object; onAudio swaps in the service's instance, so code reads the
     * field each time instead of keeping a reference to it.
     */
    public AudioControlAidl aidl = new AudioControlAidl();

    /**
     * AIDL stub callbacks arrive on a binder thread, which is why the view changes are posted with
     * runOnUiThread.
     */
    public AudioListenerAidl listenerAidl = new AudioListenerAidl.Stub() {
        @Override
        public void onAudio(AudioControlAidl audioControlAidl) throws RemoteException {

            // The runnable reads the field, not a captured copy, so it sees whatever value aidl
            // holds when it actually runs.
            aidl = audioControlAidl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the play_status and play_init types change the floating button; the
                    // seeker, channel and end types are received and ignored.
                    switch (aidl.getType()) {
                        case "channel_type_play_status":
                            // A pause report hides the pause button and a resume report shows it;
                            // any other status leaves its visibility unchanged.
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
                        case "channel_type_play_channel":
                            break;
                        case "channel_type_play_end":
                            break;
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the service stops calling back into a closing
        // activity.
        MyApplication.getInstance().unRegisterAidlListener(listenerAidl);
        super.onDestroy();
    }

    public void initViewId() {
        liveShare = (ImageView) findViewById(R.id.live_share);
        title = (TextView) findViewById(R.id.title);
        tv_num_people = (TextView) findViewById(R.id.tv_cur_radio_people);
        tv_radio_name = (TextView) findViewById(R.id.tv_cur_paying_radio_title);
        iv_cur_radio = (ImageView) findViewById(R.id.iv_cur_paying_radio_image);
        iv_sates_radio = (ImageView) findViewById(R.id.iv_cur_paying_radio_state);
        rv_audio_list = (RecyclerView) findViewById(R.id.recycler_radio_list);
        vRecycler = (RecyclerView) findViewById(R.id.recycler_radio_list_v);

        button = (DragFloatActionButton) findViewById(R.id.fab_share);

        iv_cur_radio.setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                // Header taps do nothing until aidl has a url, that is, until a channel has been
                // set locally or reported by the service.
                if(aidl.getUrl() == null){
                    return;
                }

                Intent intent = new Intent(mActivity, ActivityFmChannelDetail.class);
                // The detail screen receives both the list position and the whole aidl state.
                intent.putExtra("index", index);
                intent.putExtra("aidl_bean", aidl);

                startActivity(intent);
            }
        });
        findViewById(R.id.back).setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the strip and shows the first channel at once, then waits one second before deciding
     * which channel is current and notifying the service.
     */
    public void initFmListUI() {

        if (liveList == null) {
            return;
        }

        if (liveList.getData() == null) {
            return;
        }

        // With an empty list nothing is built, so the header keeps its layout defaults and the
        // strip has no adapter.
        if (liveList.getData().size() > 0) {
            initRecyclerViewH();
            //先显示第一个频道
            initRadioView(liveList.getData().get(0));
            // The choice is posted 1000 ms later on the UI thread; by then onAudio may have
            // replaced aidl with the service's current channel, and that decides which branch
            // below runs.
            title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveList.Liveinfor liveinfor = null;

                    // A null id means no channel is known yet: the first channel is turned into a
                    // start command with prev, next and seeker off, and index becomes 0.
                    if (aidl.getId() == null) {

                        liveinfor = liveList.getData().get(0);

                        aidl.setId(String.valueOf(liveinfor.getId()));
                        aidl.setPrev_channel(false);
                        aidl.setNext_channel(false);
                        aidl.setChannel(true);
                        aidl.setName(liveinfor.getTitle());
                        aidl.setUrl(liveinfor.getLive());
                        aidl.setSeeker_play(false);
                        aidl.setStatus("activity_server_play_start");
                        aidl.setImg(liveinfor.getImg());

                        index = 0;
                    } else {
                        // The loop does not break, so if two items share the id the last one wins.
                        // For example, an id of "7" that matches positions 2 and 5 leaves index at
                        // 5.
                        for (int i = 0; i < liveList.getData().size(); i++) {
                            LiveList.Liveinfor inforlist = liveList.getData().get(i);
                            if (inforlist.getId() == ConvertToNum.stringToInt(aidl.getId())) {
                                liveinfor = inforlist;
                                index = i;
                            }
                        }

                        // When no id matches, the header falls back to the first channel, but
                        // index keeps its earlier value and aidl still names the other channel.
                        if (liveinfor == null) {
                            liveinfor = liveList.getData().get(0);
                        }
                    }

                    initRadioView(liveinfor);

                    // Marks the item at index as playing and refreshes just that cell; this works
                    // because the strip adapter holds this same list.
                    liveList.getData().get(index).setIsplaying(true);
                    hRvAdapter.notifyItemChanged(index);

                    // Sends either the new start command or the service's own state back to it
                    // unchanged.
                    MyApplication.getInstance().sendAppServiceData(aidl);
                }
            }, 1000);
        }
    }

    /**
     * Position in liveList.getData() of the selected channel. It is set in initFmListUI and in
     * channelFM, and passed to the detail screen.
     */
    public int index = 0;

    /**
     * 初始化数据显示
     */
    public void initRadioView(LiveList.Liveinfor details) {

        // An empty title leaves the previous name in the header instead of clearing it.
        if (!TextUtils.isEmpty(details.getTitle())) {
            tv_radio_name.setText(details.getTitle());
        }

        // A placeholder from another package's resources is used while the image loads or when
        // loading fails.
        LibGlideTool.loadImage($.sAppContext, details.getImg(), iv_cur_radio, com.smart.heishui.R.mipmap.defaut500_500);

        // The hit count is inserted into the "%1$s人收听" pattern, for example 120 gives "120人收听".
        tv_num_people.setText(ConvertToString.stringToGetTextJoint("%1$s人收听", details.getHits()));
    }


    public void initRecyclerViewH() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_audio_list.setLayoutManager(linearLayoutManager);
        // Separates strip cells with a 20-unit white divider decoration.
        rv_audio_list.addItemDecoration(new DividerGridItemDecoration(20, Color.parseColor("#ffffff")));
        hRvAdapter = new AdapterFmLiveList(rv_audio_list);
        rv_audio_list.setAdapter(hRvAdapter);
        // The adapter receives liveList.getData() itself, so later changes to those items show up in
        // the strip.
        hRvAdapter.setDataList(liveList.getData());

        // The strip adapter reports a tap as an Intent that carries the tapped channel in the
        // extra "obj"; it is read back to update the header and switch playback.
        hRvAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent) {
                LiveList.Liveinfor channel = (LiveList.Liveinfor) intent.getSerializableExtra("obj");
                initRadioView(channel);
                channelFM(channel);
            }
        });
    }

    @Override
    public void initToolBar() {
    }

    public void initVRecycler() {
        // Three columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        vRecycler.setLayoutManager(gridLayoutManager);
        //设置Item增加、移除动画
        vRecycler.setItemAnimator(new DefaultItemAnimator());
        DividerGridItemDecoration divider = new DividerGridItemDecoration(
                15, 0);
        vRecycler.addItemDecoration(divider);
        // The adapter is given newsList itself, so the grid and the click handler below index into
        // the same list.
        mGirdadapter = new RadioLMVAdapter(vRecycler, newsList);

        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Positions come from the same shared list, so a click maps to the item that the
                // grid is showing.
                NewsUtil.showLMActivity(mActivity, newsList.get(position));
            }
        });

        vRecycler.setAdapter(mGirdadapter);
    }


    /**
     * Filled only by getLMData, which clears it and then refills it from the response.
     */
    public List<LmInforList.LmData> newsList = new ArrayList<>();

    public void getLMData() {
        // Unlike loadData, these params are built without the API token; lmid, haslist and
        // hasbanner are fixed request values.
        HashMap<String, Object> params = ParamBase.getParam();
        params.put("lmid", 212);
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) throws Exception {
                        if (null == value) {
                            return;
                        }

                        LmInforList inforList = (LmInforList) value;
                        if (inforList.getStatus() == 1) {
                            if (inforList.getData() != null) {
                                // The list is cleared first; the grid is built only when lmlist is
                                // present, so a response without lmlist leaves an empty list and
                                // no new grid.
                                newsList.clear();
                                if (inforList.getData().getLmlist() != null) {
                                    newsList.addAll(inforList.getData().getLmlist());
                                    // Each successful response creates a new adapter and adds
                                    // another divider decoration to vRecycler.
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
                        // code= - 1 onError 等异常情况执行
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {// code= - 2 onComplete
                    }
                });
    }


    @Override
    protected void loadMoreData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Grid adapter over the shared column list that reports zero items when given a null list.
     */
    public class RadioLMVAdapter extends BaseRecyclerViewAdapter {
        private List<LmInforList.LmData> _list = null;

        public RadioLMVAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
            super(recyclerView);
            this._list = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The context must be bound before getContext is used for inflation.
            bindContext(parent.getContext());

            return new LiveVodAdapterViewHolder(
                    LayoutInflater.from(getContext()).inflate(
                            R.layout.adapter_fm_lm_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The base binding runs first; only LiveVodAdapterViewHolder holders are then filled
            // from the list.
            super.onBindViewHolder(holder, position);
            if (holder instanceof LiveVodAdapterViewHolder) {
                LiveVodAdapterViewHolder viewHolder = (LiveVodAdapterViewHolder) holder;
                viewHolder.setView(_list.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // 根据需求修改个数，如果没查到数据则设置为0， 不显示该模块
            if(_list == null){
                return 0;
            }
            return _list.size();
        }

        private class LiveVodAdapterViewHolder extends BaseViewHolder {

            RoundedImageView xz_gv_img;
            TextView xz_gv_textview;

            public LiveVodAdapterViewHolder(View itemView) {
                super(itemView);
                xz_gv_img = (RoundedImageView) $(R.id.xz_gv_img);
                xz_gv_textview = (TextView) $(R.id.xz_gv_textview);
                // The image height is set from ViewTool.getGridItemWidth for a three-column grid,
                // so each row's image height follows the grid layout rather than the image.
                int size = ViewTool.getGridItemWidth(3, 5, 5, 15);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)xz_gv_img.getLayoutParams();
                params.height = size;
                xz_gv_img.setLayoutParams(params);
            }

            public void setView(LmInforList.LmData data) {
                // A null or empty image URL skips Glide and shows the placeholder directly.
                if (data.getImg() == null || data.getImg().length() <= 0) {
                    xz_gv_img.setImageResource(com.smart.heishui.R.mipmap.defaut500_500);
                } else {
                    LibGlideTool.loadImage($.sAppContext, data.getImg(), xz_gv_img, com.smart.heishui.R.mipmap.defaut500_500);
                }
                xz_gv_textview.setText(data.getName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the floating button with the last known status each time the screen returns, since
        // callbacks may have changed aidl while it was hidden.
        changeStatesFloat();
    }

    public void initViewFloatB() {
        // Tapping hides the button, marks aidl as paused and sends it; this button only pauses,
        // and it reappears when a resume or init update arrives.
        button.setOnClickListener(new DragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                button.setVisibility(View.GONE);
                aidl.setStatus("activity_server_play_pause");
                MyApplication.getInstance().sendAppServiceData(aidl);
            }
        });
    }

    public void changeStatesFloat() {

        // Status stays null until a channel has been chosen or reported, so the button keeps its
        // current visibility.
        if(aidl.getStatus() == null){
            return;
        }

        if (aidl.getStatus().equals("activity_server_play_pause")) {
            button.setVisibility(View.GONE);
        }
        if (aidl.getStatus().equals("activity_server_play_resume")) {
            button.setVisibility(View.VISIBLE);
        }

    }
}

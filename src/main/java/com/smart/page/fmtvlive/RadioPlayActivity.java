/*
 * Shows one radio station's programme schedule for a day and drives playback of its programmes.
 * initViews reads the station list and chosen index from the launching Intent, then initView shows
 * the station image with a blurred copy behind it, attaches RadioPlayerListViewAdapter to mList
 * and calls loadData. loadData fetches the playbill with a signed request, and getDataOk turns it
 * into row states and rebuilds radioCache in the same order. Tapping a playable row, or returning
 * from BroadcastList, hands radioCache to the audio service and application and starts
 * BaseNewsAudioService with the chosen index. mHandler polls every 500 ms to move the slider and
 * time labels, and the slider seeks the service in return.
 */
package com.smart.page.fmtvlive;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.WindowSystem;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.radioservice.Audio;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.common.utils.DateUtils;
import general.smart.uicompotent.widget.Slider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 电台收听列表界面-----播放
 */
public class RadioPlayActivity extends RxBaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;//分享
    @BindView(R.id.radio_prev)
    ImageView mPrevBtn;
    @BindView(R.id.radio_next)
    ImageView mNextBtn;
    @BindView(R.id.iv_fm_bg_radiostation)
    ImageView iv_bg;
    @BindView(R.id.iv_fm_radiostation)
    ImageView iv_head;
    @BindView(R.id.tv_fm_title_radiostation)
    TextView tv_title_radio;

    @BindView(R.id.list_view)
    ListView listview;

    @OnClick(R.id.back)
    void setBack() {
        finish();
    }

    /**
     * Replaced in initViews by the serialized "bean" extra; indexS selects the station within it
     * and stays fixed for the activity's life.
     */
    private List<LiveList.Liveinfor> stationList = new ArrayList<>();
    private int indexS;
    @BindView(R.id.radio_play_pause)
    CheckBox mPlayPauseBtn;

    /**
     * Request code for BroadcastList; onActivityResult matches on RESULT_CODE as the result code,
     * not on this value.
     */
    public static final int REQUEST_CODE = 121;

    public static final int RESULT_CODE = 118;

    /**
     * Opens BroadcastList for the current station, passing its id, its live address, the last item
     * picked there and the day page, so the list can reopen on the previous choice; the pick comes
     * back in onActivityResult.
     */
    @OnClick(R.id.live_replay)
    void setReplay() {
        Intent intent = new Intent();
        intent.setClass(RadioPlayActivity.this, BroadcastList.class);
        intent.putExtra("send_int", stationList.get(indexS).getId());
        intent.putExtra("send_string", stationList.get(indexS).getLive());
        intent.putExtra("send_int_string", item);
        intent.putExtra("send_fragmenttype", page);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Toggles playback only when the application already holds an audio service; before the first
     * start it does nothing.
     */
    @OnClick(R.id.radio_play_pause)
    void setPause() {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().playPause();
        }
    }

    @BindView(R.id.mp_bar_progress)
    Slider mSlider;
    @BindView(R.id.radio_play_curret_time)
    TextView mCurrentTime;
    @BindView(R.id.radio_play_total_time)
    TextView mDuration;


    /**
     * Starts equal to the station index, becomes the tapped row's position, and is set to -1 when
     * playback comes from another day.
     */
    private int curPlayProgramIndex;


    static final int MSG_PLAYER_UPDATE_INFO = 0xC9;

    @Override
    public int getLayoutId() {
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_radio_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Removing the pending update message ends the polling loop, which otherwise re-posts itself
     * every 500 ms after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {

            mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Unchecked cast: the Intent must carry the list under "bean" and an index inside it, or
        // the get calls below throw.
        stationList = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        indexS = getIntent().getIntExtra("index", 0);
        // Station id as text, sent as the "id" parameter of every playbill request.
        id_value = stationList.get(indexS).getId() + "";
        curPlayProgramIndex = indexS;
        playDate = DateUtil.day_of_day(0);
        if (!TextUtils.isEmpty(stationList.get(indexS).getTitle())) {
            title.setText(stationList.get(indexS).getTitle());
        }
        liveShare.setVisibility(View.GONE);

        initView();
        InitOtherView();
        // First progress tick after 500 ms; handleMessage then re-posts itself. The playbill
        // request was already sent by initView.
        mHandler.sendEmptyMessageDelayed(MSG_PLAYER_UPDATE_INFO, 500);
    }

    @Override
    public void finishLoadData() {

    }

    public String id_value = "";
    private int item = -1;
    private int page = 0;

    /**
     * Builds a signed request: a fresh uuid, the current time and an apitoken hashed from that
     * time plus the application token and the uuid, so all three travel together. The response is
     * handled on the main thread and disposed with the lifecycle; status 1 fills the list through
     * getDataOk. Both the error and completion callbacks hide the progress bar shown in initView.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);//标志码
        String apiToken = null;
        apiToken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", apiToken); //加密算法
        map.put("time", time);//获取请求的时间
        map.put("id", id_value);
        map.put("day", playDate);
        RetrofitHelper.getLiveAPI().getplaybill(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ProgramInfoList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList baseData) throws Exception {
                        if (baseData != null) {
                            if (baseData.getStatus() == 1) {
                                getDataOk(baseData.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });

    }

    private RadioPlayerListViewAdapter mAdapter;
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();

    /**
     * Returns early when no station list arrived, which also skips creating the adapter and
     * loading data.
     */
    public void initView() {
        if (this.stationList == null) {
            return;
        }
        if (stationList.size() > 0) {
            if (!TextUtils.isEmpty(this.stationList.get(indexS).getTitle())) {
                tv_title_radio.setText(this.stationList.get(indexS).getTitle());
            }
            LibGlideTool.loadImage($.sAppContext, this.stationList.get(indexS).getImg(), iv_head, com.smart.heishui.R.mipmap.defaut500_500);
            // Blur with radius 25 on an image downsampled by 2, used only for the background.
            MultiTransformation multi = new MultiTransformation<>(
                    new BlurTransformation(25, 2));
            // 加载高斯模糊背景
            Glide.with($.sAppContext)
                    .load(this.stationList.get(indexS).getImg())
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(iv_bg);
        }
        // The adapter holds mList itself, so getDataOk refills this same list and then calls
        // notifyDataSetChanged.
        mAdapter = new RadioPlayerListViewAdapter(this, mList, listview);
        listview.setAdapter(mAdapter);
        showProgressBar();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only replay (0) and live (1) rows can be played; waiting rows (2) ignore taps.
                // The steps run in order: mark the row, hand the service the current playlist,
                // record the index and day 0, then start the service with the row position, which
                // matches the radioCache index because both lists share one order.
                if (mList.get(position).getState() == 0 || mList.get(position).getState() == 1) {
                    curPlayProgramIndex = position;
                    changeLiveProgramState(position);
                    setPlayList();
                    MyApplication.getInstance().setCurAudio_id(curPlayProgramIndex);
                    MyApplication.getInstance().setCurDay(0);
                    firstStartService(curPlayProgramIndex);

                }
            }
        });
        loadData();
    }

    /**
     * With -1 the adapter clears the playing flag on every row and no row is selected; any other
     * position becomes the only playing row and is scrolled into view.
     */
    public void changeLiveProgramState(int pos) {
        mAdapter.changeData(pos);
        if (pos == -1) {
            curPlayProgramIndex = -1;
        } else {
            listview.setSelection(pos);
        }
    }


    private String playDate;

    /**
     * Maps each programme's enabled value to a row state: 2 becomes replay (0), 1 becomes live
     * (1), anything else waiting (2). For enabled values [2, 1, 0] the states are [0, 1, 2], and
     * row 1 is marked playing and scrolled to. A null or empty response leaves the current list
     * untouched.
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getEnabled() == 2) {
                    data.get(i).setState(0);
                } else if (data.get(i).getEnabled() == 1) {
                    data.get(i).setState(1);
                    // The live row's record is the station's live address, so playing it from the
                    // list plays the live stream.
                    data.get(i).setRecord(stationList.get(indexS).getLive());
                    data.get(i).setPlaying(true);
                    listview.setSelection(i);
                } else {
                    data.get(i).setState(2);
                }
            }
            mList.clear();
            mList.addAll(data);
            // Rebuilt from the same data in the same order, so row i and playlist entry i always
            // describe the same programme.
            radioCache.clear();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    Audio radio = new Audio();
                    radio.setId(data.get(i).getSeq());
                    radio.setTitle(data.get(i).getTitle());
                    radio.setPath(data.get(i).getRecord());
                    this.radioCache.add(radio);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void initToolBar() {

    }

    /**
     * A pick from BroadcastList arrives as "current" (row index) and "send_int" (day page). The
     * service starts with that index; page 0 is the day shown here, so its row is highlighted,
     * while any other page clears the highlight. Request 100 only checks, on Android 6.0 and
     * later, whether drawing over other apps is allowed, and shows a long toast if not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE) {
            if (data.getIntExtra("current", -1) != -1) {
                item = data.getIntExtra("current", -1);
                page = data.getIntExtra("send_int", 0);
                MyApplication.getInstance().setCurAudio_id(item);
                MyApplication.getInstance().setCurDay(page);
                firstStartService(item);
                if (page == 0) {
                    changeLiveProgramState(item);
                } else {
                    changeLiveProgramState(-1);
                }
            }
        } else if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 6.0以上机型需要判断是否已经开启悬浮窗权限
                if (!Settings.canDrawOverlays(this)) { // 是否打开了悬浮窗权限
                    Toast.makeText(this, "请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 --- 示例客户端 -- 运行在其他应用的上层显示", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * startService also delivers the Intent to a service that is already running, so each call
     * passes it the new index.
     */
    private void firstStartService(int i) {
        Intent intent = new Intent(this, BaseNewsAudioService.class);
        intent.putExtra("radio_service_send_index", i);
        this.startService(intent);
    }

    /**
     * Playlist of Audio entries built from the schedule; setPlayList hands it to the audio service
     * and the application.
     */
    private List<Audio> radioCache = new ArrayList<>();


    /**
     * The slider runs 0 to 1000, matching setProgress's scaling. Value 250 with a 200000 ms
     * duration seeks to 50000 ms; playback starts first if paused, and the play button is checked
     * to match.
     */
    private void InitOtherView() {
        mSlider.setOnValueChangedListener(new Slider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                if (MyApplication.getAudioService() == null) {
                    return;
                }
                double time = (value / 1000.0 * MyApplication.getAudioService().getDuration());
                if (!MyApplication.getAudioService().isPlaying()) {
                    MyApplication.getAudioService().start();
                }
                MyApplication.getAudioService().seekTo((int) Math.round(time));
                mPlayPauseBtn.setChecked(true);
            }
        });
    }

    /**
     * Slider value is time * 1000 / duration, done in long to avoid int overflow. At 30000 ms of
     * 120000 ms the value is 250. A zero duration leaves the slider alone, which also avoids
     * dividing by zero.
     */
    private void setProgress() {
        if (MyApplication.getAudioService() == null) {
            return;
        }
        int time = MyApplication.getAudioService().getCurrentPos();
        int duration = MyApplication.getAudioService().getDuration();

        if (mSlider != null && duration > 0) {
            mSlider.setValue((int) ((time * 1000L) / duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(DateUtils.generateTime(time));
        }
        if (mDuration != null) {
            mDuration.setText(DateUtils.generateTime(duration));
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so messages run there. It
     * re-posts every 500 ms whether or not a service exists, until onDestroy removes the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PLAYER_UPDATE_INFO) {
                if (MyApplication.getAudioService() != null) {
                    setProgress();
                }
                mHandler.sendEmptyMessageDelayed(MSG_PLAYER_UPDATE_INFO, 500);
            }
        }
    };

    public List<Audio> getRadioCache() {
        return radioCache;
    }


    /**
     * The application always gets the playlist, but the service gets it only if it already exists.
     */
    public void setPlayList() {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().setPlayList(getRadioCache());
        }
        MyApplication.getInstance().setRadioCache(getRadioCache());
    }


}

/*
 * Shows one radio channel's schedule for today and drives its playback through an app-wide audio
 * service. initViews reads the channel as an AudioControlAidl from the launching intent, registers
 * listenerAidl with the service, fills the header and requests the day's playbill. getDataOk turns
 * each programme into a list row in mList and a matching Audio entry in radioCache at the same
 * index. Taps on the list, the play/pause box, the seek bar and results from the replay list each
 * set a status string on aidl_live or aidl_cur and send it with sendAppServiceData. Events coming
 * back from the service reach onAudio, which updates the controls on the UI thread.
 */
package com.smart.page.fm;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.eltalor.date_select.DateTool;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.os.AudioControlAidl;
import com.eltalor.os.AudioListenerAidl;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.radioservice.Audio;
import com.smart.core.tools.DateUtil;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ActivityFmChannelDetail extends RxBaseActivity {
    public Activity mActivity;
    /**
     * Request code used to open ActivityBroadcastList; onActivityResult acts only when both this
     * and RESULT_CODE match.
     */
    public static final int REQUEST_CODE = 0x79;
    /**
     * Result code the replay list has to return for its selection to be applied here.
     */
    public static final int RESULT_CODE = 0x76;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_share)
    ImageView liveShare;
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
    @BindView(R.id.radio_play_curret_time)
    TextView mCurrentTime;
    @BindView(R.id.radio_play_total_time)
    TextView mDuration;
    @BindView(R.id.audio_set_progress)
    SeekBar seekBar;
    @BindView(R.id.radio_play_pause)
    CheckBox mPlayPauseBtn;

    @BindView(R.id.list_view)
    ListView listview;

    /**
     * Channel id copied from aidl_live in initViews and sent as the "id" parameter of the playbill
     * request.
     */
    public String id_value = "";
    /**
     * Index of the last chosen programme, -1 until one is picked; it is sent to the replay list
     * and overwritten by its result or by channelFM.
     */
    private int item = -1;
    /**
     * Value the replay list returns as "send_int" and that is passed back to it; 0 means the
     * returned index is a row of this screen's list, anything else means a URL is played directly.
     */
    private int page = 0;

    private AdapterFmChannelDetail mAdapter;
    /**
     * Parallel to mList by index: entry i tells channelFM how row i can be played, so the two
     * lists are rebuilt together in getDataOk.
     */
    private List<Audio> radioCache = new ArrayList<>();

    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();

    @Override
    public void initToolBar() {
    }

    @OnClick(R.id.back)
    void setBack(){
        finish();
    }

    /**
     * Besides returning the layout, it sets mActivity, which initAdapter and setReplay use, and
     * switches the status bar to dark icons.
     */
    @Override
    public int getLayoutId() {
        mActivity = this;
        WindowSystem.setWindow(this,"status_show_normal");
        WindowSystem.setDarkStatusIcon(mActivity,true);
        return R.layout.activity_fm_channel_detail;
    }

    private int indexS;
    /**
     * Today's date from DateUtil.day_of_day(0), sent as the "day" parameter of the playbill
     * request.
     */
    private String playDate;

    @Override
    public void initViews(Bundle savedInstanceState) {
        addServer();
        indexS = getIntent().getIntExtra("index",0);
        // The channel has to arrive as the "aidl_bean" extra; its id is copied to aidl_cur so that
        // commands sent from this screen name the same channel.
        aidl_live = (AudioControlAidl) getIntent().getParcelableExtra("aidl_bean");
        aidl_cur.setId(aidl_live.getId());
        id_value = aidl_live.getId();
        playDate = DateUtil.day_of_day(0);

        if(!TextUtils.isEmpty(aidl_live.getName())){
            title.setText(aidl_live.getName());
        }

        liveShare.setVisibility(View.GONE);

        // initAdapter has to run before loadData, because getDataOk notifies mAdapter when the
        // reply arrives.
        initView();
        initAdapter();
        initSeeker();
        loadData();
    }

    @OnClick(R.id.live_replay)
    void setReplay(){
        // Passes the channel id and URL together with the current selection (item and page); the
        // choice made there comes back through onActivityResult.
        Intent intent = new Intent();
        intent.setClass(mActivity,ActivityBroadcastList.class);
        intent.putExtra("send_int", aidl_live.getId());
        intent.putExtra("send_string", aidl_live.getUrl());
        intent.putExtra("send_int_string", item);
        intent.putExtra("send_fragmenttype", page);
        startActivityForResult(intent,REQUEST_CODE);
    }

    /**
     * Only the end of a drag sends anything: if the current track allows seeking, the bar position
     * is sent as the seek time with status activity_server_play_seeker. Otherwise a drag does not
     * change playback.
     */
    public void initSeeker(){
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LoggerEx.eLogText("seekBar:"+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LoggerEx.eLogText("seekBar:开始拖动时的回调");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(aidl_cur.isSeeker_play()){
                    LoggerEx.eLogText("seekBar:停止拖动时的回调:"+seekBar.getProgress());
                    aidl_cur.setStatus("activity_server_play_seeker");
                    aidl_cur.setTime(seekBar.getProgress());
                    MyApplication.getInstance().sendAppServiceData(aidl_cur);
                }
            }
        });
    }

    @OnClick(R.id.radio_play_pause)
    void setPause(){
        // The checkbox has already toggled when the click listener runs, so checked means resume
        // and unchecked means pause.
        if(mPlayPauseBtn.isChecked()){
            aidl_cur.setStatus("activity_server_play_resume");
        }else{
            aidl_cur.setStatus("activity_server_play_pause");
        }
        MyApplication.getInstance().sendAppServiceData(aidl_cur);
    }

    /**
     * Sets the play/pause box from the status passed in by the launching screen; any other status
     * leaves it as it is. The channel image is loaded twice: plain into iv_head and blurred
     * (radius 25, sampling 2) into iv_bg.
     */
    public void initView(){
        if(aidl_live==null){
            return;
        }
        if(aidl_live.getStatus().equals("activity_server_play_pause")){
            mPlayPauseBtn.setChecked(false);
        }
        if(aidl_live.getStatus().equals("activity_server_play_resume")){
            mPlayPauseBtn.setChecked(true);
        }
        if(!TextUtils.isEmpty(aidl_live.getName())){
            tv_title_radio.setText(aidl_live.getName());
        }

        LibGlideTool.loadImage($.sAppContext,aidl_live.getImg(), iv_head, com.smart.heishui.R.mipmap.defaut500_500);
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(25,2));
        Glide.with($.sAppContext).load(aidl_live.getImg()).apply(RequestOptions.bitmapTransform(multi)).into(iv_bg);
    }

    /**
     * The index is passed on to the adapter even when it is -1, but the list is only scrolled for
     * a real row.
     */
    public void changeLiveProgramState(int checkItme){
        mAdapter.changeData(checkItme);
        if(checkItme!=-1){
            listview.setSelection(checkItme);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when the replay list returns RESULT_CODE together with a "current"
        // index other than -1.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            if(data.getIntExtra("current",-1)!=-1){
                item = data.getIntExtra("current",-1);
                page = data.getIntExtra("send_int",0);
                String url = data.getStringExtra("send_object");
                // page 0: the index is a row of this list, so it is highlighted and played through
                // channelFM. Otherwise the returned URL is played as a seekable stream and no row
                // stays highlighted.
                if(page==0){
                    changeLiveProgramState(item);
                    channelFM(item);
                }else{
                    changeLiveProgramState(-1);
                    aidl_cur.setSeeker_play(true);
                    aidl_cur.setUrl(url);
                    aidl_cur.setStatus("activity_server_play_channel");
                    MyApplication.getInstance().sendAppServiceData(aidl_cur);
                }
            }
        }
    }

    /**
     * 获取数据成功
     *
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> result){
        // A null or empty result changes nothing, so the previous list stays on screen. The
        // enabled flag maps to a state: 2 gives 0; 1 gives 1, marks the row as playing and scrolls
        // to it; any other value gives 2.
        if(result!=null&&result.size()>0){
            // state 0: past programme (replay), 1: current live programme, 2: not playable
            for (int i=0;i<result.size();i++){
                if(result.get(i).getEnabled()==2){
                    result.get(i).setState(0);
                }else if(result.get(i).getEnabled()==1){
                    result.get(i).setState(1);
                    result.get(i).setPlaying(true);
                    listview.setSelection(i);
                }else{
                    result.get(i).setState(2);
                }
            }
            mList.clear();
            mList.addAll(result);
            // 将节目日期的列表存起来
            radioCache.clear();
            if (result != null && result.size() > 0) {
                for (int index = 0; index < result.size(); index++) {
                    // Each Audio takes the programme's seq as its id. State 0 rows become VOD with
                    // their record path, state 1 rows become LIVE without a path, and other rows
                    // get a null type, which channelFM ignores.
                    Audio audio = new Audio();
                    audio.setId(result.get(index).getSeq());
                    audio.setTitle(result.get(index).getTitle());
                    switch (result.get(index).getState()){
                        case 0:
                            audio.setType(Audio.Type.VOD);
                            audio.setPath(result.get(index).getRecord());
                            break;
                        case 1:
                            audio.setType(Audio.Type.LIVE);
                            break;
                        default:
                            audio.setType(null);
                            break;
                    }
                    radioCache.add(audio);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initAdapter() {
        mAdapter = new AdapterFmChannelDetail(mActivity,mList,listview);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows in state 0 or 1 react to a tap, and a tapped row is highlighted before
                // playback is requested.
                if(mList.get(i).getState()==0||mList.get(i).getState()==1){
                    changeLiveProgramState(i);
                    channelFM(i);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Fetches the playbill on an io thread and handles the reply on the main thread;
        // AutoDispose ends the subscription with this activity's lifecycle.
        HashMap<String, Object> param = ParamBase.getParam(MyApplication.getInstance().getApitoken());
        param.put("id",id_value);
        param.put("day",playDate);

        RetrofitHelper.getLiveAPI()
                .getplaybill(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            ProgramInfoList bean = (ProgramInfoList)o;
                            // Only a reply with status 1 updates the list, while finishLoadData
                            // runs for every reply that is not an error.
                            if(bean.getStatus()==1){
                                getDataOk(bean.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only hides the progress bar, so the current list stays in
                        // place.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    /**
     * Command object for the service. onAudio replaces it with each object the service sends, so
     * later commands carry the service's latest state with a new status.
     */
    public AudioControlAidl aidl_cur = new AudioControlAidl();
    /**
     * Replaced in initViews by the channel from the launching intent; channelFM sends it to switch
     * back to the live broadcast.
     */
    public AudioControlAidl aidl_live = new AudioControlAidl();

    /**
     * 接收后台的服务
     */
    public AudioListenerAidl listenerAidl = new AudioListenerAidl.Stub() {

        @Override
        public void onAudio(AudioControlAidl audio) throws RemoteException {
            // Assigned on the binder thread. The runnable reads the object passed to this callback,
            // so each queued event is handled with its own data.
            ActivityFmChannelDetail.this.aidl_cur = audio;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioControlAidl aidl_cur = audio;
                    // Only status, init and seeker events change the UI; channel and end events
                    // are received but ignored.
                    switch (aidl_cur.getType()){
                        case "channel_type_play_channel":

                            break;
                        case "channel_type_play_status":
                            if(aidl_cur.getStatus().equals("activity_server_play_pause")){
                                mPlayPauseBtn.setChecked(false);
                            }
                            if(aidl_cur.getStatus().equals("activity_server_play_resume")){
                                mPlayPauseBtn.setChecked(true);
                            }
                            break;
                        case "channel_type_play_end":

                            break;
                        case "channel_type_play_init":
                            // A stream that cannot be sought is shown as a full, unclickable bar
                            // with a 00:00 duration. Otherwise the bar's maximum is the track
                            // duration, so seeker events and drags use the same units as time_cur.
                            if(!aidl_cur.isSeeker_play()){
                                seekBar.setMax(1);
                                seekBar.setProgress(1);
                                seekBar.setClickable(false);
                                mDuration.setText("00:00");
                            }else{
                                seekBar.setMax(aidl_cur.getTime_dur());
                                mDuration.setText(DateTool.getTimeHMS(aidl_cur.getTime_dur()));
                            }
                            break;
                        case "channel_type_play_seeker":
                            if(aidl_cur.isSeeker_play()){
                                // The bar follows the position only when seeking is allowed, but
                                // the elapsed-time text is updated either way.
                                seekBar.setProgress(audio.getTime_cur());
                            }
                            mCurrentTime.setText(DateTool.getTimeHMS(aidl_cur.getTime_cur()));
                            break;
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so the service stops calling into this
        // screen.
        MyApplication.getInstance().unRegisterAidlListener(listenerAidl);
        super.onDestroy();
    }

    public void addServer(){
        // Hardware volume keys adjust the music stream while this screen is shown.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Starts the app service with listenerAidl, so that service events reach onAudio.
        MyApplication.getInstance().startAppService(listenerAidl);
    }

    /**
     * pos has to be a valid index into radioCache, which getDataOk fills. item is updated even
     * when the row has a null type and nothing plays. A LIVE row resends aidl_live, and a VOD row
     * sends its record path on aidl_cur with seeking on. Tapping a past programme in row 3, for
     * example, sends radioCache[3]'s path with status activity_server_play_channel.
     */
    public void channelFM(int pos) {
        Audio audio = radioCache.get(pos);
        item = pos;
        if (audio.getType() == null)
            return;
        if(audio.getType()==Audio.Type.LIVE){
            aidl_live.setStatus("activity_server_play_channel");
            MyApplication.getInstance().sendAppServiceData(aidl_live);
        }else{
            aidl_cur.setSeeker_play(true);
            aidl_cur.setUrl(audio.getPath());
            aidl_cur.setStatus("activity_server_play_channel");
            MyApplication.getInstance().sendAppServiceData(aidl_cur);
        }
    }

    /**
     * Called after every reply that is not an error in loadData, and adds nothing further.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}

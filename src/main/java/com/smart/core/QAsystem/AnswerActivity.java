/*
 * Runs a timed exam one question at a time. initViews reads the exam id, question count and time
 * limit from the launching intent, then loadData fetches the current question. Each answer goes
 * through StartAnswer, whose success triggers loadnext, and a status of 100 from any request hands
 * off to Completeexam, which opens the result screen and finishes. finishLoadData redraws the
 * screen from mOneSubjectInfo after every fetch, and a Handler message loop drives a
 * once-per-second countdown over the shared datitime field.
 */
package com.smart.core.QAsystem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.CheckItem;
import com.smart.core.cmsdata.model.QAsystem.OneSubject;
import com.smart.core.cmsdata.model.QAsystem.Userexamdetails;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.VoiceView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every network call runs on the io scheduler, delivers on the main thread, and is bound through
 * AutoDispose to the activity lifecycle. Each request body carries a fresh uuid, the current time
 * string, an apitoken hashed from that time plus the app token with the uuid, and the user's sid.
 */
public class AnswerActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(R.id.title)
    TextView titleview;

    @BindView(R.id.title_view)
    View title_view;

    @BindView(R.id.status_linear_view)
    View status_linear_view;

    @BindView(R.id.qa_scrollView)
    ScrollView qa_scrollView;

    @BindView(R.id.qa_question_time)
    TextView qa_question_time;

    @BindView(R.id.qa_question_voice)
    VoiceView qa_question_voice;

    /////////////////////////////视频播放器部分////////////////////////
    private int nTempHeight ;

    @BindView(R.id.qa_question_video)
    IJKPlayerView mPlayerView;

    /**
     * The player's own layout params, captured after their height is set to nTempHeight, so
     * leaving fullscreen can restore the inline size.
     */
    RelativeLayout.LayoutParams old_mp;

    /**
     * The scroll view's original layout params, kept so leaving fullscreen can put back the
     * margins that the fullscreen params drop.
     */
    LinearLayout.LayoutParams scroll_lp;

    @BindView(R.id.qa_question_img)
    ImageView qa_question_img;

    @BindView(R.id.qa_question_title)
    TextView qa_question_title;

    @BindView(R.id.qa_question_recyclerView)
    RecyclerView qa_question_recyclerView;

    @BindView(R.id.qa_question_tools)
    View qa_question_tools;

    @BindView(R.id.check_cancel)
    Button check_cancel;

    @BindView(R.id.check_ok)
    Button check_ok;

    @BindView(R.id.qa_question_submit)
    TextView qa_question_submit;

    @BindView(R.id.qa_question_number)
    TextView qa_question_number;

    @BindView(R.id.qa_question_type)
    ImageView  qa_question_type;

    /**
     * Renders mListStr as the choice list. Taps are routed by question type in initPlayer.
     */
    private CheckAdapter mAdapter;

    /**
     * Exam id from the "send_int" extra, sent with every request and forwarded to the result
     * screen.
     */
    private int examid = 0;

    /**
     * Id of the question currently shown, set by finishLoadData and sent by loadnext so the server
     * knows which question to move past.
     */
    private int curid = 0;

    /**
     * Total question count from the "send_int_string" extra, used as the denominator in the
     * "num/maxid" counter.
     */
    private int maxid = 0;

    /**
     * Time limit in minutes from the "send_float" extra. Zero means no limit: the countdown never
     * starts and the label shows the no-limit text.
     */
    private int maxtime = 0;

    private int num = 1;

    /**
     * Remaining seconds for the countdown. It starts at maxtime * 60 and is replaced by the
     * server's value each time a question loads.
     */
    private long  datitime = 0;

    /**
     * The question being answered. It stays null until the first successful fetch, and the submit
     * button reloads instead of answering while it is null.
     */
    private OneSubject.OneSubjectInfo  mOneSubjectInfo;

    /**
     * Choice rows shared with mAdapter. The adapter reads the selection flags from here, and
     * submit reads them back to build the answer string.
     */
    private List<CheckItem> mListStr = new ArrayList<>();

    /**
     * Created lazily by showProgressBar and reused for every request afterwards.
     */
    private ProgressDialog mProgressDialog;


    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extras are read with getExtras() and no null check, so the launching intent must
        // carry a bundle.
        examid = getIntent().getExtras().getInt("send_int", 0);

        maxid = getIntent().getExtras().getInt("send_int_string", 0);

        maxtime = getIntent().getExtras().getInt("send_float", 0);

        // Converts minutes to seconds. Example: maxtime 2 gives 120, and the first StartTimer call
        // shows "01:59".
        datitime = maxtime *60;

        // initPlayer must run before loadData, because the load callback calls finishLoadData,
        // which uses mAdapter and the sized player view.
        initPlayer();

        loadData();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleview.setText(getResources().getString(R.string.QA_start_answer));

        // With no time limit the tick chain is never started, so no 109 or 110 messages are ever
        // queued.
        if(maxtime != 0){
            StartTimer();
        }

    }

    // 109 schedules the next tick one second later, 110 runs the tick
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // StartTimer posts 109 with no delay, and only this branch adds the one-second wait
            // before 110 calls StartTimer again. Because every tick passes through these two
            // codes, removing both message types stops the countdown.
            if (msg.what == 109) {
                mHandler.sendEmptyMessageDelayed(110, 1000);
            } else if(msg.what == 110){
                StartTimer();
            }
        }
    };


    /**
     * One countdown tick. It decrements first, then either shows the ended text and stops
     * scheduling, or shows mm:ss and queues the next tick. At 1 remaining second, the decrement
     * gives 0 and the ended text appears with no further tick. Reaching zero only changes the
     * label here and does not submit anything.
     */
    private void StartTimer(){
        datitime = datitime -1;
        if(datitime<=0){
            qa_question_time.setText("倒计时：已结束");
        } else {
            qa_question_time.setText("倒计时："+ getTime(datitime));
            Message message = new Message();
            message.what = 109;
            mHandler.sendMessage(message);
        }
    }

    private void initPlayer(){

        // The layout manager refuses vertical scrolling, so the choice list never scrolls by
        // itself.
        qa_question_recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        qa_question_recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CheckAdapter(qa_question_recyclerView,mListStr);
        // Taps are routed to notifychange for single-choice questions and to notifychangemore for
        // multiple-choice ones. Judge questions, other types, and taps before the first question
        // loads are ignored.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if(mOneSubjectInfo!=null){
                    if(getResources().getString(R.string.QA_singlechoice).equals(mOneSubjectInfo.getType())){
                        mAdapter.notifychange(pos);
                    } else if(getResources().getString(R.string.QA_multiplechoice).equals(mOneSubjectInfo.getType())){
                        mAdapter.notifychangemore(pos);
                    }
                }
            }
        });

        qa_question_recyclerView.setAdapter(mAdapter);


        // Fits a 16:9 box into the screen width minus 58dp. Example: width 1080 px at density 3
        // gives (1080 - 174) * 9 / 16 = 509 px after integer division.
        nTempHeight = ( DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this,58)) * 9 / 16;


        RelativeLayout.LayoutParams img = (RelativeLayout.LayoutParams) qa_question_img.getLayoutParams();
        img.height = nTempHeight;
        qa_question_img.setLayoutParams(img);

        old_mp = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
        old_mp.height = nTempHeight;
        mPlayerView.setLayoutParams(old_mp);

        // Captured before any fullscreen switch replaces the scroll view's params, so these are
        // the layout's original ones.
        scroll_lp = (LinearLayout.LayoutParams) qa_scrollView.getLayoutParams();

        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScreen, boolean isPortrait) {
                try {
                    // Entering fullscreen enlarges the player, blackens the scroll view and hides
                    // every other control. The answer widget hidden depends on the question type.
                    // Any exception in this block, including one from reading the type before a
                    // question has loaded, is caught and printed.
                    if (isFullScreen) {
                        RelativeLayout.LayoutParams mp = null;
                        // The window is still portrait at this point, so the width and height are
                        // swapped to match the landscape orientation requested next.
                        if (isPortrait) {
                            mp = new RelativeLayout.LayoutParams(
                                    DisplayUtil.getScreenHeight(AnswerActivity.this),
                                    DisplayUtil.getScreenWidth(AnswerActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }else {
                            mp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.setMargins(0, 0, 0, 0);

                        qa_scrollView.setBackgroundColor(getResources().getColor(R.color.QA_dark));
                        qa_scrollView.setLayoutParams(lp);
                        mPlayerView.setLayoutParams(mp);

                        title_view.setVisibility(View.GONE);
                        qa_question_submit.setVisibility(View.GONE);
                        status_linear_view.setVisibility(View.GONE);
                        qa_question_title.setVisibility(View.GONE);
                        if(getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())){
                            qa_question_tools.setVisibility(View.GONE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.GONE);
                        }


                        // Swaps the window flags so the status bar is hidden. The exit branch
                        // reverses the same two flags.
                        AnswerActivity.this.getWindow()
                                .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        AnswerActivity.this.getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {

                        // Restores the saved params instead of building new ones, so the inline
                        // player height and scroll view margins come back unchanged.
                        qa_scrollView.setBackground(getResources().getDrawable(R.drawable.qa_border_white));
                        qa_scrollView.setLayoutParams(scroll_lp);
                        mPlayerView.setLayoutParams(old_mp);

                        AnswerActivity.this
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        title_view.setVisibility(View.VISIBLE);
                        qa_question_submit.setVisibility(View.VISIBLE);
                        status_linear_view.setVisibility(View.VISIBLE);
                        qa_question_title.setVisibility(View.VISIBLE);
                        if(getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())){
                            qa_question_tools.setVisibility(View.VISIBLE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.VISIBLE);
                        }

                        AnswerActivity.this.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        AnswerActivity.this.getWindow()
                                .addFlags(
                                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView iv, String url) {
                // Glide draws the thumbnail fitted inside the view and cached on disk, with the
                // default image shown while loading.
                GlideApp.with(AnswerActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(iv);
            }
        });


        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // -1 means the window follows the system brightness
                if (attributes.screenBrightness == -1.0f) {
                    // Window brightness runs from 0 to 1, so the player gets the midpoint as a
                    // starting value instead of -1.
                    return 0.5f;
                }else {
                    return attributes.screenBrightness;
                }
            }

            @Override
            public void setWindowLight(float value) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // Changes to the attributes object take effect only once setAttributes writes it
                // back to the window.
                attributes.screenBrightness = value;
                getWindow().setAttributes(attributes);
            }
        });

        // Closes the app-wide audio service, if one exists, when the answer screen opens.
        if(MyApplication.getAudioService()!=null){
            MyApplication.getAudioService().close();
        }
    }


    @Override
    public void showProgressBar() {
        // Reuses the same dialog, so calling show twice in a row leaves a single dialog on screen.
        // The back key can cancel it, but touching outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }


    @Override
    public void hideProgressBar() {
        // Assumes showProgressBar ran first, since mProgressDialog is only created there. Every
        // caller in this class shows the dialog before its request.
        mProgressDialog.cancel();
    }

    @Override
    public void loadData() {
        // Sends no curid, so the server picks which question to start from, for example after the
        // exam is reopened.
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> mapBody = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mapBody.put("uuid", uuid);
        mapBody.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(),uuid));
        mapBody.put("time", time);
        mapBody.put("examid", examid);
        mapBody.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getQAAPI()
                .getnextonesubject(mapBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            OneSubject mClientView = (OneSubject) object;
                            // Status 1 stores the question, and 100 means nothing is left to
                            // answer, so the exam is completed. Any other status shows the server
                            // message and leaves the previous question in place.
                            if (mClientView.getStatus() == 1) {
                                mOneSubjectInfo = mClientView.getData();
                            } else if (mClientView.getStatus() == 100) {
                                Completeexam();
                            } else {
                                ToastHelper.showToastShort(""+mClientView.getMessage());
                            }
                        }
                        hideProgressBar();
                        // Runs after every non-error response. finishLoadData does nothing while
                        // mOneSubjectInfo is still null.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("获取题目信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }


    @OnClick({R.id.check_ok, R.id.qa_question_submit, R.id.check_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_question_submit:
                // Submitting before any question has loaded shows a toast and retries the first
                // fetch instead of answering.
                if(mOneSubjectInfo!=null){
                    // A judge answer is sent as the text of the QA_right or QA_error resource,
                    // depending on which of the two buttons is selected.
                    if(getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())){
                        if(check_ok.isSelected()){
                            StartAnswer(getResources().getString(R.string.QA_right));
                        } else if(check_cancel.isSelected()){
                            StartAnswer(getResources().getString(R.string.QA_error));
                        } else {
                            ToastHelper.showToastShort("请选择答案");
                        }
                    } else {
                        String  answer = "";
                        // Joins the letters of the selected rows, in list order, with commas.
                        // Example: with A and C selected the answer is "A,C". With nothing
                        // selected the string stays empty and a toast asks for a choice.
                        for (int i = 0;i<mListStr.size();i++){
                            if(mListStr.get(i).isSelected()){
                                if("".equals(answer)){
                                    answer = mListStr.get(i).getIndex();
                                } else {
                                    answer = answer + "," + mListStr.get(i).getIndex();
                                }
                            }
                        }

                        if("".equals(answer)){
                            ToastHelper.showToastShort("请选择答案");
                        } else {
                            StartAnswer(answer);
                        }
                    }
                } else {
                    ToastHelper.showToastShort("暂无答题信息，请稍后重试");
                    showProgressBar();
                    loadData();
                }
                break;


            case R.id.check_ok:
                // Tapping a selected button clears it. Tapping an unselected one selects it and
                // clears the other button.
                if(check_ok.isSelected()){
                    check_ok.setSelected(false);
                    check_ok.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_ok.setBackgroundResource(R.drawable.qa_border_normal);
                } else {
                    check_ok.setSelected(true);
                    check_ok.setTextColor(getResources().getColor(R.color.QA_blue));
                    check_ok.setBackgroundResource(R.drawable.qa_border_select);

                    check_cancel.setSelected(false);
                    check_cancel.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_cancel.setBackgroundResource(R.drawable.qa_border_normal);
                }
                break;
            case R.id.check_cancel:
                // Mirrors the check_ok branch with the roles swapped, so at most one of the two
                // judge buttons is selected at a time.
                if(check_cancel.isSelected()){
                    check_cancel.setSelected(false);
                    check_cancel.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_cancel.setBackgroundResource(R.drawable.qa_border_normal);
                } else {
                    check_cancel.setSelected(true);
                    check_cancel.setTextColor(getResources().getColor(R.color.QA_blue));
                    check_cancel.setBackgroundResource(R.drawable.qa_border_select);

                    check_ok.setSelected(false);
                    check_ok.setTextColor(getResources().getColor(R.color.QA_text_gray));
                    check_ok.setBackgroundResource(R.drawable.qa_border_normal);
                }
                break;
        }
    }


    /**
     * Sends one answer for the current question. The body adds subjectid and answer to the common
     * fields. A status of 1 moves on to the next question, 100 completes the exam, and anything
     * else shows the server message while the current question stays up.
     */
    private void StartAnswer(String useranswer) {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> mapBody = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mapBody.put("uuid", uuid);
        mapBody.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(),uuid));
        mapBody.put("time", time);
        mapBody.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mapBody.put("examid", examid);
        mapBody.put("subjectid", mOneSubjectInfo.getId());
        mapBody.put("answer", useranswer);
        RetrofitHelper.getQAAPI()
                .answeronesubject(mapBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The dialog is cancelled before loadnext or Completeexam shows it again
                        // for their own requests.
                        hideProgressBar();
                        if (object != null) {
                            BaseInfo mClientView = (BaseInfo) object;
                            if (mClientView.getStatus() == 1) {
                                loadnext();
                            } else if (mClientView.getStatus() == 100) {
                                Completeexam();
                            } else {
                                ToastHelper.showToastShort(""+mClientView.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("答题失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * Fetches the question that follows curid. The previous selections are reset only when the
     * response actually carries a question. A response without one leaves the current question and
     * its selections on screen.
     */
    public void loadnext() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> mapBody = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mapBody.put("uuid", uuid);
        mapBody.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(),uuid));
        mapBody.put("time", time);
        mapBody.put("examid", examid);
        mapBody.put("curid", curid);
        mapBody.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getQAAPI()
                .getnextonesubject(mapBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            OneSubject mClientView = (OneSubject) object;
                            // ResetStatus runs before the new question is stored, so
                            // finishLoadData starts from cleared judge buttons and an empty list.
                            if (mClientView.getStatus() == 1 && mClientView.getData()!=null) {
                                ResetStatus();
                                mOneSubjectInfo = mClientView.getData();
                            } else if (mClientView.getStatus() == 100) {
                                Completeexam();
                            } else {
                                ToastHelper.showToastShort(""+mClientView.getMessage());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("获取题目信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }


    /**
     * Clears both judge buttons back to the unselected look and empties the choice rows.
     * finishLoadData rebuilds the rows from the new question.
     */
    private void ResetStatus(){

        check_cancel.setSelected(false);
        check_ok.setSelected(false);

        check_ok.setTextColor(getResources().getColor(R.color.QA_text_gray));
        check_ok.setBackgroundResource(R.drawable.qa_border_normal);

        check_cancel.setTextColor(getResources().getColor(R.color.QA_text_gray));
        check_cancel.setBackgroundResource(R.drawable.qa_border_normal);

        mListStr.clear();

    }


    /**
     * Tells the server the exam is finished. On status 1 it opens QATypeActivity with the exam id,
     * question count and the ExamResultFragment type. It also removes both timer message codes so
     * no tick runs while the activity finishes.
     */
    private void Completeexam() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> mapBody = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mapBody.put("uuid", uuid);
        mapBody.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken(),uuid));
        mapBody.put("time", time);
        mapBody.put("examid", examid);
        mapBody.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getQAAPI()
                .completeexam(mapBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            Userexamdetails mClientView = (Userexamdetails) object;
                            if (mClientView.getStatus() == 1) {
                                Intent intent = new Intent(AnswerActivity.this,QATypeActivity.class);
                                intent.putExtra("send_int",examid);
                                intent.putExtra("send_title",getResources().getString(R.string.QA_result));
                                intent.putExtra("send_int_string",maxid);
                                intent.putExtra("send_fragmenttype","ExamResultFragment");
                                startActivity(intent);
                                mHandler.removeMessages(109);
                                mHandler.removeMessages(110);
                                finish();
                            }else {
                                ToastHelper.showToastShort(""+mClientView.getMessage());
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("完成答题失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    @Override
    public void finishLoadData() {
        // Only runs once a question is loaded, and then rebuilds the whole question area from it.
        if(mOneSubjectInfo !=null){

            // Pauses any playing video or audio from the previous question before its media is
            // replaced.
            if (mPlayerView!=null && mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }

            if (qa_question_voice!=null && qa_question_voice.isplaying()) {
                qa_question_voice.pause();
            }

            // The question type selects the badge and which answer widget shows: the judge buttons
            // for judge questions, the choice list for single- and multiple-choice ones. An
            // unknown type leaves both as they were.
            if(getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())){
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_two));

                qa_question_tools.setVisibility(View.VISIBLE);
                qa_question_recyclerView.setVisibility(View.GONE);
            } else if(getResources().getString(R.string.QA_singlechoice).equals(mOneSubjectInfo.getType())){
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_one));

                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
            } else if(getResources().getString(R.string.QA_multiplechoice).equals(mOneSubjectInfo.getType())){
                qa_question_type.setBackground(getResources().getDrawable(R.drawable.qa_type_three));

                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
            }

            num = mOneSubjectInfo.getNum();

            qa_question_number.setText(num+"/"+maxid);

            // Must be updated here, because loadnext sends curid to ask for the question after
            // this one.
            curid = mOneSubjectInfo.getId();

            // The server's remaining time replaces the local countdown value. A running tick chain
            // keeps going and counts down from this new value.
            datitime = mOneSubjectInfo.getDatitime();

            if(maxtime == 0){
                qa_question_time.setText("倒计时："+ getResources().getString(R.string.QA_no_limit));
            } else {
                qa_question_time.setText("倒计时："+ getTime(datitime));
            }

            qa_question_title.setText(mOneSubjectInfo.getNum()+".    "+mOneSubjectInfo.getTitle());

            // Media is chosen by the URL suffix: ".mp4" goes to the video player, ".mp3" to the
            // voice view, and anything else is loaded as an image with rounded corners. Only one
            // of the three views stays visible, and an empty or null URL hides all three.
            if (mOneSubjectInfo.getFileurl()!=null && mOneSubjectInfo.getFileurl().length() > 0) {
                if(mOneSubjectInfo.getFileurl().endsWith(".mp4")){
                    mPlayerView.setVideoInfo("",mOneSubjectInfo.getFileurl(),mOneSubjectInfo.getFileurl(),false);
                    mPlayerView.setVisibility(View.VISIBLE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.GONE);
                } else if(mOneSubjectInfo.getFileurl().endsWith(".mp3")){
                    qa_question_voice.setData(mOneSubjectInfo.getFileurl());
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.VISIBLE);
                    qa_question_img.setVisibility(View.GONE);
                } else {
                    GlideApp.with(this)
                            .asBitmap()
                            .load(mOneSubjectInfo.getFileurl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(this, 7))
                            .dontAnimate()
                            .into(qa_question_img);
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.VISIBLE);
                }
            } else {
                mPlayerView.setVisibility(View.GONE);
                qa_question_voice.setVisibility(View.GONE);
                qa_question_img.setVisibility(View.GONE);
            }


            // Rows are rebuilt from scratch, and notifyDataSetChanged runs even when there are no
            // options, so a judge question leaves the list empty.
            mListStr.clear();

            if(mOneSubjectInfo.getOptions()!=null && mOneSubjectInfo.getOptions().size() > 0){
                for(int n = 0;n<mOneSubjectInfo.getOptions().size();n++){
                    CheckItem checkItem = new CheckItem();
                    // Options are labelled by position, so the first option is "A" and the third
                    // is "C". These letters are what submit sends.
                    checkItem.setIndex(""+indexToLetter(n));
                    checkItem.setSelected(false);
                    checkItem.setTitle(mOneSubjectInfo.getOptions().get(n));
                    mListStr.add(checkItem);
                }
            }

            mAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Formats seconds as mm:ss, padding each part below 10 with a zero. Example: 119 gives "01:59"
     * and 605 gives "10:05". Minutes are not capped, so 6000 seconds gives "100:00".
     */
    private String getTime(long useTime){
        int minutes = (int) (useTime / 60);
        long seconds = (useTime % 60);
        if(minutes < 10){
            if(seconds < 10){
                return "0" + minutes + ":0" + seconds;
            } else {
                return "0" + minutes + ":" + seconds;
            }

        } else {
            if(seconds < 10){
                return minutes + ":0" + seconds;
            } else {
                return minutes + ":" + seconds;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player and pauses audio, then removes both timer message codes so no
        // pending tick updates the label after the activity is destroyed.
        if(mPlayerView!=null){
            mPlayerView.release();
        }

        if(qa_question_voice!=null && qa_question_voice.isplaying()){
            qa_question_voice.pause();
        }

        mHandler.removeMessages(109);
        mHandler.removeMessages(110);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video. Only a second press stops the audio and the
        // countdown and closes the screen. super.onBackPressed is never called, and without a
        // player view the press does nothing.
        if(mPlayerView!=null){
            if(mPlayerView.isFullScreen()){
                mPlayerView.ExitFullScreen();
            }else{
                if(qa_question_voice!=null && qa_question_voice.isplaying()){
                    qa_question_voice.pause();
                }

                mHandler.removeMessages(109);
                mHandler.removeMessages(110);

                finish();
            }
        }


    }

    @Override
    protected void onStop() {
        // Pausing here stops video and audio whenever the screen is no longer visible. onDestroy
        // does the final release.
        if (mPlayerView!=null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }

        if (qa_question_voice!=null && qa_question_voice.isplaying()) {
            qa_question_voice.pause();
        }

        super.onStop();
    }



    /**
     * Character arithmetic from 'A'. Indexes 0 to 25 give the letters A to Z, and 26 gives '['.
     */
    private char indexToLetter(int index){
        return (char)('A' + index);
    }


    @Override
    public void finishLoadMoreData() {

    }


}

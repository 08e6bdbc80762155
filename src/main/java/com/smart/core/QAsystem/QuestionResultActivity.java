/*
 * Shows the graded result of one answered exam question. It reads the exam id, question id and a
 * display number from the launching intent, requests the answer detail from the QA API, and fills
 * a right/wrong header, the correct-answer and user-answer lines, the question's media and its
 * option list. initViews calls initPlayer to set up the option list and player layout before
 * loadData starts the request. The response is kept in mOneSubjectInfo, which finishLoadData
 * renders and the full-screen callback later reads. Judge-type questions show a two-button row,
 * and other types show the lettered option list. Lifecycle and back-key handlers pause or release
 * the video and voice players.
 */
package com.smart.core.QAsystem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.CheckItem;
import com.smart.core.cmsdata.model.QAsystem.QuestionResult;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.VoiceView;
import com.smart.heishui.R;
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

public class QuestionResultActivity extends RxBaseActivity {

    @BindView(com.smart.page.R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;


    @BindView(R.id.title_view)
    View title_view;

    @BindView(R.id.qa_scrollView)
    ScrollView qa_scrollView;
    @BindView(R.id. qa_status_title)
    TextView qa_status_title;
    @BindView(R.id. qa_status_result)
    TextView qa_status_result;
    @BindView(R.id. qa_status_right)
    TextView qa_status_right;
    @BindView(R.id. qa_answer_time)
    TextView qa_answer_time;


    @BindView(R.id.qa_question_img)
    ImageView qa_question_img;
    @BindView(R.id.qa_question_voice)
    VoiceView qa_question_voice;
    @BindView(R.id.qa_question_video)
    IJKPlayerView mPlayerView;
    @BindView(R.id.qa_question_title)
    TextView qa_question_title;
    @BindView(R.id.qa_question_recyclerView)
    RecyclerView qa_question_recyclerView;
    @BindView(R.id.answer_ll)
    View answer_ll;

    @BindView(R.id.qa_question_tools)
    View qa_question_tools;

    @BindView(R.id.check_ok)
    Button check_ok;
    @BindView(R.id.check_cancel)
    Button check_cancel;




    /**
     * Scaled to 90% in initViews, then placed left of the status title by finishLoadData according
     * to the result.
     */
    private Drawable wrongDrawable,rightDrawable;
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until a response arrives with status 1; while it is null, finishLoadData changes
     * no views.
     */
    private QuestionResult.QuestionResultData mOneSubjectInfo;
    private int examid=0;
    private int subjectid=0;
    /**
     * Printed before the question title as "index.  title".
     */
    private int index=0;
    /**
     * The adapter holds this same list, so finishLoadData clears and refills it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<CheckItem> mListStr = new ArrayList<>();
    private CheckAdapter mAdapter;
    /**
     * Shared height of the image and the inline video, 16:9 of the screen width minus 58dp.
     */
    private int nTempHeight;



    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Assumes the intent carries extras; any key that is absent yields 0.
        examid=getIntent().getExtras().getInt("send_int", 0);
        subjectid=getIntent().getExtras().getInt("send_int_string", 0);
        index=getIntent().getExtras().getInt("send_float", 0);


        // The response is delivered through the main-thread scheduler, so it is handled only after
        // initViews returns, and the drawables below already exist when finishLoadData uses them.
        initPlayer();
        loadData();

        rightDrawable = getResources().getDrawable(R.drawable.qa_right);// 获取图片
        // setCompoundDrawables draws with these bounds as given, so they must be set first; a
        // 41-pixel edge gives 41 * 0.9 = 36.9, truncated to 36.
        rightDrawable.setBounds(0, 0, (int) (rightDrawable.getIntrinsicWidth() * 0.9), (int) (rightDrawable.getIntrinsicHeight() * 0.9));


        wrongDrawable = getResources().getDrawable(R.drawable.qa_error);// 获取图片
        wrongDrawable.setBounds(0, 0, (int) (wrongDrawable.getIntrinsicWidth() * 0.9), (int) (wrongDrawable.getIntrinsicHeight() * 0.9));


        qa_status_title.setCompoundDrawablePadding(10);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleview.setText(getResources().getString(R.string.QA_result));

    }

    private void initPlayer(){


        qa_question_recyclerView.setHasFixedSize(true);
        // Vertical scrolling is refused so the list lays out every option row at full height and
        // the surrounding ScrollView does all the scrolling.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        qa_question_recyclerView.setLayoutManager(mLayoutManager);
        //设置adapter
        mAdapter = new CheckAdapter(qa_question_recyclerView, mListStr);
        qa_question_recyclerView.setAdapter(mAdapter);



        // Example: 1080 px wide, with 58dp = 174 px at density 3, gives (1080 - 174) * 9 / 16 =
        // 509 after integer division.
        nTempHeight = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 58)) * 9 / 16;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) qa_question_img.getLayoutParams();
        lp.height=nTempHeight;
        qa_question_img.setLayoutParams(lp);
        // This is the player's own params object with the new height; it is kept so leaving full
        // screen can put the inline size back.
        old_mp = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
        old_mp.height = nTempHeight;
        mPlayerView.setLayoutParams(old_mp);



        // Captured before any full-screen change so the normal layout can be restored later.
        scroll_lp= (LinearLayout.LayoutParams) qa_scrollView.getLayoutParams();


        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean full, boolean reverse) {
                try {
                    RelativeLayout.LayoutParams mp = null;
                    LinearLayout.LayoutParams sp = null;
                    if (full) {
                        // reverse requests landscape and sizes the player as screen height by
                        // screen width, measured before the rotation; otherwise the player just
                        // fills its parent in portrait.
                        if (reverse) {
                            // 横屏宽大于高
                           mp = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(QuestionResultActivity.this), DisplayUtil.getScreenWidth(QuestionResultActivity.this));
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            //竖屏 高大于宽
                            mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


                        }

                        // In full screen the scroll view fills its parent with no margins and a
                        // dark background.
                        sp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        sp.setMargins(0, 0, 0, 0);

                        qa_scrollView.setBackgroundColor(getResources().getColor(R.color.QA_dark));
                        qa_scrollView.setLayoutParams(sp);
                        mPlayerView.setLayoutParams(mp);

                        //是否全屏
                        qa_answer_time.setVisibility(View.GONE);
                        answer_ll.setVisibility(View.GONE);
                        qa_status_title.setVisibility(View.GONE);
                        title_view.setVisibility(View.GONE);
                        qa_question_title.setVisibility(View.GONE);
                        // Hides whichever answer widget finishLoadData showed: the tool row for
                        // the judge type, otherwise the option list. This reads mOneSubjectInfo.
                        if (getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())) {
                            qa_question_tools.setVisibility(View.GONE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.GONE);
                        }

                        //隐藏状态栏
                        Window _window = getWindow();
                        // Swapping these flags hides the status bar; the other branch swaps them
                        // back.
                        _window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        // Restores the saved scroll and player params, portrait orientation, the
                        // bordered background and every view hidden above.
                        qa_scrollView.setBackground(getResources().getDrawable(R.drawable.qa_border_white));
                        qa_scrollView.setLayoutParams(scroll_lp);
                        mPlayerView.setLayoutParams(old_mp);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        //是否全屏
                        qa_answer_time.setVisibility(View.VISIBLE);
                        answer_ll.setVisibility(View.VISIBLE);
                        qa_status_title.setVisibility(View.VISIBLE);
                        title_view.setVisibility(View.VISIBLE);
                        qa_question_title.setVisibility(View.VISIBLE);
                        if (getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())) {
                            qa_question_tools.setVisibility(View.VISIBLE);
                        } else {
                            qa_question_recyclerView.setVisibility(View.VISIBLE);
                        }


                        //显示状态栏
                        Window _window = getWindow();
                        _window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        _window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


                    }

                } catch (Exception e) {
                    // Any failure while switching layouts is only printed, leaving the screen in
                    // whatever state it reached.
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView _imageView, String _Raw) {
                // The player asks for its preview frame here, and Glide loads it from the given
                // URL with the 640x360 placeholder.
                GlideApp.with(QuestionResultActivity.this)
                        .load(_Raw)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(_imageView);
            }
        });
        //亮度控制
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // -1 is WindowManager's "no override" value, meaning the window follows the system
                // brightness; the player then gets 0.5 as a starting level.
                if (lp.screenBrightness == -1) {
                    return (float) 0.5;
                }
                return lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Overrides brightness for this window only, not the system setting.
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });


        // Closes the app-wide audio service if one exists, so its playback does not overlap this
        // question's media.
        if(MyApplication.getAudioService()!=null)
            MyApplication.getAudioService().close();

    }

    @Override
    public void showProgressBar() {
        // Created once and reused; the back key can cancel it but an outside touch cannot.
        if(mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();

    }

    @Override
    public void hideProgressBar() {
        // Relies on showProgressBar having created the dialog, which loadData does before any
        // callback can run.
        mProgressDialog.cancel();
    }


    @Override
    public void loadData() {
        showProgressBar();
        String tempDate= DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        // apitoken is StringUtil.md5 over the request time joined with the app's token, with the
        // fresh uuid passed as the second argument; uuid and time are sent alongside it.
        map.put("apitoken", StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",tempDate);
        map.put("examid",examid);
        map.put("subjectid",subjectid);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

        // Network work runs on the io scheduler and callbacks on the main thread, and AutoDispose
        // drops the subscription at the matching lifecycle end, so no callback touches views after
        // that.
        RetrofitHelper.getQAAPI().getonesubjectanswerdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog is hidden and finishLoadData runs on both success and status
                        // failure; after a failure mOneSubjectInfo is unchanged, so nothing new is
                        // drawn.
                        if (o!=null){
                            QuestionResult data= ((QuestionResult)o);
                            if(data.getStatus()==1){
                                mOneSubjectInfo=data.getData();
                            }else {
                                ToastHelper.showToastShort(""+data.getMessage());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error finishLoadData is skipped, so views keep
                        // their layout defaults.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取题目信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void finishLoadData() {
        if(mOneSubjectInfo!=null){
            // Only the string "1" counts as correct; any other value, including null, shows the
            // error header in red.
            if("1".equals(mOneSubjectInfo.getReuslt())){
                qa_status_title.setText(getResources().getString(R.string.QA_answer_right));
                qa_status_title.setCompoundDrawables(rightDrawable,null,null,null);
                qa_status_title.setTextColor(getResources().getColor(R.color.QA_blue));

            }else {
                qa_status_title.setText(getResources().getString(R.string.QA_answer_error));
                qa_status_title.setCompoundDrawables(wrongDrawable,null,null,null);
                qa_status_title.setTextColor(getResources().getColor(R.color.QA_red));
            }
            // The type is compared against the localized judge string, so the server's type text
            // must match that resource exactly.
            if(getResources().getString(R.string.QA_judge).equals(mOneSubjectInfo.getType())) {
                qa_question_tools.setVisibility(View.VISIBLE);
                qa_question_recyclerView.setVisibility(View.GONE);
                if (mOneSubjectInfo.getAnswer() != null && mOneSubjectInfo.getAnswer().size() > 0) {
                    qa_status_right.setText(getResources().getString(R.string.QA_right_answer) + mOneSubjectInfo.getAnswer().get(0));

                    // Only the first answer entry is used; if it equals the QA_right string,
                    // check_ok is highlighted, otherwise check_cancel.
                    if(getResources().getString(R.string.QA_right).equals(mOneSubjectInfo.getAnswer().get(0))){
                        check_ok.setSelected(true);
                        check_ok.setTextColor(getResources().getColor(R.color.QA_blue));
                        check_ok.setBackgroundResource(R.drawable.qa_border_select);

                    }else {
                        check_cancel.setSelected(true);
                        check_cancel.setTextColor(getResources().getColor(R.color.QA_blue));
                        check_cancel.setBackgroundResource(R.drawable.qa_border_select);
                    }
                }

                if (mOneSubjectInfo.getUseranswer() != null && mOneSubjectInfo.getUseranswer().size() > 0) {
                    qa_status_result.setText(getResources().getString(R.string.QA_answer_result) + mOneSubjectInfo.getUseranswer().get(0));
                }




            }else {
                qa_question_tools.setVisibility(View.GONE);
                qa_question_recyclerView.setVisibility(View.VISIBLE);
                if (mOneSubjectInfo.getAnswer() != null && mOneSubjectInfo.getAnswer().size() > 0) {
                    // Multiple answers are shown joined, so ["A","C"] appears as "A,C".
                    qa_status_right.setText(getResources().getString(R.string.QA_right_answer) + joinWithCommas(mOneSubjectInfo.getAnswer()));
                }
                if (mOneSubjectInfo.getUseranswer() != null && mOneSubjectInfo.getUseranswer().size() > 0) {
                    qa_status_result.setText(getResources().getString(R.string.QA_answer_result) + joinWithCommas(mOneSubjectInfo.getUseranswer()));
                }

            }
            // addtime is in seconds; multiplying by 1000L makes the product a long, so values
            // above about 2.1 million seconds do not overflow int.
            qa_answer_time.setText(getResources().getString(R.string.QA_answer_time)+"："+ DateUtil.getDateThree2(mOneSubjectInfo.getAddtime()*1000L));
            qa_question_title.setText(index+".  "+mOneSubjectInfo.getTitle());

            // The media kind is chosen by file suffix, and the check is case-sensitive: .mp4 goes
            // to the video player, .mp3 to the voice view, anything else is loaded as an image
            // with corner radius 7. A null or empty URL hides all three.
            if(mOneSubjectInfo.getFileurl()!=null&&mOneSubjectInfo.getFileurl().length()>0){
                if(mOneSubjectInfo.getFileurl().endsWith(".mp4")){
                    mPlayerView.setVideoInfo("",mOneSubjectInfo.getFileurl(),mOneSubjectInfo.getFileurl(),false);
                    mPlayerView.setVisibility(View.VISIBLE);

                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.GONE);
                }else if(mOneSubjectInfo.getFileurl().endsWith(".mp3")){
                    qa_question_voice.setData(mOneSubjectInfo.getFileurl());
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.VISIBLE);

                    qa_question_img.setVisibility(View.GONE);
                }else {
                    GlideApp.with(this)
                            .asBitmap()
                            .load(mOneSubjectInfo.getFileurl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(this,7))
                            .dontAnimate()
                            .into(qa_question_img);
                    mPlayerView.setVisibility(View.GONE);
                    qa_question_voice.setVisibility(View.GONE);
                    qa_question_img.setVisibility(View.VISIBLE);
                }
            }else {
                mPlayerView.setVisibility(View.GONE);
                qa_question_voice.setVisibility(View.GONE);
                qa_question_img.setVisibility(View.GONE);
            }
            // Rebuilds the options: each gets a letter from its position and is marked selected
            // when that letter equals any answer entry. With three options and answer ["B"], only
            // B is selected.
            mListStr.clear();
            if(mOneSubjectInfo.getOptions()!=null&&mOneSubjectInfo.getOptions().size()>0){
                for (int i=0;i<mOneSubjectInfo.getOptions().size();i++){
                    CheckItem item=new CheckItem();
                    item.setIndex(indexToLetter(i)+"");
                    for (int j=0;mOneSubjectInfo.getAnswer()!=null&&j<mOneSubjectInfo.getAnswer().size();j++){
                        if(item.getIndex().equals(mOneSubjectInfo.getAnswer().get(j))){
                            item.setSelected(true);
                        }
                    }
                    item.setTitle(mOneSubjectInfo.getOptions().get(i));
                    mListStr.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While joined is still empty, the next element replaces it instead of being appended, so
     * leading empty strings add no commas: ["","A","B"] gives "A,B", and an empty list gives "".
     */
    private String joinWithCommas(List<String> strings){
        String joined="";
        for (int i=0;i<strings.size();i++){
            if("".equals(joined)){
                joined=strings.get(i);
            }else {
                joined=joined+","+strings.get(i);
            }
        }
        return joined;
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_result;
    }

    @Override
    public void initToolBar() {

    }


    /**
     * Both are assigned in initPlayer and reapplied when the player leaves full screen.
     */
    LinearLayout.LayoutParams scroll_lp;
    RelativeLayout.LayoutParams old_mp;
    @Override
    protected void onDestroy() {
        // The player is released and the voice view paused so neither keeps playing after the
        // screen closes.
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        if(qa_question_voice!=null){
            if(qa_question_voice.isplaying())
                qa_question_voice.pause();
        }
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // In full screen, back only leaves full screen; otherwise it pauses the voice and
            // closes the screen.
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                if(qa_question_voice!=null){
                    if(qa_question_voice.isplaying())
                        qa_question_voice.pause();
                }
                finish();
            }
        }

    }



    @Override
    protected void onStop() {
        // Playback is paused when the screen is no longer visible; neither player resumes
        // automatically on return.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        if(qa_question_voice!=null){
            if(qa_question_voice.isplaying())
                qa_question_voice.pause();
        }
        super.onStop();
    }

    private char indexToLetter(int index) {
        // 0 maps to 'A' and 2 to 'C'; there is no upper bound, so 26 gives the character after
        // 'Z'.
        return (char) ('A'+index);
    }



}

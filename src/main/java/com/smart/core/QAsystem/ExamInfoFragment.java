/*
 * Shows the details of one exam, fetched from the QA API by examid, and lets the user start it or
 * view its result. finishCreateView sizes the cover image and marks the view prepared, and
 * lazyLoad then decides whether to call loadData. loadData posts a request, stores the reply in
 * mExamInfo, and then finishLoadData fills the views. The start button reads mExamInfo to choose
 * among calling StartAswer, opening AnswerActivity directly, or opening the result screen, and it
 * reloads when no data has arrived yet. One ProgressDialog, created on first use, serves every
 * request.
 */
package com.smart.core.QAsystem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.ExamInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ExamInfoFragment extends RxLazyFragment
{
    @BindView(R.id.qa_info_img)
    ImageView qa_info_img;
    @BindView(R.id.qa_info_title)
    TextView  qa_info_title;
    @BindView(R.id.qa_info_des)
    TextView  qa_info_des;
    @BindView(R.id.qa_info_duration)
    TextView  qa_info_duration;
    @BindView(R.id.qa_info_endtime)
    TextView  qa_info_endtime;

    /**
     * Stays 0 until newInstance or setExamid sets it; it is sent in every request and passed to
     * each launched activity.
     */
    private int             examid         = 0;
    /**
     * When false, every lazyLoad call reloads from the server whatever isPrepared, isVisible and
     * isInit hold.
     */
    private boolean         islazyload     = true;
    /**
     * Set once the first load has been started and never reset in this class, so later lazyLoad
     * calls only take the refresh branch.
     */
    private boolean         isInit         = false;
    private ProgressDialog  mProgressDialog;
    /**
     * Null until a reply with status 1 and non-null data arrives; finishLoadData and the start
     * button both check it before use.
     */
    private ExamInfo.ExamInfoData mExamInfo;

    public int getExamid() {
        return examid;
    }

    public void setExamid(int examid) {
        this.examid = examid;
    }

    public ExamInfoFragment(){

    }

    /**
     * The exam id and loading mode are set through setters rather than a Bundle, so they live only
     * in this instance's fields.
     */
    public static ExamInfoFragment newInstance(int examId,boolean islazyload){
        ExamInfoFragment fragment=new ExamInfoFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setExamid(examId);
        return fragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_examinfo;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams paramimg=(LinearLayout.LayoutParams)qa_info_img.getLayoutParams();
        // The height is 9/16 of the screen width less 24dp, and the integer division happens
        // before the multiply; with a 1080 px screen and 72 px for 24dp, 1008/16 = 63, then 63*9 =
        // 567 px.
        paramimg.height=(DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dp2px(getContext(),24))/16*9;
        qa_info_img.setLayoutParams(paramimg);
        // Marks the views as bound so that lazyLoad may act; this first call loads at once only if
        // islazyload is false or the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Load once when prepared and visible; afterwards only refresh the views
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Clearing isPrepared after starting the load keeps the refresh branch from running
            // until isPrepared is set true again.
            isPrepared = false;
            isInit = true;
        } else {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        }
    }

    @Override
    public void loadData() {
        // Each request carries a fresh uuid and time stamp; apitoken is StringUtil.md5 applied to
        // the time stamp joined with the app token, with the uuid as its second argument.
        String date= DateUtil.getTempDate();
        Map<String, Object> body = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        body.put("uuid",uuid);
        body.put("apitoken", StringUtil.md5(date+ MyApplication.getInstance().getApitoken(),uuid));
        body.put("time",date);
        body.put("examid",examid);
        // sid is added only when a user is logged in; otherwise the key is absent from the body.
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            body.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler and its result arrives on the main thread;
        // AutoDispose ends the subscription with the fragment lifecycle, so the callbacks do not
        // reach a destroyed view.
        RetrofitHelper
                .getQAAPI()
                .getexamdetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object resultobj) throws Exception {
                        // A null reply or a non-success status leaves any earlier mExamInfo in
                        // place, yet the dialog is still hidden and finishLoadData still runs.
                        if(resultobj!=null){
                            ExamInfo result=(ExamInfo)resultobj;
                            if(result.getStatus()==1&&result.getData()!=null) {
                                mExamInfo=result.getData();
                            } else {
                                ToastHelper.showToastShort(""+result.getMessage());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure finishLoadData is not called, so the views keep whatever they
                        // showed before.
                        hideProgressBar();
                        ToastHelper.showToastShort("获取答题信息失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        if(mExamInfo!=null){
            // A non-empty picture URL is loaded through Glide with full disk caching, the default
            // image as placeholder and rounded corners; a null or empty URL sets the default image
            // as the background instead.
            if(mExamInfo.getDefaultpic()!=null&&mExamInfo.getDefaultpic().length()>0) {
                GlideApp
                        .with(this)
                        .asBitmap()
                        .load(mExamInfo.getDefaultpic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .transform(new GlideRoundTransform(getContext(),7))
                        .dontAnimate()
                        .into(qa_info_img);
            }else {
                qa_info_img.setBackgroundResource(R.mipmap.defaut640_360);
            }
            qa_info_title.setText(""+mExamInfo.getName());
            qa_info_des.setText(""+mExamInfo.getDetails());
            // A limit of 0 is shown as the no-limit string; any other value is shown as minutes.
            if(mExamInfo.getLimittime()==0){
                qa_info_duration.setText("限制时长："+getContext().getResources().getString(R.string.QA_no_limit));
            }else {
                qa_info_duration.setText("限制时长："+mExamInfo.getLimittime()+"分钟");
            }
            // An end time of 0 means there is no deadline; any other value is multiplied by 1000
            // before DateUtil.getDateThree2 formats it.
            if(mExamInfo.getEndtime()==0){
                qa_info_endtime.setText("答题截止："+getContext().getResources().getString(R.string.QA_no_limit));
            }else {
                qa_info_endtime.setText("答题截止："+DateUtil.getDateThree2(mExamInfo.getEndtime()*1000));
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @OnClick(R.id.qa_info_start)
    public void onViewClicked(View view) {
        if(view.getId()==R.id.qa_info_start){
            if(mExamInfo!=null){
                // Status 1 means the exam is open; status 2 and any other value only show a toast.
                if(mExamInfo.getStatus()==1){
                    // selfexam 0 first registers the start with the server through StartAswer, 2
                    // opens AnswerActivity without that call, and any other value opens
                    // QATypeActivity with ExamResultFragment to show the result.
                    if(mExamInfo.getSelfexam()==0){
                        StartAswer();
                    }
                    else if(mExamInfo.getSelfexam()==2){
                        Intent intent=new Intent(getContext(),AnswerActivity.class);
                        intent.putExtra("send_int",examid);
                        intent.putExtra("send_int_string",mExamInfo.getSubjectnum());
                        intent.putExtra("send_float",mExamInfo.getLimittime());
                        startActivity(intent);
                        // When the host is a QATypeActivity it is finished, so this screen is
                        // removed once the next one opens.
                        if(getContext() instanceof QATypeActivity){
                            ((QATypeActivity)getContext()).finish();
                        }
                    }
                    else {
                        Intent intent=new Intent(getContext(),QATypeActivity.class);
                        intent.putExtra("send_int",examid);
                        intent.putExtra("send_int_string",mExamInfo.getSubjectnum());
                        intent.putExtra("send_title",getResources().getString(R.string.QA_result));
                        intent.putExtra("send_fragmenttype","ExamResultFragment");
                        startActivity(intent);
                        if(getContext() instanceof QATypeActivity){
                            ((QATypeActivity)getContext()).finish();
                        }
                        ToastHelper.showToastShort("已完成答题");
                    }
                }
                else if(mExamInfo.getStatus()==2){
                    ToastHelper.showToastShort("答题已结束");
                }
                else {
                    ToastHelper.showToastShort("答题不存在");
                }
            }
            else {
                // With no data yet, the click retries loadData behind the progress dialog instead
                // of acting.
                ToastHelper.showToastShort("暂无答题信息，请稍后重试");
                showProgressBar();
                loadData();
            }
        }
    }

    @Override
    public void showProgressBar() {
        // The dialog is built only once; the back key can dismiss it, but a touch outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Relies on showProgressBar having run first, since the dialog is created there.
        mProgressDialog.cancel();
    }

    /**
     * Tells the server the user is starting this exam, and on status 1 opens AnswerActivity with
     * the exam id, subject count and time limit read from mExamInfo; onViewClicked calls it only
     * after checking that mExamInfo is non-null.
     */
    private void StartAswer(){
        showProgressBar();
        String date= DateUtil.getTempDate();
        Map<String, Object> body = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        body.put("uuid",uuid);
        body.put("apitoken", StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        body.put("time",date);
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            body.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // examid is sent as a string here, while loadData sends it as an int.
        body.put("examid",""+examid);
        RetrofitHelper
                .getQAAPI()
                .startexam(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object resultobj) throws Exception {
                        BaseInfo result=(BaseInfo) resultobj;
                        if(result.getStatus()==1) {
                            Intent intent=new Intent(getContext(),AnswerActivity.class);
                            intent.putExtra("send_int",examid);
                            intent.putExtra("send_int_string",mExamInfo.getSubjectnum());
                            intent.putExtra("send_float",mExamInfo.getLimittime());
                            startActivity(intent);
                            if(getContext() instanceof QATypeActivity){
                                ((QATypeActivity)getContext()).finish();
                            }
                        } else {
                            // A non-success status shows the server message and leaves the user on
                            // this screen.
                            ToastHelper.showToastShort(""+result.getMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("开始答题失败");
                    }
                });
    }

}

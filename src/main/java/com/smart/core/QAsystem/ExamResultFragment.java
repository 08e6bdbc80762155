/*
 * Shows a user's finished attempt at one exam: its start and end times, time spent, total, right
 * and wrong counts, and a five-column grid of per-question results. finishCreateView builds the
 * grid adapter over the shared mDetails list and sets the status icons, then lazyLoad decides
 * whether loadData should fetch the attempt. The reply goes into mExamInfo, and finishLoadData
 * copies it into the text views and the list. Tapping a grid cell opens QuestionResultActivity for
 * that question. A single ProgressDialog, created on first use, is reused for loading.
 */
package com.smart.core.QAsystem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.Userexamdetails;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ExamResultFragment extends RxLazyFragment
{
    @BindView(R.id.qa_result_time)
    TextView qa_result_time;
    @BindView(R.id.qa_result_starttime)
    TextView qa_result_starttime;
    @BindView(R.id.qa_result_overtime)
    TextView qa_result_overtime;
    @BindView(R.id.qa_result_result)
    TextView qa_result_result;
    @BindView(R.id.qa_result_durtime)
    TextView qa_result_durtime;
    @BindView(R.id.qa_result_total)
    TextView qa_result_total;
    @BindView(R.id.qa_result_right)
    TextView qa_result_right;
    @BindView(R.id.qa_result_error)
    TextView qa_result_error;
    @BindView(R.id.qa_result_recycler)
    RecyclerView qa_result_recycler;

    private int             examid         = 0;
    /**
     * The question total shown in the summary; it comes from newInstance, not from the server
     * reply.
     */
    private int             max            = 0;
    private boolean         islazyload     = true;
    /**
     * Set once the first load has been started, so later lazyLoad calls only refresh the views.
     */
    private boolean         isInit         = false;

    private ProgressDialog  mProgressDialog;
    private Userexamdetails.Examdetails mExamInfo;
    /**
     * The adapter holds this same list instance, so it is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Userexamdetails.Details> mDetails=new ArrayList<>();
    private QuestionAdapter mAdapter;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getExamid() {
        return examid;
    }

    public void setExamid(int examid) {
        this.examid = examid;
    }

    public ExamResultFragment(){

    }

    /**
     * The exam id, total and loading mode are set through setters rather than a Bundle.
     */
    public static ExamResultFragment newInstance(int examId,int max,boolean islazyload){
        ExamResultFragment fragment=new ExamResultFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setExamid(examId);
        fragment.setMax(max);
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
        return R.layout.fragment_result;
    }

    @Override
    public void finishCreateView(Bundle state) {
        qa_result_recycler.setHasFixedSize(true);
        // Five cells per row, one cell per question.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        qa_result_recycler.setLayoutManager(mLayoutManager);
        mAdapter = new QuestionAdapter(qa_result_recycler,mDetails);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent=new Intent(getContext(),QuestionResultActivity.class);
                intent.putExtra("send_int",examid);
                // Question numbers are 1-based, so tapping position 0 sends 1 along with that
                // item's subject id.
                intent.putExtra("send_float",(position+1));
                intent.putExtra("send_int_string",mDetails.get(position).getSubjectid());
                startActivity(intent);
            }
        });
        qa_result_recycler.setAdapter(mAdapter);

        // Each icon is drawn at half its intrinsic size, for example 48x48 becomes 24x24;
        // setCompoundDrawables uses the bounds set on the drawable, so setBounds must come first.
        Drawable drawable = getResources().getDrawable(R.drawable.qa_time);
        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.5),(int)(drawable.getIntrinsicHeight()*0.5));
        qa_result_time.setCompoundDrawables(drawable,null,null,null);
        qa_result_time.setCompoundDrawablePadding(10);
        drawable = getResources().getDrawable(R.drawable.qa_result);
        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.5),(int)(drawable.getIntrinsicHeight()*0.5));
        qa_result_result.setCompoundDrawables(drawable,null,null,null);
        qa_result_result.setCompoundDrawablePadding(10);
        drawable = getResources().getDrawable(R.drawable.qa_right);
        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.5),(int)(drawable.getIntrinsicHeight()*0.5));
        qa_result_right.setCompoundDrawables(drawable,null,null,null);
        qa_result_right.setCompoundDrawablePadding(10);
        drawable = getResources().getDrawable(R.drawable.qa_error);
        drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.5),(int)(drawable.getIntrinsicHeight()*0.5));
        qa_result_error.setCompoundDrawables(drawable,null,null,null);
        qa_result_error.setCompoundDrawablePadding(10);

        // Marks the views as bound so that lazyLoad may act; the first load starts here only if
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
            // Clearing isPrepared stops the refresh branch until isPrepared is set true again.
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
        // Each request carries a fresh uuid and time stamp, signed with StringUtil.md5 in the same
        // way as the other QA requests, plus sid when a user is logged in.
        String date= DateUtil.getTempDate();
        Map<String, Object> body = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        body.put("uuid",uuid);
        body.put("apitoken", StringUtil.md5(date+ MyApplication.getInstance().getApitoken(),uuid));
        body.put("time",date);
        body.put("examid",examid);
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            body.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler, its result arrives on the main thread, and the
        // subscription ends with the fragment lifecycle.
        RetrofitHelper
                .getQAAPI()
                .getuserexamdetails(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object resultobj) throws Exception {
                        // A null reply or a non-success status keeps any earlier mExamInfo, yet
                        // the views are still refreshed from it.
                        if(resultobj!=null){
                            Userexamdetails result=(Userexamdetails)resultobj;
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
                        // On failure finishLoadData is not called, so the views keep their earlier
                        // content.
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
            // The start time is multiplied by 1000 before DateUtil.getDateThree2 formats it.
            qa_result_starttime.setText(getResources().getString(R.string.QA_answer_starttime)+DateUtil.getDateThree2(mExamInfo.getStarttime()*1000));
            // An end time of 0 shows fixed text for both the end time and the duration instead of
            // formatting them.
            if(mExamInfo.getEndtime()==0){
                qa_result_overtime.setText(getResources().getString(R.string.QA_answer_endtime)+"无");
                qa_result_durtime.setText(getResources().getString(R.string.QA_answer_durtime)+"无");
            }else {
                qa_result_overtime.setText(getResources().getString(R.string.QA_answer_endtime)+DateUtil.getDateThree2(mExamInfo.getEndtime()*1000));
                // The duration is the difference of the unscaled stamps, so Getdurtime receives it
                // in seconds.
                String dur=Getdurtime(mExamInfo.getEndtime()-mExamInfo.getStarttime());
                qa_result_durtime.setText(getResources().getString(R.string.QA_answer_durtime)+dur);
            }
            // The total comes from max, which was passed in, and not from the server counts.
            qa_result_total.setText("共"+max+"题");
            qa_result_right.setText("答对"+mExamInfo.getCorrects()+"题");
            qa_result_error.setText("答错"+mExamInfo.getErrors()+"题");
            // Only a non-empty details list replaces the grid contents; a null or empty list
            // leaves the earlier items on screen.
            if(mExamInfo.getDetails()!=null&&mExamInfo.getDetails().size()>0){
                mDetails.clear();
                mDetails.addAll(mExamInfo.getDetails());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    // Formats a duration in seconds as minutes, or as seconds when under a minute
    private String Getdurtime(long durm){
        // Integer division keeps only whole minutes, so 125 gives m = 2 and the remaining 5
        // seconds are dropped.
        long m=durm/60;
        int min=(int)m;
        // Values under 60 fall through to seconds, so 45 gives 45 followed by the seconds unit,
        // while 60 gives 1 minute.
        if(min==0){
            long s=durm%60;
            return s+"秒";
        }
        return m+"分钟";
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

}

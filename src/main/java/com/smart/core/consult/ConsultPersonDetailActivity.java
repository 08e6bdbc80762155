/*
 * Shows one consultation and its answer. The id from the launching intent is sent to the
 * view-answer request along with a fresh uuid, timestamp and hashed token, plus the signed-in
 * user's sid when there is one. A status-1 response is stored in mViewAnswer, and finishLoadData
 * copies it into the bound views. Any other response, or an error, only hides the progress
 * indicator.
 */
package com.smart.core.consult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.consultbean.ViewAnswerBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.page.R;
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

public class ConsultPersonDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.consult_ques)
    TextView consult_ques;
    @BindView(com.smart.heishui.R.id.consult_details)
    TextView consult_details;
    @BindView(R.id.name)
    TextView name;
    @BindView(butterknife.R.id.time)
    TextView time;
    @BindView(butterknife.R.id.icon)
    ImageView icon;
    @BindView(com.smart.heishui.R.id.ll_answer)
    LinearLayout ll_answer;

    /**
     * Last loaded answer. It is null until a status-1 response arrives, and finishLoadData does
     * nothing while it is null.
     */
    private ViewAnswerBean.ViewAnswer mViewAnswer;
    /**
     * Entry id from the intent's id extra; it is 0 when the extra is absent.
     */
    private int id = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getIntExtra("id", 0);
        // Called from initViews, so the request starts as soon as the views are bound.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_consult_person_detail;
    }

    @Override
    public void loadData() {
        String apiToken;
        String uuid;
        String time=DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        uuid=(UUID.randomUUID().toString());
        map.put("uuid", uuid);
        apiToken=(StringUtil.md5((time + MyApplication.getInstance().getApitoken()), uuid));
        map.put("apitoken", apiToken);
        map.put("time", time);
        // sid is sent only for a signed-in user; for anyone else the key is left out of the map.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        map.put("id", id);

        RetrofitHelper.getConsultApIService().viewanswer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ViewAnswerBean viewAnswerBean = (ViewAnswerBean) o;

                            // Views are filled only for status 1; otherwise they keep their
                            // inflated content.
                            if (viewAnswerBean.getStatus() == 1) {
                                mViewAnswer = viewAnswerBean.getData();
                                finishLoadData();
                            }
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    @Override
    public void finishLoadData() {
        if (mViewAnswer != null) {
            consult_ques.setText(mViewAnswer.getConsult());
            // The answer text, avatar, answerer name and time are set only when an answer exists;
            // an unanswered consultation shows just the question.
            if (!TextUtils.isEmpty(mViewAnswer.getAnswer())){
                consult_details.setText(mViewAnswer.getAnswer());
                // Without an avatar URL, the placeholder drawable is loaded through the same
                // rounded transform, so both cases look alike.
                if (!TextUtils.isEmpty(mViewAnswer.getAnsweruface())) {
                    GlideApp.with(this)
                            .load(mViewAnswer.getAnsweruface())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(com.smart.heishui.R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(this))
                            .dontAnimate()
                            .into(icon);
                } else {
                    GlideApp.with(this)
                            .load(com.smart.heishui.R.mipmap.defaut500_500)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(com.smart.heishui.R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(this))
                            .dontAnimate()
                            .into(icon);

                }
                name.setText(mViewAnswer.getAnsweruname());
                // The time is scaled by 1000 in long arithmetic because of the L suffix. For
                // example, 1,700,000,000 becomes 1,700,000,000,000, which is beyond int range.
                time.setText(DateUtil.getDateThree1(mViewAnswer.getAnswertime() * 1000L));

            }

        }

    }

    /**
     * Empty because this screen sets up no toolbar.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * Empty because this screen has no paging.
     */
    @Override
    public void finishLoadMoreData() {

    }
}

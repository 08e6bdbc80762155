/*
 * Lets the user type a question for a consultation category and post it to the consult service.
 * initViews reads the category id from the launching intent, wires the back and send views, and
 * appends a full-width question mark when the input loses focus. send checks the text, builds a
 * signed parameter map and posts it through askpeople. showProgressBar and hideProgressBar bracket
 * the request, and a toast reports the result.
 */
package com.smart.core.consult;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

public class AskConsultActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(com.smart.heishui.R.id.text_send)
    TextView text_send;

    @BindView(com.smart.heishui.R.id.edit_ques)
    EditText edit_ques;
    /**
     * Category id from the intent extra "id", 0 when absent; sent as "classid".
     */
    private int classId = 0;
    /**
     * Trimmed copy of the input, refreshed only when focus is lost; send reads the field itself,
     * not this value.
     */
    private String question = "";

    /**
     * Created on first showProgressBar and reused afterwards.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_ask_consult;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        classId = getIntent().getIntExtra("id", 0);
        titleview.setText("人工咨询");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_ques.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {//失去焦点时
                    // Trimming lets trailing spaces hide an existing mark: "How to apply? " trims
                    // to end in "?" and is left alone, while "How to apply" becomes "How to
                    // apply？".
                    question = edit_ques.getText().toString().trim();
                    if(!TextUtils.isEmpty(edit_ques.getText().toString())) {
                        // Both the ASCII "?" and the full-width "？" count as an existing mark, so
                        // the mark is never doubled.
                        if(!question.endsWith("?") && !question.endsWith("？")) {
                            edit_ques.setText(edit_ques.getText().toString() +"？");
                        }
                    }
                }
            }
        });

        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

    }

    private void send() {
        // The dialog is shown before validation, so the empty-input branch has to hide it again
        // before returning.
        showProgressBar();

        if(TextUtils.isEmpty(edit_ques.getText().toString())) {
            hideProgressBar();
            ToastHelper.showToastShort("请输入要咨询的问题");
            return;
        }

        // Every request carries a fresh random uuid and the current time, plus an apitoken that
        // StringUtil.md5 computes from the time joined to the app's api token, together with that
        // uuid.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("sid",  MyApplication.getInstance().getCurrentUser().getSid());
        map.put("classid",  classId);
        // Sends the text as displayed, including any mark appended on focus loss.
        map.put("consult", edit_ques.getText().toString());

        RetrofitHelper.getConsultApIService().askpeople(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this))) //请求与View周期同步
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo listData) throws Exception {
                        if (listData != null) {
                            // Only status 1 shows the success toast and clears the input; any
                            // other status, or a null response, just dismisses the dialog and
                            // keeps the text.
                            if (listData.getStatus() == 1) {
                                ToastHelper.showToastShort("提交成功");
                                edit_ques.setText("");
                            }
                        }
                        hideProgressBar();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures keep the typed text so the user can resend.
                        hideProgressBar();
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void showProgressBar() {
        // The dialog can be dismissed with back, but not by touching outside it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Needs showProgressBar to have run first, because the dialog is created there; in this
        // class it is only called from send, after showProgressBar.
        mProgressDialog.cancel();
    }
}

/*
 * Screen where a logged-in user types a suggestion and submits it. The back button finishes the
 * activity; the upload button trims the text and, if it is not empty, posts it with the same uuid,
 * time and apitoken fields the list requests use, plus the current user's sid. The result is shown
 * as a toast, and a successful submit clears the input.
 */
package com.smart.core.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RecommendUploadActivity extends RxBaseActivity {

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.recommend_text)
    EditText recommend_text;
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_upload;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the screen's title text shown in the title TextView.
        titleview.setText("提建议");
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

    /**
     * Both buttons route to this one handler, which switches on the clicked view's id.
     */
    @OnClick({com.smart.page.R.id.back, com.smart.page.R.id.upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.smart.page.R.id.back:
                finish();
                break;
            case com.smart.page.R.id.upload:

                // Trimming means input made only of whitespace sends no request.
                String upload_text = recommend_text.getText().toString().trim();
                if (upload_text != null & upload_text.length() > 0) {
                    Upload(upload_text);
                }
                break;
        }
    }

    private void Upload(String upload_text) {
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time +  MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("recommend", upload_text);
        // Needs a logged-in user; RecommendFragment opens this screen only when getCurrentUser is
        // non-null.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getRecommendAPI()
                .submit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Status 1 counts as success and clears the field so the same text is not
                        // resent. Any other status shows the server's message, with the
                        // empty-string concatenation turning it into a String for the toast.
                        BaseInfo response = (BaseInfo) o;
                        if (response.getStatus() == 1) {
                            ToastHelper.showToastShort("提交成功");
                            recommend_text.setText("");
                        }else {
                            ToastHelper.showToastShort(""+response.getMessage());

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures show a generic failure toast and keep the
                        // typed text for another attempt.
                        ToastHelper.showToastShort("提交失败");
                    }
                });


    }
}

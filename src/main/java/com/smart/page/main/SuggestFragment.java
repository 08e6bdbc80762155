/*
 * Lets a signed-in user type a report and send it. A click on the upload view checks that the
 * trimmed text is not empty, and report then sends it with the user's sid and a signed time and
 * UUID. A status of 1 clears the field and shows a success toast; any other status shows the
 * server's message, and a request error shows a network toast. The progress bar shown at the start
 * is hidden in both the reply and the error path.
 */
package com.smart.page.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SuggestFragment extends RxLazyFragment {

    @BindView(R.id.input_report)
    EditText input_report;


    @Override
    public void finishCreateView(Bundle state) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_suggest_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }


    @OnClick(R.id.uoload_report)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uoload_report:
                // Because of trim, input made only of spaces counts as empty: a prompt is shown
                // and nothing is sent.
                if (StringUtil.isEmpty(input_report.getText().toString().trim())){
                    ToastHelper.showToastShort("请输入相关内容");
                }else {
                    report();
                }

                break;
        }
    }

    private void report() {


        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();

        map.put("content", input_report.getText().toString().trim());
        // Requires a current user to be set; the sid identifies who sends the report.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The token comes from MyApplication, while SplashActivity signs with the copy in
        // UserPreferences; SplashActivity.CheckNetWork sets both at the same time when it fetches
        // a token.
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        RetrofitHelper.LoginAPI().user_jubao(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo response) throws Exception {
                                   // Status 1 clears the field so the same text is not sent again;
                                   // any other status keeps the text and shows the server's
                                   // message.
                                   if (response.getStatus()==1){
                                       input_report.setText("");
                                       ToastHelper.showToastShort("上报成功！" );
                                   }else{
                                       ToastHelper.showToastShort(""+response.getMessage());
                                   }
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                                hideProgressBar();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
}

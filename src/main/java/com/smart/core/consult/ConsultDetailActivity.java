/*
 * Shows one consultation's question and answer. initViews reads the consultation id from the
 * launching intent and calls loadData. loadData sends a signed getasksys request with that id and,
 * on status 1, writes the returned consult and answer texts into the two views. The progress bar
 * is hidden on both success and error.
 */
package com.smart.core.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.consultbean.AsksysBean;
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
import java.util.UUID;

public class ConsultDetailActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(com.smart.heishui.R.id.consult_ques)
    TextView consult_ques;

    @BindView(com.smart.heishui.R.id.consult_details)
    TextView consult_details;

    /**
     * Consultation id sent as "id"; 0 when the intent has no "id" extra.
     */
    private int id = 0;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_consult_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be read before loadData, which copies id into the request map at call time.
        id = getIntent().getIntExtra("id", 0);

        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id",  id);

        RetrofitHelper.getConsultApIService().getasksys(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<AsksysBean>autoDisposable(AndroidLifecycleScopeProvider.from(this))) //请求与View周期同步
                .subscribe(new Consumer<AsksysBean>() {
                    @Override
                    public void accept(AsksysBean listData) throws Exception {
                        if (listData != null) {
                            // Status 1 is expected to carry data, because getData() is read
                            // without a null check. Other statuses leave both views as the layout
                            // set them.
                            if (listData.getStatus() == 1) {
                                consult_ques.setText(listData.getData().getConsult());
                                consult_details.setText(listData.getData().getAnswer());
                            }
                        }
                        hideProgressBar();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only dismiss progress; the question and answer views are not
                        // touched.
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
    }

    @Override
    public void finishLoadMoreData() {

    }
}

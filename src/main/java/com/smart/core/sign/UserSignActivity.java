/*
 * Shows a month calendar that marks the current user's signed-in days and lets the user sign in
 * for today. When the calendar reports a month change, change() updates the header and calls
 * GetSign for that month. GetSign stores the records in mlist, and finishLoadData turns them into
 * date keys in the shared sign map that is passed to the calendar. It also disables the button
 * when today appears among them. The button calls StartSign, which on success adds today's key to
 * the same map. Both requests carry the same uuid, time, apitoken and sid fields.
 */
package com.smart.core.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_1.UserSignList;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 用户签到
 */

public class UserSignActivity extends RxBaseActivity {

    @BindView(com.smart.heishui.R.id.calendarView)
    ZWCalendarView calendarView;
    @BindView(com.smart.heishui.R.id.tv_calendar_show)
    TextView       show;
    @BindView(com.smart.heishui.R.id.sign_bt)
    Button         sign_bt;
    @BindView(R.id.back)
    View           back;
    @BindView(butterknife.R.id.title)
    TextView       titleview;


    /**
     * Records from the last successful month fetch; replaced only when the response has status 1
     * and non-null data.
     */
    private List<UserSignList.UserSign> mlist = new ArrayList();

    /**
     * Date key to true for every signed day, filled by both finishLoadData and StartSign; both
     * paths must produce keys in the same format.
     */
    HashMap<String, Boolean> sign = new HashMap<>();

    @Override
    public int getLayoutId() {
        // The window style and dark status-bar icons are applied here, before the layout id is
        // returned.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true); //设置状态栏黑色字体
        return com.smart.heishui.R.layout.activity_user_sign;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("签到活动");

        // select() is left empty, so tapping a day does nothing; only month changes are handled.
        calendarView.setSelectListener(new ZWCalendarView.SelectListener() {

            @Override
            public void select(int year, int month, int day, int week) {

            }

            @Override
            public void change(int year, int month) {
                show.setText(String.format("%s 年 %s 月", year, month));
                // Each month shown triggers a fresh fetch for that year and month.
                GetSign(year, month);
            }
        });

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the month label returns the calendar to today's month.
                calendarView.backToday();
            }
        });
        findViewById(com.smart.heishui.R.id.calendar_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.showPreviousMonth();
            }
        });
        findViewById(com.smart.heishui.R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.showNextMonth();
            }
        });

        sign_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartSign();
            }
        });
    }

    /**
     * 开始签到
     */

    private void StartSign() {
        // Each request gets a new uuid, and apitoken is the md5 of time plus the app token, with
        // the uuid as the second argument.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request runs on the io scheduler and is observed on the main thread. It is disposed
        // with the activity lifecycle, so callbacks that touch views do not run after teardown.
        RetrofitHelper.getSignAPI().usersign(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfoPoint result = (BaseInfoPoint) o;
                            // Status 1 means the sign-in was accepted.
                            if (result != null && result.getStatus() == 1) {
                                ToastHelper.showToastShort("签到成功");
                                sign_bt.setEnabled(false);
                                sign_bt.setText("已签到");
                                sign_bt.setSelected(true);
                                // Today's key is added locally, so the calendar marks it without
                                // another fetch.
                                sign.put(DateUtil.getDateTime(), true);
                                calendarView.setSignRecords(sign);
                                // The response data is the number of points gained.
                                showToast(result.getData());
                            } else {
                                // String concatenation turns a null message into the text "null"
                                // instead of failing.
                                ToastHelper.showToastShort("" + result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("签到失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 积分大于0且不为99时显示积分提示
     *
     * @param score 增加的用户积分数量
     */
    public void showToast(int score) {
        // A score of 5 shows "+5". A score of 0, a negative score or 99 shows nothing.
        if (score > 0 && score != 99) {
            ToastHelper.showCreditsToastShort(String.format("阅读 积分 +%1$s", score));
        }
    }

    /**
     * Records are not loaded here; they are fetched from the calendar's change() callback.
     */
    @Override
    public void loadData() {
    }

    /**
     * 获取签到表
     *
     * @param nian 年份
     * @param yue  月份
     */
    private void GetSign(final int nian, int yue) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("year", nian);
        // The month is sent under the key "moth".
        map.put("moth", yue);
        RetrofitHelper.getSignAPI().usersignlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            UserSignList result = (UserSignList) o;
                            if (result != null && result.getStatus() == 1) {
                                if (result.getData() != null) {
                                    // On a non-1 status or null data, mlist keeps the previous
                                    // month's records, and finishLoadData below re-applies them.
                                    mlist.clear();
                                    mlist.addAll(result.getData());
                                }
                            }
                        }
                        // Runs after any non-null response, whatever its status.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path skips finishLoadData, so the calendar keeps its current
                        // marks.
                        ToastHelper.showToastShort("签到记录加载失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void finishLoadData() {
        // An empty list leaves the sign map, the calendar and the button unchanged.
        if (mlist.size() > 0) {
            sign.clear();
            for (int i = 0; i < mlist.size(); i++) {
                // signtime is in seconds. The 1000L makes the multiplication long, so a value such
                // as 1,700,000,000 becomes 1,700,000,000,000 ms instead of overflowing int.
                sign.put(DateUtil.getDateThree(mlist.get(i).getSigntime() * 1000L), true);
                // Today's key from getDateTime is compared with the record's key. A match disables
                // the button, as a successful StartSign does.
                if ((DateUtil.getDateTime().equals(DateUtil.getDateThree(mlist.get(i).getSigntime() * 1000L)))) {
                    sign_bt.setEnabled(false);
                    sign_bt.setText("已签到");
                    sign_bt.setSelected(true);
                }
            }
            calendarView.setSignRecords(sign);
        }
    }

    /**
     * Nothing is paged, so this does nothing.
     */
    @Override
    public void finishLoadMoreData() {

    }
}

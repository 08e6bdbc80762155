/*
 * Shows the title, time range, HTML description and host of one interactive event. The first
 * render uses the info already held by the host activity; loadData then fetches the event by
 * eventid. On success finishLoadData renders it again, so the fetched copy replaces the first one.
 * Failures show a toast and keep whatever was displayed.
 */
package com.smart.core.interactive;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.InteractiveInfo;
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

public class InterDetailFragment extends RxLazyFragment {

    @BindView(R.id.live_title)
    TextView live_title;
    @BindView(R.id.livetime)
    TextView livetime;
    @BindView(R.id.live_text)
    TextView live_text;
    @BindView(R.id.live_host)
    TextView live_host;

    private boolean islazyload=true;
    private int eventid=0;
    /**
     * Starts as the host activity's copy and is replaced by the server's copy after a status-1
     * response.
     */
    private InteractiveInfo.InteractiveDetail mLiveInfo;//基本信息

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    /**
     * eventId selects the event that loadData fetches.
     */
    public static InterDetailFragment newInstance(boolean isLazyLoad,int eventId) {
        InterDetailFragment fragment = new InterDetailFragment();
        fragment.setMulti(false);
        fragment.setEventid(eventId);
        fragment.setIslazyload(isLazyLoad);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_interdes_live;
    }

    @Override
    public void finishCreateView(Bundle state) {
        //activity传递
        mLiveInfo=((InteractiveDetailActivity)getActivity()).mLiveInfo;
        if(mLiveInfo!=null){
            live_title.setText(mLiveInfo.getName());
            // The times are treated as seconds and scaled to milliseconds. The L suffix keeps the
            // product a long, so 2,000,000,000 s becomes 2,000,000,000,000 ms instead of
            // overflowing an int.
            livetime.setText(DateUtil.getDateThree1(mLiveInfo.getStarttime()*1000L)+"--"+DateUtil.getDateThree1(mLiveInfo.getEndtime()*1000L));
            // Html.fromHtml turns the description markup into styled text instead of showing raw
            // tags.
            live_text.setText(Html.fromHtml(mLiveInfo.getDescription()));
            live_host.setText(mLiveInfo.getEnname());
        }
        // Fetches on every view creation, independent of lazy-loading state.
        loadData();
    }

    @Override
    protected void loadData() {

            //资讯详情
            String time = DateUtil.getTempDate();
            Map<String, Object> jsonParams = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            jsonParams.put("uuid", uuid);
            jsonParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            jsonParams.put("time", time);
            jsonParams.put("id", eventid);
            RetrofitHelper.getInteractiveAPI().getTwzbOne(jsonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null ) {
                                InteractiveInfo info = (InteractiveInfo) result;
                                // Only status 1 replaces the stored info. Other statuses show the
                                // server message and keep the old info.
                                if(info.getStatus()==1){
                                    mLiveInfo = info.getData();
                                }else{
                                    ToastHelper.showToastShort(""+info.getMessage());
                                }
                            }
                            finishLoadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("加载失败");
                            // Re-renders the current info after a failure, so an earlier copy
                            // stays on screen.
                            finishLoadData();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
    }

    @Override
    protected void finishLoadData() {
        // Nothing is changed while no info has arrived from either source.
        if(mLiveInfo!=null){
            live_title.setText(mLiveInfo.getName());
            livetime.setText(DateUtil.getDateThree1(mLiveInfo.getStarttime()*1000L)+" -- "+DateUtil.getDateThree1(mLiveInfo.getEndtime()*1000L));
            live_text.setText(Html.fromHtml(mLiveInfo.getDescription()));
            live_host.setText(mLiveInfo.getEnname());
        }
    }
    @Override
    protected void finishLoadMoreData() {

    }
}

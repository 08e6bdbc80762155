/*
 * Shows a pull-to-refresh list loaded with a signed request, under a header with a title and a
 * two-day weather panel. finishCreateView sets up weather, the list and refresh, then loads.
 * loadData sends uuid, time and apitoken parameters. A successful result replaces the contents of
 * newsList, which the list adapter reads by reference. finishLoadData then notifies the
 * header/footer wrapper and stops the spinners. Weather is fetched through URLGETHtml, parsed with
 * Gson, and drawn only when the response status is "1".
 */
package com.smart.page.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.eltalor.amap.bean.AmapAllBean;
import com.eltalor.amap.bean.AmapAllInfo;
import com.eltalor.amap.bean.AmapRes;
import com.eltalor.convert.ConvertToString;
import com.eltalor.network.URLGETHtml;
import com.eltalor.network.UrlRespInterface;
import com.eltalor.tools.LoggerEx;
import com.google.gson.Gson;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.page.bianming.AdapterBianMing;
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

public class MainFragmentFour extends RxLazyFragment {

    /**
     * Reads newsList directly; the RecyclerView holds the header/footer wrapper around it, so
     * change notifications go to the wrapper.
     */
    private AdapterBianMing mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    public Activity mActivity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached on attach, before any view is created.
        mActivity = getActivity();
    }
    /**
     * 高德key
     */
    public static final String A_MAP_KEY = "YOUR_AMAP_KEY";
    /**
     * 刷新控件
     */
    @BindView(R.id.public_swip)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * recyclerView
     */
    @BindView(R.id.public_recycler)
    RecyclerView recyclerView;

    @BindView(com.smart.heishui.R.id.home_top_title)
    TextView title;

    @BindView(com.smart.heishui.R.id.tv_today_weather_value)
    TextView tv_today_value;

    @BindView(com.smart.heishui.R.id.tv_today_weather_des)
    TextView tv_today_des;

    @BindView(com.smart.heishui.R.id.tv_tomorrow_weather_value)
    TextView tv_tomorrow_value;

    @BindView(com.smart.heishui.R.id.tv_tomorrow_weather_des)
    TextView tv_tomorrow_des;

    /**
     * The same list object is handed to AdapterBianMing, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();
    /**
     * 通道名
     */
    private String name = "";
    /**
     * Called by newInstance before the view exists; the value is shown in the title in
     * finishCreateView.
     */
    public void setName(String name){
        this.name = name;
    }
    public static MainFragmentFour newInstance(int id, Boolean isMulti, String name) {
        MainFragmentFour newFragment = new MainFragmentFour();
        newFragment.setMulti(isMulti);
        newFragment.setName(name);
        return newFragment;
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.main_fragment_four;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView must come before loadData, because finishLoadData notifies
        // mHeaderFooterViewAdapter, which is null until then.
        initWeatherData();
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        title.setText(name);
    }

    @Override
    protected void loadData() {
        // Each request is signed fresh: a new random UUID, the current time string, and
        // StringUtil.md5 over the time joined with the app's api token, with the uuid as its
        // second argument.
        String times = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String UUIDToken = UUID.randomUUID().toString();
        map.put("uuid", UUIDToken);
        String Token = StringUtil.md5(times + MyApplication.getInstance().getApitoken(), UUIDToken);
        map.put("apitoken", Token);
        map.put("time", times);

        RetrofitHelper.getIndexAPI()
                .getmultilist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Only status 1 replaces the items; any other status keeps the old
                                // list, but finishLoadData still runs so the refresh spinner
                                // stops.
                                if (o != null && ((BianMingData) o).getStatus() == 1) {
                                    newsList.clear();
                                    newsList.addAll(((BianMingData) o).getData());
                                }
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the spinner stops, the base class shows its failure
                                // state and the progress bar is hidden.
                                finishLoadData();
                                showLoadFail();
                                hideProgressBar();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    @Override
    protected void finishLoadData() {
        // The null check covers a call after the bound views have been cleared.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The wrapper is notified rather than mAdapter, because the wrapper is what the
        // RecyclerView displays.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdapterBianMing(recyclerView, newsList);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        recyclerView.setAdapter(mHeaderFooterViewAdapter);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        // A pull reloads the whole list through loadData; loadMoreData is empty, so there is no
        // paging.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    public void initWeatherData() {
        // The request goes to the map host's weather path. The indexed arguments put A_MAP_KEY into
        // key= and "黑水", URL-encoded, into city=. extensions=all asks for the forecast whose
        // casts are read in initViewWeather.
        String url = String.format(BaseUrls.AMAP_URL + "/v3/weather/weatherInfo?extensions=all&city=%2$s&key=%1$s", A_MAP_KEY, Uri.encode("黑水"));
        URLGETHtml.getInstance()
                .setUrlRespInterface(new UrlRespInterface() {
                    @Override
                    public void setResp(String html) {
                        // Logs the raw response body.
                        LoggerEx.eLogText("web平台：" + html);
                        AmapRes amapRes = new Gson().fromJson(html, AmapRes.class);
                        // status is compared as the string "1"; any other value leaves the weather
                        // views unchanged.
                        if(amapRes.getStatus().equals("1")){
                            initViewWeather(amapRes);
                        }
                    }
                }).loadUrl(url);
        // the key is masked so it never reaches the log
        LoggerEx.eLogText(url.replace(A_MAP_KEY, "***"));
    }

    public void initViewWeather(AmapRes amapRes){
        // Each guard returns early on a missing level: the forecasts list, its first forecast, or
        // that forecast's casts.
        if(amapRes.getForecasts() == null) return;
        if(amapRes.getForecasts().get(0) == null) return;
        if(amapRes.getForecasts().get(0).getCasts() == null) return;
        // Casts are read by position: index 0 is today and index 1 is tomorrow.
        AmapAllBean today = amapRes.getForecasts().get(0).getCasts().get(0);
        AmapAllBean tomorrow = amapRes.getForecasts().get(0).getCasts().get(1);
        if(today != null){
            // Night temperature comes first, then day, in the pattern night/day followed by a
            // degree sign.
            tv_today_value.setText(ConvertToString.stringToGetTextJoint("%1$s/%2$s°", today.getNighttemp(), today.getDaytemp()));
            // Night weather comes first, then day; for example, night "Cloudy" and day "Sunny"
            // give "Cloudy/Sunny".
            tv_today_des.setText(String.format("%1$s/%2$s", today.getNightweather(), today.getDayweather()));
        }
        if(tomorrow != null){
            tv_tomorrow_value.setText(ConvertToString.stringToGetTextJoint("%1$s/%2$s°", tomorrow.getNighttemp(), tomorrow.getDaytemp()));
            tv_tomorrow_des.setText(String.format("%1$s/%2$s", tomorrow.getNightweather(), tomorrow.getDayweather()));
        }
    }
}

/*
 * Shows a single location on a Baidu map, taken from the starting intent, and keeps an address
 * bubble open over its marker. initViews reads the coordinates and address, centres the map there,
 * adds one marker and opens the bubble at once. onMarkerClick and onGetReverseGeoCodeResult reopen
 * the bubble through showInfoWindow, which together with hideInfoWindow keeps curShowMessageMarker
 * pointing at the marker whose bubble is showing. The bubble view and its text view are inflated
 * once and reused, and address is the text they show. Activity resume, pause and destroy are
 * forwarded to the MapView.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class LocatActivity extends RxBaseActivity implements BDLocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener {
    private LocationClient mLocationClient;
    @BindView(R.id.bmapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor BD_locat;//定位图标
    /**
     * Every MarkerOptions added to the map is kept here; only initViews adds one.
     */
    List<MarkerOptions> options = new ArrayList<MarkerOptions>();
    private GeoCoder mSearch = null;
    /**
     * Marker whose bubble is open, or null after hideInfoWindow; it is the marker that
     * onGetReverseGeoCodeResult reopens.
     */
    private Marker curShowMessageMarker;
    /**
     * Bubble layout inflated once in initViews and shared by every InfoWindow; useraddr is its
     * address text.
     */
    private View infowindow;
    private TextView useraddr;
    private List<Marker> ReporterMarkers= new ArrayList<Marker>();
   @BindView(R.id.map_bak)
    ImageView map_bak;
    @BindView(R.id.map_mylocat)
    ImageView map_mylocat;
    @BindView(R.id.map_reload)
    ImageView map_reload;
    private String address;
    /**
     * Both stay 0 unless the intent supplies them, which centres the map at latitude 0, longitude
     * 0.
     */
    private double latitude = 0, longitude = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_locat;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Latitude comes from the double extra named send_int and longitude from send_float, each
        // defaulting to 0; the address text defaults to an empty string.
        latitude = getIntent().getExtras().getDouble("send_int", 0);
        longitude = getIntent().getExtras().getDouble("send_float", 0);
        address = getIntent().getExtras().getString("send_string", "");
        map_bak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mBaiduMap = mMapView.getMap();
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom level 15 centred on the received point, applied before the marker is added.
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(this);
        BD_locat = BitmapDescriptorFactory.fromResource(R.drawable.self);
        loadData();
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // Inflated with a null parent because the map shows it inside an InfoWindow rather than in
        // a view group.
        infowindow = LayoutInflater.from(this).inflate(R.layout.locatemap_info_layout, null);
        useraddr=infowindow.findViewById(R.id.user_addr);
        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(BD_locat).title(address);
        options.add(markerOption);
        Marker marker  = (Marker) mBaiduMap.addOverlay(markerOption);
        ReporterMarkers.add(marker);
        // Opening the bubble here also records marker as curShowMessageMarker, so a click on it
        // is then ignored by onMarkerClick.
        showInfoWindow(marker);
    }


    /**
     * 我的位置获取
     */
    private void locationMyAddress() {
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationClient.registerLocationListener(this);
        // Requests bd09ll coordinates with address details and GPS on and caching off; fixes are
        // delivered to onReceiveLocation.
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.disableCache(true);//禁止启用缓存定位
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开gps
        option.setIsNeedAltitude(false);//设置是否需要返回海拔高度信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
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
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        BD_locat.recycle();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Both branches return true, reporting the click as handled, so a second click on the
        // marker already showing its bubble does nothing.
        if (curShowMessageMarker == marker) {
            // 已在展示的标记不再处理
            return true;
        } else {
            // Stored before showInfoWindow runs, so the hideInfoWindow call inside it acts on this
            // clicked marker; showInfoWindow stores it again at its end.
            curShowMessageMarker = marker;
            showInfoWindow(marker);
            return true;
        }
    }

    /*
     * 展示气泡
     */
    private void showInfoWindow(Marker marker) {
        // Closing any open bubble first keeps at most one bubble on the map; it also clears
        // curShowMessageMarker, which is why marker is stored again at the end.
        hideInfoWindow();
        // -150 is the vertical offset of the bubble from the marker's position.
        InfoWindow infoWindow = new InfoWindow(infowindow,marker.getPosition(),-150);
        // The text is set from address each time, so a changed address shows the next time the
        // bubble opens.
        useraddr.setText(address);
        mBaiduMap.showInfoWindow(infoWindow);
        curShowMessageMarker = marker;
    }

    /**
     * Returns the parsed value, or -1 when s is null or not a decimal int, so a real input of -1
     * looks the same as a failure.
     */
    public int parseInt(String s) {
        int i = -1;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /*
     * 隐藏气泡
     * */
    private void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
        // Makes the previous marker visible again and forgets it; with no marker stored only the
        // map bubble is closed.
        if (null != curShowMessageMarker) {
            curShowMessageMarker.setVisible(true);
            curShowMessageMarker = null;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null result or any error code the bubble is reopened with the address it already
        // had.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //没有检索到结果
            ToastHelper.showToastShort("抱歉，地址未找到");
            showInfoWindow(curShowMessageMarker);
        } else {
            //地址信息
            address=result.getAddress();
            useraddr.setText(address);
            showInfoWindow(curShowMessageMarker);
        }

    }
}

/*
 * A screen for choosing a place. It takes the newest last-known fix from the enabled location
 * providers as coordinates and shows them. On confirm it returns them with the typed address to
 * the caller under result code 2. The map view only receives the activity's lifecycle calls.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

/**
 * 选择位置：以本机最近一次定位为坐标，用户填写地址，确定后以结果码 2 带回
 * "latitude"、"longitude"、"address"
 */
public class BDMapActivity extends RxBaseActivity {
    public static final int RESULT_LOCATION = 2;
    private MapView mMapView;
    private EditText mAddress;
    /**
     * Both stay 0 when no provider has a last-known fix or permission is missing, and 0 is then
     * what gets returned.
     */
    private double latitude = 0, longitude = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdmap;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.bmapView);
        mAddress = findViewById(R.id.map_address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.map_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = mAddress.getText().toString().trim();
                // A blank address blocks the result: the toast asks for one and the screen stays
                // open.
                if (address.length() == 0) {
                    ToastHelper.showToastShort("请填写地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                data.putExtra("address", address);
                // The caller must match RESULT_LOCATION, not RESULT_OK, to read these extras.
                setResult(RESULT_LOCATION, data);
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Keeps the fix with the newest timestamp across all enabled providers and skips
            // providers that have none.
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
        ((TextView) findViewById(R.id.map_latlng)).setText("纬度 " + latitude + "  经度 " + longitude);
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
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}

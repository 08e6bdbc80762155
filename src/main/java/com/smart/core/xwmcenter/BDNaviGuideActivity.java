/*
 * Shows the destination coordinates taken from the launching intent. When the start button is
 * pressed, it hands them to whichever installed app handles a geo: URI. The two coordinate strings
 * are filled once in initViews and read later by the start button's click listener.
 */
package com.smart.core.xwmcenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

/**
 * 导航到目的地：显示 "latitude"、"longitude"，交给本机地图应用（geo: 链接）导航
 */
public class BDNaviGuideActivity extends RxBaseActivity {
    /**
     * Kept as text exactly as received. They stay empty when the intent has no extras, and become
     * the text "null" when extras exist without the key, because String.valueOf turns a null
     * object into "null".
     */
    private String latitude = "", longitude = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdnavi_guide;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitude = String.valueOf(extras.get("latitude"));
            longitude = String.valueOf(extras.get("longitude"));
        }
        ((TextView) findViewById(R.id.navi_target)).setText("目的地：纬度 " + latitude + "  经度 " + longitude);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.navi_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For latitude 29.5 and longitude 108.3 this builds
                    // geo:29.5,108.3?q=29.5,108.3, which repeats the point as the query part of
                    // the URI.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToastShort("没有可用的地图应用");
                }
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
}

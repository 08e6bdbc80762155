/*
 * Hands video recording to the app that answers the system video-capture intent, then returns a
 * file path to the caller. initViews launches the capture once, and onActivityResult turns the
 * returned Uri into a path through pathOf. The activity finishes in every outcome, and it sets
 * result code 3 with the path only after a successful capture.
 */
package com.smart.core.videocut;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

/**
 * 拍摄视频：交给系统相机录制，结果码 3 带回 "url"（视频文件路径）
 */
public class VideoCameraActivity extends RxBaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    @BindView(R.id.jcameraview)
    JCameraView mJCameraView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Skips launching when the activity is recreated, so a capture that is already running is
        // not started a second time.
        if (savedInstanceState != null) return;
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If no app can handle the intent, a toast is shown and the activity closes without
        // setting a result.
        if (capture.resolveActivity(getPackageManager()) == null) {
            ToastHelper.showToastShort("没有可用的相机");
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or getting back no Uri, leaves the result unset, and the activity just
        // finishes.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent();
            intent.putExtra("url", pathOf(data.getData()));
            setResult(3, intent);
        }
        finish();
    }

    private String pathOf(Uri uri) {
        // A file Uri already carries the path. Any other Uri is looked up in the media store's
        // data column, and the Uri text is returned when that query gives nothing.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
            } finally {
                cursor.close();
            }
        }
        return uri.toString();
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

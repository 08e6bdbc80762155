package com.smart.core.zxing.android;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.core.zxing.bean.ZxingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 扫码: 首页/我的 以 zxingConfig 打开扫码页, 相机交来一帧含二维码的画面, 结果以 codedContent 返回. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    @Test
    public void frameWithQrCodeReturnsItsTextToTheCaller() throws Exception {
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("zxingConfig", config);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode("https://news.example/Show/news?infoid=42", BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(size, size);
        camera.setParameters(params);

        activity.onPreviewFrame(nv21, camera);
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("https://news.example/Show/news?infoid=42", shadowOf(activity).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(64, 64);
        camera.setParameters(params);
        activity.onPreviewFrame(new byte[64 * 64 * 3 / 2], camera);
        assertFalse(waitFor(activity::isFinishing, 300));
        // the camera goes on sending frames; one that holds a code is read
        BitMatrix code = new QRCodeWriter().encode("42", BarcodeFormat.QR_CODE, 64, 64);
        byte[] frame = new byte[64 * 64 * 3 / 2];
        for (int i = 0; i < 64 * 64; i++) frame[i] = (byte) (code.get(i % 64, i / 64) ? 0 : 255);
        assertTrue(waitFor(() -> {
            activity.onPreviewFrame(frame, camera);
            return activity.isFinishing();
        }, 5000));
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("codedContent"));
    }
}

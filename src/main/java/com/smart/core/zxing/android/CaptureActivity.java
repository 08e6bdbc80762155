/*
 * Runs a full-screen camera preview built in code, passes preview frames one at a time to a ZXing
 * reader on a background thread, and returns the first decoded text to the caller. The camera can
 * only open once the permission is granted and the preview surface is valid, so onResume, the
 * permission callback and surfaceCreated each try to open it, and openCamera ignores repeat calls.
 * The decode thread lives from onResume to onPause, while the camera is closed on pause or when
 * the surface goes away. The decoding flag keeps at most one frame in work, and the done flag
 * makes the result handling happen once.
 */
package com.smart.core.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.smart.core.zxing.bean.ZxingConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码页: 相机预览帧交给 zxing 解码, 识别到后按设置响一声/震动, 以 "codedContent" 返回结果并关闭.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Extra key under which the decoded text is returned in the result intent.
     */
    public static final String CODED_CONTENT = "codedContent";
    /**
     * Matches the answer to the camera permission request in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x3c1;

    private ZxingConfig config;
    private SurfaceView surfaceView;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the main thread when a frame is handed off and cleared on the decode thread when it
     * finishes, hence volatile. While it is true, new preview frames are dropped rather than
     * queued.
     */
    private volatile boolean decoding = false;
    /**
     * Becomes true on the first decoded result, after which later frames and any result already
     * posted are ignored.
     */
    private boolean done = false;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("zxingConfig");
        // A missing or foreign extra falls back to the default settings, where beep and vibration
        // are both on.
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time per frame for better accuracy, and CHARACTER_SET makes ZXing
        // read text bytes as UTF-8 when the code itself does not say.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView hint = new TextView(this);
        hint.setText("将二维码放入取景框内, 即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(pad, pad, pad, pad * 3);
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else if (surfaceView.getHolder().getSurface().isValid()) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released first so no new frames arrive, then quit discards any decode work
        // still queued on the thread.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty result array, which occurs when the request is interrupted, counts as a denial
        // and closes the page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (surfaceView.getHolder().getSurface().isValid()) {
                openCamera(surfaceView.getHolder());
            }
        } else {
            Toast.makeText(this, "请授予相机权限, 否则无法扫码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview needs the surface, so the camera is released whenever the surface goes.
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Makes the several opening paths harmless when more than one of them fires.
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera; Camera.open returns null when the device has
            // none.
            camera = Camera.open();
            if (camera == null) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                return;
            }
            Camera.Parameters params = camera.getParameters();
            // Continuous focus is set only when listed as supported, since setParameters with an
            // unsupported mode throws.
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            // Rotates only the on-screen preview for portrait use; the bytes given to
            // onPreviewFrame stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure during setup releases a half-opened camera so a later attempt starts
            // fresh.
            closeCamera();
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames are dropped while one is being decoded, after a result, or before the decode
        // thread exists, so work never piles up.
        if (decoding || done || decodeHandler == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                // Cleared before the result is posted, so the next frame may start decoding. The
                // done flag then keeps a second result from counting.
                decoding = false;
                if (text != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDecoded(text);
                        }
                    });
                }
            }
        });
    }

    /** 解一帧 NV21 预览图, 识别不到返回 null. */
    String decode(byte[] yuv, int width, int height) {
        try {
            // Uses the whole frame as the crop. The first width times height bytes of an NV21
            // frame are the luminance plane, e.g. 921600 bytes for 1280x720.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            // When no code is found ZXing throws, which the catch below turns into null.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // decodeWithState keeps state across calls, so it is cleared after every attempt.
            reader.reset();
        }
    }

    void onDecoded(String text) {
        if (done) {
            return;
        }
        done = true;
        if (config.isPlayBeep()) {
            // Volume 80 on ToneGenerator's 0 to 100 scale.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // Releases the generator 300 ms later, after the 150 ms beep has played.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, 300);
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, text);
        setResult(111, data); // 首页/我的 以结果码 111 接收
        finish();
    }
}

/*
 * Download progress dialog with a caller-supplied layout; the back key cannot dismiss it. onCreate
 * binds the title, size text, cancel button, icon and NumberProgressBar. setMaxSize must be called
 * before setProgress: it records the total bytes and starts the icon flashing. Each setProgress
 * call shows "current/max" in MB and a percentage, and at exactly 100 sets a completion title and
 * stops the animation.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.AnimHelper;
import com.smart.heishui.R;

public class SmartProgressDialog extends Dialog implements View.OnClickListener {
    private TextView title;
    private TextView cacel;
    private TextView size;
    private OnOkCancelListener onCallBackListener;
    private int layoutId;
    private ImageView dialog_download;
    private String mNumberFormat;
    private long mMaxSize = 0;
    private NumberProgressBar mProgressBar;

    public SmartProgressDialog(Context context, int layoutId, OnOkCancelListener onCallBackListener) {
        super(context, R.style.dialog);
        this.layoutId = layoutId;
        this.onCallBackListener = onCallBackListener;
        // Example: 3.5 MB of 10 MB renders as "3.50M/10.00M".
        mNumberFormat = "%1.2fM" + "/" + "%2.2fM";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        title = (TextView) findViewById(R.id.dialog_alert);
        size = (TextView) findViewById(R.id.size);
        cacel = (TextView) findViewById(R.id.dialog_cancel);
        cacel.setOnClickListener(this);
        dialog_download = (ImageView) findViewById(R.id.dialog_download);
        mProgressBar = (NumberProgressBar) findViewById(R.id.numberbar);
        // Not cancelable, so the dialog closes only through whatever the listener does on cancel.
        setCancelable(false);
    }

    /**
     * set dialog title
     *
     * @param s
     */
    public void setTitle(String s) {
        title.setText(s);
    }

    /**
     * set dialog title
     *
     * @param rid
     */
    @Override
    public void setTitle(int rid) {
        title.setText(rid);
    }

    public void setMaxSize(long maxSize) {
        mMaxSize = maxSize;
        AnimHelper.startFlashing(dialog_download, true, 0);
    }

    public void setProgress(long currentSize) {
        // Example: 5242880 of 10485760 bytes shows "5.00M/10.00M", and progress is (int)(0.5 *
        // 100) = 50.
        double mCurrentSize = (double) currentSize / (1024 * 1024);
        double maxSize = (double) mMaxSize / (1024 * 1024);
        size.setText(String.format(mNumberFormat, mCurrentSize, maxSize));
        // If mMaxSize is 0, the float division gives NaN (progress 0) or Infinity (progress
        // Integer.MAX_VALUE), so completion never triggers.
        int progress = (int) (((float) currentSize / mMaxSize) * 100);
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
        // Only an exact 100 counts. Truncation turns 99.9% into 99, so completion needs
        // currentSize to equal mMaxSize.
        if (progress == 100) {
            setTitle("下载完成");
            dialog_download.clearAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                onCallBackListener.onCancel();
                break;
            case R.id.dialog_ok:
                onCallBackListener.onOk();
                break;
        }
    }

}

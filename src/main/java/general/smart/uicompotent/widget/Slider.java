/*
 * Fixes the range at MAX and reports a value only when the user lifts the thumb, not during the
 * drag. The tracking flag, set between the start and stop of a touch, makes setValue ignore
 * playback updates while the user drags, so the thumb is not pulled back.
 */
package general.smart.uicompotent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 播放进度条，取值 0~1000（千分比）；用户拖动结束时回调 onValueChanged
 */
public class Slider extends AppCompatSeekBar {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public static final int MAX = 1000;

    private OnValueChangedListener listener;
    private boolean tracking;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX);
        // Installed through super; a later setOnSeekBarChangeListener call would replace this
        // listener and stop both the callback and the tracking flag.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (listener != null) {
                    listener.onValueChanged(seekBar.getProgress());
                }
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 播放中更新进度；用户正在拖动时不覆盖
     */
    public void setValue(int value) {
        if (!tracking) {
            setProgress(value);
        }
    }
}

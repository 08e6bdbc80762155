/*
 * Transparent surface, drawn above other windows, that scrolls text items from right to left. add
 * places an item on one of five rows and posts run. Each run frame clears the canvas, moves every
 * item left by its speed, drops items fully past the left edge, draws the rest, and reposts itself
 * about every 16 ms while any remain. items is guarded by its own lock, and ready stops frames
 * while no surface exists.
 */
package com.smart.page.tuwenlive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 弹幕层：加入的文字从右向左移过，移出左边后丢弃
 */
public class mSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private final List<mText> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set and cleared by the surface callbacks; frames and posts are skipped while it is false.
     */
    private boolean ready = false;
    /**
     * Counter that spreads items over five rows in turn.
     */
    private int line = 0;

    public mSurfaceView(Context context) {
        this(context, null);
    }

    public mSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void add(mText text) {
        if (text == null || text.getText() == null) return;
        synchronized (items) {
            // NaN marks an item that has not been placed yet. The first frame sets x to the view
            // width, which may still be unknown when add is called.
            text.x = Float.NaN;
            // y = (line % 5 + 1) × (size + 10). With size 30, the fifth item gets 5 × 40 = 200,
            // and the sixth goes back to 40.
            text.y = (line++ % 5 + 1) * (text.getSize() + 10);
            items.add(text);
        }
        if (ready) {
            // Removing any pending run before posting keeps a single frame loop instead of several
            // running in parallel.
            removeCallbacks(this);
            post(this);
        }
    }

    @Override
    public void run() {
        if (!ready) return;
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas returns null when the surface is not valid; the loop then stops until add or
        // surfaceCreated posts again.
        if (canvas == null) return;
        boolean more;
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            synchronized (items) {
                Iterator<mText> it = items.iterator();
                while (it.hasNext()) {
                    mText t = it.next();
                    if (Float.isNaN(t.x)) t.x = getWidth();
                    // Moves at least 1 px per frame, so an item with speed 0 or below still leaves
                    // the screen.
                    t.x -= Math.max(1, t.getSpeed());
                    paint.setColor(t.getColor());
                    paint.setTextSize(t.getSize());
                    // An item is dropped only once its right edge, x plus the text width, has
                    // passed 0.
                    if (t.x + paint.measureText(t.getText()) < 0) {
                        it.remove();
                    } else {
                        canvas.drawText(t.getText(), t.x, t.y, paint);
                    }
                }
                more = !items.isEmpty();
            }
        } finally {
            // The canvas is always posted, so the surface is not left locked if drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
        // 16 ms gives about 60 frames a second.
        if (more) postDelayed(this, 16);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Items added before the surface existed start moving from this first frame.
        ready = true;
        post(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ready = false;
        removeCallbacks(this);
    }
}

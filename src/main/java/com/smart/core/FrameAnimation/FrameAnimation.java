/*
 * Plays image resources as frames. A builder fixes resource ids, per-frame delay and looping.
 * start posts the next runnable on a main-looper handler. Each run decodes the current resource,
 * hands it to the listener and reposts itself after duration. Past the last frame it wraps to 0
 * when looping, or else clears running and calls onFinish. stop cancels the pending run.
 */
package com.smart.core.FrameAnimation;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * 逐帧播放一组图片资源，按固定间隔把每帧交给监听者
 */
public class FrameAnimation {
    private final Resources resources;
    private final int[] resIds;
    private final int duration;
    private final boolean loop;
    /**
     * Bound to the main looper, so listener calls arrive on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnImageLoadListener listener;
    /**
     * Index of the next frame to deliver.
     */
    private int index;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // With 3 frames and no loop, runs at indexes 0, 1 and 2 deliver frames, and the run at
            // index 3 calls onFinish one duration after the last frame.
            if (index >= resIds.length) {
                if (!loop) {
                    running = false;
                    if (listener != null) listener.onFinish();
                    return;
                }
                index = 0;
            }
            if (listener != null) {
                // Each frame is decoded afresh on every pass, and only when a listener is set; the
                // index moves on either way.
                listener.onImageLoad(new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, resIds[index])));
            }
            index++;
            handler.postDelayed(this, duration);
        }
    };

    private FrameAnimation(FrameAnimationBuilder b) {
        resources = b.resources;
        resIds = b.resIds;
        duration = b.duration;
        loop = b.loop;
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while running is ignored; after stop or finish it begins again at frame
        // 0.
        if (running) return;
        running = true;
        index = 0;
        handler.post(next);
    }

    public void stop() {
        running = false;
        // Clearing running also halts a run already dequeued.
        handler.removeCallbacks(next);
    }

    public static class FrameAnimationBuilder {
        private final Resources resources;
        private int[] resIds = new int[0];
        /**
         * Default delay of 100 milliseconds per frame.
         */
        private int duration = 100;
        private boolean loop;

        public FrameAnimationBuilder(Resources resources) {
            this.resources = resources;
        }

        public FrameAnimationBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public FrameAnimationBuilder setResIds(int[] resIds) {
            // The array is kept as given.
            this.resIds = resIds;
            return this;
        }

        public FrameAnimationBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public FrameAnimation build() {
            return new FrameAnimation(this);
        }
    }
}

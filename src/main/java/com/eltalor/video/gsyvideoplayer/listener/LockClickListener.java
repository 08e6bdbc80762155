/*
 * Called by the player's lock button after it flips the locked flag.
 */
package com.eltalor.video.gsyvideoplayer.listener;

import android.view.View;

/**
 * 全屏锁定按钮点击，lock 为点击后的锁定状态
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}

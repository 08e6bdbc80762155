/*
 * Has one abstract callback with no arguments, so every subclass must supply singleTap.
 */
package com.smart.core.listener;

/**
 * 看图页单击图片回调.
 */
public abstract class SingleTapListener {

    public abstract void singleTap();
}

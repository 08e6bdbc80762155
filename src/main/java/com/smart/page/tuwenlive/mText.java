/*
 * Plain data for one scrolling item. x and y are package-visible so that mSurfaceView can move it;
 * add resets x to NaN and sets y from a row slot, so the initial -1 is replaced.
 */
package com.smart.page.tuwenlive;

/**
 * 一条弹幕：文字、移动速度、颜色、字号
 */
public class mText {
    private String text;
    private int speed;
    private int color;
    private int size;
    float x = -1;
    float y;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

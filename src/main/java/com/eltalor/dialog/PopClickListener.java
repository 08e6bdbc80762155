package com.eltalor.dialog;

import android.view.View;

/**
 * 对dialog弹出窗内部控件进行事件绑定时，需要将内部控件与接口联动
 */
public interface PopClickListener {
    /**
     * 封装。将Dialog内部的任意View都能纳入onClickListener事件监听
     */
    void popClick(View view);

    /**
     * 封装。将Dialog内部的任意View都能纳入onClickListener事件监听
     */
    void popClick(View view, String path);
}

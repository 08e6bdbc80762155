/*
 * Callback contract for a tapped row, passing the clicked view and the row's position.
 */
package com.smart.page.adapter.section;

import android.view.View;

/**
 * 自定义条目点击监听---
 */
public interface OnItemClickListener {

    public void onItemClick(View view, int postion);
}

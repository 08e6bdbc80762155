/*
 * Callback contract for deleting a row, passing the view and the row's position.
 */
package com.smart.page.adapter.section;

import android.view.View;

/**
 * 自定义条目删除监听---
 */
public interface OnItemDeleteListener {

    public void onItemDelete(View view, int postion);
}

/*
 * Holds a Toolbar and its ActionBar so callers can fill the custom title, back and menu TextViews
 * inside the toolbar, attach click handlers to them, and turn off the up arrow.
 */
package com.smart.core.videocut;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.smart.heishui.R;

public class ToolbarHelper {

    private Toolbar mToolbar;
    private ActionBar mActionBar;

    public ToolbarHelper(Toolbar mToolbar, ActionBar mActionBar) {
        this.mToolbar = mToolbar;
        this.mActionBar = mActionBar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    //设置Title
    public void setTitle(String title) {
        // Each setter looks its TextView up by id on every call, so the toolbar's layout must
        // contain that id or setText fails on a null view.
        TextView tvToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(title);
    }

    //设置Back
    public void setBack(String back, View.OnClickListener onClickListener) {
        TextView tvToolbarBack = (TextView) mToolbar.findViewById(R.id.toolbar_back);
        tvToolbarBack.setText(back);
        // The same listener replaces any handler set on this view by an earlier call.
        tvToolbarBack.setOnClickListener(onClickListener);
    }

    //设置menu文字
    public void setMenuTitle(String menuTitle, View.OnClickListener onClickListener) {
        TextView tvToolbarMenuTitle = (TextView) mToolbar.findViewById(R.id.toolbar_menu_title);
        tvToolbarMenuTitle.setText(menuTitle);
        tvToolbarMenuTitle.setOnClickListener(onClickListener);
    }

    //隐藏返回箭头
    public void hideBackArrow() {
        // Affects only the ActionBar's up arrow; text set through setBack is left as it is.
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }
}

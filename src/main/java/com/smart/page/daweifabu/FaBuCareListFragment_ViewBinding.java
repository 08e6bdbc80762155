/*
 * Binds FaBuCareListFragment's views and wires three click targets. The views are its list,
 * progress circle, swipe-refresh layout, login and tip views, and the expandable more-accounts
 * area. onc calls setOnc, the drop layout calls setDropAccount, and the add button calls
 * setAddAccount; none of these handlers is passed the clicked view. unbind nulls every field,
 * removes the three listeners and throws on a second call.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class FaBuCareListFragment_ViewBinding implements Unbinder {
    private FaBuCareListFragment target;

    /**
     * The View fields keep the three click targets so unbind can detach them.
     */
    private View view751;

    private View view766;

    private View view759;

    public FaBuCareListFragment_ViewBinding(final FaBuCareListFragment target, View source) {
        this.target = target;

        View view;
        // Field names differ from ids here; for example, mRecyclerView comes from R.id.recycle.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        // The progress and refresh ids come from the com.smart.page R class.
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // loginview and tipview stay plain Views, with no type check.
        target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
        target.tipview = Utils.findRequiredView(source, R.id.tipview, "field 'tipview'");
        // onc is found once, stored as an ImageView and also made clickable.
        view = Utils.findRequiredView(source, R.id.onc, "field 'onc' and method 'setOnc'");
        target.onc = Utils.castView(view, R.id.onc, "field 'onc'", ImageView.class);
        view751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnc();
            }
        });
        // These four fields make up the expandable more-accounts area, tied to ids that use other
        // names.
        target.layout_Expend = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'layout_Expend'", RelativeLayout.class);
        target.recyc_Expend = Utils.findRequiredViewAsType(source, R.id.recycle_fa_bu_more, "field 'recyc_Expend'", RecyclerView.class);
        target.tv_Expend = Utils.findRequiredViewAsType(source, R.id.tv_fa_bu_more_drop, "field 'tv_Expend'", AppCompatTextView.class);
        target.iv_Expend = Utils.findRequiredViewAsType(source, R.id.iv_fa_bu_more_drop, "field 'iv_Expend'", AppCompatImageView.class);
        // The drop layout is only a click target and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.layout_fa_bu_more_drop, "method 'setDropAccount'");
        view766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDropAccount();
            }
        });
        // The add-account button is also click-only.
        view = Utils.findRequiredView(source, R.id.fabu_account_add, "method 'setAddAccount'");
        view759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAddAccount();
            }
        });
    }

    @Override
    public void unbind() {
        FaBuCareListFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten view fields are cleared, so the fragment must not touch them after unbind.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.loginview = null;
        target.tipview = null;
        target.onc = null;
        target.layout_Expend = null;
        target.recyc_Expend = null;
        target.tv_Expend = null;
        target.iv_Expend = null;

        // Each listener captures the fragment, so it is removed before the view reference is
        // dropped.
        view751.setOnClickListener(null);
        view751 = null;
        view766.setOnClickListener(null);
        view766 = null;
        view759.setOnClickListener(null);
        view759 = null;
    }
}

/*
 * Connects SupplyGoodsInfoActivity's annotated fields to views found under a root view and sends
 * clicks on the address row and the back button to the activity's onViewClicked. The one-argument
 * constructor uses the activity window's decor view as the root, so the layout must already be
 * set. unbind reverses the wiring and may be called only once.
 */
package com.smart.core.saleandsupply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

import general.smart.uicompotent.bannerpic.BannerPicView;

public class SupplyGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as released, so a second unbind throws.
   */
  private SupplyGoodsInfoActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View view2131297739;

  private View view2131296754;

  @UiThread
  public SupplyGoodsInfoActivity_ViewBinding(SupplyGoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyGoodsInfoActivity_ViewBinding(final SupplyGoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is missing from the layout or has a different
    // type, so a layout change fails at binding time.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.news_head_banner, "field 'bannerView'", BannerPicView.class);
    target.supply_good_name = Utils.findRequiredViewAsType(source, R.id.supply_good_name, "field 'supply_good_name'", TextView.class);
    target.supply_good_time = Utils.findRequiredViewAsType(source, R.id.supply_good_time, "field 'supply_good_time'", TextView.class);
    target.supply_good_count = Utils.findRequiredViewAsType(source, R.id.supply_good_count, "field 'supply_good_count'", TextView.class);
    target.supply_good_quality = Utils.findRequiredViewAsType(source, R.id.supply_good_quality, "field 'supply_good_quality'", TextView.class);
    target.supply_good_addr = Utils.findRequiredViewAsType(source, R.id.supply_good_addr, "field 'supply_good_addr'", TextView.class);
    target.supply_good_des = Utils.findRequiredViewAsType(source, R.id.supply_good_des, "field 'supply_good_des'", TextView.class);
    target.supply_good_contact = Utils.findRequiredViewAsType(source, R.id.supply_good_contact, "field 'supply_good_contact'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.supply_good_phone, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.supply_addrview, "method 'onViewClicked'");
    view2131297739 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsinfo_back, "method 'onViewClicked'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyGoodsInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.supply_good_name = null;
    target.supply_good_time = null;
    target.supply_good_count = null;
    target.supply_good_quality = null;
    target.supply_good_addr = null;
    target.supply_good_des = null;
    target.supply_good_contact = null;
    target.mRecyclerView = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}

/*
 * Binds `RecordInfoActivity`'s annotated fields to views in the given root, or by default in the
 * window's decor view. `back` and `goods_linear` use `findRequiredView`, with no type check,
 * because they are declared as plain Views. The others are checked with `findRequiredViewAsType`,
 * and a missing id throws. Ids come from three different R classes, matching the annotations on
 * the activity.
 */
package com.smart.core.creditshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

import general.smart.uicompotent.banner.BannerView;

public class RecordInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`, which uses the null value to reject a second call.
   */
  private RecordInfoActivity target;

  public RecordInfoActivity_ViewBinding(RecordInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordInfoActivity_ViewBinding(RecordInfoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from the Butter Knife library's R class, not the app's.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_head_banner, "field 'bannerView'", BannerView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_title, "field 'goods_title'", TextView.class);
    target.goods_status = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_status, "field 'goods_status'", TextView.class);
    target.goods_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_time, "field 'goods_time'", TextView.class);
    target.goods_points = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_points, "field 'goods_points'", TextView.class);
    target.goods_amount = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_amount, "field 'goods_amount'", TextView.class);
    target.goods_numbers = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.goods_numbers, "field 'goods_numbers'", TextView.class);
    target.goods_linear = Utils.findRequiredView(source, com.smart.heishui.R.id.goods_linear, "field 'goods_linear'");
  }

  @Override
  public void unbind() {
    RecordInfoActivity target = this.target;
    // Fails on a repeated `unbind` before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.bannerView = null;
    target.goods_title = null;
    target.goods_status = null;
    target.goods_time = null;
    target.goods_points = null;
    target.goods_amount = null;
    target.goods_numbers = null;
    target.goods_linear = null;
  }
}

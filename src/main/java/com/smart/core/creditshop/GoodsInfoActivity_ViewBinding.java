/*
 * Binds `GoodsInfoActivity`'s annotated view fields to views from the layout, in the Butter Knife
 * binder form. The one-argument constructor searches the window's decor view, and the two-argument
 * form searches any given root. Each lookup uses `findRequiredViewAsType`, which throws if the id
 * is missing or the view has another type. `unbind` nulls every bound field and may run only once.
 */
package com.smart.core.creditshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

import general.smart.uicompotent.banner.BannerView;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. `unbind` sets it to null, and a later call sees that null.
   */
  private GoodsInfoActivity target;

  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    this.target = target;

    // The order of these assignments does not matter, since each field is looked up independently
    // by id.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.goods_head_banner, "field 'bannerView'", BannerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", GradationScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_good_detail, "field 'llTitle'", RelativeLayout.class);
    target.tvGoodTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_title_good, "field 'tvGoodTitle'", TextView.class);
    target.goods_des = Utils.findRequiredViewAsType(source, R.id.goods_des, "field 'goods_des'", TextView.class);
    target.iv_good_detai_back = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_back, "field 'iv_good_detai_back'", ImageView.class);
    target.goods_points = Utils.findRequiredViewAsType(source, R.id.goods_points, "field 'goods_points'", TextView.class);
    target.goods_amount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'goods_amount'", TextView.class);
    target.goods_time = Utils.findRequiredViewAsType(source, R.id.goods_time, "field 'goods_time'", TextView.class);
    target.credit_exchange = Utils.findRequiredViewAsType(source, R.id.credit_exchange, "field 'credit_exchange'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // A second `unbind` call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.scrollView = null;
    target.llTitle = null;
    target.tvGoodTitle = null;
    target.goods_des = null;
    target.iv_good_detai_back = null;
    target.goods_points = null;
    target.goods_amount = null;
    target.goods_time = null;
    target.credit_exchange = null;
  }
}

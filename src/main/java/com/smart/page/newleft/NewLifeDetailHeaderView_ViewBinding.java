/*
 * Connects the eight view fields of NewLifeDetailHeaderView to its children by id, and clears them
 * again. The constructor fills each field through Utils.findRequiredView or
 * findRequiredViewAsType, which throw an exception naming the field when a view is missing or has
 * the wrong type. unbind nulls the same fields and can run only once.
 */
package com.smart.page.newleft;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;

import general.smart.uicompotent.banner.BannerView;

public class NewLifeDetailHeaderView_ViewBinding implements Unbinder {
  private NewLifeDetailHeaderView target;

  public NewLifeDetailHeaderView_ViewBinding(NewLifeDetailHeaderView target) {
    // The header view is both the target and the root searched for ids, which matches
    // ButterKnife.bind(this, this).
    this(target, target);
  }

  public NewLifeDetailHeaderView_ViewBinding(NewLifeDetailHeaderView target, View source) {
    this.target = target;

    target.lifeTitle = Utils.findRequiredViewAsType(source, R.id.lifeTitle, "field 'lifeTitle'", TextView.class);
    target.lifeaddr = Utils.findRequiredViewAsType(source, R.id.lifeaddr, "field 'lifeaddr'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.life_banner, "field 'bannerView'", BannerView.class);
    target.lifedes = Utils.findRequiredViewAsType(source, R.id.lifedes, "field 'lifedes'", CollapsibleTextView.class);
    target.liferecycle = Utils.findRequiredViewAsType(source, R.id.liferecycle, "field 'liferecycle'", RecyclerView.class);
    // linear_wxid is declared as a plain View, so no type check is done for it.
    target.linear_wxid = Utils.findRequiredView(source, R.id.linear_wxid, "field 'linear_wxid'");
    target.wxid = Utils.findRequiredViewAsType(source, R.id.wxid, "field 'wxid'", TextView.class);
    target.lifeurl = Utils.findRequiredViewAsType(source, R.id.lifeurl, "field 'lifeurl'", TextView.class);
  }

  @Override
  public void unbind() {
    NewLifeDetailHeaderView target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeTitle = null;
    target.lifeaddr = null;
    target.bannerView = null;
    target.lifedes = null;
    target.liferecycle = null;
    target.linear_wxid = null;
    target.wxid = null;
    target.lifeurl = null;
  }
}

/*
 * Binds the seven @BindView fields of LifeDetailHeaderView by looking up each id under a source
 * view and casting it to the field's type, and clears them again in unbind. findRequiredViewAsType
 * fails when a view is missing or has another type, and the quoted field name identifies the field
 * in that error.
 */
package com.smart.core.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

import general.smart.uicompotent.banner.BannerView;

import me.codeboy.android.aligntextview.AlignTextView;

public class LifeDetailHeaderView_ViewBinding implements Unbinder {
  private LifeDetailHeaderView target;

  @UiThread
  public LifeDetailHeaderView_ViewBinding(LifeDetailHeaderView target) {
    // The view itself is the root searched for its children, matching ButterKnife.bind(this, this)
    // in initView.
    this(target, target);
  }

  @UiThread
  public LifeDetailHeaderView_ViewBinding(LifeDetailHeaderView target, View source) {
    this.target = target;

    // Each id and class must match the header_life_detail layout that initView inflates, or
    // binding fails at construction.
    target.lifeTitle = Utils.findRequiredViewAsType(source, R.id.lifeTitle, "field 'lifeTitle'", TextView.class);
    target.lifeaddr = Utils.findRequiredViewAsType(source, R.id.lifeaddr, "field 'lifeaddr'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.life_banner, "field 'bannerView'", BannerView.class);
    target.lifedes = Utils.findRequiredViewAsType(source, R.id.lifedes, "field 'lifedes'", AlignTextView.class);
    target.lifebusinesstime = Utils.findRequiredViewAsType(source, R.id.lifebusinesstime, "field 'lifebusinesstime'", TextView.class);
    target.lifephone1 = Utils.findRequiredViewAsType(source, R.id.lifephone1, "field 'lifephone1'", TextView.class);
    target.lifephone2 = Utils.findRequiredViewAsType(source, R.id.lifephone2, "field 'lifephone2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeDetailHeaderView target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setDetail on the same view would write to null fields.
    target.lifeTitle = null;
    target.lifeaddr = null;
    target.bannerView = null;
    target.lifedes = null;
    target.lifebusinesstime = null;
    target.lifephone1 = null;
    target.lifephone2 = null;
  }
}

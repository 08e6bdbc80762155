/*
 * Butter Knife binding for KingShopInfoActivity. It fills the title image and title text fields
 * and wires the back view's click to setBack. unbind clears the fields and removes the click
 * listener.
 */
package com.smart.page.kingshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class KingShopInfoActivity_ViewBinding implements Unbinder {
  private KingShopInfoActivity target;

  private View backView;

  public KingShopInfoActivity_ViewBinding(KingShopInfoActivity target) {
    // For an activity, the root view searched is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public KingShopInfoActivity_ViewBinding(final KingShopInfoActivity target, View source) {
    this.target = target;

    View view;
    target.bg_top_title = Utils.findRequiredViewAsType(source, R.id.iv_title_img, "field 'bg_top_title'", ImageView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, so setBack runs once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    KingShopInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_top_title = null;
    target.titleview = null;

    // Removing the listener drops the view's reference to the activity through target; backView
    // was kept only for this.
    backView.setOnClickListener(null);
    backView = null;
  }
}

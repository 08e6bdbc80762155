/*
 * Assigns the activity's four @BindView fields from views found by id, and unbind sets them back
 * to null.
 */
package com.smart.page.kingshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class KingTypeInfoActivity_ViewBinding implements Unbinder {
  private KingTypeInfoActivity target;

  public KingTypeInfoActivity_ViewBinding(KingTypeInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KingTypeInfoActivity_ViewBinding(KingTypeInfoActivity target, View source) {
    this.target = target;

    // Throws if an id is missing, naming the field; the typed variant also checks the view's
    // class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head_account, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    KingTypeInfoActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
    target.iv_head = null;
  }
}

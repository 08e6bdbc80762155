/*
 * Wires ProductInfoActivity to its layout by looking up sixteen views by id and assigning them to
 * the activity's fields. Ids come from three different R classes, matching those in the activity's
 * annotations. No click listeners are set here, since the activity attaches the back button's
 * listener itself. unbind clears every field once and refuses a second call.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class ProductInfoActivity_ViewBinding implements Unbinder {
  private ProductInfoActivity target;

  @UiThread
  public ProductInfoActivity_ViewBinding(ProductInfoActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductInfoActivity_ViewBinding(ProductInfoActivity target, View source) {
    this.target = target;

    // back is bound as a plain View with no cast, so any view type under that id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id is taken from butterknife.R exactly as the activity's annotation declares it.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.support_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_icon, "field 'support_icon'", ImageView.class);
    target.target_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_icon, "field 'target_icon'", ImageView.class);
    target.support_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_name, "field 'support_name'", TextView.class);
    target.target_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_name, "field 'target_name'", TextView.class);
    target.support_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_phone, "field 'support_phone'", TextView.class);
    target.target_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_phone, "field 'target_phone'", TextView.class);
    target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_certcode, "field 'support_certcode'", TextView.class);
    target.target_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_certcode, "field 'target_certcode'", TextView.class);
    target.support_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_address, "field 'support_address'", TextView.class);
    target.target_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_address, "field 'target_address'", TextView.class);
    target.target_gridviwe = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_gridviwe, "field 'target_gridviwe'", RecyclerView.class);
    target.product_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.product_time, "field 'product_time'", TextView.class);
    target.product_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.product_title, "field 'product_title'", TextView.class);
    target.product_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.product_des, "field 'product_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields are nulled so the activity no longer holds the layout's views after
    // unbinding.
    target.back = null;
    target.titleview = null;
    target.support_icon = null;
    target.target_icon = null;
    target.support_name = null;
    target.target_name = null;
    target.support_phone = null;
    target.target_phone = null;
    target.support_certcode = null;
    target.target_certcode = null;
    target.support_address = null;
    target.target_address = null;
    target.target_gridviwe = null;
    target.product_time = null;
    target.product_title = null;
    target.product_des = null;
  }
}

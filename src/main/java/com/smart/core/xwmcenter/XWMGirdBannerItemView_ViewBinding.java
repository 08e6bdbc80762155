/*
 * Binds the RecyclerView field of XWMGirdBannerItemView by id, taken either from the view itself
 * or from a given source view. unbind nulls the field and throws if called a second time.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class XWMGirdBannerItemView_ViewBinding implements Unbinder {
  private XWMGirdBannerItemView target;

  public XWMGirdBannerItemView_ViewBinding(XWMGirdBannerItemView target) {
    // With no separate source, the view itself is searched for the RecyclerView.
    this(target, target);
  }

  public XWMGirdBannerItemView_ViewBinding(XWMGirdBannerItemView target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XWMGirdBannerItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}

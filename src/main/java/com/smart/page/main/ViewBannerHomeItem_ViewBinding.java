/*
 * Binds the five views of a banner item layout into fields of a ViewBannerHomeItem using Butter
 * Knife lookups. The constructor fills the fields from a source view, and unbind() clears them
 * again; unbind() can run only once per binding.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

/**
 * banner item
 */

public class ViewBannerHomeItem_ViewBinding implements Unbinder {
  private ViewBannerHomeItem target;

  public ViewBannerHomeItem_ViewBinding(ViewBannerHomeItem target) {
    // The one-argument form uses the target itself as the view root to search, so the target must
    // be a View that contains all five ids.
    this(target, target);
  }

  public ViewBannerHomeItem_ViewBinding(ViewBannerHomeItem target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is missing or has another view
    // type.
    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewBannerHomeItem target = this.target;
    // Clearing target before the fields makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}

/*
 * Finds the five views of HomeBannerItemView by id in the source view and assigns them to its
 * fields, failing on any missing id. unbind clears them all.
 */
package com.smart.page.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class HomeBannerItemView_ViewBinding implements Unbinder {
   private HomeBannerItemView target;

   public HomeBannerItemView_ViewBinding(HomeBannerItemView target) {
      this(target, target);
   }

   /**
    * The one-argument constructor passes the view itself as source, so the ids are looked up
    * inside HomeBannerItemView's own inflated layout.
    */
   public HomeBannerItemView_ViewBinding(HomeBannerItemView target, View source) {
      this.target = target;
      target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
      target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
      target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
      target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
      target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
   }

   /**
    * Clears target first and then each field, so a second call throws IllegalStateException.
    */
   @Override
   public void unbind() {
      HomeBannerItemView target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.img = null;
         target.img_bg = null;
         target.title = null;
         target.contentType = null;
         target.mediaType = null;
      }
   }
}

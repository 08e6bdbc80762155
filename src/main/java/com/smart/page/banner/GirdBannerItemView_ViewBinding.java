/*
 * Looks up the RecyclerView with id R.id.recycle_bianming_item in the source view and assigns it
 * to gridview, failing if it is missing. unbind clears that field.
 */
package com.smart.page.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class GirdBannerItemView_ViewBinding implements Unbinder {
   private GirdBannerItemView target;

   public GirdBannerItemView_ViewBinding(GirdBannerItemView target) {
      this(target, target);
   }

   public GirdBannerItemView_ViewBinding(GirdBannerItemView target, View source) {
      this.target = target;
      target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
   }

   /**
    * A second unbind call finds target already null and throws IllegalStateException.
    */
   @Override
   public void unbind() {
      GirdBannerItemView target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.gridview = null;
      }
   }
}

/*
 * A banner slide that shows one image loaded from a URL. It hides the title background and shows a
 * media flag when the URL ends in ".mp4". The title and content-type views are bound but not
 * filled here.
 */
package com.smart.page.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.heishui.R;

public class GoodsBannerItemView extends RelativeLayout {
   @BindView(R.id.widget_banner_item_content_flag)
   TextView contentType;
   @BindView(R.id.widget_banner_item_img)
   ImageView img;
   @BindView(R.id.banner_item_title_bg)
   ImageView img_bg;
   @BindView(R.id.widget_banner_item_media_flag)
   ImageView mediaType;
   @BindView(R.id.widget_banner_item_title)
   TextView title;

   /**
    * Only this constructor inflates layoutid and binds the five views; the other two leave them
    * null.
    */
   public GoodsBannerItemView(Context context, int layoutid) {
      this(context, (AttributeSet)null);
      LayoutInflater.from(this.getContext()).inflate(layoutid, this, true);
      ButterKnife.bind((View)this);
   }

   public GoodsBannerItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GoodsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public void attachEntity(String url) {
      this.img_bg.setVisibility(View.GONE);
      // An image is loaded only for a non-null, non-empty URL. Otherwise the placeholder is set as
      // the view's background rather than its image.
      if(url != null && url.length() > 0) {
         GlideApp.with(this).load(url).centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(this.img);
      } else {
         this.img.setBackgroundResource(R.mipmap.defaut640_360);
      }

      // The match is case-sensitive: "clip.mp4" shows the flag but "clip.MP4" does not, and a null
      // URL hides it.
      if(url != null && url.endsWith(".mp4")) {
         this.mediaType.setVisibility(View.VISIBLE);
      } else {
         this.mediaType.setVisibility(View.GONE);
      }

   }
}

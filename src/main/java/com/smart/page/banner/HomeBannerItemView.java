/*
 * A banner slide filled from a home banner or a life banner record. It loads the first image of
 * the record, sets the title and, for home banners, may show a media flag. Each attach method does
 * nothing for a null record or one whose id is 0 or less, so the views keep whatever they showed
 * before.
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
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.glide.RoundedCornersTransform;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

public class HomeBannerItemView extends RelativeLayout {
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
    * Only this constructor inflates layoutid and binds the views; the other two leave them null.
    */
   public HomeBannerItemView(Context context, int layoutid) {
      this(context, (AttributeSet)null);
      LayoutInflater.from(this.getContext()).inflate(layoutid, this, true);
      ButterKnife.bind((View)this);
   }

   public HomeBannerItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public HomeBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public void attachEntity(BannerInfoList.BannerInfo data) {
      if(data != null && data.getId() > 0) {
         if(data.getImgs() != null && data.getImgs().size() > 0) {
            // The corner radius is 10 dp converted to pixels, applied to all four corners. The
            // image is fitted with centerInside.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(this.getContext(), DisplayUtil.dip2px(this.getContext(), 10.0F));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            GlideApp.with(this).load(data.getImgs().get(0)).centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(roundedCornersTransform).dontAnimate().into(this.img);
         } else {
            this.img.setBackgroundResource(R.mipmap.defaut640_360);
         }

         // An empty or null title hides the title view instead of showing blank text.
         if(data.getTitle() != null && data.getTitle().length() > 0) {
            this.title.setText(data.getTitle());
            this.title.setVisibility(View.VISIBLE);
         } else {
            this.title.setVisibility(View.GONE);
         }

         // Only mtype 1 changes the flag, to visible; other values leave it as the layout or an
         // earlier call set it.
         if(data.getMtype() == 1) {
            this.mediaType.setVisibility(View.VISIBLE);
         }
      }

   }

   /**
    * Unlike attachEntity, the image is cropped to fill with centerCrop and gets no rounded
    * corners. The placeholder is set as the image, not the background.
    */
   public void attachEntity_Life(LifeData.LifeBanner data) {
      if(data != null && data.getId() > 0) {
         if(data.getImgs() != null && data.getImgs().size() > 0) {
            GlideApp.with(this).load(data.getImgs().get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(this.img);
         } else {
            this.img.setImageResource(R.mipmap.defaut640_360);
         }

         // The title is set even when it is null or empty, and its visibility is left unchanged.
         this.title.setText(data.getTitle());
      }

   }
}

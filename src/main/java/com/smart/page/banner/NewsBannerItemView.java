/*
 * Fills a banner item view from either a news banner or a life banner record, loading the record's
 * first image with Glide and setting its title. The layout is inflated and its child views bound
 * by ButterKnife only in the layout-id constructor, so the attach methods rely on that constructor
 * having been used. The two other constructors inflate nothing and leave the bound fields null.
 */
package com.smart.page.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class NewsBannerItemView extends RelativeLayout {

    @BindView(R.id.widget_banner_item_img)
    ImageView img;
    @BindView(R.id.banner_item_title_bg)
    ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
    TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    ImageView mediaType;

    public NewsBannerItemView(Context context, int resLayout) {
        this(context, null);
        // Inflation has to come before bind, because binding looks up the child view ids inside
        // this layout and fails if they are not present.
        LayoutInflater.from(getContext()).inflate(resLayout, this, true);
        ButterKnife.bind(this);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEntity(BannerInfoList.BannerInfo entity) {
        // A null entity, or one with an id of 0 or below, leaves the view untouched, so it keeps
        // whatever it showed before.
        if (entity != null && entity.getId() > 0) {
            if (entity.getImgs() != null && entity.getImgs().size() > 0) {

                // The corner radius is 10 dp converted to pixels for the current screen density,
                // and all four corners are rounded.
                RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(getContext(), DisplayUtil.dip2px(getContext(), 10));
                roundedCornersTransform.setNeedCorner(true, true, true, true);
                GlideApp.with(this)
                        .load(entity.getImgs().get(0))
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .transform(roundedCornersTransform)
                        .dontAnimate()
                        .into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            // A null or empty title hides the text view entirely instead of showing a blank line.
            if (entity.getTitle() != null && entity.getTitle().length() > 0) {
                title.setText(entity.getTitle());
                title.setVisibility(VISIBLE);
            } else {
                title.setVisibility(GONE);
            }

            // Only an mtype of 1 makes the media flag visible; this method does not change the
            // flag for any other value.
            if (entity.getMtype() == 1) {
                mediaType.setVisibility(VISIBLE);
            }
        }
    }

    public void attachEntity_Life(LifeData.LifeBanner entity) {
        if (entity != null && entity.getId() > 0) {
            if (entity.getImgs() != null && entity.getImgs().size() > 0) {

                // Unlike attachEntity, the life banner image is center-cropped with no rounded
                // corners, and the title below is set without an empty check.
                GlideApp.with(this)
                        .load(entity.getImgs().get(0))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            title.setText(entity.getTitle());
        }
    }
}

/*
 * A banner item view that inflates a layout chosen by the caller into itself, then fills its
 * image, title and media flag from one banner entry through attachEntity.
 */
package com.smart.page.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.heishui.R;
import com.smart.page.GlideAppTool;

public class ViewBannerHomeItem extends RelativeLayout {

    @BindView(R.id.widget_banner_item_img)
    ImageView img;

    @BindView(R.id.banner_item_title_bg)
    ImageView img_bg;

    @BindView(R.id.widget_banner_item_media_flag)
    ImageView mediaType;

    @BindView(R.id.widget_banner_item_content_flag)
    TextView contentType;

    @BindView(R.id.widget_banner_item_title)
    TextView title;


    /**
     * Inflates the given layout with this view as parent, then binds the fields; the layout must
     * contain every bound id, or binding fails.
     */
    public ViewBannerHomeItem(Context context, int layoutId) {
        this(context,  null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public ViewBannerHomeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBannerHomeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(BannerInfoList.BannerInfo data) {

        // An entry that is null or has an id of 0 or less leaves the view unchanged.
        if (data != null && data.getId() > 0) {
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                // Only the first image is used, loaded with a corner value of 10; with no images,
                // the default picture is set as the background.
                GlideAppTool.loadImageRoundCInside(getContext(), 10, img,data.getImgs().get(0) );
            }else{
                img.setBackgroundResource(R.mipmap.defaut640_360);
            }

            if (data.getTitle() != null && data.getTitle().length() > 0){
                title.setText(data.getTitle());
                img_bg.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
            }else {
                img_bg.setVisibility(GONE);
                title.setVisibility(GONE);
            }

            // The media flag is only ever made visible here; for other mtype values it keeps
            // whatever visibility it already had.
            if (data.getMtype() == 1 ){
                mediaType.setVisibility(VISIBLE);
            }


        }

    }
}

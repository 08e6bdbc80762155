/*
 * A banner item view that fills an image, a title strip, a content-status flag and a media flag
 * from one NewsInfo entry. The int-layout constructor inflates the given layout into the view and
 * binds the fields; after that, attachEntity can be called to show an entry.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.heishui.R;

/**
 * Description 首页轮播Item
 */
public class XWMNewsBannerItemView extends RelativeLayout {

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

    /**
     * Chains to the attrs constructors with no attributes, then inflates the layout as children of
     * this view. Binding must come after inflation so that the ids can be found.
     */
    public XWMNewsBannerItemView(Context context, int layout) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        ButterKnife.bind(this);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(NewsInfoList.NewsInfo newsInfo) {
        // Entries that are null or have an id of zero or less are skipped, and the view keeps its
        // previous content.
        if (null == newsInfo || newsInfo.getId() <= 0) {
            return;
        }

        // Only the first image is loaded, cached on disk in all forms, with a placeholder shown
        // while it loads. With no images, a fixed default picture is used.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
            GlideApp.with(this).load(newsInfo.getImgs().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xwmdefaut640_360)
                    .dontAnimate()
                    .into(img);
        } else {
            img.setImageResource(R.mipmap.defaut640_360);
        }

        // The dark strip behind the title is shown and hidden together with the title, so an empty
        // title leaves the image clear.
        if (newsInfo.getTitle() != null && newsInfo.getTitle().length() > 0) {
            title.setText(newsInfo.getTitle());
            img_bg.setVisibility(VISIBLE);
            title.setVisibility(VISIBLE);
        } else {
            img_bg.setVisibility(GONE);
            title.setVisibility(GONE);
        }

        // ctype 2 and ctype 3 each map status 1, 2 and 3 to a label; status 3 gets a red
        // background and the others get colorPrimary. For any other status the flag is made
        // visible but keeps whatever text and colour it had before.
        if (newsInfo.getCtype() == 2) {
            contentType.setVisibility(VISIBLE);
            if (newsInfo.getStatus() == 1) {
                contentType.setText(" 招募中 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (newsInfo.getStatus() == 2) {
                contentType.setText(" 进行中 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (newsInfo.getStatus() == 3) {
                contentType.setText(" 已结束 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(com.smart.page.R.color.red));
            }
        } else if (newsInfo.getCtype() == 3) {
            contentType.setVisibility(VISIBLE);
            if (newsInfo.getStatus() == 1) {
                contentType.setText("  预告  ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (newsInfo.getStatus() == 2) {
                contentType.setText(" 直播中 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (newsInfo.getStatus() == 3) {
                contentType.setText(" 已结束 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(com.smart.page.R.color.red));
            }
        } else {
            contentType.setVisibility(GONE);
        }

        // Shown for media entries and hidden for all others.
        if (newsInfo.getMtype() == 1) {
            mediaType.setVisibility(VISIBLE);

        } else {
            mediaType.setVisibility(GONE);
        }

    }
}

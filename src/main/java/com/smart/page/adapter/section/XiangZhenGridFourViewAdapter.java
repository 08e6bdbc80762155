/*
 * Shows items in a four-column style, each with a rounded image and a name from an LmData entry.
 * Image size and margins are computed once per holder, in its constructor, from the screen width.
 * Binding only loads the image and sets the text.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

/**
 * @ClassName: XiangZhenGridFourViewAdapter
 * @Description:乡镇-图片-四列
 */
public class XiangZhenGridFourViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list is kept by reference, and null is reported as zero items.
     */
    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridFourViewAdapter(RecyclerView parentView, List<LmInforList.LmData> l) {
        super(parentView);
        this._list = l;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // This binding must happen before the holder is created below, because the holder's
        // constructor reads the screen width through the outer adapter's getContext().
        this.bindContext(ctx);
        View holder_View = LayoutInflater.from(getContext()).inflate(R.layout.xz_four_gv_item, parent, false);
        XiangZhenGridFourViewHolder holder = new XiangZhenGridFourViewHolder(holder_View);
        return holder;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof XiangZhenGridFourViewHolder) {
            XiangZhenGridFourViewHolder ho = (XiangZhenGridFourViewHolder) holder;
            LmInforList.LmData model = _list.get(position);
            // The image is rounded with a corner value of 5 after loading, and both the original
            // and the transformed result are cached on disk.
            GlideApp.with(this.getContext())
                    .load(model.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(this.getContext(), 5))
                    .dontAnimate()
                    .into(ho.xz_gv_img);

            ho.xz_gv_textview.setText(model.getName());
        }

        super.onBindViewHolder(holder, position);
    }

    private class XiangZhenGridFourViewHolder extends BaseViewHolder {
        ImageView xz_gv_img;
        TextView xz_gv_textview;

        public XiangZhenGridFourViewHolder(View itemView) {
            super(itemView);
            // These sizes are derived once per created holder rather than on every bind, so
            // recycled rows keep the sizes they were given at creation.
            int gvWidth = DisplayUtil.getScreenWidth(XiangZhenGridFourViewAdapter.this.getContext());
            int gvPadding = DisplayUtil.dip2px(XiangZhenGridFourViewAdapter.this.getContext(), 70);
            // 70 dp is taken off the screen width for padding, and the rest is split four ways; at
            // 1080 px with 70 dp as 210 px, (1080 - 210) / 4 = 217.
            int ImgWidth = (gvWidth - gvPadding) / 4;
            int margin = DisplayUtil.dip2px(XiangZhenGridFourViewAdapter.this.getContext(), 7);
            // Dividing first truncates, so 217 / 5 = 43 and the height is 43 * 3 = 129, close to a
            // 5:3 ratio.
            int ImageHeight = ImgWidth / 5 * 3;

            xz_gv_img = (ImageView)this.$(R.id.xz_gv_img);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ImgWidth, ImageHeight);
            // The bottom margin is half of the other three, so 21 px becomes 10 under integer
            // division.
            linearLayoutParams.setMargins(margin, margin, margin, margin / 2);
            xz_gv_img.setLayoutParams(linearLayoutParams);
            xz_gv_textview = (TextView) this.$(R.id.xz_gv_textview);
        }
    }
}

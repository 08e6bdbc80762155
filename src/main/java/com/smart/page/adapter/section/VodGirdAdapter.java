/*
 * Shows a list of items, each with an image in a 16:9 box and a name taken from the same LmData
 * entry. onCreateViewHolder inflates vod_gv_item and keeps its two views in a holder.
 * onBindViewHolder sizes the image from the screen width, loads the image URL through Glide, sets
 * the title and then hands the holder to the base adapter.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

/**
 * @ClassName: VodGirdAdapter
 * @Description:视频栏目列表
 */
public class VodGirdAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is stored by reference, and a null list counts as empty in getItemCount.
     */
    private List<LmInforList.LmData> _list = null;

    public VodGirdAdapter(RecyclerView parentView, List<LmInforList.LmData> l) {
        super(parentView);
        this._list = l;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // The parent's context is bound before getContext() is read, both for inflation here and
        // for Glide later.
        this.bindContext(ctx);
        View holder_View = LayoutInflater.from(getContext()).inflate(R.layout.vod_gv_item, parent, false);
        VodGirdAdapterViewHolder holder = new VodGirdAdapterViewHolder(holder_View);
        return holder;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VodGirdAdapterViewHolder) {
            VodGirdAdapterViewHolder ho = (VodGirdAdapterViewHolder) holder;
            LmInforList.LmData model = _list.get(position);
            //640X360
            int gvWidth = DisplayUtil.getScreenWidth(this.getContext());
            // The screen width minus 35 pixels, halved to fit two columns; for a 1080 px screen,
            // (1080 - 35) / 2 gives 522.
            int ImgWidth = (gvWidth - 35) / 2;
            // The integer division runs before the multiply, so 522 / 16 = 32 and the height is 32
            // * 9 = 288, slightly under the exact 16:9 value of 293.
            int ImageHeight = ImgWidth / 16 * 9;
            ho.vod_lm_img.setLayoutParams(new RelativeLayout.LayoutParams(ImgWidth,
                    ImageHeight));
            // centerCrop fills the fixed box without stretching, the placeholder shows until the
            // load ends, and dontAnimate skips the fade-in.
            GlideApp.with(this.getContext())
                    .load(model.getImg())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(ho.vod_lm_img);
            ho.vod_lm_title.setText(model.getName());
        }

        super.onBindViewHolder(holder, position);
    }

    private class VodGirdAdapterViewHolder extends BaseViewHolder {
        ImageView vod_lm_img;
        TextView vod_lm_title;

        public VodGirdAdapterViewHolder(View itemView) {
            super(itemView);
            vod_lm_img =(ImageView) this.$(R.id.vod_lm_img);
            vod_lm_title = (TextView) this.$(R.id.vod_lm_title);
        }
    }


}

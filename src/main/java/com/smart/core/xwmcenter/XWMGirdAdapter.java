/*
 * RecyclerView adapter that shows each column's image and name in a grid cell whose image size is
 * worked out from the screen width. It reads the list it was given directly, and a null list shows
 * no items.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;

import java.util.List;

public class XWMGirdAdapter extends BaseRecyclerViewAdapter {
    private List<LmInforList.LmData> _list = null;

    public XWMGirdAdapter(RecyclerView recyclerView, List<LmInforList.LmData> vods){
        super(recyclerView);
        _list = vods;
    }


    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound from the parent first, because the inflation and later image
        // loading both use getContext().
        this.bindContext(parent.getContext());
        return new VodGirdAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_gv_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (null == _list)
            return 0;

        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof VodGirdAdapterViewHolder) {
            VodGirdAdapterViewHolder viewHolder = (VodGirdAdapterViewHolder)holder;
            LmInforList.LmData channel = _list.get(position);

            //计算width hight
            int itemwidth = (DisplayUtil.getScreenWidth(getContext())-30*4)/3;
            RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(itemwidth,itemwidth/16*9);
            reLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewHolder.vod_lm_img.setLayoutParams(reLayoutParams);

            //加载列表图
            GlideApp.with(getContext())
                    .load(channel.getImg())
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xwmdefaut640_360)
                    .dontAnimate()
                    .into(viewHolder.vod_lm_img);
            viewHolder.vod_lm_title.setText(channel.getName());
        }

        // The base class binding runs for every holder after this type-specific setup.
        super.onBindViewHolder(holder, position);
    }

    private class VodGirdAdapterViewHolder extends  BaseRecyclerViewAdapter.BaseViewHolder {
        private NiceImageView vod_lm_img = $(R.id.vod_lm_img);
        private TextView vod_lm_title = $(R.id.vod_lm_title);

        public VodGirdAdapterViewHolder(View itemView) {
            super(itemView);
        }

    }
}

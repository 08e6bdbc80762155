/*
 * RecyclerView adapter that lists LCBLiveList.LCBLive items, each row showing an image and a title
 * from lcblive_item. Data flows from the constructor or set_list into _list. getItemCount and
 * onBindViewHolder then read it, and each LcbListViewHolder fills its own views in initView.
 */
package com.smart.page.mzb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_2.LCBLiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainLcbList extends BaseRecyclerViewAdapter {

    /**
     * Overwritten by the constructor argument, so the initial ArrayList is only a default. Null is
     * tolerated and yields an empty list.
     */
    public List<LCBLiveList.LCBLive> _list = new ArrayList<>();

    public AdapterMainLcbList(RecyclerView recyclerView, List<LCBLiveList.LCBLive> list) {
        super(recyclerView);
        this._list = list;
    }

    /**
     * Replaces the list reference and redraws all rows. Later changes made to the caller's list
     * show up only after another notify call.
     */
    public void set_list(List<LCBLiveList.LCBLive> list) {
        this._list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LcbListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lcblive_item, parent, false));
    }

    @Override
    public int getItemCount() {

        // A null list reports zero items, so onBindViewHolder is never asked for a position.
        if (_list == null) {
            return 0;
        } else {

            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof LcbListViewHolder) {
            LcbListViewHolder itemHolder = (LcbListViewHolder) holder;
            // The cast is guarded by instanceof, so other holder types coming from the base class
            // are left untouched.
            itemHolder.initView(_list.get(position));
        }
    }


    public class LcbListViewHolder extends BaseViewHolder {
        ImageView hd_img = $(R.id.hd_img);
        public TextView hd_title = $(R.id.hd_title);
        RelativeLayout hd_rl = $(R.id.hd_rl);

        public LcbListViewHolder(View itemView) {
            super(itemView);
        }

        public void initView(LCBLiveList.LCBLive info) {
            // Both null and zero-length URLs fall to the else branch. That branch loads only the
            // 640x320 default image, and the first branch uses it as the placeholder.
            if (info.getImg() != null && info.getImg().length() > 0) {
                LibGlideTool.loadImage($.sAppContext, info.getImg(), hd_img, com.smart.page.R.mipmap.defaut640_320);
            } else {
                LibGlideTool.loadImage($.sAppContext, com.smart.page.R.mipmap.defaut640_320, hd_img);
            }

            // Rebinding always sets the title, so a recycled row never keeps the previous item's
            // text.
            hd_title.setText(info.getTitle());
        }
    }
}

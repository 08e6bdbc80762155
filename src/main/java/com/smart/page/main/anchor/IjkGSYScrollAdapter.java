/*
 * Adapter for the anchor video list. Each position gets its own IjkGSYItemH, bound to the
 * DetailInfo at that index. The four action icons tag the row's bean with an event type, then hand
 * it to the IjkGSYItemInterface set through setIntentFace. Taps are dropped while no interface is
 * set.
 */
package com.smart.page.main.anchor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalor.dialog.NoFastClickListener;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class IjkGSYScrollAdapter extends BaseRecyclerAdapter {
    public Activity mContext;
    /**
     * Starts empty. setDataList only swaps the reference and does not notify the adapter, so the
     * caller triggers any refresh.
     */
    private List<NewsDetailInfo.DetailInfo> dataList;//新闻总列表

    public void setDataList(List<NewsDetailInfo.DetailInfo> dataList) {
        this.dataList = dataList;
    }


    public IjkGSYScrollAdapter(Activity context) {
        super(context);
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup viewGroup, int position) {
        return new IjkGSYItemH(inflater.inflate(R.layout.ijk_gsy_anchor_item_layout, viewGroup, false), mContext);
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof IjkGSYItemH) {
            IjkGSYItemH userTpeH = (IjkGSYItemH) holder;
            //新闻
            userTpeH.bean = dataList.get(position);
            userTpeH.position = position;
            userTpeH.onBind();
            userTpeH.setView();

            // The event type is written into the list's own DetailInfo object, so it stays on that
            // item after the tap. The receiver gets only the bean, so event_type is its only way
            // to tell which icon fired.
            userTpeH.iv_share.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        userTpeH.bean.setEvent_type("share");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });
            userTpeH.iv_comment.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        userTpeH.bean.setEvent_type("comment");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });
            // With one shared interface, its 500 ms throttle applies across all icons of all rows
            // together.
            userTpeH.iv_praise.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        userTpeH.bean.setEvent_type("praise");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });
            userTpeH.iv_collect.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        userTpeH.bean.setEvent_type("collect");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own recycling pool, so a
        // holder and its player are reused only for the same position.
        return position;
    }

    public IjkGSYItemInterface intentStart;

    public void setIntentFace(IjkGSYItemInterface intentStart) {
        this.intentStart = intentStart;
    }


}

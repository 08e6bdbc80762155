/*
 * Adapter for the short-video list: every row gets an IjkGSYItemH, and binding fills its bean and
 * position, runs onBind then setView, and wires the share, comment, praise and head icons. Each
 * icon click stamps an event type on the row's bean and hands the bean to the IjkGSYItemInterface
 * set through setIntentFace; clicks do nothing while none is set.
 */
package com.smart.page.circleVision;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalor.dialog.NoFastClickListener;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.page.R;

import java.util.ArrayList;
import java.util.List;

public class IjkGSYScrollAdapter extends BaseRecyclerAdapter {
    private List<CircleItem.Circle> dataList = new ArrayList<>();
    public IjkGSYItemInterface intentStart;

    public void setDataList(List<CircleItem.Circle> datas) {
        // Keeps the caller's list as given and sends no change notice; notifying the RecyclerView
        // is left to the caller.
        this.dataList = datas;
    }

    public IjkGSYScrollAdapter(Activity context) {
        super(context);
    }


    @Override
    public ReViewHolder initViewHolder(ViewGroup viewGroup, int i) {
        final IjkGSYItemH userTpeH;
        // The view type argument is ignored; every row gets the same layout and holder class.
        userTpeH = new IjkGSYItemH(inflater.inflate(R.layout.ijk_gsy_circle_vision_item_layout, viewGroup, false), mContext);
        return userTpeH;
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof IjkGSYItemH) {
            final IjkGSYItemH userTpeH = (IjkGSYItemH) holder;
            // bean and position are assigned before onBind and setView, which both read them.
            userTpeH.bean = dataList.get(position);
            userTpeH.position = position;
            userTpeH.onBind();
            userTpeH.setView();

            // Listeners are replaced on every bind, so a recycled holder reports its current bean;
            // each click passes NoFastClickListener and then the 500 ms gate in onClickAdapter.
            userTpeH.iv_share.setOnClickListener(new NoFastClickListener(){
                @Override
                public void fastClick(View v) {
                    if(intentStart!=null){
                        // The event type is written onto the bean object itself, so it stays set
                        // after the click until another icon overwrites it.
                        userTpeH.bean.setEvent_type("share");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });
            userTpeH.iv_comment.setOnClickListener(new NoFastClickListener(){
                @Override
                public void fastClick(View v) {
                    if(intentStart!=null){
                        userTpeH.bean.setEvent_type("comment");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });
            userTpeH.iv_praise.setOnClickListener(new NoFastClickListener(){
                @Override
                public void fastClick(View v) {
                    if(intentStart!=null){
                        userTpeH.bean.setEvent_type("praise");
                        intentStart.onClickAdapter(userTpeH.bean);
                    }
                }
            });
            userTpeH.iv_head.setOnClickListener(new NoFastClickListener(){
                @Override
                public void fastClick(View v) {
                    if(intentStart!=null){
                        userTpeH.bean.setEvent_type("head");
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

    public void setIntentFace(IjkGSYItemInterface intentFace) {
        this.intentStart = intentFace;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }
}

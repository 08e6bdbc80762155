/*
 * Adapter for the vision news list, built like the anchor list adapter. It uses IjkGSYItemHNews
 * rows inflated from ijk_gsy_vision_item_layout and reports to an IjkGSYItemInterfaceNews
 * receiver. Binding sets the row's bean, calls onBind and setView, then wires five click targets.
 * Each target stamps an event type on the bean and forwards it when a receiver is set.
 */
package com.smart.page.main.newss;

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

public class AdapterMainVisionNews extends BaseRecyclerAdapter {
    public Activity mContext;
    /**
     * Starts empty. setDataList replaces the reference without notifying, so the caller refreshes
     * the adapter.
     */
    private List<NewsDetailInfo.DetailInfo> dataList;//新闻总列表

    public void setDataList(List<NewsDetailInfo.DetailInfo> dataList) {
        this.dataList = dataList;
    }


    public AdapterMainVisionNews(Activity context) {
        super(context);
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup viewGroup, int position) {
        return new IjkGSYItemHNews(inflater.inflate(R.layout.ijk_gsy_vision_item_layout, viewGroup, false), mContext);
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof IjkGSYItemHNews) {
            IjkGSYItemHNews userTpeH = (IjkGSYItemHNews) holder;
            //新闻
            userTpeH.bean = dataList.get(position);
            userTpeH.onBind();
            userTpeH.setView();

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
            // The series area uses the event type "head". It is the only target that passes the
            // holder's layout_lan view along with the bean.
            userTpeH.layout_series.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        userTpeH.bean.setEvent_type("head");
                        intentStart.onClickAdapter(userTpeH.bean, userTpeH.layout_lan);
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
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same row.
        return position;
    }

    /**
     * Null until setIntentFace is called; every click handler checks it, so taps before then do
     * nothing.
     */
    public IjkGSYItemInterfaceNews intentStart;

    public void setIntentFace(IjkGSYItemInterfaceNews intentStart) {
        this.intentStart = intentStart;
    }


}

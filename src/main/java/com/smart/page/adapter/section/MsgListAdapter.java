/*
 * Binds message records into RecyclerView rows of the msglist_item layout. Each row shows the
 * sender name, the content, the time, a circular sender avatar and an unread dot. The list is held
 * by reference, and a null list gives zero rows. bindContext in onCreateViewHolder must run before
 * any row is bound, since inflation and Glide both read getContext().
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class MsgListAdapter extends BaseRecyclerViewAdapter {

    private List<MsgList.MsgInfo>_list = null;

    public MsgListAdapter(RecyclerView recyclerView, List<MsgList.MsgInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must precede inflation, which reads the context through getContext().
        bindContext(parent.getContext());
        MsgViewHolder holder = null;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.msglist_item, parent, false);
        holder = new MsgViewHolder(itemView);

        return holder;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder itemHolder = (MsgViewHolder) holder;
            MsgList.MsgInfo news = _list.get(position);
            itemHolder.msg_title.setText(news.getFromuname());
            itemHolder.msg_des.setText(news.getContent());
            // The stored time is multiplied by 1000 to get milliseconds. The long suffix keeps the
            // product from overflowing int before DateUtils.getDateTwo formats it.
            itemHolder.msg_time.setText(DateUtils.getDateTwo(news.getTime()*1000L));
            // 发送者头像
            GlideApp.with(getContext())
                    .load(news.getFromuserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(itemHolder.msg_img);
            // Status 0 shows the unread dot and any other value hides it. Setting visibility both
            // ways also resets recycled holders.
            if(news.getStatus()==0){
                itemHolder.msg_point.setVisibility(View.VISIBLE);
            }else{
                itemHolder.msg_point.setVisibility(View.GONE);
            }

        }
        // Runs after the message binding, whatever type of holder was passed.
        super.onBindViewHolder(holder, position);
    }



    public class MsgViewHolder extends BaseViewHolder {
        /**
         * These lookups run after super(itemView) returns, once per holder.
         */
        ImageView msg_img=(ImageView) $(R.id.msg_img);//图像
        public TextView msg_title=(TextView) $(R.id.msg_title);//标题
        TextView msg_time=(TextView) $(R.id.msg_time);//发布时间
        TextView msg_des=(TextView) $(R.id.msg_des);//内容
        ImageView msg_point=(ImageView) $(R.id.msg_point);//未读

        public MsgViewHolder(View itemView) {
            super(itemView);

        }

    }

}

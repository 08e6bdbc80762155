/*
 * Renders comment rows for a talk post from a list of CommentList.Comment held by reference.
 * initViewHolder inflates one layout for every row, and bindHolder hands the holder its comment
 * and position before setView fills avatar, name, text, praise state and count, time and reply
 * label.
 */
package com.smart.page.talk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.date_select.DateTool;
import com.eltalor.glide.LibGlideTool;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.page.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说评论列表
 */

public class AdapterTalkCommentList extends BaseRecyclerAdapter {
    private List<CommentList.Comment> dataList = new ArrayList<>();

    public AdapterTalkCommentList(RecyclerView recyclerView, List<CommentList.Comment> list) {
        super(recyclerView);
        this.dataList = list;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed in must not be null.
        return dataList.size();
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemTypeH(inflater.inflate(R.layout.adapter_talk_commot_item, parent, false));
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof ItemTypeH) {
            ((ItemTypeH) holder).item = dataList.get(position);
            ((ItemTypeH) holder).position = position;
            ((ItemTypeH) holder).setView();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as its own view type, so a holder is only recycled back to
        // the same position; initViewHolder ignores the type and inflates the same layout.
        return position;
    }

    public class ItemTypeH extends ReViewHolder {
        ImageView user_head;
        TextView user_name;
        TextView num_praise;
        ImageView states_praise;
        TextView content_value;
        TextView reply_talk;
        TextView time_talk;
        CommentList.Comment item;
        int position;

        ItemTypeH(View view) {
            super(view);
            user_head = (ImageView) view.findViewById(R.id.myhelp_headimage);
            user_name = (TextView) view.findViewById(R.id.tv_user_name_talk_commect);
            num_praise = (TextView) view.findViewById(R.id.tv_praise_num_talk_commect);
            states_praise = (ImageView) view.findViewById(R.id.iv_praise_icon_talk_commect);
            content_value = (TextView) view.findViewById(R.id.myhelp_text_content);
            reply_talk = (TextView) view.findViewById(R.id.tv_reply);
            time_talk = (TextView) view.findViewById(R.id.tv_time_talk_comment);


        }

        public void setView() {
            LibGlideTool.loadCircle(item.getUserface(), user_head, R.mipmap.default_myicon);
            user_name.setText(item.getUsername());
            content_value.setText(item.getContent() == null ? "" : item.getContent());
            // The praise icon shows as selected only when isdigg equals 1.
            states_praise.setSelected(item.getIsdigg() == 1);
            num_praise.setText(String.valueOf(item.getDiggs()));
            // getTime is treated as seconds and multiplied by 1000 as a long, so 1,600,000,000
            // reaches DateTool as 1,600,000,000,000 milliseconds without int overflow.
            time_talk.setText(DateTool.getDateTime(item.getTime() * 1000L));
            // With 3 replies the label reads "  3回复   "; with none it falls back to the padded
            // plain "   回复   ".
            if (item.getReplys() > 0)
                reply_talk.setText(String.format("  %1$s回复   ", item.getReplys()));
            else
                reply_talk.setText("   回复   ");
        }
    }

}

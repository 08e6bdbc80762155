/*
 * RecyclerView adapter that shows each string of a list in a single-text row and passes row taps,
 * with their position, to an optional OnItemClickListener set through setItemClickListener.
 */
package com.smart.page.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.page.adapter.section.OnItemClickListener;

import java.util.List;

public class AdapterEditTextContent extends RecyclerView.Adapter<AdapterEditTextContent.ViewHolder> {
    private OnItemClickListener itemClickListener;
    private Context context;
    private List<String> contentList;

    public AdapterEditTextContent(Context context, List<String> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener is attached on every bind, so a tap reports the position this holder was
        // last bound to. With no listener set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(v, position);
            }
        });
        holder.tvContent.setText(contentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return contentList == null ? 0 : contentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Can be set or replaced at any time. Taps read the field when they happen, so rows that are
     * already bound use the new listener.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

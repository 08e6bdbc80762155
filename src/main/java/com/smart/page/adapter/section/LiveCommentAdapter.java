/*
 * Binds a list of comment records into RecyclerView rows of the item_comment layout. Each row
 * shows an avatar, a name, collapsible content, the time, a reply count and a like count. The list
 * is held by reference and read by position. Clicks on the content, the like count and the delete
 * label all go to one MyItemClickListener, which is set in the constructor and can be replaced
 * later. The delete label appears only for comments flagged as the user's own. The context comes
 * from bindContext in onCreateViewHolder, so getContext() is usable only after the first holder
 * has been created.
 */
package com.smart.page.adapter.section;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;

import java.util.List;

public class LiveCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept by reference, so the caller's later changes show up once the adapter is notified. A
     * null list yields zero rows.
     */
    private List<CommentList.Comment> _list = null;

    public LiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> list, MyItemClickListener itemClickListener) {
        super(recyclerView);
        this._list = list;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before inflating, because the inflater here and the Glide calls in binding read
        // the context through getContext().
        bindContext(parent.getContext());
        LmTypeItemViewHolder holder = null;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false);
        holder = new LmTypeItemViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    /**
     * Read at click time by the listeners set in onBindViewHolder, so replacing it through the
     * setter also affects rows that are already bound. While it is null, every click does nothing.
     */
    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * The one-argument onItemClick fires on the comment text. The holder form fires on the like
     * count, so the receiver can update that row's public tv_like_count. onDeleteClick fires on
     * the delete label.
     */
    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);

        void onItemClick(LmTypeItemViewHolder viewHolder, CommentList.Comment comment);

        void onDeleteClick(LmTypeItemViewHolder viewHolder, CommentList.Comment comment);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LmTypeItemViewHolder) {
            LmTypeItemViewHolder itemHolder = (LmTypeItemViewHolder) holder;
            final CommentList.Comment news = _list.get(position);
            if (news != null) {
                // A null avatar URL skips Glide and shows the default icon directly. Otherwise the
                // same icon is the placeholder while the circle-cropped image loads.
                if (news.getUserface() != null) {
                    GlideApp.with(getContext())
                            .load(news.getUserface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .dontAnimate()
                            .into(itemHolder.usericon);
                } else {
                    itemHolder.usericon.setImageResource(R.mipmap.default_myicon);
                }
                itemHolder.name.setText(news.getUsername());
                itemHolder.comment.setFullString(news.getContent());
                // Listeners are set again on every bind because holders are recycled. Each one
                // captures this row's comment, so a click reports the record bound at that moment.
                itemHolder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(news);
                        }
                    }
                });
                // The stored time is multiplied by 1000 to get milliseconds. The L suffix keeps
                // the product in long arithmetic, so 1,500,000,000 becomes 1,500,000,000,000
                // without int overflow.
                String time = DateUtil.getDate(news.getTime() * 1000L);
                itemHolder.time.setText(time);
                // Visibility is set in both branches because a recycled holder may still show the
                // label from an earlier own comment. A GONE view also cannot receive its stale
                // click listener.
                if (news.getIsself() == 1) {
                    itemHolder.tv_delete.setVisibility(View.VISIBLE);
                    itemHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onDeleteClick(itemHolder, news);
                            }
                        }
                    });
                } else {
                    itemHolder.tv_delete.setVisibility(View.GONE);
                }
                // With replies, the label is the count followed by 回复 (reply): 3 gives "   3回复
                // ". The padding spaces are part of the text.
                if (news.getReplys() > 0) {
                    itemHolder.tv_reply.setText("   " + news.getReplys() + "回复   ");
                } else {
                    itemHolder.tv_reply.setText("   回复   ");
                }

                itemHolder.tv_like_count.setText(news.getDiggs() + "");
                Drawable nav_up = null;

                // The icon is picked from isdigg: 0 selects zan, and any other value selects
                // zan_nor.
                if (news.getIsdigg() == 0) {
                    nav_up = getContext().getResources().getDrawable(R.drawable.zan);
                } else {
                    nav_up = getContext().getResources().getDrawable(R.drawable.zan_nor);
                }
                // setCompoundDrawables draws only inside the drawable's bounds, so the bounds must
                // be set first. Here the icon is halved: a 48×40 intrinsic size becomes 24×20, and
                // the int casts drop any half pixel.
                nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5),
                        (int) (nav_up.getIntrinsicHeight() * 0.5));
                itemHolder.tv_like_count.setCompoundDrawables(nav_up, null, null, null);//设置左图标
                itemHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(itemHolder, news);
                        }
                    }
                });
                nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5),
                        (int) (nav_up.getIntrinsicHeight() * 0.5));
                itemHolder.tv_like_count.setCompoundDrawables(nav_up, null, null, null);//设置左图标
            }
        }

        // Runs after the row-specific binding, for every holder type.
        super.onBindViewHolder(holder, position);
    }


    public class LmTypeItemViewHolder extends BaseViewHolder {
        /**
         * These initializers run after super(itemView) returns, so each $ lookup happens once per
         * holder, when it is created.
         */
        TextView name=(TextView) $(R.id.tv_name);
        public TextView tv_like_count=(TextView) $(R.id.tv_like_count);
        TextView time=(TextView) $(com.smart.page.R.id.tv_time);
        CollapsibleTextView comment=(CollapsibleTextView) $(R.id.tv_content);
        ImageView usericon=(ImageView) $(R.id.iv_avatar);
        TextView tv_reply=(TextView) $(R.id.tv_reply);
        TextView tv_delete=(TextView) $(com.smart.page.R.id.tv_delete);
        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
        }

    }

}

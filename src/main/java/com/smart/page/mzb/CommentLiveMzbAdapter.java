/*
 * RecyclerView adapter for comment rows. Each row shows an avatar, name, collapsible text, time,
 * reply count, like count with its icon, a delete action for the user's own comments and a picture
 * grid. onBindViewHolder fills the row from one CommentList.Comment and routes taps to
 * MyItemClickListener. A content tap calls onItemClick(item), a like tap calls onItemClick(holder,
 * item) and a delete tap calls onDeleteClick. The list is held by reference with no setter, so
 * callers change it in place and then notify the adapter.
 */
package com.smart.page.mzb;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.view.mult.MultiPictureView;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文章评论 适配器
 */
public class CommentLiveMzbAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list, used directly. A null list shows zero rows.
     */
    private List<CommentList.Comment> _list = null;
    /**
     * May be null. Every tap handler checks it at click time, so a listener set later through
     * setOnItemClickListener also applies to rows that are already bound.
     */
    private MyItemClickListener mItemClickListener;

    public CommentLiveMzbAdapter(RecyclerView recyclerView, List<CommentList.Comment> list, MyItemClickListener listener) {
        super(recyclerView);
        this._list = list;
        mItemClickListener = listener;
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_comment_mzb, parent, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Listeners are set again on every bind because holders are recycled. Each closure
        // captures this row's own comment and holder.
        if (holder instanceof LmTypeItemViewHolder) {
            final LmTypeItemViewHolder itemHolder = (LmTypeItemViewHolder) holder;
            final CommentList.Comment news = _list.get(position);
            // initView handles only the picture grid. All other views are filled below, and only
            // when the entry is non-null.
            itemHolder.initView(news);
            if (news != null) {
                // Only null falls back to the default avatar. An empty string is still passed to
                // the circle loader, which receives the same default as its placeholder.
                if (news.getUserface() != null) {
                    LibGlideTool.loadCircle(news.getUserface(), itemHolder.usericon, R.mipmap.default_myicon);
                } else {
                    itemHolder.usericon.setImageResource(R.mipmap.default_myicon);
                }
                itemHolder.name.setText(news.getUsername());
                itemHolder.comment.setFullString(news.getContent());
                itemHolder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(news);
                        }
                    }
                });
                // The time is treated as seconds and scaled to milliseconds. The 1000L makes the
                // product a long, so large values do not overflow int arithmetic. Example:
                // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                itemHolder.time.setText(DateUtil.getDate(news.getTime() * 1000L));
                // The delete action is shown only when isself is exactly 1. The GONE branch is
                // needed so a recycled row does not keep the delete action from a previous own
                // comment.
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
                // Example: 3 replies gives "   3回复   ", and 0 gives the plain label. The spaces
                // pad the tap area text on both sides.
                if (news.getReplys() > 0) {
                    itemHolder.tv_reply.setText("   " + news.getReplys() + "回复   ");
                } else {
                    itemHolder.tv_reply.setText("   回复   ");
                }
                // Concatenating with "" passes a String, so a numeric count is never taken as a
                // resource id by setText(int).
                itemHolder.tv_like_count.setText("" + news.getDiggs());
                Drawable nav_up = null;
                // An isdigg value of 0 picks zan, and any other value picks zan_nor.
                if (news.getIsdigg() == 0) {
                    nav_up = getContext().getResources().getDrawable(R.drawable.zan);
                } else {
                    nav_up = getContext().getResources().getDrawable(R.drawable.zan_nor);
                }


                // setCompoundDrawables uses the drawable's own bounds, so setBounds must run
                // first. Each side becomes half its intrinsic size, truncated by the int cast.
                // Example: 45x45 becomes 22x22.
                nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5), (int) (nav_up.getIntrinsicHeight() * 0.5));
                itemHolder.tv_like_count.setCompoundDrawables(nav_up, null, null, null);
                itemHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(itemHolder, news);
                        }
                    }
                });
                nav_up.setBounds(0, 0, (int) (nav_up.getIntrinsicWidth() * 0.5), (int) (nav_up.getIntrinsicHeight() * 0.5));
                itemHolder.tv_like_count.setCompoundDrawables(nav_up, null, null, null);
            }
        }
    }

    /**
     * The view lookups are field initializers, which Java runs after super(itemView) returns.
     */
    public class LmTypeItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView name = $(R.id.tv_name);
        public TextView tv_like_count = $(R.id.tv_like_count);
        TextView time = $(com.smart.page.R.id.tv_time);
        CollapsibleTextView comment = $(R.id.tv_content);
        ImageView usericon = $(R.id.iv_avatar);
        TextView tv_reply = $(R.id.tv_reply);
        TextView tv_delete = $(com.smart.page.R.id.tv_delete);
        MultiPictureView multi = $(R.id.public_show_multi);

        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
            initMultiListView();
        }

        /**
         * A null picture list sets an empty list and hides the grid. Without this, a recycled
         * holder could still show the previous comment's pictures.
         */
        public void initView(CommentList.Comment item) {
            if (item.getImgs() == null) {
                ArrayList<String> imgs = new ArrayList<String>();
                multi.setList(imgs);
                multi.setVisibility(View.GONE);
            } else {
                multi.setVisibility(View.VISIBLE);
                multi.setList(item.getImgs());
            }
        }


        /**
         * Called once from the constructor, so the callback stays with the holder across rebinds.
         * It always reads the list currently held by the grid.
         */
        private void initMultiListView() {
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(View view, int currentItem, ArrayList<String> list) {
                    // Uses the adapter's context, which onCreateViewHolder binds before any holder
                    // is created.
                    ScanPictureActivity.startActivity(CommentLiveMzbAdapter.this.getContext(), list, currentItem);
                }
            });
        }

    }

    /**
     * The two onItemClick overloads differ by the holder argument. The one-argument form comes
     * from tapping the content, and the two-argument form comes from tapping the like count.
     */
    public interface MyItemClickListener {
        public void onItemClick(CommentList.Comment item);

        public void onItemClick(LmTypeItemViewHolder commentViewHolder, CommentList.Comment item);

        public void onDeleteClick(LmTypeItemViewHolder holder, CommentList.Comment item);
    }

}

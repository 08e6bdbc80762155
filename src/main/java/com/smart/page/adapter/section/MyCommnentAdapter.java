/*
 * Shows the current user's comments as RecyclerView rows. Each row shows the commented item's
 * first image, title, type label, reply and like counts, the comment text and a review-state
 * label. The avatar and name shown on every row come from MyApplication's current user rather than
 * from the item. Taps on the news area, the comment text and the like count go to an optional
 * MyZanClickListener. Any edit mode other than _MODE_CHECK shows a checkbox that follows each
 * item's isSelected flag, and the remove methods delete items from the caller's list and animate
 * each removal.
 */
package com.smart.page.adapter.section;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import java.util.List;

public class MyCommnentAdapter extends BaseRecyclerViewAdapter {

    /**
     * This is the only view type; getItemViewType returns it for every position.
     */
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * Held by reference, so both remove methods change the caller's list directly.
     */
    private List<CollectList.Collect> _list = null;
    private MyZanClickListener mListener;
    /**
     * This edit-mode value hides the checkboxes; any other mEditMode value shows them.
     */
    private static final int _MODE_CHECK = 0;
    /**
     * Starts equal to _MODE_CHECK, so rows begin without checkboxes until setEditMode changes it.
     */
    int mEditMode = 0;

    public MyCommnentAdapter(RecyclerView recyclerView, List<CollectList.Collect> tmpList) {
        super(recyclerView);
        this._list = tmpList;
    }

    public MyCommnentAdapter(RecyclerView recyclerView, List<CollectList.Collect> tmpList, MyZanClickListener mListener) {
        super(recyclerView);
        this._list = tmpList;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        bindContext(viewGroup.getContext());
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mycomment_item, viewGroup, false));
    }


    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder item_holder = (NewsItemViewHolder) holder;
            final CollectList.Collect news = _list.get(position);
            if (news != null) {
                // Only the first target image is used; a null or empty list shows the default
                // banner.
                if (news.getTargetimgs() != null && news.getTargetimgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(item_holder.ivItem);
                } else {
                    item_holder.ivItem.setImageResource(R.mipmap.defaut640_360);
                }
                // Listeners are set again on each bind, replacing the ones left by the row's
                // previous item, and this one captures the item bound now.
                item_holder.comment_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemImgClick(holder, news);
                        }
                    }
                });
                // The avatar comes from the logged-in user, so it is identical on every row.
                if (MyApplication.getInstance().getCurrentUser().getUserface() != null && MyApplication.getInstance().getCurrentUser().getUserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(MyApplication.getInstance().getCurrentUser().getUserface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .dontAnimate()
                            .into(item_holder.comment_myicon);
                } else {
                    item_holder.comment_myicon.setImageResource(R.mipmap.default_myicon);
                }
                Drawable drawable = null;
                // An isdigg of 1 selects zan_nor; every other value selects zan.
                if (news.getIsdigg() == 1)
                    drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                else {
                    drawable = getContext().getResources().getDrawable(R.drawable.zan);
                }
                // Scaled to 60% of the intrinsic size, so a 40×40 icon gets 24×24 bounds.
                // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds
                // variant.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                item_holder.zan.setCompoundDrawables(drawable, null, null, null);

                Drawable commentDrawable = getContext().getResources().getDrawable(R.mipmap.comment_count);
                // Half size, so a 48×48 icon is drawn at 24×24.
                commentDrawable.setBounds(0, 0, (int) (commentDrawable.getIntrinsicWidth() * 0.5), (int) (commentDrawable.getIntrinsicHeight() * 0.5));
                item_holder.comments.setCompoundDrawables(commentDrawable, null, null, null);

                item_holder.title.setText(news.getTitle());
                // Appending "" converts the count to text; an int passed alone to TextView.setText
                // is read as a string resource ID.
                item_holder.comments.setText(news.getReplys() + "");
                // The type label is padded with one space on each side.
                item_holder.tj.setText(" " + news.getType() + " ");
                item_holder.zan.setText(news.getDiggs() + "");
                item_holder.time.setText(DateUtil.getSubTime(news.getTime()));
                item_holder.comment_comtent.setFullString(news.getContent());
                item_holder.comment_comtent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because remove may have shifted rows
                        // since this bind; NO_POSITION means the holder no longer maps to data.
                        int currentPosition = holder.getAdapterPosition();
                        if (mListener != null && currentPosition != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(holder, currentPosition);
                        }
                    }
                });
                // A verify value of 0 shows a fixed label; other values clear it so a recycled row
                // doesn't keep the label from an earlier item.
                if (news.getVerify() == 0) {
                    item_holder.comment_verify.setText("未审核");
                } else {
                    item_holder.comment_verify.setText("");
                }
                // Uses the nickname when it is non-null and non-empty, otherwise the account name.
                item_holder.comment_name.setText(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                item_holder.zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemZanClick(holder, news);
                        }
                    }
                });
                // Selection state is stored on each item, so the checked image survives rebinding
                // and scrolling in edit mode.
                if (mEditMode == _MODE_CHECK) {
                    item_holder.mCheckBox.setVisibility(View.GONE);
                } else {
                    item_holder.mCheckBox.setVisibility(View.VISIBLE);

                    if (news.isSelected()) {
                        item_holder.mCheckBox.setImageResource(R.drawable.ic_checked);
                    } else {
                        item_holder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public void setEditMode(int editMode) {
        // Rebinds every row so the checkboxes appear or disappear at once.
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Items are found with equals, and each index is read before removal, so notifyItemRemoved
     * gets the position the item held just before it was removed. For example, with the list
     * [A,B,C], removing [A,C] reports 0, then 1, because C has moved up. Items not in the list are
     * skipped.
     */
    public void remove(List<CollectList.Collect> newses) {
        for (int i = 0; i < newses.size(); i++) {
            if (_list.contains(newses.get(i))) {
                int index = _list.indexOf(newses.get(i));
                _list.remove(newses.get(i));
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * Uses the same lookup-then-notify order for a single item and does nothing if the item is
     * absent.
     */
    public void remove(CollectList.Collect news) {
        if (_list.contains(news)) {
            int index = _list.indexOf(news);
            _list.remove(news);
            notifyItemRemoved(index);
        }
    }

    public class NewsItemViewHolder extends BaseViewHolder {
        ImageView ivItem = $(R.id.homepage_sub_item_img);
        public TextView title = $(R.id.homepage_sub_item_title);
        ImageView comment_myicon = $(R.id.comment_myicon);
        TextView comment_name = $(R.id.comment_name);
        TextView comment_verify = $(R.id.comment_verify);
        public TextView zan = $(R.id.item_zan);
        TextView comments = $(R.id.views_comments);
        TextView time = $(R.id.item_posttime);
        TextView tj = $(R.id.item_tj);
        CollapsibleTextView comment_comtent = $(R.id.comment_comtent);
        LinearLayout comment_news = $(R.id.comment_news);
        ImageView mCheckBox = $(R.id.check_box);

        public NewsItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The like tap and the news-area tap receive the item captured at bind time. The comment-text
     * tap receives the adapter position at click time.
     */
    public interface MyZanClickListener {


        void onItemZanClick(BaseViewHolder holder, CollectList.Collect news);

        void onItemClick(BaseViewHolder holder, int position);

        void onItemImgClick(BaseViewHolder holder, CollectList.Collect news);
    }

    @Override
    public int getItemViewType(int position) {

        return ITEM_TYPE_ONE;

    }
}

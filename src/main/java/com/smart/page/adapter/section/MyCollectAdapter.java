/*
 * Binds a list of collected items to a RecyclerView, choosing one of four row layouts from how
 * many image URLs each item carries: none, exactly two, exactly three, or any other non-zero
 * count. getItemViewType picks the type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it by testing the holder's class, so these three must stay in step. Taps
 * on images, titles, zan and comment views go to an optional MyZanClickListener, along with the
 * item that was bound. The adapter works on the caller's own list. setEditMode shows or hides a
 * per-row check mark that reflects each item's selected flag, and the remove methods take items
 * out with per-item removal notifications.
 */
package com.smart.page.adapter.section;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;

import java.util.List;

/**
 * Relies on BaseRecyclerViewAdapter's bindContext and getContext for the Context used in
 * inflation, image loading and resource lookups; each bind ends with the base class's
 * onBindViewHolder.
 */
public class MyCollectAdapter extends BaseRecyclerViewAdapter {

    /**
     * View types keyed on the size of getTargetimgs(): ZERO for null or empty, TWO for exactly
     * two, THREE for exactly three, and ONE for every other count, including one and four or more.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;

    private static final int ITEM_TYPE_THREE = 3;

    /**
     * The caller's list itself, not a copy, so removals made here also change the caller's list.
     * Null is allowed and makes the adapter empty.
     */
    private List<CollectList.Collect> _list = null;
    /**
     * Null when the two-argument constructor is used; every click handler checks it first, so taps
     * are then ignored.
     */
    private MyZanClickListener mListener;

    /**
     * The edit-mode value that hides the check marks. It equals mEditMode's initial value, so a
     * new adapter starts with check marks hidden; any other value shows them.
     */
    private static final int _MODE_CHECK = 0;

    /**
     * Read on every bind. Change it through setEditMode, because a direct write (the field is
     * package-visible) does not rebind any rows.
     */
    int mEditMode = 0;

    /**
     * Leaves mListener null, so every tap handler bound by this adapter does nothing.
     */
    public MyCollectAdapter(RecyclerView rv, List<CollectList.Collect> list) {
        super(rv);
        this._list = list;
    }

    /**
     * Same as the two-argument form, plus the listener that receives all row taps.
     */
    public MyCollectAdapter(RecyclerView rv, List<CollectList.Collect> list, MyZanClickListener listener) {
        super(rv);
        this._list = list;
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's Context first, because the inflation below, the holder constructors'
        // screen-width sizing and every later bind call getContext().
        bindContext(parent.getContext());
        // Each known type maps to its own layout and holder. ITEM_TYPE_ONE and any unexpected type
        // fall through to the single-image NewsItemViewHolder at the end.
        if (viewType == ITEM_TYPE_THREE)
            return new PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.collect_three, parent, false));
        if (viewType == ITEM_TYPE_ZERO)
            return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.collect_zero, parent, false));
        if (viewType == ITEM_TYPE_TWO)
            return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.collect_two, parent, false));
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.collect_one, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never asked for
        // a position in it.
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Exact counts are tested before the general non-zero test, which would otherwise claim
        // them. Examples: two URLs give TWO, three give THREE, one or five give ONE, and null or
        // zero give ZERO.
        if (_list.get(position).getTargetimgs() != null && _list.get(position).getTargetimgs().size() == 2)
            return ITEM_TYPE_TWO;
        if (_list.get(position).getTargetimgs() != null && _list.get(position).getTargetimgs().size() == 3)
            return ITEM_TYPE_THREE;
        if (_list.get(position).getTargetimgs() != null && _list.get(position).getTargetimgs().size() != 0)
            return ITEM_TYPE_ONE;
        return ITEM_TYPE_ZERO;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Dispatches on the holder's class, not the view type. A holder class with no branch here
        // goes straight to the base bind.
        if (holder instanceof NewsItemViewHolder) {
            final NewsItemViewHolder viewHolder;
            viewHolder = (NewsItemViewHolder) holder;

            // The item is captured as final so the click handlers report the item bound now, not
            // whatever occupies this position later.
            final CollectList.Collect news = _list.get(position);
            if (news != null) {
                // A single-image row shows only the first URL, so items with four or more images
                // display just that one here.
                if (news.getTargetimgs() != null && news.getTargetimgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(viewHolder.ivItem);
                    // The listener is added only when a URL exists. Index 0 is the first URL,
                    // which is the one loaded above.
                    viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onItemImgClick(holder, news, 0);
                        }
                    });
                } else {
                    // Shows the default image when there is no URL, so a recycled view does not
                    // keep the previous row's picture.
                    viewHolder.ivItem.setImageResource(R.mipmap.defaut640_360);
                }

                // Text and colour are set in both branches because recycled holders keep the last
                // row's values. A null or empty title shows a fixed fallback string in a different
                // colour from the black used for real titles.
                if (news.getTitle() != null && news.getTitle().length() > 0) {
                    viewHolder.title.setFullString(news.getTitle());
                    viewHolder.title.setTextColor(Color.parseColor("#000000"));
                } else {
                    viewHolder.title.setFullString("查看详情");
                    viewHolder.title.setTextColor(Color.parseColor("#2153d4"));
                }
                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time. NO_POSITION means the row is being
                        // removed or the data has changed without a layout pass yet, so the tap is
                        // dropped.
                        if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            mListener.onItemClick(holder.getAdapterPosition(), holder);
                    }
                });

                Drawable drawable;
                // getIsdigg() of 1 picks the zan_nor icon; any other value picks the zan icon.
                if (news.getIsdigg() == 1)
                    drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);    //已赞
                else
                    drawable = getContext().getResources().getDrawable(R.drawable.zan);
                // setCompoundDrawables draws with the drawable's own bounds, so those bounds must
                // be set first. Here they shrink the icon to 60 percent: a 40 by 40 intrinsic size
                // becomes 24 by 24, and the int cast truncates any fraction.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                viewHolder.zan.setCompoundDrawables(drawable, null, null, null);

                Drawable drawableComments = getContext().getResources().getDrawable(R.mipmap.comment_count);
                // Same scheme at 50 percent: a comment icon 36 pixels wide is drawn 18 wide.
                drawableComments.setBounds(0, 0, (int) (drawableComments.getIntrinsicWidth() * 0.5), (int) (drawableComments.getIntrinsicHeight() * 0.5));
                viewHolder.comments.setCompoundDrawables(drawableComments, null, null, null);

                // Concatenating with an empty string turns the value into text, so setText's
                // CharSequence overload is used rather than the one that takes a resource id.
                viewHolder.comments.setText(news.getReplys() + "");
                // Pads the type text with one space on each side.
                viewHolder.tj.setText(" " + news.getType() + " ");

                viewHolder.zan.setText(news.getDiggs() + "");
                viewHolder.time.setText(DateUtil.getSubTime(news.getTime()));

                // Every branch sets the visibility of both zan and comments, because a recycled
                // holder would otherwise keep the previous row's state. Typeid 2 hides only zan.
                // Typeid 59 defers to ctype: 1 shows both, 3 shows only comments, and any other
                // value hides both. Any other typeid shows both.
                if (news.getTypeid() == 2) {
                    viewHolder.zan.setVisibility(View.GONE);
                    viewHolder.comments.setVisibility(View.VISIBLE);
                } else if (news.getTypeid() == 59) {
                    if (news.getCtype() == 1) {
                        viewHolder.zan.setVisibility(View.VISIBLE);
                        viewHolder.comments.setVisibility(View.VISIBLE);
                    } else if (news.getCtype() == 3) {
                        viewHolder.zan.setVisibility(View.GONE);
                        viewHolder.comments.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.zan.setVisibility(View.GONE);
                        viewHolder.comments.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.zan.setVisibility(View.VISIBLE);
                    viewHolder.comments.setVisibility(View.VISIBLE);
                }

                // The zan and comment handlers pass the holder and the captured item. Unlike the
                // title handler, they do not check the adapter position.
                viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onItemZanClick(holder, news);
                    }
                });
                viewHolder.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onCommentClick(holder, news);
                    }
                });

                // The mode is read at bind time, so a change appears only after a rebind;
                // setEditMode triggers one for every row.
                if (mEditMode == _MODE_CHECK) {
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                } else {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    //news选中状态
                    if (news.isSelected()) {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
                    } else {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
                    }
                }

            }
        } else if (holder instanceof PicItemViewHolder) {
            // Three-image row. Unlike the single-image row, zan visibility depends only on typeid,
            // and comments visibility is never set here.
            PicItemViewHolder viewHolder;
            viewHolder = (PicItemViewHolder) holder;

            final CollectList.Collect news = _list.get(position);
            if (news != null) {
                // Rows reach this holder only when typed THREE, that is, with exactly three URLs
                // at typing time. Each size check therefore passes in normal flow, but the checks
                // keep get(0), get(1) and get(2) within range if the item's list has changed
                // since.
                if (news.getTargetimgs() != null && news.getTargetimgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .into(viewHolder.ivItem1);
                    // The third argument is the image's index in getTargetimgs, matching the URL
                    // loaded into this view; ivItem2 reports 1 and ivItem3 reports 2.
                    viewHolder.ivItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onItemImgClick(holder, news, 0);
                        }
                    });
                } else {
                    viewHolder.ivItem1.setImageResource(R.mipmap.defaut400_300);
                }

                if (news.getTargetimgs() != null && news.getTargetimgs().size() >= 2) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(1))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .into(viewHolder.ivItem2);
                    viewHolder.ivItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onItemImgClick(holder, news, 1);
                        }
                    });
                } else {
                    viewHolder.ivItem2.setImageResource(R.mipmap.defaut400_300);
                }

                if (news.getTargetimgs() != null && news.getTargetimgs().size() >= 3) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(2))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .into(viewHolder.ivItem3);
                    viewHolder.ivItem3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onItemImgClick(holder, news, 2);
                        }
                    });
                } else {
                    viewHolder.ivItem3.setImageResource(R.mipmap.defaut400_300);
                }

                //赞样式设置
                Drawable drawable;
                if (news.getIsdigg() == 1)
                    drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);    //已赞
                else
                    drawable = getContext().getResources().getDrawable(R.drawable.zan);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                viewHolder.zan.setCompoundDrawables(drawable, null, null, null);

                //评论样式设置
                Drawable drawableComments = getContext().getResources().getDrawable(R.mipmap.comment_count);
                drawableComments.setBounds(0, 0, (int) (drawableComments.getIntrinsicWidth() * 0.5), (int) (drawableComments.getIntrinsicHeight() * 0.5));
                viewHolder.comments.setCompoundDrawables(drawableComments, null, null, null);

                if (news.getTitle() != null && news.getTitle().length() > 0) {
                    viewHolder.title.setFullString(news.getTitle());
                    viewHolder.title.setTextColor(Color.parseColor("#000000"));
                } else {
                    viewHolder.title.setFullString("查看详情");
                    viewHolder.title.setTextColor(Color.parseColor("#2153d4"));
                }

                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            mListener.onItemClick(holder.getAdapterPosition(), holder);
                    }
                });
                viewHolder.time.setText(DateUtil.getSubTime(news.getTime()));

                viewHolder.comments.setText(news.getReplys() + "");
                viewHolder.tj.setText(" " + news.getType() + " ");
                viewHolder.zan.setText(news.getDiggs() + "");
                // Only zan reacts to typeid here. Comments keep the visibility given in the
                // layout.
                if (news.getTypeid() == 2)
                    viewHolder.zan.setVisibility(View.GONE);
                else
                    viewHolder.zan.setVisibility(View.VISIBLE);

                viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onItemZanClick(holder, news);
                    }
                });
                viewHolder.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onCommentClick(holder, news);
                    }
                });

                if (mEditMode == _MODE_CHECK) {
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                } else {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    //news选中状态
                    if (news.isSelected()) {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
                    } else {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
                    }
                }
            }
        } else if (holder instanceof TextItemViewHolder) {
            // Row for items with no image URLs. It binds only the title, time, type text, counters
            // and check mark.
            TextItemViewHolder viewHolder;
            viewHolder = (TextItemViewHolder) holder;

            final CollectList.Collect news = _list.get(position);
            if (news != null) {
                viewHolder.time.setText(DateUtil.getSubTime(news.getTime()));

                //赞
                Drawable drawable;
                if (news.getIsdigg() == 1)
                    drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);    //已赞
                else
                    drawable = getContext().getResources().getDrawable(R.drawable.zan);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                viewHolder.zan.setCompoundDrawables(drawable, null, null, null);

                //评论
                Drawable drawableComments = getContext().getResources().getDrawable(R.mipmap.comment_count);
                drawableComments.setBounds(0, 0, (int) (drawableComments.getIntrinsicWidth() * 0.5), (int) (drawableComments.getIntrinsicHeight() * 0.5));
                viewHolder.comments.setCompoundDrawables(drawableComments, null, null, null);

                if (news.getTitle() != null && news.getTitle().length() > 0) {
                    viewHolder.title.setFullString(news.getTitle());
                    viewHolder.title.setTextColor(Color.parseColor("#000000"));
                } else {
                    viewHolder.title.setFullString("查看详情");
                    viewHolder.title.setTextColor(Color.parseColor("#2153d4"));
                }

                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            mListener.onItemClick(holder.getAdapterPosition(), holder);
                    }
                });
                viewHolder.time.setText(DateUtil.getSubTime(news.getTime()));

                viewHolder.comments.setText(news.getReplys() + "");
                viewHolder.tj.setText(" " + news.getType() + " ");
                viewHolder.zan.setText(news.getDiggs() + "");
                // As in the three-image row, typeid 2 hides only zan, and comments visibility is
                // left untouched.
                if (news.getTypeid() == 2)
                    viewHolder.zan.setVisibility(View.GONE);
                else
                    viewHolder.zan.setVisibility(View.VISIBLE);

                viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onItemZanClick(holder, news);
                    }
                });
                viewHolder.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onCommentClick(holder, news);
                    }
                });

                if (mEditMode == _MODE_CHECK) {
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                } else {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    //news选中状态
                    if (news.isSelected()) {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
                    } else {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
                    }
                }

            }
        } else if (holder instanceof TextImgViewHolder) {
            // Two-image row. Both image views were sized in the holder constructor, and its
            // placeholders use their own default image.
            TextImgViewHolder viewHolder;
            viewHolder = (TextImgViewHolder) holder;

            final CollectList.Collect news = _list.get(position);
            if (news != null) {
                // Rows reach here only with exactly two URLs, so both checks normally pass; the
                // guards keep get(0) and get(1) in range.
                if (news.getTargetimgs() != null && news.getTargetimgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(viewHolder.ivItem1);
                    viewHolder.ivItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onItemImgClick(holder, news, 0);
                        }
                    });
                } else {
                    viewHolder.ivItem1.setImageResource(R.mipmap.defaut500_500);
                }

                if (news.getTargetimgs() != null && news.getTargetimgs().size() >= 2) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(1))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(viewHolder.ivItem2);
                    viewHolder.ivItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onItemImgClick(holder, news, 1);
                        }
                    });
                } else {
                    viewHolder.ivItem2.setImageResource(R.mipmap.defaut500_500);
                }

                if (news.getTitle() != null && news.getTitle().length() > 0) {
                    viewHolder.title.setFullString(news.getTitle());
                    viewHolder.title.setTextColor(Color.parseColor("#000000"));
                } else {
                    viewHolder.title.setFullString("查看详情");
                    viewHolder.title.setTextColor(Color.parseColor("#2153d4"));
                }
                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            mListener.onItemClick(holder.getAdapterPosition(), holder);
                    }
                });
                viewHolder.time.setText(DateUtil.getSubTime(news.getTime()));


                //赞
                Drawable dNormal;
                // The zan icon is chosen and scaled to 60 percent, the same as in the other rows.
                if (news.getIsdigg() == 1)
                    dNormal = getContext().getResources().getDrawable(R.drawable.zan_nor);    //已赞
                else
                    dNormal = getContext().getResources().getDrawable(R.drawable.zan);
                dNormal.setBounds(0, 0, (int) (dNormal.getIntrinsicWidth() * 0.6), (int) (dNormal.getIntrinsicHeight() * 0.6));
                viewHolder.zan.setCompoundDrawables(dNormal, null, null, null);

                //评论
                Drawable drawableComments = getContext().getResources().getDrawable(R.mipmap.comment_count);
                drawableComments.setBounds(0, 0, (int) (drawableComments.getIntrinsicWidth() * 0.5), (int) (drawableComments.getIntrinsicHeight() * 0.5));
                viewHolder.comments.setCompoundDrawables(drawableComments, null, null, null);

                viewHolder.comments.setText(news.getReplys() + "");
                viewHolder.tj.setText(" " + news.getType() + " ");
                viewHolder.zan.setText(news.getDiggs() + "");
                // Only zan depends on typeid in this row; comments keep the layout's visibility.
                if (news.getTypeid() == 2)
                    viewHolder.zan.setVisibility(View.GONE);
                else
                    viewHolder.zan.setVisibility(View.VISIBLE);

                viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onItemZanClick(holder, news);
                    }
                });
                viewHolder.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onCommentClick(holder, news);
                    }
                });

                if (mEditMode == _MODE_CHECK) {
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                } else {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    //news选中状态
                    if (news.isSelected()) {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
                    } else {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
                    }
                }

            }
        }

        // Runs after the row-specific binding for every holder, including one that matched no
        // branch above.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Stores the mode and rebinds every row, since each bind reads mEditMode to show or hide the
     * check mark: 0 hides it and any other value shows it.
     */
    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Removes each listed item found in the adapter's list, matching by equals, and skips items
     * that are absent; the argument must not be null. Each notification carries the index the item
     * had just before its own removal, so the indexes stay correct as later positions shift.
     * Example: with [A, B, C] and argument [A, C], A is removed at 0, leaving [B, C]; then C is
     * found at 1 and removed there.
     */
    public void remove(List<CollectList.Collect> list) {
        for (int i = 0; i < list.size(); i++)
            if (_list.contains(list.get(i))) {
                // The index is taken before removal. remove(Object) drops the first equal element,
                // which is the same one indexOf found.
                int index = _list.indexOf(list.get(i));
                _list.remove(list.get(i));
                // Notifies one position per removed item, which lets RecyclerView animate each
                // removal on its own.
                notifyItemRemoved(index);
            }
    }

    /**
     * Single-item form of the removal above; does nothing if the item is not in the list.
     */
    public void remove(CollectList.Collect news) {
        if (_list.contains(news)) {
            int position = _list.indexOf(news);
            _list.remove(news);
            notifyItemRemoved(position);
        }
    }

    /**
     * Holder for single-image rows, which covers ITEM_TYPE_ONE and any unknown type.
     */
    public class NewsItemViewHolder extends BaseViewHolder {

        ImageView ivItem;
        CollapsibleTextView title;
        public TextView zan;
        TextView comments;
        TextView time;
        TextView tj;
        ImageView mCheckBox;

        public NewsItemViewHolder(View view) {
            super(view);
            ivItem = $(R.id.homepage_sub_item_img);
            // Makes the image fill the width and sets its height to 9/16 of the screen width minus
            // 60 pixels; multiplying before dividing limits truncation. Example: a 1080-pixel
            // screen gives 1020 * 9 / 16 = 573.
            ivItem.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(MyCollectAdapter.this.getContext()) - 60) * 9 / 16)));
            title = $(R.id.homepage_sub_item_title);
            zan = $(R.id.item_zan);
            comments = $(R.id.views_comments);
            time = $(R.id.item_posttime);
            tj = $(R.id.item_tj);
            mCheckBox = $(R.id.check_box);
        }


    }

    /**
     * Holder for three-image rows. Its image views keep the sizes from the layout.
     */
    public class PicItemViewHolder extends BaseViewHolder {

        ImageView ivItem1;
        ImageView ivItem2;
        ImageView ivItem3;
        CollapsibleTextView title;
        TextView comments;
        TextView time;
        public TextView zan;
        TextView tj;
        ImageView mCheckBox;

        public PicItemViewHolder(View view) {
            super(view);
            ivItem1 = $(R.id.pic_1);
            ivItem2 = $(R.id.pic_2);
            ivItem3 = $(R.id.pic_3);
            title = $(R.id.homepage_sub_item_title);
            comments = $(R.id.views_comments);
            time = $(R.id.item_posttime);
            zan = $(R.id.item_zan);
            tj = $(R.id.item_tj);
            mCheckBox = $(R.id.check_box);
        }

    }

    /**
     * Holder for rows with no images. It has no image views.
     */
    public class TextItemViewHolder extends BaseViewHolder {
        CollapsibleTextView title;
        TextView time;
        TextView tj;
        public TextView zan;
        TextView comments;
        ImageView mCheckBox;

        public TextItemViewHolder(View view) {
            super(view);
            title = $(R.id.homepage_sub_item_title);
            time = $(R.id.item_posttime);
            tj = $(R.id.item_tj);
            zan = $(R.id.item_zan);
            comments = $(R.id.views_comments);
            mCheckBox = $(R.id.check_box);
        }
    }


    /**
     * Holder for two-image rows. Both images get the same computed size when the holder is
     * created.
     */
    public class TextImgViewHolder extends BaseViewHolder {

        ImageView ivItem1;
        ImageView ivItem2;
        CollapsibleTextView title;
        TextView comments;
        TextView time;
        public TextView zan;
        TextView tj;
        ImageView mCheckBox;

        public TextImgViewHolder(View view) {
            super(view);
            // Each image gets half of what remains after subtracting 6 * 10 and 2 * 30 pixels from
            // the screen width. Example: a 1080-pixel screen gives (1080 - 120) / 2 = 480.
            int mWidth = (DisplayUtil.getScreenWidth(MyCollectAdapter.this.getContext()) - 6 * 10 - 2 * 30) / 2;
            // Gives a 4:3 image, dividing before multiplying: a width of 480 gives 480 / 4 * 3 =
            // 360, and 483 also gives 360 because 483 / 4 truncates to 120.
            int mHeight = mWidth / 4 * 3;
            ivItem1 = $(R.id.pic_1);
            ivItem1.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(mWidth, mHeight)));
            ivItem2 = $(R.id.pic_2);
            ivItem2.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(mWidth, mHeight)));
            title = $(R.id.homepage_sub_item_title);
            comments = $(R.id.views_comments);
            time = $(R.id.item_posttime);
            zan = $(R.id.item_zan);
            tj = $(R.id.item_tj);
            mCheckBox = $(R.id.check_box);
        }
    }

    /**
     * Callbacks for row taps. Pos in onItemImgClick is the index into getTargetimgs, 0 to 2 as
     * bound here. onItemClick receives the row's current adapter position at the time of the tap.
     */
    public interface MyZanClickListener {
        /**
         * Called with the tapped row's holder and the item captured at bind time. zan is the one
         * public view in each holder, so an implementation can reach it after casting to the
         * concrete holder class.
         */
        void onItemZanClick(BaseViewHolder holder, CollectList.Collect news);

        /**
         * Called from the comments view of any row type, with the item captured at bind time.
         */
        void onCommentClick(BaseViewHolder holder, CollectList.Collect news);

        /**
         * Fired only from the title view, and only while the holder has a valid adapter position.
         */
        void onItemClick(int position, BaseViewHolder holder);

        /**
         * Fired only from image views that were given a URL; views showing only a placeholder get
         * no listener from that bind.
         */
        void onItemImgClick(BaseViewHolder holder, CollectList.Collect news, int Pos);
    }
}

/*
 * Renders a RecyclerView list of problem posts in one of two row layouts, chosen per item by
 * getItemViewType. Posts with a non-empty media URL get the video row (MyHelpVodViewHolder); all
 * others get the image row (MyHelpItemViewHolder). onCreateViewHolder inflates the layout for the
 * chosen type. onBindViewHolder fills the avatar, time, tagged content, handled state and follow
 * state, then wires taps to the optional MyHelpClickListener. Long content is checked after layout
 * through checkShowAll and a one-shot global layout listener, which writes the result back into
 * the item's show flag for later binds. The list passed in is held by reference and read on every
 * count, type and bind call.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.adapter.section.GridAdapter;

import java.util.List;

/**
 * Extends the project's base adapter, whose bindContext/getContext pair supplies the Context used
 * for inflation, resources and image loading throughout this class.
 */
public class MyHelpAdapter extends BaseRecyclerViewAdapter {
    /**
     * Optional receiver of row taps. It is null when the two-argument constructor is used, and
     * every callback site checks it before calling.
     */
    private MyHelpClickListener mListener;
    /**
     * Grid adapter created by the most recent bind of a multi-image row. Each such bind replaces
     * it, so it only refers to the last row bound that way.
     */
    private GridAdapter adapter;
    /**
     * View type for items whose media URL is non-null and non-empty (video layout); ITEM_TYPE_ONE
     * covers every other item.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;


    /**
     * Builds the adapter without a listener, so taps on images, the video, follow views and the
     * class name trigger nothing.
     */
    public MyHelpAdapter(RecyclerView recyclerView, List<ProblemList.ProblemInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    /**
     * Same as the other constructor, but keeps listener for the click callbacks.
     */
    public MyHelpAdapter(RecyclerView recyclerView, List<ProblemList.ProblemInfo> list, MyHelpClickListener listener) {
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }

    /**
     * Backing rows. The null initializer runs right after super() and before either constructor
     * body, so the list assigned there is not overwritten. A null list counts as zero rows in
     * getItemCount.
     */
    private List<ProblemList.ProblemInfo> _list = null;

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext() is used here and in the holder
        // constructors, which size their images from the screen width.
        bindContext(parent.getContext());
        if (viewType == ITEM_TYPE_ZERO) {
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.myhelp_voditem_layout, parent, false);
            return new MyHelpVodViewHolder(itemview);
        } else {
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.adapter_talk_list_item_img, parent, false);
            return new MyHelpItemViewHolder(itemview);
        }
    }

    /**
     * A non-null, non-empty mediaurl gives ITEM_TYPE_ZERO; null or "" gives ITEM_TYPE_ONE. _list
     * is read without a null check, so this expects positions below getItemCount.
     */
    public int getItemViewType(int position) {
        if (_list.get(position).getMediaurl() != null && _list.get(position).getMediaurl().length() > 0) {
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows.
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Each branch re-reads the item at the bind-time position. A null item leaves the recycled
        // views exactly as they were.
        if (holder instanceof MyHelpItemViewHolder) {
            final MyHelpItemViewHolder itemViewHolder = (MyHelpItemViewHolder) holder;
            final ProblemList.ProblemInfo item = _list.get(position);
            if (item != null) {
                // The image area has three cases: two or more URLs go to the grid, exactly one
                // goes to the single rounded image, and none or null hides both. Each case sets
                // both visibilities because holders are recycled across rows.
                if (item.getImgs() != null && item.getImgs().size() > 1) {
                    // The callback's position parameter shadows the bind position: it is the index
                    // of the tapped image within the grid and is passed on unchanged.
                    adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgList, int position) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, item, position);
                            }
                        }
                    });
                    itemViewHolder.myhelp_gridviwe.setAdapter(adapter);
                    itemViewHolder.myhelp_gridviwe.setVisibility(View.VISIBLE);
                    itemViewHolder.myhelp_oneimg.setVisibility(View.GONE);

                } else if (item.getImgs() != null && item.getImgs().size() == 1) {
                    // Loads the single image with a placeholder and GlideRoundTransform radius 10;
                    // its tap always reports image index 0.
                    GlideApp.with(getContext())
                            .load(item.getImgs().get(0))
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 10))
                            .into(itemViewHolder.myhelp_oneimg);
                    itemViewHolder.myhelp_gridviwe.setVisibility(View.GONE);
                    itemViewHolder.myhelp_oneimg.setVisibility(View.VISIBLE);
                    itemViewHolder.myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, item, 0);
                            }
                        }
                    });
                } else {
                    itemViewHolder.myhelp_gridviwe.setVisibility(View.GONE);

                    itemViewHolder.myhelp_oneimg.setVisibility(View.GONE);
                }

                // Falls back to the default icon when the URL is null or empty, which also
                // replaces any avatar left from a recycled row.
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getUserface())
                            .fitCenter()
                            .placeholder(R.mipmap.default_myicon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(itemViewHolder.headimage);
                } else {
                    itemViewHolder.headimage.setImageResource(R.mipmap.default_myicon);
                }
                // finish == 1 selects the "已处理" label, the finish badge background and blue text.
                // Any other value shows "未处理" with the myhelp_on background and grey text.
                if (item.getFinish() == 1) {//已处理
                    itemViewHolder.myhelp_finishs.setText("已处理");
                    itemViewHolder.myhelp_finish.setBackgroundResource(R.drawable.myhelp_finish);
                    itemViewHolder.myhelp_finishs.setTextColor(getContext().getResources().getColor(R.color.blue_40));
                } else {
                    itemViewHolder.myhelp_finishs.setText("未处理");
                    itemViewHolder.myhelp_finish.setBackgroundResource(R.drawable.myhelp_on);
                    itemViewHolder.myhelp_finishs.setTextColor(Color.parseColor("#b0b0b0"));
                }
                // When already followed, the follow button is hidden and the label becomes red
                // with a border. Otherwise the label shows the count (follows 12 gives "12人关注"),
                // and the button shows unless isself is 1.
                if (item.getIsfollow() == 1) {
                    itemViewHolder.myhelp_follows.setText("已关注");
                    itemViewHolder.myhelp_follow.setVisibility(View.GONE);
                    itemViewHolder.myhelp_follows.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                    itemViewHolder.myhelp_follows.setBackground(getContext().getResources().getDrawable(R.drawable.border_care));
                } else {
                    itemViewHolder.myhelp_follows.setText(item.getFollows() + "人关注");
                    itemViewHolder.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                    itemViewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                    itemViewHolder.myhelp_follows.setBackground(null);
                    if (item.getIsself() == 1) {
                        itemViewHolder.myhelp_follow.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.myhelp_follow.setVisibility(View.VISIBLE);
                    }

                }
                // The label and the button report the same care click. Both ignore taps when
                // isself is 1, even while visible.
                itemViewHolder.myhelp_follows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && item.getIsself() != 1) {
                            mListener.onItemCareClick(holder, item);
                        }
                    }
                });
                itemViewHolder.myhelp_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && item.getIsself() != 1) {
                            mListener.onItemCareClick(holder, item);
                        }
                    }
                });
                itemViewHolder.title.setText(item.getUsername());
                // If getTime returns an int, the L suffix makes the product long arithmetic. For
                // example, 3,000,000 becomes 3,000,000,000 instead of wrapping past
                // Integer.MAX_VALUE.
                itemViewHolder.time.setText(DateUtil.getDateThree(item.getTime() * 1000L));
                // Content is prefixed by the class name between # marks. A null content leaves
                // just the tag, so classname "A" with null content gives "#A#". The same tag also
                // goes into its own clickable view below.
                itemViewHolder.content.setText("#" + item.getClassname() + "#" + (item.getContent() == null ? "" : item.getContent()));
                itemViewHolder.myhelp_text_classname.setText("#" + item.getClassname() + "#");
                // show "1" means an earlier layout of this item found the text ellipsized. In that
                // case the row starts collapsed to six lines ending in an ellipsis, with the
                // toggle visible. Otherwise it starts unlimited with the toggle hidden.
                if (item.getShow() != null && item.getShow().equals("1")) {
                    itemViewHolder.myhelp_text_all.setVisibility(View.VISIBLE);
                    itemViewHolder.content.setEllipsize(TextUtils.TruncateAt.END);
                    itemViewHolder.content.setMaxLines(6);
                    itemViewHolder.myhelp_text_all.setText("全文");
                } else {
                    itemViewHolder.myhelp_text_all.setVisibility(View.GONE);
                    itemViewHolder.content.setEllipsize(null);
                    itemViewHolder.content.setMaxLines(Integer.MAX_VALUE);
                }
                // Decides from the current layout. If nothing is ellipsized (checkShowAll true),
                // it collapses to six lines and shows "全文". Otherwise it drops the ellipsis,
                // clears single-line mode and shows "收起".
                itemViewHolder.myhelp_text_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkShowAll(itemViewHolder.content)) {
                            itemViewHolder.content.setEllipsize(TextUtils.TruncateAt.END);
                            itemViewHolder.content.setMaxLines(6);
                            itemViewHolder.myhelp_text_all.setText("全文");
                        } else {
                            itemViewHolder.content.setEllipsize(null);
                            itemViewHolder.content.setSingleLine(false);
                            itemViewHolder.myhelp_text_all.setText("收起");
                        }
                    }
                });
                // Reports the adapter position captured at bind time, not the holder's position at
                // the moment of the tap.
                itemViewHolder.myhelp_text_classname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClassNameClick(position);
                        }
                    }
                });

                // Fires once on the next layout pass, because the listener removes itself before
                // doing anything else. If the laid-out text is ellipsized, it shows the toggle and
                // writes "1" into the item, so a later bind of this item takes the collapsed
                // branch above. This file only ever sets show to "1".
                itemViewHolder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemViewHolder.content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (!checkShowAll(itemViewHolder.content)) {
                            itemViewHolder.myhelp_text_all.setVisibility(View.VISIBLE);
                            item.setShow("1");
                        }
                    }
                });
            }
        } else if (holder instanceof MyHelpVodViewHolder) {//视频
            // The video row binds the same avatar, time, tagged content, toggle, handled and
            // follow parts as the image row. It then loads the media URL as a cover instead of
            // filling an image grid.
            final MyHelpVodViewHolder itemViewHolder = (MyHelpVodViewHolder) holder;
            final ProblemList.ProblemInfo item = _list.get(position);
            if (item != null) {
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getUserface())
                            .fitCenter()
                            .placeholder(R.mipmap.default_myicon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(itemViewHolder.headimage);
                } else {
                    itemViewHolder.headimage.setImageResource(R.mipmap.default_myicon);
                }
                itemViewHolder.title.setText(item.getUsername());
                itemViewHolder.time.setText(DateUtil.getDateThree(item.getTime() * 1000L));
                itemViewHolder.title.setText(item.getUsername());
                itemViewHolder.time.setText(DateUtil.getDateThree(item.getTime() * 1000L));
                itemViewHolder.content.setText("#" + item.getClassname() + "#" + (item.getContent() == null ? "" : item.getContent()));
                itemViewHolder.myhelp_text_classname.setText("#" + item.getClassname() + "#");
                if (item.getShow() != null && item.getShow().equals("1")) {
                    itemViewHolder.myhelp_text_all.setVisibility(View.VISIBLE);
                    itemViewHolder.content.setEllipsize(TextUtils.TruncateAt.END);
                    itemViewHolder.content.setMaxLines(6);
                    itemViewHolder.myhelp_text_all.setText("全文");
                } else {
                    itemViewHolder.myhelp_text_all.setVisibility(View.GONE);
                    itemViewHolder.content.setEllipsize(null);
                    itemViewHolder.content.setMaxLines(Integer.MAX_VALUE);
                }
                itemViewHolder.myhelp_text_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkShowAll(itemViewHolder.content)) {
                            itemViewHolder.content.setEllipsize(TextUtils.TruncateAt.END);
                            itemViewHolder.content.setMaxLines(6);
                            itemViewHolder.myhelp_text_all.setText("全文");
                        } else {
                            itemViewHolder.content.setEllipsize(null);
                            itemViewHolder.content.setSingleLine(false);
                            itemViewHolder.myhelp_text_all.setText("收起");
                        }
                    }
                });
                itemViewHolder.myhelp_text_classname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClassNameClick(position);
                        }
                    }
                });
                itemViewHolder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemViewHolder.content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (!checkShowAll(itemViewHolder.content)) {
                            itemViewHolder.myhelp_text_all.setVisibility(View.VISIBLE);
                            item.setShow("1");
                        }
                    }
                });

                // Uses the same handled-state rules as the image row.
                if (item.getFinish() == 1) {//已处理
                    itemViewHolder.myhelp_finishs.setText("已处理");
                    itemViewHolder.myhelp_finish.setBackgroundResource(R.drawable.myhelp_finish);
                    itemViewHolder.myhelp_finishs.setTextColor(getContext().getResources().getColor(R.color.blue_40));
                } else {
                    itemViewHolder.myhelp_finishs.setText("未处理");
                    itemViewHolder.myhelp_finish.setBackgroundResource(R.drawable.myhelp_on);
                    itemViewHolder.myhelp_finishs.setTextColor(Color.parseColor("#b0b0b0"));
                }
                // Unlike the image row, the followed case also swaps the button background to
                // myhelp_cancel before hiding it.
                if (item.getIsfollow() == 1) {
                    itemViewHolder.myhelp_follows.setText("已关注");
                    itemViewHolder.myhelp_follow.setBackgroundResource(R.drawable.myhelp_cancel);
                    itemViewHolder.myhelp_follow.setVisibility(View.GONE);
                    itemViewHolder.myhelp_follows.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                    itemViewHolder.myhelp_follows.setBackground(getContext().getResources().getDrawable(R.drawable.border_care));
                } else {
                    itemViewHolder.myhelp_follows.setText(item.getFollows() + "人关注");
                    itemViewHolder.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                    itemViewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                    itemViewHolder.myhelp_follows.setBackground(null);
                    if (item.getIsself() == 1) {
                        itemViewHolder.myhelp_follow.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.myhelp_follow.setVisibility(View.VISIBLE);
                    }

                }
                // Same care-click wiring as the image row, including the isself guard on both
                // views.
                itemViewHolder.myhelp_follows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && item.getIsself() != 1) {
                            mListener.onItemCareClick(holder, item);
                        }
                    }
                });
                itemViewHolder.myhelp_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null && item.getIsself() != 1) {
                            mListener.onItemCareClick(holder, item);
                        }
                    }
                });

                // Loads the cover center-cropped with radius-10 rounding. Tapping the video area
                // reports image position -1, outside the 0-based indexes the image row reports.
                // With no media URL, the cover falls back to defaut640_360 and no tap handler is
                // set.
                if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getMediaurl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 10))
                            .into(itemViewHolder.vod_bg);
                    itemViewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, item, -1);
                            }
                        }
                    });
                } else {
                    itemViewHolder.vod_bg.setImageResource(R.mipmap.defaut640_360);
                }
            }
        }
        // The base class binding runs last, after this row's views have been filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Returns false only when the TextView has a layout whose last line is ellipsized, meaning the
     * text was cut. With no layout yet, zero lines or no ellipsis, it returns true. Example: text
     * collapsed to 6 lines with an END ellipsis gives ellipsisCount > 0 on line index 5, so false.
     */
    private boolean checkShowAll(TextView content) {
        Layout layout = content.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Holder for the image row. The views are looked up once per holder and reused whenever the
     * holder is recycled.
     */
    public class MyHelpItemViewHolder extends BaseViewHolder {
        ImageView headimage = $(R.id.myhelp_headimage);
        public ImageView myhelp_finish = $(R.id.myhelp_finish);
        TextView title = $(R.id.myhelp_nickname);
        TextView time = $(R.id.myhelp_posttime);
        TextView myhelp_finishs = $(R.id.myhelp_finishs);
        public TextView myhelp_follows = $(R.id.myhelp_follows);
        SmartGridView myhelp_gridviwe = $(R.id.myhelp_gridviwe);
        public ImageView myhelp_follow = $(R.id.myhelp_follow);
        TextView content = $(R.id.myhelp_text_content);
        TextView myhelp_text_all = $(R.id.myhelp_text_all);
        ImageView myhelp_oneimg = $(R.id.myhelp_oneimg);
        TextView myhelp_text_classname = $(R.id.myhelp_text_classname);


        public MyHelpItemViewHolder(View itemView) {
            super(itemView);
            // Sizes the single image to half the screen width, with height three quarters of that:
            // a 1080 px screen gives 540 x 405. The left margin comes from UIUtils.dip2Px(60); the
            // other margins are 20 raw pixels. The outer adapter's context used here was bound in
            // onCreateViewHolder before this holder is built.
            int white = UIUtils.dip2Px(60);
            int width = DisplayUtil.getScreenWidth(MyHelpAdapter.this.getContext()) / 2;
            int high = (width * 3) / 4;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, high);
            params.setMargins(white, 20, 20, 20);
            myhelp_oneimg.setLayoutParams(params);
        }
    }

    /**
     * Holder for the video row: rl_video is the tap target and vod_bg the cover image.
     */
    public class MyHelpVodViewHolder extends BaseViewHolder {
        ImageView headimage = $(R.id.myhelp_headimage);
        public ImageView myhelp_finish = $(R.id.myhelp_finish);
        TextView title = $(R.id.myhelp_nickname);
        TextView time = $(R.id.myhelp_posttime);
        TextView myhelp_follows = $(R.id.myhelp_follows);
        TextView myhelp_finishs = $(R.id.myhelp_finishs);
        ImageView vod_bg = $(R.id.homepage_sub_item_img);
        TextView content = $(R.id.myhelp_text_content);
        ImageView myhelp_follow = $(R.id.myhelp_follow);
        View rl_video = $(R.id.rl_video);
        TextView myhelp_text_all = $(R.id.myhelp_text_all);
        TextView myhelp_text_classname = $(R.id.myhelp_text_classname);


        public MyHelpVodViewHolder(View itemView) {
            super(itemView);
            // The cover is sized like the single image: a 720 px screen gives 360 wide and 270
            // high, with 20 px margins on every side.
            int screenWidth = DisplayUtil.getScreenWidth(MyHelpAdapter.this.getContext());
            int width = screenWidth / 2;
            int high = (width * 3) / 4;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, high);
            layoutParams.setMargins(20, 20, 20, 20);
            vod_bg.setLayoutParams(layoutParams);
        }
    }

    /**
     * onItemCareClick and onItemImgClick receive the bound holder and item, and onClassNameClick
     * receives the bind position. The position given to onItemImgClick is a grid index, 0 for a
     * single image, or -1 for the video area.
     */
    public interface MyHelpClickListener {
        void onItemClick(int position);

        void onItemCareClick(BaseViewHolder holder, ProblemList.ProblemInfo item);

        void onClassNameClick(int position);

        void onItemImgClick(BaseViewHolder holder, ProblemList.ProblemInfo item, int position);
    }

}

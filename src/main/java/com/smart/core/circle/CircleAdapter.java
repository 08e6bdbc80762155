/*
 * Shows a list of circle posts in a RecyclerView using two row layouts: posts with a non-empty
 * media URL get a video row, and all others get an image row. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills in the author, time,
 * text, counters, like state and pinned badge, then wires taps to the optional MyZanClickListener.
 * The adapter keeps the caller's list by reference, so changes to that list show up only after the
 * usual notify calls. Each holder sizes its main picture to half the screen width at a 4:3 ratio
 * when it is created.
 */
package com.smart.core.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.adapter.section.GridAdapter;

import java.util.List;

public class CircleAdapter extends BaseRecyclerViewAdapter {
    //0  带视频
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * Shared with the caller rather than copied. A null list gives zero rows, so getItemViewType
     * and onBindViewHolder are never reached with it.
     */
    private List<CircleItem.Circle> _list = null;
    /**
     * Replaced on every bind of a multi-image row, so it only ever refers to the grid adapter of
     * the most recently bound such row.
     */
    private GridAdapter adapter;
    /**
     * Stays null when the two-argument constructor is used. Every click handler checks it first,
     * so taps then do nothing.
     */
    private MyZanClickListener mListener;


    /**
     * Builds an adapter with no listener; the rows still render, but taps are not reported.
     */
    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list) {
        super(recyclerView);
        _list = list;

    }

    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list, MyZanClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;

    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stores the parent's context first, because the inflater and later Glide and resource
        // lookups all read it through getContext().
        bindContext(viewGroup.getContext());
        if (viewType == ITEM_TYPE_ZERO) {
            // Type 0 comes from getItemViewType when the post has a media URL, so this holder
            // always starts out bound to a video post.
            return new CircleVodViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.circle_voditem_layout,
                    viewGroup, false));
        } else {
            return new CircleItemViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.circle_item_layout,
                    viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with a non-empty media URL use the video layout (type 0); rows with a null or empty
        // URL use the image layout (type 1).
        if (_list.get(position).getMediaurl() != null && _list.get(position).getMediaurl().length() > 0) {
            return ITEM_TYPE_ZERO;
        }
        return ITEM_TYPE_ONE;
    }

    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int position) {
        // Chooses the branch by holder class rather than by view type; each holder class is
        // created for exactly one type.
        if (baseViewHolder instanceof CircleItemViewHolder) {
            final CircleItemViewHolder holder = (CircleItemViewHolder) baseViewHolder;
            final CircleItem.Circle item = _list.get(position);
            if (item != null) {

                // Picks the picture layout from the image count. For example, 3 URLs fill the
                // grid, 1 URL goes to the single enlarged image, and 0 or null hides both views.
                if (item.getImgs() != null && item.getImgs().size() > 1) {
                    // The grid reports the index of the tapped cell, and this forwards it as the
                    // position argument of onItemImgClick.
                    adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgs, int position) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, item, position);
                            }
                        }
                    });
                    holder.talk_gridviwe.setAdapter(adapter);
                    holder.talk_gridviwe.setVisibility(View.VISIBLE);
                    holder.myhelp_oneimg.setVisibility(View.GONE);
                }  else if (item.getImgs() != null && item.getImgs().size() == 1) {
                    // Shows the placeholder while loading; dontAnimate stops a fade when recycled
                    // rows swap images.
                    GlideApp.with(getContext()).load(item.getImgs().get(0)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(holder.myhelp_oneimg);
                    holder.talk_gridviwe.setVisibility(View.GONE);
                    holder.myhelp_oneimg.setVisibility(View.VISIBLE);
                }
                else {
                    holder.talk_gridviwe.setVisibility(View.GONE);
                    holder.myhelp_oneimg.setVisibility(View.GONE);
                }

                // An empty or null avatar URL sets the default icon directly instead of starting a
                // Glide load.
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    // Rounds the avatar corners with a radius argument of 3.
                    GlideApp.with(getContext()).load(item.getUserface())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon).dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holder.headimage);
                } else {
                    holder.headimage.setImageResource(R.mipmap.default_myicon);
                }

                // Only the value 1 selects the alternate icon and red count colour; any other
                // value restores the defaults, so recycled rows never keep a stale state.
                if (item.getIsdigg() == 1) {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    holder.digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                } else {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    holder.digg.setTextColor(getContext().getResources().getColor(R.color.color_b0b0b0));
                }

                holder.title.setText(item.getUsername());
                // The timestamp is treated as seconds and scaled to milliseconds in long
                // arithmetic. For example, 1,600,000,000 × 1000 is far beyond the int maximum of
                // 2,147,483,647, and the L suffix stops it from wrapping.
                holder.time.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
                // Tapping the post text reports the whole item through onItemClick.
                holder.content.setFullString(item.getContent());
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemClick(item);
                        }
                    }
                });

                // Appending "" turns the count into a String; passing a bare int to setText would
                // be read as a string resource id.
                holder.hits.setText(item.getHits() + "");
                holder.digg.setText(item.getDiggs() + "");
                holder.comment.setText(item.getReplys() + "");

                // A value of 1 shows the pinned badge; anything else hides it.
                if (item.getIstop() == 1) {
                    holder.istop.setVisibility(View.VISIBLE);
                } else {
                    holder.istop.setVisibility(View.GONE);
                }

                // Hides the text view when there is no content, so an empty post takes no space.
                if (item.getContent() != null && item.getContent().length() > 0) {
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.GONE);
                }

                // Passes the holder along with the item; dianzan and digg are public in both
                // holders, so the receiver can update the like icon and count in place.
                holder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemZanClick(holder, item);
                        }

                    }
                });
                holder.headimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onUserIconClick(item);
                        }
                    }
                });

                // A single image is always reported as index 0, the same index the grid would give
                // its first cell.
                holder.myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemImgClick(holder,item,0);
                        }
                    }
                });
            }
        } else if (baseViewHolder instanceof CircleVodViewHolder) {
            // The video row shares the author, text, counter and like handling with the image row,
            // but shows one cover picture instead of a grid.
            final CircleVodViewHolder holder = (CircleVodViewHolder) baseViewHolder;
            final CircleItem.Circle item = _list.get(position);
            if (item != null) {
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(item.getUserface())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon).dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holder.headimage);
                } else {
                    holder.headimage.setImageResource(R.mipmap.default_myicon);
                }
                holder.title.setText(item.getUsername());
                holder.time.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
                holder.content.setFullString(item.getContent());
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemClick(item);
                        }
                    }
                });

                holder.hits.setText(item.getHits() + "");
                holder.comment.setText(item.getReplys() + "");
                holder.digg.setText(item.getDiggs() + "");

                if (item.getIsdigg() == 1) {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    holder.digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                } else {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    holder.digg.setTextColor(getContext().getResources().getColor(R.color.color_b0b0b0));
                }


                if (item.getIstop() == 1) {
                    holder.istop.setVisibility(View.VISIBLE);
                } else {
                    holder.istop.setVisibility(View.GONE);
                }

                if (item.getContent() != null && item.getContent().length() > 0) {
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.GONE);
                }

                holder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemZanClick(holder, item);
                        }

                    }
                });

                // Loads the media URL into the cover view with centerCrop so it fills the frame.
                // Its tap reports position -1, which tells it apart from the image indexes 0 and
                // above.
                if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
                    GlideApp.with(getContext()).load(item.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(holder.vod_bg);
                    holder.rl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, item,-1);
                            }
                        }
                    });
                } else {
                    // Falls back to the same placeholder used while images load.
                    holder.vod_bg.setImageResource(R.mipmap.defaut640_360);
                }
                // Tapping the avatar reports the post's author through onUserIconClick.
                holder.headimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onUserIconClick(item);
                        }
                    }
                });

            }
        }
        super.onBindViewHolder(baseViewHolder, position);
    }

    /**
     * Holder for posts without media. Each view is looked up once, when the holder is built, and
     * reused on every bind.
     */
    public class CircleItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView headimage = $(R.id.circle_headimage);
        public ImageView dianzan = $(R.id.bottom_good_image);
        TextView title = $(R.id.circle_nickname);
        TextView time = $(R.id.circle_posttime);
        TextView comment = $(R.id.bottom_comments);
        public TextView digg = $(R.id.bottom_good_count);
        TextView hits = $(R.id.bottom_hits);
        SmartGridView talk_gridviwe = $(R.id.circle_gridviwe);
        TextView istop = $(R.id.item_zd);
        CollapsibleTextView content = $(R.id.circle_text_content);
        ImageView myhelp_oneimg = $(R.id.myhelp_oneimg);

        public CircleItemViewHolder(View itemView) {
            super(itemView);
            // Half the screen width, with a height of three quarters of that; for example, a
            // 1080-pixel screen gives 540 × 405.
            int width = DisplayUtil.getScreenWidth(CircleAdapter.this.getContext()) / 2;
            int height = width * 3 / 4;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width, height);
            // Raw pixel margins of 0 left and 20 on the other sides, applied whatever the screen
            // density.
            params.setMargins(0, 20, 20, 20);
            myhelp_oneimg.setLayoutParams(params);
        }
    }

    public class CircleVodViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView headimage = $(R.id.circle_headimage);
        public ImageView dianzan = $(R.id.bottom_good_image);
        TextView title = $(R.id.circle_nickname);
        TextView time = $(R.id.circle_posttime);
        TextView comment = $(R.id.bottom_comments);
        public TextView digg = $(R.id.bottom_good_count);
        TextView hits = $(R.id.bottom_hits);
        ImageView vod_bg = $(R.id.homepage_sub_item_img);
        TextView istop = $(R.id.item_zd);
        CollapsibleTextView content = $(R.id.circle_text_content);
        View rl_video = $(R.id.rl_video);

        public CircleVodViewHolder(View itemView) {
            super(itemView);
            int width = DisplayUtil.getScreenWidth(CircleAdapter.this.getContext()) / 2;
            int height = width * 3 / 4;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width, height);
            // Unlike the image row, the cover gets a 20-pixel margin on all four sides.
            params.setMargins(20, 20, 20, 20);
            vod_bg.setLayoutParams(params);
        }
    }


    /**
     * Callbacks for row taps. For onItemImgClick, the position is the grid cell index, 0 for a
     * single image, or -1 for a video cover.
     */
    public interface MyZanClickListener {
        void onItemZanClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item);

        void onItemClick(final CircleItem.Circle item);

        void onUserIconClick(CircleItem.Circle item);

        void onItemImgClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item, int position);
    }
}

/*
 * Turns a list of NewsInfo records into RecyclerView rows, choosing a row layout for each record
 * from its ctype and style fields. getItemViewType maps a record to a type constant.
 * onCreateViewHolder inflates the matching layout into one of the inner holders. onBindViewHolder
 * finds the holder by its class and copies the record's title, counts, time, images and status
 * into its views. The list given to the constructor is kept by reference and read by position in
 * all three calls. onCreateViewHolder binds the parent's context first, because holder
 * constructors and binding both call getContext() for screen width, resources and Glide.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;

import java.util.List;

/**
 * 列表适配器
 *
 */
public class XWMNewsLinerAdapter extends BaseRecyclerViewAdapter {
    /**
     * These constants only pass from getItemViewType to onCreateViewHolder; type one has no layout
     * branch of its own and falls to the default NewsItemViewHolder.
     */
    private static final int ITEM_TYPE_ZERO    = 0;//纯文本
    private static final int ITEM_TYPE_ONE    = 1;
    private static final int ITEM_TYPE_TWO    = 2;
    private static final int ITEM_TYPE_THREE    = 3;
    private static final int ITEM_TYPE_FOUR    = 4;
    private static final int ITEM_TYPE_FIVE    = 5;//live
    private static final int ITEM_TYPE_SIX    = 6;//招募
    private static final int ITEM_TYPE_SEVEN    = 7;

    /**
     * Shared by count, type and bind; it is the caller's own list, not a copy, so the adapter sees
     * any change the caller makes to it.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public XWMNewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> data) {
        super(recyclerView);
        _list = data;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before any holder is built, since several holder constructors call getContext()
        // to measure the screen width.
        bindContext(parent.getContext());
        // Each listed constant picks one layout; any other value, including type one, gets the
        // generic row in the final branch.
        if (viewType == ITEM_TYPE_THREE) {
            return new PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_ZERO) {
            return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_TWO) {
            return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_FOUR) {
            return new GGItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_gglayout_item, parent, false));
        }else if (viewType == ITEM_TYPE_FIVE) {
            return new LIVEItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_livelayout_item, parent, false));
        }else if (viewType == ITEM_TYPE_SIX) {
            return new RecruitItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_recruitlayout, parent, false));
        } else if (viewType == ITEM_TYPE_SEVEN) {
            return new WapItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_wap_layout, parent, false));
        } else {
            return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return _list == null ? 0 : _list.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Records with ctype 1 or 4 are split further by style: for example ctype 4 with style 1
        // gives type three, the three-picture row, and ctype 1 with style 0 gives type one, the
        // default row.
        if (_list.get(position).getCtype() == 1 || _list.get(position).getCtype() == 4) {
            if (_list.get(position).getStyle() == 2) {
                return ITEM_TYPE_TWO;
            } else if (_list.get(position).getStyle() == 1) {
                return ITEM_TYPE_THREE;
            } else if (_list.get(position).getStyle() == 3) {
                return ITEM_TYPE_ZERO;//style=3 纯文本
            } else {
                return ITEM_TYPE_ONE;
            }
        } else {
            // Other records are typed by ctype alone: 2 gives the recruit row, 3 the live row, and
            // any other value, such as 5, the default row.
            if (_list.get(position).getCtype() == 2) {//ctype=2
                return ITEM_TYPE_SIX;
            } else if (_list.get(position).getCtype() == 3) {//ctype=3
                return ITEM_TYPE_FIVE;
            } else {
                return ITEM_TYPE_ONE;
            }
        }
    }

    /**
     * Default row with one image, a second image shown only for mtype 1, title, hit count, time,
     * description, source text and a marker shown only for hot records.
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        /**
         * The lookups are field initialisers, which Java runs after the BaseViewHolder constructor
         * returns, so $ can already search the row view.
         */
        NiceImageView ivItem = $(R.id.homepage_sub_item_img);
        ImageView ivType = $(R.id.common_item_image_video_bg);
        public TextView title = $(R.id.homepage_sub_item_title);
        TextView rc = $(R.id.views_news);
        TextView time = $(R.id.item_posttime);
        TextView des = $(R.id.item_description);
        TextView item_copyfrom = $(R.id.item_copyfrom);
        ImageView tj = $(R.id.item_tj);

        public NewsItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row with a single image and no text; its height is fixed once, when the holder is created.
     */
    public class GGItemViewHolder extends BaseViewHolder {
        NiceImageView homepage_sub_item_img = $(R.id.homepage_sub_item_img);
        public GGItemViewHolder(View view) {
            super(view);
            // Width fills the parent and height is screen width * 3 / 8 in integer arithmetic, so
            // a 1080-wide screen gives 405. RelativeLayout params are used, so the image's parent
            // in this layout is expected to be a RelativeLayout.
            homepage_sub_item_img.setLayoutParams(new RelativeLayout.LayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8
                    )));
        }
    }


    /**
     * Three-picture row; binding fills pic_1 to pic_3 from the first three image URLs and gives
     * the placeholder to each slot without a URL.
     */
    public class PicItemViewHolder extends BaseViewHolder {
        NiceImageView ivItem1 = $(R.id.pic_1);
        NiceImageView ivItem2 = $(R.id.pic_2);
        NiceImageView ivItem3 = $(R.id.pic_3);
        public TextView title = $(R.id.homepage_sub_item_title);
        TextView rc = $(R.id.views_news);
        TextView time = $(R.id.item_posttime);
        TextView item_copyfrom = $(R.id.item_copyfrom);
        ImageView tj = $(R.id.item_tj);

        public PicItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The views are looked up in the constructor, after super, so the image can be resized there
     * before the other fields are set.
     */
    public class TextImgViewHolder extends BaseViewHolder {
        NiceImageView img ;
        public  TextView title;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        ImageView tj;
        public TextImgViewHolder(View view) {
            super(view);
            img = $(R.id.homepage_sub_item_img);
            // Height keeps a 16:9 ratio of the screen width minus 60, e.g. (1080 - 60) * 9 / 16 =
            // 9180 / 16 = 573 after integer division. LinearLayout params are used here, unlike
            // the RelativeLayout params in the other holders.
            img.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) - 60) * 9 / 16
                    )));
            title = $(R.id.homepage_sub_item_title);
            rc = $(R.id.views_news);
            time = $(R.id.item_posttime);
            item_copyfrom = $(R.id.item_copyfrom);
            tj = $(R.id.item_tj);
        }
    }

    /**
     * 文字
     */
    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * Text-only row with title, description, hit count, time, source and hot marker, and no
         * image.
         */
        TextView des = $(R.id.homepage_sub_item_des);
        public TextView title = $(R.id.homepage_sub_item_title);
        TextView rc = $(R.id.views_news);
        TextView time = $(R.id.item_posttime);
        TextView item_copyfrom = $(R.id.item_copyfrom);
        ImageView tj = $(R.id.item_tj);

        public TextItemViewHolder(View view) {
            super(view);
        }
    }


    /**
     * LiveItem样式
     */
    public class LIVEItemViewHolder extends BaseViewHolder {
        /**
         * Live row with a cover image, a status label, a count taken from hits, a title and a
         * time.
         */
        ImageView homepage_sub_item_img = $(R.id.homepage_sub_item_img);
        TextView live_statue = $(R.id.live_statue);
        TextView live_peoplecount = $(R.id.live_peoplecount);
        TextView live_title = $(R.id.live_title);
        TextView live_time = $(R.id.live_time);

        public LIVEItemViewHolder(View view) {
            super(view);
            // Same screen width * 3 / 8 height as the single-image row.
            homepage_sub_item_img.setLayoutParams(new RelativeLayout.LayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8
                    )));
        }
    }

    //招募
    public class RecruitItemViewHolder extends BaseViewHolder {
        /**
         * Recruit row with a cover image, a gets/needs count, a start time and a status label; the
         * status label is found by the live_statue id.
         */
        ImageView homepage_sub_item_img = $(R.id.homepage_sub_item_img);
        TextView recruit_people = $(R.id.recruit_people);
        TextView recruit_time = $(R.id.recruit_time);
        TextView recruit_statue = $(R.id.live_statue);
        TextView live_title = $(R.id.live_title);
        public RecruitItemViewHolder(View view) {
            super(view);
            homepage_sub_item_img.setLayoutParams(new RelativeLayout.LayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8
                    )));
        }
    }

    /**
     * Same views as the live row, but binding always hides the status label.
     */
    public class WapItemViewHolder extends BaseViewHolder {
        ImageView homepage_sub_item_img = $(R.id.homepage_sub_item_img);
        TextView live_statue = $(R.id.live_statue);
        TextView live_peoplecount = $(R.id.live_peoplecount);
        TextView live_title = $(R.id.live_title);
        TextView live_time = $(R.id.live_time);
        public WapItemViewHolder(View view) {
            super(view);
            homepage_sub_item_img.setLayoutParams(new RelativeLayout.LayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenWidth(XWMNewsLinerAdapter.this.getContext()) * 3 / 8
                    )));
        }
    }

    /**
     * The branch is chosen by holder class rather than by view type, so each branch only touches
     * views that its holder has. Each branch reads the record at the position and does nothing if
     * that record is null.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof NewsItemViewHolder) {
            NewsItemViewHolder holder = (NewsItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                if (mNews.getImgs() != null && mNews.getImgs().size() > 0) {
                    // Only the first URL is used. DiskCacheStrategy.ALL keeps both the source and
                    // the resized image on disk, the placeholder shows while loading, and
                    // dontAnimate turns off Glide's fade-in.
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut400_300)
                            .dontAnimate().into(holder.ivItem);
                } else {
                    // Set explicitly because holders are recycled; without it a row with no images
                    // would keep the previous record's picture.
                    holder.ivItem.setImageResource(R.drawable.xwmdefaut400_300);
                }

                // Both branches are needed for the same recycling reason; only mtype 1 shows the
                // extra image.
                if (mNews.getMtype() == 1) {
                    holder.ivType.setVisibility(View.VISIBLE);
                } else {
                    holder.ivType.setVisibility(View.GONE);
                }
                // Read records get a grey title and unread ones black; setting the colour on every
                // bind stops a recycled row from keeping another record's grey.
                if (mNews.isReaded()) {
                    holder.title.setTextColor(Color.GRAY);
                } else {
                    holder.title.setTextColor(Color.BLACK);
                }
                holder.title.setText(mNews.getTitle());
                // Appending "" turns the count into text, so setText shows the number and never
                // looks it up as a resource id.
                holder.rc.setText(mNews.getHits() + "");
                // The raw time goes to getSubTime here; the live and recruit rows instead scale
                // their times by 1000 and use getDateThree.
                holder.time.setText(DateUtil.getSubTime(mNews.getTime()));
                holder.des.setText(mNews.getDes());
                holder.item_copyfrom.setText(mNews.getCopyfrom());
                // Only hot == 1 shows the marker; any other value hides it.
                if (mNews.getHot() == 1) {
                    holder.tj.setVisibility(View.VISIBLE);
                } else {
                    holder.tj.setVisibility(View.GONE);
                }
                // A fresh drawable is loaded on each bind and shrunk to 80% of its intrinsic size,
                // e.g. 40 x 30 becomes 32 x 24, and 42 becomes 33 because the cast truncates 33.6.
                // setBounds is required because setCompoundDrawables draws at the bounds already
                // set on the drawable.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                holder.time.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (baseViewHolder instanceof PicItemViewHolder) {
            PicItemViewHolder holder = (PicItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                // Each slot checks the list size on its own, so a record with two URLs fills slots
                // one and two and leaves slot three on the placeholder.
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut400_300)
                            .dontAnimate().into(holder.ivItem1);
                } else {
                    holder.ivItem1.setImageResource(R.drawable.xwmdefaut400_300);
                }
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 2) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(1)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut400_300)
                            .dontAnimate().into(holder.ivItem2);
                } else {
                    holder.ivItem2.setImageResource(R.drawable.xwmdefaut400_300);
                }
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 3) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(2)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut400_300)
                            .dontAnimate().into(holder.ivItem3);
                } else {
                    holder.ivItem3.setImageResource(R.drawable.xwmdefaut400_300);
                }
                if (mNews.isReaded()) {
                    holder.title.setTextColor(Color.GRAY);
                } else {
                    holder.title.setTextColor(Color.BLACK);
                }
                holder.title.setText(mNews.getTitle());
                holder.rc.setText(mNews.getHits() + "");
                holder.time.setText(DateUtil.getSubTime(mNews.getTime()));
                holder.item_copyfrom.setText(mNews.getCopyfrom());
                if (mNews.getHot() == 1) {
                    holder.tj.setVisibility(View.VISIBLE);
                } else {
                    holder.tj.setVisibility(View.GONE);
                }
                // Same 80% scaled time icon as the default row.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                holder.time.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (baseViewHolder instanceof TextItemViewHolder) {
            TextItemViewHolder holder = (TextItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                // This row has no image, so only the title colour, the text fields and the hot
                // marker are set.
                if (mNews.isReaded()) {
                    holder.title.setTextColor(Color.GRAY);
                } else {
                    holder.title.setTextColor(Color.BLACK);
                }
                holder.title.setText(mNews.getTitle());
                holder.rc.setText(mNews.getHits() + "");
                holder.des.setText(mNews.getDes());
                holder.time.setText(DateUtil.getSubTime(mNews.getTime()));
                holder.item_copyfrom.setText(mNews.getCopyfrom());
                if (mNews.getHot() == 1) {
                    holder.tj.setVisibility(View.VISIBLE);
                } else {
                    holder.tj.setVisibility(View.GONE);
                }
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                holder.time.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (baseViewHolder instanceof GGItemViewHolder) {
            GGItemViewHolder holder = (GGItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                // Only the image is bound, since this holder has no text views.
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut640_240)
                            .dontAnimate().into(holder.homepage_sub_item_img);
                } else {
                    holder.homepage_sub_item_img.setImageResource(R.drawable.xwmdefaut640_240);
                }
            }
        } else if (baseViewHolder instanceof TextImgViewHolder) {
            TextImgViewHolder holder = (TextImgViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                // Single image from the first URL, with a placeholder of its own that differs from
                // the other rows.
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut640_360)
                            .dontAnimate().into(holder.img);
                } else {
                    holder.img.setImageResource(R.drawable.xwmdefaut640_360);
                }
                //标题
                if (mNews.isReaded()) {
                    holder.title.setTextColor(Color.GRAY);
                } else {
                    holder.title.setTextColor(Color.BLACK);
                }
                holder.title.setText(mNews.getTitle());
                holder.rc.setText(mNews.getHits() + "");
                holder.time.setText(DateUtil.getSubTime(mNews.getTime()));
                holder.item_copyfrom.setText(mNews.getCopyfrom());
                if (mNews.getHot() == 1) {
                    holder.tj.setVisibility(View.VISIBLE);
                } else {
                    holder.tj.setVisibility(View.GONE);
                }
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.item_posttime);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                holder.time.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (baseViewHolder instanceof LIVEItemViewHolder) {
            LIVEItemViewHolder holder = (LIVEItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut640_240)
                            .dontAnimate().into(holder.homepage_sub_item_img);
                } else {
                    holder.homepage_sub_item_img.setImageResource(R.drawable.xwmdefaut640_240);
                }
                // The count shown on live rows is the hit count.
                holder.live_peoplecount.setText(mNews.getHits() + "");
                holder.live_title.setText(mNews.getTitle());
                // Multiplying by 1000L does the product in long arithmetic, so it cannot overflow
                // int, and getDateThree receives 1000 times the raw time.
                holder.live_time.setText(DateUtil.getDateThree(mNews.getTime() * 1000L));
                // Status 1 and 2 get the primary colour behind the label and status 3 a red colour
                // from the com.smart.page resources.
                if (mNews.getStatus() == 1) {
                    holder.live_statue.setText("  预告  ");
                    holder.live_statue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (mNews.getStatus() == 2) {
                    holder.live_statue.setText(" 直播中 ");
                    holder.live_statue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (mNews.getStatus() == 3) {
                    holder.live_statue.setText(" 已结束 ");
                    holder.live_statue.setBackgroundColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                }
            }
        } else if (baseViewHolder instanceof RecruitItemViewHolder) {
            RecruitItemViewHolder holder = (RecruitItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut640_240)
                            .dontAnimate().into(holder.homepage_sub_item_img);
                } else {
                    holder.homepage_sub_item_img.setImageResource(R.drawable.xwmdefaut640_240);
                }
                holder.live_title.setText(mNews.getTitle());
                // Shows gets over needs with padding spaces; for example, gets 3 and needs 10 give
                // " 3 / 10 ".
                holder.recruit_people.setText(" "+mNews.getGets() + " / " + mNews.getNeeds()+" ");
                // Uses the start time rather than the time, scaled by 1000L as in the live row.
                holder.recruit_time.setText(DateUtil.getDateThree(mNews.getStarttime() * 1000L));
                // Uses the same three status values and colours as the live row, but with recruit
                // labels.
                if (mNews.getStatus() == 1) {
                    holder.recruit_statue.setText(" 招募中 ");
                    holder.recruit_statue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (mNews.getStatus() == 2) {
                    holder.recruit_statue.setText(" 进行中 ");
                    holder.recruit_statue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else if (mNews.getStatus() == 3) {
                    holder.recruit_statue.setText(" 已结束 ");
                    holder.recruit_statue.setBackgroundColor(getContext().getResources().getColor(com.smart.page.R.color.red));
                }
            }
        } else if (baseViewHolder instanceof WapItemViewHolder) {
            WapItemViewHolder holder = (WapItemViewHolder) baseViewHolder;
            final NewsInfoList.NewsInfo mNews = _list.get(position);
            if (mNews != null) {
                if (mNews.getImgs() != null && mNews.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(mNews.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.xwmdefaut640_240)
                            .dontAnimate().into(holder.homepage_sub_item_img);
                } else {
                    holder.homepage_sub_item_img.setImageResource(R.drawable.xwmdefaut640_240);
                }
                holder.live_peoplecount.setText(mNews.getHits() + "");
                holder.live_title.setText(mNews.getTitle());
                holder.live_time.setText(DateUtil.getDateThree(mNews.getTime() * 1000L));
                // Wap rows hide the status label on every bind.
                holder.live_statue.setVisibility(View.GONE);
            }
        }
        // The base adapter's bind runs after this method has filled the holder's fields, for every
        // holder type.
        super.onBindViewHolder(baseViewHolder, position);
    }
}

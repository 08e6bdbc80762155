/*
 * Shows a list of news items in a RecyclerView, choosing one of five row layouts for each item.
 * getItemViewType reads each item's style to pick a view type. onCreateViewHolder inflates the
 * matching layout into a holder that looks up its child views, and onBindViewHolder fills that
 * holder from the item at the same position in the shared list. The list given to the constructor
 * is kept by reference, not copied, so the item count and contents follow whatever the caller puts
 * in it. bindContext must run before any inflation, because every holder and image load reads the
 * adapter's context.
 */
package com.smart.page.adapter.section;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.eltalor.glide.LibGlideTool;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;

import java.util.List;

public class NewsLinerAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; onCreateViewHolder sends
     * any code it does not name, including ITEM_TYPE_ONE, to the single-image layout.
     */
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;
    private static final int ITEM_TYPE_FOUR = 4;
    private static final int ITEM_TYPE_ZERO = 0;
    /**
     * Rows to display; a null list gives an item count of zero.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    /**
     * Stores the caller's list without copying, so items the caller adds or removes change what
     * the adapter reports.
     */
    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    /**
     * Builds the holder for a view type by inflating its layout against parent without attaching
     * it, as RecyclerView requires. bindContext comes first because the inflater and the
     * TextImgViewHolder and GGItemViewHolder constructors read getContext(). For example, type 2
     * yields TextImgViewHolder on news_imglayout_item, while type 1 or any unlisted code falls to
     * NewsItemViewHolder.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定此时的上下文
        bindContext(parent.getContext());
        BaseViewHolder holder = null;
        if (viewType == ITEM_TYPE_THREE) {
            /*接入3张图新闻类型*/
            holder = new PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_ZERO) {
            /*接入快讯新闻类型*/
            holder = new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_TWO) {
            /*接入图文*/
            holder = new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_FOUR) {
            /*接入广告*/
            holder = new GGItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_gglayout_item, parent, false));
        } else {
            /*1张图文类型*/
            holder = new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, parent, false));
        }
        return holder;
    }

    /**
     * Counts the rows, treating a null list as empty.
     */
    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }

    /**
     * Reads the style of the item at position; the returned code decides which holder
     * onCreateViewHolder builds and so which instanceof branch of onBindViewHolder fills the row.
     */
    @Override
    public int getItemViewType(int position) {
        // Style 2 maps to type 2, style 1 to type 3 (three pictures), style 3 to type 0 (flash),
        // and any other style to type 1.
        if (_list.get(position).getStyle() == 2) {
            /*接入图文类型*/
            return ITEM_TYPE_TWO;
        } else if (_list.get(position).getStyle() == 1) {
            /*接入3张图新闻类型*/
            return ITEM_TYPE_THREE;
        } else if (_list.get(position).getStyle() == 3) {
            /*接入快讯新闻类型*/
            return ITEM_TYPE_ZERO;
        } else {
            /*1张图文类型*/
            return ITEM_TYPE_ONE;
        }
    }

    /**
     * Fills a holder from the item at position; at most one instanceof branch below runs, since
     * none of the holder classes extends another. Every branch sets both the shown and the hidden
     * state of each optional view, because RecyclerView reuses holders and a row left untouched
     * would keep the previous item's values.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof NewsItemViewHolder) {
            //单图布局


            NewsItemViewHolder nih = (NewsItemViewHolder) holder;
            // The single-image holder binds itself, so news must be assigned before initView reads
            // it.
            nih.news = _list.get(position);
            nih.initView();
        }
        if (holder instanceof PicItemViewHolder) {
            //三图布局


            PicItemViewHolder nih = (PicItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {

                // Each of the three slots loads the image URL at its index if the list is long
                // enough, and otherwise loads the default picture through the same Glide chain.
                // With two URLs, for example, slots one and two show them and slot three shows the
                // default.
                if (info.getImgs() != null && info.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(info.getImgs().get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.ivItem1);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.defaut640_360).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.ivItem1);
                }
                if (info.getImgs() != null && info.getImgs().size() >= 2) {
                    GlideApp.with(getContext()).load(info.getImgs().get(1)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.ivItem2);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.defaut640_360).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.ivItem2);
                }
                if (info.getImgs() != null && info.getImgs().size() >= 3) {
                    GlideApp.with(getContext()).load(info.getImgs().get(2)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.ivItem3);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.defaut640_360).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.ivItem3);
                }
                SpannableString spannableString = new SpannableString(info.getTitle());
                nih.title.setText(spannableString);
                // Read items get a gray title and unread items a black one; both colours are set
                // so a reused row does not keep the other state.
                if (info.isReaded()) {
                    nih.title.setTextColor(Color.GRAY);
                } else {
                    nih.title.setTextColor(Color.BLACK);
                }
                // Appending an empty string hands setText a String; a bare int would select the
                // overload that takes a string resource id.
                nih.rc.setText(info.getHits() + "");
                // Scales the time by 1000 before formatting, so 60 becomes 60000L; the long
                // literal makes the product long, so a large int value cannot overflow.
                nih.time.setText(DateUtil.getDateThree(info.getTime() * 1000L));
                // The source line shows only for a non-null, non-empty value; otherwise it is
                // cleared and removed from the layout with GONE.
                if (null != info.getCopyfrom() && !"".equals(info.getCopyfrom())) {
                    nih.item_copyfrom.setText(info.getCopyfrom());
                    nih.item_copyfrom.setVisibility(View.VISIBLE);
                } else {
                    nih.item_copyfrom.setText("");
                    nih.item_copyfrom.setVisibility(View.GONE);
                }
                // The tj marker shows only when getTj() returns exactly 1; any other value hides
                // it.
                if (info.getTj() == 1) {
                    nih.tj.setVisibility(View.VISIBLE);
                } else {
                    nih.tj.setVisibility(View.GONE);
                }
            }
        }
        // Text-only flash rows add the description and otherwise use the same title, hits, time,
        // source and tj handling as the three-image branch.
        if (holder instanceof TextItemViewHolder) {
            //快讯布局


            TextItemViewHolder nih = (TextItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {
                SpannableString spannableString = new SpannableString(info.getTitle());
                nih.title.setText(spannableString);
                if (info.isReaded()) {
                    nih.title.setTextColor(Color.GRAY);
                } else {
                    nih.title.setTextColor(Color.BLACK);
                }
                nih.rc.setText(info.getHits() + "");
                nih.des.setText(info.getDes());
                nih.time.setText(DateUtil.getDateThree(info.getTime() * 1000L));
                if (null != info.getCopyfrom() && !"".equals(info.getCopyfrom())) {
                    nih.item_copyfrom.setText(info.getCopyfrom());
                    nih.item_copyfrom.setVisibility(View.VISIBLE);
                } else {
                    nih.item_copyfrom.setText("");
                    nih.item_copyfrom.setVisibility(View.GONE);
                }
                if (info.getTj() == 1) {
                    nih.tj.setVisibility(View.VISIBLE);
                } else {
                    nih.tj.setVisibility(View.GONE);
                }
            }
        }
        // Ad rows bind only the image; with no URL, the default picture is set directly on the
        // view rather than through Glide.
        if (holder instanceof GGItemViewHolder) {
            //广告布局


            GGItemViewHolder nih = (GGItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {

                if (info.getImgs() != null && info.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(info.getImgs().get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.homepage_sub_item_img);
                } else {
                    nih.homepage_sub_item_img.setImageResource(R.mipmap.defaut640_360);
                }
            }
        }
        // Image-text rows load the first image or the default through Glide, then bind the same
        // text fields as the other branches.
        if (holder instanceof TextImgViewHolder) {
            //图文
            //图文布局


            TextImgViewHolder nih = (TextImgViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {
                if (info.getImgs() != null && info.getImgs().size() >= 1) {
                    GlideApp.with(getContext()).load(info.getImgs().get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.img);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.defaut640_360).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(nih.img);
                }
                SpannableString spannableString = new SpannableString(info.getTitle());
                nih.title.setText(spannableString);
                if (info.isReaded()) {
                    nih.title.setTextColor(Color.GRAY);
                } else {
                    nih.title.setTextColor(Color.BLACK);
                }
                nih.rc.setText(info.getHits() + "");
                nih.time.setText(DateUtil.getDateThree(info.getTime() * 1000L));
                if (null != info.getCopyfrom() && !"".equals(info.getCopyfrom())) {
                    nih.item_copyfrom.setText(info.getCopyfrom());
                    nih.item_copyfrom.setVisibility(View.VISIBLE);
                } else {
                    nih.item_copyfrom.setText("");
                    nih.item_copyfrom.setVisibility(View.GONE);
                }
                if (info.getTj() == 1) {
                    nih.tj.setVisibility(View.VISIBLE);
                } else {
                    nih.tj.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 1张图片布局
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        /**
         * Views of the single-image row are looked up once in the constructor; news is the item
         * set by onBindViewHolder before each initView call.
         */
        NiceImageView ivItem;
        ImageView ivType;
        public TextView title;
        TextView des;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        ImageView tj;
        NewsInfoList.NewsInfo news;

        /**
         * Looks up the child views by id. The source line and hit count are hidden here and
         * initView never shows them, so they stay hidden for this row type.
         */
        public NewsItemViewHolder(View rootView) {
            super(rootView);
            ivItem = $(R.id.homepage_sub_item_img);
            ivType = $(R.id.common_item_image_video_bg);
            title = $(R.id.homepage_sub_item_title);
            rc = $(R.id.views_news);
            time = $(R.id.item_posttime);
            des = $(R.id.item_description);
            item_copyfrom = $(R.id.item_copyfrom);
            tj = $(R.id.item_tj);
            item_copyfrom.setVisibility(View.GONE);
            rc.setVisibility(View.GONE);
        }

        public void initView() {
            if (null != news) {
                // Loads the first image URL when one exists and the default picture otherwise,
                // both through LibGlideTool with the same extra arguments.
                if (null != news.getImgs() && news.getImgs().size() > 0) {
                    LibGlideTool.loadMulti(news.getImgs().get(0), ivItem, R.mipmap.defaut640_360, 4);
                } else {
                    LibGlideTool.loadMulti(ivItem, R.mipmap.defaut640_360, 4);
                }
                // ivType is visible only when getMtype() returns 1, and it is set both ways so
                // that reused rows stay correct.
                if (news.getMtype() == 1) {
                    ivType.setVisibility(View.VISIBLE);
                } else {
                    ivType.setVisibility(View.GONE);
                }
                SpannableString spannableString = new SpannableString(news.getTitle());
                title.setText(spannableString);
                if (news.isReaded()) {
                    title.setTextColor(Color.GRAY);
                } else {
                    title.setTextColor(Color.BLACK);
                }
                // Unlike the other row types, this row formats the time with an explicit month-day
                // hour-minute pattern instead of getDateThree.
                time.setText(DateUtil.getDate(news.getTime() * 1000L, "MM月dd日 HH:mm"));
                des.setText(news.getDes());
                if (news.getTj() == 1) {
                    tj.setVisibility(View.VISIBLE);
                } else {
                    tj.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Holds the flash row's views: a description and text fields, but no image.
     */
    public class TextItemViewHolder extends BaseViewHolder {
        public TextView title;
        TextView des;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        ImageView tj;

        public TextItemViewHolder(View view) {
            super(view);
            des = $(R.id.homepage_sub_item_des);
            title = $(R.id.homepage_sub_item_title);
            rc = $(R.id.views_news);
            time = $(R.id.item_posttime);
            item_copyfrom = $(R.id.item_copyfrom);
            tj = $(R.id.item_tj);
        }
    }

    /**
     * Holds the three image slots of the three-picture row, which onBindViewHolder fills by index.
     */
    public class PicItemViewHolder extends BaseViewHolder {
        NiceImageView ivItem1, ivItem2, ivItem3;
        public TextView title;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        ImageView tj;

        public PicItemViewHolder(View view) {
            super(view);
            ivItem1 = $(R.id.pic_1);
            ivItem2 = $(R.id.pic_2);
            ivItem3 = $(R.id.pic_3);
            title = $(R.id.homepage_sub_item_title);
            rc = $(R.id.views_news);
            time = $(R.id.item_posttime);
            item_copyfrom = $(R.id.item_copyfrom);
            tj = $(R.id.item_tj);
        }
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public TextView title;
        NiceImageView img;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        ImageView tj;

        public TextImgViewHolder(View view) {
            super(view);
            img = $(R.id.homepage_sub_item_img);
            // Makes the image as wide as its parent and 9/16 of the screen width less 60 tall, a
            // 16:9 box. A screen width of 1080 gives (1080 - 60) * 9 / 16 = 573 after integer
            // division.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) - 60) * 9 / 16);
            // A copy of para is what gets applied, carrying the same width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(para);
            img.setLayoutParams(layoutParams);
            title = $(R.id.homepage_sub_item_title);
            rc = $(R.id.views_news);
            time = $(R.id.item_posttime);
            item_copyfrom = $(R.id.item_copyfrom);
            tj = $(R.id.item_tj);
        }
    }

    public class GGItemViewHolder extends BaseViewHolder {
        NiceImageView homepage_sub_item_img;

        public GGItemViewHolder(View view) {
            super(view);
            homepage_sub_item_img = $(R.id.homepage_sub_item_img);
            // The ad image is as wide as its parent and 3/8 of the screen width tall; a width of
            // 1080 gives 1080 * 3 / 8 = 405.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) * 3 / 8);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(para);
            homepage_sub_item_img.setLayoutParams(layoutParams);
        }
    }
}

/*
 * Feeds a RecyclerView of posts and picks a layout for each row from the NewsInfo's mtype: a video
 * layout or an image-and-text layout. Binding fills the author avatar and name by looking up the
 * post's publishid in a separately set publisher list (gridlist). When no publisher matches, it
 * falls back to a default avatar and the name 匿名. Pictures are shown as a grid, a single image or
 * nothing, depending on how many image URLs the post has. Every tap on content, like, avatar,
 * image, video or share goes to one MyNewsClickListener, which is null-checked at click time.
 */
package com.smart.page.daweifabu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;
import com.smart.page.adapter.section.GridAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaBuNewsListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Backing list shared with the caller by reference; its indices are the adapter positions.
     * Only getItemCount tolerates it being null.
     */
    private List<NewsInfoList.NewsInfo> _list = null;
    /**
     * Grid adapter built for the most recently bound multi-image row; it is replaced on each such
     * bind.
     */
    private GridAdapter adapter;
    /**
     * Publishers used to resolve a post's publishid to a logo and a name. It starts empty, so
     * every post shows as anonymous until setGridlist supplies entries.
     */
    private List<PublisherList.PublisherData> gridlist = new ArrayList<>();
    public List<PublisherList.PublisherData> getGridlist() {
        return gridlist;
    }

    public void setGridlist(List<PublisherList.PublisherData> gridlist) {
        // Stores the reference as given and does not notify the adapter. Rows bound afterwards see
        // the new list, while visible rows keep their old author until they are rebound.
        // Checkindex treats a null list like an empty one.
        this.gridlist = gridlist;
    }

    /**
     * View type 0 is the video layout and 1 the image-and-text layout; these are not mtype values
     * (see getItemViewType).
     */
    private static final int ITEM_TYPE_ZERO = 0;//视频item
    private static final int ITEM_TYPE_ONE = 1;//图文item


    public FaBuNewsListAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list, MyNewsClickListener listener) {
        super(recyclerView);
        _list = list;
        // The listener may be null; every click handler checks it before calling.
        mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the parent's context for the getContext() calls made during binding and in the
        // holder constructors.
        bindContext(parent.getContext());
        if (viewType == ITEM_TYPE_ZERO) {
            return new FaBuVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_voditem_layout_, parent, false));
        } else {
            return new FaBuNewsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_item_layout_, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = _list.get(position).getMtype();
        // mtype 1 maps to the video layout (ITEM_TYPE_ZERO); any other value, such as 0 or 2, gets
        // the image-and-text layout.
        return type == 1 ? ITEM_TYPE_ZERO : ITEM_TYPE_ONE;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof FaBuNewsViewHolder) {

            FaBuNewsViewHolder myholder = (FaBuNewsViewHolder) holder;
            final NewsInfoList.NewsInfo newsInfo = _list.get(position);
            if (newsInfo != null) {
                //九宫格
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 1) {
                    adapter = new GridAdapter(getContext(), newsInfo.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> rvportalimgitem, int position) {
                            // This position shadows the row position: it is the tapped cell within
                            // the grid, passed on as the image index.
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, newsInfo, position);
                            }
                        }
                    });
                    myholder.talk_gridviwe.setAdapter(adapter);
                    myholder.talk_gridviwe.setVisibility(View.VISIBLE);
                    myholder.myhelp_oneimg.setVisibility(View.GONE);

                } else if (newsInfo.getImgs() != null && newsInfo.getImgs().size() == 1) {
                    // fitCenter keeps the whole picture visible inside the fixed two-thirds-width
                    // box set by the holder, with corners rounded by GlideRoundTransform.
                    Glide.with(getContext()).load(newsInfo.getImgs().get(0)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(getContext(), 4)).dontAnimate()
                            .into(myholder.myhelp_oneimg);
                    myholder.talk_gridviwe.setVisibility(View.GONE);
                    myholder.myhelp_oneimg.setVisibility(View.VISIBLE);
                } else {
                    myholder.talk_gridviwe.setVisibility(View.GONE);
                    myholder.myhelp_oneimg.setVisibility(View.GONE);
                }
                // index is -1 when the publisher list is null, empty or has no entry with this id.
                // The same index is later passed to onUserIconClick, so the listener can receive
                // -1.
                int index=Checkindex(newsInfo.getPublishid());
                if(index>=0) {

                    // An empty or null logo still loads the default avatar explicitly, so a
                    // recycled holder never keeps a previous author's picture.
                    if (gridlist.get(index).getLogo() != null && gridlist.get(index).getLogo().length() > 0){
                        Glide.with(getContext()).load(gridlist.get(index).getLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate()
                                .transform(new GlideCircleTransform(getContext()))
                                .into(myholder.headimage);
                    }else{
                        Glide.with(getContext()).load(R.mipmap.default_myicon).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate()
                                .transform(new GlideCircleTransform(getContext()))
                                .into(myholder.headimage);
                    }

                    myholder.title.setText(gridlist.get(index).getName());

                }else{
                    Glide.with(getContext()).load(R.mipmap.default_myicon).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate()
                            .transform(new GlideCircleTransform(getContext()))
                            .into(myholder.headimage);
                    // No matching publisher: default avatar and the fixed name 匿名.
                    myholder.title.setText("匿名");
                }
                // Selfdigg 1 selects the _nor drawable and color_FF963A. Any other value restores
                // the other drawable and color_333333, so recycled rows are always reset.
                if (newsInfo.getSelfdigg() == 1) {
                    myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    myholder.digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.color_FF963A));
                } else {
                    myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    myholder.digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.color_333333));
                }

                // The 1000L literal makes the product a long, so the value from getTime is scaled
                // by 1000 without int overflow before formatting.
                myholder.time.setText(DateUtil.getDateThree1((newsInfo.getTime()) * 1000L));

                myholder.content.setFullString(newsInfo.getTitle());
                myholder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(newsInfo);
                        }
                    }
                });


                // Counts are concatenated to strings so setText(CharSequence) is used; passing the
                // int directly would be read as a string resource id.
                myholder.digg.setText(newsInfo.getDiggs() + "");
                myholder.comment.setText(newsInfo.getComment() + "");

                // A null or empty title hides the text view, even though setFullString has already
                // received it.
                if (newsInfo.getTitle() != null && newsInfo.getTitle().length() > 0) {
                    myholder.content.setVisibility(View.VISIBLE);
                } else {
                    myholder.content.setVisibility(View.GONE);
                }
                // Listeners are reattached on every bind because they capture this row's newsInfo
                // and holder; otherwise a recycled view would report the previous post.
                myholder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemZanClick(holder, newsInfo);
                        }

                    }
                });
                myholder.headimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // index may be -1 here when no publisher matched this post.
                            mListener.onUserIconClick(newsInfo,index);
                        }
                    }
                });
                myholder.myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // A tap on the single image reports image index 0.
                            mListener.onItemImgClick(holder, newsInfo, 0);
                        }
                    }
                });
                // The share icon and its text label fire the same callback.
                myholder.share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onShareClick(newsInfo);
                        }
                    }
                });
                myholder.share_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onShareClick(newsInfo);
                        }
                    }
                });
            }
        } else if(holder instanceof FaBuVodViewHolder) {

            FaBuVodViewHolder myholder = (FaBuVodViewHolder) holder;
            final NewsInfoList.NewsInfo newsInfo = _list.get(position);
            if (newsInfo != null) {
                // The author lookup and its fallbacks match the image-and-text branch above.
                int index=Checkindex(newsInfo.getPublishid());
                if(index>=0) {

                    if (gridlist.get(index).getLogo() != null && gridlist.get(index).getLogo().length() > 0){
                        Glide.with(getContext()).load(gridlist.get(index).getLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate()
                                .transform(new GlideCircleTransform(getContext()))
                                .into(myholder.headimage);
                    }else{
                        Glide.with(getContext()).load(R.mipmap.default_myicon).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate()
                                .transform(new GlideCircleTransform(getContext()))
                                .into(myholder.headimage);
                    }

                    myholder.title.setText(gridlist.get(index).getName());

                }else{
                    Glide.with(getContext()).load(R.mipmap.default_myicon).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate()
                            .transform(new GlideCircleTransform(getContext()))
                            .into(myholder.headimage);
                    myholder.title.setText("匿名");
                }
                // Same long scaling of the post time as in the image-and-text rows.
                myholder.time.setText(DateUtil.getDateThree1((newsInfo.getTime()) * 1000L));

                myholder.content.setFullString(newsInfo.getTitle());
                myholder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(newsInfo);
                        }
                    }
                });

                myholder.comment.setText(newsInfo.getComment() + "");
                myholder.digg.setText(newsInfo.getDiggs() + "");
                if (newsInfo.getSelfdigg() == 1) {
                    myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    myholder.digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.color_FF963A));
                } else {
                    myholder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    myholder.digg.setTextColor(getContext().getResources().getColor(com.smart.page.R.color.color_333333));
                }
                if (newsInfo.getTitle() != null && newsInfo.getTitle().length() > 0) {
                    myholder.content.setVisibility(View.VISIBLE);
                } else {
                    myholder.content.setVisibility(View.GONE);
                }
                myholder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemZanClick(holder, newsInfo);
                        }
                    }
                });
                // Only the first URL is used as the video cover; centerCrop fills the 16:9 box
                // rather than fitting inside it.
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {

                    Glide.with(getContext()).load(newsInfo.getImgs().get(0)).centerCrop().placeholder(R.mipmap.defaut640_360).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideRoundTransform(getContext(), 4)).dontAnimate()
                            .into(myholder.vod_bg);
                    myholder.rl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The video area reports image index -1, unlike the 0 or grid
                                // positions that image rows send.
                                mListener.onItemImgClick(holder,newsInfo,-1);
                            }
                        }
                    });


                } else {
                    myholder.vod_bg.setImageResource(R.mipmap.defaut640_360);//展示默认图片
                    // Without a cover the click listener is removed, so a recycled holder cannot
                    // report a tap for a previous post.
                    myholder.rl_video.setOnClickListener(null);
                }
                myholder.headimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onUserIconClick(newsInfo,index);
                        }
                    }
                });
                myholder.share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onShareClick(newsInfo);
                        }
                    }
                });
                myholder.share_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onShareClick(newsInfo);
                        }
                    }
                });
            }
        }
        // The base adapter's own binding runs after the row has been filled.
        super.onBindViewHolder(holder,position);

    }
    /**
     * Linear scan over gridlist comparing publisher ids. It does not stop at the first hit, so
     * with duplicate ids the last match wins. For example, ids [5, 7, 5] with id 5 give 2, and id
     * 9 gives -1.
     */
    private int Checkindex(int id){
        int idnex=-1;
        if(gridlist!=null&&gridlist.size()!=0){
            for(int i=0;i<gridlist.size();i++){
                if(id==gridlist.get(i).getId()){
                    idnex=i;
                }
            }
        }
        return idnex;
    }
    public class FaBuVodViewHolder extends BaseViewHolder {


        /**
         * Field initialisers run after super(itemView), so these $ lookups see the inflated row.
         */
        ImageView headimage = (ImageView) $(R.id.circle_headimage);
        public ImageView dianzan = (ImageView) $(R.id.bottom_good_image);
        TextView title = (TextView) $(R.id.circle_nickname);
        TextView time = (TextView) $(R.id.circle_posttime);
        TextView comment = (TextView) $(R.id.bottom_comments);
        public TextView digg = (TextView) $(R.id.bottom_good_count);
        ImageView share_btn = (ImageView) $(R.id.bottom_share);
        TextView share_text = (TextView) $(R.id.bottom_share_text);
        ImageView vod_bg = (ImageView) $(R.id.homepage_sub_item_img);

        TextView istop = (TextView) $(R.id.item_zd);
        CollapsibleTextView content = (CollapsibleTextView) $(R.id.circle_text_content);
        View rl_video=$(R.id.rl_video);

        public FaBuVodViewHolder(View itemView) {
            super(itemView);

            int imgshowwith = DisplayUtil.getScreenWidth(FaBuNewsListAdapter.this.getContext());
            // Integer division happens before the multiplication. A 1080 px wide screen gives
            // 360*2 = 720 px wide and 720*9/16 = 405 px high; a 1000 px screen gives 666 by 374.
            int s = imgshowwith / 3 * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(s, (s * 9 / 16));
            // Margins of 15 dp on the left, right and bottom, none on top.
            layoutParams.setMargins(DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15), 0, DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15), DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15));
            vod_bg.setLayoutParams(layoutParams);

        }
    }

    /**
     * Holds both the grid and the single-image view; the bind code shows at most one of them for a
     * given post.
     */
    public class FaBuNewsViewHolder extends BaseViewHolder {
        ImageView headimage = (ImageView) $(R.id.circle_headimage);
        public ImageView dianzan = (ImageView) $(R.id.bottom_good_image);
        TextView title = (TextView) $(R.id.circle_nickname);
        TextView time = (TextView) $(R.id.circle_posttime);
        TextView comment = (TextView) $(R.id.bottom_comments);
        public TextView digg = (TextView) $(R.id.bottom_good_count);
        ImageView share_btn = (ImageView) $(R.id.bottom_share);
        TextView share_text = (TextView) $(R.id.bottom_share_text);
        SmartGridView talk_gridviwe = (SmartGridView) $(R.id.circle_gridviwe);

        TextView istop = (TextView) $(R.id.item_zd);
        CollapsibleTextView content = (CollapsibleTextView) $(R.id.circle_text_content);
        ImageView myhelp_oneimg = (ImageView) $(R.id.myhelp_oneimg);

        public FaBuNewsViewHolder(View itemView) {
            super(itemView);
            int imgshowwith = DisplayUtil.getScreenWidth(FaBuNewsListAdapter.this.getContext());
            int s = imgshowwith / 3 * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(s, (s * 9 / 16));
            layoutParams.setMargins(DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15), 0, DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15), DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15));
            // Only the single image gets the fixed two-thirds 16:9 size; the grid keeps its size
            // from the layout.
            myhelp_oneimg.setLayoutParams(layoutParams);

        }
    }



    /**
     * Callbacks for taps in a row. onItemImgClick gets a grid cell index, 0 for a single image or
     * -1 for a video cover. onUserIconClick gets the publisher index, which is -1 when no
     * publisher matched.
     */
    public interface MyNewsClickListener {
        void onItemImgClick(BaseViewHolder holder, NewsInfoList.NewsInfo item, int position);

        void onItemZanClick(BaseViewHolder holder, NewsInfoList.NewsInfo item);

        void onItemClick(NewsInfoList.NewsInfo item);

        void onShareClick(NewsInfoList.NewsInfo item);

        void onUserIconClick(NewsInfoList.NewsInfo item,int index);
    }

    /**
     * Public and mutable; handlers read it at click time, so replacing it also affects rows that
     * are already bound.
     */
    public MyNewsClickListener mListener;

}

/*
 * Turns a list of news entries into a home feed with several row layouts. getItemViewType maps
 * each entry's ctype, style and mtype to a view-type code. initViewHolder inflates the matching
 * layout and holder, and bindHolder picks a filling branch by the holder's class and fills it from
 * the entry at that position. Most holders size their images from the screen width once, when they
 * are built. Two row kinds send clicks through the inherited intentStart with the tag "parent" or
 * "child". The video-strip row builds a nested horizontal HRvAdapter over the entry's video list
 * on every bind.
 */
package com.smart.page.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltalor.glide.GlideRoundTransform;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.heishui.R;
import com.smart.page.GlideAppTool;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeNews extends BaseRecyclerAdapter {

    /**
     * The list is kept by reference, so changes made by the caller show up after a notify. A null
     * list gives a count of 0. The other methods index into it without a null check, so they
     * depend on that count.
     */
    private List<NewsInfoList.NewsInfo> _list = null ;
    /**
     * View-type codes produced by getItemViewType and read by initViewHolder. The plain-text row
     * uses the literal 0, and the default news row uses 1.
     */
    private static final int ITEM_TYPE_THREE = 3;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_FOUR = 4;
    private static final int ITEM_TYPE_SIX = 6;
    private static final int ITEM_TYPE_EIGHT = 8;
    private static final int ITEM_TYPE_SEVEN = 7;

    public AdapterHomeNews(RecyclerView recyclerView , List<NewsInfoList.NewsInfo> list){
        super(recyclerView);
        _list = list ;
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_THREE){

            return new PicItemViewHolder(inflater.inflate(R.layout.home_item_pic, parent, false));
        }else if(viewType == 0){
            return new TextItemViewHolder(inflater.inflate(R.layout.home_item_text, parent, false));

        }else if(viewType == ITEM_TYPE_TWO){
            return new TextImgViewHolder(inflater.inflate(R.layout.home_item_text_image, parent, false));
        }else if(viewType == ITEM_TYPE_FOUR){
            return new GGItemViewHolder(inflater.inflate(R.layout.home_item_gg, parent, false));
        }else if(viewType == ITEM_TYPE_SIX){
            return new TextVodViewHolder(inflater.inflate(R.layout.home_item_text_vod, parent, false));
        }else if(viewType == ITEM_TYPE_EIGHT){
            return new NewsPicHolder(inflater.inflate(R.layout.home_item_news_pic, parent, false));

        }else if(viewType == ITEM_TYPE_SEVEN){
            return new NewsVodHHolder(inflater.inflate(R.layout.home_item_news_vod, parent, false));
        } else{
            return new NewsItemViewHolder(inflater.inflate(R.layout.home_item_news, parent, false));
        }
    }

    @Override
    public void bindHolder(ReViewHolder vh, int position) {
        if(vh instanceof NewsPicHolder) {
            NewsPicHolder holder = ((NewsPicHolder)vh);
            // newsInfo must be set before setView, which reads it.
            holder.newsInfo = _list.get(position);
            holder.setView();

        }
        if(vh instanceof NewsVodHHolder){
            NewsVodHHolder holder = ((NewsVodHHolder) vh);
            holder.newsInfo = _list.get(position);
            holder.setView();
            // Runs after setView. It builds a new layout manager and nested adapter on every bind,
            // then hands them the entry's video list.
            holder.initRecyclerView();
        }
        if(vh instanceof NewsItemViewHolder) {
            NewsItemViewHolder holder = ((NewsItemViewHolder) vh);
            holder.initView(_list.get(position));
        }
            if (vh instanceof PicItemViewHolder) {
            PicItemViewHolder holder = ((PicItemViewHolder) vh);
            NewsInfoList.NewsInfo newsInfo = _list.get(position);



            // A null entry leaves the recycled row showing whatever it displayed before.
            if (newsInfo != null) {

                // Each of the three slots loads image i only when the list has more than i items,
                // and shows the default otherwise. With two images, slots 1 and 2 load and slot 3
                // shows the default.
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 1) {
                    Glide.with($.sAppContext)
                            .load(newsInfo.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .transform((new GlideRoundTransform($.sAppContext , 4)))
                            .into(holder.ivItem1);
                }else{
                    holder.ivItem1.setImageResource(R.mipmap.defaut400_300);


                }

                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 2) {
                    Glide.with($.sAppContext)
                            .load(newsInfo.getImgs().get(1))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .transform((new GlideRoundTransform($.sAppContext , 4)))
                            .into(holder.ivItem2);
                }else{
                    holder.ivItem2.setImageResource(R.mipmap.defaut400_300);
                }

                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 3) {
                    Glide.with($.sAppContext)
                            .load(newsInfo.getImgs().get(2))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .transform((new GlideRoundTransform($.sAppContext , 4)))
                            .into(holder.ivItem3);
                }else{
                    holder.ivItem3.setImageResource(R.mipmap.defaut400_300);
                }

                SpannableString title_str = new SpannableString(newsInfo.getTitle());
                holder.title.setText(title_str);
                //是否已读的相关设置部分
                if(newsInfo.isReaded()){
                    holder.title.setTextColor(Color.GRAY);
                }else{
                    holder.title.setTextColor(Color.BLACK);
                }
                // The comparison is strict, so 10000 hits still shows "10000浏览". Above that, the
                // count is divided by 10000 and suffixed with 万.
                holder.rc.setText((newsInfo.getHits()>10000?(newsInfo.getHits()/10000 + "万"):newsInfo.getHits()) + "浏览");
                holder.item_copyfrom.setText(newsInfo.getCopyfrom());
                // The overlay text on the third picture is always hidden for this row type.
                holder.pic_3_text.setVisibility(View.GONE);
                // Only hot == 1 shows the tj label. It is set to GONE explicitly for other values
                // because the view may be recycled.
                if(newsInfo.getHot()==1){
                    holder.tj.setVisibility(View.VISIBLE);
                }else {
                    holder.tj.setVisibility(View.GONE);
                }

            }
        }
        if(vh instanceof TextItemViewHolder){
            TextItemViewHolder holder = ((TextItemViewHolder) vh);
            NewsInfoList.NewsInfo newsInfo = _list.get(position);



            if (newsInfo != null) {

                SpannableString Title_str = new SpannableString(newsInfo.getTitle());
                holder.title.setText(Title_str);

                if(newsInfo.isReaded()){
                    holder.title.setTextColor(Color.GRAY);
                }else{
                    holder.title.setTextColor(Color.BLACK);
                }

                holder.rc.setText((newsInfo.getHits()>10000?(newsInfo.getHits()/10000 + "万"):newsInfo.getHits()) + "浏览");
                holder.des.setText(newsInfo.getDes());
                holder.item_copyfrom.setText(newsInfo.getCopyfrom());

                if(newsInfo.getHot()==1){
                    holder.tj.setVisibility(View.VISIBLE);
                }else {
                    holder.tj.setVisibility(View.GONE);
                }
            }
        }
        if(vh instanceof GGItemViewHolder){
            GGItemViewHolder holder = ((GGItemViewHolder) vh);
            NewsInfoList.NewsInfo newsInfo = _list.get(position);



            if (newsInfo != null) {

                // Only the picture is bound for this row type. No disk cache strategy is set here,
                // unlike the three-picture row.
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 1) {
                    Glide.with($.sAppContext)
                            .load(newsInfo.getImgs().get(0))
                            .centerCrop()
                            .placeholder(com.smart.page.R.mipmap.defaut640_320)
                            .transform((new GlideRoundTransform($.sAppContext , 4)))
                            .into(holder.homepage_sub_item_img);
                }else{
                    holder.homepage_sub_item_img.setImageResource(com.smart.page.R.mipmap.defaut640_320);
                }

            }
        }
        if(vh instanceof TextImgViewHolder){
            TextImgViewHolder holder = ((TextImgViewHolder) vh);
            NewsInfoList.NewsInfo newsInfo = _list.get(position);



            if (newsInfo != null) {

                // Uses the 640x360 default, which matches the 16:9 box sized in TextImgViewHolder.
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 1) {
                    Glide.with($.sAppContext)
                            .load(newsInfo.getImgs().get(0))
                            .centerCrop()
                            .placeholder(R.mipmap.defaut640_360)
                            .transform((new GlideRoundTransform($.sAppContext , 4)))
                            .into(holder.img);
                }else{
                    holder.img.setImageResource(R.mipmap.defaut640_360);
                }
                SpannableString Title_str = new SpannableString(newsInfo.getTitle());
                holder.title.setText(Title_str);

                if(newsInfo.isReaded()){
                    holder.title.setTextColor(Color.GRAY);
                }else{
                    holder.title.setTextColor(Color.BLACK);
                }


                holder.rc.setText((newsInfo.getHits()>10000?(newsInfo.getHits()/10000 + "万"):newsInfo.getHits()) + "浏览");
                holder.item_copyfrom.setText(newsInfo.getCopyfrom());

                if(newsInfo.getHot()==1){
                    holder.tj.setVisibility(View.VISIBLE);
                }else {
                    holder.tj.setVisibility(View.GONE);
                }

                // The image-count badge is always hidden for text-image rows.
                holder.pic_layout.setVisibility(View.GONE);

                //点赞
                holder.bottom_good_count.setText(newsInfo.getDiggs()+"");
            }
        }

        if(vh instanceof TextVodViewHolder){
            TextVodViewHolder holder = ((TextVodViewHolder) vh);
            NewsInfoList.NewsInfo newsInfo = _list.get(position);



            if (newsInfo != null) {

                // No image is loaded for this row. Only its container is sized, in the holder
                // constructor.
                holder.title.setText(newsInfo.getTitle());

                if(newsInfo.isReaded()){
                    holder.title.setTextColor(Color.GRAY);
                }else{
                    holder.title.setTextColor(Color.BLACK);
                }

                holder.rc.setText((newsInfo.getHits()>10000?(newsInfo.getHits()/10000 + "万"):newsInfo.getHits()) + "浏览");
                holder.item_copyfrom.setText(newsInfo.getCopyfrom());

                if(newsInfo.getHot()==1){
                    holder.tj.setVisibility(View.VISIBLE);
                }else {
                    holder.tj.setVisibility(View.GONE);
                }


                //点赞
                holder.bottom_good_count.setText(newsInfo.getDiggs()+"");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the field once and returns 0 for a null list, so an adapter built with null shows
        // an empty feed.
        List<NewsInfoList.NewsInfo> list = _list;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int ctype = _list.get(position).getCtype();
        switch (ctype){
            case 101:
                return ITEM_TYPE_SEVEN;
            case 3:
                return ITEM_TYPE_EIGHT;
            default:
                if(_list.get(position).getStyle()==2){

                    if(_list.get(position).getMtype()==1){
                        return ITEM_TYPE_SIX;
                    }else{
                        return ITEM_TYPE_TWO;
                    }

                }else{
                    if(_list.get(position).getStyle()==1){
                        return ITEM_TYPE_THREE;
                    }else if(_list.get(position).getStyle()==3){
                        return  0 ;
                    }else{
                        return 1;
                    }

                }
        }
    }



//    视频列表
public class NewsVodHHolder extends ReViewHolder{
    /**
     * Title of the strip. setView falls back to "列表" when the entry has none.
     */
    TextView tv_title;
    RecyclerView rv_audio_list;
    RelativeLayout layout_more;
    /**
     * Set by bindHolder before setView and initRecyclerView. The click listener also reads it.
     */
    NewsInfoList.NewsInfo newsInfo;
    HRvAdapter hRvAdapter;
    /**
     * Replaced by the entry's getVideos() reference on each initRecyclerView call.
     */
    List<NewsInfoList.NewsInfo> newsInfoList = new ArrayList<>();
    public NewsVodHHolder(View view){
        super(view);
        layout_more = view.findViewById(R.id.layout_home_more);
        tv_title = view.findViewById(R.id.tv_audio_title);
        rv_audio_list = view.findViewById(R.id.recycler_home_audio);

        // The listener is added once per holder but reads newsInfo when clicked, so it always uses
        // the most recently bound entry.
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an intentStart receiver, the click does nothing.
                if(AdapterHomeNews.this.intentStart!=null) {

                    Intent intent = new Intent();
                    // Only the id and title are passed, under the "parent" tag. Child cards send
                    // the whole entry as "child".
                    intent.putExtra("id", newsInfo.getId());
                    intent.putExtra("title", newsInfo.getTitle());
                    AdapterHomeNews.this.intentStart.startIntentAdapter(intent,"parent");
                }
            }
        });
    }


    public void setView(){
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows "列表".
        if (TextUtils.isEmpty( newsInfo.getTitle())) {
            tv_title.setText("列表");
        } else {
            tv_title.setText(newsInfo.getTitle());
        }
    }


    /**
     * The horizontal LinearLayoutManager lets the nested list scroll sideways inside the vertical
     * feed.
     */
    public void initRecyclerView(){
        //        设置横向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.sAppContext, RecyclerView.HORIZONTAL, false);
        rv_audio_list.setLayoutManager(linearLayoutManager);
        hRvAdapter = new HRvAdapter(rv_audio_list);
        rv_audio_list.setAdapter(hRvAdapter);
        // HRvAdapter counts its list with size(), so this reference is expected to be non-null.
        newsInfoList = newsInfo.getVideos();
        hRvAdapter.setImg_list(newsInfoList);
        hRvAdapter.notifyDataSetChanged();


    }
}

    //    子页面的图片项
    public class NewsPicHolder extends ReViewHolder{
        NewsInfoList.NewsInfo newsInfo;
        CardView cv_bg;
        ImageView iv_item;
        public NewsPicHolder(View view) {
            super(view);
            iv_item = view.findViewById(R.id.iv_img_item);
            cv_bg = view.findViewById(R.id.cv_img_item);
        }
        /**
         * The cast requires iv_item's parent in home_item_news_pic to be a RelativeLayout.
         */
        public void setView(){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_item.getLayoutParams();
            // Dividing before multiplying truncates early. For a 1080-pixel screen, 1080/46 = 23,
            // and 23*7 = 161 pixels tall.
            int height = DisplayUtil.getScreenWidth($.sAppContext)/46*7;
            layoutParams.height = height;
            iv_item.setLayoutParams(layoutParams);

            LoggerEx.eLogText("height:"+height);

            // The height is applied even when newsInfo is null, but images load only for a
            // non-null entry.
            if (newsInfo != null) {
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                    Glide.with($.sAppContext)
                            .load(newsInfo.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(com.smart.page.R.mipmap.defaut640_320)
                            .centerCrop()
                            .transform(new GlideRoundTransform($.sAppContext, 5))
                            .into(iv_item);
                } else {
                    // The default image is loaded through Glide with the same center crop and
                    // 5-pixel RoundedCorners. It looks like a rounded image rather than a raw
                    // resource.
                    MultiTransformation multi = new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCorners(5)
                    );
                    Glide.with($.sAppContext).load(com.smart.page.R.mipmap.defaut640_320).apply(RequestOptions.bitmapTransform(multi)).into(iv_item);
                }
            }
        }
    }

    /**
     * Nested adapter for the horizontal video strip. It inflates with the outer adapter's
     * inflater, so it needs an AdapterHomeNews instance.
     */
    public class HRvAdapter extends BaseRecyclerViewAdapter {
        public List<NewsInfoList.NewsInfo> img_list = new ArrayList<>();

        public HRvAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        /**
         * Swaps in the caller's list reference and refreshes the strip right away.
         */
        public void setImg_list(List<NewsInfoList.NewsInfo> img_list) {
            this.img_list = img_list;
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicHolder(AdapterHomeNews.this.inflater.inflate(R.layout.news_audio_h_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return img_list.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The base class's bind runs before the entry is attached and the card is filled.
            super.onBindViewHolder(holder, position);
            if (holder instanceof PicHolder) {
                PicHolder picHolder = (PicHolder) holder;
                picHolder.newsInfo = img_list.get(position);
                picHolder.index = position;
                picHolder.setView();

            }
        }

        private class PicHolder extends BaseViewHolder {
            ImageView img,iv_flag;
            TextView tv_title,tv_time;
            public int index;
            RelativeLayout layout;
            NewsInfoList.NewsInfo newsInfo;
            public PicHolder(View itemView) {
                super(itemView);
                img = (ImageView) $(R.id.iv_img_item);
                iv_flag = (ImageView) $(R.id.iv_video_flag_item);
                tv_title = (TextView) $(R.id.tv_title_audio);
                tv_time = (TextView) $(R.id.tv_flag_item);
                layout = (RelativeLayout) $(R.id.layout_extend_content);
                // The listener reads newsInfo when clicked, so it uses the last entry bound to
                // this recycled card.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(AdapterHomeNews.this.intentStart!=null) {
                            Intent intent = new Intent();
                            // This putExtra call compiles only because NewsInfo is Serializable or
                            // Parcelable. The receiver gets the whole entry under "child".
                            intent.putExtra("data", newsInfo);
                            AdapterHomeNews.this.intentStart.startIntentAdapter(intent,"child");
                        }
                    }
                });
            }

            public void setView() {
                // The cast requires the layout's parent in news_audio_h_item to be a
                // RelativeLayout. The 5dp side margins are set again on every bind.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                int left_rigth = DisplayUtil.dp2px($.sAppContext,5);
                layoutParams.setMargins(left_rigth,0,left_rigth,0);
                layout.setLayoutParams(layoutParams);

                if (newsInfo != null) {
                    if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                        Glide.with($.sAppContext)
                                .load(newsInfo.getImgs().get(0))
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut400_300)
                                .transform((new GlideRoundTransform($.sAppContext, 4)))
                                .into(img);
                    } else {
                        // The fallback rounds the default image with a 5-pixel RoundedCorners. The
                        // loaded image uses GlideRoundTransform with 4.
                        MultiTransformation multi = new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(5)
                        );
                        Glide.with($.sAppContext).load(R.mipmap.defaut400_300).apply(RequestOptions.bitmapTransform(multi)).into(img);
                    }

                    // mtype 1 shows the video badge on the card. Other values hide it.
                    if(newsInfo.getMtype()==1){
                        iv_flag.setVisibility(View.VISIBLE);
                    }else{
                        iv_flag.setVisibility(View.GONE);
                    }

                    tv_title.setText(newsInfo.getTitle());
                }
            }
        }
    }


//    图片新闻常用项
    public class PicItemViewHolder extends ReViewHolder {
        NiceImageView ivItem1;
        NiceImageView ivItem2;
        NiceImageView ivItem3;
        RelativeLayout pic_3_rl;
        TextView pic_3_text;
        public TextView title;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        TextView tj;

        /**
         * The three picture slots are laid out side by side with a shared width and an 8:11 height
         * ratio.
         */
        public PicItemViewHolder(View view) {
            super(view);
            ivItem1 = view.findViewById(R.id.pic_1);
            ivItem2 = view.findViewById(R.id.pic_2);
            ivItem3 = view.findViewById(R.id.pic_3);
            pic_3_rl = view.findViewById(R.id.pic_3_rl);
            pic_3_text = view.findViewById(R.id.pic_3_text);

            //首先获取屏幕宽度
            int screenWidth = DisplayUtil.getScreenWidth($.sAppContext);
            int w = 40;
            // Each slot gets a third of the screen after taking away 40dp. At 1080 pixels with
            // 40dp giving 120 pixels, gap = (1080-120)/3 = 320.
            int gap = (screenWidth - DisplayUtil.dp2px($.sAppContext, w)) / 3;
            //根据屏幕宽度给图片宽高赋值
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gap, gap / 11 * 8);
            ivItem1.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(gap, gap / 11 * 8);
            ivItem2.setLayoutParams(params2);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(gap, gap / 11 * 8);
            // The third slot sizes its RelativeLayout container, which also holds pic_3_text, not
            // the image itself.
            pic_3_rl.setLayoutParams(params3);


            title = view.findViewById(R.id.homepage_sub_item_title);
            rc = view.findViewById(R.id.views_news);
            time = view.findViewById(R.id.item_posttime);
            item_copyfrom = view.findViewById(R.id.item_copyfrom);
            tj = view.findViewById(R.id.item_tj);
        }
    }

    /**
     * Text-only row with a description line. No image is bound for it.
     */
    public class TextItemViewHolder extends ReViewHolder{
        TextView des;
        public TextView title;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        TextView tj;


        public TextItemViewHolder(View view) {
            super(view);
            des = view.findViewById(R.id.homepage_sub_item_des);
            title = view.findViewById(R.id.homepage_sub_item_title);
            rc = view.findViewById(R.id.views_news);
            time = view.findViewById(R.id.item_posttime);
            item_copyfrom = view.findViewById(R.id.item_copyfrom);
            tj = view.findViewById(R.id.item_tj);

        }
    }

    public class GGItemViewHolder extends ReViewHolder {
        NiceImageView homepage_sub_item_img;
        public GGItemViewHolder(View view) {
            super(view);
            homepage_sub_item_img = view.findViewById(R.id.homepage_sub_item_img);
            // The banner height is screenWidth*3/8, computed by multiplying first. A 1080-pixel
            // screen gives 405 pixels at full width.
            homepage_sub_item_img.setLayoutParams(new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth($.sAppContext)*3/8)));

        }
    }

    public class TextImgViewHolder extends ReViewHolder{
        NiceImageView img;
        public TextView title;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        TextView tj;
        //右下角的组图
        View pic_layout;
        TextView pic_count;

        RelativeLayout img_rl;


        public TextImgViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.homepage_sub_item_img);
            img_rl = view.findViewById(R.id.img_rl);

            // Gives the image box a 16:9 shape inside 10dp side margins.
            int margin = 10;
            int screenWidth = DisplayUtil.getScreenWidth($.sAppContext);
            int w = DisplayUtil.dp2px($.sAppContext, margin);
            int rate = 9;
            // If 10dp gives w = 30 on a 1080-pixel screen, gap = (1080-60)*9/16 = 9180/16, which
            // truncates to 573 pixels tall.
            int gap = ((screenWidth - w*2) *rate/ (16));
            //根据屏幕宽度给图片宽高赋值
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,gap));
            // The margins match the w subtracted above, so the box spans exactly the width used
            // for its height.
            params.setMargins(w,0,w,0);
            img_rl.setLayoutParams(params);



            title = view.findViewById(R.id.homepage_sub_item_title);
            rc = view.findViewById(R.id.views_news);
            time = view.findViewById(R.id.item_posttime);
            item_copyfrom = view.findViewById(R.id.item_copyfrom);
            tj = view.findViewById(R.id.item_tj);
            //右下角的组图
            pic_layout = view.findViewById(R.id.pic_layout);
            pic_count = view.findViewById(R.id.pic_count);


            // These fields are declared below the constructor but are still filled here.
            // bindHolder writes the digg count into bottom_good_count.
            bottom_good_count = view.findViewById(R.id.bottom_good_count);
            bottom_good_image = view.findViewById(R.id.bottom_good_image);
        }
        public TextView bottom_good_count;
        public ImageView bottom_good_image;
    }


    public class TextVodViewHolder extends ReViewHolder{
        public TextView title;
        TextView rc;
        TextView time;
        TextView item_copyfrom;
        TextView tj;
        RelativeLayout img_rl;


        public TextVodViewHolder(View view) {
            super(view);

            img_rl = view.findViewById(R.id.img_rl);

            int margin = 10;
            int screenWidth = DisplayUtil.getScreenWidth($.sAppContext);
            int w = DisplayUtil.dp2px($.sAppContext, margin);

            int rate = 9;
            // Uses the same 16:9 box sizing as TextImgViewHolder, so video and image rows line up.
            int gap = ((screenWidth - w*2) *rate/ (16));
            //根据屏幕宽度给图片宽高赋值
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,gap));
            params.setMargins(w,0,w,0);
            img_rl.setLayoutParams(params);


            title = view.findViewById(R.id.homepage_sub_item_title);
            rc = view.findViewById(R.id.views_news);
            time = view.findViewById(R.id.item_posttime);
            item_copyfrom = view.findViewById(R.id.item_copyfrom);
            tj = view.findViewById(R.id.item_tj);


            bottom_good_count = view.findViewById(R.id.bottom_good_count);
            bottom_good_image = view.findViewById(R.id.bottom_good_image);
        }
        public TextView bottom_good_count;
        public ImageView bottom_good_image;
    }

    public class NewsItemViewHolder extends ReViewHolder{
        NiceImageView ivItem;
        ImageView ivType;
        public TextView title;
        TextView rc;
        TextView time;
        TextView des;
        TextView item_copyfrom;
        TextView tj;
        TextView hot;
        //右下角的组图
        View pic_layout;
        TextView pic_count;


        /**
         * Default news row, used for view type 1 and any unmatched type.
         */
        public NewsItemViewHolder(View view) {
            super(view);
            ivItem = view.findViewById(R.id.homepage_sub_item_img);
            ivType = view.findViewById(R.id.common_item_image_video_bg);
            title = view.findViewById(R.id.homepage_sub_item_title);
            rc = view.findViewById(R.id.views_news);
            time = view.findViewById(R.id.item_posttime);
            des = view.findViewById(R.id.item_description);
            item_copyfrom = view.findViewById(R.id.item_copyfrom);
            tj = view.findViewById(R.id.item_tj);
            hot = view.findViewById(R.id.item_hot);
            //右下角的组图
            pic_layout = view.findViewById(R.id.pic_layout);
            pic_count = view.findViewById(R.id.pic_count);

            //隐藏部分控件
            rc.setVisibility(View.GONE);
            item_copyfrom.setVisibility(View.GONE);
            hot.setVisibility(View.GONE);
            tj.setVisibility(View.GONE);
        }
        /**
         * With no images, the default image is shown and the badge is hidden. With images, the
         * badge's visibility is left as it was.
         */
        public void initView(NewsInfoList.NewsInfo newsInfo){
            if (newsInfo != null) {

                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {

                    GlideAppTool.loadImageRoundCCrop($.sAppContext, 4, ivItem, newsInfo.getImgs().get(0),R.mipmap.defaut400_300);
                    // The video marker depends only on mtype 1. Both branches set it, because a
                    // recycled row may carry the previous state.
                    if(newsInfo.getMtype()==1){
                        ivType.setVisibility(View.VISIBLE);
                    }else {
                        ivType.setVisibility(View.GONE);
                    }


                } else {
                    ivItem.setImageResource(R.mipmap.defaut400_300);

                    //右下角图片的小框
                    pic_layout.setVisibility(View.GONE);

                    if(newsInfo.getMtype()==1){
                        ivType.setVisibility(View.VISIBLE);
                    }else {
                        ivType.setVisibility(View.GONE);
                    }

                }


                // 标题
                SpannableString spannableString = new SpannableString(newsInfo.getTitle());
                title.setText(spannableString);
                //是否已读的相关设置部分
                if(newsInfo.isReaded()){
                    title.setTextColor(Color.GRAY);
                }else{
                    title.setTextColor(Color.BLACK);
                }

                //发布时间
                time.setText(DateUtil.getDate(newsInfo.getTime() * 1000L, "MM月dd日 HH:mm"));

                //摘要
                des.setText(newsInfo.getDes());

                //热点
                if(newsInfo.getMtype()==1){
                    hot.setVisibility(View.VISIBLE);
                }else {
                    hot.setVisibility(View.GONE);
                }

            }
        }
    }
}

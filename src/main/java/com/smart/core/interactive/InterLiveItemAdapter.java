/*
 * Binds interactive live posts into rows showing a formatted time, the text and the post's
 * attached files. Two or more files go into a nested three-column grid backed by a fresh
 * InterLiveGridAdapter, exactly one goes into a single wide image sized from the screen, and none
 * hides all media views. Tapping a file opens ScanPictureActivity over the post's whole file list
 * at the tapped index; a path ending in .mp4 instead opens PlayVideoActivity with the path in the
 * extra named send_string. The grid's layout manager is set once per holder, while its adapter is
 * replaced on each bind.
 */
package com.smart.core.interactive;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.LiveItemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;

import java.util.List;

/**
 * 互动item
 */
public class InterLiveItemAdapter extends BaseRecyclerViewAdapter {
    /**
     * Posts to show; null yields zero rows.
     */
    private List<LiveItemList.LiveItem> _list = null;
    /**
     * The grid adapter built for the most recently bound multi-file row; each such bind replaces
     * it, so it refers to one row at a time.
     */
    private InterLiveGridAdapter adapter;

    public InterLiveItemAdapter(RecyclerView recyclerView,List<LiveItemList.LiveItem> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.interlive_item_layout, parent, false);
        return new InterLiveItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (_list == null){
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof InterLiveItemViewHolder){
            InterLiveItemViewHolder viewHolder = (InterLiveItemViewHolder) holder;
            final LiveItemList.LiveItem news = _list.get(position);
            // addtime is multiplied by 1000 in long arithmetic before DateUtil.getDateThree1
            // formats it, so large values do not overflow int.
            viewHolder.tv_time.setText(DateUtil.getDateThree1(news.getAddtime() * 1000L));
            // Null or empty text becomes an empty string, so a recycled row never keeps the
            // previous post's text.
            viewHolder.tv_text.setText(news.getContenttext()!= null && news.getContenttext().length()>0 ? news.getContenttext() :  "");
            if (news.getFilearr() != null) {
                // Each branch sets the grid, the single image and the badge explicitly, because a
                // recycled row would otherwise show the previous post's media layout.
                if (news.getFilearr().size() >= 2) {
                    viewHolder.tv_linear.setVisibility(View.VISIBLE);
                    viewHolder.tv_image3.setVisibility(View.GONE);
                    viewHolder.file_type.setVisibility(View.GONE);
                    // A new grid adapter is built over this post's file list on every bind and
                    // attached to the nested RecyclerView.
                    adapter = new InterLiveGridAdapter(viewHolder.tv_linear,news.getFilearr());
                    viewHolder.tv_linear.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, BaseViewHolder holder) {
                            String imgname = news.getFilearr().get(position);
                            // Non-mp4 paths open the picture viewer with the full list and the
                            // tapped index; mp4 paths go to the video player alone, through the
                            // send_string extra.
                            if(!imgname.endsWith(".mp4")){
                                ScanPictureActivity.startActivity(getContext(), news.getFilearr(), position);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PlayVideoActivity.class);
                                intent.putExtra("send_string", news.getFilearr().get(position));
                                getContext().startActivity(intent);
                            }
                        }
                    });
                } else if(news.getFilearr().size() == 1){
                    viewHolder.tv_linear.setVisibility(View.GONE);
                    viewHolder.tv_image3.setVisibility(View.VISIBLE);
                    // Same routing as the grid click, fixed to index 0, the only file.
                    viewHolder.tv_image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String imgname = news.getFilearr().get(0);
                            if(!imgname.endsWith(".mp4")){
                                ScanPictureActivity.startActivity(getContext(), news.getFilearr(), 0);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PlayVideoActivity.class);
                                intent.putExtra("send_string", news.getFilearr().get(0));
                                getContext().startActivity(intent);
                            }
                        }
                    });

                    // Width is the screen minus 50dp; for example, with a 1080px screen and dp2px
                    // giving 150 for 50dp, lp.width is 930.
                    int img_value = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(),50);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.tv_image3.getLayoutParams();
                    lp.width = img_value;
                    // A 16:9 box, multiplied before dividing: 930 * 9 / 16 = 8370 / 16 = 523.
                    lp.height = img_value*9/16;
                    viewHolder.tv_image3.setLayoutParams(lp);
                    // A present path loads with corner radius 5; a null or empty path loads the
                    // placeholder as the image, with the same rounding.
                    if (news.getFilearr().get(0) != null && news.getFilearr().get(0).length() > 0) {
                        GlideApp.with(getContext()).load(news.getFilearr().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 5)).dontAnimate().into(viewHolder.tv_image3);
                    } else {
                        GlideApp.with(getContext()).load(R.mipmap.defaut640_360).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(), 5)).dontAnimate().into(viewHolder.tv_image3);
                    }
                    // The null check comes first, so endsWith is never called on a null path; the
                    // badge shows only for .mp4 paths.
                    if(news.getFilearr().get(0) == null || !news.getFilearr().get(0).endsWith(".mp4")){
                        viewHolder.file_type.setVisibility(View.GONE);
                    } else {
                        viewHolder.file_type.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty file list hides every media view, the same as a null list.
                    viewHolder.tv_linear.setVisibility(View.GONE);
                    viewHolder.tv_image3.setVisibility(View.GONE);
                    viewHolder.file_type.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_linear.setVisibility(View.GONE);
                viewHolder.tv_image3.setVisibility(View.GONE);
                viewHolder.file_type.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class InterLiveItemViewHolder extends BaseViewHolder {

        TextView tv_text,tv_time;
        ImageView file_type;
        ImageView tv_image3;
        RecyclerView tv_linear;


        public InterLiveItemViewHolder(View itemView) {
            super(itemView);
            tv_text =  $(R.id.tv_text);
            tv_time =  $(com.smart.page.R.id.tv_time);
            file_type = $(R.id.file_type);
            tv_image3 = $(R.id.tv_image3);
            tv_linear =  $(R.id.tv_linear);

            // Three columns; set once per holder, because the holder is reused across binds while
            // the grid's adapter changes.
            GridLayoutManager manager = new GridLayoutManager(InterLiveItemAdapter.this.getContext(),3);
            tv_linear.setLayoutManager(manager);
            // Tells RecyclerView that the grid's size may change with its content, since each post
            // has a different file count.
            tv_linear.setHasFixedSize(false);

        }
    }

}

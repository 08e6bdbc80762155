/*
 * Renders each live-update item as a row with an avatar, time, author name, text and attached
 * files. Files are shown by count: two or more go into a nested two-column grid, exactly one goes
 * into a single image with a video badge, and none hides both media areas. Tapping a file opens
 * the video player for names ending in .mp4, and otherwise the picture viewer with the full file
 * list and the tapped index.
 */
package com.smart.page.tuwenlive;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.LibGlideTool;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.TuWenLiveList;
import com.smart.core.interactive.InterLiveGridAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;

import java.util.List;

public class TwenWenLiveItemAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference; getItemCount reports 0 while it is null, so no row is bound then.
     */
    private List<TuWenLiveList.Items> _list=null;
    public TwenWenLiveItemAdapter(RecyclerView recyclerView, List<TuWenLiveList.Items> list) {
        super(recyclerView);
        this._list = list;
    }
    /**
     * Replaced on every multi-file bind, so it refers only to the grid of the row bound most
     * recently.
     */
    private InterLiveGridAdapter adapter;
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext() is used to inflate; the click handlers
        // below use the same context.
        bindContext(parent.getContext());
        return new TwenWenLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.tuwencomment_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if ( _list==null)
            return 0;
        else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof TwenWenLiveViewHolder){
            final TwenWenLiveViewHolder twen= (TwenWenLiveViewHolder) holder;
            final TuWenLiveList.Items  news = _list.get(position);
            twen.initView(news);
            if (news.getFiles() != null) {
                // Each count branch sets both media areas, because a recycled holder may still
                // show the layout of a different row.
                if (news.getFiles().size()>=2){
                    twen.tv_linear.setVisibility(View.VISIBLE);
                    twen.tv_rl.setVisibility(View.GONE);
                    adapter=new InterLiveGridAdapter(twen.tv_linear,news.getFiles());
                    twen.tv_linear.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener(){
                        @Override
                        public void onItemClick(int position, BaseViewHolder vh) {
                            if (!news.getFiles().get(position).endsWith(".mp4")){
                                ScanPictureActivity.startActivity(getContext(),news.getFiles(),position);
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PlayVideoActivity.class);
                                intent.putExtra("send_string",news.getFiles().get(position));
                                getContext().startActivity(intent);
                            }
                        }
                    });
                }else if (news.getFiles().size() ==1 ){
                    twen.tv_linear.setVisibility(View.GONE);
                    twen.tv_rl.setVisibility(View.VISIBLE);
                    twen.tv_image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null file name is treated as a picture, so only a non-null name
                            // ending in .mp4 opens the player.
                            if (news.getFiles().get(0)==null||!news.getFiles().get(0).endsWith(".mp4")){
                                ScanPictureActivity.startActivity(getContext(),news.getFiles(),0);
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PlayVideoActivity.class);
                                intent.putExtra("send_string",news.getFiles().get(0));
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    // A null or empty address loads the placeholder resource itself, so a recycled
                    // image view does not keep another row's picture.
                    if (news.getFiles().get(0)!=null&&news.getFiles().get(0).length()>0){
                        GlideApp.with(getContext()).load(news.getFiles().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut400_300).dontAnimate().into(twen.tv_image3);
                    }else {
                        GlideApp.with(getContext()).load(R.mipmap.defaut400_300).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut400_300).dontAnimate().into(twen.tv_image3);
                    }
                    // The badge uses the same .mp4 test as the click handler.
                    if (news.getFiles().get(0)==null||!news.getFiles().get(0).endsWith(".mp4")){
                        twen.file_type.setVisibility(View.GONE);
                    }else {
                        twen.file_type.setVisibility(View.VISIBLE);
                    }
                }else {
                    twen.tv_linear.setVisibility(View.GONE);
                    twen.tv_rl.setVisibility(View.GONE);
                }

            }
        }
    }

    public class TwenWenLiveViewHolder extends BaseViewHolder{
        TextView tv_text= $(R.id.tv_text);
        TextView tv_time= $(com.smart.page.R.id.tv_time);
        ImageView file_type= $(R.id.file_type);
        ImageView tv_image3= $(R.id.tv_image3);
        RecyclerView tv_linear= $(R.id.tv_linear);
        ImageView point=$(R.id.point);
        TextView tv_name=$(R.id.tv_name);
        RelativeLayout tv_rl=$(R.id.tv_rl);
        public TwenWenLiveViewHolder(View itemView) {
            super(itemView);
            // Each holder gets its own two-column grid for the nested file list; fixed size is off
            // since the grid's height varies with the file count.
            tv_linear.setLayoutManager(new GridLayoutManager(getContext(),2));
            tv_linear.setHasFixedSize(false);
        }

        public  void initView(TuWenLiveList.Items news){
            // An empty avatar address falls back to the default icon resource.
            if (TextUtils.isEmpty(news.getUserface())){
                LibGlideTool.loadCircle(R.mipmap.default_myicon,point);
            }else {
                LibGlideTool.loadCircle(news.getUserface(),point,R.mipmap.default_myicon);
            }
            // showtime is in seconds and is scaled to milliseconds before formatting, e.g. 1,500
            // becomes 1,500,000; the 1000l literal makes the product a long, so large values do
            // not overflow int.
            tv_time.setText(DateUtil.getDateThree1(news.getShowtime()*1000l));
            // A null or empty text is shown as an empty string.
            tv_text.setText((news.getContent()!=null&&news.getContent().length()>0) ?news.getContent():"");
            tv_name.setText(news.getUsername()+"");
        }
    }
}

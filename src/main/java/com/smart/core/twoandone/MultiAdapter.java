/*
 * Feeds a RecyclerView grid of upload thumbnails from a list of UploadBean, followed by one extra
 * "add picture" cell while fewer than six items are held. getItemCount caps the grid at six cells,
 * and onBindViewHolder decides by position whether a cell shows a file or the add icon. Clicks on
 * the thumbnail and on the delete badge go to a FileClickListener with the holder and position, so
 * the caller owns adding, removing and opening files.
 */
package com.smart.core.twoandone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class MultiAdapter  extends BaseRecyclerViewAdapter{

    /**
     * Held by reference, not copied, so the caller's changes appear at the next bind, but only
     * after the caller notifies the adapter.
     */
    private List<UploadBean> mListStr;
    private FileClickListener mListener;

    public MultiAdapter(RecyclerView recyclerView, List<UploadBean> lis, FileClickListener listener) {
        super(recyclerView);
        mListStr=lis;
        this.mListener=listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        return new UploadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, parent, false));

    }

    private class UploadViewHolder extends BaseViewHolder{

        ImageView img;
        ImageView file_delete;
        ImageView file_type;
        public UploadViewHolder(View itemView) {
            super(itemView);
            img= $(R.id.tv_img);
            file_delete=$(R.id.file_delete);
            file_type=$(R.id.file_type);

            // Each cell is a square one third of what is left after 120dp is taken from the screen
            // width; for example a 1080px screen where 120dp is 360px gives (1080 - 360) / 3 =
            // 240px per side.
            int widthitem=(DisplayUtil.getScreenWidth(getContext())- DisplayUtil.dp2px(getContext(),120))/3;

            RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(widthitem,widthitem);
            itemView.setLayoutParams(itemParam);
        }
    }

    @Override
    public int getItemCount() {

        // With six or more files only the first six are shown and no add cell appears; with three
        // files the count is 4 and position 3 becomes the add cell.
        if (mListStr.size()>=6){
           return 6;
        }else {
            return mListStr.size()+1; //用来显示图片ImageView背景的
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof UploadViewHolder) {
            final UploadViewHolder mHolder = (UploadViewHolder) holder;
            // The add cell sits at the position equal to the list size, which can only be reached
            // when fewer than six files are held.
            if (position==mListStr.size()){
                mHolder.file_type.setVisibility(View.GONE);
                // Clearing any pending Glide load first stops a request started earlier for this
                // recycled holder from later replacing the add icon.
                GlideApp.with(getContext()).clear(mHolder.img);
                mHolder.img.setImageResource(R.drawable.icon_addpic_unfocused);
                mHolder.file_delete.setVisibility(View.GONE);
            }else {
                final UploadBean item= mListStr.get(position);
                String path = item.getUrl();
                if (path!=null&&path.length()>0) {
                    // Type 1 shows the file_type badge over the thumbnail and type 0 hides it;
                    // both load the path with the same centre-cropped, disk-cached request.
                    if (item.getFiletype() == 1) {
                        GlideApp.with(getContext()).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().into(mHolder.img);
                        mHolder.file_type.setVisibility(View.VISIBLE);

                    } else if (item.getFiletype() == 0) {
                        GlideApp.with(getContext()).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().into(mHolder.img);
                        mHolder.file_type.setVisibility(View.GONE);
                    }
                }else {
                    // A missing or empty URL falls back to the default placeholder image.
                    mHolder.img.setImageResource(R.mipmap.defaut500_500);
                    mHolder.file_type.setVisibility(View.GONE);
                }

                mHolder.file_delete.setVisibility(View.VISIBLE);
                // The item and position are captured at bind time, so the listener receives the
                // values from the latest bind of this holder.
                mHolder.file_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener!=null){
                            mListener.onDeleteClick(holder,item,position);
                        }
                    }
                });

            }

            // Set for both kinds of cell, so a listener can tell the add cell apart by comparing
            // the position with the list size.
            mHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener!=null){
                        mListener.onFileClick(holder,position);
                    }

                }
            });
        }

        super.onBindViewHolder(holder, position);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards for the grid to
     * redraw.
     */
    public void setDatas(List<UploadBean> datas){
        this.mListStr=datas;
    }

    public interface FileClickListener{
        void onDeleteClick(BaseViewHolder holder, UploadBean file, int position);
        void onFileClick(BaseViewHolder holder, int position);
    }
}

/*
 * Shows a grid of up to nine upload tiles for a list of UploadBean entries, and adds one trailing
 * add tile while fewer than nine are present. getItemCount decides whether that slot exists, and
 * onBindViewHolder treats the position equal to the list size as the add tile. File tiles load
 * their URL through Glide with rounded corners and show a delete button, while the add tile shows
 * an icon selected by type. Taps go to the FileClickListener passed at construction, and setDatas
 * replaces the backing list.
 */
package com.smart.page.daweifabu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.twoandone.UploadBean;
import com.smart.heishui.R;

import java.util.List;

public class MultiAdapter_fabu extends BaseRecyclerViewAdapter {
    private FileClickListener mListener;
    /**
     * Backing list, read on every count and bind; its size marks where the add tile sits.
     */
    private List<UploadBean> mListStr;
    /**
     * Chooses the add tile icon: 1 and 2 map to their own drawables and any other value uses the
     * default. It only takes effect when the add tile is next bound.
     */
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MultiAdapter_fabu(RecyclerView recyclerView, List<UploadBean> strings, FileClickListener
            mListener) {
        super(recyclerView);
        this.mListStr = strings;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding the parent's context first gives the inflate and the holder's sizing code a
        // context to read.
        bindContext(parent.getContext());
        return new UploadFabuViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine tiles. For 5 entries the count is 6 and position 5 is the add
        // tile. From 9 entries on, the count stays 9, no position reaches the size, the add tile
        // is gone and entries after the ninth are not shown.
        if (mListStr.size() >= 9)
            return 9;
        return mListStr.size() + 1;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof UploadFabuViewHolder) {
            final UploadFabuViewHolder imgVh = (UploadFabuViewHolder) holder;
            // Positions under the list size are file tiles; the position equal to it is the add
            // tile.
            if (position != mListStr.size()) {
                final UploadBean item = mListStr.get(position);
                if (item.getUrl() != null && item.getUrl().length() > 0) {
                    // Filetype 1 also makes the file_type overlay visible; 0 and 2 hide it, and 2
                    // uses the audio drawable as placeholder.
                    if (item.getFiletype() == 1) {
                        //是视频
                        Glide.with(getContext())
                                .load(item.getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .dontAnimate()
                                .transform(new GlideRoundTransform(getContext(), 4))
                                .into(imgVh.img);
                        imgVh.file_type.setVisibility(View.VISIBLE);
                    } else if (item.getFiletype() == 0) {
                        //是图片
                        Glide.with(getContext())
                                .load(item.getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .transform(new GlideRoundTransform(getContext(), 4))
                                .dontAnimate()
                                .into(imgVh.img);
                        imgVh.file_type.setVisibility(View.GONE);
                    }else if(item.getFiletype() == 2){
                        Glide.with(getContext())
                                .load(item.getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.audio_img)
                                .transform(new GlideRoundTransform(getContext(), 4))
                                .dontAnimate()
                                .into(imgVh.img);
                        imgVh.file_type.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing cancels a Glide request still tied to this reused view, so it
                    // cannot replace the audio drawable set next.
                    Glide.with(getContext()).clear(imgVh.img);
                    imgVh.img.setImageResource(R.drawable.audio_img);
                    imgVh.file_type.setVisibility(View.GONE);
                }
                // Set on both branches because a holder may be reused for either a file tile or
                // the add tile.
                imgVh.file_delete.setVisibility(View.VISIBLE);
                // item and position are fixed at bind time, so the callback names the entry this
                // tile last displayed.
                imgVh.file_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onDeleteClick(holder, item, position);
                    }
                });
            } else {
                imgVh.file_type.setVisibility(View.GONE);
                // Stops any earlier load into this view so it cannot overwrite the add icon.
                Glide.with(getContext()).clear(imgVh.img);
                if (type == 1) {
                    //视频
                    imgVh.img.setImageResource(R.drawable.uopload_defaut);
                } else if (type == 2) {
                    //音频
                    imgVh.img.setImageResource(R.drawable.icon_addvod);
                } else {
                    //图片
                    imgVh.img.setImageResource(R.drawable.icon_addpic_unfocused);
                }

                imgVh.file_delete.setVisibility(View.GONE);
            }
            // Fires for both file tiles and the add tile; the listener must compare the position
            // with the list size to know which was tapped.
            imgVh.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onFileClick(holder, position);
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    public interface FileClickListener {
        void onFileClick(BaseViewHolder holder, int position);

        /**
         * Gets the UploadBean itself as well as its position.
         */
        void onDeleteClick(BaseViewHolder holder, UploadBean url, int postion);
    }

    private class UploadFabuViewHolder extends BaseViewHolder {

        ImageView img;
        ImageView file_delete;
        ImageView file_type;

        public UploadFabuViewHolder(View rootView) {
            super(rootView);
            img = $(R.id.tv_img);
            file_delete = $(R.id.file_delete);
            file_type = $(R.id.file_type);
            int mClinckPadding = DisplayUtil.dp2px(getContext(), 12);
            int mScreenWidth = DisplayUtil.getScreenWidth(getContext());
            // Three tiles per row with 178dp of the screen width held back. With a 1080px screen
            // and dp2px giving 3px per dp, 178dp is 534px, so the image is (1080-534)/3 = 182px
            // square.
            int mClickWidth = (mScreenWidth - DisplayUtil.dp2px(getContext(), 178)) / 3;

            // The root adds 12dp to the image. In the example it is 182+36 = 218px square, and the
            // 18px margins on each side center the image.
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(mClickWidth + mClinckPadding,
                    mClickWidth + mClinckPadding));

            RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(mClickWidth,
                    mClickWidth);
            fl.setMargins(mClinckPadding / 2, mClinckPadding / 2, mClinckPadding / 2, mClinckPadding / 2);
            img.setLayoutParams(fl);
        }
    }
    /**
     * Replaces only the reference and sends no change notification, so the caller must refresh the
     * adapter. A null list would fail in getItemCount, which reads its size.
     */
    public void setDatas(List<UploadBean> stringList){
        this.mListStr = stringList ;
    }
}

/*
 * Binds each entry of a list into a row with a rounded 16:9 cover image, a status badge, the
 * display name and the formatted creation time. onCreateViewHolder inflates the row and records
 * the parent's context, which later Glide and resource calls use. onBindViewHolder reads the entry
 * at the given position straight from the list. The list is kept by reference, not copied, so
 * whoever owns it must change it in place and then notify the adapter.
 */
package com.smart.page.tuwenlive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.smart.core.cmsdata.model.v1_2.TuWenList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class TuWenListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller by reference; a null list counts as empty in getItemCount.
     */
    private List<TuWenList.TuWenData> _list = null;

    public TuWenListAdapter(RecyclerView recyclerView, List<TuWenList.TuWenData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, because the TuWenViewHolder constructor calls
        // getContext() to read the screen width.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.tuwen_item_layout, parent, false);
        return new TuWenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof TuWenViewHolder) {
            TuWenViewHolder tuWenHolder = (TuWenViewHolder) holder;
            TuWenList.TuWenData tuWenData = _list.get(position);

            // 显示图片
            if (tuWenData.getPicurl() != null && tuWenData.getPicurl().length() > 0) {
                // 复用的条目先清掉旧的加载
                Object tag = tuWenHolder.hd_img.getTag(R.id.hd_img);
                // The view id doubles as the tag key that holds the position last bound to this
                // ImageView. When a recycled view arrives for a different position, its old
                // request is cleared, so the previous image cannot land in the new row.
                if (tag != null && ((Integer) tag).intValue() != position) {
                    GlideApp.with(getContext()).clear(tuWenHolder.hd_img);
                }
                GlideApp.with(getContext()).load(tuWenData.getPicurl()).centerCrop()//
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//
                        .placeholder(com.smart.page.R.mipmap.defaut640_320)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(this.getContext(), 3))
                        .into(tuWenHolder.hd_img);
                tuWenHolder.hd_img.setTag(R.id.hd_img, Integer.valueOf(position));

            } else {
                // With no picture URL, any earlier request is cancelled and the drawable removed,
                // so only the placeholder background shows. The tag is still updated so the next
                // bind of this view compares against this position.
                GlideApp.with(getContext()).clear(tuWenHolder.hd_img);
                tuWenHolder.hd_img.setImageDrawable(null);
                tuWenHolder.hd_img.setBackgroundResource(com.smart.page.R.mipmap.defaut640_320);
                tuWenHolder.hd_img.setTag(R.id.hd_img, Integer.valueOf(position));
            }

            // status
            Bitmap bitmap;
            // Status 100, 1 and 2 each pick their own badge drawable and show the flag; any other
            // value hides the flag.
            switch (tuWenData.getStatus()) {
                case 100:
                    tuWenHolder.hd_text_flag.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.tuwen_replay);
                    break;
                case 1:
                    tuWenHolder.hd_text_flag.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.tuwen_inplay);
                    break;
                case 2:
                    tuWenHolder.hd_text_flag.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.tuwen_playing);
                    break;
                default:
                    tuWenHolder.hd_text_flag.setVisibility(View.GONE);
                    bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.tuwen_inplay);
                    break;
            }
            tuWenHolder.hd_text_flag.setImageBitmap(bitmap);

            tuWenHolder.hd_title.setText(tuWenData.getDisplayname());
            // createtime is scaled by 1000 before formatting; the long literal keeps the product
            // in long arithmetic.
            tuWenHolder.hd_posttime.setText(DateUtils.getDateThree(tuWenData.getCreatetime() * 1000L));
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;

        return _list.size();
    }

    private class TuWenViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView hd_img = $(R.id.hd_img);
        public TextView hd_title = $(R.id.hd_title);
        TextView hd_posttime = $(R.id.hd_posttime);
        ImageView hd_text_flag = $(R.id.hd_text_flag);
        ImageView hd_img_flag = $(R.id.hd_img_flag);

        public TuWenViewHolder(View itemView) {
            super(itemView);

            int width = DisplayUtil.getScreenWidth(getContext());
            int height = 20;
            int image_width = width - height * 2;
            // Height is 9/16 of the screen width minus 2 × 20, with integer division first: a
            // width of 1080 gives 1040, then 1040 / 16 = 65, then 65 * 9 = 585. The width is left
            // to MATCH_PARENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, image_width / 16 * 9);
            hd_img.setLayoutParams(params);
        }
    }

}

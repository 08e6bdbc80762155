/*
 * Lists radio streams with a cover, title and description, and marks the one being played.
 * Selection lives in each item's select flag. notifychange sets the flag for one position, clears
 * it for all others and rebinds every row. onBindViewHolder reads the flag to show the status text
 * and to switch the play button between its on and off drawables. Taps on that button are passed
 * to the RadioClickListener with the row's position.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class RadioListAdapter extends BaseRecyclerViewAdapter {
    private List<LiveList.Liveinfor> _list = null;

    private RadioClickListener mListener;

    /**
     * Receives the position of the row whose play button was tapped; the tap alone changes no
     * selection, only notifychange does.
     */
    public interface RadioClickListener {
        void onPlayClick(int position);
    }

    public RadioListAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> list, RadioClickListener mListener) {
        super(recyclerView);
        this._list = list;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new RadioViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.radiolinitem_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof RadioViewHolder) {
            final RadioViewHolder mtrh = (RadioViewHolder) holder;
            final LiveList.Liveinfor item = _list.get(position);
            // A null item skips the cover load, and the lines below then show empty text and the
            // off state.
            if (item != null) {
                if (item.getImg() != null && item.getImg().length() > 0) {
                    GlideApp.with(getContext()).load(item.getImg())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideCircleTransform(getContext()))
                            .dontAnimate().into(mtrh.video_img);
                } else {
                    // Clearing stops a pending load for a recycled holder before the placeholder
                    // is set as the background.
                    GlideApp.with(getContext()).clear(mtrh.video_img);
                    mtrh.video_img.setBackgroundResource(R.mipmap.defaut500_500);
                }
            }

            mtrh.title.setText(item != null ? item.getTitle() : null);
            mtrh.radio_des.setText(item != null ? item.getDes() : null);

            if (item != null && item.isSelect()) {
                mtrh.radio_status.setVisibility(View.VISIBLE);
                mtrh.radio_on.setBackgroundResource(R.drawable.radio_on);
            } else {
                mtrh.radio_status.setVisibility(View.GONE);
                mtrh.radio_on.setBackgroundResource(R.drawable.radio_off);
            }

            // A new listener is set on every bind, and it reports the position this bind was
            // called with.
            mtrh.radio_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onPlayClick(position);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    private class RadioViewHolder extends BaseViewHolder {

        ImageView radio_on = $(R.id.radio_on);
        ImageView video_img = $(R.id.radio_img);
        TextView title = $(R.id.radio_title);
        TextView radio_des = $(R.id.radio_des);
        TextView radio_status = $(R.id.radio_status);

        public RadioViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * For a position inside the list, exactly one item ends up selected: position 2 of 5 leaves
     * indexes 0, 1, 3 and 4 cleared. A position outside the list clears them all. A full
     * notifyDataSetChanged redraws both the old and the new selected rows.
     */
    public void notifychange(int position) {
        for (int i = 0; i < _list.size(); i++) {
            if (i == position) {
                _list.get(i).setSelect(true);
            } else {
                _list.get(i).setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

}

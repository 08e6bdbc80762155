/*
 * Binds a list of Baoliao entries into RecyclerView rows, each showing the poster's avatar, name,
 * date, collapsible text and an optional grid of attachment images. Each bound row with
 * attachments gets its own BaoliaoGirdAdapter built from that entry's attachment list. Image taps
 * in that grid are passed on, with the row holder and the entry, to the optional
 * MyHelpClickListener given at construction. The list is kept by reference, so changes the caller
 * makes to it appear when rows are next bound.
 */
package com.smart.page.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.heishui.R;

import java.util.List;

public class MyBaoliaoAdapter extends BaseRecyclerViewAdapter {
    /**
     * Assigned by reference, not copied; a null list gives zero rows.
     */
    private List<MyBaoliao.Baoliao> _list = null;
    /**
     * Stays null with the two-argument constructor, and then image taps in the grid are ignored.
     */
    private MyHelpClickListener mListener;
    /**
     * Replaced each time a row with attachments is bound, so it only refers to the most recently
     * built grid adapter.
     */
    private BaoliaoGirdAdapter adapter;

    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> tmpList) {
        super(recyclerView);
        this._list = tmpList;
    }

    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> tmpList, MyHelpClickListener mListener) {
        super(recyclerView);
        this._list = tmpList;
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is bound first because getContext() supplies both the inflater here and the
        // Glide calls during binding.
        bindContext(viewGroup.getContext());
        return new MyHelpItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mybaoliaoitem_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof MyHelpItemViewHolder) {
            MyHelpItemViewHolder item_holder = (MyHelpItemViewHolder) holder;
            // A null entry leaves the recycled row's views exactly as the previous bind set them.
            final MyBaoliao.Baoliao item = _list.get(position);
            if (item != null) {
                if (item.getAttachlist() != null && item.getAttachlist().size() > 0) {
                    // A new grid adapter is built on every bind, so a recycled row never shows the
                    // previous entry's attachments.
                    adapter = new BaoliaoGirdAdapter(getContext(), item.getAttachlist(), new BaoliaoGirdAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(MyBaoliao.Attachlist url, int position) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, item, position);
                            }

                        }
                    });
                    item_holder.myhelp_gridviwe.setAdapter(adapter);
                    item_holder.myhelp_gridviwe.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the grid keeps any earlier adapter's images out of sight when a
                    // recycled row has no attachments.
                    item_holder.myhelp_gridviwe.setVisibility(View.GONE);
                }
                if (item.getUgcuface() != null && item.getUgcuface().length() > 0) {
                    // The placeholder shows while loading. A null or empty URL skips Glide and
                    // sets the same default icon directly.
                    GlideApp.with(getContext())
                            .load(item.getUgcuface()).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(item_holder.headimage);
                } else {
                    item_holder.headimage.setImageResource(R.mipmap.default_myicon);
                }
                // A null name is shown as empty text.
                item_holder.title.setText(item.getUgcuname() != null ? item.getUgcuname() : "");
                // Multiplying by 1000L makes the product a long, so a value such as 1,700,000,000
                // becomes 1,700,000,000,000 instead of overflowing int.
                item_holder.time.setText(DateUtil.getDateday(item.getAddtime() * 1000L));
                item_holder.content.setFullString(item.getContent());
                // The text is always passed in, and the view is hidden when the content is null or
                // empty so it takes no space.
                if (item.getContent() != null && item.getContent().length() > 0) {
                    item_holder.content.setVisibility(View.VISIBLE);
                } else {
                    item_holder.content.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class MyHelpItemViewHolder extends BaseViewHolder {
        ImageView headimage = $(R.id.myhelp_headimage);
        public ImageView myhelp_finish = $(R.id.myhelp_finish);
        TextView title = $(R.id.myhelp_nickname);
        TextView time = $(R.id.myhelp_posttime);
        TextView myhelp_finishs = $(R.id.myhelp_finishs);
        public TextView myhelp_follows = $(R.id.myhelp_follows);
        SmartGridView myhelp_gridviwe = $(R.id.myhelp_gridviwe);
        public ImageView myhelp_follow = $(R.id.myhelp_follow);
        CollapsibleTextView content = $(R.id.myhelp_text_content);

        public MyHelpItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the row holder, its entry and the index of the tapped image in the grid.
     */
    public interface MyHelpClickListener {
        void onItemImgClick(BaseViewHolder holder, MyBaoliao.Baoliao news, int position);
    }
}

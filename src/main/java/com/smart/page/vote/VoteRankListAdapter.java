/*
 * Binds a list of vote items to ranking rows. Each row shows a rounded thumbnail loaded with
 * Glide, or a placeholder when the item has none. It also shows the title, a line with the item's
 * number and vote count, and the ranking, with a badge background chosen by row position. The
 * adapter keeps the caller's list by reference, so the caller changes that list and then notifies
 * the adapter. The view holder looks up its four views through the base holder when it is built.
 */
package com.smart.page.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.vote.VoteData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class VoteRankListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Caller's list, held by reference and not copied; null is allowed and getItemCount reports it
     * as zero rows.
     */
    private List<VoteData.Items> _list = null;

    public VoteRankListAdapter(RecyclerView recyclerView, List<VoteData.Items> data)
    {
        super(recyclerView);
        this._list = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context goes to the base adapter before inflation, because the inflater here and the
        // Glide calls in onBindViewHolder read it through getContext().
        bindContext(parent.getContext());
        return new VoteRankViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.voterank_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0:_list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseviewholder, int position) {
        if(baseviewholder instanceof VoteRankViewHolder)
        {
            final VoteRankViewHolder thisview = (VoteRankViewHolder)baseviewholder;
            VoteData.Items item = _list.get(position);
            // Only a non-null, non-empty thumbnail is loaded. Otherwise the request on this
            // recycled view is cleared first, so a late load for an earlier item can't replace the
            // placeholder.
            if(item.getThumbnail() != null && item.getThumbnail().length() > 0)
            {
                GlideApp.with(getContext())
                        .load(item.getThumbnail())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(getContext(),7))
                        .dontAnimate()
                        .into(thisview.vote_img);
            }else
            {
                GlideApp.with(getContext()).clear(thisview.vote_img);
                thisview.vote_img.setImageResource(R.mipmap.defaut500_500);
            }
            // Concatenating with an empty string turns any value into a String, so a null title
            // appears as the text null rather than being passed as null.
            thisview.vote_title.setText(""+item.getTitle());
            thisview.vote_count.setText("编号:" + item.getSeq() + "   获票:"+item.getVotecount());
            thisview.vote_rank.setText(""+item.getRanking());
            // The badge follows row position, not the item's ranking value. Positions 0, 1 and 2
            // each get their own circle, and every later row shares the fourth; for example,
            // position 5 with ranking 6 gets vote_border_circle4.
            if(position== 0)
            {
                thisview.vote_rank.setBackgroundResource(R.drawable.vote_border_circle);
            }else if(position== 1)
            {
                thisview.vote_rank.setBackgroundResource(R.drawable.vote_border_circle2);
            }else if(position == 2)
            {
                thisview.vote_rank.setBackgroundResource(R.drawable.vote_border_circle3);
            }else
            {
                thisview.vote_rank.setBackgroundResource(R.drawable.vote_border_circle4);
            }

        }
        // The base adapter's binding runs after the row's views are filled.
        super.onBindViewHolder(baseviewholder, position);
    }

    private class VoteRankViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder
    {
        ImageView vote_img = $(R.id.vote_img);
        TextView vote_count = $(R.id.vote_count);
        TextView vote_title = $(R.id.vote_title);
        TextView vote_rank = $(R.id.vote_rank);

        public VoteRankViewHolder(View itemView) {
            super(itemView);
        }
    }
}

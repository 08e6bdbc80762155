/*
 * Shows a list of vote entries in a RecyclerView. Rows alternate between two item layouts: even
 * positions use the first and odd positions the second. Each row shows a thumbnail, a "seq号：title"
 * label and a vote count. Its vote button passes the holder and the item to a VoteClickListener.
 * The list is kept by reference, so the caller's later changes show up once the adapter is
 * notified.
 */
package com.smart.page.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.vote.VoteData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.List;

public class VoteItemsListAdapter extends BaseRecyclerViewAdapter {

  /**
   * View-type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
   * row layout.
   */
  private static final int ITEM_TYPE_ZERO = 0;
  private static final int ITEM_TYPE_ONE = 1;

  /**
   * The caller's list, which is not copied; when it is null the adapter reports zero items.
   */
  private List<VoteData.Items> _list = null;


  private VoteClickListener listener;

  public VoteItemsListAdapter(RecyclerView recyclerView, List<VoteData.Items> list, VoteClickListener listener) {
    super(recyclerView);
    this._list = list;

    this.listener = listener;

  }


  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Binds the parent's context first, because getContext() is used for inflation and for the
    // size calculation in the holder constructor.
    bindContext(parent.getContext());

    if (viewType == ITEM_TYPE_ZERO) {
      return new VoteItemsListAdapter.VoteItemsViewHolder(
          LayoutInflater.from(getContext())
              .inflate(R.layout.votelist_item_layout, parent, false));
    } else {
      return new VoteItemsListAdapter.VoteItemsViewHolder(
          LayoutInflater.from(getContext())
              .inflate(R.layout.votelist_item2_layout, parent, false));
    }

  }


  /**
   * 获取当前条目数
   */
  @Override
  public int getItemCount() {
    if (null == _list) {
      return 0;
    }
    return _list.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Parity alone picks the layout; for example, position 3 gives 3 % 2 = 1, so it gets the
    // second layout.
    if (position % 2 == 0) {
      return ITEM_TYPE_ZERO;
    } else {
      return ITEM_TYPE_ONE;
    }
  }


  @Override
  public void onBindViewHolder(final BaseViewHolder holder, int position) {
    if (holder instanceof VoteItemsViewHolder) {
      final VoteItemsViewHolder viewHolder = (VoteItemsViewHolder) holder;
      // Both layouts produce a VoteItemsViewHolder, so the item at this position is read and bound
      // here.
      final VoteData.Items item = _list.get(position);

      if (item.getThumbnail() != null && item.getThumbnail().length() > 0) {
        GlideApp.with(getContext())
            .load(item.getThumbnail())
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.defaut500_500)
            .dontAnimate()
            .into(viewHolder.vote_img);
      } else {
        // Clears any pending Glide load on a reused holder before setting the placeholder, so an
        // earlier row's image cannot arrive later and replace it.
        GlideApp.with(getContext()).clear(viewHolder.vote_img);
        viewHolder.vote_img.setImageResource(R.mipmap.defaut500_500);
      }

      // For example, seq 5, title "A" and 12 votes show as "5号：A" and "12票".
      viewHolder.vote_title.setText(item.getSeq() + "号：" + item.getTitle());
      viewHolder.vote_count.setText(item.getVotecount() + "票");

      (viewHolder.vote_btn).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onItemVoteClick(holder, item);
          }

        }

      });
    }

    super.onBindViewHolder(holder, position);
  }

  public class VoteItemsViewHolder extends BaseViewHolder {
    /**
     * These field initializers run right after super(itemView), so the views already exist when
     * the constructor body runs.
     */
    ImageView vote_img = (ImageView) $(R.id.vote_img);
    TextView vote_count = (TextView) $(R.id.vote_count);
    TextView vote_title = (TextView) $(R.id.vote_title);

    TextView vote_btn = (TextView) $(R.id.vote_btn);

    RelativeLayout vote_rl = (RelativeLayout) $(R.id.vote_rl);
    RelativeLayout root_rl = (RelativeLayout) $(R.id.root_rl);

    public VoteItemsViewHolder(View itemView) {
      super(itemView);

      // Each square image area is half of the screen width minus 77 dp; if 77 dp is 231 px on a
      // 1080 px wide screen, width is 849 and each side is 424 after integer division.
      int width = DisplayUtil.getScreenWidth(VoteItemsListAdapter.this.getContext())
          - DisplayUtil.dp2px(VoteItemsListAdapter.this.getContext(), 77.0F);
      vote_rl.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
    }
  }

  /**
   * Callback that receives taps on a row's vote button.
   */
  public interface VoteClickListener {

    void onItemVoteClick(BaseViewHolder holder, VoteData.Items item);
  }
}

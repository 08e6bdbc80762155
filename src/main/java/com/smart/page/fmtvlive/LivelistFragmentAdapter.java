/*
 * Binds a list of live entries to rows showing a cover image, a title and a border whose
 * background marks the selected entry. Selection lives on the entries themselves; notifychange
 * sets it for one position and redraws the whole list.
 */
package com.smart.page.fmtvlive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ScreenTool;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {

    private List<LiveList.Liveinfor> _list = null;
    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> newslist) {
        super(recyclerView);
        _list = newslist;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        bindContext(viewGroup.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.livelinitem_layout, viewGroup, false);
        return new TextItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {

            TextItemViewHolder viewHolder = (TextItemViewHolder) holder;
            LiveList.Liveinfor news = _list.get(position);
            // 8dp converted to pixels is passed as the last argument of both image loads; with no
            // image URL, the default resource is loaded instead.
            int width= ScreenTool.dp2px(8);
            if(news!=null) {
                if (news.getImg() != null && news.getImg().length() > 0) {
                    LibGlideTool.loadMulti(news.getImg(), viewHolder.video_img, R.mipmap.defaut500_500,width);
                } else {
                    LibGlideTool.loadMulti(viewHolder.video_img, R.mipmap.defaut500_500,width);

                }
            }
               viewHolder.title.setText(news.getTitle());
        // Selected entries get the fm_live_btn background and others the unselected one; both
        // branches set it, so a recycled row never keeps a stale border.
        if(news.isSelect()){
            viewHolder.lin_border.setBackgroundResource(R.drawable.fm_live_btn);
        }else {
            viewHolder.lin_border.setBackgroundResource(com.smart.page.R.drawable.fm_live_btn_uselect);
        }
        }

        super.onBindViewHolder(holder, position);
    }
    /**
     * Marks exactly the entry at position as selected and clears every other, then redraws all
     * rows. With three entries, notifychange(1) leaves [false, true, false]; a position outside
     * the list leaves none selected.
     */
    public void notifychange(int position){
        for(int i=0;i<_list.size();i++) {
            if (i == position) {
                _list.get(i).setSelect(true);
            } else {
                _list.get(i).setSelect(false);
            }
        }
       this.notifyDataSetChanged();

    }
    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * The views are looked up in field initializers, which run after super(itemView).
         */
        ImageView video_img=((ImageView)$(R.id.radio_img)); //视频封面图
        TextView title=((TextView)$(R.id.radio_title));
        LinearLayout lin_border=((LinearLayout)$(R.id.lin_border));
        public TextItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Recycler adapter for live channel cards, where each card shows an image, a title and a border
 * whose background marks the selected entry. notifychange sets the select flags so that only the
 * item at the given position is true (none if that position is outside the list) and then redraws
 * every row. The list is held by reference, so changes the caller makes appear after a notify.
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
import com.eltalor.tools.$;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class AdapterTvLiveMainList extends BaseRecyclerViewAdapter {

    private List<LiveList.Liveinfor> _list=null;

    public AdapterTvLiveMainList(RecyclerView recyclerView, List<LiveList.Liveinfor> list) {
        super(recyclerView);
        this._list=list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent, so getContext can be used for inflating here and in
        // the base class.
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livelinitem_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return _list==null?0: _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder itemHolder = (TextItemViewHolder) holder;
            LiveList.Liveinfor  infor=_list.get(position);
            if(infor!=null){
                // With no image URL, the drawable is cleared and the default is set as the
                // background, so a recycled row does not keep a previous item's picture.
                if(infor.getImg()!=null&&infor.getImg().length()>0){
                    LibGlideTool.loadImage($.sAppContext,infor.getImg(), itemHolder.video_img, R.mipmap.defaut500_500);
                }else{
                    itemHolder.video_img.setImageDrawable(null);
                    itemHolder.video_img.setBackgroundResource(R.mipmap.defaut500_500);
                }
            }
            itemHolder.title.setText(infor.getTitle());
            // Border style follows the item's select flag, which notifychange maintains.
            if(infor.isSelect()){
                itemHolder.lin_border.setBackgroundResource(R.drawable.fm_live_btn);
            }else{
                itemHolder.lin_border.setBackgroundResource(com.smart.page.R.drawable.fm_live_btn_uselect);
            }

        }
        // The base class bind runs after the item-specific work.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 通知栏目单选刷新
     * @param position
     */
    public void notifychange(int position){
        // Example: position 2 in a four-item list gives flags [false,false,true,false].
        for (int i=0;i<_list.size();i++){
            if(i==position){
                _list.get(i).setSelect(true);
            }else{
                _list.get(i).setSelect(false);
            }
        }
        this.notifyDataSetChanged();
    }

    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so these lookups happen once the
         * base holder has its view.
         */
        ImageView video_img=$(R.id.radio_img);
        TextView title=$(R.id.radio_title);
        LinearLayout lin_border=$(R.id.lin_border);
        public TextItemViewHolder(View itemView) {
            super(itemView);
        }
    }


}

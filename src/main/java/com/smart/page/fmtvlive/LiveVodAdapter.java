/*
 * Grid adapter for column entries: each cell shows a 16:9 cover image sized from the grid's column
 * count, with the entry's name under it. The list is kept by reference, so the owner changes it in
 * place and then notifies the adapter.
 */
package com.smart.page.fmtvlive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ViewTool;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class LiveVodAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;
    public LiveVodAdapter(RecyclerView recyclerView, List<LmInforList.LmData> newslist) {
        super(recyclerView);
        _list = newslist;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The context is taken from the parent on each creation, before inflating, because
        // getContext on the next line reads it.
        bindContext(viewGroup.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_vod_item_layout, viewGroup, false);
        // viewGroup is the grid: two columns on the TV live screens, three in LivelistFragment.
        return new LiveVodAdapterViewHolder(view, ((GridLayoutManager) ((RecyclerView) viewGroup).getLayoutManager()).getSpanCount());
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof LiveVodAdapterViewHolder) {
            LiveVodAdapterViewHolder viewHolder = (LiveVodAdapterViewHolder) holder;
            viewHolder.setView(_list.get(position));
        }
    }

    public class LiveVodAdapterViewHolder extends BaseViewHolder {

       /**
        * Field initializers run after super(itemView) returns, so these lookups already see the
        * inflated item view.
        */
       ImageView xz_gv_img=((ImageView)$(com.smart.page.R.id.xz_gv_img));

       TextView xz_gv_textview=((TextView)$(com.smart.page.R.id.xz_gv_textview));


        public LiveVodAdapterViewHolder(View itemView, int span) {
            super(itemView);

            //整理图片的长宽
            int width = ViewTool.getGridItemWidth(span, 10, 10, 10);
            // Height is width/16*9 in integer math, dividing first: a width of 330 gives 20*9 =
            // 180, and a width of 100 gives 6*9 = 54.
            LinearLayout.LayoutParams showimgParam = new LinearLayout.LayoutParams(width, width / 16 * 9);

            xz_gv_img.setLayoutParams(showimgParam);

        }

        public void setView(LmInforList.LmData item) {

           // A null or empty image URL loads the default placeholder directly instead of
           // requesting a URL; the URL branch also passes that placeholder.
           if(item.getImg()!=null && item.getImg().length()>0) {
               LibGlideTool.loadImage($.sAppContext, item.getImg(), xz_gv_img, R.mipmap.defaut400_300);
           }else {
               LibGlideTool.loadImage($.sAppContext, R.mipmap.defaut400_300, xz_gv_img);
           }
            xz_gv_textview.setText(item.getName());

        }

    }
}

/*
 * A RecyclerView adapter that shows one row per PublisherData, with a round logo, the name, the
 * fan count and a tv_guanzhu button whose text and style depend on getIsFollow(). The list comes
 * from the constructor or from setData, and getItemCount treats a null list as empty.
 * onCreateViewHolder stores the parent's context before inflating, and onBindViewHolder uses that
 * context for Glide and for resources. Taps on the button and on the whole row go to the
 * MyCareClickListener given to the constructor.
 */
package com.smart.page.daweifabu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.PublisherList.PublisherData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class SearchPublishListAdapter  extends BaseRecyclerViewAdapter {

    /**
     * The list reference is kept as given and not copied. May be null, which getItemCount reports
     * as zero rows.
     */
    private List<PublisherData> _list=null;

    /**
     * May be null; both click handlers check it before calling.
     */
    private MyCareClickListener mlistener;


    @Override
    public int getItemCount() {
        if(_list==null){
            return 0;
        }
        return _list.size();
    }

    /**
     * 更改数据源
     *
     * @param list
     */
    public void setData(List<PublisherData> list) {
        _list = list;
        // Redraws every row, because the new list may differ in size and content from the old one.
        notifyDataSetChanged();
    }

    // 自定义的Item点击监听器
    public interface MyCareClickListener {
        void onItemClick(PublisherData data);
        void onCareClick(SearchPublishListViewHolder itemViewHolder, PublisherData data);
    }
    /**
     * The list and the listener may both be null without breaking counting or clicks.
     */
    public SearchPublishListAdapter(RecyclerView recyclerView, List<PublisherData> list, MyCareClickListener listener) {
        super(recyclerView);
        _list = list;
        mlistener=listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext() is used for inflation here and for Glide and colours in
        // onBindViewHolder.
        bindContext(parent.getContext());
        return new SearchPublishListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.fabu_usercare_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Only this holder type is filled in; any other holder goes straight to the base class.
        if(holder instanceof SearchPublishListViewHolder) {
            final SearchPublishListViewHolder itemViewHolder = (SearchPublishListViewHolder) holder;
            // The position indexes _list directly, so it must stay within the size that
            // getItemCount reported.
            final PublisherData news=_list.get(position);

            // When the logo is null or empty, the default image is loaded explicitly rather than
            // skipped, so a recycled row does not keep the previous row's picture.
            if (news.getLogo() != null && news.getLogo().length()>0){
                GlideApp.with(getContext())
                        .load(news.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(itemViewHolder.tv_icon);
            }else {
                GlideApp.with(getContext())
                        .load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(itemViewHolder.tv_icon);
            }

            itemViewHolder.tv_name.setText(news.getName());
            // The fan count is joined to a fixed suffix, so 12 fans gives "12" followed by that
            // suffix.
            itemViewHolder.tv_fabu.setText(news.getFans()+"粉丝");
            // Only the value 1 picks the first style; 0 or any other value picks the second. Both
            // branches set text, background and colour, so a recycled row never keeps an old
            // style.
            if(news.getIsFollow()==1){
                itemViewHolder.tv_guanzhu.setText("已关注");
                itemViewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                itemViewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
            }else{
                itemViewHolder.tv_guanzhu.setText("+关注");
                itemViewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                itemViewHolder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
            // The listener is set again on every bind and captures this row's holder and data, so
            // a recycled view reports its current item.
            itemViewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null) {
                        // The holder is passed so that the callback can restyle tv_guanzhu, which
                        // is public for that reason.
                        mlistener.onCareClick(itemViewHolder, news);
                    }
                }
            });

            itemViewHolder.mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mlistener != null) {
                        mlistener.onItemClick(news);
                    }
                }
            });

        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * The field initialisers run after super(itemView) returns, so the $ lookups can find the
     * child views inside the row.
     */
    public class SearchPublishListViewHolder extends BaseViewHolder{
        ImageView tv_icon=$(R.id.tv_icon);
        TextView tv_name=$(R.id.tv_name);
        TextView tv_fabu=$(R.id.tv_fabu);
        public TextView tv_guanzhu=$(R.id.tv_guanzhu);
        View mitemView;
        public SearchPublishListViewHolder(View itemView) {
            super(itemView);
            // Kept so that onBindViewHolder can attach the whole-row click listener.
            mitemView=itemView;
        }
    }

}

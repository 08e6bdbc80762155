/*
 * Binds recommendation items from a list owned by the caller into rows showing avatar, name, post
 * time, collapsible text and a status label. The list is held by reference, so the caller changes
 * its contents and then notifies. A mode flag decides where identity comes from. In
 * own-recommendations mode the avatar and name are the signed-in user's and the status label
 * follows each item's status code. Otherwise each item supplies its own avatar and name and the
 * label is fixed. Taps on the text go to MyTextClickListener with the row position.
 */
package com.smart.core.recommend;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.RecommendList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import java.util.List;

public class RecommendAdapter extends BaseRecyclerViewAdapter {
    private List<RecommendList.Recommend> _list = null;
    /**
     * Set once in the constructor; true means every row belongs to the current user.
     */
    private boolean ismycommend = false;
    private MyTextClickListener listener;

    /**
     * Receives the row position when the collapsible text in that row is tapped.
     */
    public interface MyTextClickListener{
        void onTextClick(int position);
    }
    public RecommendAdapter(RecyclerView recyclerView, List<RecommendList.Recommend> list,boolean ismycomment,MyTextClickListener listener) {
        super(recyclerView);
        _list = list;
        this.ismycommend = ismycomment;
        this.listener = listener;
    }

    public class RecommendItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        public TextView recommend_nickname;//昵称
        TextView recommend_posttime;//发布时间
        CollapsibleTextView recommend_text_content;//内容
        ImageView headimage;//头像
        TextView recommend_status;

        public RecommendItemViewHolder(View itemView) {
            super(itemView);
            headimage = (ImageView) $(R.id.recommend_headimage);
            recommend_nickname = (TextView) $(R.id.recommend_nickname);
            recommend_posttime = (TextView) $(R.id.recommend_posttime);
            recommend_text_content = (CollapsibleTextView) $(R.id.recommend_text_content);
            recommend_status = (TextView) $(R.id.recommend_status);

        }
    }



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound here before getContext is used, both for inflating and for the
        // Glide loads in onBindViewHolder.
        bindContext(parent.getContext());
        return new RecommendItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.recommend_item_layout, parent, false));
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof RecommendItemViewHolder) {
            final RecommendItemViewHolder vh = (RecommendItemViewHolder) holder;
            final RecommendList.Recommend recommend = _list.get(position);
            if (recommend != null) {
                // Item time is in seconds. Multiplying by the long literal 1000L gives
                // milliseconds in long arithmetic, so 1600000000 becomes 1600000000000 without int
                // overflow.
                vh.recommend_posttime.setText(DateUtil.getDateThree2(recommend.getTime()*1000L));
                vh.recommend_text_content.setFullString(recommend.getRecommend());
                // Rows are recycled, so each bind collapses the text again; without this, a row
                // expanded earlier would show the new item expanded.
                vh.recommend_text_content.setExpanded(false);
                vh.recommend_text_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onTextClick(position);
                    }
                });
                if (!ismycommend) {
                    // A missing or empty avatar URL sets the default icon directly instead of
                    // starting a Glide load; the same icon is the placeholder while a load runs.
                    if (recommend.getUserface() != null && recommend.getUserface().length() > 0) {
                        GlideApp.with(getContext())
                                .load(recommend.getUserface())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.default_myicon)
                                .dontAnimate()
                                .transform(new GlideRoundTransform(getContext(), 3))
                                .into(vh.headimage);
                    } else {
                        vh.headimage.setImageResource(R.mipmap.default_myicon);
                    }
                    vh.recommend_nickname.setText(recommend.getUsername() != null ? recommend.getUsername() : "");
                    vh.recommend_status.setText("已采纳");
                }else{
                    // Own mode reads avatar and name from MyApplication's current user for every
                    // row, so it requires a signed-in user.
                    if (MyApplication.getInstance().getCurrentUser().getUserface() != null && MyApplication.getInstance().getCurrentUser().getUserface().length() > 0) {
                        GlideApp.with(getContext())
                                .load(MyApplication.getInstance().getCurrentUser().getUserface())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.default_myicon)
                                .dontAnimate()
                                .transform(new GlideRoundTransform(getContext(), 3))
                                .into(vh.headimage);
                    } else {
                        vh.headimage.setImageResource(R.mipmap.default_myicon);
                    }
                    // Falls back to the nickname only when the name is null; an empty name is
                    // still shown as is.
                    vh.recommend_nickname.setText(MyApplication.getInstance().getCurrentUser().getName() != null?MyApplication.getInstance().getCurrentUser().getName():MyApplication.getInstance().getCurrentUser().getNick());
                    // Status 0 maps to pending, 1 to accepted and 2 to not accepted, the last in a
                    // different color. Each branch sets both text and color because the holder is
                    // reused.
                    if (recommend.getStatus() == 0) {
                        vh.recommend_status.setText("待处理");
                        vh.recommend_status.setTextColor(Color.parseColor("#333333"));
                    }else if (recommend.getStatus() == 1){
                        vh.recommend_status.setText("已采纳");
                        vh.recommend_status.setTextColor(Color.parseColor("#333333"));
                    }else if (recommend.getStatus() == 2){
                        vh.recommend_status.setText("未采纳");
                        vh.recommend_status.setTextColor(Color.parseColor("#e9981a"));
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return _list == null ? 0 : _list.size();
    }
}

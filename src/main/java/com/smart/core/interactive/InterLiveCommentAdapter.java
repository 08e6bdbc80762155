/*
 * Binds a list of interactive comments into rows of R.layout.interitem_comment. Each row shows the
 * commenter's avatar, name, time and HTML-rendered text, plus an optional reply block with its own
 * avatar, name, time and text. RecyclerView calls onCreateViewHolder, which binds the parent's
 * context and inflates a row whose views the holder looks up once. onBindViewHolder then fills
 * those views from the item at that position. The list passed in is stored as given, and a null
 * list yields zero rows.
 */
package com.smart.core.interactive;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.InteractiveCommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;

import java.util.List;

/**
 * 互动评论回复
 */
public class InterLiveCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * Comments in display order, one row each; when null, getItemCount reports zero, so
     * onBindViewHolder never indexes into it.
     */
    private List<InteractiveCommentList.InteractiveComment> mListStr;

    public InterLiveCommentAdapter(RecyclerView recyclerView, List<InteractiveCommentList.InteractiveComment> listStr) {
        super(recyclerView);
        this.mListStr = listStr;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getContext() is used right after this for inflation and later in onBindViewHolder for
        // every Glide load, so the parent's context is bound here before either.
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.interitem_comment, parent, false);
        return new InterLiveCommentViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        if (mListStr == null){
            return 0;
        }
        return mListStr.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof InterLiveCommentViewHolder){
            InterLiveCommentViewHolder viewHolder = (InterLiveCommentViewHolder) holder;
            InteractiveCommentList.InteractiveComment bean = mListStr.get(position);
            // A non-empty avatar URL is loaded with a rounded-corner transform of 5 and full disk
            // caching, with the default icon as placeholder; a null or empty URL loads the default
            // icon itself, without rounding.
            if (null != bean.getUserface() && bean.getUserface().length() > 0) {
                GlideApp.with(getContext()).load(bean.getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideRoundTransform(getContext(), 5)).dontAnimate().into(viewHolder.user_icon);
            } else {
                GlideApp.with(getContext()).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).dontAnimate().into(viewHolder.user_icon);
            }
            // The comment is parsed as HTML, so tags in it render as styling rather than as raw
            // markup.
            viewHolder.user_content.setText(Html.fromHtml(bean.getComment()));
            viewHolder.user_name.setText(bean.getUsername());
            // The 1000L keeps the multiplication in long arithmetic, so an addtime of
            // 1,700,000,000 becomes 1,700,000,000,000 instead of overflowing int.
            viewHolder.user_time.setText(DateUtil.getDate(bean.getAddtime()*1000L));
            // The reply block appears only when both the reply name and the reply content are
            // non-empty by StringUtil.isEmpty. Both branches set visibility because a recycled row
            // would otherwise keep the previous comment's reply state.
            if(!StringUtil.isEmpty(bean.getReplyusername()) && !StringUtil.isEmpty(bean.getReplycontent())){
                viewHolder.linear_reply.setVisibility(View.VISIBLE);
                // Same avatar rule as the commenter's: a rounded remote image when a URL is
                // present, otherwise the plain default icon.
                if (null != bean.getReplyuserface() && bean.getReplyuserface().length() > 0) {
                    GlideApp.with(getContext()).load(bean.getReplyuserface()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon).transform(new GlideRoundTransform(getContext(), 5)).dontAnimate().into(viewHolder.admin_icon);

                } else {
                    GlideApp.with(getContext()).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon).dontAnimate().into(viewHolder.admin_icon);
                }
                viewHolder.admin_content.setText(Html.fromHtml(bean.getReplycontent()));
                viewHolder.admin_name.setText(bean.getReplyusername());
                viewHolder.admin_time.setText(DateUtil.getDate(bean.getReplytime()*1000L));
            } else {
                viewHolder.linear_reply.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Views of one comment row, looked up once in the constructor so binding does not search the
     * row again.
     */
    public class InterLiveCommentViewHolder extends BaseViewHolder {

        TextView user_name, user_time, user_content;
        ImageView user_icon;

        TextView admin_name, admin_time, admin_content;
        ImageView admin_icon;

        View linear_reply;

        public InterLiveCommentViewHolder(View itemView) {
            super(itemView);
            user_name = $(R.id.tv_name);
            // This id comes from com.smart.page.R, not from the app's own R class used for the
            // other views.
            user_time = $(com.smart.page.R.id.tv_time);
            user_content = $(R.id.tv_content);
            user_icon = $(R.id.iv_avatar);

            admin_name = $(R.id.admin_name);
            admin_time = $(R.id.admin_time);
            admin_content = $(R.id.admin_content);
            admin_icon = $(R.id.admin_avatar);

            linear_reply = $(R.id.linear_reply);

        }
    }

}

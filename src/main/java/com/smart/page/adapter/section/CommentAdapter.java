/*
 * Binds one comment per row: a circular avatar, the reply count, the body text, a delete button
 * for the viewer's own comments, the author name, the like count with an icon, and the time. A
 * comment with a reply user name is rendered as HTML quoting that reply; any other comment fills
 * the collapsible text. Taps on the body (only for non-quoting comments), the delete button and
 * the like count go to the optional listener.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList.Comment;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.heishui.R;

import java.util.List;

/**
 * 回复主题用户评论
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
	private Context mContext;
	/**
	 * May be null; every handler checks it before calling.
	 */
	private MyItemClickListener mListener;

	public interface MyItemClickListener{
		void onItemClick(BaseViewHolder helper, Comment commentData);
		void onDeleteClick(BaseViewHolder helper, Comment commentData);
		void onItemClick(Comment commentData);
	}

	public CommentAdapter(Context context, int layoutResId, List<Comment> data, MyItemClickListener listener) {
		super(layoutResId, data);
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected void convert(BaseViewHolder helper, Comment commentData) {
		GlideApp.with(mContext).load(commentData.getUserface())
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.default_myicon)
				.transform(new GlideCircleTransform(mContext))
				.dontAnimate()
				.into((ImageView) helper.getView(R.id.iv_avatar));

		// With zero or fewer replies, only the label is shown; the spaces pad the tappable text.
		if(commentData.getReplys()>0){
			helper.setText(R.id.tv_reply,"   " + commentData.getReplys() + "回复" + "   " );
		}else{
			helper.setText(R.id.tv_reply,"   回复" + "   " );
		}

		// Renders the content, "//", a blue "@name" and the quoted reply content. Clearing the
		// click listener stops a recycled row from keeping an earlier comment's body-tap handler.
		if(commentData.getReplyusername()!=null && commentData.getReplyusername().length()>0){
			helper.setText(R.id.tv_content,Html.fromHtml("<font color='black'>"+ commentData.getContent() + "//" +"</font>" + "<font color='#4a6ba0'>"+"@"+commentData.getReplyusername() + "</font>" +"<font color='black'>"+ ":" + commentData.getReplycontent() + "</font>"));
			((CollapsibleTextView) helper.getView(R.id.tv_content)).setOnClickListener(null);
		}
		else{
			((CollapsibleTextView) helper.getView(R.id.tv_content)).setFullString(commentData.getContent());
			((CollapsibleTextView) helper.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener!=null){
						mListener.onItemClick(commentData);
					}
				}
			});
		}

		// An isself value of 1 marks the viewer's own comment. Otherwise the button is hidden, so
		// recycled rows do not show it.
		if(commentData.getIsself()==1){
			helper.getView(com.smart.page.R.id.tv_delete).setVisibility(View.VISIBLE);
			helper.getView(com.smart.page.R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener!=null){
						mListener.onDeleteClick(helper,commentData);
					}
				}
			});
		}else{
			helper.getView(com.smart.page.R.id.tv_delete).setVisibility(View.GONE);
		}
		helper.setText(R.id.tv_name, commentData.getUsername());
		helper.setText(R.id.tv_like_count,""+commentData.getDiggs());
		// Time is in seconds; the long literal makes the product a long. For example, 1,000,000
		// seconds becomes 1,000,000,000 ms.
		helper.setText(com.smart.page.R.id.tv_time, DateUtil.getDate(commentData.getTime()*1000l));

		Drawable drawable;
		// An isdigg value of 0 selects one icon, and any other value selects the other.
		if(commentData.getIsdigg()==0){
			drawable = mContext.getResources().getDrawable(R.drawable.zan);
		}else{
			drawable = mContext.getResources().getDrawable(R.drawable.zan_nor);
		}
		// Bounds are half the intrinsic size; setCompoundDrawables draws with the bounds set here,
		// unlike its WithIntrinsicBounds variant.
		drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));//设置边界
		((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
		((TextView) helper.getView(R.id.tv_like_count)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener!=null){
					mListener.onItemClick(helper,commentData);
				}
			}
		});
	}
}

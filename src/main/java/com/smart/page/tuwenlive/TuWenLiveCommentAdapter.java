/*
 * Renders a list of comments. Each row shows the commenter's avatar cropped to a circle and one
 * line of text: the username in color, then the comment body. The list is kept by reference and
 * read at bind time. TuWenCommentHolder.initView fills each row and hands the styled text to
 * $spannableStringColor.
 */
package com.smart.page.tuwenlive;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.ColorRgTool;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class TuWenLiveCommentAdapter extends BaseRecyclerViewAdapter {

    private List<CommentList.Comment> _list = null;

    public TuWenLiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.tuwen_item_comment, parent, false);
        return new TuWenLiveCommentAdapter.TuWenCommentHolder(view);
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Unlike TuWenListAdapter, the base bind runs before the row is filled.
        super.onBindViewHolder(holder, position);

        if (holder instanceof TuWenCommentHolder) {
            ((TuWenCommentHolder) holder).initView(_list.get(position));
        }
    }

    public class TuWenCommentHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView comment = $(R.id.tv_content);
        ImageView usericon = $(R.id.iv_avatar);
        LinearLayout linearLayout = $(R.id.layout_item);

        public TuWenCommentHolder(View itemView) {
            super(itemView);
        }

        public void initView(CommentList.Comment comment) {
            // A null comment leaves the recycled row's old avatar and text in place.
            if (comment != null) {
                // A null face URL loads default_myicon directly; otherwise the URL is loaded with
                // default_myicon passed alongside it.
                if (comment.getUserface() != null) {
                    LibGlideTool.loadCircle(comment.getUserface(), usericon, R.mipmap.default_myicon);
                } else {
                    LibGlideTool.loadCircle(R.mipmap.default_myicon, usericon);
                }

                // The username is colored #406599 and placed before the content.
                $spannableStringColor(new SpannableString(comment.getUsername()), ColorRgTool.getParseColor("#406599"), comment.getContent(), this.comment);
            }
        }

        public void $spannableStringColor(SpannableString sp, int color, String str, TextView tagText) {
            String noticeStr = str;
            SpannableString spannableString = new SpannableString(noticeStr);
            // 设置用户名部分的颜色
            sp.setSpan(new ForegroundColorSpan(
                            color),
                    0,
                    sp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(sp).append("\t\t").append(spannableString);
            tagText.setText(builder);
        }
    }
}

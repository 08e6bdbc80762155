/*
 * Binds XWMNewsDetailActivity's views and routes clicks on five of them to its onViewClicked. The
 * one-argument constructor searches the window's decor view. The two-argument constructor fills
 * the content frame, comment list, back view and comment count, and for the digg and fav icons it
 * both stores the view and attaches a click listener. The clickable views are kept in this
 * object's own fields, so unbind can detach their listeners after nulling the activity's fields.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

public class XWMNewsDetailActivity_ViewBinding implements Unbinder {
    private XWMNewsDetailActivity target;

    /**
     * These references are kept only so unbind can remove the click listeners; fl_comment_icon,
     * tv_comment and news_share have no field in the activity.
     */
    private View newsDiggView;

    private View newsFavView;

    private View flCommentIconView;

    private View tvCommentView;

    private View newsShareView;

    public XWMNewsDetailActivity_ViewBinding(XWMNewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XWMNewsDetailActivity_ViewBinding(final XWMNewsDetailActivity target, View source) {
        this.target = target;

        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
        // The back view is stored as a plain View and gets no listener here.
        target.iv_back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'iv_back'");
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        // Looked up once as a plain View, so the same object serves as both the typed field and
        // the click target. castView throws if the view is not an ImageView.
        View diggView = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
        target.news_digg = Utils.castView(diggView, R.id.news_digg, "field 'news_digg'", ImageView.class);
        newsDiggView = diggView;
        // DebouncingOnClickListener drops any further click that arrives before the previous
        // click's re-enable has run on the main thread, so a quick double tap reaches
        // onViewClicked once.
        newsDiggView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View favView = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
        target.news_fav = Utils.castView(favView, R.id.news_fav, "field 'news_fav'", ImageView.class);
        newsFavView = favView;
        newsFavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // All five listeners call the same onViewClicked, passing in the view that was clicked.
        flCommentIconView = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
        flCommentIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvCommentView = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
        tvCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        newsShareView = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
        newsShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        XWMNewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw. The listeners are removed afterwards
        // so the views no longer hold the activity.
        this.target = null;

        target.mFlContent = null;
        target.mRvComment = null;
        target.iv_back = null;
        target.mTvCommentCount = null;
        target.news_digg = null;
        target.news_fav = null;

        newsDiggView.setOnClickListener(null);
        newsDiggView = null;
        newsFavView.setOnClickListener(null);
        newsFavView = null;
        flCommentIconView.setOnClickListener(null);
        flCommentIconView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        newsShareView.setOnClickListener(null);
        newsShareView = null;
    }
}

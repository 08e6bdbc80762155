package com.smart.page.adapter.section;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.model.v1_1.CommentList.Comment;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentAdapterTest {

    /** Detail screens put the article and related news above the comments: a tap on a comment gives its index in the comment list, and the row after the last comment asks for the next page. */
    @Test
    public void commentUnderHeadersReportsDataIndexAndLoadMoreAsksNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Comment> comments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Comment c = new Comment();
            c.setUsername("user" + i);
            c.setContent("comment " + i);
            comments.add(c);
        }
        CommentAdapter adapter = new CommentAdapter(activity, R.layout.item_comment, comments, null);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        rv.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        adapter.addHeaderView(new TextView(activity));
        final int[] clicked = {-1};
        final int[] requests = {0};
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests[0]++;
            }
        }, rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);

        assertEquals(5, adapter.getItemCount());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicked[0]);
        assertEquals("user1", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);

        // A short page ends paging: the list grows but no further page is asked for.
        adapter.loadMoreEnd();
        Comment last = new Comment();
        last.setUsername("user3");
        comments.add(last);
        adapter.notifyDataSetChanged();
        rv.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);
        assertEquals(6, adapter.getItemCount());
    }
}

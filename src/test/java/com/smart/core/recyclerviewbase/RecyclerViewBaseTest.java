package com.smart.core.recyclerviewbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** 列表页的分页与头尾位置: 列表 + HeaderFooterViewAdapter + LoadMoreOnScrollListener, 如各列表页的接法. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewBaseTest {

    private Context context;
    private RecyclerView recyclerView;
    private final List<String> rows = new ArrayList<>();
    private TextAdapter adapter;
    private HeaderFooterViewAdapter wrapper;
    private View header;
    private View footer;
    private int loads;
    private LoadMoreOnScrollListener loadMore;

    static class TextAdapter extends BaseRecyclerViewAdapter {
        final List<String> rows;

        TextAdapter(RecyclerView rv, List<String> rows) {
            super(rv);
            this.rows = rows;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView v = new TextView(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        recyclerView = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        page(8);
        adapter = new TextAdapter(recyclerView, rows);
        wrapper = new HeaderFooterViewAdapter(adapter);
        recyclerView.setAdapter(wrapper);
        header = fixedView("header");
        footer = fixedView("footer");
        // 各列表页的"加载更多"栏平时是 GONE, 加载时才显示
        footer.setVisibility(View.GONE);
        wrapper.addHeaderView(header);
        wrapper.addFooterView(footer);
        loadMore = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loads++;
            }
        };
        recyclerView.addOnScrollListener(loadMore);
        layout();
    }

    private View fixedView(String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return v;
    }

    private void page(int n) {
        int start = rows.size();
        for (int i = 0; i < n; i++) {
            rows.add("row" + (start + i));
        }
    }

    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 300);
    }

    private void scrollToEnd() {
        recyclerView.scrollBy(0, 100000);
        layout();
    }

    @Test
    public void headerFirstRowsThenFooter_andClicksReportTheRowIndex() {
        assertEquals(1 + 8 + 1, wrapper.getItemCount());
        assertSame(header, recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("row0", ((TextView) recyclerView.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                clicked[0] = position;
            }
        });
        wrapper.notifyDataSetChanged(); // 条目点击在绑定时挂上
        layout();
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicked[0]);

        scrollToEnd();
        assertSame(footer, recyclerView.findViewHolderForAdapterPosition(9).itemView);
        assertEquals("row7", ((TextView) recyclerView.findViewHolderForAdapterPosition(8).itemView).getText().toString());

        // 最后一页: 去掉底部后只剩头部和数据, 刷新时再加回
        wrapper.removeFootView();
        assertEquals(0, wrapper.getFooterViews().size());
        assertEquals(1 + 8, wrapper.getItemCount());
        wrapper.addFooterView(footer);
        assertEquals(1, wrapper.getFooterViews().size());
        assertEquals(10, wrapper.getItemCount());
    }

    @Test
    public void innerChangesShiftPastTheHeaders() {
        final List<Integer> inserted = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });
        page(2);
        adapter.notifyItemRangeInserted(8, 2);
        assertEquals(2, inserted.size());
        assertEquals(9, (int) inserted.get(0));
        assertEquals(2, (int) inserted.get(1));
        assertEquals(12, wrapper.getItemCount());
    }

    @Test
    public void shortFirstPageShowingItsEndDoesNotLoadByItself() {
        // 刷新时先清空, 再放入只有一条的第一页; 每次布局都会带 dy = 0 通知滚动监听
        rows.clear();
        wrapper.notifyDataSetChanged();
        layout();
        page(1);
        wrapper.notifyDataSetChanged();
        layout();
        assertEquals(3, recyclerView.getChildCount());
        assertEquals(0, loads);
    }

    @Test
    public void loadsOnceAtTheEnd_notAtStartNorWhileLoading() {
        // 首屏布局 (dy = 0) 和没到底部的滑动都不加载
        assertEquals(0, loads);
        recyclerView.scrollBy(0, 50);
        assertEquals(0, loads);

        scrollToEnd();
        assertEquals(1, loads);
        // 请求还没回来: 再滑多少次都不重复请求
        recyclerView.scrollBy(0, -50);
        scrollToEnd();
        assertEquals(1, loads);

        // 下一页到了, 列表变长; 再滑到底才请求下一页
        page(8);
        wrapper.notifyDataSetChanged();
        layout();
        assertEquals(1, loads);
        scrollToEnd();
        assertEquals(2, loads);
    }

    @Test
    public void afterTheLastPageNothingMoreUntilRefreshResets() {
        scrollToEnd();
        assertEquals(1, loads);
        // 空页: 去掉底部, 列表没有变长, 不再请求
        wrapper.removeFootView();
        layout();
        recyclerView.scrollBy(0, -50);
        scrollToEnd();
        assertEquals(1, loads);

        // 下拉刷新: 重新加上底部并重置计数, 滑到底又能加载
        wrapper.addFooterView(footer);
        loadMore.resetCurrentCount();
        layout();
        recyclerView.scrollBy(0, -50);
        scrollToEnd();
        assertEquals(2, loads);
    }
}

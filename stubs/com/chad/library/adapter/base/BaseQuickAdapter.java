// Small working replacement of BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter, written from this app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器:一个头部容器(所有 addHeaderView 的视图竖排其中)、数据项、加载更多项;
 * 数据为空且设了空布局时显示空布局(setHeaderAndEmpty(true) 时头部仍在)。
 * 点击回调的位置是布局位置减去本适配器的头部数(外层包装适配器的头部仍计在内)。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    private static final int LOAD_DEFAULT = 1, LOAD_LOADING = 2, LOAD_END = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private int mEmptyLayoutResId;
    private View mEmptyView;
    private boolean mHeadAndEmptyEnable;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_DEFAULT;
    private OnItemClickListener mOnItemClickListener;
    private TextView mLoadMoreView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The RecyclerView argument is ignored in this stub. BRVAH 2.x binds the adapter to that
     * RecyclerView here. In this stub the deferred load-more request is posted on the loading row
     * instead.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** 本页加载完成,还可继续加载;加载项下次绑定(数据刷新或滚回视野)时再请求 */
    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_DEFAULT;
        updateLoadMoreText();
    }

    /** 没有更多数据了 */
    public void loadMoreEnd() {
        mLoadMoreStatus = LOAD_END;
        updateLoadMoreText();
    }

    private void updateLoadMoreText() {
        if (mLoadMoreView != null) {
            mLoadMoreView.setText(mLoadMoreStatus == LOAD_END ? "没有更多了" : "正在加载...");
        }
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        mEmptyView = null;
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private boolean isShowingEmpty() {
        return mData.isEmpty() && mEmptyLayoutResId != 0;
    }

    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            return (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmpty()) {
            return mHeadAndEmptyEnable && getHeaderLayoutCount() == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(mHeaderLayout));
            case EMPTY_VIEW:
                if (mEmptyView == null) {
                    mEmptyView = mLayoutInflater.inflate(mEmptyLayoutResId, parent, false);
                }
                return createBaseViewHolder(detach(mEmptyView));
            // In this stub the load-more row is a plain centred TextView 40dp high with fixed
            // texts. BRVAH 2.x inflates the layout of a LoadMoreView instead.
            case LOADING_VIEW:
                TextView loading = mLoadMoreView = new TextView(mContext);
                loading.setGravity(Gravity.CENTER);
                loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (40 * mContext.getResources().getDisplayMetrics().density)));
                return createBaseViewHolder(loading);
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            mLoadMoreView = (TextView) holder.itemView;
            updateLoadMoreText();
            if (mLoadMoreStatus == LOAD_DEFAULT) {
                mLoadMoreStatus = LOAD_LOADING;
                // 绑定时 RecyclerView 还在布局,回调推迟到下一帧
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestLoadMoreListener != null) {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getDataPosition(holder);
                    if (mOnItemClickListener != null && index >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, index);
                    }
                }
            });
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    /** 该 holder 的布局位置减去本适配器的头部数;位置未定(NO_POSITION)或在头部时为负 */
    public int getDataPosition(BaseViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }
}

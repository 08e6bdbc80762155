/*
 * Full-screen dialog for arranging channels into subscribed and unsubscribed groups. processLogic
 * builds one flat list, mDatas, from the two lists that newInstance puts in the arguments: a "my"
 * title row, the selected channels, an "other" title row, then the unselected channels. These are
 * shown in a four-column grid where the title rows span a full line. Drag and move callbacks
 * reorder mDatas and pass positions to OnChannelListener with the title rows subtracted. Saving
 * writes the final grouping and order through ChannelManage and then dismisses the dialog.
 */
package com.smart.page.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.ItemDragHelperCallBack;
import com.smart.core.listener.OnChannelDragListener;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.heishui.R;
import com.smart.page.adapter.section.ChannelAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理对话框
 **/
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ChannelAdapter mAdapter;
    private ItemTouchHelper mHelper;
    private List<Channel> mDatas = new ArrayList<>();
    private OnChannelListener mOnChannelListener;

    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Positions up to and including this value cannot be dragged or used as a drag target. With
     * the default of 1, both the title at position 0 and the first subscribed channel at position
     * 1 are pinned.
     */
    private int Indexcolnum = 1;

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    public int getIndexcolnum() {
        return Indexcolnum;
    }

    public void setIndexcolnum(int indexcolnum) {
        Indexcolnum = indexcolnum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        if (savedInstanceState != null) {
            // Restored from saved state because newInstance sets this value through a field, not
            // through the arguments.
            Indexcolnum = savedInstanceState.getInt("indexcolnum", Indexcolnum);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("indexcolnum", Indexcolnum);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.fragment_channel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        processLogic();
    }


    public static ChannelDialogFragment newInstance(List<Channel> dataSelected, List<Channel> dataUnselected, int indexcolnum) {

        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        // The casts need the passed lists to be Serializable, as ArrayList is. Any other list type
        // throws ClassCastException here.
        bundle.putSerializable("dataSelected", (Serializable) dataSelected);
        bundle.putSerializable("dataUnselected", (Serializable) dataUnselected);
        fragment.setArguments(bundle);
        fragment.setIndexcolnum(indexcolnum);
        return fragment;
    }


    /**
     * Changes the item type on the Channel objects in place; the adapter uses that type to choose
     * the cell layout and span.
     */
    private void setDataType(List<Channel> data, int type) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setItemType(type);
        }
    }

    private void processLogic() {
        // The resulting layout, for example with 3 selected and 2 unselected channels, is: title
        // at 0, selected at 1 to 3, other title at 4, unselected at 5 and 6.
        mDatas.add(new Channel(Channel.TYPE_MY, "我订阅的频道 点击进入、长按排序", ""));
        Bundle bundle = getArguments();
        List<Channel> dataSelected = (List<Channel>) bundle.getSerializable("dataSelected");
        List<Channel> dataUnselected = (List<Channel>) bundle.getSerializable("dataUnselected");
        setDataType(dataSelected, Channel.TYPE_MY_CHANNEL);
        setDataType(dataUnselected, Channel.TYPE_OTHER_CHANNEL);
        mDatas.addAll(dataSelected);
        mDatas.add(new Channel(Channel.TYPE_OTHER, "未订阅的频道 点击添加频道", ""));
        mDatas.addAll(dataUnselected);

        mAdapter = new ChannelAdapter(mDatas, Indexcolnum);

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        //频道项各占一格，标题占满一行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // Channel cells take one of the four columns, so four fit on a row. Any other
                // type, which means the title rows, takes all four.
                return (type == Channel.TYPE_MY_CHANNEL || type == Channel.TYPE_OTHER_CHANNEL) ? 1 : 4;
            }
        });

        ItemTouchHelper.Callback callback = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callback);

        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(mRecyclerView);


    }

    @OnClick(R.id.channel_save)
    public void onClick(View view) {
        ArrayList<ChannelItem> mychannels = new ArrayList<>();
        ArrayList<ChannelItem> otherchannels = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == Channel.TYPE_MY_CHANNEL) {
                ChannelItem channel = new ChannelItem();
                // channelCode must be a numeric string, or Integer.valueOf throws
                // NumberFormatException.
                channel.setId(Integer.valueOf(mDatas.get(i).channelCode));
                channel.setName(mDatas.get(i).title);
                channel.setSelected(1);
                // The order is the position in mDatas, so the first subscribed channel gets 1
                // because of the title row at 0. Unsubscribed channels get no order.
                channel.setOrderId(i);
                channel.setContent(mDatas.get(i).getCol_content());
                channel.setType(mDatas.get(i).getCol_type());
                channel.setStyle(mDatas.get(i).getCol_style());
                channel.setHasbanner(mDatas.get(i).getCol_hasbanner());
                mychannels.add(channel);
            } else if (mDatas.get(i).getItemType() == Channel.TYPE_OTHER_CHANNEL) {
                ChannelItem channel = new ChannelItem();
                channel.setId(Integer.valueOf(mDatas.get(i).channelCode));
                channel.setName(mDatas.get(i).title);
                channel.setSelected(0);
                channel.setContent(mDatas.get(i).getCol_content());
                channel.setType(mDatas.get(i).getCol_type());
                channel.setStyle(mDatas.get(i).getCol_style());
                channel.setHasbanner(mDatas.get(i).getCol_hasbanner());
                otherchannels.add(channel);
            }
        }
        // The stored channels are all deleted before both groups are written, so the saved state
        // is exactly what the dialog shows.
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
        ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(mychannels);
        ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(otherchannels);

        this.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);

        }
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {

        // Drags starting at pinned positions are ignored.
        if (baseViewHolder.getPosition() <= Indexcolnum) return;
        mHelper.startDrag(baseViewHolder);

    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Positions are passed on minus one to remove the leading title row; a move from 3 to 5 is
        // reported as 2 to 4. The listener is told before mDatas changes.
        if (starPos <= Indexcolnum || endPos <= Indexcolnum) return;

        if (mOnChannelListener != null) {
            mOnChannelListener.onItemMove(starPos - 1, endPos - 1);
        }
        onMove(starPos, endPos);
    }

    /**
     * Moves the item by removing it and then inserting it at endPos, so endPos refers to the list
     * after the removal. notifyItemMoved then animates the same move.
     */
    private void onMove(int starPos, int endPos) {
        Channel data = mDatas.get(starPos);
        mDatas.remove(starPos);
        mDatas.add(endPos, data);
        mAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {

        // The move is applied first, so the adapter's getMyChannelSize is read after it, and the
        // start position is offset by that size and the title row.
        onMove(starPos, endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(starPos - 1 - mAdapter.getMyChannelSize(), endPos - 1);
        }
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {

        onMove(starPos, endPos);
        if (mOnChannelListener != null) {
            // Two is subtracted from the end position because both title rows lie before the
            // unselected group.
            mOnChannelListener.onMoveToOtherChannel(starPos - 1, endPos - 2 - mAdapter.getMyChannelSize());
        }
    }
}

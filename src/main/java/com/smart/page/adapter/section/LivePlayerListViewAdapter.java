/*
 * Provides rows for a program schedule list, each showing the program title, its time, and a state
 * label with a matching color and status icon. Rows are recycled through a Holder kept in the
 * view's tag. When a position beyond the highest one shown so far is requested, its row gets a
 * show animation built by AnimHelper from three tracking fields. changeData moves the playing flag
 * to one position and triggers a redraw, which recolors the rows.
 */
package com.smart.page.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.heishui.R;

import java.util.List;

public class LivePlayerListViewAdapter extends BaseAdapter {
    private List<ProgramInfoList.LiveProgram> mList;
    private LayoutInflater mInflater;
    /**
     * Passed to AnimHelper when each row's show animation is built.
     */
    private ListView mListView;

    public LivePlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView) {

        this.mList = list;
        this.mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Starts at 0, so position 0 never animates. A later position animates only when getView
     * reaches it while it is above every position seen before, so scrolling back does not replay
     * animations.
     */
    private int mLastAnimatedPosition; //上一个动画item的位置
    /**
     * -1 means no row has animated yet. It is set to the first animated position and then kept.
     */
    private int mFirstAnimatedPosition = -1; //第一个动画item的位置
    /**
     * Passed to AnimHelper as the start time. Nothing in this class changes it from -1.
     */
    private long mAnimationStartMillis = -1;  //动画启动时间

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.live_player_list_item, null);
            holder.playName = (TextView) view.findViewById(com.smart.page.R.id.play_program_name);
            holder.playTime = (TextView) view.findViewById(com.smart.page.R.id.play_time);
            holder.playState = (TextView) view.findViewById(com.smart.page.R.id.play_state);
            holder.live_statue = (ImageView) view.findViewById(R.id.live_statue);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // After positions 1 to 5 have animated, mLastAnimatedPosition is 5. Requesting 3 then
        // skips the animation, while requesting 6 animates that row and sets the field to 6.
        if (i > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = i;
            }
            AnimHelper.buildShowAnimatorList(viewGroup, mListView,
                    view, mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
            mLastAnimatedPosition = i;
        }

        ProgramInfoList.LiveProgram mProgram = mList.get(i);

        // Defaults kept when a branch does not override them: gray text and the label 回播 (replay).
        int color = Color.GRAY;
        String state = "回播";
        // States 0 and 1 split on isPlaying. The playing entry gets the accent color and the live
        // icon; the others get black text and the replay icon. State 0 when not playing keeps the
        // default label, state 3 keeps gray text, and any other state shows 等待 (waiting) and hides
        // the icon.
        if (mProgram.getState() == 0) {
            if (mProgram.isPlaying()) {//正在回播中
                state = "正在回播";
                color = Color.parseColor("#03a4b6");
                holder.live_statue.setVisibility(View.VISIBLE);
                holder.live_statue.setImageResource(R.drawable.statue_live);
            } else {
                color = Color.BLACK;
                holder.live_statue.setVisibility(View.VISIBLE);
                holder.live_statue.setImageResource(R.drawable.statue_replay);//回播
            }
        } else if (mProgram.getState() == 1) {
            if (mProgram.isPlaying()) {//正在直播中
                state = "正在直播";
                color = Color.parseColor("#03a4b6");
                holder.live_statue.setVisibility(View.VISIBLE);
                holder.live_statue.setImageResource(R.drawable.statue_live);//正在直播
            } else {
                state = "直播";
                color = Color.BLACK;
                holder.live_statue.setVisibility(View.VISIBLE);
                holder.live_statue.setImageResource(R.drawable.statue_replay);//回播
            }
        } else if (mProgram.getState() == 3) {
            state = "回播";
            holder.live_statue.setVisibility(View.VISIBLE);
            holder.live_statue.setImageResource(R.drawable.statue_replay);
        } else {
            state = "等待";
            holder.live_statue.setVisibility(View.GONE);
            holder.live_statue.setImageResource(R.drawable.statue_wait);
        }


        holder.playName.setTextColor(color);
        holder.playName.setText(mProgram.getTitle());
        holder.playTime.setTextColor(color);
        holder.playTime.setText(mProgram.getTime());
        holder.playState.setTextColor(color);
        holder.playState.setText(state);
        // The row position is stored on the state label, so code holding only that view can find
        // its row.
        holder.playState.setTag(i);

        return view;
    }

    /**
     * 改变列表数据播放状态
     *
     * @param position 播放position
     */
    public void changeData(int position) {
        // Leaves only position playing, and a setter runs only when a flag actually has to change.
        // A position outside 0..size-1 clears every flag.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying() && i != position) {
                mList.get(i).setPlaying(false);
            } else if (!mList.get(i).isPlaying() && i == position) {
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }


    class Holder {
        TextView playName;
        TextView playTime;
        TextView playState;
        ImageView live_statue;
    }

}

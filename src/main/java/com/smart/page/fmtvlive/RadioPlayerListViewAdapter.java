/*
 * Shows a day's programmes as rows with title, time and a state label whose text and colour depend
 * on the row's state and playing flag. It reads the activity's list directly, so the activity
 * mutates that list and then calls notifyDataSetChanged. Rows are animated the first time they
 * appear further down the list. changeData keeps at most one row marked as playing.
 */
package com.smart.page.fmtvlive;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalor.tools.ColorRgTool;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.heishui.R;

import java.util.List;

public class RadioPlayerListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ProgramInfoList.LiveProgram> mList;
    /**
     * Position of the first row ever animated; it is set once and passed to AnimHelper with every
     * later animation.
     */
    private int mFirstAnimatedPosition = -1;
    /**
     * Highest position animated so far. It starts at 0, so row 0 never animates and the first
     * animated row is 1.
     */
    private int mLastAnimatedPosition;
    private ListView mListView;

    /**
     * Stays -1 here and is passed as the animation start time.
     */
    private long mAnimationStartMillis = -1;

    public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView mListView) {

        mList = list;
        this.mListView = mListView;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses its Holder from the tag, so views are looked up only when a row is
        // first inflated.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.radio_player_list_item, null);
            holder.playName = convertView.findViewById(com.smart.page.R.id.play_program_name);
            holder.playTime = convertView.findViewById(com.smart.page.R.id.play_time);
            holder.playState = convertView.findViewById(com.smart.page.R.id.play_state);
            holder.radio_best = convertView.findViewById(com.smart.page.R.id.radio_best);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only rows beyond the highest one seen so far animate; scrolling back up shows rows
        // without animation.
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1)
                mFirstAnimatedPosition = position;
            AnimHelper.buildShowAnimatorList(parent, mListView, convertView,
                    mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
            mLastAnimatedPosition = position;
        }

        ProgramInfoList.LiveProgram program = mList.get(position);
        int state = program.getState();
        // Defaults are a grey label with the replay text; states 3 and 2 keep grey, and state 3
        // also keeps the replay text.
        int color = Color.GRAY;
        String text = "回播";
        // Replay rows are black, and the label switches to the playing-replay text while playing.
        if (state == 0) {// 已经回播
            if (program.isPlaying()) {
                text = "正在回播";
                color = Color.parseColor("#000000");
            } else {
                color = Color.parseColor("#000000");
            }
            holder.radio_best.setVisibility(View.INVISIBLE);
        } else if (program.getState() == 1) {// 正在直播
            if (program.isPlaying()) {
                text = "正在直播";
                color = ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color);
            } else {
                text = "直播";
                color = ColorRgTool.getResColorId(com.smart.page.R.color.app_base_color);
            }
            holder.radio_best.setVisibility(View.VISIBLE);
        } else if (program.getState() == 3) {
            holder.radio_best.setVisibility(View.INVISIBLE);
        } else {// 等待收听
            text = "等待";
            holder.radio_best.setVisibility(View.INVISIBLE);
        }

        holder.playName.setTextColor(color);
        holder.playName.setText(program.getTitle());
        holder.playTime.setText(program.getTime());
        holder.playState.setTextColor(color);
        holder.playState.setText(text);
        holder.playState.setTag(position);

        return convertView;
    }

    /**
     * Clears the flag on every playing row except position and sets it on position. With row 2
     * playing, changeData(4) leaves only row 4 playing; changeData(-1) clears every row.
     */
    public void changeData(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying() && i != position) {
                mList.get(i).setPlaying(false);
            } else if (!mList.get(i).isPlaying() && i == position) {
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the four row views for one inflated item.
     */
    class Holder {
        TextView playName;
        TextView playTime;
        TextView playState;
        ImageView radio_best;
    }

}

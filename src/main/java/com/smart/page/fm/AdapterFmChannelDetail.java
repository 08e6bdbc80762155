/*
 * Feeds a ListView with a channel's program schedule, one row per program showing title, time and
 * a status label colored by the program's state. Rows animate the first time they appear while
 * scrolling down, using positions remembered in the adapter's fields. changeData moves the playing
 * flag to a single row and then refreshes the list.
 */
package com.smart.page.fm;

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
import com.smart.page.R;

import java.util.List;

/**
 * 节目单列表
 */
public class AdapterFmChannelDetail extends BaseAdapter{
    private ListView mListView;
    private List<ProgramInfoList.LiveProgram> mList;
    /**
     * Starts at 0 and the check in getView uses greater-than, so position 0 is never animated.
     */
    private int mLastAnimatedPosition;
    private int mFirstAnimatedPosition = -1;
    /**
     * Never updated in this class, so -1 is always passed to the animator.
     */
    private long mAnimationStartMillis = -1;

    private LayoutInflater mInflater;

    public AdapterFmChannelDetail(Context context, List<ProgramInfoList.LiveProgram> mList, ListView mListView) {
        this.mList = mList;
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
        // Row ids are simply positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(com.smart.page.R.layout.adapter_fm_item_channel_detail, null);
            holder.playName = (TextView) convertView.findViewById(com.smart.page.R.id.play_program_name);
            holder.playTime = (TextView) convertView.findViewById(com.smart.page.R.id.play_time);
            holder.playState = (TextView) convertView.findViewById(com.smart.page.R.id.play_state);
            holder.radio_best = (ImageView) convertView.findViewById(com.smart.page.R.id.radio_best);

            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        // Each position animates only the first time it exceeds the highest one already shown. For
        // example, showing rows 1 to 5 animates each of them and fixes mFirstAnimatedPosition at
        // 1; scrolling back to row 3 does not animate it again.
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimHelper.buildShowAnimatorList(parent, mListView, convertView,
                    mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();

            mLastAnimatedPosition = position;
        }

        ProgramInfoList.LiveProgram itemHolder = mList.get(position);

        int color = Color.GRAY;
        String state = "回播";

        // State 0 is a replay row in black, labeled "正在回播" when playing and "回播" otherwise; state
        // 1 uses the app color. State 3 keeps the default gray "回播", and any other state shows
        // gray "等待".
        if (itemHolder.getState() == 0) {

            if (itemHolder.isPlaying()) {
                state = "正在回播";
                color = Color.parseColor("#000000");
            }else {
                color = Color.parseColor("#000000");
            }

            // Every branch sets radio_best's visibility because row views are recycled; only state
            // 1 shows it.
            holder.radio_best.setVisibility(View.INVISIBLE);

        } else if (itemHolder.getState() == 1) { // 正在直播

            if (itemHolder.isPlaying()) {
                state = "正在直播";
                color = ColorRgTool.getResColorId(R.color.app_base_color);
            }else {
                state = "直播";
                color = ColorRgTool.getResColorId(R.color.app_base_color);
            }

            holder.radio_best.setVisibility(View.VISIBLE);

        } else if (itemHolder.getState() == 3) {

            holder.radio_best.setVisibility(View.INVISIBLE);

        } else {
            state = "等待";

            holder.radio_best.setVisibility(View.INVISIBLE);
        }

        holder.playName.setTextColor(color);
        holder.playName.setText(itemHolder.getTitle());

        holder.playTime.setText(itemHolder.getTime());

        holder.playState.setTextColor(color);
        holder.playState.setText(state);
        // Tags the state view with its row position.
        holder.playState.setTag(position);

        return convertView;
    }

    class Holder {
        TextView playName, playTime, playState;
        ImageView radio_best;
    }

    /**
     * Clears the playing flag on every other row and sets it on updatePosition. For example, with
     * row 2 playing, changeData(4) leaves only row 4 playing; a position outside the list leaves
     * no row playing.
     */
    public void changeData(int updatePosition) {
        for (int pos = 0; pos < mList.size(); pos++) {
            if ((mList.get(pos).isPlaying()) && (pos != updatePosition)) {
                mList.get(pos).setPlaying(false);
            } else {
                if ((!mList.get(pos).isPlaying()) && (pos == updatePosition)) {
                    mList.get(pos).setPlaying(true);
                }
            }
        }

        this.notifyDataSetChanged();
    }
}

// Small working replacement of the address picker library's WheelListView, written from this app's calls: a five-row list whose middle row is the selection; it snaps after a scroll and a tapped row moves to the middle.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.common.LineConfig;

public class WheelListView extends ListView {

    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    /** 可见行数与上下各补的空行数 */
    private static final int VISIBLE_ROWS = 5;
    private static final int PAD = VISIBLE_ROWS / 2;

    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private int selectedIndex;
    private int selectedTextColor = Color.BLACK;
    private int textColor = Color.GRAY;
    private LineConfig lineConfig = new LineConfig();
    private final Paint linePaint = new Paint();
    private OnWheelChangeListener onWheelChangeListener;

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setAdapter(new WheelAdapter());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View first = getChildAt(0);
                    int index = getFirstVisiblePosition() + (first.getTop() < -itemHeight / 2 ? 1 : 0);
                    select(index, true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= PAD && position < PAD + items.size()) {
                    select(position - PAD, true);
                }
            }
        });
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        select(index, false);
    }

    private void select(int index, boolean notify) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
        setSelectionFromTop(selectedIndex, 0);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        if (notify && onWheelChangeListener != null) {
            onWheelChangeListener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setLineConfig(LineConfig config) {
        lineConfig = config;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        linePaint.setColor(lineConfig.getColor());
        linePaint.setAlpha(lineConfig.getAlpha());
        linePaint.setStrokeWidth(Math.max(1f, lineConfig.getThick()));
        float top = itemHeight * PAD;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size() + PAD * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = position - PAD;
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setSingleLine(true);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            view.setText((String) getItem(position));
            view.setTextColor(position - PAD == selectedIndex ? selectedTextColor : textColor);
            return view;
        }
    }
}

/*
 * Lays out image cells in a grid of SPAN columns. setList, addItem and the add and delete callback
 * setters change state and then call rebuild, which drops every child and creates one FrameLayout
 * per path, plus a trailing "+" cell when an add callback is set and fewer than MAX paths exist.
 * onMeasure gives each child the same exact cell size, derived from width, space and ratio.
 * onLayout then places child i at column i % SPAN, row i / SPAN. Click listeners keep the index
 * their cell had at build time.
 */
package com.eltalor.view.mult;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalor.glide.LibGlideTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：3 列展示图片，点击回调下标；设置了添加回调时末尾显示“+”，设置了删除回调时每张图右上角显示删除
 */
public class MultiPictureView extends ViewGroup {

    /**
     * Setting one makes rebuild append the "+" cell, and a tap on that cell reports here.
     */
    public interface AddClickCallback {
        void onAddClick(View view);
    }

    /**
     * Gets the badge view and its cell's index from the last rebuild; the view removes nothing
     * itself, so removal is up to the callback.
     */
    public interface DeleteClickCallback {
        void onDeleted(View view, int currentItem);
    }

    /**
     * Gets the tapped ImageView, its index and the live backing list.
     */
    public interface ItemClickCallback {
        void onItemClicked(View view, int currentItem, ArrayList<String> list);
    }

    /**
     * Column count shared by onMeasure and onLayout.
     */
    private static final int SPAN = 3;
    /**
     * Caps addItem and decides whether the "+" cell is shown; setList adds every given path.
     */
    private static final int MAX = 9;

    /**
     * Final, so getList and item clicks hand out this one instance.
     */
    private final ArrayList<String> list = new ArrayList<>();
    /**
     * Cell width divided by cell height.
     */
    private float ratio = 1f;
    /**
     * Gap in pixels between cells, and the unit for the delete badge size.
     */
    private int space;
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;

    public MultiPictureView(Context context) {
        this(context, null);
    }

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels and truncated, e.g. 12px at a density of 3.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public ArrayList<String> getList() {
        // Edits made through the returned list show only after the next rebuild.
        return list;
    }

    public void setList(List<String> data) {
        // A null argument leaves the grid empty.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        rebuild();
    }

    public void addItem(String path) {
        // At MAX the path is dropped and nothing is rebuilt.
        if (list.size() >= MAX) {
            return;
        }
        list.add(path);
        rebuild();
    }

    public void removeItem(int index, boolean refresh) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.remove(index);
        // With refresh false only the list changes; cells and the indexes their listeners captured
        // stay as built until the next rebuild.
        if (refresh) {
            rebuild();
        }
    }

    /**
     * 每格宽高比
     */
    public void setRatio(float ratio) {
        // Zero, negatives and NaN fail the test and give 1, a square cell.
        this.ratio = ratio > 0 ? ratio : 1f;
        // A relayout is enough because cell height is computed in onMeasure.
        requestLayout();
    }

    public void setAddClickCallback(AddClickCallback callback) {
        this.addClickCallback = callback;
        // A rebuild is needed because whether the "+" cell exists is decided only in rebuild.
        rebuild();
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        this.deleteClickCallback = callback;
        // Delete badges are created only in createItem, so all cells are rebuilt.
        rebuild();
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        // No rebuild: the image listener reads this field when tapped.
        this.itemClickCallback = callback;
    }

    private void rebuild() {
        // Children are recreated from scratch, so old cells and their captured indexes are
        // discarded.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(createItem(i));
        }
        if (addClickCallback != null && list.size() < MAX) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickCallback.onAddClick(v);
                }
            });
            addView(add);
        }
        requestLayout();
    }

    private View createItem(final int index) {
        // A FrameLayout lets the delete badge sit over the image.
        FrameLayout item = new FrameLayout(getContext());
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(img, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LibGlideTool.loadMulti(getContext(), list.get(index), img);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    // The index is fixed at build time; the list passed is the live field.
                    itemClickCallback.onItemClicked(v, index, list);
                }
            }
        });
        if (deleteClickCallback != null) {
            TextView del = new TextView(getContext());
            del.setText("×");
            del.setTextColor(Color.WHITE);
            del.setBackgroundColor(0x99000000);
            del.setGravity(Gravity.CENTER);
            // 20dp, e.g. 60px when space is 12px, pinned to the top-end corner.
            int size = space * 5;
            item.addView(del, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteClickCallback.onDeleted(v, index);
                }
            });
        }
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is used whatever the spec mode, so the grid fills the width it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080, no padding, space 12 gives (1080 - 24) / 3 = 352; it is clamped so
        // it is never negative.
        int cell = Math.max((width - getPaddingLeft() - getPaddingRight() - space * (SPAN - 1)) / SPAN, 0);
        // With ratio 2, a 352px cell is 176px high.
        int cellH = (int) (cell / ratio);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
        // Rounds up: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (count + SPAN - 1) / SPAN;
        // Two rows of 352 with a 12px gap give 716 plus vertical padding; with no children the
        // height is 0 and padding is ignored.
        int height = rows == 0 ? 0 : rows * cellH + (rows - 1) * space + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child 4 sits at column 1, row 1, so left = paddingLeft + 364 when cells are 352 with
            // a 12px gap.
            int left = getPaddingLeft() + (i % SPAN) * (child.getMeasuredWidth() + space);
            int top = getPaddingTop() + (i / SPAN) * (child.getMeasuredHeight() + space);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}

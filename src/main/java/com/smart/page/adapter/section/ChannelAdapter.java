/*
 * Drives a channel-management grid whose items are title rows and channel cells, each in a "my"
 * group or an "other" group; the item type picks the layout and bindings in convert. Tapping the
 * edit label or long-pressing a channel turns edit mode on, and delete icons then appear only on
 * "my" channels past the fixed count Indexcolnum. Deleting or tapping a channel moves it by
 * changing its item type to 4 or 3 and calling the drag listener with start and target positions.
 * When the target cell is attached, a bitmap copy of the moving cell is also animated toward it.
 * The RecyclerView captured in onCreateViewHolder is shared by every click handler and helper.
 */
package com.smart.page.adapter.section;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.OnChannelDragListener;
import com.smart.heishui.R;

import java.util.List;

public class ChannelAdapter extends BaseMultiItemQuickAdapter<Channel,BaseViewHolder> {

    /**
     * Set in onCreateViewHolder and dereferenced by every move, animation and edit-mode helper.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holder of the "my" title row, kept so a long press on any channel can switch that row's edit
     * label to match edit mode.
     */
    private BaseViewHolder mEditViewHolder;
    private OnChannelDragListener onChannelDragListener;

    /**
     * Milliseconds a finger must stay down in edit mode before a move starts a drag. For example,
     * a move 150 ms after ACTION_DOWN starts one, while a move at 80 ms does not.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Time of the latest ACTION_DOWN on any channel label, shared by all cells and reset to 0 on
     * up or cancel.
     */
    private long startTime;
    /**
     * A "my" channel at layout position p counts as fixed while p - 1 < Indexcolnum. With the
     * value 1, the channel at position 1 never gets a delete icon.
     */
    private int Indexcolnum = 1;//长取不可移动判断
    private int ANIM_TIME=360;//动画执行时间
    /**
     * Read on every bind and click, so edit mode survives rebinding and recycling.
     */
    private boolean mIsEdit = false;

    public ChannelAdapter(List<Channel> data, int indexcolnum) {
        super(data);
        addItemType(Channel.TYPE_MY, R.layout.item_channel_title);
        addItemType(Channel.TYPE_MY_CHANNEL,R.layout.item_channel);
        addItemType(Channel.TYPE_OTHER,R.layout.item_channel_title);
        addItemType(Channel.TYPE_OTHER_CHANNEL,R.layout.item_channel);
        Indexcolnum = indexcolnum;
    }

    public int getIndexcolnum() {
        return Indexcolnum;
    }

    public void setIndexcolnum(int indexcolnum) {
        Indexcolnum = indexcolnum;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast assumes the parent is the RecyclerView itself.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Channel channel) {
        switch (helper.getItemViewType()) {
            case Channel.TYPE_MY:
                mEditViewHolder = helper;
                SpannableStringBuilder spanbuilderMyTitle = new SpannableStringBuilder(channel.title);
                // Characters 6 to 15 of the title are drawn grey at 70% size. The title must be at
                // least 16 characters long, or setSpan throws.
                spanbuilderMyTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
                spanbuilderMyTitle.setSpan(new RelativeSizeSpan(0.7f), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的大小
                helper.setText(R.id.tvTitle, spanbuilderMyTitle)
                        .setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles edit mode and keeps the label in step: "完成" while
                                // editing, "编辑管理" otherwise.
                                if (!mIsEdit) {
                                    startEditMode(true);
                                    helper.setText(R.id.tvEdit, "完成");
                                } else {
                                    startEditMode(false);
                                    helper.setText(R.id.tvEdit, "编辑管理");
                                }
                            }
                        });
                break;
            case Channel.TYPE_MY_CHANNEL:
                // The -1 skips the title row at position 0.
                if (helper.getLayoutPosition() - 1 < Indexcolnum) {
                    helper.setTextColor(R.id.tvChannel,R.color.color_e5e6e8);
                }
                // The delete icon shows only in edit mode and only on non-fixed channels. For
                // example, Indexcolnum 1 and layout position 3 give 3 - 1 = 2 >= 1, so it shows.
                helper.setBackgroundRes(R.id.rlItemView,R.mipmap.title_graybg)
                        .setVisible(R.id.ivDelete, mIsEdit && helper.getLayoutPosition() - 1 >= Indexcolnum ? true : false)
                        .setOnLongClickListener(R.id.rlItemView, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // A long press first enters edit mode and updates the title row's
                                // label, then asks the listener to start dragging this holder.
                                if (!mIsEdit) {
                                    startEditMode(true);
                                    mEditViewHolder.setText(R.id.tvEdit, "完成");
                                }
                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(helper);
                                }
                                return true;
                            }
                        })
                        .setOnTouchListener(R.id.tvChannel, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Every path returns false, so clicks and long presses still reach
                                // the views underneath.
                                if (!mIsEdit) {
                                    return false;
                                }
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        startTime = System.currentTimeMillis();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                            if (onChannelDragListener != null) {
                                                onChannelDragListener.onStarDrag(helper);
                                            }
                                            break;
                                        }
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        startTime = 0;
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        })
                        .getView(R.id.ivDelete).setTag(true);
                helper.setText(R.id.tvChannel, channel.title)
                        .setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mIsEdit) {
                                    // Target is the first type-4 item. The start position has
                                    // header views subtracted so both indexes refer to mData.
                                    int firstOtherChannelPosition = getOtherFirstPosition();
                                    int startPosition = helper.getAdapterPosition()- getHeaderLayoutCount();
                                    View targetView = mRecyclerView.getLayoutManager().findViewByPosition(firstOtherChannelPosition);
                                    View moveView = mRecyclerView.getLayoutManager().findViewByPosition(startPosition);
                                    // The animation runs only when the target cell is attached;
                                    // otherwise the channel is moved through the listener without
                                    // animation.
                                    if (mRecyclerView.indexOfChild(targetView) >= 0 && firstOtherChannelPosition!=-1) {
                                        int spanCount=((GridLayoutManager)mRecyclerView.getLayoutManager()).getSpanCount();
                                        int targetX = targetView.getLeft();
                                        int targetY = targetView.getTop();
                                        // When the "my" group leaves exactly one item on its last
                                        // row (9 items with 4 spans gives 9 % 4 == 1), the target
                                        // is raised one cell height.
                                        if(getMyChannelSize()%spanCount==1){
                                            targetY-=targetView.getHeight();
                                        }
                                        // The type changes before the listener call, so the data
                                        // it moves already reports this channel as type 4.
                                        channel.setItemType(4);
                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onMoveToOtherChannel(startPosition, firstOtherChannelPosition - 1);
                                        }
                                        startAnimation(moveView, targetX, targetY);
                                    } else {
                                        channel.setItemType(4);
                                        // With no type-4 item, the end of the data is used, so
                                        // with 10 items the listener gets 9 as the target.
                                        if (firstOtherChannelPosition == -1) {
                                            firstOtherChannelPosition=mData.size();
                                        }
                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onMoveToOtherChannel(startPosition, firstOtherChannelPosition - 1);
                                        }
                                    }
                                }
                            }
                        });
                break;
            case Channel.TYPE_OTHER:
                SpannableStringBuilder spanbuilderOtherTitle = new SpannableStringBuilder(channel.title);
                spanbuilderOtherTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 6, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
                spanbuilderOtherTitle.setSpan(new RelativeSizeSpan(0.7f), 6, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的大小
                helper.setText(R.id.tvTitle,spanbuilderOtherTitle)
                        .setGone(R.id.tvEdit, false);
                break;
            case Channel.TYPE_OTHER_CHANNEL:
                helper.setText(R.id.tvChannel, channel.title)
                        .setVisible(R.id.ivDelete, false);
                helper.setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Target is the slot after the last type-3 item, and the animation aims
                        // just right of that cell.
                        int lastMyChannelPosition =getMyLastPosition();
                        int startPosition =helper.getAdapterPosition()- getHeaderLayoutCount();
                        View targetView = mRecyclerView.getLayoutManager().findViewByPosition(lastMyChannelPosition);
                        View moveView = mRecyclerView.getLayoutManager().findViewByPosition(startPosition);

                        if (mRecyclerView.indexOfChild(targetView) >= 0&&lastMyChannelPosition!=-1) {
                            int spanCount=((GridLayoutManager)mRecyclerView.getLayoutManager()).getSpanCount();
                            int targetX = targetView.getLeft() + targetView.getWidth();
                            int targetY = targetView.getTop();
                            // When the "my" group fills its last row exactly (8 items with 4
                            // spans), the target is the cell three positions before the last one,
                            // moved one row lower.
                            if(getMyChannelSize()%spanCount==0){
                                targetView = mRecyclerView.getLayoutManager().findViewByPosition(getMyLastPosition()-3);
                                targetX=targetView.getLeft();
                                targetY=targetView.getTop()+targetView.getHeight();
                            }
                            channel.setItemType(3);
                            if (onChannelDragListener != null) {
                                onChannelDragListener.onMoveToMyChannel(startPosition, lastMyChannelPosition + 1);
                            }

                            startAnimation(moveView, targetX, targetY);
                        } else {
                            channel.setItemType(3);
                            // With no type-3 item, the target becomes position 1, just after the
                            // title row.
                            if (lastMyChannelPosition == -1) {
                                lastMyChannelPosition=0;
                            }
                            if (onChannelDragListener != null) {
                                onChannelDragListener.onMoveToMyChannel(startPosition, lastMyChannelPosition + 1);
                            }
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Counts type-3 items with a full scan on each call.
     */
    public int getMyChannelSize(){
        int size=0;
        for (int i=0;i< mData.size();i++){
            if(mData.get(i).getItemType()==3){
                size++;
            }
        }
        return size;
    }

    private void startAnimation(View moveView, int targetX, int targetY) {
        // The mirror is added to the RecyclerView's parent, with FrameLayout params built in
        // addMirrorView.
        final ViewGroup parentView = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parentView,moveView);
        // Offsets are relative to the moving cell: a cell at left 100 moving to targetX 300
        // translates by 200.
        Animation animation = getTranslateAnimator(targetX - moveView.getLeft(), targetY - moveView.getTop());
        final View finalMoveView=moveView;
        // The real cell is hidden during the flight and made visible at the end only if it is
        // still INVISIBLE.
        moveView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                parentView.removeView(mirrorView);
                if (finalMoveView.getVisibility() == View.INVISIBLE) {
                    finalMoveView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private ImageView addMirrorView(ViewGroup parentView, View moveView) {
        // The cache is destroyed first so getDrawingCache renders the cell's current content.
        moveView.destroyDrawingCache();
        moveView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(moveView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(moveView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        moveView.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        moveView.getLocationOnScreen(locations);
        int[] parenLocations=new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // Left margin uses the absolute screen X, and top margin uses Y relative to the
        // RecyclerView. A cell at screen y 500 in a list at y 200 gives a top margin of 300.
        params.setMargins(locations[0], locations[1]-parenLocations[1], 0, 0);
        parentView.addView(mirrorView, params);
        return mirrorView;
    }

    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        // Starts at zero offset and ends at the absolute pixel deltas; fillAfter holds the mirror
        // at the end point until it is removed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetX
                , Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetY);
        animation.setDuration(ANIM_TIME);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Index of the first type-4 item in mData, or -1 if there is none.
     */
    private int getOtherFirstPosition() {
        for (int i = 0; i< mData.size(); i++) {
            if (4 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Index of the last type-3 item, found by scanning from the end, or -1 if there is none.
     */
    private int getMyLastPosition() {
        for (int i = mData.size()-1; i>-1; i--) {
            if (3 == mData.get(i).getItemType()) {
                return i;
            }
        }
       return -1;
    }

    /**
     * Only attached children are updated here; rows bound later get their icon visibility from
     * convert, which reads mIsEdit.
     */
    private void startEditMode(boolean isEdit) {
        mIsEdit=isEdit;
        int count=mRecyclerView.getChildCount();
        for (int i=0;i<count;
              i++) {
            View view=mRecyclerView.getChildAt(i);
            ImageView iv=view.findViewById(R.id.ivDelete);
            if(iv!=null){
                // The child's adapter position minus one skips the title row, whichever child is
                // attached first. INVISIBLE keeps cell sizes unchanged.
                iv.setVisibility((iv.getTag()==null?false:(boolean)iv.getTag())&& isEdit &&(mRecyclerView.getChildAdapterPosition(view)-1)>=Indexcolnum? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

}

/*
 * Hosts a search screen with two fragments swapped inside one frame: a content fragment built from
 * the "send_int" extra and a search-results fragment. Focus on the search box switches between two
 * layouts. Without focus the bar is full width and the frame is shown. With focus the search
 * button and a history panel are shown and the frame is hidden. The back button steps back through
 * these states before it finishes the activity. Each search or history tap moves the keyword to
 * the front of both history lists, saves the stored list through PreferencesHelper, and shows the
 * results fragment.
 */
package com.smart.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.adapter.section.ContentAdapter2;
import com.smart.page.adapter.section.OnItemClickListener;
import com.smart.page.adapter.section.OnItemDeleteListener;
import com.smart.page.fragment.LifeFragment;
import com.smart.page.fragment.LifeSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class LifeActivity extends RxBaseActivity {
    @BindView(R.id.life_search)
    EditText life_search;
    @BindView(R.id.life_search_bt)
    TextView life_search_bt;
    @BindView(R.id.life_back)
    View back;
    @BindView(R.id.top_search_layout)
    AutoHintLayout top_search_layout;
    @BindView(R.id.life_fl)
    FrameLayout life_fl;
    private LifeSearchFragment searchFragment;
    @BindView(R.id.life_history)
    LinearLayout life_history;

    /**
     * Index into mFragments of the fragment now in life_fl. It stays -1 until createFragment shows
     * index 0, and the back button reads it to choose its step.
     */
    private int curIndex = -1;

    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;
    /**
     * Read from the "send_int" extra (default 0) and passed to LifeFragment.newInstance.
     */
    private int id = 0;
    private TransitionSet mSet;
    /**
     * Mirrors the search box's focus: true after reduce() runs on focus gain, false after expand()
     * runs on focus loss.
     */
    boolean isExpand = false;
    /**
     * historyList is the list as stored and may hold "" slots. historyContentList keeps only
     * non-empty entries, is trimmed to four by SetHistory, and backs the adapter, so adapter
     * positions index into it.
     */
    private List<String> historyContentList = new ArrayList<>();//搜索历史记录内容
    private List<String> historyList = new ArrayList<>();//搜索历史
    private ContentAdapter2 historyAdapter;
    /**
     * While true, item taps are ignored and the adapter shows delete controls.
     */
    private boolean isInHistoryDelete = false;



    @Override
    public void initViews(Bundle savedInstanceState) {
        // If the intent carries no extras bundle, getExtras() returns null and this line throws.
        id = getIntent().getExtras().getInt("send_int", 0);
        // Fragments must exist before the listeners run, because searches call
        // searchFragment.seach.
        createFragment();
        intData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after a search from the history panel, curIndex is 1 and history is
                // gone, so the first press swaps back to fragment 0 and shows history. The second
                // press shows the frame and drops focus, which runs expand() and sets isExpand to
                // false. The third press finishes.
                if (isExpand && curIndex == 1 && life_history.getVisibility() == View.GONE) {
                    life_fl.setVisibility(View.GONE);
                    replaceFragment(0);
                    life_history.setVisibility(View.VISIBLE);
                } else if (isExpand && curIndex == 0 && life_history.getVisibility() == View.VISIBLE && life_fl.getVisibility() == View.GONE) {
                    life_fl.setVisibility(View.VISIBLE);
                    life_history.setVisibility(View.GONE);
                    life_search.clearFocus();
                    hideSoftKeybord();
                } else {
                    finish();
                }
            }
        });
        life_search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the box is empty, the title currently shown by top_search_layout is
                // searched instead, and the toast appears only when that title is also empty.
                if (TextUtils.isEmpty(life_search.getText().toString())) {
                    if (!top_search_layout.getcurrenttitle().equals("")) {
                        SetHistory(top_search_layout.getcurrenttitle());
                    } else {
                        ToastHelper.showToastShort("请输入搜索内容");
                    }
                } else {
                    SetHistory(life_search.getText().toString());
                }
            }
        });
        life_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reduce();
                    isExpand = hasFocus;
                } else {
                    expand();
                    isExpand = hasFocus;
                }
            }
        });
        life_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the right
                // drawable, used as a clear button.
                Drawable drawable = life_search.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A touch-up inside the drawable's width at the right edge clears the text.
                // Example: width 600, right padding 20, drawable 40, so any x above 540 clears.
                if (event.getX() > life_search.getWidth() - life_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    life_search.setText("");
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * position indexes both lists, so this relies on their entries lining up. The keyword is
     * searched, then moved to the front of each list.
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!isInHistoryDelete) {
                life_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String keyword = historyContentList.get(position);
                historyList.remove(position);
                historyList.add(0, keyword);
                historyContentList.remove(position);
                historyContentList.add(0, keyword);
                // Saves historyList, not the filtered list, so any stored empty slots are kept.
                PreferencesHelper.getInstance().saveLifeSearch(historyList);
                replaceFragment(1);
                // When the history panel is up, the frame is hidden, so visibility is swapped to
                // show the results.
                if (life_fl.getVisibility() == View.GONE) {
                    life_fl.setVisibility(View.VISIBLE);
                    life_history.setVisibility(View.GONE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            // position must be valid in both lists. The display count follows the shrunken list.
            // An empty entry keeps the four stored slots filled, so the last one is cleared too.
            historyContentList.remove(position);
            historyList.remove(position);
            historyList.add("");
            PreferencesHelper.getInstance().saveLifeSearch(historyList);
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };


    /**
     * The trash icon and the finish text both toggle the same delete mode, and any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps which of the two controls is visible, so only one shows at a time.
     * notifyDataSetChanged redraws every cell with or without its delete control.
     */
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Drops empty stored entries from the display list, then sets up a two-column grid with light
     * grey dividers in both directions.
     */
    private void intData() {
        historyList = PreferencesHelper.getInstance().getLifeSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals("")) {
                historyContentList.add(historyList.get(i));
            }
        }
        DividerItemDecoration xDivider = new DividerItemDecoration(
                getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        xDivider.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration yDivider = new DividerItemDecoration(
                getApplicationContext(), DividerItemDecoration.VERTICAL);
        yDivider.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // Caps the shown cells at four; for example, six non-empty saved keywords show four.
        int displayCount = historyContentList.size() <= 4 ? historyContentList.size() : 4;
        historyAdapter.setDisplayCount(displayCount);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(gridLayoutManager);
        recyclerViewHistory.addItemDecoration(xDivider);
        recyclerViewHistory.addItemDecoration(yDivider);
        recyclerViewHistory.setAdapter(historyAdapter);
    }

    /**
     * The last match in historyContentList wins and is removed from both lists at that index, then
     * name goes to the front of both. Example: display [a,b,c,d] and a search for c gives k=2 and
     * [c,a,b,d]. A search for e gives [e,a,b,c,d], trimmed to [e,a,b,c].
     */
    private void SetHistory(String name) {
        int k = -1;
        life_search.setText(name);
        searchFragment.seach(name);
        for (int i = 0; i < historyContentList.size(); i++) {
            if (historyContentList.get(i).equals(name)) {
                k = i;
            }
        }
        if (k != -1) {
            historyList.remove(k);
            historyContentList.remove(k);
        }
        historyList.add(0, name);
        historyContentList.add(0, name);
        while (historyContentList.size() > 4) {
            historyContentList.remove(historyContentList.size() - 1);
        }
        // historyList is saved without the four-entry trim applied to the display list.
        PreferencesHelper.getInstance().saveLifeSearch(historyList);
        replaceFragment(1);
        if (life_fl.getVisibility() == View.GONE) {
            life_fl.setVisibility(View.VISIBLE);
            life_history.setVisibility(View.GONE);
        }
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Uses the decor view's window token, which exists once the layout is on screen.
     */
    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    /**
     * Index 0 is the content fragment and 1 the search fragment, in the order createFragment adds
     * them.
     */
    private void replaceFragment(int index) {
        getSupportFragmentManager().openTransaction().replace(R.id.life_fl, mFragments.get(index)).commit();
        curIndex = index;
    }

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Both fragments are built once and reused, so every seach call reaches the same search
     * fragment instance. The icon is scaled to 60%, so a 40x40 px drawable becomes 24x24.
     */
    private void createFragment() {
        LifeFragment lifeFragment = LifeFragment.newInstance(id, false);
        mFragments.add(lifeFragment);
        searchFragment = LifeSearchFragment.newInstance();
        mFragments.add(searchFragment);
        replaceFragment(0);
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        life_search.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Runs on focus loss and also clears the typed text. Layout params are set before the
     * transition starts, but they take effect only at the next layout, so the width change
     * animates along with the visibility changes.
     */
    private void expand() {
        life_search.setText("");
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(layoutParams);
        this.beginDelayedTransition(top_search_layout);
        life_search_bt.setVisibility(View.GONE);
        life_fl.setVisibility(View.VISIBLE);
        life_history.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        life_search.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Runs on focus gain. Width is left as expand() set it, and only a 1 dp right margin is added.
     */
    private void reduce() {
        top_search_layout.stop();
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(DisplayUtil.dp2px(this, 0), 0, DisplayUtil.dp2px(this, 1), 0);
        top_search_layout.setLayoutParams(layoutParams);
        this.beginDelayedTransition(top_search_layout);
        life_search_bt.setVisibility(View.VISIBLE);
        life_fl.setVisibility(View.GONE);
        life_history.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        life_search.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Each call makes a new 300 ms AutoTransition (fade plus bounds change), stored in mSet, that
     * animates changes under view up to the next layout.
     */
    void beginDelayedTransition(final ViewGroup view) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(view, mSet);
    }
}

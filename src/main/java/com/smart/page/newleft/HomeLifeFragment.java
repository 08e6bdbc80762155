/*
 * Drives a search page: a search box above a container that holds either a default list fragment
 * or a search-results fragment, with a two-column grid of recent searches beside them. When the
 * box gains focus, reduce shows the history panel and the search button. The back view either
 * returns from results to history, or calls expand to restore the full-width box and the list. A
 * search can come from typed text, from the hint layout's current title, or from a tapped history
 * entry. Each one goes to NewLifeSearchFragment, moves the keyword to the front of the history,
 * and saves it through PreferencesHelper. History is kept twice: historyList as stored, which can
 * hold empty entries, and historyContentList with only the non-empty entries that the grid shows.
 */
package com.smart.page.newleft;

import android.app.Activity;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.adapter.section.ContentAdapter2;
import com.smart.page.adapter.section.OnItemClickListener;
import com.smart.page.adapter.section.OnItemDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class HomeLifeFragment extends RxLazyFragment {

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
    @BindView(R.id.life_history)
    LinearLayout life_history;
    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;
    /**
     * Gets its display count from intData, SetHistory and the delete listener, each of which calls
     * notifyDataSetChanged after editing historyContentList.
     */
    private ContentAdapter2 historyAdapter;
    /**
     * Also held at index 1 of mFragments; every search calls its seach method directly, so
     * createFragment must run before any search.
     */
    private NewLifeSearchFragment searchFragment;

    /**
     * Index into mFragments of the child shown in life_fl; it is -1 until the first
     * replaceFragment call, which then adds a fragment without hiding anything.
     */
    private int curIndex = -1;
    /**
     * Passed to AllLifeFragment.newInstance; nothing here changes it from 0.
     */
    private int id = 0;

    /**
     * Replaced with a new AutoTransition on each beginDelayedTransition call.
     */
    private TransitionSet mSet;
    /**
     * Set only by the focus listener, and only to true when the search box gains focus; the back
     * view acts only while it is true.
     */
    boolean isExpand;

    /**
     * Non-empty entries shown by the history grid, newest first; SetHistory trims it to four.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * List as read from and written to PreferencesHelper; it can hold the empty entries that the
     * delete listener appends, and it is not trimmed here.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * While true, taps on history entries do nothing and the adapter shows delete controls.
     */
    private boolean isInHistoryDelete = false;

    /**
     * Index 0 holds the default list fragment and index 1 the search fragment; replaceFragment
     * indexes into this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();


    /**
     * 历史item点击
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // In delete mode a tap is ignored here, leaving the entry to the delete listener.
            if (!isInHistoryDelete) {
                life_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String str = historyContentList.get(position);
                // Moves the tapped entry to the front of both lists; for example, tapping position
                // 2 of [a,b,c] gives [c,a,b].
                historyList.remove(position);
                historyList.add(0, str);
                historyContentList.remove(position);
                historyContentList.add(0, str);

                PreferencesHelper.getInstance().saveLifeSearch(historyList);

                // Switches the container to the results fragment and, if the container is hidden,
                // swaps it in for the history panel.
                replaceFragment(1);
                if (life_fl.getVisibility() == View.GONE) {
                    life_fl.setVisibility(View.VISIBLE);
                    life_history.setVisibility(View.GONE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 历史item删除
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            // Removes the same position from both lists and saves the stored list. An empty entry
            // keeps its four slots, as saveLifeSearch writes only a list of four or more.
            historyContentList.remove(position);
            historyList.remove(position);
            historyList.add("");
            PreferencesHelper.getInstance().saveLifeSearch(historyList);

            // The display count follows the shrunk list; for example, four entries less one gives
            // three shown.
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.home_life_fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // createFragment must run first, because it sets searchFragment and shows the list
        // fragment before any search can fire.
        createFragment();
        intData();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From results (fragment 1 showing, history hidden), go back to the list fragment
                // but keep the container hidden behind the history panel, so search mode stays on.
                if (isExpand && curIndex == 1 && life_history.getVisibility() == View.GONE) {
                    life_fl.setVisibility(View.GONE);
                    replaceFragment(0);
                    life_history.setVisibility(View.VISIBLE);
                } else if (isExpand && curIndex == 0 && life_history.getVisibility() == View.VISIBLE && life_fl.getVisibility() == View.GONE) {
                    life_fl.setVisibility(View.VISIBLE);
                    life_history.setVisibility(View.GONE);
                    life_search.clearFocus();
                    expand();
                    hideSoftKeybord();
                }
            }
        });

        life_search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box falls back to the hint layout's current title; only when that is
                // also empty does a toast ask for input.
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
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus reduces the box; losing focus changes nothing here.
                if (b) {
                    reduce();
                    isExpand = b;
                }
            }
        });

        life_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; without one the
                // listener does nothing.
                Drawable drawableRight = life_search.getCompoundDrawables()[2];
                if (drawableRight == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Clears the text when the finger lifts inside the right drawable's area; for
                // example, with width 600, right padding 20 and a 40-pixel icon, any x above 540
                // clears. Returning false lets the EditText still handle the touch.
                if (event.getX() > life_search.getWidth() - life_search.getPaddingRight()
                        - drawableRight.getIntrinsicWidth()) {
                    life_search.setText("");
                }
                return false;
            }
        });

    }

    @OnClick({R.id.iv_delete, R.id.tv_finish})
    public void onViewClicked(View view) {
        // The delete icon and the finish text both toggle the same mode.
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
        }
    }

    private void onHistoryDeleteToggle() {
        // Each call flips the mode and swaps which of the icon and the finish text is visible, so
        // exactly one of them shows.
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

    private void intData() {
        // Replaces the field's initial list with the stored one; only non-empty entries are copied
        // into historyContentList.
        historyList = PreferencesHelper.getInstance().getLifeSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals(""))
                historyContentList.add(historyList.get(i));
        }

        DividerItemDecoration decor1 = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        decor1.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration decor2 = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decor2.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // At most four entries are shown at first; for example, six non-empty stored entries give
        // a count of four.
        int size = historyContentList.size() <= 4 ? historyContentList.size() : 4;
        historyAdapter.setDisplayCount(size);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        // Two columns, with grey dividers both between columns and between rows.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(manager);
        recyclerViewHistory.addItemDecoration(decor1);
        recyclerViewHistory.addItemDecoration(decor2);
        recyclerViewHistory.setAdapter(historyAdapter);
    }

    private void SetHistory(String keyword) {
        // Fills the box with the keyword, which matters when it came from the hint title, and then
        // starts the search.
        life_search.setText(keyword);
        searchFragment.seach(keyword);
        int matchIndex = -1;
        // Keeps the last matching index. That entry is removed from both lists so keyword appears only
        // once after it is put at the front.
        for (int i = 0; i < historyContentList.size(); i++) {
            if (historyContentList.get(i).equals(keyword))
                matchIndex = i;
        }
        // List.remove(Object) drops only the first equal entry from the stored list.
        historyList.remove(keyword);
        if (matchIndex != -1) {
            historyContentList.remove(matchIndex);
        }
        historyList.add(0, keyword);
        historyContentList.add(0, keyword);
        // Trims the shown list to four by dropping the last entry; for example, [a,b,c,d] plus e
        // gives [e,a,b,c]. historyList keeps its extra entries.
        if (historyContentList.size() > 4) {
            historyContentList.remove(historyContentList.size() - 1);
        }

        PreferencesHelper.getInstance().saveLifeSearch(historyList);

        replaceFragment(1);
        if (life_fl.getVisibility() == View.GONE) {
            life_fl.setVisibility(View.VISIBLE);
            life_history.setVisibility(View.GONE);
        }
        // The count follows the list, which is at most four here.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * RxLazyFragment's load hooks are left empty; all setup happens in finishCreateView.
     */
    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    private void createFragment() {
        // The order of adding sets the indices replaceFragment uses: 0 for the list, 1 for search.
        Fragment fragment = AllLifeFragment.newInstance(id, false);
        mFragments.add(fragment);
        searchFragment = NewLifeSearchFragment.newInstance();
        mFragments.add(searchFragment);

        // On this first call curIndex is -1, so the list fragment is added to life_fl without
        // hiding anything.
        replaceFragment(0);

        Drawable drawable = getResources()
                .getDrawable(R.mipmap.main_topsearch);
        // Scales the search icon to 60 percent; for example, a 50 by 50 icon gets 30 by 30 bounds.
        // setCompoundDrawables needs the bounds set beforehand, and the nulls clear the other
        // three sides.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6),
                (int) (drawable.getIntrinsicHeight() * 0.6));
        life_search.setCompoundDrawables(drawable, null, null, null);
    }

    private void expand() {
        // Leaves search mode: clears the text, makes the box full width with no margins, shows the
        // list container instead of history, and hides the back and search buttons.
        life_search.setText("");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(params);
        // Starts the 300 ms transition on top_search_layout after its params change but before a
        // layout pass applies them.
        beginDelayedTransition(top_search_layout);
        life_search_bt.setVisibility(View.GONE);
        life_fl.setVisibility(View.VISIBLE);
        life_history.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        Drawable drawable = getResources()
                .getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6),
                (int) (drawable.getIntrinsicHeight() * 0.6));
        life_search.setCompoundDrawables(drawable, null, null, null);
    }

    public void hideSoftKeybord() {
        // Drops focus first, then hides the keyboard using the window token of the activity's
        // decor view.
        life_search.clearFocus();
        InputMethodManager m = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView()
                .getWindowToken(), 0);
    }

    private void replaceFragment(int to) {
        // Builds one transaction that hides the current child, adds the target if it was never
        // added (recording that on the back stack), then shows the target and commits.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (!mFragments.get(to).isAdded()) {
            try {
                getChildFragmentManager().beginTransaction();
                // On the first call there is no current child to hide.
                if (curIndex != -1) {
                    ft.hide(mFragments.get(curIndex)).add(R.id.life_fl,
                            mFragments.get(to));
                } else {
                    ft.add(R.id.life_fl, mFragments.get(to));
                }
                ft.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // When the target is already added, only the current child is hidden before the show
            // below; if to equals curIndex, the same fragment is hidden and shown again.
            ft.hide(mFragments.get(curIndex));
        }
        ft.show(mFragments.get(to));
        ft.commit();
        // Updated after commit so the next call hides this fragment; for example, calls with 0,
        // then 1, then 0 add the list, add search over it, then show the list again.
        curIndex = to;
    }

    private void reduce() {
        // Enters search mode on focus: stops the hint layout, sets a 1 dp right margin, shows the
        // search button and back view, and replaces the container with the history panel. The
        // width in params is left as it was.
        top_search_layout.stop();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(DisplayUtil.dp2px(getContext(), 0.0F), 0, DisplayUtil.dp2px(getContext(), 1.0F), 0);
        top_search_layout.setLayoutParams(params);
        beginDelayedTransition(top_search_layout);
        life_search_bt.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        life_fl.setVisibility(View.GONE);
        life_history.setVisibility(View.VISIBLE);
        Drawable drawable = getResources()
                .getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6),
                (int) (drawable.getIntrinsicHeight() * 0.6));
        life_search.setCompoundDrawables(drawable, null, null, null);
    }

    void beginDelayedTransition(ViewGroup layout) {
        // Each call makes a new 300 ms AutoTransition, which animates the layout changes made
        // before the next frame.
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(layout, mSet);
    }
}

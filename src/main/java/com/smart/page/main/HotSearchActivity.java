/*
 * Runs a search screen with two keyword grids, a history grid and a results frame, and switches
 * between the scrolling keyword area and that frame. Hot keywords come from a network request and
 * fill both the rotating hint layout and the second grid. The search button, the keyboard search
 * action and taps on keyword cells all go through SetHistory, which fills the edit box, asks the
 * results fragment to search, moves the term to the front of the history, saves it and shows the
 * results frame. Taps on history cells repeat those steps inline. Three flags drive the toggles
 * for the keyword bars, the collapsed history and delete mode.
 */
package com.smart.page.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.tools.$;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.ViewTool;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.adapter.section.ContentAdapter2;
import com.smart.page.adapter.section.OnItemClickListener;
import com.smart.page.adapter.section.OnItemDeleteListener;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.NewslistFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

// 搜索页
public class HotSearchActivity extends RxBaseActivity {

    /**
     * Three-column grid backed by recommend1ContentList; tapping a cell searches that term.
     */
    @BindView(R.id.rv_recommend_bar_1)
    RecyclerView recyclerViewRecommend1;
    /**
     * Two-column grid backed by recommend2ContentList, which getHotSearchList fills with hot
     * keywords.
     */
    @BindView(R.id.rv_recommend_bar_2)
    RecyclerView recyclerViewRecommend2;
    /**
     * Two-column history grid; how many entries it shows is set through the adapter's display
     * count by the toggles and by searches.
     */
    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;

    /**
     * The trash icon and tvHistoryDeleteFinish are shown one at a time by onHistoryDeleteToggle,
     * marking whether delete mode is on.
     */
    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    /**
     * Visible only while both keyword bars are hidden, so tapping it brings them back.
     */
    @BindView(R.id.linear_show_recommend)
    LinearLayout llShowRecommendBar;
    @BindView(R.id.linear_recommendbar1)
    LinearLayout llRecommend1Bar;
    @BindView(R.id.linear_recommendbar2)
    LinearLayout llRecommend2Bar;

    /**
     * The scroll area and main_fl are kept in opposite visibility: focus, back and search switch
     * between the keyword lists and the results.
     */
    @BindView(R.id.search_scrollview)
    NestedScrollView search_scrollview;
    @BindView(R.id.main_fl)
    FrameLayout main_fl;
    /**
     * Its current title is searched when the edit box is left empty.
     */
    @BindView(com.smart.page.R.id.auto_search_layout_hot_main)
    AutoHintLayout search_auto_layout;
    @BindView(R.id.iv_back_hot_main)
    AppCompatImageView iv_back;
    @BindView(com.smart.page.R.id.edit_search_hot_main)
    EditText search_edit;
    /**
     * Search icon drawn at 65% of its intrinsic size as the edit box's left compound drawable.
     */
    public android.graphics.drawable.Drawable drawableleft;

    private AdapterEditTextContent recommend1Adapter;
    private AdapterEditTextContent recommend2Adapter;
    private ContentAdapter2 historyAdapter;
    /**
     * getHotSearchList appends to recommend2ContentList and then notifies its adapter; nothing in
     * this class adds to recommend1ContentList.
     */
    private List<String> recommend1ContentList = new ArrayList<>();
    private List<String > recommend2ContentList=new ArrayList<>();
    /**
     * historyContentList is what the history grid shows and holds only non-empty entries, and
     * SetHistory drops its last item whenever it grows past four; historyList holds every stored
     * entry, empty ones included, and is what gets saved.
     */
    private List<String > historyContentList=new ArrayList<>();
    private List<String> historyList=new ArrayList<>();//本地进行保存


    /**
     * Each flag is flipped only by its toggle method: keyword bars shown, history collapsed to
     * four entries, and history delete mode.
     */
    private boolean isShowRecommend = true;
    private boolean isHidePartialHistory = true;
    private boolean isInHistoryDelete = false;


    @Override
    public int getLayoutId() {
        return R.layout.hot_search_main;
    }

    /**
     * Hides the results frame first so the keyword area shows, tints the back icon white, then
     * creates the results fragment, wires the edit box, builds the grids and starts the hot
     * keyword request.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        WindowSystem.setWindow(this, "status_show_normal");//先沉浸式状态栏
        WindowSystem.setDarkStatusIcon(this, false);//设置状态栏icon mode
        main_fl.setVisibility(View.GONE);
        ViewTool.alterAIDColor(iv_back, ColorRgTool.getResColorId(com.smart.page.R.color.white));
        initFragment();
        initSearchLayout();
        intView();
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        getHotSearchList();
    }

    //请求热搜列表
    public void getHotSearchList(){
        // Sends the hot keyword request on the io scheduler and handles the reply on the main
        // thread; AutoDispose ends the subscription with this activity's lifecycle. The error and
        // completion callbacks do nothing, so a failed request leaves the grids as they were.
        String temdata= DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        // Each request gets a fresh random uuid.
        map.put("uuid", UUID.randomUUID().toString());
        // The same time string goes into the MD5 input, ahead of the app's api token, and into the
        // time field, so the two always match.
        map.put("apitoken", StringUtil.md5(temdata + MyApplication.getInstance().getApitoken()));
        map.put("time", temdata);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().gethotsearchlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // The reply arrives untyped and is cast to KeywordList; only status 1 with
                        // data and a non-null keyword list changes anything, and the keywords are
                        // appended to whatever the list already holds.
                        if (obj != null) {
                            KeywordList keywordList= (KeywordList) obj;
                            if(keywordList.getStatus()==1&&keywordList.getData()!=null){//获取到热门搜索直接填充
                                List<String> keywords=keywordList.getData().getKeywords();
                                if(keywords!=null){
                                    search_auto_layout.setTextList(keywords);
                                    recommend2ContentList.addAll(keywords);
                                    recommend2Adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * When results are showing this returns to the keyword area; only when they are already hidden
     * does it finish the activity. The edit box's clear icon also lands here through performClick.
     */
    @OnClick({R.id.iv_back_hot_main})
    void setFragmentBack() {
        if (main_fl.getVisibility() == View.VISIBLE) {
            main_fl.setVisibility(View.GONE);
            search_scrollview.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Typed text wins; with an empty box the hint layout's current title is searched, and with
     * neither a toast asks for input.
     */
    @OnClick({com.smart.page.R.id.tv_search_hot_main})
    void setTvSearch() {
        if (TextUtils.isEmpty(search_edit.getText()
                .toString())) {
            if (!search_auto_layout.getcurrenttitle().equals("")) {
                SetHistory(search_auto_layout.getcurrenttitle());
            } else
                ToastHelper.showToastShort("请输入搜索内容");
        } else
            SetHistory(search_edit.getText()
                    .toString());
    }

    /**
     * 检索框设置
     */
    public void initSearchLayout() {
        drawableleft = DrawableLess.getResourceDrawable(R.mipmap.top_search_main);
        // Bounds are truncated to int: a 40 by 40 icon becomes 26 by 26.
        drawableleft.setBounds(0, 0, (int) (drawableleft.getIntrinsicWidth() * 0.65), (int) (drawableleft.getIntrinsicHeight() * 0.65));
        DrawableLess.$tint(drawableleft, $.sAppContext.getResources().getColor(R.color.gray, null));
        search_edit.setCompoundDrawables(drawableleft, null, null, null);
        // Focus alone switches views: gaining focus shows the results frame even before any
        // search, losing it shows the keyword lists again.
        search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    search_scrollview.setVisibility(View.GONE);
                    main_fl.setVisibility(View.VISIBLE);
                } else {
                    search_scrollview.setVisibility(View.VISIBLE);
                    main_fl.setVisibility(View.GONE);
                }
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same choice as setTvSearch; returning true consumes the search action, while any
                // other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(search_edit.getText()
                            .toString()
                    )) {
                        if (!search_auto_layout.getcurrenttitle()
                                .equals(""))
                            SetHistory(search_auto_layout.getcurrenttitle());
                        else
                            ToastHelper.showToastShort("请输入搜索内容");
                    } else
                        SetHistory(search_edit.getText()
                                .toString());
                    return true;
                }
                return false;
            }
        });
        search_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; the left one holds
                // the search icon.
                Drawable drawableRight = search_edit.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawableRight == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A touch hits the right icon when x lies within the icon's width plus right
                // padding from the right edge: for a 600 px box with 20 px padding and a 48 px
                // icon, any x above 532 clears the text and then presses back, which hides results
                // or finishes the activity.
                if (event.getX() > search_edit.getWidth() - search_edit.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    search_edit.setText("");
                    iv_back.performClick();//返回键
                }
                // Returns false even after clearing, so the edit box still handles the touch
                // itself.
                return false;
            }
        });
    }

    /**
     * Builds the three grids, loads the saved history into both history lists and wires the toggle
     * views.
     */
    public void intView() {
        // The same two divider decorations, horizontal and vertical, are added to all three grids.
        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(),DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration decoration2 = new DividerItemDecoration(getApplicationContext(),DividerItemDecoration.VERTICAL);
        decoration2.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        recommend1Adapter=new AdapterEditTextContent(getApplicationContext(),recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getApplicationContext(),3);
        recyclerViewRecommend1.setLayoutManager(gridLayoutManager1);
        recyclerViewRecommend1.addItemDecoration(decoration);
        recyclerViewRecommend1.addItemDecoration(decoration2);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);

        recommend2Adapter=new AdapterEditTextContent(getApplicationContext(),recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(gridLayoutManager2);
        recyclerViewRecommend2.addItemDecoration(decoration);
        recyclerViewRecommend2.addItemDecoration(decoration2);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);

        // historyList copies every saved entry while historyContentList skips null and empty ones,
        // so positions in the two lists match only up to the first empty entry.
        for (String saved : PreferencesHelper.getInstance().getSearch()) {
            historyList.add(saved);
            if (saved != null && !"".equals(saved)) historyContentList.add(saved);
        }
        // One listener sends four views into onClick, which picks the toggle by view id.
        View.OnClickListener toggles = this::onClick;
        for (View v : new View[]{llShowRecommendBar, tvHistory, ivHistoryDelete, tvHistoryDeleteFinish}) v.setOnClickListener(toggles);
        historyAdapter=new ContentAdapter2(getApplicationContext(),historyContentList);
        // The history grid starts collapsed, matching isHidePartialHistory: with 7 entries 4 show,
        // with 3 all 3 show.
        int displayCount=historyContentList.size()>4?4:historyContentList.size();
        historyAdapter.setDisplayCount(displayCount);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(gridLayoutManager3);
        recyclerViewHistory.addItemDecoration(decoration);
        recyclerViewHistory.addItemDecoration(decoration2);
        recyclerViewHistory.setAdapter(historyAdapter);
    }

    /**
     * Runs a search for title and records it, then shows the results frame and redraws the history
     * grid.
     */
    private void SetHistory(String title) {
        search_edit.setText(title);
        searchFragment.seach(title);
        // The full historyList is searched; the matching entry is removed from the display list by
        // value.
        int historyIndex=-1;//在历史记录里查找关键字，如果找到，置顶，找不到直接加
        // If the term is stored more than once, the last match wins and only that copy is removed
        // from historyList.
        for(int i=0;i<historyList.size();i++){
            if(title.equals(historyList.get(i))){
                historyIndex=i;
            }
        }
        if(historyIndex!=-1){
            historyList.remove(historyIndex);
            historyContentList.remove(title);
        }
        //重新加入
        historyList.add(0,title);
        historyContentList.add(0,title);
        // Example: display list [a,b,c,d], searching e gives [e,a,b,c,d] and then d is dropped,
        // while historyList keeps all five.
        if (historyContentList.size()>4){
            historyContentList.remove(historyContentList.size()-1);
        }
        PreferencesHelper.getInstance().saveSearch(historyList);//保存历史
        // replaceFragment(0) adds the results fragment the first time and afterwards only hides
        // and shows it again.
        replaceFragment(0);
        if (main_fl.getVisibility() == View.GONE) {
            main_fl.setVisibility(View.VISIBLE);
        }
        // The display count becomes the full list size, so every entry shows even while
        // isHidePartialHistory is still true.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Keyword grid taps search the term at the tapped position through SetHistory.
     */
    private OnItemClickListener recommend1BarItemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            SetHistory(recommend1ContentList.get(position));
        }
    };

    private OnItemClickListener recommend2BarItemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            SetHistory(recommend2ContentList.get(position));
        }
    };

    private OnItemClickListener historyBarItemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Taps do nothing in delete mode. Otherwise the tapped entry is searched and moved to
            // the front of both lists by position rather than by value, with no trimming and no
            // change to the display count.
            if (!isInHistoryDelete){
                search_edit.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String title=historyContentList.get(position);
                // historyList is changed at the same position as historyContentList, so this
                // relies on the two lists lining up at that index.
                historyList.remove(position);
                historyList.add(0,title);
                //重新加入
                historyContentList.remove(position);
                historyContentList.add(0,title);
                PreferencesHelper.getInstance().saveSearch(historyList);//保存历史
                replaceFragment(0);
                if (main_fl.getVisibility() == View.GONE) {
                    main_fl.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    private OnItemDeleteListener historyBarItemDeleteListener=new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            // Removes the same position from both lists and saves the change; an empty entry keeps
            // the four that saveSearch needs.
            historyContentList.remove(position);
            historyList.remove(position);
            // Appending an empty entry keeps historyList's length: deleting b from [a,b,c,d] gives
            // [a,c,d,""], and intView later leaves that empty entry out of the display list.
            historyList.add("");
            PreferencesHelper.getInstance().saveSearch(historyList);//保存历史
            // The display count follows the shortened display list.
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Switches between showing at most four entries and all of them, then redraws the grid.
     */
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {
            int displayCount=historyContentList.size()>4?4:historyContentList.size();
            historyAdapter.setDisplayCount(displayCount);
        } else {
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;

        if (isInHistoryDelete) {
            // Entering delete mode expands a collapsed history first, so all entries are shown
            // while deleting.
            if (isHidePartialHistory) {
                onHistoryHideToggle();
            }
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        // tvHistory is made unclickable while deleting, so the history cannot be collapsed in
        // delete mode.
        tvHistory.setClickable(!isInHistoryDelete);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The two keyword bars and the show-again strip always take opposite visibility.
     */
    private void onRecommendBarToggle() {
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /**
     * Routes a click to a toggle by view id; any id without a case does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_show_recommend:
            case R.id.iv_recommend_toggle:
                onRecommendBarToggle();
                break;
            case R.id.iv_arrow:
            case R.id.tv_history:
                onHistoryHideToggle();
                break;

            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
            default:
                break;
        }
    }


    /**
     * Holds the single results fragment at index 0, the same object as searchFragment.
     */
    public List<Fragment> mFragments=new ArrayList<>();
    private NewslistFragment searchFragment;

    /**
     * 初始化搜索结果Fragment
     */
    public void initFragment() {
        searchFragment=NewslistFragment.newInstance();
        mFragments.add(searchFragment);
    }

    /**
     * 正在显示的fragment的位置
     */
    private int curIndex = -1;

    /**
     * The first call adds the fragment at index into main_fl, hiding the one at curIndex if a
     * different one was shown, and puts that add on the back stack; later calls hide and show
     * fragment 0 in one transaction. curIndex is updated after the commit, starting from -1.
     * Example: the first search adds fragment 0, and every later search takes the hide-and-show
     * branch.
     */
    private void replaceFragment(int index) {
        //开启事务
        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        //判断fragment是否已经存在
        if (!mFragments.get(index).isAdded()) {
            try{
                getSupportFragmentManager().beginTransaction();
                if (curIndex != -1 && curIndex != index) {
                    transaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                } else {
                    transaction.add(R.id.main_fl, mFragments.get(index));
                }
                transaction.addToBackStack(null);
            }catch (Exception e){
                e.getMessage();
            }
        } else if (curIndex == index) {
            transaction.hide(mFragments.get(0));
            transaction.show(mFragments.get(0));
        } else {
            transaction.hide(mFragments.get(0));
            transaction.show(mFragments.get(0));
        }
        // 提交事务
        transaction.commit();
        curIndex = index;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}

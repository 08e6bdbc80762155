/*
 * Fills a RecyclerView from the inflated layout as a grid. It can be fed column entries, live
 * channels, life entries or column data. Each attach method sets a GridLayoutManager, builds a
 * matching adapter and wires a click handler that opens another screen or module. The homepage,
 * home and life variants clear and rebuild the shared gridlist, and the life click reads its cells
 * back from it. Build the view with the layout-id constructor, which inflates and binds gridview,
 * before calling any attach method.
 */
package com.smart.page.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CountryGirdAdapter;
import com.smart.page.adapter.section.CountryTabAdapter;
import com.smart.page.adapter.section.LifeGridAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fmtvlive.AdapterTvLiveMainList;
import com.smart.page.fmtvlive.LiveActivity;
import com.smart.page.fmtvlive.RadioPlayActivity;
import com.smart.page.main.FragmentColHomePage;
import com.smart.page.main.HomeTopGirdAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GirdBannerItemView extends RelativeLayout {
    /**
     * Cells for the homepage, home and life grids, cleared at the start of each of those calls;
     * the live and column-data variants leave it as an earlier call left it.
     */
    public List<HomeGridItem> gridlist;
    @BindView(R.id.recycle_bianming_item)
    RecyclerView gridview;

    /**
     * Created lazily by showProgressBar and reused on later calls.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The dialog can be dismissed with the back button but not by a touch outside it.
     */
    public void showProgressBar() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(getContext());
            this.mProgressDialog.setMessage("正在加载...");
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setCancelable(true);
        }
        this.mProgressDialog.show();
    }
    /**
     * Call showProgressBar first, because mProgressDialog stays null until then.
     */
    public void hideProgressBar() {
        this.mProgressDialog.cancel();
    }

    /**
     * The chained constructors each give gridlist a fresh list, and this one gives it one more.
     * Only this constructor inflates layoutid into the view and binds gridview by id
     * R.id.recycle_bianming_item; if the layout lacks that id, binding throws.
     */
    public GirdBannerItemView(Context context, int layoutid) {
        this(context, null);
        gridlist = new ArrayList();
        LayoutInflater.from(getContext()).inflate(layoutid, this, true);
        ButterKnife.bind((View) this);
    }

    /**
     * Neither this constructor nor the next inflates or binds, so gridview stays null and the
     * attach methods cannot be used on such a view.
     */
    public GirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.gridlist = new ArrayList();
    }

    public GirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gridlist = new ArrayList();
    }

    /**
     * Builds one cell per entry in input order, so a click position is also an index into items. A
     * null icon becomes an empty string. The column count comes from
     * FragmentColHomePage.NUM_LINE_MAX.
     */
    public void attachEntityHomePageF(final List<ColInfoList.ColInfo> items) {
        this.gridlist.clear();
        this.gridview.setHasFixedSize(true);
        GridLayoutManager gridmanager = new GridLayoutManager(getContext(), FragmentColHomePage.NUM_LINE_MAX);
        // The divider is added only when none is present, so calling this again on the same view
        // does not stack a second divider.
        if (this.gridview.getItemDecorationCount() == 0) {
            this.gridview.addItemDecoration(new DividerGridItemDecoration(5, 0));
        }
        this.gridview.setLayoutManager(gridmanager);
        int i = 0;
        while (i < items.size()) {
            this.gridlist.add(new HomeGridItem(1, items.get(i).getIcon() == null ? "" : items.get(i).getIcon(), items.get(i).getName(), items.get(i).getType(), items.get(i).getContent(), items.get(i).getId(), items.get(i).getStyle(), items.get(i).getHasbanner()));
            i++;
        }
        HomeTopGirdAdapter gridAdapter = new HomeTopGirdAdapter(this.gridview, this.gridlist);
        gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            public void onItemClick(int position, ReViewHolder holder) {
                // A cell whose entry has needreg 1 needs a signed-in user. With none, a toast is
                // shown and the login screen opens instead of the module. Every other case goes to
                // ModulerUtil.GoModuler with the clicked entry.
                if (items.get(position).getNeedreg() == 1) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        ToastHelper.showToastShort("请先登录");
                        Intent intent = new Intent();
                        intent.setClass(GirdBannerItemView.this.getContext(), UserLoginActivity.class);
                        GirdBannerItemView.this.getContext().startActivity(intent);
                        return;
                    }
                    ModulerUtil.GoModuler(items.get(position), GirdBannerItemView.this.getContext());
                    return;
                }
                ModulerUtil.GoModuler(items.get(position), GirdBannerItemView.this.getContext());
            }
        });
        this.gridview.setAdapter(gridAdapter);
    }

    /**
     * Same build and click rules as attachEntityHomePageF, but with a fixed five columns and no
     * divider decoration.
     */
    public void attachEntity_Home(final List<ColInfoList.ColInfo> items) {
        this.gridlist.clear();
        this.gridview.setHasFixedSize(true);
        GridLayoutManager gridmanager = new GridLayoutManager(getContext(), 5);
        this.gridview.setLayoutManager(gridmanager);
        int i = 0;
        while (i < items.size()) {
            this.gridlist.add(new HomeGridItem(1, items.get(i).getIcon() == null ? "" : items.get(i).getIcon(), items.get(i).getName(), items.get(i).getType(), items.get(i).getContent(), items.get(i).getId(), items.get(i).getStyle(), items.get(i).getHasbanner()));
            i++;
        }
        HomeTopGirdAdapter gridAdapter = new HomeTopGirdAdapter(this.gridview, this.gridlist);
        gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            public void onItemClick(int position, ReViewHolder holder) {
                if (items.get(position).getNeedreg() == 1) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        ToastHelper.showToastShort("请先登录");
                        Intent intent = new Intent();
                        intent.setClass(GirdBannerItemView.this.getContext(), UserLoginActivity.class);
                        GirdBannerItemView.this.getContext().startActivity(intent);
                        return;
                    }
                    ModulerUtil.GoModuler(items.get(position), GirdBannerItemView.this.getContext());
                    return;
                }
                ModulerUtil.GoModuler(items.get(position), GirdBannerItemView.this.getContext());
            }
        });
        this.gridview.setAdapter(gridAdapter);
    }

    /**
     * Two columns. The adapter gets mlist directly and gridlist is not touched.
     */
    public void attachEntity_Live(final List<LiveList.Liveinfor> mlist) {
        this.gridview.setHasFixedSize(true);
        this.gridview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        AdapterTvLiveMainList gridAdapter = new AdapterTvLiveMainList(this.gridview, mlist);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // Only ctype 11, which opens LiveActivity, and ctype 12, which opens
            // RadioPlayActivity, are handled; a click on any other ctype does nothing.
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Pass only the channels of the clicked type, with the clicked channel's index among them
                if (mlist.get(position).getCtype() == 11) {
                    // Example: ctypes [12, 11, 12, 11] and a click at position 3 give videoChannels of
                    // positions 1 and 3, and index 1. If ids repeat, the last match wins.
                    int index = 0;
                    List<LiveList.Liveinfor> videoChannels = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 11) {
                            videoChannels.add(mlist.get(i));
                        }
                    }
                    for (int i = 0; i < videoChannels.size(); i++) {
                        if (mlist.get(position).getId() == videoChannels.get(i).getId()) {
                            index = i;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(GirdBannerItemView.this.getContext(), LiveActivity.class);
                    // The video screen reads the keys "send_int" and "send_object", while the
                    // radio branch uses "index" and "bean".
                    intent.putExtra("send_int", index);
                    intent.putExtra("send_object", (Serializable) videoChannels);
                    GirdBannerItemView.this.getContext().startActivity(intent);
                } else if (mlist.get(position).getCtype() == 12) {
                    // Same search as the video branch. For example, ctypes [11, 12, 12] and a
                    // click at position 2 give radioChannels of positions 1 and 2, and index 1.
                    int index = 0;
                    List<LiveList.Liveinfor> radioChannels = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 12) {
                            radioChannels.add(mlist.get(i));
                        }
                    }
                    for (int i = 0; i < radioChannels.size(); i++) {
                        if (mlist.get(position).getId() == radioChannels.get(i).getId()) {
                            index = i;
                        }
                    }
                    Intent intent = new Intent(GirdBannerItemView.this.getContext(), RadioPlayActivity.class);
                    intent.putExtra("index", index);
                    intent.putExtra("bean", (Serializable) radioChannels);
                    GirdBannerItemView.this.getContext().startActivity(intent);
                }
            }
        });
        this.gridview.setAdapter(gridAdapter);
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, null included. "12" gives 12 and "1a"
     * gives -1, so a result of -1 can also come from the literal "-1".
     */
    public int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Four columns, with 20 px side margins on the grid.
     */
    public void attachEntity_Life(final List<LifeData.LifeSidelist> list) {
        this.gridlist.clear();
        // The layout params are then cast to LinearLayout.LayoutParams. The cast holds only when
        // gridview's parent in the inflated layout is a LinearLayout; otherwise it throws
        // ClassCastException. setLayoutParams applies the changed margins again so they take
        // effect.
        this.gridview.setHasFixedSize(true);
        ((LinearLayout.LayoutParams) this.gridview.getLayoutParams()).setMargins(20, 0, 20, 0);
        this.gridview.setLayoutParams((LinearLayout.LayoutParams) this.gridview.getLayoutParams());
        this.gridview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // One cell per entry, in order, so a click position indexes gridlist. A null image becomes
        // an empty string, and each cell's style and banner values are fixed at 0 and 1.
        for (int i = 0; i < list.size(); i++) {
            this.gridlist.add(new HomeGridItem(1, list.get(i).getImg() == null ? "" : list.get(i).getImg(), list.get(i).getName(), list.get(i).getCancomment(), "", list.get(i).getId(), 0, 1));
        }
        LifeGridAdapter gridAdapter = new LifeGridAdapter(this.gridview, this.gridlist);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The clicked cell is read from gridlist, not list, and its getLmid and getTitle
                // are passed along with the tag "FragmentLife".
                NewsUtil.GoTypeinforActivity(GirdBannerItemView.this.getContext(), GirdBannerItemView.this.gridlist.get(position).getLmid(), "FragmentLife", GirdBannerItemView.this.gridlist.get(position).getTitle(), 1);
            }
        });
        this.gridview.setAdapter(gridAdapter);
    }

    /**
     * Four columns. The click passes the clicked entry of items itself.
     */
    public void attachEntity_Type11(final List<LmInforList.LmData> items) {
        this.gridview.setHasFixedSize(true);
        GridLayoutManager gridmanager = new GridLayoutManager(getContext(), 4);
        this.gridview.setLayoutManager(gridmanager);
        // The adapter takes items directly and gridlist is not used.
        CountryTabAdapter gridAdapter = new CountryTabAdapter(this.gridview, items);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(GirdBannerItemView.this.getContext(), items.get(position));
            }
        });
        this.gridview.setAdapter(gridAdapter);
    }

    /**
     * Like attachEntity_Type11, but it uses a BaseQuickAdapter built from the context and
     * R.layout.country_gv_item. Its click callback therefore takes the adapter, view and position.
     */
    public void attachEntity_Type12(final List<LmInforList.LmData> items) {
        this.gridview.setHasFixedSize(true);
        this.gridview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        CountryGirdAdapter gridAdapter = new CountryGirdAdapter(getContext(), R.layout.country_gv_item, items);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsUtil.showLMActivity(GirdBannerItemView.this.getContext(), items.get(position));
            }
        });
        this.gridview.setAdapter(gridAdapter);
    }
}

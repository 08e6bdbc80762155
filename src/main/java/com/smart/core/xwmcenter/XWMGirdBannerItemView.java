/*
 * Inflates a given layout holding a RecyclerView and fills it as a four-column grid in one of two
 * ways. attachEntity_xwmhome turns column records into HomeGridItem entries and routes taps by
 * type and style, either to XWMNewsUtil screens or to the help and volunteer activities.
 * attachEntity_xwm shows news-column entries and opens either the news list or the circle
 * activity. Only the (Context, int) constructor inflates and binds gridview, so both attach
 * methods need a view made that way.
 */
package com.smart.core.xwmcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.xwmcenter.XWMNewsInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class XWMGirdBannerItemView extends RelativeLayout {
    @BindView(R.id.recycle_bianming_item)
    RecyclerView gridview;

    /**
     * Only ever appended to by attachEntity_xwmhome and never cleared, so each call adds its rows
     * after those already held.
     */
    private List<HomeGridItem> gridlist = new ArrayList<HomeGridItem>();

    private ProgressDialog mProgressDialog;
    /**
     * The dialog is created on first use and reused after that; it can be cancelled by back but
     * not by touching outside.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Must follow showProgressBar, since the dialog is created only there.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Chains to the three-argument constructor, then inflates the given layout into this view and
     * binds gridview from it.
     */
    public XWMGirdBannerItemView(Context context, int mlayoutResId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(mlayoutResId, this, true);
        ButterKnife.bind(this);
    }

    public XWMGirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMGirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Returns -1 when the text is not an integer: "12" gives 12, while "abc" or null gives -1.
     */
    public int parseInt(String str) {
        int value = -1;

        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException osEx) {
        }

        return value;
    }


    //view 通过4列进行数据绑定
    public void attachEntity_xwmhome(final List<ColInfoList.ColInfo> gridrows) {
        //分类列表
        gridview.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(glm);

        for (int i = 0; i < gridrows.size(); i++) {
            // A null icon becomes an empty string; every entry gets 1 as its first argument.
            gridlist.add(new HomeGridItem(1,gridrows.get(i).getIcon()==null?"":gridrows.get(i).getIcon(),
                    gridrows.get(i).getName(),gridrows.get(i).getType(),gridrows.get(i).getContent(),gridrows.get(i).getId(),gridrows.get(i).getStyle(),gridrows.get(i).getHasbanner()));
        }

        final XWMhomeGirdAdapter gridAdapter = new XWMhomeGirdAdapter(gridview, gridlist);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Type 1 opens a screen only for style 0, 6 or 7; other styles do nothing. Type 2
                // always opens the column-news screen. The value is parsed with parseInt, so
                // non-numeric text passes -1.
                if (gridlist.get(position).getType() == 1){
                    if (gridlist.get(position).getStyle()==0) {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(gridlist.get(position).getValue()),"XWMFragmnetHome"
                                ,gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                    }else if (gridlist.get(position).getStyle()==6) {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(gridlist.get(position).getValue()),"XWMFragment"
                                ,gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                    }else if (gridlist.get(position).getStyle()==7) {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(gridlist.get(position).getValue()),"XWMCountryFragment"
                                ,gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                    }
                }else if (gridlist.get(position).getType() == 2){
                    XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(gridlist.get(position).getValue()),"XWMFragmentColNews"
                            ,gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                }else if (gridlist.get(position).getType() == 3){
                    //3求助O志愿者
                    if (gridlist.get(position).getValue().equals("1")){
                        if (MyApplication.getInstance().getCurrentUser()!=null) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), XWMSpeakActivity.class);
                            getContext().startActivity(intent);
                        }else{
                            ToastHelper.showToastShort("登录后才能发布求助");
                        }
                    }else if (gridlist.get(position).getValue().equals("2")){
                        if (MyApplication.getInstance().getCurrentUser()!=null) {
                            // A user whose group id is 2 gets the already-a-volunteer toast
                            // instead of the sign-up screen.
                            if(MyApplication.getInstance().getCurrentUser().getGroupid() == 2){
                                ToastHelper.showToastShort("你已经是志愿者了");
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), XWMVolunteerActivity.class);
                                getContext().startActivity(intent);
                            }
                        }else{
                            ToastHelper.showToastShort("登录后才能报名");
                        }
                    }
                }

            }

        });
        gridview.setAdapter(gridAdapter);
    }


    //view 通过4列进行数据绑定
    public void attachEntity_xwm(final List<XWMNewsInforList.XWMLmData> lmList) {
        //分类列表
        gridview.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(getContext(),4);
        gridview.setLayoutManager(glm);

        // The adapter reads lmList directly. On tap, type 0 sends lmid as send_int and id as
        // send_int_string to the news list, type 1 sends id as send_int to the circle screen, and
        // other types do nothing.
        XWMCountryGirdAdapter gridAdapter = new XWMCountryGirdAdapter(gridview, lmList);
        gridview.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

                if (lmList.get(position).getType() == 0) {
                    Intent tointent = new Intent();
                    tointent.setClass(getContext(), XWMNewsListActivity.class);
                    tointent.putExtra("send_title", lmList.get(position).getTitle());
                    tointent.putExtra("send_int", lmList.get(position).getLmid());
                    tointent.putExtra("send_int_string", lmList.get(position).getId());
                    getContext().startActivity(tointent);
                } else if (lmList.get(position).getType() == 1) {
                    Intent tointent = new Intent();
                    tointent.setClass(getContext(), Circle2Activity.class);
                    tointent.putExtra("send_title", lmList.get(position).getTitle());
                    tointent.putExtra("send_int", lmList.get(position).getId());
                    getContext().startActivity(tointent);
                }
            }

        });
    }
}

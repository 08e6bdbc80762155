/*
 * A full-screen dialog for picking one column from a list. newInstance stores the list and the id
 * to preselect. When the view exists, processLogic reapplies the selection marks and shows the
 * entries in a wrapping flexbox grid; each tap records the tapped entry's id and highlights it.
 * Collapse resets the choice to -1 and dismisses. Ok reports the chosen id with "ok", or shows a
 * toast if nothing is chosen. Every dismissal reports the current id with "back".
 */
package com.smart.page.daweifabu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class CmsColDialogFragment extends DialogFragment {

    @BindView(R.id.recyclerView_lm)
    RecyclerView recyclerView_lm;
    private CmsColCheckAdapter mlmAdapter;
    private List<Publisher.Lmlist> mLmDatas = new ArrayList<>();
    /**
     * -1 means no column is chosen; ids are compared with ==.
     */
    private int curlmid = -1;
    private DialogDismissListener mOnDismissListener;


    public List<Publisher.Lmlist> getmLmDatas() {
        return mLmDatas;
    }

    /**
     * The list is shared with the adapter, so the selection flags set on it are exactly what the
     * chips show.
     */
    public void setmLmDatas(List<Publisher.Lmlist> mLmDatas) {
        this.mLmDatas = mLmDatas;
    }

    public int getCurlmid() {
        return curlmid;
    }

    /**
     * For entries with ids 5, 7 and 9 and curlmid 7, only the second entry is marked. If no id
     * matches, nothing is marked but curlmid still keeps the value. The list must be set first, as
     * newInstance does.
     */
    public void setCurlmid(int curlmid) {
        this.curlmid = curlmid;
        for (int i = 0; i < mLmDatas.size(); i++) {
            if (mLmDatas.get(i).getId() == curlmid) {
                mLmDatas.get(i).setSelected(true);
            } else {
                mLmDatas.get(i).setSelected(false);

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialogfragment的样式
        //参数一为STYLE_NORMAL,参数二为主题
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() can return null, so the slide animation is set only when a dialog
            // exists.
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        View view = inflater.inflate(R.layout.cmscol_channel, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before processLogic because it uses recyclerView_lm.
        ButterKnife.bind(this, view);
        processLogic();
    }

    public static CmsColDialogFragment newInstance(int lmid, List<Publisher.Lmlist> data) {
        CmsColDialogFragment fragment = new CmsColDialogFragment();
        fragment.setmLmDatas(data);
        fragment.setCurlmid(lmid);

        return fragment;
    }

    private void processLogic() {
        // The marks are reapplied so the chips match curlmid when the view is built, whatever
        // flags the shared list had meanwhile.
        for (int i = 0; i < mLmDatas.size(); i++) {
            if (mLmDatas.get(i).getId() == curlmid) {
                mLmDatas.get(i).setSelected(true);
            } else {
                mLmDatas.get(i).setSelected(false);

            }
        }

        mlmAdapter = new CmsColCheckAdapter(recyclerView_lm, mLmDatas);
        // Chips flow in rows that wrap, with space spread around each row.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());

//设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
//设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
//设置当行的主轴排列方式
        manager.setJustifyContent(JustifyContent.SPACE_AROUND);
//设置项目对齐方式
        manager.setAlignItems(AlignItems.FLEX_START);
//添加布局方式

        recyclerView_lm.setLayoutManager(manager);

        recyclerView_lm.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (holder instanceof CmsColCheckAdapter.ChannelViewHolder) {
                    // The id comes from the tapped position; setCurlmid re-marks every entry, and
                    // notifychange then redraws.
                    setCurlmid(mLmDatas.get(position).getId());
                }
                mlmAdapter.notifychange(position);

            }
        });
    }


    @OnClick({R.id.icon_collapse, R.id.icon_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_collapse:
                // The choice is reset before dismissing, so onDismiss reports -1 with "back".
                curlmid = -1;
                dismiss();
                break;
            case R.id.icon_ok:
                // This branch never calls dismiss(), so the dialog stays open unless the listener
                // closes it.
                if (curlmid == -1) {
                    ToastHelper.showToastShort("请选择栏目");
                } else if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(curlmid, "ok");
                }
                break;
        }
    }

    //对话框消失时监听
    public interface DialogDismissListener {
        /**
         * position receives the column id, not a list index; name is "ok" or "back".
         */
        void onDismiss(int position, String name);
    }

    public void setOnDismissListener(DialogDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on any dismissal, so a dismissal after ok reports again with "back".
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(curlmid, "back");
        }
    }
}

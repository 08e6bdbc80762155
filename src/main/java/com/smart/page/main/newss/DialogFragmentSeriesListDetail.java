package com.smart.page.main.newss;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_2.TvSeriesBean;
import com.smart.core.recyclerviewbase.adapter.RecycleViewDivider;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.heishui.R;

import java.util.List;

public class DialogFragmentSeriesListDetail extends DialogFragment {
    public ImageView icon_close;
    public Dialog dialog;
    /**
     * title, title_sub and list are plain fields set only by the three-argument constructor. The
     * no-argument constructor leaves list null, which the adapter shows as zero rows.
     */
    public String title = "";
    public String title_sub = "";
    public int curr_id = 0;
    public List<TvSeriesBean> list;

    /**
     * curr_id is copied to the adapter only in onCreateDialog, so it affects the highlight only if
     * set before the dialog is created.
     */
    public void setCurr_id(int curr_id) {
        this.curr_id = curr_id;
    }

    public DialogFragmentSeriesListDetail() {
    }

    public DialogFragmentSeriesListDetail(String title, String title_sub, List<TvSeriesBean> list) {
        this.title = title;
        this.title_sub = title_sub;
        this.list = list;
    }

    public DialogFragmentAdapterSeriesListDetail mAdapter;
    public RecyclerView mRecyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);// 创建自定义样式dialog

        // The window feature is requested before setContentView, as Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.vision_dialog_fragment_series_list_detail, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        //获得Dialog的Window

        Window window = dialog.getWindow();
        //获得Window的布局对象
        WindowManager.LayoutParams params = window.getAttributes();
        // 让定义好的Dialog显示在底部
        params.gravity = Gravity.BOTTOM;
        //给上述布局对象设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将这些属性设置给Window窗口对象
        window.setAttributes(params);
        //给Window设置Flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The close icon dismisses the whole fragment, not only the Dialog.
        icon_close = (ImageView) view.findViewById(R.id.iv_close_fragment);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragmentSeriesListDetail.this.dismiss();
            }
        });

        TextView text_series_title = (TextView) view.findViewById(R.id.series_title);//标题
        text_series_title.setText(title);
        TextView series_title_sub = (TextView) view.findViewById(R.id.series_title_sub);//标题副标题
        series_title_sub.setText(title_sub);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_reply);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, 0));
        // The adapter takes the RecyclerView itself. curr_id is passed in before set_list, so the
        // first bind already uses the highlight.
        mAdapter = new DialogFragmentAdapterSeriesListDetail(mRecyclerView);
        mAdapter.setCurr_id(curr_id);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {//子级
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The receiver gets only the zero-based row index into list, not the TvSeriesBean.
                if (intentStart != null) {
                    intentStart.index(position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.set_list(list);

        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Null unless setIntentFace is called; until then, row taps are ignored.
     */
    public SeriesItemInterface intentStart;

    public void setIntentFace(SeriesItemInterface listenerMark) {
        this.intentStart = listenerMark;
    }

    /**
     * Callback that receives the zero-based position of the tapped episode.
     */
    public interface SeriesItemInterface {
        void index(int index);
    }
}

/*
 * Shows a bottom-anchored wheel picker over a caller-supplied list of strings and reports the
 * chosen entry. The caller builds it with newInstance, which stores the list and a Select1Listener
 * in fields. onCreateDialog then builds the window, fills the wheel from that list and wires the
 * two buttons. Confirm passes the selected text and its index to the listener before closing,
 * while cancel and a tap outside close without a callback.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class XWMDialog1Fragment  extends DialogFragment {

    private Dialog dialog;
    private WheelListView wheelListView;
    private TextView url_cancel;
    private TextView url_ok;
    /**
     * setList replaces this reference. It starts empty, so the size check in onCreateDialog works
     * when no list was supplied.
     */
    private List<String> list = new ArrayList<>();
    /**
     * May stay null; the confirm button then only closes the dialog.
     */
    public Select1Listener mSelectListener;
    public List<String> getList() {
        return list;
    }
    public void setList(List<String> list) {
        this.list = list;
    }
    public Select1Listener getmSelectListener() {
        return mSelectListener;
    }
    public void setmSelectListener(Select1Listener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Receives the chosen text and its zero-based position in the list, e.g. index 2 for the third
     * entry.
     */
    public interface Select1Listener{
       public void Select(String strid,int index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the picker has lost the caller's list and listener, so it
        // closes; the user opens it again from the form.
        if (savedInstanceState != null && mSelectListener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built on each call and kept in a field. The layout is inflated without a
        // parent because the Dialog itself hosts it.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去dialog中间黑色的分割线
        View view = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);//加载Dialog布局文件
        dialog.setContentView(view);//让对话框加载自定义的布局文件view
        dialog.setCanceledOnTouchOutside(true);//设置Dialog缺省的取消事件，即点击空白处可以取消dialog
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);//设置动画
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity BOTTOM plus a width equal to the screen width make the picker a full-width sheet
        // along the bottom edge, and FLAG_DIM_BEHIND darkens the activity behind it.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width= DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wheelListView=view.findViewById(R.id.wheelview_single);
        // An empty list skips setItems, so the wheel shows no entries. A non-empty list starts
        // with its first item, index 0, selected.
        if(list.size()>0){
            wheelListView.setItems(list, 0);
        }
        // The selected-text colour is the same blue as the divider lines below, written as ARGB
        // with full opacity.
        wheelListView.setSelectedTextColor(0xFF2153D4);
        LineConfig lineConfig=new LineConfig();
        lineConfig.setColor(Color.parseColor("#2153d4"));//线颜色
        lineConfig.setAlpha(100);//线透明度
        lineConfig.setThick(ConvertUtils.toPx(getContext(), 1));//线粗
        lineConfig.setShadowVisible(false);
        wheelListView.setLineConfig(lineConfig);
        //监听选中项变化
        wheelListView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {

            }
        });
        url_cancel=view.findViewById(R.id.url_cancel);
        url_ok=view.findViewById(R.id.url_ok);
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel's selection at the moment of the tap, so scrolling the wheel
                // without confirming reports nothing to the listener.
                if(mSelectListener!=null) {
                    mSelectListener.Select(wheelListView.getSelectedItem(),wheelListView.getSelectedIndex());
                }
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    // 创建一个外部设置数据，捕获返回数据的函数
    public static XWMDialog1Fragment newInstance(List<String> list,Select1Listener mSelectListener1) {
        // The list and listener go into instance fields rather than the arguments bundle, which is
        // why onCreate closes a system-recreated copy.
        XWMDialog1Fragment   f = new XWMDialog1Fragment();
        f.setList(list);
        f.setmSelectListener(mSelectListener1);
        return f;
    }
}

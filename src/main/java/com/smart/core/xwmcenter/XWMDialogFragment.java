/*
 * Shows the same bottom-anchored wheel picker as the list-based variant, but fills it from a
 * string-array resource and reports only the chosen text. newInstance records the resource id and
 * a SelectListener in fields. onCreateDialog resolves the array through getResources, hands it to
 * the wheel with the first entry selected, and wires the buttons. Confirm calls the listener, if
 * one is set, with the selected string and closes; cancel or a tap outside only closes.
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
import java.util.Arrays;
import java.util.List;

public class XWMDialogFragment extends DialogFragment {


    private Dialog dialog;
    private WheelListView wheelListView;
    private TextView url_cancel;
    private TextView url_ok;
   /**
    * Overwritten in onCreateDialog with the resolved array, so its initial empty value is never
    * shown.
    */
   private List<String> list = new ArrayList<>();
    public SelectListener mSelectListener;
    public int getResid() {
        return resid;
    }
    public void setResid(int resid) {
        this.resid = resid;
    }
    /**
     * Must name a string-array resource. It has no default, and an id of 0 makes getStringArray
     * throw Resources.NotFoundException when the dialog is built.
     */
    private int resid;
    public SelectListener getmSelectListener() {
        return mSelectListener;
    }
    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public interface  SelectListener{
       /**
        * Gets only the selected text; a caller that needs the position has to match the text back
        * against the same array.
        */
       public void Select(String strid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the picker has lost resid and the caller's listener, so it
        // closes before getStringArray runs; the user opens it again from the form.
        if (savedInstanceState != null && mSelectListener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去dialog中间黑色的分割线
        View view = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);//加载Dialog布局文件
        dialog.setContentView(view);//让对话框加载自定义的布局文件view
        dialog.setCanceledOnTouchOutside(true);//设置Dialog缺省的取消事件，即点击空白处可以取消dialog
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);//设置动画
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // The full screen width combined with bottom gravity stretches the sheet edge to edge
        // along the bottom of the screen.
        layoutParams.width= DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wheelListView=view.findViewById(R.id.wheelview_single);
        // Arrays.asList wraps the resource array in a fixed-size list. For an array holding a, b
        // and c, the wheel opens on a and reports b once it is moved to index 1.
        list= Arrays.asList(getResources().getStringArray(resid));
        // Called with no size check, so an empty array gives the wheel no entries.
        wheelListView.setItems(list, 0);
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
                // A null listener is allowed; the tap then just closes the dialog.
                if(mSelectListener!=null) {
                    mSelectListener.Select(wheelListView.getSelectedItem());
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
    public static XWMDialogFragment newInstance(int resid,SelectListener listener) {
        // resid and the listener are kept in fields, not the arguments bundle, so they exist only
        // on this instance.
        XWMDialogFragment  f = new XWMDialogFragment();
        f.setResid(resid);
        f.setmSelectListener(listener);
        return f;
    }
}

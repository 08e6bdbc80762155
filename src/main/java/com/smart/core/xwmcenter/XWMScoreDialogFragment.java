/*
 * Shows a bottom-anchored dialog where the user picks a star rating and types text, then hands
 * both to a caller-supplied listener when OK is tapped. newInstance stores the listener.
 * onCreateDialog builds the window, wires the views and keeps the latest rating in a field. The OK
 * handler reads that field together with the text box. Cancel and a touch outside close the
 * dialog, but OK does not close it.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

public class XWMScoreDialogFragment extends DialogFragment {
    private EditText mEditText;
    private RatingBar mRatingBar;
    private TextView url_cancel, url_ok;
    /**
     * Rating passed to the listener if the user never moves the rating bar; afterwards it holds
     * the last value the bar reported.
     */
    private int score=2;

    private Dialog dialog;

    public SelectListener mSelectListener;

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        // 去掉Dialog标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwm_score_dialog_layout, null);
        dialog.setContentView(view);
        // 点击dialog外部可取消
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // 从底部弹出效果
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        setAttributes(window);
        url_cancel = view.findViewById(R.id.url_cancel);
        url_ok = view.findViewById(R.id.url_ok);
        mEditText = view.findViewById(R.id.et_score);
        mRatingBar = view.findViewById(R.id.ratingbar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops any fraction, so a report of 3.5 stars stores 3.
                score=(int)RatingCount;
            }
        });
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes OK do nothing; otherwise the text is passed as typed,
                // possibly empty, with the current score.
                if (mSelectListener != null)
                    mSelectListener.Select(mEditText.getText().toString(),score);
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public interface SelectListener {
        void Select( String input,int xing);
    }

    /**
     * Sets the listener before the fragment is shown; the listener is kept only in a field, not in
     * the fragment arguments.
     */
    public static XWMScoreDialogFragment newInstance(SelectListener mSelectListener) {
        XWMScoreDialogFragment dialogFragment = new XWMScoreDialogFragment();
        dialogFragment.setmSelectListener(mSelectListener);
        return dialogFragment;
    }

    /**
     * 对 Window 显示位置以及大小的属性的设置.
     *
     * @param window
     */
    private void setAttributes(Window window) {
        // Anchors the window to the bottom, sets its width to what DisplayUtil reports for the
        // screen, and dims the activity behind it.
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;//设置在底部显示
        attr.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(attr);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  //设置黑暗度
    }
}

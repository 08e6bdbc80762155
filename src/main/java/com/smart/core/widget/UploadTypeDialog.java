/*
 * Shows a full-width dialog at the bottom of the screen that offers video or image upload and
 * reports the choice through ClickListener, as 2 for video and 1 for image, before dismissing
 * itself. onCreateDialog builds the window and sets which options are visible from isShowImg, and
 * onClick maps the tapped row to its code. Tapping the dialog's root view outside the two rows
 * also dismisses it without a callback.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.heishui.R;

public class UploadTypeDialog extends DialogFragment implements View.OnClickListener{

    private View rl_video;
    public ClickListener sendListener;
    private Dialog dialog;
    private View rl_image;
    private View center_white;
    private boolean isShowImg=true;

    /**
     * Leaves sendListener null and isShowImg true, so the image row is shown and a tap only
     * dismisses.
     */
    public UploadTypeDialog(){

    }
    @SuppressLint("ValidFragment")
    public UploadTypeDialog(ClickListener clickListener,boolean isShowImg){
        this.sendListener = clickListener;
        this.isShowImg=isShowImg;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Upload_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View addDialogView = View.inflate(getActivity(), R.layout.dialog_upload, null);
        dialog.setContentView(addDialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f; // 透明度
        // FLAG_DIM_BEHIND is added below, but with a dim amount of 0 the content behind is not
        // darkened.
        lp.dimAmount = 0.0f; // 黑暗度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rl_video = addDialogView.findViewById(R.id.rl_video);
        rl_image = addDialogView.findViewById(R.id.rl_image);
        center_white = addDialogView.findViewById(R.id.center_white);
        rl_video.setOnClickListener(this);
        rl_image.setOnClickListener(this);
        // When false, the image row and the separator beside it are both hidden, leaving only the
        // video option.
        if (!isShowImg){
            rl_image.setVisibility(View.GONE);
            center_white.setVisibility(View.GONE);
        }else {
            rl_image.setVisibility(View.VISIBLE);
            center_white.setVisibility(View.VISIBLE);
        }
        // Taps on the two rows are consumed by their own listeners, so only taps elsewhere on the
        // root view reach this one.
        addDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);
            }

        });

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each option dismisses even when no listener is set, so the dialog always closes after a
        // choice.
        switch (v.getId()){
            case R.id.rl_video:
                if (sendListener != null){
                    sendListener.ClickType(2);
                }
                dismiss();
                break;
            case R.id.rl_image:
                if (sendListener != null){
                    sendListener.ClickType(1);
                }

                dismiss();
                break;
        }
    }

    public interface ClickListener{
        /**
         * Receives 1 for the image option and 2 for the video option.
         */
        void ClickType(int type);
    }
}

/*
 * Bottom-anchored comment dialog with a text box, a send button and a picture grid. Typing enables
 * or disables send. On send, the trimmed text and the grid's picture paths go to SendListener, and
 * the dialog closes. Pictures come from the Boxing picker, which is started for the request code
 * PIC_SELECT_RESULT and preloaded with imgs. The picker's result returns through onActivityResult,
 * which rebuilds both imgs and add_multi. imgs and the add_multi items stay in the same order,
 * because deleting and previewing both index into them by position.
 */
package com.smart.page.mzb;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.eltalor.permission.PermissionCan;
import com.eltalor.view.mult.MultiPictureView;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentDialogMzb extends DialogFragment implements TextWatcher, View.OnClickListener {
    /**
     * Request code passed to the picker and checked again in onActivityResult to recognise its
     * result.
     */
    public static final int PIC_SELECT_RESULT = 2;

    private Dialog dialog;
    private EditText et_content;
    private TextView tv_send;
    private String hintText;

    public CommentDialogMzb() {
    }

    public CommentDialogMzb(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    public SendListener sendListener;
    MultiPictureView add_multi;
    /**
     * The current picture selection, kept index-aligned with the items in add_multi. It is also
     * handed to the picker so the picker opens with these items already selected.
     */
    public ArrayList<BaseMedia> imgs = new ArrayList<BaseMedia>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (e.g. on rotation) through the empty constructor, it has no
        // sendListener and would drop the comment, so it closes.
        if (sendListener == null) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and all its views are built here in code. Everything that touches et_content,
        // tv_send or add_multi therefore depends on this method having run first.
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_comment_mzb, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width makes the dialog span the full screen width at
        // the bottom. dimAmount 0 means the FLAG_DIM_BEHIND set below does not darken the content
        // behind it.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        et_content = (EditText) view.findViewById(com.smart.page.R.id.dialog_comment_content);
        et_content.setHint(hintText);
        tv_send = (TextView) view.findViewById(com.smart.page.R.id.dialog_comment_send);
        // The fragment itself is both the text watcher and the click handler, which is why
        // afterTextChanged and onClick drive the send button's state.
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        // Focus is requested at build time so the text field is the active input when the dialog
        // appears.
        et_content.requestFocus();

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

        // add_multi must be assigned before initMultiListView, because that method registers all
        // of its callbacks on this view.
        add_multi = (MultiPictureView) view.findViewById(R.id.public_add_multi);
        initMultiListView();
        return dialog;
    }

    /**
     * Throws if called before onCreateDialog has created et_content. The empty text then fires
     * afterTextChanged, which disables send.
     */
    public void cleanText() {
        et_content.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check uses the raw length, so whitespace-only text such as "   " still enables send.
        // checkContent trims the text and rejects that case with a toast.
        if (s.length() > 0) {
            tv_send.setEnabled(true);
            tv_send.setTextColor(Color.parseColor("#0e7eda"));
        } else {
            tv_send.setEnabled(false);
            tv_send.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_send registers this listener, so any other id is ignored.
        if (v.getId() == com.smart.page.R.id.dialog_comment_send) {
            checkContent();
        }
    }

    private void checkContent() {
        // Example: "  hi " is sent as "hi". If nothing is left after trimming, the method returns
        // early and the dialog stays open.
        String str = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastHelper.showToastShort("评论内容不能为空");
            return;
        } else {
            // The urls sent come from add_multi, not from imgs. Nothing is sent when sendListener
            // is not set.
            if (sendListener != null) {
                sendListener.sendComment(str, add_multi.getList());
            }
        }
        dismiss();
    }

    public interface SendListener {
        public void sendComment(String content, List<String> urlList);
    }

    private void initMultiListView() {
        // Each tap on the add tile first checks the permission. If the check does not pass, this
        // tap opens nothing. The picker is started from the fragment so that its result comes back
        // to this fragment's onActivityResult.
        add_multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View view) {
                //权限
                if (PermissionCan.getInstance().requestPermissionPass(PermissionCan.REQUEST_CODE_CW)) {
                    BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif();
                    Boxing.of(multiImgConfig).withIntent(getActivity(), BoxingActivity.class, imgs).start(CommentDialogMzb.this, PIC_SELECT_RESULT);
                }
            }
        });
        add_multi.setClickable(false);
        add_multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View view, int currentItem) {
                // The same index is removed from both the view and imgs, which keeps them aligned.
                // Example: deleting item 1 of [a, b, c] leaves [a, c] in both.
                add_multi.removeItem(currentItem, true);
                imgs.remove(currentItem);
            }
        });

        add_multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int currentItem, ArrayList<String> list) {
                // The preview list is built from the paths in imgs rather than from the list
                // passed to the callback. The tapped index therefore points into imgs.
                List<String> mPics = new ArrayList<String>();
                for (int i = 0; i < imgs.size(); i++) {
                    mPics.add(imgs.get(i).getPath());
                }
                ScanPictureActivity.startActivity(getActivity(), mPics, currentItem);
            }
        });
    }

    /**
     * Null paths are skipped. Any other path is appended to the grid without touching imgs.
     */
    public void addMult(String filePath) {
        if (filePath == null) {
            return;
        }
        add_multi.addItem(filePath);
    }

    /**
     * Appends to the grid without clearing it first. Null entries are skipped, but a null list
     * itself throws.
     */
    public void setMultList(List<BaseMedia> data) {
        for (BaseMedia bean : data) {
            if (bean == null) {
                continue;
            }
            addMult(bean.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves both the current selection and the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {//图片选择
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // The picker returns the full selection, so imgs and the view are replaced, not
                // appended to.
                add_multi.setList(null);
                imgs.clear();
                imgs.addAll(medias);
                setMultList(imgs);
            }

        }
    }
}

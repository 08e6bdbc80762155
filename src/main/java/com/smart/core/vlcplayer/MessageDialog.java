/*
 * Shows a message box with a title and one OK button. onCreate writes the title and message stored
 * by the constructor and routes the button to an internal listener. That listener calls the
 * caller's OK listener and then closes the dialog. SetMessage changes the text later.
 */
package com.smart.core.vlcplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.heishui.R;

public class MessageDialog extends Dialog {

    private String title;
    private String message;
    private TextView txtTitle;
    private TextView txtMessage;
    private Button btnOk;
    private View.OnClickListener onOkClickListener;

    public MessageDialog(Context context, String title, String message, View.OnClickListener onOkClickListener) {
        // Title and message are only stored here; they reach the views in onCreate.
        super(context, R.style.popup_dialog_style);
        this.title = title;
        this.message = message;
        this.onOkClickListener = onOkClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_message_box);

        txtTitle = (TextView)findViewById(R.id.txt_title);
        txtTitle.setText(title);

        txtMessage = (TextView)findViewById(R.id.text_message);
        txtMessage.setText(message);

        btnOk = (Button)findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(onClickListener);

        // Touches outside do not close the dialog, while cancelable keeps the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public void SetMessage(String message){
        this.message = message;
        // txtMessage is assigned only in onCreate, so this call relies on the dialog having been
        // created.
        txtMessage.setText(message);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The caller's listener is optional and runs only for the btn_ok id; the dialog closes
            // after any click routed here.
            if (view.getId() == R.id.btn_ok) {
                if (onOkClickListener != null)
                    onOkClickListener.onClick(view);
            }
            CloseDialog();
        }
    };

    private void CloseDialog() {
        this.dismiss();
    }
}

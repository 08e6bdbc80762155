/*
 * Consent dialog fragment that builds a titleless Dialog from a layout, fills its text view with a
 * message naming the app, and marks two ranges that open ProtocolDialog with argument 1 or 0. The
 * window is centred, dimmed behind and sized to 85% of screen width by 500 dp. Either button
 * dismisses the dialog and reports to the listener, 0 from the no button and 1 from make_sure.
 */
package com.smart.page.main;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eltalor.tools.$;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.ProtocolDialog;
import com.smart.heishui.R;

import general.smart.common.utils.Utils;

public class SecretDialog extends DialogFragment  {

    private TextView mTextView;
    private Dialog dialog;
    private ImageView iv_close;
    private TextView tvNo;
    private TextView makeSure;
    /**
     * Must be set before a button is tapped, because both handlers call it without a null check.
     */
    private OnCallBackListener onCallBackListener;




    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        // requestWindowFeature has to run before setContentView; Android throws once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view= View.inflate(getActivity(), R.layout.dialog_secret_layout, null);
        dialog.setContentView(view);
        // Taps outside the dialog do not close it, so a choice has to come from the buttons.
        dialog.setCanceledOnTouchOutside(false);
        mTextView = (TextView) view.findViewById(com.smart.page.R.id.text);
        tvNo = (TextView) view.findViewById(R.id.no);
        makeSure = (TextView) view.findViewById(R.id.make_sure);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then reports, so the listener runs with the dialog already
                // closing.
                dialog.dismiss();
                onCallBackListener.onCallBackListener(0);
            }
        });
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onCallBackListener.onCallBackListener(1);
            }
        });
        String name = String.format("    感谢您使用%1$s。\n", $.sAppContext.getResources().getString(com.smart.page.R.string.app_name));
          String  text = name +   "    当您使用本APP前，请仔细阅读《用户服务协议》和《隐私政策》，为给您提供更优质的服务，APP需要向您申请以下权限：网络连接、存储、设备信息、传感器。如需使用消息推送新闻爆料，还需授权访问相机麦克风、位置权限、应用安装列表、MAC信息等。如您不同意我们收集上述信息或不同意调用相关权限和功能，请点拒绝停止使用本软件，点击“同意”即表示您已认真阅读理解并同意《用户服务协议》和《隐私政策》开始使用我们的产品及服务。";
        // Each range gets both a colour span and a clickable span; the visible colour comes from
        // the colour span, since the click spans do not apply the link colour.
        SpannableString styledText= new SpannableString(text);
        // Offsets count chars of text, including the leading spaces and the app name. Changing the
        // name, the prefix or the wording shifts what 34..42 and 43..49 cover.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),34,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),43,49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span flags only govern text inserted at span edges; a SpannableString's text is fixed,
        // so EXCLUSIVE or INCLUSIVE makes no difference here.
        styledText.setSpan(new MyClickableSpan(),34,42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置不同文字点击效果
        styledText.setSpan(new MyClickableSpan2(),43,49, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
        mTextView.setText(styledText);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen gives 918 px, with the cast dropping any fraction.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        lp.height = Utils.dp2px(500f, getResources());
        // The 0.2 dim amount only takes effect together with FLAG_DIM_BEHIND, which is added
        // below.
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows, with
        // no default window frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public interface  OnCallBackListener{
         /**
          * type is 0 or 1, and only the two buttons produce it.
          */
         void  onCallBackListener(int type);
      }


    // 设置点击文字其效果
     class MyClickableSpan extends ClickableSpan {

        public MyClickableSpan() {

        }

        /**
         * Overrides without calling super, so ClickableSpan's default link colour and underline
         * are never applied; the text keeps the colour set by the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);// 设置是否有下划线
        }

        /**
         * Each tap creates and shows a new ProtocolDialog with data 1, using the enclosing
         * SecretDialog's fragment manager because this inner class is not static; repeated taps
         * add more instances under the same tag.
         */
        @Override
        public void onClick(View widget) {//实现点击事件
            ProtocolDialog dialog=   new ProtocolDialog();
            Bundle b=new Bundle();
            b.putSerializable("data",1);
            dialog.setArguments(b);
            dialog.show(getFragmentManager(), "ProtocolDialog");
        }

    }
    /**
     * Same as MyClickableSpan but bound to the second range, passing data 0 to ProtocolDialog.
     */
    class MyClickableSpan2 extends ClickableSpan {

        public MyClickableSpan2() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);// 设置是否有下划线
        }

        @Override
        public void onClick(View widget) {//实现点击事件
            ProtocolDialog dialog=   new ProtocolDialog();
            Bundle b=new Bundle();
            b.putSerializable("data",0);
            dialog.setArguments(b);
            dialog.show(getFragmentManager(), "ProtocolDialog");
        }

    }


}

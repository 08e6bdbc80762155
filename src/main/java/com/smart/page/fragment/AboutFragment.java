/*
 * Shows the app version and one line holding two tappable agreement links. finishCreateView writes
 * the version from MyApplication into info, then inittv builds a single SpannableString for
 * serect. Each half of that string opens a ProtocolDialog with a different "data" argument: 1 for
 * the user service agreement and 0 for the privacy policy.
 */
package com.smart.page.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.ProtocolDialog;
import com.smart.page.R;
import com.smart.page.base.MyApplication;

/**
 *@Description:关于我们
 */
public class AboutFragment extends RxLazyFragment {
    @BindView(R.id.info)
    TextView info;

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_about_layout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        info.setText("版本信息: V" + MyApplication.getInstance().getVersionName());
        inittv();
    }

    @BindView(com.smart.heishui.R.id.serect)
    TextView serect;

    private void inittv() {
        String protocol_user = "《用户服务协议》";
        String protocol_privacy = "《隐私政策》";

        // The text is 8 chars of user agreement title, 1 separator and 6 chars of privacy title,
        // so 15 chars in all.
        SpannableString ss = new SpannableString(protocol_user+ "、" +protocol_privacy);
        // Blue covers the whole text, separator included. The spans below do not set a colour, so
        // this is the colour the links show.
        ss.setSpan (new ForegroundColorSpan (Color.parseColor("#0099EE")),0,ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new MyClickableSpan();
        // The first link covers [0, 8), which is only the user agreement title.
        ss.setSpan(clickableSpan, 0, protocol_user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new MyClickableSpan2();
        // Starting at 8 + 1 = 9 skips the 、 separator, so the second link covers [9, 15) and a tap
        // on the separator opens nothing.
        ss.setSpan(clickableSpan2, protocol_user.length() + 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        serect.setMovementMethod(LinkMovementMethod.getInstance());
        serect.setText(ss);
    }

    //可以在内部类中的updateDrawState()方法中设置文本颜色以及下划线
    class MyClickableSpan extends ClickableSpan {
        /**
         * Not calling super skips ClickableSpan's default link colour and underline; the underline
         * is turned off explicitly here.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",1); //用户服务协议
            protocolDialog.setArguments( bundle);
            protocolDialog.show(getFragmentManager(),"ProtocolDialog");

        }
    }
    class MyClickableSpan2 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            // Value 0 selects the privacy policy, as opposed to 1 in MyClickableSpan.
            bundle.putSerializable("data",0);
            protocolDialog.setArguments( bundle);
            protocolDialog.show(getFragmentManager(),"ProtocolDialog");
        }
    }

    /**
     * There is nothing to fetch, since all text on this page is local.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }
}

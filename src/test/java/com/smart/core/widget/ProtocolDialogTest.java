package com.smart.core.widget;

import static com.smart.core.CoreTestSupport.server;
import static com.smart.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.smart.page.base.MyApplication;
import com.smart.page.main.ShadowMyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 登录/关于页点"用户服务协议""隐私政策": 弹框显示服务器给的对应文本. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class ProtocolDialogTest {

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static String shown(FragmentActivity host, int data) throws Exception {
        ProtocolDialog dialog = new ProtocolDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager(), "ProtocolDialog");
        host.getSupportFragmentManager().executePendingTransactions();
        final WebView web = findWebView(dialog.getDialog().getWindow().getDecorView());
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        dialog.dismiss();
        return html;
    }

    @BeforeClass
    public static void pointAppAtServer() {
        server();
    }

    @Test
    public void showsTheAgreementOrThePrivacyPolicyFromTheServer() throws Exception {
        // 应用启动时取 token; 再取一次, 确保用的是本测试的服务器
        MyApplication.getInstance().loadData();
        assertTrue(waitFor(() -> MyApplication.getInstance().getApitoken().length() > 0, 10000));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String agreement = shown(host, 1);
        assertTrue(agreement, agreement.contains("<p>用户协议</p>"));
        String privacy = shown(host, 0);
        assertTrue(privacy, privacy.contains("<p>隐私政策</p>"));
    }
}

/*
 * Shows either the user service agreement or the privacy policy. onCreateDialog builds a title, a
 * WebView and a dismiss button in code, then requests the matching text from the server and loads
 * it as HTML into the WebView. The request runs on the io scheduler and delivers on the main
 * thread. Its Disposable is kept in a field so onDestroy can cancel a request still in flight.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.HtmlBaseURL;
import com.smart.core.tools.StringUtil;
import com.smart.page.base.MyApplication;

import java.util.HashMap;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 协议弹框: 参数 "data" 为 1 显示用户服务协议 (user/getuseragreement), 为 0 显示隐私政策 (user/getuserprivacy).
 */
public class ProtocolDialog extends DialogFragment {

    private Disposable disposable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only an Integer 1 under "data" selects the agreement. Missing arguments, a missing key,
        // or any other value such as the string "1" fall back to the privacy policy.
        boolean agreement = getArguments() != null && Integer.valueOf(1).equals(getArguments().getSerializable("data"));
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * d);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(requireContext());
        title.setText(agreement ? "用户服务协议" : "隐私政策");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        final WebView content = new WebView(requireContext());
        // The WebView height is fixed at 55% of the screen height, for example 1100px on a 2000px
        // screen, and long documents scroll inside it.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.55f)));

        TextView ok = new TextView(requireContext());
        ok.setText("我知道了");
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.parseColor("#E53935"));
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // The window width is set to 85% of the screen width, for example 918px on a 1080px
            // screen. getWindow can return null, hence the guard.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Each request carries a fresh uuid and the current time string. The same two values go
        // both into the hashed apitoken and into the map, so each is read once and reused.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        // The endpoint follows the same flag as the title, so the heading and the loaded text
        // always match.
        Observable<Agreement> call = agreement ? RetrofitHelper.LoginAPI().getuseragreement(map)
                : RetrofitHelper.LoginAPI().getuserprivacy(map);
        disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Agreement>() {
                    @Override
                    public void accept(Agreement result) {
                        // Shows "暂无内容" unless status is 1 and data is non-null. Either text passes
                        // through HtmlBaseURL.initPart before loading.
                        String html = result != null && result.getStatus() == 1 && result.getData() != null
                                ? result.getData() : "暂无内容";
                        content.loadDataWithBaseURL(null, HtmlBaseURL.initPart(html), "text/html", "UTF-8", null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a network or parsing error the WebView shows a fixed failure message
                        // instead.
                        content.loadDataWithBaseURL(null, HtmlBaseURL.initPart("加载失败"), "text/html", "UTF-8", null);
                    }
                });
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Disposing stops the callbacks from touching the WebView after the fragment is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Fills the four view fields of RelateDetailActivity from its layout and nulls them again on
 * unbind. Three ids come from the imported R; back comes from com.smart.page.R. Each lookup throws
 * if an id is missing or has the wrong type. unbind throws if it is called a second time.
 */
package com.smart.page.tuwenlive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.X5WebView;
import com.smart.heishui.R;

public class RelateDetailActivity_ViewBinding implements Unbinder {
    private RelateDetailActivity target;

    public RelateDetailActivity_ViewBinding(RelateDetailActivity target) {
        // The decor view is the search root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public RelateDetailActivity_ViewBinding(RelateDetailActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mWebView'", X5WebView.class);
        target.des_title = Utils.findRequiredViewAsType(source, R.id.des_title, "field 'des_title'", TextView.class);
        target.des_time = Utils.findRequiredViewAsType(source, R.id.des_time, "field 'des_time'", TextView.class);
        target.back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back'");
    }

    @Override
    public void unbind() {
        RelateDetailActivity target = this.target;
        // After the first unbind, target is null and any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.des_title = null;
        target.des_time = null;
        target.back = null;
    }
}

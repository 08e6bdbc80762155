/*
 * Looks up the dialog's name text, account-id text and image views in the inflated layout and
 * assigns them to its fields, failing if any id is missing or has the wrong type; unbind nulls
 * them again.
 */
package com.smart.page.newleft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class WXQrcodeDialog_ViewBinding implements Unbinder {
    private WXQrcodeDialog target;

    public WXQrcodeDialog_ViewBinding(WXQrcodeDialog target, View source) {
        this.target = target;

        target.qrcode_name = Utils.findRequiredViewAsType(source, R.id.qrcode_name, "field 'qrcode_name'", TextView.class);
        target.qrcode_wxname = Utils.findRequiredViewAsType(source, R.id.qrcode_wxname, "field 'qrcode_wxname'", TextView.class);
        target.qrcode_wximg = Utils.findRequiredViewAsType(source, R.id.qrcode_wximg, "field 'qrcode_wximg'", ImageView.class);
    }

    @Override
    public void unbind() {
        WXQrcodeDialog target = this.target;
        // Clearing target below makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcode_name = null;
        target.qrcode_wxname = null;
        target.qrcode_wximg = null;
    }
}

/*
 * Connects HelpInfoActivity's @BindView fields to views found by id in a source view, and clears
 * them again on unbind. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType,
 * passing the field name as text for error messages. unbind nulls every field so the activity
 * keeps no view references after teardown.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.SmartGridView;
import com.smart.page.R;

/**
 * Holds the activity only while bound; unbind sets it to null, and that null also marks the
 * bindings as cleared.
 */
public class HelpInfoActivity_ViewBinding implements Unbinder {
    private HelpInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity layout.
     */
    public HelpInfoActivity_ViewBinding(HelpInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every field is filled in this one constructor; the activity's click handlers and rendering
     * later depend on all of these fields being non-null.
     */
    public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.headimage = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_headimage, "field 'headimage'", ImageView.class);
        target.myhelp_follow = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_follow, "field 'myhelp_follow'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_nickname, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_posttime, "field 'time'", TextView.class);
        target.myhelp_finishs = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_finishs, "field 'myhelp_finishs'", TextView.class);
        target.myhelp_follows = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_follows, "field 'myhelp_follows'", TextView.class);
        target.myhelp_finish = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_finish, "field 'myhelp_finish'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_text_content, "field 'content'", TextView.class);
        target.myhelp_gridviwe = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_gridviwe, "field 'myhelp_gridviwe'", SmartGridView.class);
        target.rl_video = Utils.findRequiredView(source, com.smart.heishui.R.id.rl_video, "field 'rl_video'");
        target.vod_bg = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.homepage_sub_item_img, "field 'vod_bg'", ImageView.class);
        target.myhelp_reply = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_reply, "field 'myhelp_reply'", TextView.class);
        target.myhelp_replytime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_replytime, "field 'myhelp_replytime'", TextView.class);
        target.myhelp_text_classname = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_text_classname, "field 'myhelp_text_classname'", TextView.class);
        target.myhelp_oneimg = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_oneimg, "field 'myhelp_oneimg'", ImageView.class);
        target.myhelp_replyview = Utils.findRequiredView(source, com.smart.heishui.R.id.myhelp_replyview, "field 'myhelp_replyview'");
    }

    @Override
    public void unbind() {
        HelpInfoActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, using the local copy, so the binding
        // keeps no reference to the activity.
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.headimage = null;
        target.myhelp_follow = null;
        target.title = null;
        target.time = null;
        target.myhelp_finishs = null;
        target.myhelp_follows = null;
        target.myhelp_finish = null;
        target.content = null;
        target.myhelp_gridviwe = null;
        target.rl_video = null;
        target.vod_bg = null;
        target.myhelp_reply = null;
        target.myhelp_replytime = null;
        target.myhelp_text_classname = null;
        target.myhelp_oneimg = null;
        target.myhelp_replyview = null;
    }
}

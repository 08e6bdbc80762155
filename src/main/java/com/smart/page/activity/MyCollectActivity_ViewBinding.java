/*
 * Connects a MyCollectActivity to its layout. The constructor looks up the view pager, the tab
 * layout, the back view and the edit text by id, and stores them in the activity's fields. unbind
 * clears those fields again, and it can succeed only once per instance.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
    private MyCollectActivity target;

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", CommonTabLayout.class);
        // The back id comes from the com.smart.page R class rather than the app module's R, and it
        // is stored as a plain View with no cast.
        target.back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back'");
        target.collect_edit = Utils.findRequiredViewAsType(source, R.id.collect_edit, "field 'collect_edit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCollectActivity target = this.target;
        // Nulling target before clearing the fields makes a second unbind fail at once with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
        target.back = null;
        target.collect_edit = null;
    }
}

/*
 * Binds the activity's back button, pager and sliding tabs by id. When no source view is given, it
 * looks them up in the window's decor view. A missing view or a view of the wrong type fails at
 * bind time, and the message names the field. unbind clears the three fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.page.R;

public class XWMHomeActivity_ViewBinding implements Unbinder
{
    private XWMHomeActivity target;

    @UiThread
    public XWMHomeActivity_ViewBinding(XWMHomeActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMHomeActivity_ViewBinding(XWMHomeActivity target, View source)
    {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.mViewPager = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab =Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.sliding_tabs, "field 'mSlidingTab'",  SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        XWMHomeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.mViewPager = null;
        target.mSlidingTab = null;
    }
}

/*
 * Binds seven views to the fragment: the refresh layout and the list use ids from one R class, and
 * the title and the four weather text views use ids from com.smart.heishui.R. Each lookup requires
 * the view to exist with the given type, or binding fails. unbind sets all seven fields to null
 * and drops the target.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class MainFragmentFour_ViewBinding implements Unbinder {
  private MainFragmentFour target;

  public MainFragmentFour_ViewBinding(MainFragmentFour target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.public_swip, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
    // These five ids are resolved from com.smart.heishui.R, the same class that supplies the
    // fragment's layout, main_fragment_four.
    target.title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.home_top_title, "field 'title'", TextView.class);
    target.tv_today_value = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_today_weather_value, "field 'tv_today_value'", TextView.class);
    target.tv_today_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_today_weather_des, "field 'tv_today_des'", TextView.class);
    target.tv_tomorrow_value = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_tomorrow_weather_value, "field 'tv_tomorrow_value'", TextView.class);
    target.tv_tomorrow_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_tomorrow_weather_des, "field 'tv_tomorrow_des'", TextView.class);
  }

  @Override
  public void unbind() {
    MainFragmentFour target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.title = null;
    target.tv_today_value = null;
    target.tv_today_des = null;
    target.tv_tomorrow_value = null;
    target.tv_tomorrow_des = null;
  }
}

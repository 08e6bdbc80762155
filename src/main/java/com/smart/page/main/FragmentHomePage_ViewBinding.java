/*
 * Binds the home page fragment's views from a root view into its fields and connects four
 * clickable views to the fragment's handler methods; unbind undoes all of it. The constructor
 * looks up each id under source, throwing if a view is missing or has the wrong type. It keeps
 * every clickable view in a field so unbind can remove its listener. unbind may run only once: a
 * second call throws because target has already been cleared.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class FragmentHomePage_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private FragmentHomePage target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View viewColMore;

  private View viewFa;

  private View viewTv;

  private View viewSearch;

  public FragmentHomePage_ViewBinding(final FragmentHomePage target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_home, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs_home, "field 'mSlidingTab'", SlidingTabLayout.class);
    // Found and cast in two steps because the same view also receives a listener; castView throws
    // if the view is not an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.iv_col_more_button, "field 'col_more_iv' and method 'onClick'");
    target.col_more_iv = Utils.castView(view, R.id.iv_col_more_button, "field 'col_more_iv'", AppCompatImageView.class);
    viewColMore = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so onClick is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.iv_logo_home_page, "field 'logo_iv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fa_bar_right_home_main, "field 'fa_iv' and method 'setFMIv'");
    target.fa_iv = Utils.castView(view, R.id.iv_fa_bar_right_home_main, "field 'fa_iv'", AppCompatImageView.class);
    viewFa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFMIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tv_bar_right_home_main, "field 'tv_iv' and method 'setTVIv'");
    target.tv_iv = Utils.castView(view, R.id.iv_tv_bar_right_home_main, "field 'tv_iv'", AppCompatImageView.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTVIv();
      }
    });
    // The tab bar background uses ViewTabBarBg, a view type from this same package.
    target.tabBarBgView = Utils.findRequiredViewAsType(source, R.id.bg, "field 'tabBarBgView'", ViewTabBarBg.class);
    target.bg_layout = Utils.findRequiredViewAsType(source, R.id.bar_bg_layout, "field 'bg_layout'", RelativeLayout.class);
    target.search_auto_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'search_auto_layout'", AutoHintLayout.class);
    view = Utils.findRequiredView(source, R.id.top_search, "field 'edit_top' and method 'setOnClickSearch'");
    target.edit_top = Utils.castView(view, R.id.top_search, "field 'edit_top'", EditText.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHomePage target = this.target;
    // Fails fast on a second unbind instead of writing nulls into a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.col_more_iv = null;
    target.logo_iv = null;
    target.fa_iv = null;
    target.tv_iv = null;
    target.tabBarBgView = null;
    target.bg_layout = null;
    target.search_auto_layout = null;
    target.edit_top = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    viewColMore.setOnClickListener(null);
    viewColMore = null;
    viewFa.setOnClickListener(null);
    viewFa = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

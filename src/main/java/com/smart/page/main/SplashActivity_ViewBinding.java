/*
 * Connects SplashActivity's fields to the views in its layout by id, and sends clicks on the
 * countdown view and the flag view to setCountProGss and setFlag. Every lookup is required and
 * fails if an id is missing or a view has the wrong type, so binding must happen after the content
 * view exists. unbind clears the fields and both listeners and may run only once.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CountDownProgressView;
import com.smart.heishui.R;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewFlag;

  private View splashCountProgressView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", Banner.class);
    target.iv_img_bg = Utils.findRequiredViewAsType(source, R.id.iv_main_bg, "field 'iv_img_bg'", ImageView.class);
    target.iv_flag = Utils.findRequiredViewAsType(source, R.id.iv_flag_icon, "field 'iv_flag'", ImageView.class);
    // The countdown view is both a bound field and a click target, so it is found once, cast, and
    // kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.splash_countProgress, "field 'splash_countProgress' and method 'setCountProGss'");
    target.splash_countProgress = Utils.castView(view, R.id.splash_countProgress, "field 'splash_countProgress'", CountDownProgressView.class);
    splashCountProgressView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap does not run setCountProGss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCountProGss();
      }
    });
    target.video_splash = Utils.findRequiredViewAsType(source, R.id.video_splash_view, "field 'video_splash'", VideoViewCondition.class);
    view = Utils.findRequiredView(source, R.id.view_flag, "method 'setFlag'");
    viewFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFlag();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_img = null;
    target.iv_img_bg = null;
    target.iv_flag = null;
    target.splash_countProgress = null;
    target.video_splash = null;

    splashCountProgressView.setOnClickListener(null);
    splashCountProgressView = null;
    viewFlag.setOnClickListener(null);
    viewFlag = null;
  }
}

/*
 * Connects FaBuUserNewsListActivity's header views to the layout and routes taps on the follow
 * button and the back view to onViewClicked. The constructor fills the activity's fields and
 * installs the listeners. unbind clears both and may run only once.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class FaBuUserNewsListActivity_ViewBinding implements Unbinder {
  private FaBuUserNewsListActivity target;

  private View view2131296423;

  private View view2131297405;

  public FaBuUserNewsListActivity_ViewBinding(FaBuUserNewsListActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public FaBuUserNewsListActivity_ViewBinding(final FaBuUserNewsListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the layout or the view has the wrong
    // type, so a layout change fails fast here.
    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", TextView.class);
    // The clickable views are kept in fields so that unbind can detach their listeners later.
    view2131297405 = view;
    // The debouncing listener drops a tap that follows too soon after another, which keeps a
    // double tap from sending two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.publish_total = Utils.findRequiredViewAsType(source, R.id.publish_total, "field 'publish_total'", TextView.class);
    target.publish_fans = Utils.findRequiredViewAsType(source, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    target.publish_zan = Utils.findRequiredViewAsType(source, R.id.publish_zan, "field 'publish_zan'", TextView.class);
    target.fabu_name = Utils.findRequiredViewAsType(source, R.id.fabu_name, "field 'fabu_name'", TextView.class);
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FaBuUserNewsListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish_icon = null;
    target.publish_care = null;
    target.publish_total = null;
    target.publish_fans = null;
    target.publish_zan = null;
    target.fabu_name = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // classes.
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}

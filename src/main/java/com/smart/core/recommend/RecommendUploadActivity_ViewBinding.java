/*
 * Binds the title and text fields of RecommendUploadActivity and routes clicks on the back and
 * upload views to onViewClicked. unbind detaches those click listeners and clears every reference.
 * The one-argument constructor uses the activity window's decor view as the lookup root.
 */
package com.smart.core.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecommendUploadActivity_ViewBinding implements Unbinder {
  private RecommendUploadActivity target;

  /**
   * Kept so that unbind can remove the click listeners it installed.
   */
  private View backView;
  private View uploadView;

  public RecommendUploadActivity_ViewBinding(RecommendUploadActivity target) {
    // The window's decor view contains the whole inflated layout, so every id can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendUploadActivity_ViewBinding(final RecommendUploadActivity target, View source) {
    this.target = target;

    // The title id comes from butterknife.R, imported here as R, while recommend_text uses the
    // app's fully qualified R.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.recommend_text = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recommend_text, "field 'recommend_text'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive too quickly after a previous one before
    // forwarding to onViewClicked, so a rapid double tap on upload does not normally submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.upload, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendUploadActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.recommend_text = null;

    // Removing the listeners stops later clicks from reaching the activity after its bindings are
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}

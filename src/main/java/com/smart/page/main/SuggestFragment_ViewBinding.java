/*
 * Binds SuggestFragment's input field by id and sends clicks on the upload view, through a
 * debouncing listener, to onViewClicked with the clicked view. Lookups are required and fail if an
 * id is missing; unbind clears the field and listener, and throws if called twice.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class SuggestFragment_ViewBinding implements Unbinder {
  private SuggestFragment target;

  private View uploadReportView;

  public SuggestFragment_ViewBinding(final SuggestFragment target, View source) {
    this.target = target;

    View view;
    target.input_report = Utils.findRequiredViewAsType(source, R.id.input_report, "field 'input_report'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uoload_report, "method 'onViewClicked'");
    uploadReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_report = null;

    uploadReportView.setOnClickListener(null);
    uploadReportView = null;
  }
}

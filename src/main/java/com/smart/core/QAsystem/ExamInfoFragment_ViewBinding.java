/*
 * Binds ExamInfoFragment's views by resource id into its fields and routes clicks on the start
 * button to onViewClicked; unbind undoes both. The fragment's view fields are usable only after
 * the constructor has run.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class ExamInfoFragment_ViewBinding implements Unbinder {
  private ExamInfoFragment target;

  private View view7f090497;

  public ExamInfoFragment_ViewBinding(final ExamInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails here at bind time.
    target.qa_info_img = Utils.findRequiredViewAsType(source, R.id.qa_info_img, "field 'qa_info_img'", ImageView.class);
    target.qa_info_title = Utils.findRequiredViewAsType(source, R.id.qa_info_title, "field 'qa_info_title'", TextView.class);
    target.qa_info_des = Utils.findRequiredViewAsType(source, R.id.qa_info_des, "field 'qa_info_des'", TextView.class);
    target.qa_info_duration = Utils.findRequiredViewAsType(source, R.id.qa_info_duration, "field 'qa_info_duration'", TextView.class);
    target.qa_info_endtime = Utils.findRequiredViewAsType(source, R.id.qa_info_endtime, "field 'qa_info_endtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qa_info_start, "method 'onViewClicked'");
    view7f090497 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamInfoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_info_img = null;
    target.qa_info_title = null;
    target.qa_info_des = null;
    target.qa_info_duration = null;
    target.qa_info_endtime = null;

    view7f090497.setOnClickListener(null);
    view7f090497 = null;
  }
}

/*
 * Looks up nine child views in an inflated ExamResultFragment layout and stores them on the
 * fragment's fields. The constructor fills eight TextViews and one RecyclerView. unbind later sets
 * the same fields back to null. Create one instance per inflated view and call unbind at most
 * once, because a second call finds no target and throws.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class ExamResultFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while it is bound; unbind sets it to null, and that null marks the
   * binding as cleared.
   */
  private ExamResultFragment target;

  public ExamResultFragment_ViewBinding(ExamResultFragment target, View source) {
    this.target = target;

    // Butterknife fails at once if the id is missing from the source or the view has a different
    // type. The quoted field name is used only in that error message.
    target.qa_result_time = Utils.findRequiredViewAsType(source, R.id.qa_result_time, "field 'qa_result_time'", TextView.class);
    target.qa_result_starttime = Utils.findRequiredViewAsType(source, R.id.qa_result_starttime, "field 'qa_result_starttime'", TextView.class);
    target.qa_result_overtime = Utils.findRequiredViewAsType(source, R.id.qa_result_overtime, "field 'qa_result_overtime'", TextView.class);
    target.qa_result_durtime = Utils.findRequiredViewAsType(source, R.id.qa_result_durtime, "field 'qa_result_durtime'", TextView.class);
    target.qa_result_result = Utils.findRequiredViewAsType(source, R.id.qa_result_result, "field 'qa_result_result'", TextView.class);
    target.qa_result_total = Utils.findRequiredViewAsType(source, R.id.qa_result_total, "field 'qa_result_total'", TextView.class);
    target.qa_result_right = Utils.findRequiredViewAsType(source, R.id.qa_result_right, "field 'qa_result_right'", TextView.class);
    target.qa_result_error = Utils.findRequiredViewAsType(source, R.id.qa_result_error, "field 'qa_result_error'", TextView.class);
    // This is the only field that is not a TextView, so it is the only call here that asks for
    // RecyclerView.
    target.qa_result_recycler = Utils.findRequiredViewAsType(source, R.id.qa_result_recycler, "field 'qa_result_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamResultFragment target = this.target;
    // The fragment is copied into a local before the field is cleared, so the nulling below can
    // still reach it. A repeated unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_result_time = null;
    target.qa_result_starttime = null;
    target.qa_result_overtime = null;
    target.qa_result_durtime = null;
    target.qa_result_result = null;
    target.qa_result_total = null;
    target.qa_result_right = null;
    target.qa_result_error = null;
    target.qa_result_recycler = null;
  }
}

/*
 * Connects QATypeActivity's back and title fields to views looked up by id, in either the
 * activity's decor view or a given root, and clears them again on unbind.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class QATypeActivity_ViewBinding implements Unbinder {
  private QATypeActivity target;

  public QATypeActivity_ViewBinding(QATypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QATypeActivity_ViewBinding(QATypeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    QATypeActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}

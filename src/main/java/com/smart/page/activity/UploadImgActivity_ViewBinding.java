/*
 * Binds UploadImgActivity's annotated view fields to the views in its layout and clears them on
 * unbind. Binding happens when it is constructed, and unbind must be called at most once.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class UploadImgActivity_ViewBinding implements Unbinder {
  private UploadImgActivity target;

  public UploadImgActivity_ViewBinding(UploadImgActivity target) {
    // With no source view given, lookups search the activity's whole decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public UploadImgActivity_ViewBinding(UploadImgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time instead of later.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
	  target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
	  target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
  }

  @Override
  public void unbind() {
    UploadImgActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and each field lets the activity and its views be collected after
    // unbinding.
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload = null;
    target.total_length = null;
    target.input_circle = null;
	  target.recyclerView_class = null;
	  target.class_layout = null;
  }
}

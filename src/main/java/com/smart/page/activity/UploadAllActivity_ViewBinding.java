/*
 * Connects UploadAllActivity's view fields to views in its layout and later clears them. The
 * one-argument constructor searches the activity window's decor view. Every lookup is required, so
 * a missing ID or a wrong view type fails during binding rather than at first use. unbind nulls
 * every field and may run only once.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class UploadAllActivity_ViewBinding implements Unbinder {
  private UploadAllActivity target;

  public UploadAllActivity_ViewBinding(UploadAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadAllActivity_ViewBinding(UploadAllActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so any view type with this ID is accepted.
    target.back = Utils.findRequiredView(source, R.id.exit, "field 'back'");
    target.noScrollgridview = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
    target.upload_baoliao = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.upload_baoliao, "field 'upload_baoliao'", ImageView.class);
    target.choose_video = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.choose_video, "field 'choose_video'", ImageView.class);
    target.mShowContent = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.baoliao_content, "field 'mShowContent'", FrameLayout.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.my_upload = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.my_upload, "field 'my_upload'", TextView.class);
    target.input_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.input_title, "field 'input_title'", EditText.class);
  }

  @Override
  public void unbind() {
    UploadAllActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload_baoliao = null;
    target.choose_video = null;
    target.mShowContent = null;
    target.input_circle = null;
    target.total_length = null;
    target.my_upload = null;
    target.input_title = null;
  }
}

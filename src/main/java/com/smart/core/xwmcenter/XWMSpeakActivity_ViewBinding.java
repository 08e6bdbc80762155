/*
 * Connects XWMSpeakActivity's view fields to the views in its layout, and disconnects them again.
 * The constructor looks each id up under a root view and stores the typed view in the activity's
 * field. unbind later sets every one of those fields to null.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.record.manager.AudioRecordButton;
import com.smart.page.R;

/**
 * Holds the activity only until unbind, which clears the reference.
 */
public class XWMSpeakActivity_ViewBinding implements Unbinder {
  private XWMSpeakActivity target;

  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target, View source) {
    this.target = target;

    // back is looked up as a plain View, because the activity only sets a click listener on it.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // findRequiredViewAsType fails with an exception when the id is absent or the view is not of
    // the given class, so a layout change that drops or retypes one of these views breaks
    // construction.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_addr, "field 'volunteer_addr'", EditText.class);
    target.volunteer_service = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_service, "field 'volunteer_service'", TextView.class);
    target.speak_context = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.speak_context, "field 'speak_context'", EditText.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    target.mEmTvBtn = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.bt_record, "field 'mEmTvBtn'", AudioRecordButton.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.ieaIvRed = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_iv_red, "field 'ieaIvRed'", ImageView.class);
    target.ieaIvDelete = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_iv_delete, "field 'ieaIvDelete'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.locate = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.locate, "field 'locate'", ImageView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_service1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_service1, "field 'volunteer_service1'", TextView.class);
  }

  /**
   * Nulls every bound field, so the activity stops holding references to its views.
   */
  @Override
  public void unbind() {
    XWMSpeakActivity target = this.target;
    // A second unbind, or unbind after target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.volunteer_name = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_service = null;
    target.speak_context = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.mEmTvBtn = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.ieaIvRed = null;
    target.ieaIvDelete = null;
    target.llRecord = null;
    target.locate = null;
    target.volunteer_name1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_service1 = null;
  }
}

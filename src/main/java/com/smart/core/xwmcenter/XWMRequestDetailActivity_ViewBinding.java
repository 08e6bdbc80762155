/*
 * Connects each annotated view field of XWMRequestDetailActivity to its view in the inflated
 * layout and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the search root and delegates to the two-argument one, which fills the fields in
 * one pass. Each lookup throws if its id is missing or the view has the wrong class. After a
 * single unbind call every field is null, and a second call throws.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.page.R;

public class XWMRequestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private XWMRequestDetailActivity target;

  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target) {
    // The decor view is the root of the whole activity window, so every id in the content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when the id is absent, and findRequiredViewAsType also checks the
   * view's class. The quoted field name is used in the error message.
   */
  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target, View source) {
    this.target = target;

    // back is typed as plain View, so it needs no class check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The ids are resolved from the same R classes named in the activity's annotations, from three
    // packages in all.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    // Most ids come from the com.smart.heishui resources, the same package as the activity's
    // layout.
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    target.requestDetailState = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_state, "field 'requestDetailState'", TextView.class);
    target.requestDetailType = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_type, "field 'requestDetailType'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.requestDetailName = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_name, "field 'requestDetailName'", TextView.class);
    target.requestDetailPhone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_phone, "field 'requestDetailPhone'", TextView.class);
    target.requestDetailPerson = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_person, "field 'requestDetailPerson'", TextView.class);
    target.requestDetailPersonnum = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_personnum, "field 'requestDetailPersonnum'", TextView.class);
    target.requestDetailAccepttime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_accepttime, "field 'requestDetailAccepttime'", TextView.class);
    target.requestDetailFinishtime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_finishtime, "field 'requestDetailFinishtime'", TextView.class);
    target.requestDetailEvaluate = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.request_detail_evaluate, "field 'requestDetailEvaluate'", TextView.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
    target.ecaluat_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ecaluat_time, "field 'ecaluat_time'", TextView.class);
    target.llperson = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_person, "field 'llperson'", LinearLayout.class);
    target.ll_request = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_request, "field 'll_request'", LinearLayout.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    // The rating bar must be the library's RatingBar, since the activity calls setStar on it.
    target.ratingbar = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    XWMRequestDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    // Nulling each field lets the views be garbage-collected even though the activity object is
    // still referenced.
    target.back = null;
    target.titleview = null;
    target.mainTopimg = null;
    target.liveShare = null;
    target.orderTakingTitle = null;
    target.requestDetailState = null;
    target.requestDetailType = null;
    target.orderTakingAddress = null;
    target.requestDetailName = null;
    target.requestDetailPhone = null;
    target.requestDetailPerson = null;
    target.requestDetailPersonnum = null;
    target.requestDetailAccepttime = null;
    target.requestDetailFinishtime = null;
    target.requestDetailEvaluate = null;
    target.volunteerSignup = null;
    target.ecaluat_time = null;
    target.llperson = null;
    target.ll_request = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.ratingbar = null;
  }
}

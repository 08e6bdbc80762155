/*
 * Finds each detail view in the activity's window, including the reply section container, and
 * assigns it to the activity's field. unbind clears every one of those fields. The one-argument
 * constructor searches from the window's decor view.
 */
package com.smart.core.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class RecommendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what makes a second unbind fail.
   */
  private RecommendDetailActivity target;

  public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming the field, if the layout lacks the view or it has
    // the wrong type; back is taken as a plain View.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.recommend_headimage = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recommend_headimage, "field 'recommend_headimage'", ImageView.class);
    target.recommend_nickname = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recommend_nickname, "field 'recommend_nickname'", TextView.class);
    target.recommend_posttime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recommend_posttime, "field 'recommend_posttime'", TextView.class);
    target.recommend_text_content = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recommend_text_content, "field 'recommend_text_content'", TextView.class);
    target.recommend_status = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recommend_status, "field 'recommend_status'", TextView.class);
    target.myhelp_reply = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_reply, "field 'myhelp_reply'", TextView.class);
    target.myhelp_replytime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_replytime, "field 'myhelp_replytime'", TextView.class);
    // myhelp_replyview is only shown or hidden, so it is bound as a plain View with no narrower
    // type.
    target.myhelp_replyview = Utils.findRequiredView(source, com.smart.heishui.R.id.myhelp_replyview, "field 'myhelp_replyview'");
  }

  @Override
  public void unbind() {
    RecommendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.back = null;
    target.recommend_headimage = null;
    target.recommend_nickname = null;
    target.recommend_posttime = null;
    target.recommend_text_content = null;
    target.recommend_status = null;
    target.myhelp_reply = null;
    target.myhelp_replytime = null;
    target.myhelp_replyview = null;
  }
}

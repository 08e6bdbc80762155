/*
 * Fills RuleDetailActivity's four view fields by looking each id up under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Every lookup is required, so a missing id or a view of the wrong type fails at construction,
 * naming the field.
 */
package com.smart.page.vote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.X5WebView;
import com.smart.page.R;

public class RuleDetailActivity_ViewBinding implements Unbinder {
  private RuleDetailActivity target;

  public RuleDetailActivity_ViewBinding(RuleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RuleDetailActivity_ViewBinding(RuleDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.vote_rule_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.vote_rule_des, "field 'vote_rule_des'", TextView.class);
    target.vote_rule_tips = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.vote_rule_tips, "field 'vote_rule_tips'", TextView.class);
    target.vote_webview = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.vote_web_rule, "field 'vote_webview'", X5WebView.class);
  }

  @Override public void unbind() {
    RuleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.back = null;
    target.vote_rule_des = null;
    target.vote_rule_tips = null;
    target.vote_webview = null;
  }
}

/*
 * Connects MyFragment's view fields and click handlers to a view tree. The constructor looks up
 * each id under source, storing 23 views in the target's fields and attaching debouncing click
 * listeners to eight other views that call the matching target methods; those eight are kept in
 * fields so unbind can detach them. unbind clears every field and listener and may run only once
 * per instance.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  private MyFragment target;

  private View applyView;

  private View addAccountView;

  private View creditView;

  private View signView;

  private View baoLiaoView;

  private View secretView;

  private View aboutView;

  private View talkView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the quoted text only labels the field in that error
    // message.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
    target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
    target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
    // Plain findRequiredView leaves the field typed as View, with no cast check.
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
    target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
    target.my_help = Utils.findRequiredView(source, R.id.my_help, "field 'my_help'");
    target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
    target.my_uploadhelp = Utils.findRequiredView(source, R.id.my_uploadhelp, "field 'my_uploadhelp'");
    target.my_followhelp = Utils.findRequiredView(source, R.id.my_followhelp, "field 'my_followhelp'");
    target.my_service = Utils.findRequiredView(source, R.id.my_service, "field 'my_service'");
    target.my_join = Utils.findRequiredView(source, R.id.my_join, "field 'my_join'");
    target.my_volunteer = Utils.findRequiredView(source, R.id.my_volunteer, "field 'my_volunteer'");
    target.my_exam = Utils.findRequiredView(source, R.id.my_exam, "field 'my_exam'");
    target.publish_totals = Utils.findRequiredView(source, R.id.publish_totals, "field 'publish_totals'");
    target.my_front_size = Utils.findRequiredView(source, R.id.my_front_size, "field 'my_front_size'");
    target.front_size = Utils.findRequiredViewAsType(source, R.id.front_size, "field 'front_size'", TextView.class);
    // The single local view is reused for each click-bound lookup; each result is copied into its
    // own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.my_apply, "method 'setApply'");
    applyView = view;
    // DebouncingOnClickListener forwards a click to doClick and drops further clicks that arrive
    // too quickly after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_account_flag, "method 'setAddAccount'");
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAddAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_credit, "method 'setCredit'");
    creditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sign, "method 'setSign'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_baoliao, "method 'setBaoLiao'");
    baoLiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBaoLiao();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_secret, "method 'setService'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setService();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_about, "method 'setAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_talk, "method 'setTalk'");
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTalk();
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Clearing target right after this check marks the bindings as spent, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view hierarchy.
    target.nickName = null;
    target.headImage = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_zan = null;
    target.my_history = null;
    target.my_clean_cache = null;
    target.my_update = null;
    target.my_cache_size = null;
    target.my_version = null;
    target.my_share = null;
    target.my_sao = null;
    target.my_help = null;
    target.my_shake = null;
    target.my_uploadhelp = null;
    target.my_followhelp = null;
    target.my_service = null;
    target.my_join = null;
    target.my_volunteer = null;
    target.my_exam = null;
    target.publish_totals = null;
    target.my_front_size = null;
    target.front_size = null;

    // Each listener captures the final target; removing them stops the views from keeping the
    // fragment reachable.
    applyView.setOnClickListener(null);
    applyView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    creditView.setOnClickListener(null);
    creditView = null;
    signView.setOnClickListener(null);
    signView = null;
    baoLiaoView.setOnClickListener(null);
    baoLiaoView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    talkView.setOnClickListener(null);
    talkView = null;
  }
}

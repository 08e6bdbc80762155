/*
 * Connects AudioDetailHeaderView to its inflated layout. The constructor looks up each required
 * child by id, casts it into the matching target field, and sets click listeners on the five share
 * icons that forward to onViewClicked. unbind reverses this once by clearing the target fields and
 * the listeners, and a second call throws.
 */
package com.smart.core.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class AudioDetailHeaderView_ViewBinding implements Unbinder {
  private AudioDetailHeaderView target;

  /**
   * view2131297659 through view2131297663 keep the share_icon1 to share_icon5 views so unbind can
   * detach their listeners.
   */
  private View view2131297659;

  private View view2131297660;

  private View view2131297661;

  private View view2131297662;

  private View view2131297663;

  /**
   * Uses the target as its own source, so ids are searched among the view's own children.
   */
  public AudioDetailHeaderView_ViewBinding(AudioDetailHeaderView target) {
    this(target, target);
  }

  public AudioDetailHeaderView_ViewBinding(final AudioDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field from the quoted text, when the id is missing
    // or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    // tv_time comes from com.smart.page.R, matching the @BindView on mTvTime.
    target.mTvTime = Utils.findRequiredViewAsType(source, com.smart.page.R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.audio_voice = Utils.findRequiredViewAsType(source, R.id.audio_voice, "field 'audio_voice'", VoiceView.class);
    view = Utils.findRequiredView(source, R.id.share_icon1, "method 'onViewClicked'");
    view2131297659 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "method 'onViewClicked'");
    view2131297660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "method 'onViewClicked'");
    view2131297661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "method 'onViewClicked'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "method 'onViewClicked'");
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioDetailHeaderView target = this.target;
    // Clearing target first makes unbind one-shot, and a second call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.subtitle = null;
    target.audio_voice = null;

    // Removing the listeners releases the anonymous listener objects that hold target.
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    view2131297660.setOnClickListener(null);
    view2131297660 = null;
    view2131297661.setOnClickListener(null);
    view2131297661 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
  }
}

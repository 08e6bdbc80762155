/*
 * Connects TalkMainActivity's view fields and click handlers to views found by id. The constructor
 * looks up each view and assigns the typed fields on the activity. For the five clickable views,
 * it also keeps a reference and sets a listener that calls the matching activity method. unbind
 * clears the fields and those listeners, and it must be called at most once per binding.
 */
package com.smart.page.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.page.R;

public class TalkMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private TalkMainActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View attentionView;
  private View affView;
  private View backView;
  private View addSayingView;
  private View searchView;

  public TalkMainActivity_ViewBinding(TalkMainActivity target) {
    // Binding from the window's decor view lets every id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  public TalkMainActivity_ViewBinding(final TalkMainActivity target, View source) {
    this.target = target;

    target.iv_talk_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head_talk_main, "field 'iv_talk_head'", ImageView.class);
    target.tv_talk_title = Utils.findRequiredViewAsType(source, R.id.tv_title_talk_main, "field 'tv_talk_title'", TextView.class);
    target.tv_talk_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_tile_talk_main, "field 'tv_talk_sub_title'", TextView.class);
    target.tv_talk_content = Utils.findRequiredViewAsType(source, R.id.tv_content_talk_main, "field 'tv_talk_content'", TextView.class);
    View view;
    // The text describes the field and method for the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_attention_talk_main, "field 'tv_talk_attention' and method 'setAttention'");
    target.tv_talk_attention = Utils.castView(view, R.id.tv_attention_talk_main, "field 'tv_talk_attention'", TextView.class);
    attentionView = view;
    // The DebouncingOnClickListener drops repeated taps that come in quick succession before
    // calling the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aff_content, "field 'tv_aff_content' and method 'setAff'");
    target.tv_aff_content = Utils.castView(view, R.id.tv_aff_content, "field 'tv_aff_content'", TextView.class);
    affView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAff();
      }
    });
    target.num_one = Utils.findRequiredViewAsType(source, R.id.tv_one_num_talk, "field 'num_one'", TextView.class);
    target.num_two = Utils.findRequiredViewAsType(source, R.id.tv_two_num_talk, "field 'num_two'", TextView.class);
    target.num_three = Utils.findRequiredViewAsType(source, R.id.tv_three_num_talk, "field 'num_three'", TextView.class);
    target.num_four = Utils.findRequiredViewAsType(source, R.id.tv_four_num_talk, "field 'num_four'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_talk_main, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_talk_main, "field 'mRecyclerView'", RecyclerView.class);
    // The back, add and search views have handlers but no fields, so they are only kept here as
    // listener holders.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBackPage'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_saying_talk_main, "method 'setAddSaying'");
    addSayingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddSaying();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_talk_main, "method 'setSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
  }

  @Override
  public void unbind() {
    TalkMainActivity target = this.target;
    // A second unbind throws, because target is set to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null so that the activity no longer points
    // at its views.
    target.iv_talk_head = null;
    target.tv_talk_title = null;
    target.tv_talk_sub_title = null;
    target.tv_talk_content = null;
    target.tv_talk_attention = null;
    target.tv_aff_content = null;
    target.num_one = null;
    target.num_two = null;
    target.num_three = null;
    target.num_four = null;
    target.tabLayout = null;
    target.mRecyclerView = null;

    // Removing each listener drops the inner class's hold on the activity before the stored view
    // is released.
    attentionView.setOnClickListener(null);
    attentionView = null;
    affView.setOnClickListener(null);
    affView = null;
    backView.setOnClickListener(null);
    backView = null;
    addSayingView.setOnClickListener(null);
    addSayingView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

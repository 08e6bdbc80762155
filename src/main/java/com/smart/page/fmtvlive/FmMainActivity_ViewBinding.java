/*
 * Wires an FmMainActivity to the views of its layout: the constructor looks up each required view
 * by id, stores it in the activity's fields and attaches click handlers that call setPlay and
 * setBackCall. unbind reverses this by clearing the fields and listeners, and may run only once
 * per binding.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smart.page.R;

public class FmMainActivity_ViewBinding implements Unbinder {
  private FmMainActivity target;

  private View view5714;

  private View view7125;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the
   * activity's whole window.
   */
  public FmMainActivity_ViewBinding(FmMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FmMainActivity_ViewBinding(final FmMainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here, with the quoted text naming the field
    // in the error.
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_num_people = Utils.findRequiredViewAsType(source, R.id.tv_cur_radio_people, "field 'tv_num_people'", TextView.class);
    target.tv_radio_name = Utils.findRequiredViewAsType(source, R.id.tv_cur_paying_radio_title, "field 'tv_radio_name'", TextView.class);
    target.iv_cur_radio = Utils.findRequiredViewAsType(source, R.id.iv_cur_paying_radio_image, "field 'iv_cur_radio'", ImageView.class);
    target.iv_sates_radio = Utils.findRequiredViewAsType(source, R.id.iv_cur_paying_radio_state, "field 'iv_sates_radio'", ImageView.class);
    target.rv_audio_list = Utils.findRequiredViewAsType(source, R.id.recycler_radio_list, "field 'rv_audio_list'", RecyclerView.class);
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_radio_list_v, "field 'vRecycler'", RecyclerView.class);
    // The share button is found once, then cast for the field and kept in view5714 so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.fab_share, "field 'button' and method 'setPlay'");
    target.button = Utils.castView(view, R.id.fab_share, "field 'button'", FloatingActionButton.class);
    view5714 = view;
    // The debouncing listener ignores rapid repeat clicks, so setPlay is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPlay();
      }
    });
    // The back view fills no field and is kept in view7125 only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBackCall'");
    view7125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackCall();
      }
    });
  }

  @Override
  public void unbind() {
    FmMainActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveShare = null;
    target.title = null;
    target.tv_num_people = null;
    target.tv_radio_name = null;
    target.iv_cur_radio = null;
    target.iv_sates_radio = null;
    target.rv_audio_list = null;
    target.vRecycler = null;
    target.button = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    view5714.setOnClickListener(null);
    view5714 = null;
    view7125.setOnClickListener(null);
    view7125 = null;
  }
}

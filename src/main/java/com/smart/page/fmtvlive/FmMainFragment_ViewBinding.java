/*
 * Finds each view FmMainFragment needs in the given root view, assigns it to the fragment's fields
 * and routes clicks on the current channel image to setLiveReplay. unbind reverses this by nulling
 * the fields and removing the click listener, and may run only once.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalor.view.DragFloatActionButton;
import com.smart.page.R;

public class FmMainFragment_ViewBinding implements Unbinder {
  private FmMainFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewCurRadioImage;

  public FmMainFragment_ViewBinding(final FmMainFragment target, View source) {
    this.target = target;

    View view;
    target.tv_num_people = Utils.findRequiredViewAsType(source, R.id.tv_cur_radio_people, "field 'tv_num_people'", TextView.class);
    target.tv_radio_name = Utils.findRequiredViewAsType(source, R.id.tv_cur_paying_radio_title, "field 'tv_radio_name'", TextView.class);
    // One lookup serves both the image field and the click handler, so the view must exist in the
    // layout as an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_cur_paying_radio_image, "field 'iv_cur_radio' and method 'setLiveReplay'");
    target.iv_cur_radio = Utils.castView(view, R.id.iv_cur_paying_radio_image, "field 'iv_cur_radio'", ImageView.class);
    viewCurRadioImage = view;
    // A debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLiveReplay();
      }
    });
    target.iv_sates_radio = Utils.findRequiredViewAsType(source, R.id.iv_cur_paying_radio_state, "field 'iv_sates_radio'", ImageView.class);
    target.rv_audio_list = Utils.findRequiredViewAsType(source, R.id.recycler_radio_list, "field 'rv_audio_list'", RecyclerView.class);
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_radio_list_v, "field 'vRecycler'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'button'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    FmMainFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num_people = null;
    target.tv_radio_name = null;
    target.iv_cur_radio = null;
    target.iv_sates_radio = null;
    target.rv_audio_list = null;
    target.vRecycler = null;
    target.button = null;

    // Detaches the listener so the view no longer points back to the fragment.
    viewCurRadioImage.setOnClickListener(null);
    viewCurRadioImage = null;
  }
}

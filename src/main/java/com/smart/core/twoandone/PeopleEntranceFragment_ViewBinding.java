/*
 * Wires PeopleEntranceFragment to its layout. The constructor looks up the description text, the
 * phone RecyclerView and the two image views by id in the source view and assigns them to the
 * fragment's fields. Clicks on both images are routed to onViewClicked through a debouncing
 * listener. unbind undoes all of this exactly once.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class PeopleEntranceFragment_ViewBinding implements Unbinder {
  private PeopleEntranceFragment target;

  /**
   * Both clicked views are held here so unbind can detach their listeners after the fragment
   * fields are cleared.
   */
  private View view7f090464;

  private View view7f090463;

  @UiThread
  public PeopleEntranceFragment_ViewBinding(final PeopleEntranceFragment target, View source) {
    this.target = target;

    View view;
    target.peopleentrance_des = Utils.findRequiredViewAsType(source, R.id.peopleentrance_des, "field 'peopleentrance_des'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.peopleentrance_phone, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.povertyhelper, "field 'povertyhelper' and method 'onViewClicked'");
    target.povertyhelper = Utils.castView(view, R.id.povertyhelper, "field 'povertyhelper'", ImageView.class);
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.povertyer, "field 'povertyer' and method 'onViewClicked'");
    target.povertyer = Utils.castView(view, R.id.povertyer, "field 'povertyer'", ImageView.class);
    view7f090463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleEntranceFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleentrance_des = null;
    target.mRecyclerView = null;
    target.povertyhelper = null;
    target.povertyer = null;

    // Removing the listeners drops the anonymous listeners that still reference the fragment.
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f090463.setOnClickListener(null);
    view7f090463 = null;
  }
}

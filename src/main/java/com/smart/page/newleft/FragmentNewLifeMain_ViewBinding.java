/*
 * Looks up the grid of FragmentNewLifeMain by id when bound, throwing if it is missing or not a
 * RecyclerView. unbind sets the grid to null, and a second unbind throws.
 */
package com.smart.page.newleft;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class FragmentNewLifeMain_ViewBinding implements Unbinder {
  private FragmentNewLifeMain target;

  public FragmentNewLifeMain_ViewBinding(FragmentNewLifeMain target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_fragment, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentNewLifeMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}

/*
 * Looks up the fragment's list and progress views by id under the given root view and assigns them
 * to its fields, then nulls those fields again on unbind.
 */
package com.smart.page.fm;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class FragmentFmTab_ViewBinding implements Unbinder {
  private FragmentFmTab target;

  public FragmentFmTab_ViewBinding(FragmentFmTab target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    FragmentFmTab target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mProgress = null;
  }
}

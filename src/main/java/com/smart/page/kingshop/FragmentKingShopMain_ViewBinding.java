/*
 * Butter Knife binding for FragmentKingShopMain: the constructor looks up the left ListView and
 * the right RecyclerView under the root view and writes them into the fragment's fields, and
 * unbind sets both to null.
 */
package com.smart.page.kingshop;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class FragmentKingShopMain_ViewBinding implements Unbinder {
  private FragmentKingShopMain target;

  public FragmentKingShopMain_ViewBinding(FragmentKingShopMain target, View source) {
    this.target = target;

    target.left_view = Utils.findRequiredViewAsType(source, R.id.subjcet_chioce, "field 'left_view'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subjcet_item_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentKingShopMain target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_view = null;
    target.mRecyclerView = null;
  }
}

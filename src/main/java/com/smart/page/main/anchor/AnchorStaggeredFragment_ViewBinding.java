/*
 * Looks up four views of AnchorStaggeredFragment under the given root and writes them into its
 * fields. unbind sets them back to null and throws if called twice. The ids come from two R
 * classes: com.smart.page.R for the recycler and refresh layout, and com.smart.heishui.R for the
 * title views. The fragment's delayed refresh callback checks swipeRefreshLayout for null, which
 * covers the case where it runs after unbind.
 */
package com.smart.page.main.anchor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class AnchorStaggeredFragment_ViewBinding implements Unbinder {
  private AnchorStaggeredFragment target;

  public AnchorStaggeredFragment_ViewBinding(AnchorStaggeredFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.home_top_title, "field 'title'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.layout_top_title, "field 'layout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.public_swip, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnchorStaggeredFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.layout = null;
    target.swipeRefreshLayout = null;
  }
}

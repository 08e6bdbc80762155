/*
 * Binds the activity's view fields by id. The one-argument constructor uses the window's decor
 * view as the source. Every lookup is required, so a missing view or one of the wrong type fails
 * during construction. unbind clears the same fields so the activity no longer holds its views.
 */
package com.smart.core.numberingdirectory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class NumberDetailsActivity_ViewBinding implements Unbinder {
  private NumberDetailsActivity target;

  public NumberDetailsActivity_ViewBinding(NumberDetailsActivity target) {
    // Delegates with the decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NumberDetailsActivity_ViewBinding(NumberDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle_numberingdirectory, "field 'mRecyclerView'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberDetailsActivity target = this.target;
    // Unbinding is allowed only once. Because the target is nulled first, a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mainTopimg = null;
    target.liveShare = null;
    target.mRecyclerView = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvDetails = null;
  }
}

/*
 * Finds each view of CreditActivity in a source view and assigns it to the matching field, with
 * required lookups that fail naming the field when a view is absent or of the wrong type. Ids come
 * from several R classes, matching the annotations on the activity. unbind clears every bound
 * field so the activity holds no view references afterwards.
 */
package com.smart.core.creditshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set when
   * this runs.
   */
  public CreditActivity_ViewBinding(CreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.my_credit = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.my_credit, "field 'my_credit'", TextView.class);
    target.credit_exchange = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.credit_exchange, "field 'credit_exchange'", TextView.class);
    target.record_type = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.record_type, "field 'record_type'", TextView.class);
    target.exchange_record = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'exchange_record'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.arrow, "field 'arrow'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Works only once: the target is cleared first, and a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_credit = null;
    target.credit_exchange = null;
    target.record_type = null;
    target.exchange_record = null;
    target.arrow = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}

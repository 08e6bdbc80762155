/*
 * Connects the four text fields of InterDetailFragment to their views in a layout root. unbind
 * clears them and throws if the bindings were already cleared.
 */
package com.smart.core.interactive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class InterDetailFragment_ViewBinding implements Unbinder {
  private InterDetailFragment target;

  public InterDetailFragment_ViewBinding(InterDetailFragment target, View source) {
    this.target = target;

    // The lookups fail if any of the four ids is missing from the layout or is not a TextView.
    target.live_title = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", TextView.class);
    target.livetime = Utils.findRequiredViewAsType(source, R.id.livetime, "field 'livetime'", TextView.class);
    target.live_text = Utils.findRequiredViewAsType(source, R.id.live_text, "field 'live_text'", TextView.class);
    target.live_host = Utils.findRequiredViewAsType(source, R.id.live_host, "field 'live_host'", TextView.class);
  }

  @Override
  public void unbind() {
    InterDetailFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_title = null;
    target.livetime = null;
    target.live_text = null;
    target.live_host = null;
  }
}

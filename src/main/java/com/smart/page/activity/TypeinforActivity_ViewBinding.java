/*
 * Attaches the four header views of TypeinforActivity to its fields and detaches them again. Each
 * lookup requires the view to exist, and unbind nulls the fields and must run only once.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class TypeinforActivity_ViewBinding implements Unbinder {
  private TypeinforActivity target;

  public TypeinforActivity_ViewBinding(TypeinforActivity target) {
    // Looks the views up from the window's decor view, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
  }

  @Override
  public void unbind() {
    TypeinforActivity target = this.target;
    // Clearing target first means any second call to unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
    target.my_turn = null;
  }
}

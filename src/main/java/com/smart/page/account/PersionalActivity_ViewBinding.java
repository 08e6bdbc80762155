/*
 * Looks up the four views PersionalActivity uses (a back view, the head image, the exit-login
 * button and the list) from the activity's decor view and assigns them to its fields. No click
 * listeners are attached here. unbind nulls the fields and throws IllegalStateException if called
 * a second time.
 */
package com.smart.page.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class PersionalActivity_ViewBinding implements Unbinder {
  private PersionalActivity target;

  public PersionalActivity_ViewBinding(PersionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersionalActivity_ViewBinding(PersionalActivity target, View source) {
    this.target = target;

    // back is held as a plain View, so no type is checked for it; the other three are checked
    // against their widget types.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mHeadImageView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.persion_user_head_image, "field 'mHeadImageView'", ImageView.class);
    target.persional_exit_login = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.persional_exit_login, "field 'persional_exit_login'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.persional_listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PersionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mHeadImageView = null;
    target.persional_exit_login = null;
    target.mListView = null;
  }
}

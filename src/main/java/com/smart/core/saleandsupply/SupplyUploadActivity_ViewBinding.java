/*
 * Connects SupplyUploadActivity's form to its layout: three MaterialSpinner selectors, a
 * RecyclerView, text inputs, a default image and an address view. Clicks on the default image, the
 * address view, the upload button and the back button all go to one onViewClicked, which must tell
 * them apart by view id. The one-argument constructor takes the window's decor view as root, so
 * the layout must already be set. unbind clears every field and listener and may be called only
 * once.
 */
package com.smart.core.saleandsupply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.heishui.R;

public class SupplyUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as released, so a second unbind throws.
   */
  private SupplyUploadActivity target;

  /**
   * Each of the four saved views is held only so unbind can detach its click listener.
   */
  private View view2131297738;

  private View view2131297751;

  private View view2131297752;

  private View view2131296382;

  @UiThread
  public SupplyUploadActivity_ViewBinding(SupplyUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyUploadActivity_ViewBinding(final SupplyUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is missing or the view is of another type, so
    // layout changes surface when binding.
    target.supply_class = Utils.findRequiredViewAsType(source, R.id.supply_class, "field 'supply_class'", MaterialSpinner.class);
    target.supply_size = Utils.findRequiredViewAsType(source, R.id.supply_size, "field 'supply_size'", MaterialSpinner.class);
    target.supply_quality = Utils.findRequiredViewAsType(source, R.id.supply_quality, "field 'supply_quality'", MaterialSpinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_supply, "field 'recyclerView'", RecyclerView.class);
    // This view is both a bound field and a click target, so it is looked up once, cast with
    // castView and then given the listener.
    view = Utils.findRequiredView(source, R.id.supply_defaultimg, "field 'supply_defaultimg' and method 'onViewClicked'");
    target.supply_defaultimg = Utils.castView(view, R.id.supply_defaultimg, "field 'supply_defaultimg'", ImageView.class);
    view2131297738 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.supply_name = Utils.findRequiredViewAsType(source, R.id.supply_name, "field 'supply_name'", EditText.class);
    target.supply_count = Utils.findRequiredViewAsType(source, R.id.supply_count, "field 'supply_count'", EditText.class);
    target.supply_people = Utils.findRequiredViewAsType(source, R.id.supply_people, "field 'supply_people'", EditText.class);
    target.supply_phone = Utils.findRequiredViewAsType(source, R.id.supply_phone, "field 'supply_phone'", EditText.class);
    // The address view is handled like the default image: one lookup serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.supply_address, "field 'supply_address' and method 'onViewClicked'");
    target.supply_address = Utils.castView(view, R.id.supply_address, "field 'supply_address'", TextView.class);
    view2131297751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.supply_des = Utils.findRequiredViewAsType(source, R.id.supply_des, "field 'supply_des'", EditText.class);
    // The upload button has no field, only a click listener, so it is reachable only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.supply_upload, "method 'onViewClicked'");
    view2131297752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back id comes from com.smart.page.R, not the app's R, so the layout must contain a view
    // with that id.
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyUploadActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supply_class = null;
    target.supply_size = null;
    target.supply_quality = null;
    target.recyclerView = null;
    target.supply_defaultimg = null;
    target.supply_name = null;
    target.supply_count = null;
    target.supply_people = null;
    target.supply_phone = null;
    target.supply_address = null;
    target.supply_des = null;

    // All four listeners are removed so the views no longer keep a reference to the activity after
    // unbind.
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297751.setOnClickListener(null);
    view2131297751 = null;
    view2131297752.setOnClickListener(null);
    view2131297752 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}

/*
 * Binds the four views LocatActivity annotates, by id, from a root view into its fields, and
 * clears them again on unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.heishui.R;

public class LocatActivity_ViewBinding implements Unbinder {
    private LocatActivity target;

    public LocatActivity_ViewBinding(LocatActivity target) {
        // With only the activity given, lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LocatActivity_ViewBinding(LocatActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // text names the field in that error.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        target.map_bak = Utils.findRequiredViewAsType(source, R.id.map_bak, "field 'map_bak'", ImageView.class);
        target.map_mylocat = Utils.findRequiredViewAsType(source, R.id.map_mylocat, "field 'map_mylocat'", ImageView.class);
        target.map_reload = Utils.findRequiredViewAsType(source, R.id.map_reload, "field 'map_reload'", ImageView.class);
    }

    @Override
    public void unbind() {
        LocatActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.map_bak = null;
        target.map_mylocat = null;
        target.map_reload = null;
    }
}

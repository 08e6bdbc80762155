/*
 * Connects FragmentFmMain's annotated view fields and its setLiveReplay click handler to views
 * found under a given root view, and unbind undoes that. Each required lookup raises an error
 * naming the field when its id is missing. The clicked image view is kept in clickedView so unbind
 * can detach its listener. unbind may run only once, because target becomes null and a second call
 * throws.
 */
package com.smart.page.fm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalor.view.DragFloatActionButton;
import com.smart.page.R;

public class FragmentFmMain_ViewBinding implements Unbinder {
    private FragmentFmMain target;
    private View clickedView;

    public FragmentFmMain_ViewBinding(final FragmentFmMain target, View source) {
        this.target = target;
        target.tv_num_people = Utils.findRequiredViewAsType(source, R.id.tv_cur_radio_people, "field 'tv_num_people'", TextView.class);
        target.tv_radio_name = Utils.findRequiredViewAsType(source, R.id.tv_cur_paying_radio_title, "field 'tv_radio_name'", TextView.class);
        // The current-image view serves both as a field and as the click source, so it is looked
        // up once and then cast separately.
        View view = Utils.findRequiredView(source, R.id.iv_cur_paying_radio_image, "field 'iv_cur_radio' and method 'setLiveReplay'");
        target.iv_cur_radio = Utils.castView(view, R.id.iv_cur_paying_radio_image, "field 'iv_cur_radio'", ImageView.class);
        clickedView = view;
        // Clicks are forwarded to setLiveReplay through a debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLiveReplay();
            }
        });
        target.iv_sates_radio = Utils.findRequiredViewAsType(source, R.id.iv_cur_paying_radio_state, "field 'iv_sates_radio'", ImageView.class);
        target.rv_audio_list = Utils.findRequiredViewAsType(source, R.id.recycler_radio_list, "field 'rv_audio_list'", RecyclerView.class);
        target.vRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_radio_list_v, "field 'vRecycler'", RecyclerView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'button'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        FragmentFmMain target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as released, so a repeated unbind reaches
            // the exception above.
            this.target = null;
            target.tv_num_people = null;
            target.tv_radio_name = null;
            target.iv_cur_radio = null;
            target.iv_sates_radio = null;
            target.rv_audio_list = null;
            target.vRecycler = null;
            target.button = null;
            // Removing the listener stops the view from calling back into the fragment.
            this.clickedView.setOnClickListener((View.OnClickListener) null);
            this.clickedView = null;
        }
    }
}

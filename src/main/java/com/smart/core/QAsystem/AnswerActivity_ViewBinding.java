/*
 * Connects an AnswerActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and wires three controls to the activity's onViewClicked
 * through debouncing click listeners. unbind reverses this by clearing every field and listener.
 * It may run only once, because a second call throws IllegalStateException. Views are searched
 * under the window's decor view unless a source view is given.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.VoiceView;
import com.smart.page.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class AnswerActivity_ViewBinding implements Unbinder {
    /**
     * The target becomes null after unbind, which is how a repeated unbind is detected.
     */
    private AnswerActivity target;

    /**
     * These three views are kept so that unbind can remove their click listeners after the
     * activity fields are cleared.
     */
    private View checkOkListenerView;
    private View checkCancelListenerView;
    private View submitListenerView;

    public AnswerActivity_ViewBinding(AnswerActivity target) {
        // This must run after the content view is set, because every required lookup fails when
        // its id is not found under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
        this.target = target;

        // Each findRequired call throws with the given description when the id is missing, so
        // binding stops at the first missing view. back resolves through the imported R, while
        // most others use com.smart.heishui.R.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // The title id comes from butterknife.R, not from the app's resource classes.
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.title_view = Utils.findRequiredView(source, com.smart.heishui.R.id.title_view, "field 'title_view'");
        target.status_linear_view = Utils.findRequiredView(source, com.smart.heishui.R.id.status_linear_view, "field 'status_linear_view'");
        target.qa_question_type = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_type, "field 'qa_question_type'", ImageView.class);
        target.qa_question_number = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_number, "field 'qa_question_number'", TextView.class);
        target.qa_question_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_time, "field 'qa_question_time'", TextView.class);
        target.qa_question_img = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_img, "field 'qa_question_img'", ImageView.class);
        target.qa_question_voice = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_voice, "field 'qa_question_voice'", VoiceView.class);
        // The mPlayerView field is bound to the qa_question_video id.
        target.mPlayerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_video, "field 'mPlayerView'", IJKPlayerView.class);
        target.qa_question_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_title, "field 'qa_question_title'", TextView.class);
        target.qa_question_recyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_recyclerView, "field 'qa_question_recyclerView'", RecyclerView.class);
        target.qa_question_tools = Utils.findRequiredView(source, com.smart.heishui.R.id.qa_question_tools, "field 'qa_question_tools'");
        // One local is reused for the three clickable views: each is found as a plain View, given
        // a listener, then cast for its field.
        View view;
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.check_ok, "field 'check_ok' and method 'onViewClicked'");
        // castView throws when the found view is not a Button.
        target.check_ok = Utils.castView(view, com.smart.heishui.R.id.check_ok, "field 'check_ok'", Button.class);
        checkOkListenerView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three controls share one handler, which has to tell them apart by v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.check_cancel, "field 'check_cancel' and method 'onViewClicked'");
        target.check_cancel = Utils.castView(view, com.smart.heishui.R.id.check_cancel, "field 'check_cancel'", Button.class);
        checkCancelListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.qa_question_submit, "field 'qa_question_submit' and method 'onViewClicked'");
        // Unlike the two check buttons, the submit control is bound as a TextView.
        target.qa_question_submit = Utils.castView(view, com.smart.heishui.R.id.qa_question_submit, "field 'qa_question_submit'", TextView.class);
        submitListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.qa_scrollView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_scrollView, "field 'qa_scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        AnswerActivity target = this.target;
        // A second unbind fails here rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.title_view = null;
        target.status_linear_view = null;
        target.qa_question_type = null;
        target.qa_question_number = null;
        target.qa_question_time = null;
        target.qa_question_img = null;
        target.qa_question_voice = null;
        target.mPlayerView = null;
        target.qa_question_title = null;
        target.qa_question_recyclerView = null;
        target.qa_question_tools = null;
        target.check_ok = null;
        target.check_cancel = null;
        target.qa_question_submit = null;
        target.qa_scrollView = null;

        // The listeners are removed through the kept references, because the activity's fields
        // were just set to null.
        checkOkListenerView.setOnClickListener(null);
        checkOkListenerView = null;
        checkCancelListenerView.setOnClickListener(null);
        checkCancelListenerView = null;
        submitListenerView.setOnClickListener(null);
        submitListenerView = null;
    }
}

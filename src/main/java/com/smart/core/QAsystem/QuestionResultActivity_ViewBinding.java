/*
 * Binds each annotated view field of QuestionResultActivity to the view with its id under a root
 * view, and clears every binding in unbind. The one-argument constructor uses the activity's decor
 * view as that root and delegates to the two-argument one, which does all the lookups.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.VoiceView;
import com.smart.page.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class QuestionResultActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
     */
    private QuestionResultActivity target;

    public QuestionResultActivity_ViewBinding(QuestionResultActivity target) {
        // The decor view is the window's top view, so the lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionResultActivity_ViewBinding(QuestionResultActivity target, View source) {
        this.target = target;

        // Ids come from three R classes, and each must resolve to a view present in the inflated
        // layout. ButterKnife's required lookups throw when a view is missing, and the typed
        // variant also throws when the view is not of the requested class, using the field text in
        // the message.
        target.back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.qa_status_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_status_title, "field 'qa_status_title'", TextView.class);
        target.qa_status_result = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_status_result, "field 'qa_status_result'", TextView.class);
        target.qa_status_right = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_status_right, "field 'qa_status_right'", TextView.class);
        target.qa_answer_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_answer_time, "field 'qa_answer_time'", TextView.class);
        target.qa_question_img = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_img, "field 'qa_question_img'", ImageView.class);
        target.qa_question_voice = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_voice, "field 'qa_question_voice'", VoiceView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_video, "field 'mPlayerView'", IJKPlayerView.class);
        target.qa_question_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_title, "field 'qa_question_title'", TextView.class);
        target.qa_question_recyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_question_recyclerView, "field 'qa_question_recyclerView'", RecyclerView.class);
        // Declared as a plain View, so no type check is made.
        target.qa_question_tools = Utils.findRequiredView(source, com.smart.heishui.R.id.qa_question_tools, "field 'qa_question_tools'");
        target.check_ok = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.check_ok, "field 'check_ok'", Button.class);
        target.check_cancel = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.check_cancel, "field 'check_cancel'", Button.class);
        target.qa_scrollView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.qa_scrollView, "field 'qa_scrollView'", ScrollView.class);
        target.title_view = Utils.findRequiredView(source, com.smart.heishui.R.id.title_view, "field 'title_view'");
        target.answer_ll = Utils.findRequiredView(source, com.smart.heishui.R.id.answer_ll, "field 'answer_ll'");
    }

    @Override
    public void unbind() {
        QuestionResultActivity target = this.target;
        // Unbinding is allowed only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.back = null;
        target.titleview = null;
        target.qa_status_title = null;
        target.qa_status_result = null;
        target.qa_status_right = null;
        target.qa_answer_time = null;
        target.qa_question_img = null;
        target.qa_question_voice = null;
        target.mPlayerView = null;
        target.qa_question_title = null;
        target.qa_question_recyclerView = null;
        target.qa_question_tools = null;
        target.check_ok = null;
        target.check_cancel = null;
        target.qa_scrollView = null;
        target.title_view = null;
        target.answer_ll = null;
    }
}

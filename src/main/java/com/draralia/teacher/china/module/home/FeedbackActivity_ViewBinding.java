/*
 * Finds the feedback activity's content field, contact field and send button by id under a root
 * view and stores them in the activity. unbind sets them back to null and refuses a second call.
 */
package com.draralia.teacher.china.module.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.SendButton;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Uses the window's decor view as the search root.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View view) {
        this.target = target;

        // The ids differ from the field names: feedback_content fills content, feedback_tel fills
        // tel, and feedback fills feedbackBtn.
        target.content = Utils.findRequiredViewAsType(view, R.id.feedback_content, "field 'content'", EditText.class);
        target.tel = Utils.findRequiredViewAsType(view, R.id.feedback_tel, "field 'tel'", EditText.class);
        target.feedbackBtn = Utils.findRequiredViewAsType(view, R.id.feedback, "field 'feedbackBtn'", SendButton.class);
    }

    @Override
    public void unbind() {
        // Taking the target and nulling it first means a second unbind throws
        // IllegalStateException.
        FeedbackActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.tel = null;
        target.feedbackBtn = null;
    }
}

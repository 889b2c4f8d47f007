/*
 * Connects NewSurveyParentAdapter.SurveyTeacherHolder's annotated fields to views in its row
 * layout; ButterKnife.bind in the holder's constructor creates this object. The constructor looks
 * up each view by id and casts it to the field's type. unbind later nulls the same fields and
 * allows only one call.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewSurveyParentAdapter$SurveyTeacherHolder_ViewBinding implements Unbinder {
    private NewSurveyParentAdapter.SurveyTeacherHolder target;

    @UiThread
    public NewSurveyParentAdapter$SurveyTeacherHolder_ViewBinding(NewSurveyParentAdapter.SurveyTeacherHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type. The quoted field name appears in that error message.
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
        target.img_split_line = Utils.findRequiredViewAsType(source, R.id.img_split_line, "field 'img_split_line'", ImageView.class);
        target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", CustomerTextView.class);
        target.text_survey_date = Utils.findRequiredViewAsType(source, R.id.text_survey_date, "field 'text_survey_date'", CustomerTextView.class);
        target.text_survey_status = Utils.findRequiredViewAsType(source, R.id.text_survey_status, "field 'text_survey_status'", CustomerTextView.class);
        target.text_survey_title = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'text_survey_title'", CustomerTextView.class);
        target.text_survey_description = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'text_survey_description'", CustomerTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSurveyParentAdapter.SurveyTeacherHolder target = this.target;
        // Reading and clearing target first makes a second unbind throw "Bindings already
        // cleared." instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_avatar = null;
        target.img_split_line = null;
        target.text_name = null;
        target.text_survey_date = null;
        target.text_survey_status = null;
        target.text_survey_title = null;
        target.text_survey_description = null;
    }
}

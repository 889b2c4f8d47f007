/*
 * Connects a NewMedicineRecordHistoryAdapter row holder to the views in its layout. The
 * constructor assigns each holder field the view found under the matching id in the row root.
 * unbind empties those fields. The class name mirrors the holder's nested name, since
 * ButterKnife.bind on that holder looks the class up by it.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class NewMedicineRecordHistoryAdapter$MedicineRecordHolder_ViewBinding implements Unbinder {
    private NewMedicineRecordHistoryAdapter.MedicineRecordHolder target;

    /**
     * Runs from the holder's constructor. All nine ids must exist with these view types, or
     * findRequiredViewAsType throws IllegalStateException, using the quoted field text in the
     * message.
     */
    public NewMedicineRecordHistoryAdapter$MedicineRecordHolder_ViewBinding(NewMedicineRecordHistoryAdapter.MedicineRecordHolder target, View source) {
        this.target = target;

        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rv_medicine_record = Utils.findRequiredViewAsType(source, R.id.rv_medicine_record, "field 'rv_medicine_record'", RecyclerView.class);
        target.tv_hint_text = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tv_hint_text'", TextView.class);
        target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
        target.tv_hint_text1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text1, "field 'tv_hint_text1'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled first, so unbinding twice fails with "Bindings already cleared." The
        // field nulling that follows releases the holder's hold on the row views.
        NewMedicineRecordHistoryAdapter.MedicineRecordHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_time = null;
        target.rv_medicine_record = null;
        target.tv_hint_text = null;
        target.rl_1 = null;
        target.tv_hint_text1 = null;
        target.tv_status = null;
        target.tv_class_name = null;
    }
}

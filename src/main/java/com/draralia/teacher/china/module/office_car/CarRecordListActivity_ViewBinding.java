/*
 * Connects the record list screen's title bar, list, refresh layout, status spinner and upload
 * progress views to the matching fields of CarRecordListActivity. unbind() clears those fields
 * again. Each required lookup fails with the quoted field name if its id is missing under the root
 * or the view has a different type.
 */
package com.draralia.teacher.china.module.office_car;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CarRecordListActivity_ViewBinding implements Unbinder {
    private CarRecordListActivity target;

    public CarRecordListActivity_ViewBinding(CarRecordListActivity target) {
        // Searches the whole window through its decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CarRecordListActivity_ViewBinding(CarRecordListActivity target, View source) {
        this.target = target;

        target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);
        target.spinnerCode = Utils.findRequiredViewAsType(source, R.id.spinner_code, "field 'spinnerCode'", AppCompatSpinner.class);
        // The upload progress bar, its rotating icon and its two counter texts are bound here for
        // the activity's upload progress handling.
        target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
        target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
        target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
        target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    }

    @Override
    public void unbind() {
        CarRecordListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding these views after unbind.
        target.titleRecords = null;
        target.rvRecord = null;
        target.refRecordsRefresh = null;
        target.spinnerCode = null;
        target.linear_photo_list_upload = null;
        target.imgPhotoListUploadAnim = null;
        target.textUploadCurrent = null;
        target.textUploadAll = null;
    }
}

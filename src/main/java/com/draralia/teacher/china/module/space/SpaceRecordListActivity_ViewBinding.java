/*
 * Binds the activity's eight injected view fields by resource id and sets them back to null on
 * unbind. Each lookup throws if the view is missing or has the wrong type.
 */
package com.draralia.teacher.china.module.space;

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

public class SpaceRecordListActivity_ViewBinding implements Unbinder {
    private SpaceRecordListActivity target;

    /**
     * Uses the window's decor view as the root for the lookups.
     */
    public SpaceRecordListActivity_ViewBinding(SpaceRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpaceRecordListActivity_ViewBinding(SpaceRecordListActivity target, View source) {
        this.target = target;

        target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);
        target.spinnerCode = Utils.findRequiredViewAsType(source, R.id.spinner_code, "field 'spinnerCode'", AppCompatSpinner.class);
        target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
        target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
        target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
        target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    }

    /**
     * Can run only once: the target is cleared first, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        SpaceRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

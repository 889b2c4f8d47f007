/*
 * Looks up the nine views of a photo item and stores them in the holder's fields: the photo, its
 * background box, the nested student list and its area, the loading indicator and its area, the
 * delete icon, the count text and the hint text. It clears them again on unbind. ButterKnife.bind
 * in the holder constructor creates this object, so relative_bg is already set when that
 * constructor resizes it.
 */
package com.draralia.teacher.china.module.record.newrecord2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewRecognitionAdapter$RecognitionHolder_ViewBinding implements Unbinder {
    private NewRecognitionAdapter.RecognitionHolder target;

    /**
     * Any missing id or mismatched type throws at once and names the field, so the item layout
     * must contain all nine views with these types. tv_face_hint only needs to be a TextView,
     * while tv_number must be a CustomerTextView.
     */
    public NewRecognitionAdapter$RecognitionHolder_ViewBinding(NewRecognitionAdapter.RecognitionHolder recognitionHolder, View view) {
        this.target = recognitionHolder;
        recognitionHolder.iv_guide_pic = Utils.findRequiredViewAsType(view, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
        recognitionHolder.relative_bg = Utils.findRequiredViewAsType(view, R.id.relative_bg, "field 'relative_bg'", RelativeLayout.class);
        recognitionHolder.rv_childrens = Utils.findRequiredViewAsType(view, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
        recognitionHolder.iv_loading = Utils.findRequiredViewAsType(view, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        recognitionHolder.relative_childrens = Utils.findRequiredViewAsType(view, R.id.relative_childrens, "field 'relative_childrens'", RelativeLayout.class);
        recognitionHolder.relative_loading = Utils.findRequiredViewAsType(view, R.id.relative_loading, "field 'relative_loading'", RelativeLayout.class);
        recognitionHolder.iv_face_delete = Utils.findRequiredViewAsType(view, R.id.iv_face_delete, "field 'iv_face_delete'", ImageView.class);
        recognitionHolder.tv_number = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tv_number'", CustomerTextView.class);
        recognitionHolder.tv_face_hint = Utils.findRequiredViewAsType(view, R.id.tv_face_hint, "field 'tv_face_hint'", TextView.class);
    }

    public void unbind() {
        NewRecognitionAdapter.RecognitionHolder recognitionHolder = this.target;
        if (recognitionHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind throw above rather than run
        // twice; pending spinner messages on the holder's handler are left alone.
        this.target = null;
        recognitionHolder.iv_guide_pic = null;
        recognitionHolder.relative_bg = null;
        recognitionHolder.rv_childrens = null;
        recognitionHolder.iv_loading = null;
        recognitionHolder.relative_childrens = null;
        recognitionHolder.relative_loading = null;
        recognitionHolder.iv_face_delete = null;
        recognitionHolder.tv_number = null;
        recognitionHolder.tv_face_hint = null;
    }
}

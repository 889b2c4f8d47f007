/*
 * Groups photos by date. Each PhotoListModel row shows a day label and an inner grid whose
 * MomentThumbAdapter lists all of that date's photos. In edit mode, tapping a thumbnail toggles
 * its isSelect flag and reports "add" or "reduce" with the photo index and the row position;
 * otherwise the tap goes to the picture listener. setEdit redraws every row, which rebuilds each
 * inner adapter in the new mode.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PhotoListModel;
import com.draralia.teacher.china.view.CustomGridView;

import java.util.Calendar;
import java.util.List;

public class PhotoDetailListAdapter extends BaseQuickAdapter<PhotoListModel, BaseViewHolder> {
    private PicItemClickListener picItemClickListener;
    private MyDownloadPicItemClickListener myDownloadPicItemClickListener;
    private boolean isEdit;
    /**
     * The same list is handed to the base adapter, so clear() empties what is displayed as well.
     */
    private List<PhotoListModel> photoData;

    public PhotoDetailListAdapter(int layoutResId,  List<PhotoListModel> photoData) {
        super(layoutResId, photoData);
        this.photoData = photoData;
    }

    /**
     * setNewData swaps the list the base adapter shows. Keeping photoData in step lets clear() act
     * on the list currently on screen.
     */
    public void setPhotoData(List<PhotoListModel> photoData) {
        this.photoData = photoData;
        setNewData(photoData);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setMyDownloadPicItemClickListener(MyDownloadPicItemClickListener listener) {
        this.myDownloadPicItemClickListener = listener;
    }
    public void setPicItemClickListener(PicItemClickListener listener) {
        this.picItemClickListener = listener;
    }

    /**
     * Empties the list in place rather than replacing it, so the base adapter, which holds the
     * same reference, sees zero items.
     */
    public void clear(){
        if(photoData!=null){
            photoData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoListModel item) {
        // A date whose first four characters match the current year drops its year: from index 5
        // onward, "YYYY-MM-DD" becomes "MM-DD". Other years show in full. A null date, or one of
        // four characters or fewer, leaves tv_day as it was.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (item.getDate() != null && item.getDate().length() > 4) {
            if(item.getDate().substring(0,4).equals(currentYear+"")) {
                helper.setText(R.id.tv_day,item.getDate().substring(5,item.getDate().length()));
            }
            else{
                helper.setText(R.id.tv_day,item.getDate());
            }

        }




        // A fresh inner adapter is built on each bind with the nine-item cap off, so every photo
        // of the date appears. Edit mode is copied from this adapter.
        MomentThumbAdapter adapter = new MomentThumbAdapter(mContext,item.getPhotos(),false);
        adapter.setEdit(isEdit);
        ((CustomGridView) helper.getView(R.id.gv_photos)).setAdapter(adapter);
        ( (CustomGridView) helper.getView(R.id.gv_photos)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isEdit is read when the tap happens, not when the row was bound.
                if(isEdit){
                    // The flag is flipped on the model itself, so selections survive rebinds. The
                    // tag tells the listener whether the selected count went up or down.
                    if(!item.getPhotos().get(position).isSelect()) {
                        item.getPhotos().get(position).setSelect(true);
                        if(myDownloadPicItemClickListener!=null){
                            myDownloadPicItemClickListener.onItemClick(view,position,"add",helper.getLayoutPosition());
                        }
                    }else {
                        item.getPhotos().get(position).setSelect(false);
                        if(myDownloadPicItemClickListener!=null){
                            myDownloadPicItemClickListener.onItemClick(view,position,"reduce",helper.getLayoutPosition());
                        }
                    }
                    // Only this date's inner grid is redrawn to show the changed mark.
                    adapter.notifyDataSetChanged();
                }else{
                    if(picItemClickListener !=null){
                        picItemClickListener.onItemClick(view,position,helper.getLayoutPosition());
                    }
                }
            }
        });
    }

    /**
     * position is the photo's index inside its date grid, tag is "add" or "reduce", and l is the
     * layout position of the date row.
     */
    public interface MyDownloadPicItemClickListener {
        void onItemClick(View view, int position, String tag, int l);
    }
    public interface PicItemClickListener {
        void onItemClick(View view, int position, int l);
    }
}

/*
 * Lists photos grouped by date, one row per PhotoListStu, each row showing a date label and a grid
 * of thumbnails fed by a StudentMomentThumbAdapter that is built anew on each bind. The edit flag
 * set through setEdit is passed into every row's thumbnail adapter. While the flag is on, an item
 * click reported by that thumbnail adapter flips the photo's select flag and reports "add" or
 * "reduce" to the download listener. Clicks on the grid itself go to the separate
 * picItemClickListener whatever the edit flag.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PhotoListStu;
import com.draralia.teacher.china.view.CustomGridView;

import java.util.Calendar;
import java.util.List;

public class StudentPhotoListAdapter extends BaseQuickAdapter<PhotoListStu, BaseViewHolder> {
    /**
     * Holds the list passed to the constructor or to setPhotoData; clear() empties this list
     * object in place rather than replacing it.
     */
    private List<PhotoListStu> photoData;
    /**
     * Edit (selection) mode. It is read on each bind and inside the click callbacks, so changing
     * it needs the full refresh that setEdit triggers.
     */
    private boolean isEdit;
    private MyDownloadPicItemClickListener myDownloadPicItemClickListener;

    private PicItemClickListener picItemClickListener;

    public void setPicItemClickListener(PicItemClickListener picItemClickListener) {
        this.picItemClickListener = picItemClickListener;
    }

    public StudentPhotoListAdapter(int layoutResId, List<PhotoListStu> data) {
        super(layoutResId, data);
        this.photoData = data;
    }

    public void setPhotoData(List<PhotoListStu> photoData) {
        this.photoData = photoData;
        setNewData(photoData);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // The full refresh rebinds every row, so each newly built thumbnail adapter picks up the
        // new flag.
        notifyDataSetChanged();
    }

    public void setMyDownloadPicItemClickListener(MyDownloadPicItemClickListener myDownloadPicItemClickListener) {
        this.myDownloadPicItemClickListener = myDownloadPicItemClickListener;
    }

    public void clear() {
        if (this.photoData != null) this.photoData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PhotoListStu item) {
        // The first four characters of the date are compared with the current year. On a match the
        // label drops them and the separator after them, so a ten-character date from this year
        // shows its last five characters. Other years show the whole date, and null or short dates
        // leave the label untouched.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (item.getDate() != null && item.getDate().length() > 4) {
            if (item.getDate().substring(0, 4).equals(year + "")) {
                helper.setText(R.id.tv_day, item.getDate().substring(5, item.getDate().length()));
            } else {
                helper.setText(R.id.tv_day, item.getDate());
            }
        }
        // Because a new thumbnail adapter is built on every bind, selection state lives on the
        // PhotoListStu photo objects, not in the adapter.
        final StudentMomentThumbAdapter adapter = new StudentMomentThumbAdapter(mContext, item.getPhotos(), false);
        adapter.setEdit(isEdit);

        adapter.setPicItemClickListener(new StudentMomentThumbAdapter.PicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // Outside edit mode the callback does nothing. The photo's flag is flipped
                    // first, then the listener gets the photo index, the change type and the row's
                    // layout position.
                    if (isEdit) {
                        if (!item.getPhotos().get(position).isSelect()) {
                            item.getPhotos().get(position).setSelect(true);
                            if (myDownloadPicItemClickListener != null) {
                                myDownloadPicItemClickListener.onItemClick(view, position, "add", helper.getLayoutPosition());
                            }
                        } else {
                            item.getPhotos().get(position).setSelect(false);
                            if (myDownloadPicItemClickListener != null) {
                                myDownloadPicItemClickListener.onItemClick(view, position, "reduce", helper.getLayoutPosition());
                            }
                    }

                    // Redraws only this row's grid so the new select marks show.
                    adapter.notifyDataSetChanged();
                }
            }
        });


        ((CustomGridView) helper.getView(R.id.gv_photos)).setAdapter(adapter);

        ((CustomGridView) helper.getView(R.id.gv_photos)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Fires in and out of edit mode, passing the thumbnail index and the row's layout
                // position.
                if (picItemClickListener != null)
                    picItemClickListener.onItemClick(view, position, helper.getLayoutPosition());
            }
        });
    }

    public interface MyDownloadPicItemClickListener {
        void onItemClick(View view, int position, String type, int currentPosition);
    }

    public interface PicItemClickListener {
        void onItemClick(View view, int position, int currentPosition);
    }
}

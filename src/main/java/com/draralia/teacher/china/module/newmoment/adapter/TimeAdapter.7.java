package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.ObservationRsp;
import com.draralia.teacher.china.module.observation.EditObservationActivity;
import com.draralia.teacher.china.module.observation.adapter.StudentListAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Feeds one list that mixes record entries and medication entries and supplies sticky date headers
 * through StickyRecyclerHeadersAdapter. Cell layout is chosen per item in
 * ActivityListNewMedicineHolder.bind.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    /**
     * One listener is shared by every photo cell. It tells cells apart only by the tag_position
     * and tag_index tags that setClick attaches.
     */
    private View.OnClickListener onPhotoClickListener;
    /**
     * Passed unchanged to EditObservationActivity under the "class" extra when a record is opened
     * for editing.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    public Context context;
    /**
     * Receives a RecordListRefresh after a delete succeeds. If it is unset, a successful delete
     * updates nothing on screen.
     */
    private SubClickListener subClickListener;

    /**
     * Header row for the sticky header decoration. Its views are bound once, in the constructor.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_header)
        TextView textHeader;
        @BindView(R.id.child_report)
        LinearLayout child_report;
        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One holder serves both item kinds. Holders are recycled, so bind must set the visibility of
     * every view either branch touches, or the previous item's layout will show through.
     */
    class ActivityListNewMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgActivityListItemAvatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.textActivityListItemType)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.textActivityListItemDate)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout ll_activity_list_item_photo_container;
        @BindView(R.id.llActivityListItemPhotoContainer_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;
        @BindView(R.id.llActivityListItemPhotoContainer_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;
        @BindView(R.id.photo_one_news)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two_news)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three_news)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_four_news)
        RatioValueImageView photo_four;
        @BindView(R.id.photo_five_news)
        RatioValueImageView photo_five;
        @BindView(R.id.photo_six_news)
        RatioValueImageView photo_six;
        @BindView(R.id.photo_seven_news)
        RatioValueImageView photo_seven;
        @BindView(R.id.photo_eight_news)
        RatioValueImageView photo_eight;
        @BindView(R.id.photo_nine_news)
        RatioValueImageView photo_nine;
        @BindView(R.id.tv_administered)
        TextView tv_administered;
        @BindView(R.id.tv_verified)
        TextView tv_verified;
        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;
        @BindView(R.id.ll_student)
        RelativeLayout ll_student;
        @BindView(R.id.rv_student)
        RecyclerView rvStudent;
        @BindView(R.id.tv_student_open)
        TextView tvStudentOpen;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.tv_child_name)
        TextView tv_child_name;
        @BindView(R.id.img_arrow_right)
        RelativeLayout img_arrow_right;
        @BindView(R.id.linear_teacher_note)
        LinearLayout linear_teacher_note;
        @BindView(R.id.tv_teacher_note)
        TextView tv_teacher_note;
        @BindView(R.id.relative_more)
        RelativeLayout relative_more;
        @BindView(R.id.linear_verified)
        LinearLayout linear_verified;
        @BindView(R.id.linear_adminstered)
        LinearLayout linear_adminstered;
        Activity context;
        @BindView(R.id.look_location)
        TextView look_location;
        CommonPopupWindow window;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.tv_rename)
        CustomerTextView tv_rename;
        @BindView(R.id.tv_delete)
        CustomerTextView tv_delete;
        @BindView(R.id.ll_hide)
        TextView ll_hide;

        public ActivityListNewMedicineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Fills the holder for one item. Type 72 gets the record layout, with an owner menu and a
         * student grid. Any other type gets the medication layout. The photo grid below is shared
         * by both.
         */
        public void bind(final MonentItem item) {
            // Only this exact type value takes the record branch. Every other value, including
            // unknown ones, is shown as a medication entry.
            if (item.getObservationType() == 72) {
                imgActivityListItemAvatar.setBackgroundResource(R.drawable.observation_logo);
                textActivityListItemType.setText(itemView.getResources().getString(R.string.text_record));
                textActivityListItemType.setTextColor(Color.parseColor("#ff8f39"));
                // Characters 11 to 15 of a "yyyy-MM-ddTHH:mm..." string are the hour and minute
                // ("HH:mm"). A non-empty date shorter than 16 characters makes substring throw.
                if (!TextUtils.isEmpty(item.getDate())) {
                    textActivityListItemDate.setText(item.getDate().substring(11, 16)+"   "+itemView.getResources().getString(R.string.observation_viewer) + item.getOwner_name());
                }
                // Hides every medication-only view. A recycled holder may still show them from an
                // earlier medication item.
                linear_verified.setVisibility(View.GONE);
                ll_hide.setVisibility(View.GONE);
                linear_teacher_note.setVisibility(View.GONE);
                linear_adminstered.setVisibility(View.GONE);
                ll_student.setVisibility(View.VISIBLE);
                img_arrow_right.setVisibility(View.VISIBLE);
                look_location.setVisibility(View.VISIBLE);
                tv_child_name.setVisibility(View.GONE);
                img_item_one.setVisibility(View.GONE);
                look_location.setText(item.getCaption());
                // The edit/delete menu appears only when the record belongs to the signed-in user.
                // Other users' records hide it, which also makes the rename and delete buttons
                // unreachable.
                if (item.getOwner_id() == GlobalParams.currentUser.getUserId()) {
                    relative_more.setVisibility(View.VISIBLE);

                    relative_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.showCenter(iv_more, 0);
                        }
                    });
                } else {
                    relative_more.setVisibility(View.GONE);
                }
                // Deleting needs a second confirmation. The server call is made only from the
                // dialog's positive button.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built from the row's own context, so it attaches to the
                        // screen that hosts the list.
                        AlertDialog alertDialog1 = new AlertDialog.Builder(itemView.getContext())
                                .setPositiveButton(itemView.getContext().getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The id read here is what ends up in the delete URL built
                                        // by deletePhoto.
                                        deletePhoto(item.getVerified_medication_record_id());
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(itemView.getContext().getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setMessage(itemView.getContext().getResources().getString(R.string.text_record_delete))
                                .create();
                        alertDialog1.show();
                        // The popup is closed right after the dialog opens, so only the dialog
                        // stays on screen.
                        window.disMiss();
                    }
                });

                // Opens the editor for this record. The popup is closed first so it does not stay
                // on screen behind the new activity.
                tv_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.disMiss();
                        Intent intent = new Intent(itemView.getContext(), EditObservationActivity.class);
                        // The editor is told whether the record is a video, judged from its first
                        // photo only. This path reads element 0, so it expects the record to have
                        // at least one photo.
                        if (FileUtil.isVideo(item.getMonentPhotos().get(0).getPhoto())) {
                            intent.putExtra("isVideo", true);
                        } else {
                            intent.putExtra("isVideo", false);
                        }
                        // The whole item goes under "INFANT_PHOTO" as a Serializable, so
                        // MonentItem and its fields must stay serializable.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INFANT_PHOTO", item);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtras(bundle);
                        itemView.getContext().startActivity(intent);
                    }
                });


                if (item != null) {
                    // This list object is the one handed to StudentListAdapter. Folding and
                    // unfolding clear and refill it in place, then notify the adapter, instead of
                    // building a new adapter.
                    final List<ObservationRsp.ResultsBean.StudentsBean> observationStudents = new ArrayList<>();
                    if (item.getObservationStudents() != null) {
                        for (int i = 0; i < item.getObservationStudents().size(); i++) {
                            observationStudents.add(item.getObservationStudents().get(i));
                            // The folded view holds at most five students, one full row of the
                            // five-column grid. The unfold label appears only when more than five
                            // exist. For example, 7 students show 5 with the label, and 5 students
                            // show 5 without it.
                            if (observationStudents.size() == 5) {
                                if (item.getObservationStudents().size() > 5) {
                                    tvStudentOpen.setVisibility(View.VISIBLE);
                                } else {
                                    tvStudentOpen.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                        // Covers lists of fewer than five, where the loop never reaches the size
                        // check above. It keeps the label hidden on a recycled holder.
                        if (item.getObservationStudents().size() <= 5) {
                            tvStudentOpen.setVisibility(View.GONE);
                        }
                    }
                    final StudentListAdapter updateLogAdapter = new StudentListAdapter(observationStudents);
                    // Five columns match the five-student cap of the folded view.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rvStudent.setLayoutManager(gridLayoutManager);
                    rvStudent.setAdapter(updateLogAdapter);
                    tvStudentOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shared list is emptied first. Both branches then rebuild it from
                            // the item, so repeated taps never add duplicates.
                            observationStudents.clear();
                            // The fold state lives only in the label text. The current text is
                            // compared with the txt_activity_unfold string, so changing that
                            // string resource also changes which branch runs.
                            if (tvStudentOpen.getText().toString().trim().equals(itemView.getResources().getString(R.string.txt_activity_unfold))) {
                                if (item.getObservationStudents() != null) {
                                    for (int i = 0; i < item.getObservationStudents().size(); i++) {
                                        observationStudents.add(item.getObservationStudents().get(i));
                                    }
                                }
                                tvStudentOpen.setText(itemView.getResources().getString(R.string.txt_activity_fold));
                            } else {
                                // Folding rebuilds the same first-five view that bind shows.
                                if (item.getObservationStudents() != null) {
                                    for (int i = 0; i < item.getObservationStudents().size(); i++) {
                                        observationStudents.add(item.getObservationStudents().get(i));
                                        if (observationStudents.size() == 5) {
                                            if (item.getObservationStudents().size() > 5) {
                                                tvStudentOpen.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                        }
                                    }
                                }
                                tvStudentOpen.setText(itemView.getResources().getString(R.string.txt_activity_unfold));
                            }
                            // Needed because the adapter's list was changed in place.
                            updateLogAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // Medication layout: shows the child, the verified and administered rows, and the
                // hidden-text view. It hides the record-only student grid, arrow, location and
                // menu.
                ll_student.setVisibility(View.GONE);
                linear_verified.setVisibility(View.VISIBLE);
                linear_adminstered.setVisibility(View.VISIBLE);
                ll_hide.setVisibility(View.VISIBLE);
                img_arrow_right.setVisibility(View.GONE);
                relative_more.setVisibility(View.GONE);
                look_location.setVisibility(View.GONE);
                tv_child_name.setVisibility(View.VISIBLE);
                img_item_one.setVisibility(View.VISIBLE);
                imgActivityListItemAvatar.setBackgroundResource(R.drawable.ic_infant_medicine);
                textActivityListItemType.setText(itemView.getResources().getString(R.string.text_medicine_apply));
                textActivityListItemType.setTextColor(Color.parseColor("#232323"));
                if (!TextUtils.isEmpty(item.getChild_name())) {
                    tv_child_name.setText(item.getChild_name());
                }
                // Each text field is written only when the item has a value. An empty or null
                // value leaves the text the view already holds.
                if (!TextUtils.isEmpty(item.getVerified_medication_record())) {
                    tv_verified.setText(item.getVerified_medication_record());
                }
                // The note row collapses when the item has no teacher note, so an empty row never
                // shows.
                if (!TextUtils.isEmpty(item.getTeacher_note())) {
                    linear_teacher_note.setVisibility(View.VISIBLE);
                    tv_teacher_note.setText(item.getTeacher_note());
                } else {
                    linear_teacher_note.setVisibility(View.GONE);
                }
                // The same avatar drawable serves as both placeholder and error image, so a
                // missing avatar looks the same as one still loading.
                BitmapUtils.loadAvatar(itemView.getContext(), item.getChild_avatar(), img_item_one,
                        R.drawable.icon_avatar, R.drawable.icon_avatar);
                if (!TextUtils.isEmpty(item.getDate())) {
                    // Turns "yyyy-MM-ddTHH:mm:ssZ" into "yyyy-MM-dd HH:mm:ss" before conversion.
                    // The substring after the conversion relies on the result keeping the hour and
                    // minute at positions 11 to 15.
                    String date = Utils.utc2Local(item.getDate().replace("T", " ").replace("Z", ""));
                    textActivityListItemDate.setText(date.substring(11, 16));
                }
                if (!TextUtils.isEmpty(item.getAdministered_teacher())) {
                    tv_administered.setText(item.getAdministered_teacher());
                }
            }

            // Three rows of three cells. Counts 1–3 use the top row, 4–6 add the middle row, and
            // 7–9 add the bottom row. More than nine shows the first nine plus a total-count
            // label. Each case first makes every cell in its rows visible, in case an earlier item
            // hid them, then hides the cells past the count.
            switch (item.getMonentPhotos().size()) {
                // With no photos, all three rows collapse and no cell gets a click handler.
                case 0:
                    ll_activity_list_item_photo_container.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    break;
                // Cells two and three are made visible along with the row, then hidden again, so
                // that exactly one cell shows for a single photo.
                case 1:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);

                    photo_two.setVisibility(View.GONE);
                    photo_three.setVisibility(View.GONE);
                    break;
                case 2:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);

                    photo_three.setVisibility(View.GONE);
                    break;
                case 3:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    break;
                // Four photos fill the top row and one cell of the middle row. Cells five and six
                // are hidden at the end of this case.
                case 4:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    photo_six.setVisibility(View.GONE);
                    photo_five.setVisibility(View.GONE);
                    break;
                case 5:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    photo_six.setVisibility(View.GONE);
                    break;
                case 6:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    break;
                // Seven photos need the bottom row for the seventh. Cells eight and nine are
                // hidden at the end of this case.
                case 7:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    photo_nine.setVisibility(View.GONE);
                    photo_eight.setVisibility(View.GONE);
                    break;
                case 8:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(7).getThumb(), photo_eight,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    setClick(photo_eight, getLayoutPosition(), 7);
                    photo_nine.setVisibility(View.GONE);
                    break;
                // Exactly nine photos fill all cells and show the total-count label.
                case 9:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(7).getThumb(), photo_eight,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(8).getThumb(), photo_nine,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    setClick(photo_eight, getLayoutPosition(), 7);
                    // Cache everything on disk, show a placeholder while loading, and fit the
                    // image inside the cell without cropping.
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_placeholder)
                            .fitCenter();
                    // The ninth image is delivered to a custom target and set as the cell's
                    // background, not its image source.
                    Glide.with(itemView.getContext())
                            .load(item.getMonentPhotos().get(8).getThumb())
                            .apply(requestOptions)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    photo_nine.setBackground(resource);
                                }
                            });
                    // The label gets the full photo count. For 9 photos it is formatted with 9.
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_pic_total), item.getMonentPhotos().size()));
                    break;
                // More than nine photos: only the first nine thumbnails load, and the rest are
                // reachable only through the click on the ninth cell. For example, 14 photos show
                // nine cells and a label formatted with 14.
                default:
                    photo_one.setVisibility(View.VISIBLE);
                    photo_two.setVisibility(View.VISIBLE);
                    photo_three.setVisibility(View.VISIBLE);
                    photo_four.setVisibility(View.VISIBLE);
                    photo_five.setVisibility(View.VISIBLE);
                    photo_six.setVisibility(View.VISIBLE);
                    photo_seven.setVisibility(View.VISIBLE);
                    photo_eight.setVisibility(View.VISIBLE);
                    photo_nine.setVisibility(View.VISIBLE);
                    ll_activity_list_item_photo_container.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(0).getThumb(), photo_one,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(1).getThumb(), photo_two,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(2).getThumb(), photo_three,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(3).getThumb(), photo_four,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(4).getThumb(), photo_five,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(5).getThumb(), photo_six,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(6).getThumb(), photo_seven,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    BitmapUtils.loadAvatar(itemView.getContext(), item.getMonentPhotos().get(7).getThumb(), photo_eight,
                            R.drawable.icon_avatar, R.drawable.icon_avatar);
                    // Same loading options as the nine-photo case.
                    RequestOptions requestOptions_bottom = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_placeholder)
                            .fitCenter();
                    Glide.with(itemView.getContext())
                            .load(item.getMonentPhotos().get(8).getThumb())
                            .apply(requestOptions_bottom)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    photo_nine.setBackground(resource);
                                }
                            });
                    setClick(photo_one, getLayoutPosition(), 0);
                    setClick(photo_two, getLayoutPosition(), 1);
                    setClick(photo_three, getLayoutPosition(), 2);
                    setClick(photo_four, getLayoutPosition(), 3);
                    setClick(photo_five, getLayoutPosition(), 4);
                    setClick(photo_six, getLayoutPosition(), 5);
                    setClick(photo_seven, getLayoutPosition(), 6);
                    setClick(photo_eight, getLayoutPosition(), 7);
                    // The ninth cell passes index 8. The click listener can then open the full
                    // photo set from that point.
                    setClick(photo_nine, getLayoutPosition(), 8);
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_pic_total), item.getMonentPhotos().size()));
                    break;
            }
        }

        /**
         * Asks the server to delete one record. A positive reply is reported to subClickListener
         * so the list owner can refresh.
         */
        private void deletePhoto(int id) {
            // The id fills the %1$d slot of the path. For example, id 42 gives
            // "/api/observe_evaluate/observation_record/42/". The holder itself is passed as the
            // second argument.
            HttpManager.delete(String.format("/api/observe_evaluate/observation_record/%1$d/", id), this, new HttpManager.OnResponse<Boolean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onFailed(int errorCode, String message, String devMsg) {
                    super.onFailed(errorCode, message, devMsg);
                }

                @Override
                public Boolean analyseResult(String json) {
                    // The reply must be a JSON object. A body that does not parse as an object
                    // throws here instead of returning false.
                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    // Success means a "status" field equal to 1. A missing field or any other
                    // value is treated as failure.
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(Boolean adapter) {
                    // A false result ends quietly, with no refresh and no message.
                    if (adapter) {
                        if (subClickListener != null) {
                            // Carries the holder's position at the time of the reply. The list
                            // owner uses it to find the row to refresh.
                            RecordListRefresh recordListRefresh = new RecordListRefresh(true, getLayoutPosition());
                            subClickListener.OnClickListener(recordListRefresh);
                        }
                    }
                }
            });
        }


        /**
         * Connects one cell to the shared photo listener. Nothing is attached when no listener is
         * set.
         */
        private void setClick(ImageView photo, int pos, int index) {
            if (onPhotoClickListener != null) {
                // The position tag identifies the list item, and the index tag identifies the
                // photo within that item's list. Both are fixed at bind time.
                photo.setTag(R.id.tag_position, pos);
                photo.setTag(R.id.tag_index, index);
                photo.setOnClickListener(onPhotoClickListener);
            }
        }
    }
}

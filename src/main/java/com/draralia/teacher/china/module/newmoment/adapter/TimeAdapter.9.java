package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.EditRecord;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.module.record.newrecord.FaceEditListRecogActivity;
import com.draralia.teacher.china.module.record.newrecord.VideoEditListRecogActivity;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the moment timeline, with sticky date headers supplied through
 * ActivityListHeaderHolder. Of the item holders, only ActivityListHolder binds item data itself.
 * The others bind views and forward clicks.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Notified only after a confirmed delete. It may be null, in which case no refresh is sent.
     */
    private SubClickListener subClickListener;

    /**
     * Header row for the sticky-header decoration. It holds the header text and the child report
     * container.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_header)
        TextView textHeader;
        @BindView(R.id.child_report)
        LinearLayout child_report;


        public ActivityListHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CommentsClickListener {
        void OnClickListener(int index, int pos);
    }


    /**
     * Main timeline item. It binds one MonentItem: type, time, up to nine photos, comments, tags,
     * and an owner-only rename or delete popup.
     */
    class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_eight)
        RatioValueImageView photo_eight;
        @BindView(R.id.photo_five)
        RatioValueImageView photo_five;
        @BindView(R.id.photo_four)
        RatioValueImageView photo_four;
        @BindView(R.id.photo_nine)
        RatioValueImageView photo_nine;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_seven)
        RatioValueImageView photo_seven;
        @BindView(R.id.photo_six)
        RatioValueImageView photo_six;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_ctv_comment)
        CustomerTextView tv_moment_comment_count;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemPhotoContainer_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;
        @BindView(R.id.llActivityListItemPhotoContainer_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;
        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;
        @BindView(R.id.text_record_tag)
        CustomerTextView text_record_tag;
        @BindView(R.id.relative_more)
        RelativeLayout relative_more;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        // set from the popup's content view
        CustomerTextView tv_delete;
        CustomerTextView tv_rename;
        @BindView(R.id.tv_theme_name)
        CustomerTextView tv_theme_name;
        @BindView(R.id.flow_record)
        AutoFlowLayout flow_record;

        @BindView(R.id.img_video_play_one)
        ImageView img_video_play_one;
        @BindView(R.id.img_video_play_two)
        ImageView img_video_play_two;
        @BindView(R.id.img_video_play_three)
        ImageView img_video_play_three;
        Activity context;
        CommonPopupWindow window;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;
        private CommonPopupWindow.LayoutGravity layoutGravity;

        /**
         * The popup is built once per holder and reused across binds. Its content views are looked
         * up in initView.
         */
        public ActivityListHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            // The Activity is read from the weak reference once, here. get() returns null if the
            // Activity has already been collected.
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
            window = new CommonPopupWindow(itemView.getContext(), R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = (CustomerTextView) view.findViewById(R.id.tv_rename);
                    tv_delete = (CustomerTextView) view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {
                }

            };
            layoutGravity = new CommonPopupWindow.LayoutGravity(129);
        }

        @Override
        public void onClick(View view) {
            if (null != mOnClickListener) {
                // The position reported is the layout position at click time.
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }

        /**
         * Rebinds every view this holder shows, because the holder may last have shown a different
         * item.
         */
        public void bindData(final MonentItem monentItem) {
            Context context = itemView.getContext();
            int monentType = monentItem.getType();
            int icon = getActivityTypeIcon(monentType);
            int activityTypeName = getActivityTypeName(monentType);
            imgActivityListItemAvatar.setImageResource(icon);
            // In Chinese the item is shown as a record when getCenter_name_other is set. Otherwise
            // getCenter_name_en decides. If the checked name is empty, the type name for the
            // moment type is used instead.
            if (Utils.isZh(context)) {
                if (!TextUtils.isEmpty(monentItem.getCenter_name_other())) {
                    textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
                } else {
                    textActivityListItemType.setText(activityTypeName);
                }
            } else {
                if (!TextUtils.isEmpty(monentItem.getCenter_name_en())) {
                    textActivityListItemType.setText(context.getResources().getString(R.string.text_record));
                } else {
                    textActivityListItemType.setText(activityTypeName);
                }
            }
            // Holders are recycled, so every photo slot and all three photo rows are hidden first.
            // Without this, slots shown for an earlier item with more photos would stay visible.
            photo_one.setVisibility(View.GONE);
            photo_two.setVisibility(View.GONE);
            photo_three.setVisibility(View.GONE);
            photo_four.setVisibility(View.GONE);
            photo_five.setVisibility(View.GONE);
            photo_six.setVisibility(View.GONE);
            photo_seven.setVisibility(View.GONE);
            photo_eight.setVisibility(View.GONE);
            photo_nine.setVisibility(View.GONE);
            llActivityListItemPhotoContainer.setVisibility(View.GONE);
            llActivityListItemPhotoContainer_middle.setVisibility(View.GONE);
            llActivityListItemPhotoContainer_bottom.setVisibility(View.GONE);
            setClick(tv_moment_comment_count, getLayoutPosition());

            // The comment line is hidden when getComments is empty, so a recycled holder does not
            // show earlier text.
            if (!TextUtils.isEmpty(monentItem.getComments())) {
                extActivityListItemfood.setVisibility(View.VISIBLE);
                extActivityListItemfood.setText(monentItem.getComments());
            } else {
                extActivityListItemfood.setVisibility(View.GONE);
            }
            // Characters 11 to 15 of a "yyyy-MM-dd HH:mm..." string are the "HH:mm" part, so only
            // the clock time is shown. The date must be at least 16 characters long, or substring
            // throws.
            if (!TextUtils.isEmpty(monentItem.getDate().substring(11, 16))) {
                textActivityListItemDate.setVisibility(View.VISIBLE);
                textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            } else {
                textActivityListItemDate.setVisibility(View.GONE);
            }
            // The nine slots sit three to a row. The top row shows for 1 or more photos, the
            // middle for more than 3 and the bottom for more than 6. For example, 5 photos show
            // the top and middle rows, and 7 show all three.
            if (monentItem.getMonentPhotos().size() > 0) {
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                if (monentItem.getMonentPhotos().size() > 3) {
                    llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                }
               
                if (monentItem.getMonentPhotos().size() > 6) {
                    llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                }
                addPhotoPicView(ActivityListHolder.this, context, monentItem.getMonentPhotos(), getLayoutPosition());
                // The total-count label appears only when there are more than 8 photos. For
                // example, 12 photos put 12 into the text_record_pic_total format string.
                if (monentItem.getMonentPhotos().size() > 8) {
                    tv_pic_num.setVisibility(View.VISIBLE);
                    tv_pic_num.setText(String.format(context.getResources().getString(R.string.text_record_pic_total), monentItem.getMonentPhotos().size()));
                } else {
                    tv_pic_num.setVisibility(View.GONE);
                }

            } else {
                llActivityListItemPhotoContainer.setVisibility(View.GONE);
            }

            // getCommentList must not be null. An empty list shows "0".
            if (monentItem.getCommentList().size() > 0) {
                tv_moment_comment_count.setText(String.valueOf(monentItem.getCommentList().size()));
            } else {
                tv_moment_comment_count.setText("0");
            }
            // The owner tag is hidden when the owner name is null or empty, so a recycled holder
            // does not keep an earlier name.
            if (!TextUtils.isEmpty(monentItem.getOwner_name())) {
                text_record_tag.setVisibility(View.VISIBLE);
                text_record_tag.setText(monentItem.getOwner_name());
            } else {
                text_record_tag.setVisibility(View.GONE);
            }
            // The tag flow, the owner menu and the theme name depend on face recognition being
            // enabled, which means getFace_recognition_enabled() == 1 for the current user.
            if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
                flow_record.setVisibility(View.VISIBLE);
                if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0) {
                    final List<String> showTags = new ArrayList<>();
                    // Each tag label follows the current language: getName_other in Chinese,
                    // getName_en otherwise.
                    for (CameryPhoto.PhotosBean.TagsArrayBean map : monentItem.getTags_array()) {
                        if (Utils.isZh(context)) {
                            showTags.add(map.getName_other());
                        } else {
                            showTags.add(map.getName_en());
                        }
                    }
                    // Old tag views are cleared before the new adapter is set, so a recycled
                    // holder does not pile up tags from earlier items.
                    flow_record.clearViews();
                    flow_record.setAdapter(new FlowAdapter(showTags) {
                        @Override
                        public View getView(int index) {
                            // The tag view is inflated with a null parent, so the layout_*
                            // attributes on the root of item_record_tags are not applied.
                            View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_record_tags, null);
                            TextView btn_record = (TextView) inflate.findViewById(R.id.btn_record);
                            btn_record.setText(showTags.get(index));
                            return inflate;
                        }
                    });
                }
                // The more menu with rename and delete is shown only on items the current user
                // owns, which means getOwner_id equals getUserId.
                if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()) {
                    relative_more.setVisibility(View.VISIBLE);

                    relative_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup is positioned against iv_more, even though the click is
                            // taken on the larger relative_more area.
                            window.showCenter(iv_more, 0);
                        }
                    });
                } else {
                    relative_more.setVisibility(View.GONE);
                }
                tv_theme_name.setVisibility(View.VISIBLE);
                tv_theme_name.setText(itemView.getContext().getResources().getString(R.string.txt_record_theme) + monentItem.getSubject_name());
            } else {
                flow_record.setVisibility(View.GONE);
                relative_more.setVisibility(View.GONE);
            }
            // Both listeners are attached on every bind, even when the menu is hidden. tv_delete
            // and tv_rename must already have been assigned by the popup's initView, or this
            // throws.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(itemView.getContext())
                            .setPositiveButton(itemView.getContext().getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The click closure captures the monentItem from this bind, so
                                    // the batch id deleted is the one bound most recently to this
                                    // holder.
                                    deletePhoto(monentItem.getBanchid());
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton(itemView.getContext().getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setMessage(itemView.getContext().getResources().getString(R.string.text_record_delete)).create().show();
                    // The popup is dismissed right after the dialog is shown. The dialog is
                    // separate from the popup and stays open.
                    window.disMiss();
                }
            });
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.disMiss();
                    // The edit screen is chosen from the first photo, so this click needs at least
                    // one photo in getMonentPhotos().
                    Intent intent = FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto()) ? new Intent(itemView.getContext(), VideoEditListRecogActivity.class) : new Intent(itemView.getContext(), FaceEditListRecogActivity.class);
                    EditRecord editRecord = new EditRecord();
                    editRecord.setCenter_tag(monentItem.getCenter_tag().getId());
                    // Comments are copied only when at least one uploaded photo exists and its
                    // comments are not null.
                    if (monentItem.getUploaded_photos().size() > 0) {
                        if (monentItem.getUploaded_photos().get(0).getComments() != null) {
                            editRecord.setComments(monentItem.getUploaded_photos().get(0).getComments());
                        }
                    }
                    editRecord.setStudents(monentItem.getStudents());
                    // Tag ids are collected in the same order as getTags_array. A null or empty
                    // array gives an empty id list.
                    ArrayList<Integer> tags = new ArrayList<>();
                    if (monentItem.getTags_array() != null && monentItem.getTags_array().size() > 0) {
                        for (CameryPhoto.PhotosBean.TagsArrayBean tagsArrayBean : monentItem.getTags_array()) {
                            tags.add(tagsArrayBean.getId());
                        }
                    }
                    editRecord.setCenter_tag_ids(tags);
                    editRecord.setUploaded_photos(monentItem.getUploaded_photos());
                    editRecord.setSubject_name(monentItem.getSubject_name());
                    editRecord.setSubject_id(monentItem.getSubject_id());
                    editRecord.setAssessmentSubjectBean(monentItem.getAssessmentSubjectBean());
                    editRecord.setDate(monentItem.getDate());
                    editRecord.setBanchId(monentItem.getBanchid());
                    editRecord.setCenter_tag(monentItem.getCenter_tag().getId());
                    // The center tag name follows the current language: getName_other in Chinese,
                    // getName_en otherwise.
                    if (Utils.isZh(itemView.getContext()))
                        editRecord.setCenter_tag_name(monentItem.getCenter_tag().getName_other());
                    else editRecord.setCenter_tag_name(monentItem.getCenter_tag().getName_en());
                    editRecord.setTitle(monentItem.getUploaded_photos().get(0).getComments());
                    intent.putExtra("editRecord", editRecord);
                    // The adapter's current class is passed with the edit record under the "class"
                    // key.
                    intent.putExtra("class", mCurrentClass);
                    itemView.getContext().startActivity(intent);
                }
            });

        }

        /**
         * Sends the delete request for one photo batch. On a confirmed success it asks the
         * listener to refresh the list.
         */
        private void deletePhoto(int itemId) {
            // The batch id fills the path. For example, 42 gives "/api/photobatch/42/".
            HttpManager.delete(String.format("/api/photobatch/%1$d/", itemId),
                    this, new HttpManager.OnResponse<Boolean>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onFailed(int code, String message, String jsonErrorDetail) {
                            super.onFailed(code, message, jsonErrorDetail);
                        }


                        @Override
                        public Boolean analyseResult(String content) {
                            JsonParser parser = new JsonParser();
                            JsonObject root = parser.parse(content).getAsJsonObject();
                            if (root.has("status")) {
                                int status = root.get("status").getAsInt();
                                if (status == 1) {
                                    return true;
                                }
                            }
                            return false;
                        }


                        @Override
                        public void onSuccess(Boolean result) {
                            // The refresh event is sent only when analyseResult returned true.
                            // getLayoutPosition is read when the response arrives, not when delete
                            // was tapped.
                            if (result) {
                                if (subClickListener != null) {
                                    subClickListener.OnClickListener(new RecordListRefresh(true, getLayoutPosition()));
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Holder that binds views and forwards item clicks with the layout position. It does no
     * binding of its own.
     */
    static class ActivityListFoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListFoodHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Holder that binds views and forwards item clicks with the layout position. It does no
     * binding of its own.
     */
    static class ActivityListPottyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListPottyHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Holder that binds views and forwards item clicks with the layout position. It does no
     * binding of its own.
     */
    static class ActivityListMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListMedicineHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Holder that binds views, including the quality text, and forwards item clicks with the
     * layout position.
     */
    static class ActivityListNapHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_quality)
        CustomerTextView text_activity_list_item_quality;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityListNapHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Holder that binds views and forwards item clicks with the layout position. It does no
     * binding of its own.
     */
    static class ActivityPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_desc)
        CustomerTextView textActivityListItemDesc;
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.Food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.llActivityListItemPhotoContainer)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.llActivityListItemChildAvatarContainer)
        LinearLayout llActivityListItemChildAvatarContainer;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.img_item_two)
        CircleImageView img_item_two;
        @BindView(R.id.img_item_for)
        CircleImageView img_item_for;
        @BindView(R.id.img_item_thr)
        CircleImageView img_item_thr;
        Activity context;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Activity> mContextWeakReference;

        public ActivityPicHolder(WeakReference<Activity> context, MyItemClickListener listener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = context;
            this.context = mContextWeakReference.get();
            this.mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != mOnClickListener) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Receives a RecordListRefresh carrying true and the holder position after the server confirms
     * a delete.
     */
    public interface SubClickListener {
        void OnClickListener(RecordListRefresh info);//删除刷新

    }

}

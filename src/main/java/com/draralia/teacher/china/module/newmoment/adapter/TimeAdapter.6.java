package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    public Context context;
    /**
     * This field is static, so the listener passed to setOnItemClickListener on any instance
     * replaces it for every TimeAdapter.
     */
    public static MyItemClickListener myItemClickListener;
    private SubClickListener subClickListener;
    private ArrayList<MonentItem> mountItemList;

    /**
     * With more than three students, the first three avatars fill img_item_one, img_item_two and
     * img_item_thr, and img_item_for shows the "more" icon. With one to three students, the fourth
     * slot is hidden and students fill img_item_thr first, then img_item_two, then img_item_one. A
     * null avatar URL loads the default avatar directly. A URL that fails to load falls back to
     * the same drawable.
     */
    private void addChildMedicineAva(ActivityListMedicineHolder holder, Context context, List<MonentItem.StudentInfo> student) {
        int count = student.size();
        if (count > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);
            if (student.get(0).getAvatar_url() != null) {
                Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)).into(holder.img_item_one);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);
            }
            if (student.get(1).getAvatar_url() != null) {
                Glide.with(context).asBitmap().load(student.get(1).getAvatar_url()).apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)).into(holder.img_item_two);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);

            }
            if (student.get(2).getAvatar_url() != null) {
                Glide.with(context).asBitmap().load(student.get(2).getAvatar_url()).apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

            }
            Glide.with(context).asBitmap().load(R.drawable.ic_activity_list_more_child).into(holder.img_item_for);
        } else {
            holder.img_item_for.setVisibility(View.GONE);
            // Zero students changes nothing beyond hiding img_item_for.
            switch (student.size()) {
                case 0:
                    break;
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (student.get(0).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (student.get(0).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

                    }
                    if (student.get(1).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(1).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_two);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);

                    }
                    break;
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (student.get(0).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(0).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_thr);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_thr);

                    }
                    if (student.get(1).getAvatar_url() != null) {
                        Glide.with(context).load(student.get(1).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_two);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_two);

                    }
                    if (student.get(2).getAvatar_url() != null) {
                        Glide.with(context).asBitmap().load(student.get(2).getAvatar_url()).apply(
                                new RequestOptions()
                                        .error(R.drawable.icon_avatar)).into(holder.img_item_one);
                    } else {
                        Glide.with(context).asBitmap().load(R.drawable.icon_avatar).into(holder.img_item_one);

                    }
                    break;
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Null or empty dates map to header id 0, and so do positions outside the list.
        String str = getActivityTimeStr(position);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // Keeps only the first ten characters, the length of a yyyy-MM-dd date, when the eleventh
        // is 'T' or a space. So "2017-07-12T08:30:00" and "2017-07-12 08:30" both become
        // "2017-07-12", and every item of one day shares a header.
        if (str.length() > "2017-07-12".length() && (str.toCharArray()["2017-07-12".length()] == 'T' || str.toCharArray()["2017-07-12".length()] == ' ')) {
            //若长度大于"2017-07-12".length()，且第...位字符为T或空格，则截取该串
            str = str.substring(0, "2017-07-12".length());
        }
        /**
         * 去掉全部"-"，把日期转为数字作为头部ID
         */
        str = str.replace("-", "");
        // After the dashes are removed the date must be all digits, e.g. "2017-07-12" gives
        // 20170712. Any other character left over makes parseLong throw NumberFormatException.
        return Long.parseLong(str);
    }

    @Override
    public ActivityListHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new ActivityListHeaderHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.layout_activity_list_header,
                parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ActivityListHeaderHolder holder, int position) {
        String str = getActivityTimeStr(position);
        // Leaves the header text unchanged when the position has no date. Unlike getHeaderId, this
        // still sets an empty string.
        if (str == null) {
            return;
        }
        // Shows the first ten characters regardless of what follows them.
        if (str.length() > "2017-07-12".length()) {
            holder.textHeader.setText(str.substring(0, "2017-07-12".length()));
        } else {
            holder.textHeader.setText(str);
        }
    }

    //根据position获取到mountList的日期
    private String getActivityTimeStr(int position) {
        // Out-of-range positions yield null instead of throwing. The list itself must not be null
        // here.
        if (position > mountItemList.size() - 1 || position < 0) {
            return null;
        } else {
            return mountItemList.get(position).getDate();

        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return null == mountItemList ? 0 : mountItemList.size();
    }

    //获取mountList中对应的item
    public MonentItem getItem(int position) {
        // There is no bounds check here, so an invalid position throws IndexOutOfBoundsException.
        return mountItemList.get(position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    public void setOnEditItemClick(SubClickListener listener) {
        this.subClickListener = listener;
    }

    /**
     * Static nested holder for the sticky date header.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.child_report)
        LinearLayout child_report;
        @BindView(R.id.text_activity_list_header)
        TextView textHeader;

        public ActivityListHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for a record. A click on the whole row reports its layout position to the
     * listener passed in here.
     */
    class ActivityListNewMedicineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;

        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;

        @BindView(R.id.relative_more)
        RelativeLayout relative_more;

        CommonPopupWindow window;
        private CommonPopupWindow.LayoutGravity layoutGravity;

        @BindView(R.id.iv_more)
        ImageView iv_more;

        @BindView(R.id.img_arrow_right)
        RelativeLayout img_arrow_right;

        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout ll_activity_list_item_photo_container;

        @BindView(R.id.ll_student)
        RelativeLayout ll_student;

        @BindView(R.id.rv_student)
        RecyclerView rvStudent;

        @BindView(R.id.ll_hide)
        TextView ll_hide;

        @BindView(R.id.look_location)
        TextView look_location;

        @BindView(R.id.ll_activity_list_item_photo_container_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;

        @BindView(R.id.ll_activity_list_item_photo_container_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;

        @BindView(R.id.linear_teacher_note)
        LinearLayout linear_teacher_note;

        @BindView(R.id.linear_verified)
        LinearLayout linear_verified;

        @BindView(R.id.tv_verified)
        TextView tv_verified;

        @BindView(R.id.linear_adminstered)
        LinearLayout linear_adminstered;

        @BindView(R.id.tv_administered)
        TextView tv_administered;

        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;

        @BindView(R.id.tv_teacher_note)
        TextView tv_teacher_note;

        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;

        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        /**
         * These two views are assigned from the popup's content in initView rather than by
         * ButterKnife.
         */
        CustomerTextView tv_rename, tv_delete;

        @BindView(R.id.tv_child_name)
        TextView tv_child_name;

        @BindView(R.id.tv_studentOpen)
        TextView tvStudentOpen;

        @BindView(R.id.rl_activity_list_item_photo)
        RatioValueImageView photo_one;

        @BindView(R.id.rl_activity_list_photo_2)
        RatioValueImageView photo_two;

        @BindView(R.id.rl_activity_list_photo_3)
        RatioValueImageView photo_three;


        @BindView(R.id.ll_activity_list_item_photo_4)
        RatioValueImageView photo_four;

        @BindView(R.id.ll_activity_list_item_photo_5)
        RatioValueImageView photo_five;

        @BindView(R.id.ll_activity_list_item_photo_6)
        RatioValueImageView photo_six;

        @BindView(R.id.ll_activity_list_item_photo_7)
        RatioValueImageView photo_seven;

        @BindView(R.id.ll_activity_list_item_photo_8)
        RatioValueImageView photo_eight;

        @BindView(R.id.ll_activity_list_item_photo_9)
        RatioValueImageView photo_nine;
        private MyItemClickListener mOnClickListener;

        private WeakReference<Activity> mContextWeakReference;

        Activity context;

        public ActivityListNewMedicineHolder(
                WeakReference<Activity> contextWeakReference, MyItemClickListener itemClickListener, View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.mContextWeakReference = contextWeakReference;
            // The activity is resolved once here, and it is null if the reference was already
            // cleared.
            this.context = mContextWeakReference.get();
            this.mOnClickListener = itemClickListener;
            view.setOnClickListener(this);
            // Each holder builds its own popup window.
            window = new CommonPopupWindow(view.getContext(), R.layout.popup_record_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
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
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // Uses the position as currently laid out, which can differ from the adapter
                // position while changes are pending.
                int position = getLayoutPosition();
                mOnClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * Types -1 and 6 share the camera icon. Types 0 and 5, and any unknown type, get the food
     * icon.
     */
    private int getActivityTypeIcon(int logType) {
        switch (logType) {
            case -1:
                return R.drawable.ic_infant_camera;
            case 0:
                return R.drawable.ic_infant_food;
            case 1:
                return R.drawable.ic_infant_sleep;
            case 2:
                return R.drawable.ic_infant_toilet;
            case 3:
                return R.drawable.ic_infant_medicine;
            case 5:
                return R.drawable.ic_infant_food;
            case 6:
                return R.drawable.ic_infant_camera;
            default:
                return R.drawable.ic_infant_food;
        }
    }

    /**
     * Only -1 to 3 have their own label. Types 5, 6 and unknown types get the food label, so a
     * type-6 item pairs the camera icon with the food label.
     */
    private int getActivityTypeName(int logType) {
        switch (logType) {
            case -1:
                return R.string.txt_infant_menu_camera;
            case 0:
                return R.string.txt_infant_menu_food;
            case 1:
                return R.string.txt_infant_menu_sleep;
            case 2:
                return R.string.txt_infant_menu_toilet;
            case 3:
                return R.string.txt_infant_menu_medicine;
            default:
                return R.string.txt_infant_menu_food;
        }
    }

    /**
     * Callback registered through setOnEditItemClick; it receives a RecordListRefresh.
     */
    public interface SubClickListener {
        void OnClickListener(RecordListRefresh record);
    }
}

/*
 * Supplies an ExpandableListView in which each group is a class and each child is a student's
 * attendance for that class. A group row shows the signed-in count and a verify button. That
 * button posts a Handler message carrying the group position, or only shows a toast when
 * unverifying is disabled. A child row shows sign-in and sign-out summaries, temperatures, a
 * health mark and either a CCA cell or a second temperature cell, depending on the current user's
 * center type. Click handling stays outside the adapter: the listeners passed in read the group
 * and child positions from view tags R.id.tag_int and R.id.tag_int2, and can resolve the student
 * through getChild. Recycled rows reuse holders stored in view tags, so every branch has to set
 * visibility and text again.
 */
package com.draralia.teacher.china.module.attendance.interset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceClass;
import com.draralia.teacher.china.bean.AttendanceDetail;
import com.draralia.teacher.china.bean.DailyOverview;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class IntersetAttendanceAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is stored as given and read on each call, so group and child counts always
     * follow its current contents.
     */
    private ArrayList<AttendanceClass> mAttendanceClassList = null;
    private LayoutInflater mInflater = null;
    private Context mContext = null;
    /**
     * Value of Message.what for a verify request; the unverify request uses what 6 instead.
     */
    public static final int MSG_VERIFY = 0;
    private Handler mHandler = null;

    /**
     * Click targets: listener goes to the health area, ccaListener to the CCA cell,
     * tempClickListener to the first temperature cell, temp2ClickListener to the second one,
     * signListener to the sign button and signOutClickListener to the sign-out summary.
     */
    private View.OnClickListener listener, ccaListener, tempClickListener, signListener, temp2ClickListener;
    private View.OnClickListener signInClickListener, signOutClickListener;

    /**
     * The order of the parameters differs from the order of the fields: the temp2 listener comes
     * last, after the sign-out listener, so check the order at every call site.
     */
    public IntersetAttendanceAdapter(Context context, ArrayList<AttendanceClass> list,
                                     Handler handler, View.OnClickListener listener, View.OnClickListener cca, View.OnClickListener tempClickListener,
                                     View.OnClickListener signListener, View.OnClickListener signInClickListener, View.OnClickListener signOutClickListener
            , View.OnClickListener temp2ClickListener) {
        mContext = context;
        mAttendanceClassList = list;
        this.listener = listener;
        this.ccaListener = cca;
        this.tempClickListener = tempClickListener;
        this.signListener = signListener;
        this.signInClickListener = signInClickListener;
        this.signOutClickListener = signOutClickListener;
        this.signOutClickListener = signOutClickListener;
        this.temp2ClickListener = temp2ClickListener;
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
    }

    @Override
    public int getGroupCount() {
        return mAttendanceClassList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each AttendanceClass must return a non-null detail list, because the size is read
        // directly.
        return mAttendanceClassList.get(groupPosition).getDetailList().size();
    }

    @Override
    public AttendanceClass getGroup(int groupPosition) {
        return mAttendanceClassList.get(groupPosition);
    }

    @Override
    public AttendanceDetail getChild(int groupPosition, int childPosition) {
        return mAttendanceClassList.get(groupPosition).getDetailList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not carry ids
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder holder = null;
        final AttendanceClass attendanceClass = getGroup(groupPosition);
        // A new row is inflated only when there is no view to recycle; otherwise the holder cached
        // in its tag skips the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_interset_list_item, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GroupHolder)convertView.getTag();
        }
        if(isExpanded){
            // The arrow points up while the group is expanded and down while it is collapsed.
            // setCompoundDrawables needs bounds to be set first, so they are set to the drawable's
            // minimum size. The drawable goes in the left slot.
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.interset_up);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            holder.rateTv.setCompoundDrawables(rightDrawable, null,null,null);
        }else{
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.interset_down);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            holder.rateTv.setCompoundDrawables(rightDrawable, null,null,null);
        }
        // For example, 12 signed in out of 20 students shows "12/20".
        holder.rateTv.setText(attendanceClass.getSignInCount() + "/"
                + attendanceClass.getStudentCount());
        holder.classTv.setText(attendanceClass.getClassName() + "\n(" + attendanceClass.getKlass_time() + ")");
        // Verified with unverify enabled posts what 6; unverified with it enabled posts MSG_VERIFY.
        // Otherwise the button stays visible but only shows a toast.
        if (attendanceClass.isVerify()) {
            holder.verifyTv.setBackgroundResource(R.drawable.btn_verified);
            holder.verifyTv.setText(R.string.btn_verified);
            if(attendanceClass.isEnable_unverify()){
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // groupPosition is final and captured per bind, and the listener is set
                        // again on every bind, so a recycled row always posts its current position
                        // in arg1.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        msg.arg1 = groupPosition;
                        mHandler.sendMessage(msg);

                    }
                });
            }else{
                // The button stays visible in all four cases; only its label, background and click
                // action change.
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.attentance_cancel_check),Toast.LENGTH_LONG).show();

                    }
                });
            }
        } else {
            holder.verifyTv.setBackgroundResource(R.drawable.btn_verify);
            holder.verifyTv.setText(R.string.btn_verify);
            if(attendanceClass.isEnable_unverify()){
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_VERIFY;
                        msg.arg1 = groupPosition;
                        mHandler.sendMessage(msg);
                    }
                });
            }else{
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.attentance_check),Toast.LENGTH_LONG).show();
                    }
                });
            }

        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final AttendanceDetail attendanceDetail = getChild(groupPosition, childPosition);
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_insterset_detail_item_new, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder)convertView.getTag();
        }

        int colorred = mContext.getResources().getColor(R.color.color_fe7853);
        int colorNo = mContext.getResources().getColor(R.color.line);

        // A non-zero sign-in id shows the name in black; zero shows it in the "line" color.
        if (attendanceDetail.getSignInId() != 0) {
            holder.textChildName.setTextColor(Color.BLACK);
        } else {
            holder.textChildName.setTextColor(colorNo);
        }

        // The avatar is always set, falling back to the default icon, so a recycled row never
        // shows the previous student's picture.
        if (!TextUtils.isEmpty(attendanceDetail.getAvatar())) {
            BitmapUtils.loadAvatar(mContext, attendanceDetail.getAvatar(),
                    holder.avatarIv, R.drawable.icon_avatar,
                    R.drawable.icon_avatar);
        } else {
            holder.avatarIv.setImageResource(R.drawable.icon_avatar);
        }
        holder.textChildName.setText(attendanceDetail.getStudentName());
        StringBuffer sb = null;

        // Joins time, drop-off name and temperature with a full-width comma. For example "08:30",
        // a name N and "36.5" give "08:30， N， 36.5℃". An empty part is skipped along with its
        // separator.
        sb = new StringBuffer();
        if(!TextUtils.isEmpty(attendanceDetail.getSignInTime())){
            sb.append(attendanceDetail.getSignInTime());
        }
        if(!TextUtils.isEmpty(attendanceDetail.getDropOfName())){
            sb.append("， ");
            sb.append(attendanceDetail.getDropOfName());
        }
        if(!TextUtils.isEmpty(attendanceDetail.getSingInTem())){
            sb.append("， ");
            sb.append(attendanceDetail.getSingInTem());
            sb.append("℃");
        }
        // Sign-in state: show the sign-in info and disable the button once signed in.
        if ("1".equals(attendanceDetail.getSign_in())) {
            // Only the exact string "1" counts as signed in. Any other value, including null,
            // hides the summary and leaves the sign button enabled.
            holder.text_temp_time.setVisibility(View.VISIBLE);
            holder.text_temp_time.setText(sb.toString());
            holder.text_sign.setBackgroundResource(R.drawable.bg_base_greycolor);
            holder.text_sign.setText(R.string.menu_intresing_has_sign_in);
            holder.text_sign.setEnabled(false);
        } else {
            holder.text_temp_time.setVisibility(View.GONE);
            holder.text_sign.setBackgroundResource(R.drawable.bg_base_color);
            holder.text_sign.setText(R.string.menu_intresing_sign_in);
            holder.text_sign.setEnabled(true);
        }
        // Sign-out info.
        sb = new StringBuffer();
        if (!TextUtils.isEmpty(attendanceDetail.getSignOutTime()) && attendanceDetail.getSignOutTime() != null) {
            sb.append(attendanceDetail.getSignOutTime());
        }
        if (!TextUtils.isEmpty(attendanceDetail.getPickUpName()) && attendanceDetail.getPickUpName() != null) {
            sb.append("， ");
            sb.append(attendanceDetail.getPickUpName());
        }
        if (!TextUtils.isEmpty(attendanceDetail.getSignOutTem()) && attendanceDetail.getSignOutTem() != null) {
            sb.append("， ");
            sb.append(attendanceDetail.getSignOutTem());
            sb.append("℃");
        }
        // The sign-out row appears only when at least one of its three parts is non-empty. Its
        // tags give the sign-out listener the positions of the row.
        if (!TextUtils.isEmpty(sb.toString())) {
            holder.relative_sign_out.setVisibility(View.VISIBLE);
            holder.tv_sign_out_info.setText(sb.toString());
            holder.relative_sign_out.setTag(R.id.tag_int, groupPosition);
            holder.relative_sign_out.setTag(R.id.tag_int2, childPosition);
            holder.relative_sign_out.setOnClickListener(signOutClickListener);
        } else {
            holder.relative_sign_out.setVisibility(View.GONE);
        }

        if (signListener != null) {
            // The shared sign listener identifies the student from these two position tags.
            holder.text_sign.setTag(R.id.tag_int, groupPosition);
            holder.text_sign.setTag(R.id.tag_int2, childPosition);
            holder.text_sign.setOnClickListener(signListener);
        }

        // Set the health status.
        holder.relative_health.setTag(R.id.tag, attendanceDetail);
        // Unlike the other cells, the health area gets the AttendanceDetail itself under R.id.tag,
        // and its listener is set even when it is null.
        holder.relative_health.setOnClickListener(listener);

        // The loop collects the type-2 (temperature) records by walking the set backwards, so
        // tems.get(0) is the last one in the set. For example, [temp A, cca, temp B] gives tems
        // [B, A].
        List<DailyOverview.StudentAttendanceSetEntity> tems = new ArrayList<>();

        final DailyOverview dailyOverview = attendanceDetail.getDaily_overview();
        if (dailyOverview != null && dailyOverview.getStudentAttendanceSet() != null
                && dailyOverview.getStudentAttendanceSet().size() > 0) {
            for (int i = dailyOverview.getStudentAttendanceSet().size() - 1; i >= 0; i--) {
                DailyOverview.StudentAttendanceSetEntity ads = dailyOverview.getStudentAttendanceSet().get(i);
                if (ads.getAttendance_type() == 2) {
                    tems.add(ads);
                }
            }

            if (tems.size() > 0) {
                // Here tv_temp shows the last temperature and the second cell is hidden; the
                // center-type branch below may show it again.
                holder.relative_temp1.setVisibility(View.GONE);
                holder.tv_temp.setVisibility(View.VISIBLE);
                holder.tv_temp.setText(tems.get(0).getTemperature() + "℃");
                if (tems.size() > 1){
                    holder.tv_temp.setText(tems.get(0).getTemperature() + "℃");
                    holder.tv_temp1.setVisibility(View.GONE);
                    holder.tv_temp1.setText(tems.get(0).getTemperature() + "℃");
                }else{
                    holder.tv_temp1.setVisibility(View.GONE);
                }
            } else {
                holder.relative_temp1.setVisibility(View.GONE);
                holder.tv_temp.setVisibility(View.GONE);
            }
        } else {
            holder.tv_temp.setVisibility(View.GONE);
            holder.relative_temp1.setVisibility(View.GONE);
        }

        if (tempClickListener != null) {
            // R.id.tag is set to -1 on both temperature cells, next to the position tags.
            holder.relative_temp.setTag(R.id.tag, -1);
            holder.relative_temp.setTag(R.id.tag_int, groupPosition);
            holder.relative_temp.setTag(R.id.tag_int2, childPosition);
            holder.relative_temp.setTag(R.id.tag_int2, childPosition);
            holder.relative_temp.setOnClickListener(tempClickListener);
        }
        if (temp2ClickListener != null) {
            holder.relative_temp1.setTag(R.id.tag, -1);
            holder.relative_temp1.setTag(R.id.tag_int, groupPosition);
            holder.relative_temp1.setTag(R.id.tag_int2, childPosition);
            holder.relative_temp1.setOnClickListener(temp2ClickListener);
        }

        // Set the healthy remarks.
        if(dailyOverview != null && dailyOverview.getDaily_remarks() != 0){
            // The health mark shows when daily_remarks is non-zero, and stays hidden when there is
            // no daily overview.
            holder.iv_health_ok.setVisibility(View.VISIBLE);
        }else{
            holder.iv_health_ok.setVisibility(View.GONE);
        }

        // GlobalParams.currentUser must be set before rows are bound. Center type 1 shows the CCA
        // cell, and every other type hides it and uses the second temperature cell instead.
        if (GlobalParams.currentUser.getCenterType() == 1) {
            holder.tv_cca.setVisibility(View.VISIBLE);
            // The prompt text and amber color are the defaults, and they remain when there is no
            // daily overview or no attendance set.
            holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
            holder.tv_cca.setTextColor(Color.parseColor("#FFB648"));
            holder.tv_cca.setTag(R.id.tag_int, groupPosition);
            holder.tv_cca.setTag(R.id.tag_int2, childPosition);
            // R.id.tag starts as the CCA count, or 0 without an overview. When an attendance set
            // exists, it is reset to 0 and later becomes 1 once a CCA record is found.
            holder.tv_cca.setTag(R.id.tag, dailyOverview != null ? dailyOverview.getCcaCount() : 0);
            if (ccaListener != null) {
                holder.tv_cca.setOnClickListener(ccaListener);
            }
            if (dailyOverview != null && dailyOverview.getStudentAttendanceSet() != null) {
                holder.tv_cca.setTag(R.id.tag, 0);
                List<DailyOverview.StudentAttendanceSetEntity> list = dailyOverview.getStudentAttendanceSet();
                int count = 0;
                count = list.size();
                if (count > 0) {
                    // Walks from the end of the set: type 2 is skipped, the first type 3 shows its
                    // time and stops, and any other type restores the prompt and stops. So [cca,
                    // other] shows the prompt, while [other, cca] shows the CCA time.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        DailyOverview.StudentAttendanceSetEntity studentAttendanceSetEntity = list.get(i);
                        if (studentAttendanceSetEntity.getAttendance_type() == 2) {
                            // temperature
                        } else if (studentAttendanceSetEntity.getAttendance_type() == 3) {
                            // cca: show the latest recorded time without seconds, or the cca prompt when empty.
                            String time = studentAttendanceSetEntity.getRecorded_on();
                            // Drops the seconds only when the time has two or more colons. For
                            // example, "08:30:15" becomes "08:30", and "08:30" stays unchanged.
                            if (time.indexOf(":") < time.lastIndexOf(":")) {
                                time = time.substring(0, time.lastIndexOf(":"));
                            }
                            if (!StringUtil.isEmpty(time)) {
                                holder.tv_cca.setText(time);
                                holder.tv_cca.setTextColor(Color.parseColor("#FF000000"));
                            } else {
                                holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
                                holder.tv_cca.setTextColor(Color.parseColor("#FFB648"));
                            }
                            // A tag of 1 tells the CCA listener that a CCA record exists for this
                            // student.
                            holder.tv_cca.setTag(R.id.tag, 1);
                            break;
                        } else {
                            holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
                            holder.tv_cca.setTextColor(Color.parseColor("#FFB648"));
                            break;
                        }
                    }

                } else {
                    // An empty attendance set shows the prompt.
                    holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
                    holder.tv_cca.setTextColor(Color.parseColor("#FFB648"));
                }
            }

        } else {

            holder.tv_cca.setVisibility(View.GONE);

            if (tems.size() > 0) {
                // With two or more temperatures, tv_temp shows the second-to-last reading and
                // tv_temp1 shows the last. For example, readings 36.4 then 36.8 give tems [36.8,
                // 36.4], so tv_temp shows 36.4℃ and tv_temp1 shows 36.8℃.
                holder.relative_temp1.setVisibility(View.VISIBLE);
                holder.tv_temp.setVisibility(View.VISIBLE);
                holder.tv_temp.setText(tems.get(0).getTemperature() + "℃");
                if (tems.size() > 1){
                    holder.tv_temp.setText(tems.get(1).getTemperature() + "℃");
                    holder.tv_temp1.setVisibility(View.VISIBLE);
                    holder.tv_temp1.setText(tems.get(0).getTemperature() + "℃");
                }else{
                    holder.tv_temp1.setVisibility(View.GONE);
                }
            } else {
                holder.relative_temp1.setVisibility(View.GONE);
                holder.tv_temp.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks and selection for every student row.
        return true;
    }

    /**
     * Caches the group row's views, found once when the row is inflated.
     */
    class GroupHolder {
        private TextView rateTv;
        private TextView classTv;
        private TextView verifyTv;
        private View dividerView;

        public GroupHolder(View root) {
            rateTv = (TextView)root.findViewById(R.id.tv_sign_in_rate);
            classTv = (TextView)root.findViewById(R.id.tv_class_name);
            verifyTv = (TextView)root.findViewById(R.id.tv_verify);
            dividerView = root.findViewById(R.id.v_divider);
        }
    }

    /**
     * Caches the child row's views so that recycled rows skip findViewById; being static, it holds
     * no reference to the adapter.
     */
    static class ChildHolder {
        private CircleImageView avatarIv;
        private TextView textChildName;
        private TextView text_temp_time;
        private TextView text_sign;
        private RelativeLayout relative_sign_in;
        private CustomerTextView tv_sign_in_info;
        private ImageView iv_sign_in_delete;
        private RelativeLayout relative_sign_out;
        private CustomerTextView tv_sign_out_info;
        private FrameLayout relative_temp;
        private FrameLayout relative_temp1;
        private CustomerTextView tv_temp;
        private CustomerTextView tv_temp1;
        private ImageView iv_health_ok;
        private RelativeLayout relative_health;
        private CustomerTextView tv_cca;
        private ImageView iv_sign_out_delete;

        public ChildHolder(View view) {
            avatarIv = (CircleImageView)view.findViewById(R.id.img_avatar);
            textChildName = (TextView)view.findViewById(R.id.text_student_name);
            text_temp_time = (TextView)view.findViewById(R.id.text_temp_time);
            text_sign = (TextView)view.findViewById(R.id.text_sign);
            relative_sign_in = (RelativeLayout)view.findViewById(R.id.relative_sign_in);
            tv_sign_in_info = (CustomerTextView)view.findViewById(R.id.tv_sign_in_info);
            iv_sign_in_delete = (ImageView)view.findViewById(R.id.iv_sign_in_delete);
            relative_sign_out = (RelativeLayout)view.findViewById(R.id.relative_sign_out);
            tv_sign_out_info = (CustomerTextView)view.findViewById(R.id.tv_sign_out_info);
            relative_temp = (FrameLayout)view.findViewById(R.id.relative_temp);
            tv_temp = (CustomerTextView)view.findViewById(R.id.tv_temp);
            relative_temp1 = (FrameLayout)view.findViewById(R.id.relative_temp1);
            tv_temp1 = (CustomerTextView)view.findViewById(R.id.tv_temp1);
            iv_health_ok = (ImageView)view.findViewById(R.id.iv_health_ok);
            relative_health = (RelativeLayout)view.findViewById(R.id.relative_health);
            tv_cca = (CustomerTextView)view.findViewById(R.id.tv_cca);
            iv_sign_out_delete = (ImageView)view.findViewById(R.id.iv_sign_out_delete);
        }
    }
}

/*
 * Feeds an ExpandableListView with one group per attendance class and one child per student
 * detail, reading both from a list it keeps by reference. Group rows show sign-in progress and a
 * verify button. Child rows show sign-in and sign-out times, names and temperatures, plus
 * health-check, CCA and temperature controls whose look comes from the student's DailyOverview
 * entries. Verify, add and delete clicks are not handled here: they are posted to the caller's
 * Handler as MSG_* messages carrying group and child positions. Health-check, CCA and temperature
 * clicks go to listeners passed in, which read positions or the detail object from view tags. Row
 * views are recycled through holder objects, so the bind code sets both the active and the default
 * styling of each control it changes.
 */
package com.draralia.teacher.china.module.attendance.adapter;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceClass;
import com.draralia.teacher.china.bean.AttendanceDetail;
import com.draralia.teacher.china.bean.DailyOverview;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView的适配器
 */
public class AttendanceAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, and every AttendanceClass in it needs a non-null detail list,
     * since the child count calls size() on it directly.
     */
    private ArrayList<AttendanceClass> mAttendanceClassList;
    private LayoutInflater mInflater;
    /**
     * Receives MSG_VERIFY, MSG_ADD_RECORD and MSG_DELETE_RECORD with positions in arg1 and arg2;
     * the adapter only posts these messages and never handles them itself.
     */
    private Handler mHandler;

    /**
     * Handler消息标签，新增记录
     */
    public static final int MSG_ADD_RECORD = 1;

    /**
     * Handler消息标签，删除记录
     */
    public static final int MSG_DELETE_RECORD = 2;

    /**
     * Handler消息标签，未验证
     */
    public static final int MSG_UNVERIFY = 6;
    /**
     * Handler消息标签，已验证
     */
    public static final int MSG_VERIFY = 0;

    /**
     * Shared by every child row: listener gets the AttendanceDetail from tag R.id.tag of the
     * health-check area, while ccaListener and tempClickListener read group and child positions
     * from tags R.id.tag_int and R.id.tag_int2.
     */
    private View.OnClickListener listener, ccaListener,tempClickListener;
    /**
     * enableDraw and disableDraw are the health-check icons, the cca pair are the CCA icons, and
     * tempTakingDraw marks a recorded temperature; each is created once and shared by all rows.
     */
    private Drawable enableDraw = null, disableDraw = null, ccaEnableDraw = null, ccaDisableDraw = null,tempTakingDraw=null;

    @SuppressWarnings("deprecation")
    public AttendanceAdapter(Context context, ArrayList<AttendanceClass> attendanceClassList,
                             Handler handler, View.OnClickListener listener, View.OnClickListener ccaListener,View.OnClickListener tempClickListener) {
        mContext = context;
        mAttendanceClassList = attendanceClassList;
        this.listener = listener;
        this.ccaListener = ccaListener;
        this.tempClickListener=tempClickListener;
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
        enableDraw = mContext.getResources().getDrawable(R.drawable.ic_health_check_unselect);
        disableDraw=mContext.getResources().getDrawable(R.drawable.ic_health_check);
        ccaEnableDraw = mContext.getResources().getDrawable(R.drawable.ic_cca_select);
        ccaDisableDraw = mContext.getResources().getDrawable(R.drawable.ic_cca_unselect);
        tempTakingDraw=mContext.getResources().getDrawable(R.drawable.ic_temp_taking);
        // Bounds are needed because setCompoundDrawables draws each drawable at its own bounds,
        // which start empty, so without this the icons would not appear.
        enableDraw.setBounds(0, 0, enableDraw.getMinimumWidth(), enableDraw.getMinimumHeight());
        disableDraw.setBounds(0, 0, disableDraw.getMinimumWidth(), disableDraw.getIntrinsicHeight());
        ccaEnableDraw.setBounds(0, 0, ccaEnableDraw.getMinimumWidth(), ccaEnableDraw.getMinimumHeight());
        ccaDisableDraw.setBounds(0, 0, ccaDisableDraw.getMinimumWidth(), ccaDisableDraw.getMinimumHeight());
        tempTakingDraw.setBounds(0,0,tempTakingDraw.getMinimumWidth(),tempTakingDraw.getMinimumHeight());
    }

    @Override
    public int getGroupCount() {
        return mAttendanceClassList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

    /**
     * Ids are plain positions and hasStableIds is false, so child ids repeat across groups and the
     * list cannot match rows by id across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The rate text reads signed-in over total, so a class with 12 signed in out of 20 shows
        // "12/20".
        final AttendanceClass classObj = getGroup(groupPosition);
        GroupHolder holder = null;

        // The first use inflates the layout and stores a GroupHolder in the view's tag; a recycled
        // view reuses that holder, so the view lookups run only once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_list_item, parent, false);
            holder = new GroupHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // 填充数据
        holder.rateTv.setText(classObj.getSignInCount() + "/" + classObj.getStudentCount());
        holder.classTv.setText(classObj.getClassName());
        // Both branches set the background and the text, because a recycled view may still carry
        // the other state.
        if (classObj.isVerify()) {
            holder.verifyTv.setBackgroundResource(R.drawable.btn_verified);
            holder.verifyTv.setText(R.string.btn_verified);
        } else {
            holder.verifyTv.setBackgroundResource(R.drawable.btn_verify);
            holder.verifyTv.setText(R.string.btn_verify);
        }

        // The verify button shows only for classes that allow verification; its click posts
        // MSG_VERIFY with the group position in arg1 and leaves the action to the Handler's owner.
        if (classObj.isEnableVerify()) {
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
        } else {
            holder.verifyTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        ChildHolder holder = null;
        AttendanceDetail detailObj = getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_detail_item, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // color is the accent for active controls; color1 is the muted tone used for inactive
        // controls and for the name of a student without a sign-in id.
        int color = mContext.getResources().getColor(R.color.color_fe7853);
        int color1 = mContext.getResources().getColor(R.color.line);
        // A nonzero sign-in id picks the normal minus icon and a black name; zero picks the dimmed
        // icon and the muted name.
        if (detailObj.getSignInId() != 0) {
            holder.deleteIb.setImageResource(R.drawable.btn_minus_n);
            holder.textChildName.setTextColor(Color.BLACK);
        } else {
            holder.deleteIb.setImageResource(R.drawable.btn_minus_d);
            holder.textChildName.setTextColor(color1);
        }
        // A null or empty avatar falls back to the default icon explicitly, so a recycled row does
        // not keep another student's picture.
        if (!TextUtils.isEmpty(detailObj.getAvatar())) {
            BitmapUtils.loadAvatar(mContext, detailObj.getAvatar(), holder.avatarIv, R.drawable.icon_avatar,
                    R.drawable.icon_avatar);
        } else {
            holder.avatarIv.setImageResource(R.drawable.icon_avatar);
        }

        holder.textChildName.setText(detailObj.getStudentName());
        holder.signInTimeTv.setText(detailObj.getSignInTime());
        holder.signOutTimeTv.setText(detailObj.getSignOutTime());
        holder.textSignInName.setText(detailObj.getDropOfName());
        holder.textSignOutName.setText(detailObj.getPickUpName());
        holder.textSignInTemp.setText(detailObj.getSingInTem());
        holder.textSignOutTemp.setText(detailObj.getSignOutTem());
        /**
         * 体温排查点击事件
         */
        if (tempClickListener!=null){
            // Positions go into tags because one listener serves all rows; it reads R.id.tag_int
            // for the group and R.id.tag_int2 for the child.
            holder.textTempTaking.setTag(R.id.tag_int,groupPosition);
            holder.textTempTaking.setTag(R.id.tag_int2,childPosition);
            holder.textTempTaking.setOnClickListener(tempClickListener);
        }
        // The plus icon depends on the sign-out id in the same way the minus icon depends on the
        // sign-in id.
        if (detailObj.getSignOutId() != 0) {
            holder.addIb.setImageResource(R.drawable.btn_plus_d);
        } else {
            holder.addIb.setImageResource(R.drawable.btn_plus_s);
        }
        // 健康检查
        DailyOverview overview = detailObj.getDaily_overview();
        // A missing overview counts the same as zero daily remarks: accent text, the enable
        // background and the disableDraw icon. Any nonzero remarks value gives the muted look with
        // enableDraw.
        if (overview == null || overview.getDaily_remarks() == 0) {
            holder.rlHealthCheck.setBackgroundResource(R.drawable.bg_health_check_enable);
            holder.tvHealthCheck.setTextColor(color);
            holder.tvHealthCheck.setCompoundDrawables(disableDraw, null, null, null);
        } else {
            holder.rlHealthCheck.setBackgroundResource(R.drawable.bg_health_check_disable);
            holder.tvHealthCheck.setTextColor(color1);
            holder.tvHealthCheck.setCompoundDrawables(enableDraw, null, null, null);
        }
        /**
         * 体温检测模块
         */
        boolean flag=false;

        // Walks the attendance set from its last entry back, so the last type-2 entry in the list
        // wins. Its temperature is shown with a ℃ suffix, so 36.5 becomes "36.5℃", and flag
        // records the match.
        if (overview!=null&&overview.getStudentAttendanceSet()!=null){
        for (int i=overview.getStudentAttendanceSet().size()-1;i>=0;i--){
            DailyOverview.StudentAttendanceSetEntity entity=overview.getStudentAttendanceSet().get(i);
            if (entity.getAttendance_type()==2){
                holder.textTempTaking.setText(entity.getTemperature()+"℃");
                holder.textTempTaking.setCompoundDrawables(tempTakingDraw,null,null,null);
                holder.textTempTaking.setTextColor(parent.getContext().getResources().getColor(R.color.color_fe7853));
                holder.textTempTaking.setBackgroundResource(R.drawable.bg_temp_taking_active);
                holder.textTempTaking.setCompoundDrawablePadding(parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp5));
                flag=true;
                break;
            }
        }
        }
        // With no overview, no set or no type-2 entry, every property the match branch changes is
        // set back to its default, since the view may be recycled from a row that had a
        // temperature.
        if (!flag){
            holder.textTempTaking.setText(R.string.temp_taking);
            holder.textTempTaking.setTextColor(parent.getContext().getResources().getColor(R.color.color_666666));
            holder.textTempTaking.setCompoundDrawables(null,null,null,null);
            holder.textTempTaking.setBackgroundResource(R.drawable.bg_temp_taking_normal);
            holder.textTempTaking.setCompoundDrawablePadding(0);
        }
        // New listeners are attached on every bind so that the captured positions match the row
        // now shown; the click posts MSG_ADD_RECORD with the group in arg1 and the child in arg2.
        holder.addIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_ADD_RECORD;
                msg.arg1 = groupPosition;
                msg.arg2 = childPosition;

                mHandler.sendMessage(msg);
            }
        });
        // 删除记录
        holder.deleteIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same message layout as add, but with MSG_DELETE_RECORD, and it is
                // posted whatever the sign-in id is, so a row with the dimmed minus icon still
                // sends it.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_DELETE_RECORD;
                msg.arg1 = groupPosition;
                msg.arg2 = childPosition;

                mHandler.sendMessage(msg);
            }
        });

        // 设置点击事件
        holder.rlHealthCheck.setTag(R.id.tag, detailObj);
        // The health-check listener gets the whole AttendanceDetail from tag R.id.tag rather than
        // positions.
        holder.rlHealthCheck.setOnClickListener(listener);

        // centerType为1时显示CCA，否则隐藏CCA相关显示
        if (GlobalParams.currentUser.getCenterType() == 1) {
            // Reaching this branch requires GlobalParams.currentUser to be set; center type 1
            // shows the CCA area and any other value hides it.
            holder.relCca.setVisibility(View.VISIBLE);
            holder.textCca.setTag(R.id.tag_int, groupPosition);
            holder.textCca.setTag(R.id.tag_int2, childPosition);
            // Tag R.id.tag first holds the overview's CCA count, or 0 without an overview. That
            // value is kept only when the attendance set is null; otherwise it is reset to 0 below
            // and set to 1 when a type-3 entry is found.
            holder.textCca.setTag(R.id.tag, overview != null ? overview.getCcaCount() : 0);
            if (ccaListener != null) {
                holder.textCca.setOnClickListener(ccaListener);
            }
            // This muted "CCA" state is the default, and it stays in place when every entry is
            // type 2 and the loop never breaks.
            updateCcaStatus(holder, "CCA", color1, R.drawable.bg_health_check_disable, ccaDisableDraw);
            if (overview != null && overview.getStudentAttendanceSet() != null) {
                    holder.textCca.setTag(R.id.tag, 0);
                List<DailyOverview.StudentAttendanceSetEntity> entities = overview.getStudentAttendanceSet();

                if (entities != null) {
                    int size = entities.size();
                    if (size > 0) {
                        // Scanning from the end, type-2 entries are skipped and the first other
                        // entry decides: type 3 shows its recorded time with accent styling and
                        // tag 1, while any other type shows a muted "CCA".
                        for (int i = size - 1; i >= 0; i--) {
                            DailyOverview.StudentAttendanceSetEntity entity = entities.get(i);
                            String text = "CCA";
                            if (entity.getAttendance_type()!=2) {
                                if (entity.getAttendance_type() == 3) {
                                    text = entity.getRecorded_on();
                                    // Trims the last colon field when there are at least two
                                    // colons: "08:30:15" has its first colon at 2 and its last at
                                    // 5, so it becomes "08:30", while "08:30" has one colon and is
                                    // kept as is.
                                    if (text.indexOf(":") < text.lastIndexOf(":")) {
                                        text = text.substring(0, text.lastIndexOf(":"));
                                    }
                                    updateCcaStatus(holder, text, color, R.drawable.bg_health_check_enable, ccaEnableDraw);
                                    holder.textCca.setTag(R.id.tag, 1);
                                    break;
                                } else {
                                    updateCcaStatus(holder, text, color1, R.drawable.bg_health_check_disable, ccaDisableDraw);
                                    break;
                                }
                            }
                        }
                    } else {
                        // An empty set also ends in the muted default.
                        updateCcaStatus(holder, "CCA", color1, R.drawable.bg_health_check_disable, ccaDisableDraw);
                    }
                }
            }
        } else {
            holder.relCca.setVisibility(View.GONE);
        }
        /**
         * 隐藏体温排查
         */
        holder.textTempTaking.setVisibility(View.GONE);
        // The temperature control is hidden after all the setup above, so none of that styling is
        // visible while this visibility stays GONE.
        return convertView;
    }

    /**
     * Every child row is selectable, so the list's child-click callbacks can fire.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Applies one CCA look: text, text colour and left icon on textCca, and the background on
     * relCca. Callers pass both active and muted values despite the parameter names.
     */
    private void updateCcaStatus(ChildHolder holder, String text, int color1, int bg_health_check_disable, Drawable ccaDisableDraw) {
        holder.textCca.setTextColor(color1);
        holder.relCca.setBackgroundResource(bg_health_check_disable);
        holder.textCca.setText(text);
        holder.textCca.setCompoundDrawables(ccaDisableDraw, null, null, null);
    }

    /**
     * Caches the group row's views; it is a non-static inner class, so each holder keeps a
     * reference to the adapter.
     */
    class GroupHolder {

        private TextView rateTv;
        private TextView classTv;
        private TextView verifyTv;

        private View dividerView;

        public GroupHolder(View view) {
            rateTv = (TextView) view.findViewById(R.id.tv_sign_in_rate);
            classTv = (TextView) view.findViewById(R.id.tv_class_name);
            verifyTv = (TextView) view.findViewById(R.id.tv_verify);
            dividerView = view.findViewById(R.id.v_divider);
        }
    }

    /**
     * Caches the child-row views once per inflated view; each id looked up must exist in
     * attendance_detail_item, or the matching field is null.
     */
    static class ChildHolder {

        private ImageButton deleteIb;
        private ImageView avatarIv;
        private TextView textChildName;
        private TextView signInTimeTv;
        private TextView signOutTimeTv;
        private TextView textSignInName;
        private TextView textSignOutName;
        private TextView textSignInTemp;
        private TextView textSignOutTemp;
        private ImageButton addIb;

        /**
         * 健康检查
         */
        private RelativeLayout rlHealthCheck;
        private TextView tvHealthCheck;

        /**
         * CCA
         */
        private TextView textCca;
        private RelativeLayout relCca;
        /**
         * 体温排查
         */
        private TextView textTempTaking;
        public ChildHolder(View view) {
            deleteIb = (ImageButton) view.findViewById(R.id.ib_delete_record);
            avatarIv = (ImageView) view.findViewById(R.id.img_avatar);
            textChildName = (TextView) view.findViewById(R.id.text_student_name);
            signInTimeTv = (TextView) view.findViewById(R.id.tv_sign_in_time);
            signOutTimeTv = (TextView) view.findViewById(R.id.tv_sign_out_time);
            textSignInName = (TextView) view.findViewById(R.id.text_sign_in_name);
            textSignOutName = (TextView) view.findViewById(R.id.text_sign_out_name);
            textSignInTemp = (TextView) view.findViewById(R.id.text_sign_in_temp);
            textSignOutTemp = (TextView) view.findViewById(R.id.text_sign_out_temp);
            textTempTaking = (TextView) view.findViewById(R.id.text_temp_taking);
            addIb = (ImageButton) view.findViewById(R.id.ib_add_record);

            rlHealthCheck = (RelativeLayout) view.findViewById(R.id.rlHealthCheck);
            tvHealthCheck = (TextView) view.findViewById(R.id.tvHealthCheck);

            textCca = (TextView) view.findViewById(R.id.text_cca);
            relCca = (RelativeLayout) view.findViewById(R.id.rel_cca);

        }
    }
}

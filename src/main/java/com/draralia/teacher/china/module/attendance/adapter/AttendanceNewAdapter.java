/*
 * Binds a list of class attendance records to a two-level expandable list: each group row shows a
 * class with its signed-in count and a verify button, and each child row shows one student with
 * sign-in, sign-out, temperature and tv_cca details. Row views are inflated once and then recycled
 * through holder objects kept in the view's tag, so every bind must reset the visibility, text and
 * listeners left by an earlier row. Taps leave the adapter in two ways. Verify and delete taps
 * post Message objects to the supplied Handler with the positions in arg1 and arg2. Other taps go
 * to caller-supplied listeners that read positions or records from tags on the tapped view.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored as passed, not copied, and read live by every count and lookup, so each class's
     * detail list must be non-null and must match what the list widget last drew.
     */
    private ArrayList<AttendanceClass> mAttendanceClassList;
    /**
     * Message code sent from an unverified class's button; code 6 from a verified class's button
     * and code 2 from a student's delete icon are literals below, so the Handler must match all
     * three.
     */
    public static final int MSG_VERIFY = 0;
    /**
     * obtainMessage ties each message to this handler, so sendMessage delivers it to this
     * handler's own handleMessage on its looper.
     */
    private Handler mHandler;
    /**
     * These listeners are shared by every row; they can tell which row was tapped only from tags
     * set during binding: tag_int holds the group, tag_int2 the child, and tag holds a record or
     * an id.
     */
    private View.OnClickListener listener;
    private View.OnClickListener ccaListener;
    private View.OnClickListener tempClickListener;
    private View.OnClickListener temp2ClickListener;
    private View.OnClickListener signInClickListener;
    private View.OnClickListener signOutClickListener;
    private View.OnClickListener threeListener;
    private View.OnClickListener signListener;


    /**
     * Parameters are positional: listener goes to the health area, onClickListener to tv_cca,
     * listener1 to the first temperature frame, listener2 to text_sign, listener3 and listener4 to
     * the sign-in and sign-out rows, listener5 to the second temperature frame and listener6 to
     * three_sign.
     */
    public AttendanceNewAdapter(Context context,
                                ArrayList<AttendanceClass> attendanceClasseList,
                                Handler handler,
                                View.OnClickListener listener,
                                View.OnClickListener onClickListener,
                                View.OnClickListener listener1,
                                View.OnClickListener listener2,
                                View.OnClickListener listener3,
                                View.OnClickListener listener4,
                                View.OnClickListener listener5,
                                View.OnClickListener listener6) {
        this.mContext = context;
        this.mAttendanceClassList = attendanceClasseList;
        this.listener = listener;
        this.ccaListener = onClickListener;
        this.tempClickListener = listener1;
        this.signListener = listener2;
        this.signInClickListener = listener3;
        this.signOutClickListener = listener4;
        this.signOutClickListener = listener4;
        this.temp2ClickListener = listener5;
        this.threeListener = listener6;
        // Created once from the context and reused for every group and child row.
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
    }

    @Override
    public int getGroupCount() {
        return mAttendanceClassList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size of the class's detail list is the number of student rows under it; a null
        // detail list throws here.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Positions double as ids, and with this false the widget does not rely on them to keep rows
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds a class row; what the verify button does depends on two flags: whether the class is
     * verified, and whether the matching action is enabled.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        final AttendanceClass classAttendance = getGroup(groupPosition);

        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_list_item, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Shows signed-in count over student count, e.g. 12 of 20 gives "12/20".
        holder.rateTv.setText(classAttendance.getSignInCount() + "/" + classAttendance.getStudentCount());
        holder.classTv.setText(classAttendance.getClassName());

        // All four branches set the background, text, visibility and listener, so a recycled row
        // keeps nothing from the class it showed before. The button is visible in every case; only
        // the tap result differs.
        if (classAttendance.isVerify()) {
            holder.verifyTv.setBackgroundResource(R.drawable.btn_verified);
            holder.verifyTv.setText(R.string.btn_verified);
            if (classAttendance.isEnable_unverify()) {
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 6 with the group position in arg1 lets the handler find the class
                        // in its own list.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        msg.arg1 = groupPosition;
                        mHandler.sendMessage(msg);
                    }
                });
            } else {
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the action is not enabled, the tap only shows a toast and sends
                        // nothing.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.attentance_cancel_check), Toast.LENGTH_LONG).show();
                    }
                });
            }

        } else {
            holder.verifyTv.setBackgroundResource(R.drawable.btn_verify);
            holder.verifyTv.setText(R.string.btn_verify);
            if (classAttendance.isEnableVerify()) {
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the handler acts on the data; the adapter just reports which class
                        // was tapped.
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_VERIFY;
                        msg.arg1 = groupPosition;
                        mHandler.sendMessage(msg);
                    }
                });
            } else {
                holder.verifyTv.setVisibility(View.VISIBLE);
                holder.verifyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.attentance_check), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Binds one student row by turning the detail and its daily overview into visibility, text and
     * view tags. Most views are set on every pass because the row may be a recycled one.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        final AttendanceDetail detail = getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_detail_item_new, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        int colorRed = mContext.getResources().getColor(R.color.color_fe7853);
        int colorLine = mContext.getResources().getColor(R.color.line);

        // A nonzero sign-in id counts as signed in and draws the name in black; otherwise it is
        // drawn in the line colour.
        if (detail.getSignInId() != 0) {
            holder.textChildName.setTextColor(Color.BLACK);
        } else {
            holder.textChildName.setTextColor(colorLine);
        }

        // An empty or null avatar falls back to the default icon set directly, so a recycled row
        // does not keep the previous student's picture.
        if (!TextUtils.isEmpty(detail.getAvatar())) {
            BitmapUtils.loadAvatar(mContext, detail.getAvatar(), holder.avatarIv, R.drawable.icon_avatar, R.drawable.icon_avatar);
        } else {
            holder.avatarIv.setImageResource(R.drawable.icon_avatar);
        }
        holder.textChildName.setText(detail.getStudentName());

        // Joins the non-empty sign-in parts with a full-width comma. For example, time 08:15,
        // drop-off name A and temperature 36.5 give "08:15， A， 36.5℃". If the time is empty, the
        // text starts with the separator.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(detail.getSignInTime())) {
            buffer.append(detail.getSignInTime());
        }
        if (!TextUtils.isEmpty(detail.getDropOfName())) {
            buffer.append("， ");
            buffer.append(detail.getDropOfName());
        }
        if (!TextUtils.isEmpty(detail.getSingInTem())) {
            buffer.append("， ");
            buffer.append(detail.getSingInTem());
            buffer.append("℃");
        }

        // The row shows only if some part was present. Positions go into tags only when a sign-in
        // listener exists.
        if (!TextUtils.isEmpty(buffer.toString())) {
            holder.relative_sign_in.setVisibility(View.VISIBLE);
            holder.tv_sign_in_info.setText(buffer.toString());
            if (signInClickListener != null) {
                holder.relative_sign_in.setTag(R.id.tag_int, groupPosition);
                holder.relative_sign_in.setTag(R.id.tag_int2, childPosition);
                holder.relative_sign_in.setOnClickListener(signInClickListener);
            }
        } else {
            holder.relative_sign_in.setVisibility(View.GONE);
        }

        // Builds the sign-out text the same way from time, pick-up name and temperature.
        // TextUtils.isEmpty is already true for null, so a null part is skipped too.
        StringBuffer buffer1 = new StringBuffer();
        if (!TextUtils.isEmpty(detail.getSignOutTime()) && detail.getSignOutTime() != null) {
            buffer1.append(detail.getSignOutTime());
        }
        if (!TextUtils.isEmpty(detail.getPickUpName()) && detail.getPickUpName() != null) {
            buffer1.append("， ");
            buffer1.append(detail.getPickUpName());
        }

        if (!TextUtils.isEmpty(detail.getSignOutTem()) && detail.getSignOutTem() != null) {
            buffer1.append("， ");
            buffer1.append(detail.getSignOutTem());
            buffer1.append("℃");
        }

        // Unlike sign-in, the sign-out row's tags and listener are set whenever it is shown,
        // whatever listener4 was, null included.
        if (!TextUtils.isEmpty(buffer1.toString())) {
            holder.relative_sign_out.setVisibility(View.VISIBLE);
            holder.tv_sign_out_info.setText(buffer1.toString());
            holder.relative_sign_out.setTag(R.id.tag_int, groupPosition);
            holder.relative_sign_out.setTag(R.id.tag_int2, childPosition);
            holder.relative_sign_out.setOnClickListener(signOutClickListener);
        } else {
            holder.relative_sign_out.setVisibility(View.GONE);
        }

        // text_sign gets the positions so the shared sign listener can find the student, whether
        // the button reads sign-in or sign-out.
        if (signListener != null) {
            holder.text_sign.setTag(R.id.tag_int, groupPosition);
            holder.text_sign.setTag(R.id.tag_int2, childPosition);
            holder.text_sign.setOnClickListener(signListener);
        }

        // The "canthree" preference is read on every bind to decide whether three_sign shows; its
        // tags and listener are set either way.
        Boolean bool = SharePrefUtils.getBoolean("canthree");
        if (bool) {
            holder.three_sign.setVisibility(View.VISIBLE);
        } else {
            holder.three_sign.setVisibility(View.GONE);
        }




        if (threeListener != null) {
            holder.three_sign.setTag(R.id.tag_int, groupPosition);
            holder.three_sign.setTag(R.id.tag_int2, childPosition);
            // Besides the positions, three_sign carries the whole detail record.
            holder.three_sign.setTag(R.id.tag, detail);
            holder.three_sign.setOnClickListener(threeListener);
        }


        // The health area carries the whole detail record rather than positions, and always
        // receives listener as passed.
        holder.relative_health.setTag(R.id.tag, detail);
        holder.relative_health.setOnClickListener(listener);

        // Collects the type 2 entries of the overview's attendance set, walking from the end.
        // Index 0 is the last such entry in the set, and index 1 is the one before it.
        ArrayList<DailyOverview.StudentAttendanceSetEntity> StudentAttendanceSetList = new ArrayList<>();
        DailyOverview overview = detail.getDaily_overview();
        if (overview != null && overview.getStudentAttendanceSet() != null && overview.getStudentAttendanceSet().size() > 0) {
            for (int i = overview.getStudentAttendanceSet().size() - 1; i >= 0; i--) {
                DailyOverview.StudentAttendanceSetEntity entity = overview.getStudentAttendanceSet().get(i);
                if (entity.getAttendance_type() == 2) {
                    StudentAttendanceSetList.add(entity);
                }
            }
            // With one entry, tv_temp shows it, and the second frame is visible with its text
            // hidden. With two or more, tv_temp shows the earlier of the last two and tv_temp1 the
            // latest. For example, type 2 at 36.4, another type, then type 2 at 36.8 give the list
            // [36.8, 36.4], so tv_temp reads 36.4℃ and tv_temp1 reads 36.8℃. Older entries are not
            // shown.
            if (StudentAttendanceSetList.size() > 0) {
                holder.relative_temp1.setVisibility(View.VISIBLE);
                holder.tv_temp.setVisibility(View.VISIBLE);
                holder.tv_temp.setText(StudentAttendanceSetList.get(0).getTemperature() + "℃");
                if (StudentAttendanceSetList.size() > 1) {
                    holder.tv_temp.setText(StudentAttendanceSetList.get(1).getTemperature() + "℃");
                    holder.tv_temp1.setVisibility(View.VISIBLE);
                    holder.tv_temp1.setText(StudentAttendanceSetList.get(0).getTemperature() + "℃");
                } else {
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
        // The id tag on the first frame follows the reading tv_temp shows: entry 0 with one entry,
        // entry 1 with two or more, and -1 with none. This lets the listener tell an empty frame
        // from a recorded one.
        if (tempClickListener != null) {
            if (StudentAttendanceSetList.size() > 0) {
                holder.relative_temp.setTag(R.id.tag, StudentAttendanceSetList.get(0).getId());
                if (StudentAttendanceSetList.size() > 1) {
                    holder.relative_temp.setTag(R.id.tag, StudentAttendanceSetList.get(1).getId());
                }

            } else {
                holder.relative_temp.setTag(R.id.tag, -1);
            }
            holder.relative_temp.setTag(R.id.tag_int, groupPosition);
            holder.relative_temp.setTag(R.id.tag_int2, childPosition);
            holder.relative_temp.setTag(R.id.tag_int2, childPosition);
            holder.relative_temp.setOnClickListener(tempClickListener);
        }
        // The second frame's id is that of the latest entry, matching tv_temp1, and is -1 unless
        // at least two entries exist.
        if (temp2ClickListener != null) {
            if (StudentAttendanceSetList.size() > 1) {
                holder.relative_temp1.setTag(R.id.tag, StudentAttendanceSetList.get(0).getId());
            } else {
                holder.relative_temp1.setTag(R.id.tag, -1);
            }
            holder.relative_temp1.setTag(R.id.tag_int, groupPosition);
            holder.relative_temp1.setTag(R.id.tag_int2, childPosition);
            holder.relative_temp1.setOnClickListener(temp2ClickListener);
        }

        // The icon shows only for a nonzero daily_remarks value; without an overview it is hidden.
        if (overview != null && overview.getDaily_remarks() != 0) {
            holder.iv_health_ok.setVisibility(View.VISIBLE);
        } else {
            holder.iv_health_ok.setVisibility(View.GONE);
        }

        // tv_cca shows only when the current user's center type is 1; GlobalParams.currentUser
        // must be non-null here.
        if (GlobalParams.currentUser.getCenterType() == 1) {
            holder.tv_cca.setVisibility(View.VISIBLE);
            holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
            // Restores the colours saved when the holder was built, undoing any colour a recycled
            // row was given further down.
            holder.tv_cca.setTextColor(holder.ccaDefaultColors);
            holder.tv_cca.setTag(R.id.tag_int, groupPosition);
            holder.tv_cca.setTag(R.id.tag_int2, childPosition);
            // The tag first holds the overview's CCA count, or 0 without an overview. When an
            // attendance set exists, it is replaced by 0, then by 1 if a type 3 record decides the
            // label. So the listener sees the count only when the set is null.
            holder.tv_cca.setTag(R.id.tag, overview != null ? overview.getCcaCount() : 0);
            if (ccaListener != null) {
                holder.tv_cca.setOnClickListener(ccaListener);
            }
            if (overview != null && overview.getStudentAttendanceSet() != null) {
                holder.tv_cca.setTag(R.id.tag, 0);
                List<DailyOverview.StudentAttendanceSetEntity> studentAttendanceSet = overview.getStudentAttendanceSet();
                int size = studentAttendanceSet.size();
                if (size > 0) {
                    // Latest record other than a temperature check decides the label
                    for (int i = size - 1; i >= 0; i--) {
                        DailyOverview.StudentAttendanceSetEntity e = studentAttendanceSet.get(i);
                        if (e.getAttendance_type() == 2) {
                            continue;
                        } else if (e.getAttendance_type() == 3) {
                            String recordedOn = e.getRecorded_on();
                            // Drops the last colon segment only when at least two colons exist.
                            // "10:30:45" has its first colon at 2 and its last at 5, so it becomes
                            // "10:30", while "10:30" stays unchanged.
                            if (recordedOn.indexOf(":") < recordedOn.lastIndexOf(":")) {
                                recordedOn = recordedOn.substring(0, recordedOn.lastIndexOf(":"));
                            }
                            holder.tv_cca.setText(recordedOn);
                            holder.tv_cca.setTextColor(Color.parseColor("#FF000000"));
                            holder.tv_cca.setTag(R.id.tag, 1);
                            break;
                        } else {
                            holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
                            holder.tv_cca.setTextColor(Color.parseColor("#FFB648"));
                            break;
                        }
                    }
                } else {
                    // With an empty set, the label and colour stay at the defaults set above; the
                    // same happens when every entry is type 2.
                    holder.tv_cca.setText(convertView.getResources().getString(R.string.attendance_cca));
                }
            }
        } else {
            holder.tv_cca.setVisibility(View.GONE);
        }

        // The two ids give three states: signed in only; signed in and out; or anything else,
        // which shows the sign-in button. The last case includes a sign-out id with no sign-in id.
        if ((detail.getSignInId() != 0) && (detail.getSignOutId() == 0)) {
            holder.iv_sign_in_delete.setBackgroundResource(R.drawable.ic_sign_delete_red);
            holder.iv_sign_out_delete.setVisibility(View.GONE);
            // A verified record only shows a toast when its delete icon is tapped; an unverified
            // one sends code 2.
            if (detail.isVerify()) {
                //已验证
                holder.iv_sign_in_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.attentance_cancel_not), Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                //未验证
                holder.iv_sign_in_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 2 carries both positions so the handler can find the student
                        // record; the same code is sent from the sign-out icon below.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = groupPosition;
                        msg.arg2 = childPosition;
                        mHandler.sendMessage(msg);
                    }
                });
            }
            // Setting a listener above also makes the sign-in icon clickable again on a row
            // recycled from the signed-out state.
            holder.text_sign.setVisibility(View.VISIBLE);
            holder.text_sign.setText(mContext.getResources().getString(R.string.attendance_sign_out));
            // Expects text_sign's background to be a GradientDrawable; the cast throws otherwise.
            // The drawable is recoloured in place on each bind, so both coloured branches set both
            // fill and stroke.
            GradientDrawable myGrad = (GradientDrawable) holder.text_sign.getBackground();
            myGrad.setColor(Color.parseColor("#FFB648"));
            myGrad.setStroke(1, Color.parseColor("#FFB648"));

        } else if ((detail.getSignInId() != 0) && (detail.getSignOutId() != 0)) {
            // Once the student is signed out, only the sign-out delete icon is active; the sign-in
            // icon turns gray and stops taking clicks.
            holder.iv_sign_in_delete.setBackgroundResource(R.drawable.ic_sign_delete_gray);
            holder.iv_sign_out_delete.setBackgroundResource(R.drawable.ic_sign_delete_red);
            holder.iv_sign_out_delete.setVisibility(View.VISIBLE);
            holder.iv_sign_in_delete.setClickable(false);
            if (detail.isVerify()) {
                //已验证
                holder.iv_sign_out_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.attentance_cancel_not), Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                //未验证
                holder.iv_sign_out_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = groupPosition;
                        msg.arg2 = childPosition;
                        mHandler.sendMessage(msg);
                    }
                });
            }
            // With both sign-in and sign-out recorded, there is no further action to offer, so the
            // sign button is hidden.
            holder.text_sign.setVisibility(View.GONE);

        } else {
            // Neither the delete icons nor their listeners are changed in this branch.
            holder.text_sign.setVisibility(View.VISIBLE);
            holder.text_sign.setText(mContext.getResources().getString(R.string.attendance_sign_in));
            GradientDrawable myGrad = (GradientDrawable) holder.text_sign.getBackground();
            myGrad.setColor(Color.parseColor("#FF8464"));
            myGrad.setStroke(1, Color.parseColor("#FF8464"));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child-click callbacks on the list can fire for any
        // student.
        return true;
    }

    /**
     * Caches the group row's views once per inflated row so rebinding skips the lookups.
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

    //new  UI
    static class ChildHolder {
        private CircleImageView avatarIv;
        private TextView textChildName;
        private TextView text_sign;
        private TextView three_sign;

        private RelativeLayout relative_sign_in;
        private CustomerTextView tv_sign_in_info;
        private ImageView iv_sign_in_delete;


        private RelativeLayout relative_sign_out;
        private CustomerTextView tv_sign_out_info;

        private FrameLayout relative_temp;
        private CustomerTextView tv_temp;

        private FrameLayout relative_temp1;
        private CustomerTextView tv_temp1;

        private ImageView iv_health_ok;

        private RelativeLayout relative_health;
        private CustomerTextView tv_cca;
        /**
         * tv_cca's text colours as inflated from the layout, captured before any binding changes
         * them, so each bind can restore them.
         */
        private ColorStateList ccaDefaultColors;
        private ImageView iv_sign_out_delete;

        /**
         * Looks up every child-row view once; each cast requires the layout's view with that id to
         * be of the matching type.
         */
        public ChildHolder(View view) {
            avatarIv = (CircleImageView) view.findViewById(R.id.img_avatar);
            textChildName = (TextView) view.findViewById(R.id.text_student_name);
            text_sign = (TextView) view.findViewById(R.id.text_sign);
            three_sign = (TextView) view.findViewById(R.id.three_sign);

            relative_sign_in = (RelativeLayout) view.findViewById(R.id.relative_sign_in);
            tv_sign_in_info = (CustomerTextView) view.findViewById(R.id.tv_sign_in_info);
            iv_sign_in_delete = (ImageView) view.findViewById(R.id.iv_sign_in_delete);

            relative_sign_out = (RelativeLayout) view.findViewById(R.id.relative_sign_out);
            tv_sign_out_info = (CustomerTextView) view.findViewById(R.id.tv_sign_out_info);

            relative_temp = (FrameLayout) view.findViewById(R.id.relative_temp);
            tv_temp = (CustomerTextView) view.findViewById(R.id.tv_temp);
            relative_temp1 = (FrameLayout) view.findViewById(R.id.relative_temp1);
            tv_temp1 = (CustomerTextView) view.findViewById(R.id.tv_temp1);
            iv_health_ok = (ImageView) view.findViewById(R.id.iv_health_ok);

            relative_health = (RelativeLayout) view.findViewById(R.id.relative_health);
            tv_cca = (CustomerTextView) view.findViewById(R.id.tv_cca);
            ccaDefaultColors = tv_cca.getTextColors();
            iv_sign_out_delete = (ImageView) view.findViewById(R.id.iv_sign_out_delete);
        }
    }
}

/*
 * Feeds an expandable list whose groups are instruction classifications and whose children are
 * templates. Rows are built through three holder classes that are recycled along with the row
 * views. Group rows offer rename and delete through a popup and dialogs; normal child rows delete
 * a template or open its detail screen; "add" child rows open a template creation screen. Each
 * server call reports loading start and end, and a rename answer of status 2, to the Handler
 * passed in. Successful changes go out as a RefreshEvent to the listener set by
 * setOnEditItemClick, and the adapter never edits its own list.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InstructionLibsRsp;
import com.draralia.teacher.china.module.instruction.MouldDetailActivity;
import com.draralia.teacher.china.module.newmoment.adapter.ThemeAdapter;
import com.draralia.teacher.china.module.tutorials.AddTempletActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DeleteRecordDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Group and child ids are just positions and hasStableIds is false, so an id only means something
 * until the list changes.
 */
public class InstructionLibAreaAdapter extends BaseExpandableListAdapter {

    /**
     * These are the msg.what values the Handler receives: 0 before a request starts, 1 once it
     * completes, and 2 when a rename is answered with status 2.
     */
    public static final int MSG_CANCEL_LOADING = 1;
    public static final int MSG_SHOW_LOADING = 0;
    public static final int MSG_SHOW_ALERTDIALOG = 2;

    /**
     * The initial empty list is replaced in the constructor by the caller's list reference, so the
     * rows reflect whatever that caller's list holds.
     */
    private List<InstructionLibsRsp.DateBean> instructionLibsList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * Null until setOnEditItemClick is called; until then successful server changes are not
     * reported anywhere.
     */
    private ThemeAdapter.SubClickListener subClickListener;
    /**
     * Passed unchanged as the "title" extra to the detail and add screens.
     */
    public String title;

    /**
     * The list must not be null, because getGroupCount calls size on it directly.
     */
    public InstructionLibAreaAdapter(List<InstructionLibsRsp.DateBean> igcList, Context context, Handler handler) {
        this.instructionLibsList = igcList;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
    }
    /**
     * Intents read the field at click time, so rows already shown pick up a new title on their
     * next click.
     */
    public void setTitle(String title){
        this.title = title;
        LogUtils.d("dev   sddsdddddddd:"+title);
    }
    @Override
    public int getGroupCount() {
        return instructionLibsList.size();
    }

    /**
     * A group flagged as add has no children at all, even if its template list is filled.
     * Otherwise the count is the size of its template list, e.g. 3 templates give 3 child rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (!instructionLibsList.get(groupPosition).isAdd()) {
            return instructionLibsList.get(groupPosition).getIgat_date().size();
        }
        return 0;
    }

    /**
     * Two view types make the list recycle a normal row only into a normal row and an add row only
     * into an add row. This keeps the getTag casts in getChildView matching.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Type 0 is a normal template row and type 1 is an add row, decided by the child's own isAdd
     * flag.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        boolean isAdd = instructionLibsList.get(groupPosition).getIgat_date().get(childPosition).isAdd();
        if (!isAdd) {
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Returns the raw bean, so callers cast it to DateBean.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return instructionLibsList.get(groupPosition);
    }

    /**
     * Returns the raw bean, so callers cast it to IgatDateBean.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return instructionLibsList.get(groupPosition).getIgat_date().get(childPosition);
    }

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

    /**
     * The holder is created once per inflated view and stored as its tag. Each call rebinds it
     * with the current group so recycled rows show the right data.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder= null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_instruction_parentgroup, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.bindData(instructionLibsList.get(groupPosition),groupPosition);
        // The arrow icon is set on every bind because a recycled view may still carry another
        // group's icon.
        if(isExpanded){
            groupHolder.iv_select_action.setBackgroundResource(R.drawable.ic_expands_up);
        }else {
            groupHolder.iv_select_action.setBackgroundResource(R.drawable.ic_expands_down);
        }
        return convertView;
    }

    /**
     * Branches on the same type value the list used to pick convertView, so the tag is the
     * matching holder class.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case 0: //正常模式
                ChildHolder childHolder = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_instruction_childgroup, parent, false);
                    childHolder = new ChildHolder(convertView);
                    convertView.setTag(childHolder);
                } else {
                    childHolder = (ChildHolder) convertView.getTag();
                }
                childHolder.bindData(instructionLibsList.get(groupPosition).getIgat_date().get(childPosition),groupPosition,childPosition);
                break;
            case 1://添加
                ChildHolder2 childHolder2 = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_instruction_childgroup_add, parent, false);
                    childHolder2 = new ChildHolder2(convertView);
                    convertView.setTag(childHolder2);
                } else {
                    childHolder2 = (ChildHolder2) convertView.getTag();
                }
                // For add rows only the click target is bound; the row shows no item data.
                if(childHolder2!=null){
                    childHolder2.setClickLitener(groupPosition);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Returning false leaves row clicks to the listeners set inside the holders, not to the list's
     * child click callback.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    /**
     * Holds one group row's views plus its own popup window. The popup's rename and delete entries
     * are looked up only when the popup builds its content.
     */
    class GroupHolder {
        private Context context;
        private CustomerTextView tv_name,tv_rename,tv_delete;
        private ImageView iv_more,iv_select_action;
        private RelativeLayout relative_parent_bg;
        private CommonPopupWindow window;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        public GroupHolder(View itemView) {
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_more = itemView.findViewById(R.id.iv_more);
            iv_select_action = itemView.findViewById(R.id.iv_select_action);
            relative_parent_bg = itemView.findViewById(R.id.relative_parent_bg);
            context = itemView.getContext();
            // The -2 sizes are passed as they are to the popup. tv_rename and tv_delete are
            // assigned only in initView, so they must be set before bindData runs or its listener
            // setup fails with a null pointer.
            window = new CommonPopupWindow(context, R.layout.popup_instruction_edit, -2, -2) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    tv_rename = view.findViewById(R.id.tv_rename);
                    tv_delete = view.findViewById(R.id.tv_delete);
                }

                @Override
                protected void initEvent() {

                }
            };
        }

        /**
         * Resets color, text and visibility each time because the view may come from another
         * group. It also replaces all three click listeners so they capture this bind's group and
         * position rather than an earlier one.
         */
        public void bindData(final InstructionLibsRsp.DateBean dateBean, final int position) {
            relative_parent_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_name.setText(dateBean.getName());
            tv_name.setTextColor(context.getResources().getColor(R.color.black));

            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new LayoutGravity is built on every click, and the popup is anchored under
                    // the more icon.
                    layoutGravity = new CommonPopupWindow.LayoutGravity(384);
                    window.showCenterOfBottom(iv_more,layoutGravity,0);
                }
            });

            // The popup is closed first, then the rename dialog opens with the group's id,
            // position and current name.
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(window!=null){
                        window.disMiss();
                    }
                    showRenameDialog(dateBean.getId(),position,dateBean.getName());
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(window!=null){
                        window.disMiss();
                    }
                    showDeleteConfirm(dateBean.getId(),position);
                }
            });
        }

        //重命名
        private void showRenameDialog(final int id, final int position, final String classTitle) {
            // The input is single line and prefilled with the current name. The confirm button
            // sends whatever text is left, and the dialog closes right after the request is
            // started, not when the server answers.
            CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(context);
            builder.setLayoutRes(R.layout.dialog_edit_libst);
            builder.setTitle(context.getResources().getString(R.string.txt_hint_edit_libs));
            builder.setSingleLine(true);
            builder.setCancelTips(true);
            builder.setContent(classTitle);
            builder.setPositiveButton(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, String content) {
                    renameTheme(id,content,position);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        //删除二次确定
        private void showDeleteConfirm(final int id, final int position) {
            // The delete request is sent only from the confirm button; cancel just closes the
            // dialog.
            DeleteRecordDialog.Builder builder = new DeleteRecordDialog.Builder(context);
            builder.setLayoutRes(R.layout.dialog_instruction_delete);
            builder.setTitle(context.getResources().getString(R.string.txt_instruction_delete_class_tips));
            builder.setTopName(context.getResources() .getString(R.string.txt_instruction_delete_class));
            builder.setDeleteIcon(true);
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteTheme(id,position);
                }
            });
            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * Posts the group id, with the loading messages around the request. The list is not
         * touched here; the change is only reported through the listener.
         */
        private void deleteTheme(int id, final int groupPosition) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", id);
            HttpManager.post("/api/instructionguide/classification/delete_igc/", jsonObject, GroupHolder.this, new HttpManager.OnResponse<Integer>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SHOW_LOADING;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_CANCEL_LOADING;
                    mHandler.sendMessage(msg);
                }

                // Any status other than 1, or no status field at all, gives 0, so onSuccess does
                // nothing. getAsJsonObject throws if the body is not a JSON object.
                @Override
                public Integer analyseResult(String response) {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return 1;
                    }
                    return 0;
                }

                // Reports the removal with the group position, 1 in the fourth slot and no text.
                // It differs from the rename event only in those last two values.
                @Override
                public void onSuccess(Integer status) {
                    if (status == 1) {
                        if (subClickListener != null) {
                            subClickListener.OnClickListener(new RefreshEvent(true, 0,groupPosition,1 ,null));
                        }
                    }
                }
            });
        }

        /**
         * Same flow as deleteTheme but also sends the new name. The answer has three outcomes: 1
         * reports the change, 2 asks the Handler for an alert, and anything else is ignored.
         */
        private void renameTheme(final int id, final String goals,final int groupPosition) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", id);
            jsonObject.addProperty("name",goals);
            HttpManager.post("/api/instructionguide/classification/update_igc/", jsonObject, GroupHolder.this, new HttpManager.OnResponse<Integer>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SHOW_LOADING;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_CANCEL_LOADING;
                    mHandler.sendMessage(msg);
                }

                @Override
                public Integer analyseResult(String response) {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return 1;
                    } else if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 2) {
                        return 2;
                    } else {
                        return 0;
                    }
                }

                // On 1 the event carries the group position, 0 in the fourth slot and the new
                // name.
                @Override
                public void onSuccess(Integer status) {
                    if (status == 1) {
                        if (subClickListener != null) {
                            subClickListener.OnClickListener(new RefreshEvent(true, 0, groupPosition,0,goals));
                        }
                    }
                    // Status 2 only sends the alert message; no event is sent, so the listener is
                    // not told of a name change.
                    if(status == 2){
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_SHOW_ALERTDIALOG;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Holds one template row; the delete button and the whole row area each get their own click
     * listener on every bind.
     */
    class ChildHolder {
        private Context context;
        private CustomerTextView tv_name;
        private CustomerButton btn_delete;
        private ImageView iv_pic;
        private RelativeLayout relative_all;
        public ChildHolder(View itemView) {
            context = itemView.getContext();
            tv_name = itemView.findViewById(R.id.tv_name);
            btn_delete = itemView.findViewById(R.id.delete);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            relative_all = itemView.findViewById(R.id.relative_all);
        }
        /**
         * Clears compound drawables and resets color and visibility for recycled views. It then
         * loads the cover, using the no-picture image both as placeholder and on error.
         */
        public void bindData(final InstructionLibsRsp.DateBean.IgatDateBean igatDateBean,final int groupPosition, final int childPosition) {
            iv_pic.setVisibility(View.VISIBLE);
            tv_name.setTextColor(context.getResources().getColor(R.color.black));
            tv_name.setCompoundDrawables(null, null, null, null);
            tv_name.setText(igatDateBean.getName());
            BitmapUtils.loadBitmap(context, igatDateBean.getCover(), iv_pic, R.drawable.ic_instruction_no_pic, R.drawable.ic_instruction_no_pic);

            // The delete request is sent straight from the button, with no confirm dialog in
            // between.
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    deleteClassType(igatDateBean.getId(),groupPosition,childPosition);

                }
            });

            // Opens the detail screen with the template id and the adapter's title as read at
            // click time.
            relative_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,MouldDetailActivity.class);
                    intent.putExtra("id",igatDateBean.getId());
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                }
            });

        }

        /**
         * Works like deleteTheme, but posts a template id to the template endpoint.
         */
        private void deleteClassType(int id, final int groupPosition, final int childPosition) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", id);
            HttpManager.post("/api/instructionguide/activity_template/delete_igat/", jsonObject, ChildHolder.this, new HttpManager.OnResponse<Integer>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SHOW_LOADING;
                    mHandler.sendMessage(msg);
                }
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_CANCEL_LOADING;
                    mHandler.sendMessage(msg);
                }
                @Override
                public Integer analyseResult(String response) {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                        return 1;
                    }
                    return 0;
                }
                // The event adds true and the child position to the values a group delete sends,
                // which makes it differ from that event.
                @Override
                public void onSuccess(Integer errno) {
                    if (errno == 1) {
                        if (subClickListener != null) {
                            subClickListener.OnClickListener(new RefreshEvent(true, 0,groupPosition,1 ,null,true, childPosition));
                        }
                    }
                }
            });
        }

    }

    /**
     * Holds an add row; only relative_add gets a listener.
     */
    class ChildHolder2 {
        private Context context;
        private CustomerTextView tv_name;
        private RelativeLayout relative_add;
        public ChildHolder2(View itemView) {
            context = itemView.getContext();
            tv_name = itemView.findViewById(R.id.tv_name);
            relative_add = itemView.findViewById(R.id.relative_add);

        }

        /**
         * The group id is read from the list when the row is clicked, not when it is bound. It
         * comes from whatever group sits at that position at click time.
         */
        public void setClickLitener(final int position) {
            if(relative_add!=null){
                relative_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,AddTempletActivity.class);
                        intent.putExtra("group_id",instructionLibsList.get(position).getId());
                        // templet_type is always 0 when the screen is opened from this adapter.
                        intent.putExtra("templet_type",0);
                        intent.putExtra("title",title);
                        context.startActivity(intent);
                    }
                });

            }

        }
    }

    /**
     * Replaces any earlier listener. Passing null turns reporting off, since every call checks the
     * field for null first.
     */
    public void setOnEditItemClick(ThemeAdapter.SubClickListener subClick) {
        subClickListener = subClick;
    }

}

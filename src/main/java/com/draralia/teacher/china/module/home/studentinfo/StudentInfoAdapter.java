/*
 * Presents a list of classes to an ExpandableListView, with each class as a group and its students
 * as children. It holds the caller's list rather than a copy, so the owner changes the data and
 * then calls notifyDataSetChanged. Group rows show the class name and an invite link that opens
 * ParentInviteActivity for that class. Child rows show avatar, name, birthday and, when the user
 * has face recognition on, whether a face image exists. Both row kinds reuse views through a
 * holder stored under R.id.tag_holder.
 */
package com.draralia.teacher.china.module.home.studentinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.module.home.studentInvite.ParentInviteActivity;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

public class StudentInfoAdapter extends BaseExpandableListAdapter {

    private int[] selectedItem = {-1, -1};
    private List<Class> classList;
    private View.OnClickListener childOrGroupImageClickListener;

    public StudentInfoAdapter(List<Class> classList) {
        this.classList = classList;
    }

    public void setChildOrGroupImageClickListener(View.OnClickListener childOrGroupImageClickListener) {
        this.childOrGroupImageClickListener = childOrGroupImageClickListener;
    }


    @Override
    public int getGroupCount() {
        // A null list counts as no groups, but the other lookups assume a non-null list.
        if (classList == null) {
            return 0;
        } else {
            return classList.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each class has a non-null student list.
        return classList.get(groupPosition).getStudentList().size();
    }

    @Override
    public Class getGroup(int groupPosition) {
        return classList.get(groupPosition);
    }

    @Override
    public Student getChild(int groupPosition, int childPosition) {
        return classList.get(groupPosition).getStudentList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions and child ids are always 0; hasStableIds returns false, so
        // the list does not rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        GroupHolder holder;
        // Inflates and looks up views only for a new row; a reused row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_child_select_group_new, parent, false);
            holder = new GroupHolder();
            holder.imgSelectAll = convertView.findViewById(R.id.img_child_select_group_select_all);
            holder.textClassName = convertView.findViewById(R.id.img_child_select_group_class_name);
            holder.tvInvite=convertView.findViewById(R.id.tv_invite);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (GroupHolder) convertView.getTag(R.id.tag_holder);
        }
        // The select-all image is hidden on every bind.
        holder.imgSelectAll.setVisibility(View.GONE);
        final Class c = getGroup(groupPosition);

        holder.textClassName.setText(c.getName());
        // The listener is replaced on each bind so a reused row opens the invite for the class it
        // now shows, passing that class's id as classId.
        holder.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ParentInviteActivity.class);
                intent.putExtra("classId", c.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_student_info_item, parent, false);
            holder = new ChildHolder();
            holder.imgChildAvatar = convertView.findViewById(R.id.img_child_select_item_avatar);
            holder.textChildName = convertView.findViewById(R.id.text_child_select_item_name);
            holder.textBirthday = convertView.findViewById(R.id.text_child_select_item_birthday);
            holder.textFace = convertView.findViewById(R.id.text_face);

            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (ChildHolder) convertView.getTag(R.id.tag_holder);
        }

        Student s = getChild(groupPosition, childPosition);
        String avatarPath = s.getAvatar();
        // TextUtils.isEmpty treats null and empty alike, so a student without an avatar path gets
        // the default icon and no load is started.
        if (TextUtils.isEmpty(avatarPath)) {
            holder.imgChildAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(context, avatarPath, holder.imgChildAvatar);
        }
        holder.textChildName.setText(s.getStudentName());
        holder.textBirthday.setText(s.getBirthday());
        // A flag of 0 hides the face label; any other value shows one of two strings, depending on
        // whether the student has a face recognition image.
        if (GlobalParams.currentUser.getFace_recognition_enabled() == 0) {
            holder.textFace.setVisibility(View.GONE);
        } else {
            holder.textFace.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(s.getFace_recognition_image())) {
                holder.textFace.setText(context.getResources().getString(R.string.txt_entry_collection_not));
            } else {
                holder.textFace.setText(context.getResources().getString(R.string.txt_entry_collection));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        ImageView imgSelectAll;
        TextView textClassName;
        TextView tvInvite;
    }

    static class ChildHolder {
        ImageView imgChildAvatar;
        TextView textChildName;
        TextView textBirthday;
        TextView textFace;
    }
}

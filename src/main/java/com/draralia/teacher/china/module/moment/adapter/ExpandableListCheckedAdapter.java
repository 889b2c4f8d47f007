/*
 * Shows classes as expandable groups whose children are that class's students, each row with a
 * checkbox. The ClassChoose list supplies both levels: getGroupCount and getChildrenCount read its
 * sizes, and the view methods read the checked flags stored on ClassChoose and StudentChoose.
 * Clicking a class checkbox calls changeChecked on that class and redraws the whole list. Students
 * whose id appears in selectStudentList are drawn disabled with a separate icon, and those views
 * are kept out of reuse.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.model.StudentGroup;

import java.util.List;

public class ExpandableListCheckedAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ClassChoose> groupList;
    private LayoutInflater mInflater;
    /**
     * Students already chosen; when it is null or empty, no student row is locked.
     */
    private List<StudentGroup> selectStudentList;

    public ExpandableListCheckedAdapter(Context context, List<ClassChoose> groupList,List<StudentGroup>selectStudentList){
        this.mContext = context;
        this.groupList = groupList;
        this.selectStudentList = selectStudentList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getStudents().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getStudents().get(childPosition);
    }

    /**
     * Ids are just positions, so they shift when the lists change, and hasStableIds returns false
     * to match.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final ClassChoose classChoose = (ClassChoose)getGroup(groupPosition);
        GroupHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.choose_class_list_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder)convertView.getTag();
        }
        StringBuffer students = new StringBuffer();
        // Counts the checked students of this class for the rate label; with 2 of 5 checked it
        // shows "2/5".
        int count = 0;
        for(StudentChoose studentChoose : classChoose.getStudents()){
            if(studentChoose.isChecked()){
                if(students.length() == 0){
                    students.append(studentChoose.getFullName());
                }else{
                    students.append(",");
                    students.append(studentChoose.getFullName());
                }
                count++;
            }
        }
        holder.groupText.setText(classChoose.getName());
        holder.rateText.setText(count+"/"+classChoose.getStudents().size());
        // The class checkbox takes its state from the class itself, not from its students, and is
        // rewritten on every bind.
        holder.groupCheckBox.setChecked(classChoose.isChecked());
        // A new listener is set on each bind so a recycled view acts on the class it now shows.
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   classChoose.changeChecked();
                   // Redraws every group and child so the counts, labels and checkboxes show
                   // whatever changeChecked altered.
                   notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final StudentChoose studentChoose = (StudentChoose)getChild(groupPosition,childPosition);
        ChildHolder holder;
        // A locked view has its checkbox disabled and its button drawable swapped, and nothing
        // below resets those, so it is not reused; a fresh row is inflated instead.
        if(convertView == null || ((ChildHolder)convertView.getTag()).locked){
            convertView = mInflater.inflate(R.layout.choose_student_list_item, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChildHolder)convertView.getTag();
        }
        holder.childCheckBox.setChecked(studentChoose.isChecked());
        // A null or empty thumb loads the default avatar directly; otherwise the same avatar
        // serves as placeholder while loading and as fallback on error.
        if(!TextUtils.isEmpty(studentChoose.getThumb())){
            Glide.with(mContext.getApplicationContext()).load(studentChoose.getThumb())
                    .apply(new RequestOptions()
                            .error(R.drawable.icon_avatar)
                            .placeholder(R.drawable.icon_avatar))
                    .into(holder.imageView);
        }else{
            Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_avatar).into(holder.imageView);
        }
        holder.childText.setText(studentChoose.getFullName());

        // A student whose id matches any entry in selectStudentList is locked: its checkbox is
        // disabled and shows the disabled icon, and the holder is marked so the view is not
        // recycled for another student.
        if(selectStudentList!=null&&selectStudentList.size()>0){
            for (StudentGroup student:selectStudentList){
                if(studentChoose.getStudentId()==student.getId()){
                    holder.childCheckBox.setEnabled(false);
                    holder.locked = true;
                    holder.childCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.icon_enable_false));
                }
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder{
        private CheckBox groupCheckBox;
        private TextView rateText;
        private TextView groupText;

        public GroupHolder(View view){
            rateText= (TextView)view.findViewById(R.id.tv_rate);
            groupText = ((TextView)view.findViewById(R.id.class_name));
            groupCheckBox = (CheckBox)view.findViewById(R.id.class_checkbox);
        }
    }

    class ChildHolder{
        private CheckBox childCheckBox;
        private TextView childText;
        private ImageView imageView;
        /**
         * Set once the row shows an already selected student; getChildView then inflates a new
         * view instead of reusing this one.
         */
        private boolean locked;

        public ChildHolder(View view){
            imageView = (ImageView) view.findViewById(R.id.student_imageview);
            childText = ((TextView)view.findViewById(R.id.student_name));
            childCheckBox = (CheckBox)view.findViewById(R.id.student_checkbox);

        }
    }
}

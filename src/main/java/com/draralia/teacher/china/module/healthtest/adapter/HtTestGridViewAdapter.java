/*
 * Shows a grid of students, each with a circular avatar and a name taken from the report data. The
 * caller can replace the whole list through updateGridView, which redraws the grid. getView reuses
 * recycled cells through a holder kept in the view's tag.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ReportGradeRsp;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HtTestGridViewAdapter extends BaseAdapter {
    private List<ReportGradeRsp.StudentListBean.StudentsBean> students = new ArrayList<>();
    private Context context;

    /**
     * The caller's list is kept by reference, so the grid reads it directly.
     */
    public HtTestGridViewAdapter(Context context, List<ReportGradeRsp.StudentListBean.StudentsBean> students) {
        this.context = context;
        this.students = students;
    }

    /**
     * 更新屏幕
     *
     * @param students
     */
    public void updateGridView(List<ReportGradeRsp.StudentListBean.StudentsBean> students) {
        // The new list may be null, and notifyDataSetChanged then redraws every visible cell from
        // it.
        this.students = students;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells; for example, updateGridView(null) empties the grid.
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the student, so getItemAtPosition(3) gives the Integer
        // 3.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so cell ids are 0, 1, 2 and so on.
        return i;
    }

    private final class ViewHolder {
        private CircleImageView ivStuHead;
        private TextView tvStuHead;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view = convertView;
        // A cell is inflated and tagged with its holder only when there is no recycled view to
        // reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_ht_pub_gridview, null);
            viewHolder.ivStuHead = (CircleImageView) view.findViewById(R.id.iv_stu_head);
            viewHolder.tvStuHead = (TextView) view.findViewById(R.id.tv_stu_head);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The avatar and the name are set on every call, so a recycled cell shows the current
        // student.
        String urlPath = students.get(position).getStudent_avatar();
        String student_name = students.get(position).getStudent_name();
        BitmapUtils.loadBitmap(context, urlPath,
                viewHolder.ivStuHead);
        viewHolder.tvStuHead.setText(student_name);
        return view;
    }

}

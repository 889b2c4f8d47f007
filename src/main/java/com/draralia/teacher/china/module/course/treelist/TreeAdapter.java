/*
 * Rows come from shown, a filtered copy of pointList that is rebuilt on every
 * notifyDataSetChanged; getCount, getItem, onItemClick and getView all index that copy. With no
 * keyword, a point is shown when all its ancestors are expanded. With a keyword, expansion is
 * ignored and a point is shown when it or a descendant matches. Rows keep pointList's order.
 */
package com.draralia.teacher.china.module.course.treelist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the visible points of a sorted tree list, indented by level. Tapping a branch opens or
 * closes it; tapping a leaf posts that TreePoint on EventBus. A keyword shows only matching
 * points (with their ancestors).
 */
public class TreeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Keyed by ID; parents are found here from PARENTID, both for levels and for the keyword walk.
     */
    private List<TreePoint> pointList;
    private HashMap<String, TreePoint> pointMap;
    private String keyword = "";
    private final List<TreePoint> shown = new ArrayList<>();

    public TreeAdapter(Context context, List<TreePoint> pointList, HashMap<String, TreePoint> pointMap) {
        this.context = context;
        this.pointList = pointList;
        this.pointMap = pointMap;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    /**
     * Overridden so shown is rebuilt before the list view asks for counts; setKeyword and
     * onItemClick also refresh through here.
     */
    @Override
    public void notifyDataSetChanged() {
        shown.clear();
        for (TreePoint point : pointList) {
            if (TextUtils.isEmpty(keyword) ? TreeUtils.isVisible(point, pointMap) : matches(point)) {
                shown.add(point);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * A point matches when it or one of its descendants contains the keyword.
     */
    private boolean matches(TreePoint point) {
        for (TreePoint other : pointList) {
            if (other.getNNAME() == null || !other.getNNAME().contains(keyword)) {
                continue;
            }
            // Walks up from each matching point; reaching point means it is that match or one of
            // its ancestors. For A > B > C where only C matches, A, B and C are all shown.
            for (TreePoint p = other; p != null; p = pointMap.get(p.getPARENTID())) {
                if (p == point) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onItemClick(int position) {
        TreePoint point = shown.get(position);
        if ("1".equals(point.getISLEAF())) {
            EventBus.getDefault().post(point);
        } else {
            // With a keyword set this only flips the arrow, since matches ignores expansion and
            // the same rows stay.
            point.setExpand(!point.isExpand());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public TreePoint getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        float density = context.getResources().getDisplayMetrics().density;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(context.getResources().getColor(R.color.color_333333));
            textView.setCompoundDrawablePadding((int) (8 * density));
        }
        TreePoint point = shown.get(position);
        int level = TreeUtils.getLevel(point, pointMap);
        // The indent is 16dp plus 20dp per level: a level 2 point starts 56dp in.
        textView.setPadding((int) ((16 + 20 * level) * density), 0, (int) (16 * density), 0);
        textView.setText(point.getNNAME());
        // Padding, text and arrow are set on every call because recycled views keep the previous
        // row's values; 0 removes the arrow on leaves.
        int arrow = "1".equals(point.getISLEAF()) ? 0
                : point.isExpand() ? R.drawable.course_arrow_up : R.drawable.course_arrow_down;
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
        return textView;
    }
}

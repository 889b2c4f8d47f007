package com.draralia.teacher.china.module.course.treelist;

import java.util.Map;

/**
 * Lookups on a tree kept as id -> point.
 */
public class TreeUtils {

    /**
     * The point with this id, or null ("0" is the root and has no point).
     */
    public static TreePoint getTreePoint(String id, Map<String, TreePoint> map) {
        return map.get(id);
    }

    /**
     * 0 for a top-level point, 1 for its children, and so on.
     */
    public static int getLevel(TreePoint point, Map<String, TreePoint> map) {
        int level = 0;
        TreePoint parent = map.get(point.getPARENTID());
        while (parent != null) {
            level++;
            parent = map.get(parent.getPARENTID());
        }
        return level;
    }

    /**
     * True when every ancestor of the point is expanded, so the point is on screen.
     */
    public static boolean isVisible(TreePoint point, Map<String, TreePoint> map) {
        TreePoint parent = map.get(point.getPARENTID());
        while (parent != null) {
            if (!parent.isExpand()) {
                return false;
            }
            parent = map.get(parent.getPARENTID());
        }
        return true;
    }
}

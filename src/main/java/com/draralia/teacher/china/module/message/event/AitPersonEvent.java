/*
 * Carries a list of StudentGroup entries together with an isAll flag. The constructor copies the
 * entries into the event's own list, so later changes to the caller's list do not affect it.
 * setList, by contrast, stores the given reference as is.
 */
package com.draralia.teacher.china.module.message.event;

import com.draralia.teacher.china.model.StudentGroup;

import java.util.ArrayList;
import java.util.List;

public class AitPersonEvent {


    private List<StudentGroup> list = new ArrayList<>();

    private boolean isAll;

    public AitPersonEvent(List<StudentGroup> list, boolean isAll) {
        this.list.clear();
        // A null list here throws a NullPointerException from addAll.
        this.list.addAll(list);
        this.isAll = isAll;
    }


    public List<StudentGroup> getList() {
        return list;
    }

    public void setList(List<StudentGroup> list) {
        this.list = list;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }
}

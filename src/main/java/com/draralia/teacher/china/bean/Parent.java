/*
 * A Serializable holder for one guardian: a numeric id, a display name, an avatar string and a
 * checked flag. Each field is read and written through its own getter and setter with no checks,
 * so null names or avatars pass through as given.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;

/**
 * A guardian who may drop off or pick up a child.
 */
public class Parent implements Serializable {

    private static final long serialVersionUID = 1L;

    private long parentId;
    private String parentName;
    private String avatar;
    /**
     * Selection state kept beside the guardian's data; it starts false and is written along with
     * the other fields when the object is serialized.
     */
    private boolean checked;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

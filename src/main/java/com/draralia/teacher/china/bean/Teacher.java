/*
 * A Serializable holder for one teacher: a numeric user id, a name, an avatar string and a choose
 * flag. Each field has a plain getter and setter with no checks, so null values are kept as given.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;

/**
 * A teacher an album is shared with, or one offered for sharing.
 */
public class Teacher implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;
    private String name;
    private String avatar;
    /**
     * Selection flag for sharing lists; it starts false and travels with the other fields through
     * serialization.
     */
    private boolean isChoose;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}

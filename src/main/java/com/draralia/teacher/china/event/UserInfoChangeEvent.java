package com.draralia.teacher.china.event;

/**
 * Tells the profile screens that the user's information (avatar, face) changed.
 */
public class UserInfoChangeEvent {

    private boolean needRefresh;

    public UserInfoChangeEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}

package com.draralia.teacher.china.model;

/**
 * A teacher of the school as /api/staffs/teachers/ lists them: name, phone and avatar.
 */
public class InviteTeacher {

    private String name;
    private String phone;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}

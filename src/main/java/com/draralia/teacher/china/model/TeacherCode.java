/*
 * Read-only trio of strings (name, code and invite URL), each null unless filled reflectively.
 */
package com.draralia.teacher.china.model;

public class TeacherCode {

    private String name;
    private String code;
    private String invite_url;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getInvite_url() {
        return invite_url;
    }
}

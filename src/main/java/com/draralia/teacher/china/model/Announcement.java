/*
 * Holds an announcement's type, a list of ids in pks, lines of text in content and an icon; type,
 * pks and content can be set, icon can only be read.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class Announcement {

    private String type;
    private List<Integer> pks;
    private List<String> content;
    private String icon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Integer> getPks() {
        return pks;
    }

    public void setPks(List<Integer> pks) {
        this.pks = pks;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }
}

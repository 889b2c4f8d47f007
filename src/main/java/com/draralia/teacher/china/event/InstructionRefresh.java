/*
 * Same shape as InstructionPageRefresh: a refresh flag, a type code, and optionally igt_Id,
 * class_id and igtName, all replaceable through setters after construction.
 */
package com.draralia.teacher.china.event;

public class InstructionRefresh {

    private int igt_Id;
    private boolean needRefresh;
    private int type;
    private int class_id;
    private String igtName;

    public String getIgtName() {
        return igtName;
    }

    public void setIgtName(String igtName) {
        this.igtName = igtName;
    }

    /**
     * Sets all five fields as given, with no checks on the ids or on a null name.
     */
    public InstructionRefresh(boolean needRefresh, int igt_Id,int type,int class_id,String igtName) {
        this.needRefresh = needRefresh;
        this.igt_Id = igt_Id;
        this.type = type;
        this.class_id = class_id;
        this.igtName = igtName;
    }

    /**
     * Sets just the flag and type, so both ids read 0 and igtName reads null unless set
     * afterwards.
     */
    public InstructionRefresh(boolean needRefresh, int type) {
        this.needRefresh = needRefresh;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIgt_Id() {
        return igt_Id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setIgt_Id(int igt_Id) {
        this.igt_Id = igt_Id;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}

package com.draralia.teacher.china.module.course.treelist;

/**
 * One node of the unit plan tree. ID and PARENTID are local ids ("0" = top level), ISLEAF is
 * "1" for a node without children, DISPLAY_ORDER is the index among siblings, dataId the
 * server's id of the category. Also posted on EventBus when a leaf is picked.
 */
public class TreePoint {

    private String ID;
    private String NNAME;
    private String PARENTID;
    private String ISLEAF;
    private int DISPLAY_ORDER;
    private int contentStatus;
    private int dataId;
    private boolean isExpand = false;

    public TreePoint(String ID, String NNAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER,
                     int contentStatus, int dataId) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
        this.contentStatus = contentStatus;
        this.dataId = dataId;
    }

    public String getID() {
        return ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public int getDataId() {
        return dataId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}

/*
 * Gson fills the fields by reflection from keys of the same snake_case names. The history,
 * manage-list and detail responses all hold this same type. The repairer appears twice: as the
 * top-level repairer_name string and as the RepairerBean with an id and a name, and the two are
 * read independently. Absent keys leave ints at 0 and objects and lists null.
 */
package com.draralia.teacher.china.model.report_repair;

import java.util.List;

/**
 * One repair application with its repairer and progress, read by Gson.
 */
public class RepairApplyHistoryResult {
    private int id;
    /**
     * The whole application's state is an int here, while each progress step's state is a string.
     */
    private int state;
    private int level;
    private String user_name;
    private String avatar;
    private String add_time;
    private String name;
    private String location;
    private String desc;
    private String failed_reason;
    private String damage_reason;
    private String repairer_name;
    private RepairerBean repairer;
    /**
     * Null when the JSON has no attachments key; each entry is a string as sent.
     */
    private List<String> attachments;
    /**
     * Progress steps in the order the JSON array lists them, since Gson keeps array order.
     */
    private List<RepairProgressBean> repair_progress;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getLevel() {
        return level;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getDesc() {
        return desc;
    }

    public String getFailed_reason() {
        return failed_reason;
    }

    public String getDamage_reason() {
        return damage_reason;
    }

    public String getRepairer_name() {
        return repairer_name;
    }

    /**
     * The only setter. It overwrites just the top-level name and leaves the repairer's own
     * repairer_name as parsed.
     */
    public void setRepairer_name(String repairer_name) {
        this.repairer_name = repairer_name;
    }

    public RepairerBean getRepairer() {
        return repairer;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public List<RepairProgressBean> getRepair_progress() {
        return repair_progress;
    }

    public static class RepairerBean {
        private int repairer_id;
        private String repairer_name;

        public int getRepairer_id() {
            return repairer_id;
        }

        public String getRepairer_name() {
            return repairer_name;
        }
    }

    public static class RepairProgressBean {
        private String name;
        private String state;
        private String damage_reason;
        private String remark;
        private String created_time;

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getDamage_reason() {
            return damage_reason;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}

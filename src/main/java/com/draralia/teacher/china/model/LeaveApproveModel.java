/*
 * Describes an approval chain. status and msg report the outcome, node_list and items are two
 * separate lists of NodeListBean steps, and current_level_no holds a level number. Each step has a
 * group_name, a status, a level_no, an update_time and the UsersBean entries (avatar, name,
 * user_id) at that step. Only UsersBean.name can be changed here.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class LeaveApproveModel {

    private int status;
    /**
     * node_list and items share a type but are distinct fields; filling one leaves the other null.
     */
    private List<NodeListBean> node_list;
    private String msg;
    private List<NodeListBean> items;
    private int current_level_no;

    public int getStatus() {
        return status;
    }

    public List<NodeListBean> getNode_list() {
        return node_list;
    }

    public String getMsg() {
        return msg;
    }

    public List<NodeListBean> getItems() {
        return items;
    }

    public int getCurrent_level_no() {
        return current_level_no;
    }

    public static class NodeListBean {

        private String group_name;
        private int status;
        private List<UsersBean> users;
        private int level_no;
        private String update_time;

        public String getGroup_name() {
            return group_name;
        }

        public int getStatus() {
            return status;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public int getLevel_no() {
            return level_no;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public static class UsersBean {

            private String avatar;
            private String name;
            private int user_id;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter in this file. Replacing the name leaves avatar and user_id
             * unchanged.
             */
            public void setName(String name) {
                this.name = name;
            }

            public int getUser_id() {
                return user_id;
            }
        }
    }
}

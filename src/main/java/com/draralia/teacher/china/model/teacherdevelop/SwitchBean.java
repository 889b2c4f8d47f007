/*
 * Gson fills account_list, and each account's user_id, token, avatar_url, center_name and
 * role_name, from the JSON keys of the same names. AccountListBean has a setter for token only, so
 * token is the one field a caller can replace after parsing.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The accounts the user can switch to, read by Gson; the token is set after switching.
 */
public class SwitchBean {
    private List<AccountListBean> account_list;

    public List<AccountListBean> getAccount_list() {
        return account_list;
    }

    public static class AccountListBean {
        private int user_id;
        private String token;
        private String avatar_url;
        private String center_name;
        private String role_name;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getCenter_name() {
            return center_name;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}

/*
 * Holder that pairs a user's info, typed as the token response from NetworkBean, with an int user
 * type and an organization name, through plain getters and setters.
 */
package com.draralia.teacher.china.model.list_team;

import com.draralia.teacher.china.http.NetworkBean;

public class ListTeamMorePeople {

    /**
     * Reuses the token-response type as the shape of the user info; null until set.
     */
    private NetworkBean.PostToGetTokenRsp user_info;
    /**
     * No constants or range are defined here, so any int is accepted.
     */
    private int user_type;
    private String organization_name;

    public NetworkBean.PostToGetTokenRsp getUser_info() {
        return user_info;
    }

    public void setUser_info(NetworkBean.PostToGetTokenRsp user_info) {
        this.user_info = user_info;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

}

/*
 * Event object that carries either an account picked from the switch list (ListTeamMorePeople) or
 * a SwitchBean.AccountListBean to whoever handles it.
 */
package com.draralia.teacher.china.module.list_team.event;

import com.draralia.teacher.china.model.list_team.ListTeamMorePeople;
import com.draralia.teacher.china.model.teacherdevelop.SwitchBean;

public class RefreshMorePeople {

    /**
     * Set by the first constructor and null when the event is built from an AccountListBean.
     */
    private ListTeamMorePeople changePeople;

    public SwitchBean.AccountListBean getSwitchPeople() {
        return switchPeople;
    }

    public void setSwitchPeople(SwitchBean.AccountListBean switchPeople) {
        this.switchPeople = switchPeople;
    }

    private SwitchBean.AccountListBean switchPeople;
    /**
     * Leaves switchPeople null; the account switch dialog builds the event this way.
     */
    public RefreshMorePeople(ListTeamMorePeople name) {
        this.changePeople = name;
    }

    /**
     * Leaves changePeople null, so a receiver can tell which kind of event it got by which getter
     * returns non-null.
     */
    public RefreshMorePeople(SwitchBean.AccountListBean accountListBean) {
        this.switchPeople = accountListBean;
    }

    public ListTeamMorePeople getChangePeople() {
        return changePeople;
    }

    public void setChangePeople(ListTeamMorePeople changePeople) {
        this.changePeople = changePeople;
    }
}

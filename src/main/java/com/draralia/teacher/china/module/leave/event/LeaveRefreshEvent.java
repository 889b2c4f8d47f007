/*
 * Carries a ChildTypeModel over the event bus; ApplyFinishedFragment takes its id as the
 * leave-type filter and reloads from page 0.
 */
package com.draralia.teacher.china.module.leave.event;

import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;

public class LeaveRefreshEvent {
    private ChildTypeModel childTypeModel;//通知审批列表刷新

    public LeaveRefreshEvent(ChildTypeModel childTypeModel){
        this.childTypeModel = childTypeModel;
    }

    public ChildTypeModel getChildTypeModel() {
        return childTypeModel;
    }

    public void setChildTypeModel(ChildTypeModel childTypeModel) {
        this.childTypeModel = childTypeModel;
    }
}

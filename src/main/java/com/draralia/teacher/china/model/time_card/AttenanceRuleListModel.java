package com.draralia.teacher.china.model.time_card;

import java.util.List;

/**
 * One row of the attendance rule summary: a label and the dates it applies to.
 */
public class AttenanceRuleListModel {
    private String name;
    private List<String> dataList;

    public AttenanceRuleListModel(String name, List<String> dataList) {
        this.name = name;
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public List<String> getDataList() {
        return dataList;
    }
}

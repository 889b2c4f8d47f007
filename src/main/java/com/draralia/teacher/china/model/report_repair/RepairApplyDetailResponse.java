package com.draralia.teacher.china.model.report_repair;

/**
 * The server's answer with one repair application in "data".
 */
public class RepairApplyDetailResponse {
    private RepairApplyHistoryResult data;

    public RepairApplyHistoryResult getData() {
        return data;
    }
}

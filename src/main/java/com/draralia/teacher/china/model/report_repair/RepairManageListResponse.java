package com.draralia.teacher.china.model.report_repair;

import java.util.List;

/**
 * One page of repair applications to manage and whether the user is a repair manager, read by
 * Gson.
 */
public class RepairManageListResponse {
    private boolean is_manager;
    private DataBean data;

    public boolean isIs_manager() {
        return is_manager;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RepairApplyHistoryResult> results;

        public List<RepairApplyHistoryResult> getResults() {
            return results;
        }
    }
}

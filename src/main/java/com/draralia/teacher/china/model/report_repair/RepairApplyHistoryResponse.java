package com.draralia.teacher.china.model.report_repair;

import java.util.List;

/**
 * One page of the user's repair applications, read by Gson from {"data": {"results": [...]}}.
 */
public class RepairApplyHistoryResponse {
    private DataBean data;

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

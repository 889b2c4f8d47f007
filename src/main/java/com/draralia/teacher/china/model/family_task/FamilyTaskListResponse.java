package com.draralia.teacher.china.model.family_task;

import java.util.List;

/**
 * One page of family tasks, read by Gson from {"results": [...]}.
 */
public class FamilyTaskListResponse {
    private List<FamilyListResultsBean> results;

    public List<FamilyListResultsBean> getResults() {
        return results;
    }
}

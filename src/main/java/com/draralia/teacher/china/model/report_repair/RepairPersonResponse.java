package com.draralia.teacher.china.model.report_repair;

import java.util.List;

/**
 * The people a repair can be assigned to, read by Gson from {"data": {"repairer": [...]}}.
 */
public class RepairPersonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ManagerBean> repairer;

        public List<ManagerBean> getRepairer() {
            return repairer;
        }

        public static class ManagerBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Gson fills each private field by reflection from the JSON key with exactly the same name, which
 * is why the fields keep their snake_case names. The class has getters only, so callers read the
 * points history as it was parsed.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's points history, read by Gson.
 */
public class PointsDetailBean {
    /**
     * Null when the answer has no detail key, and getDetail then returns that null.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {
        private int action_type;
        private int value;
        private String description;
        private String created_time;

        public int getAction_type() {
            return action_type;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}

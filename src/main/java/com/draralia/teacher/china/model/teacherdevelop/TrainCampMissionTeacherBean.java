package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The teachers a training camp task can be given to, read by Gson; select marks the picked ones.
 */
public class TrainCampMissionTeacherBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

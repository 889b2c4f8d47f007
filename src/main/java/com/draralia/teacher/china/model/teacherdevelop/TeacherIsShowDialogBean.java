/*
 * Gson fills status and the nested DataBean from the JSON keys of the same names. DataBean carries
 * the dialog's id, name, content, image and an on_off flag, all read through getters only.
 */
package com.draralia.teacher.china.model.teacherdevelop;

/**
 * The notice dialog the staff development home page may show, read by Gson.
 */
public class TeacherIsShowDialogBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String content;
        private String image;
        /**
         * A primitive boolean, so it reads false when the key is absent.
         */
        private boolean on_off;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public boolean isOn_off() {
            return on_off;
        }
    }
}

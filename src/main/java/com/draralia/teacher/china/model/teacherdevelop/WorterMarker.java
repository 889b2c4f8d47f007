package com.draralia.teacher.china.model.teacherdevelop;

/**
 * Whether the home screen shows a watermark, read by Gson.
 */
public class WorterMarker {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int show_watermark;

        public int getShow_watermark() {
            return show_watermark;
        }
    }
}

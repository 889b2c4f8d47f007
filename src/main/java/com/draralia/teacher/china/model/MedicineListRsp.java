/*
 * KlassListBean pairs a klass_name with a list of RequestListBean entries. Each entry describes
 * one request by its child (avatar, child_name, child_id), medicine_name, request id and two count
 * strings. All fields have getters only, so they stay null or 0 unless filled from outside.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class MedicineListRsp {

    public static class KlassListBean {

        private List<RequestListBean> request_list;
        private String klass_name;

        public List<RequestListBean> getRequest_list() {
            return request_list;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public static class RequestListBean {

            private String avatar;
            private String child_name;
            /**
             * complete_times and total_times are strings. A ratio such as 2 of 3 needs
             * Integer.parseInt on each first, and that call throws on non-numeric text.
             */
            private String complete_times;
            private String total_times;
            private String medicine_name;
            private int id;
            private int child_id;

            public String getAvatar() {
                return avatar;
            }

            public String getChild_name() {
                return child_name;
            }

            public String getComplete_times() {
                return complete_times;
            }

            public String getTotal_times() {
                return total_times;
            }

            public String getMedicine_name() {
                return medicine_name;
            }

            public int getId() {
                return id;
            }

            public int getChild_id() {
                return child_id;
            }
        }
    }
}

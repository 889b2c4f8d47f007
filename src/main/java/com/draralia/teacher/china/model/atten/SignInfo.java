/*
 * Models a punch-clock reply as plain mutable holders: an int status plus one DataBean, which
 * carries a double dis, a can_punch flag and two punch records, one for sign-in and one for
 * sign-out. No type here parses, checks or computes anything; each getter returns the stored field
 * as is and each setter overwrites it. Field names keep the snake_case keys of the sample in the
 * comments, so if the objects are filled from that JSON by name, renaming a field would leave it
 * at its default.
 */
package com.draralia.teacher.china.model.atten;

public class SignInfo {

    /**
     * status : 1
     * data : {"dis":0,"sign_in":{"punch_time":"00:00","upload_type":"","schedule_time":"00:00"},"sign_out":{"punch_time":"00:00","upload_type":"","schedule_time":"00:00"},"can_punch":true}
     */

    private int status;
    /**
     * Stays null until setData is called, so a caller reading getData().getSign_in() must check
     * for null first.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * dis : 0
         * sign_in : {"punch_time":"00:00","upload_type":"","schedule_time":"00:00"}
         * sign_out : {"punch_time":"00:00","upload_type":"","schedule_time":"00:00"}
         * can_punch : true
         */

        private double dis;
        /**
         * Both punch records stay null until set; neither getter creates a default record.
         */
        private SignInBean sign_in;
        private SignOutBean sign_out;
        /**
         * Defaults to false, so an object that never received this value reads as unable to punch.
         */
        private boolean can_punch;

        public double getDis() {
            return dis;
        }

        public void setDis(double dis) {
            this.dis = dis;
        }

        public SignInBean getSign_in() {
            return sign_in;
        }

        public void setSign_in(SignInBean sign_in) {
            this.sign_in = sign_in;
        }

        public SignOutBean getSign_out() {
            return sign_out;
        }

        public void setSign_out(SignOutBean sign_out) {
            this.sign_out = sign_out;
        }

        public boolean isCan_punch() {
            return can_punch;
        }

        public void setCan_punch(boolean can_punch) {
            this.can_punch = can_punch;
        }

        /**
         * Same three String fields as SignOutBean; times such as the sample's 00:00 are kept as
         * text and are never parsed or compared here.
         */
        public static class SignInBean {
            /**
             * punch_time : 00:00
             * upload_type :
             * schedule_time : 00:00
             */

            private String punch_time;
            /**
             * The sample shows an empty string here, which is not the same as null; nothing in
             * this class maps one to the other.
             */
            private String upload_type;
            private String schedule_time;

            public String getPunch_time() {
                return punch_time;
            }

            public void setPunch_time(String punch_time) {
                this.punch_time = punch_time;
            }

            public String getUpload_type() {
                return upload_type;
            }

            public void setUpload_type(String upload_type) {
                this.upload_type = upload_type;
            }

            public String getSchedule_time() {
                return schedule_time;
            }

            public void setSchedule_time(String schedule_time) {
                this.schedule_time = schedule_time;
            }
        }

        public static class SignOutBean {
            /**
             * punch_time : 00:00
             * upload_type :
             * schedule_time : 00:00
             */

            private String punch_time;
            private String upload_type;
            private String schedule_time;

            public String getPunch_time() {
                return punch_time;
            }

            public void setPunch_time(String punch_time) {
                this.punch_time = punch_time;
            }

            public String getUpload_type() {
                return upload_type;
            }

            public void setUpload_type(String upload_type) {
                this.upload_type = upload_type;
            }

            public String getSchedule_time() {
                return schedule_time;
            }

            public void setSchedule_time(String schedule_time) {
                this.schedule_time = schedule_time;
            }
        }
    }
}

/*
 * Pairs an overview of four counts with two student lists that share one row type, so the same row
 * code can show checked-in and missing students.
 */
package com.draralia.teacher.china.model.health_attendance;

import java.util.List;

/**
 * A day's health check-in of the students, read by Gson: an overview of the counts and the
 * checked-in and missing students.
 */
public class ChildHealthBean {
    private OverviewBean overview;
    private List<CheckInStudentsBean> check_in_students;
    private List<CheckInStudentsBean> not_check_in_students;

    public OverviewBean getOverview() {
        return overview;
    }

    public List<CheckInStudentsBean> getCheck_in_students() {
        return check_in_students;
    }

    public List<CheckInStudentsBean> getNot_check_in_students() {
        return not_check_in_students;
    }

    /**
     * The four counts are taken as sent and none is derived from the list sizes. For example,
     * no_for_normal 20 and no_for_sick 2 are not checked against no_of_check_in here.
     */
    public static class OverviewBean {
        private int no_of_check_in;
        private int not_check_in;
        private int no_for_normal;
        private int no_for_sick;

        public int getNo_of_check_in() {
            return no_of_check_in;
        }

        public int getNot_check_in() {
            return not_check_in;
        }

        public int getNo_for_normal() {
            return no_for_normal;
        }

        public int getNo_for_sick() {
            return no_for_sick;
        }
    }

    public static class CheckInStudentsBean {
        private int id;
        private int student_id;
        private String name;
        private String avatar;
        /**
         * A primitive double, so a row without a temperature key reads 0.0 rather than null. This
         * can happen, for example, for a row in not_check_in_students if the server omits the key.
         */
        private double temperature;
        private List<String> student_status;

        public int getId() {
            return id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public double getTemperature() {
            return temperature;
        }

        public List<String> getStudent_status() {
            return student_status;
        }
    }
}

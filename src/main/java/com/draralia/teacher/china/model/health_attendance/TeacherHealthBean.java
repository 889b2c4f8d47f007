/*
 * Gives the teachers' health check-in in the same shape as the students' one: an overview of
 * counts and two lists of one row type, for teachers who did and did not check in.
 */
package com.draralia.teacher.china.model.health_attendance;

import java.util.List;

/**
 * A day's health check-in of the teachers, read by Gson: an overview of the counts and the
 * checked-in and missing teachers.
 */
public class TeacherHealthBean {
    private OverviewBean overview;
    private List<CheckInTeachersBean> check_in_teachers;
    private List<CheckInTeachersBean> not_check_in_teachers;

    public OverviewBean getOverview() {
        return overview;
    }

    public List<CheckInTeachersBean> getCheck_in_teachers() {
        return check_in_teachers;
    }

    public List<CheckInTeachersBean> getNot_check_in_teachers() {
        return not_check_in_teachers;
    }

    /**
     * A separate overview type from the one in ChildHealthBean, so the two cannot be passed for
     * each other even though their fields match.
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

    public static class CheckInTeachersBean {
        private int id;
        private String name;
        private String avatar;
        /**
         * Primitive, so an absent temperature reads 0.0. teacher_status is a list of strings
         * passed on as received and is null if its key is missing.
         */
        private double temperature;
        private List<String> teacher_status;

        public int getId() {
            return id;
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

        public List<String> getTeacher_status() {
            return teacher_status;
        }
    }
}

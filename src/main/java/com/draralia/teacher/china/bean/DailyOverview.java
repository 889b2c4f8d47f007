/*
 * Holds one daily overview record: ids, a date string, int klass and student values, and a list of
 * attendance entries mapped from the JSON key studentattendance_set through Gson's SerializedName.
 * getCcaCount scans that list to count entries of one attendance type, and every other method is a
 * direct field accessor. Both the overview and its nested entry class are Serializable, so the
 * list is written along with the overview.
 */
package com.draralia.teacher.china.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DailyOverview implements Serializable {

    private long daily_remarks;
    private long id;
    private int klass;
    private String overview_date;
    private int student;
    @SerializedName("studentattendance_set")
    private List<StudentAttendanceSetEntity> studentAttendanceSet;

    // counts the attendance records of type 3
    public int getCcaCount() {
        // Worked example: entries whose types are 1, 3, 3 and 2 give 2, and a list with no type 3
        // gives 0.
        int cca = 0;

        // A null or empty list skips the loop and returns 0.
        if (studentAttendanceSet != null && studentAttendanceSet.size() > 0) {
            for (DailyOverview.StudentAttendanceSetEntity attendance : studentAttendanceSet) {
                if (attendance.getAttendance_type() == 3) {
                    cca += 1;
                }
            }
        }
        return cca;
    }

    public long getDaily_remarks() {
        return daily_remarks;
    }

    public void setDaily_remarks(long daily_remarks) {
        this.daily_remarks = daily_remarks;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getKlass() {
        return klass;
    }

    public void setKlass(int klass) {
        this.klass = klass;
    }

    public String getOverview_date() {
        return overview_date;
    }

    public void setOverview_date(String overview_date) {
        this.overview_date = overview_date;
    }

    public int getStudent() {
        return student;
    }

    public void setStudent(int student) {
        this.student = student;
    }

    /**
     * Returns the stored list itself or null; getCcaCount guards against null, but callers of this
     * getter must check too.
     */
    public List<StudentAttendanceSetEntity> getStudentAttendanceSet() {
        return studentAttendanceSet;
    }

    public void setStudentAttendanceSet(List<StudentAttendanceSetEntity> studentAttendanceSet) {
        this.studentAttendanceSet = studentAttendanceSet;
    }

    /**
     * Serializable so each entry in studentAttendanceSet can be written along with the enclosing
     * overview.
     */
    public static class StudentAttendanceSetEntity implements Serializable {
        private int attendance_type;
        private int daily_overview;
        private int id;
        private String pick_up;
        /**
         * recorded_on, temperature and weight are kept as strings exactly as they were set, with
         * no parsing or units applied.
         */
        private String recorded_on;
        private String temperature;
        private String weight;

        public int getAttendance_type() {
            return attendance_type;
        }

        public void setAttendance_type(int attendance_type) {
            this.attendance_type = attendance_type;
        }

        public int getDaily_overview() {
            return daily_overview;
        }

        public void setDaily_overview(int daily_overview) {
            this.daily_overview = daily_overview;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPick_up() {
            return pick_up;
        }

        public void setPick_up(String pick_up) {
            this.pick_up = pick_up;
        }

        public String getRecorded_on() {
            return recorded_on;
        }

        public void setRecorded_on(String recorded_on) {
            this.recorded_on = recorded_on;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

    }
}

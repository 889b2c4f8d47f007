/*
 * Holds two checkable rows for choosing remind targets, one for a class and one for a teacher,
 * each with an id, a display name and a checked flag. The outer class has no members of its own.
 * Every field has a setter, so rows can be built and toggled in place.
 */
package com.draralia.teacher.china.model;

public class CalendarRemind {

    public static class RemindClass {

        private boolean checked;
        private int classId;
        private String className;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    public static class RemindTeacher {

        private boolean checked;
        /**
         * A long here while classId is an int, so the two ids are not interchangeable without a
         * cast.
         */
        private long teacherId;
        private String teacherName;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}

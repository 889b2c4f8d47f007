/*
 * Plain holder for a health-attendance summary: school-wide counts of teachers, students,
 * check-ins and health categories, plus one KlassesBean per class. Each field is read and written
 * only through its getter/setter pair, with no checks or arithmetic, so the counts are never
 * compared with each other; a check-in count larger than its total is stored unchanged. Fields
 * never set keep Java defaults: 0 for ints, false for booleans, and null for strings and for the
 * klasses list.
 */
package com.draralia.teacher.china.model.health_attendance;

import java.util.List;

public class ManagerHealthBean {

    /**
     * Plain int with no constants or range check here, so any value a caller sets is kept.
     */
    private int status;
    /**
     * Kept separately from teachers_num; neither is derived from the other or from the per-class
     * entries.
     */
    private int check_in_teachers_num;
    private int teachers_num;
    private int students_num;
    private int has_been_highrisk_num;
    private int check_in_students_num;
    private int unnormal_teacher_num;
    private int has_symptom_num;
    private int normal_teacher_num;
    /**
     * Stays null until setKlasses is called, so callers that loop over getKlasses() must check for
     * null first.
     */
    private List<KlassesBean> klasses;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheck_in_teachers_num() {
        return check_in_teachers_num;
    }

    public void setCheck_in_teachers_num(int check_in_teachers_num) {
        this.check_in_teachers_num = check_in_teachers_num;
    }

    public int getTeachers_num() {
        return teachers_num;
    }

    public void setTeachers_num(int teachers_num) {
        this.teachers_num = teachers_num;
    }

    public int getStudents_num() {
        return students_num;
    }

    public void setStudents_num(int students_num) {
        this.students_num = students_num;
    }

    public int getHas_been_highrisk_num() {
        return has_been_highrisk_num;
    }

    public void setHas_been_highrisk_num(int has_been_highrisk_num) {
        this.has_been_highrisk_num = has_been_highrisk_num;
    }

    public int getCheck_in_students_num() {
        return check_in_students_num;
    }

    public void setCheck_in_students_num(int check_in_students_num) {
        this.check_in_students_num = check_in_students_num;
    }

    public int getUnnormal_teacher_num() {
        return unnormal_teacher_num;
    }

    public void setUnnormal_teacher_num(int unnormal_teacher_num) {
        this.unnormal_teacher_num = unnormal_teacher_num;
    }

    public int getHas_symptom_num() {
        return has_symptom_num;
    }

    public void setHas_symptom_num(int has_symptom_num) {
        this.has_symptom_num = has_symptom_num;
    }

    public int getNormal_teacher_num() {
        return normal_teacher_num;
    }

    public void setNormal_teacher_num(int normal_teacher_num) {
        this.normal_teacher_num = normal_teacher_num;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<KlassesBean> getKlasses() {
        return klasses;
    }

    public void setKlasses(List<KlassesBean> klasses) {
        this.klasses = klasses;
    }

    /**
     * Static nested type, so entries can be created without a ManagerHealthBean instance. Each
     * entry holds one class's figures; like the outer counts, none are summed into or checked
     * against the school-wide fields.
     */
    public static class KlassesBean {

        /**
         * Class size; it is not compared with no_of_check_in, no_for_normal or no_for_sick.
         */
        private int klass_students_num;
        private int klass_id;
        private int no_of_check_in;
        /**
         * Null when unset; nothing here ties it to submit_ornot.
         */
        private String commit_user;
        private int no_for_normal;
        private String klass;
        /**
         * Kept as raw text and never parsed here, so its format is not checked.
         */
        private String created_time;
        private int no_for_sick;
        /**
         * Defaults to false; the getter follows the boolean "is" naming, giving isSubmit_ornot.
         */
        private boolean submit_ornot;


        public int getKlass_students_num() {
            return klass_students_num;
        }

        public void setKlass_students_num(int klass_students_num) {
            this.klass_students_num = klass_students_num;
        }

        public int getKlass_id() {
            return klass_id;
        }

        public void setKlass_id(int klass_id) {
            this.klass_id = klass_id;
        }

        public int getNo_of_check_in() {
            return no_of_check_in;
        }

        public void setNo_of_check_in(int no_of_check_in) {
            this.no_of_check_in = no_of_check_in;
        }

        public String getCommit_user() {
            return commit_user;
        }

        public void setCommit_user(String commit_user) {
            this.commit_user = commit_user;
        }

        public int getNo_for_normal() {
            return no_for_normal;
        }

        public void setNo_for_normal(int no_for_normal) {
            this.no_for_normal = no_for_normal;
        }

        public String getKlass() {
            return klass;
        }

        public void setKlass(String klass) {
            this.klass = klass;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public int getNo_for_sick() {
            return no_for_sick;
        }

        public void setNo_for_sick(int no_for_sick) {
            this.no_for_sick = no_for_sick;
        }

        public boolean isSubmit_ornot() {
            return submit_ornot;
        }

        public void setSubmit_ornot(boolean submit_ornot) {
            this.submit_ornot = submit_ornot;
        }
    }
}

/*
 * Holds a portfolio record together with a list of subject records as plain mutable data, with no
 * logic beyond field access. The outer class keeps one Portfoliov4Bean and one List of
 * SubjectsBean side by side. Nothing here ties a subject to the portfolio or checks that their
 * ids, terms or centers agree. Every field starts at its Java default (0, false or null) until its
 * setter runs, and each getter and setter reads or writes its field directly with no validation or
 * conversion.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class PortfolioSubjectDetail {

    /**
     * Stays null until setPortfoliov4 is called, so callers reading nested values through
     * getPortfoliov4 must expect null on a freshly built object.
     */
    private Portfoliov4Bean portfoliov4;
    /**
     * Also null, not an empty list, until setSubjects runs, so iterating getSubjects on a new
     * instance throws NullPointerException.
     */
    private List<SubjectsBean> subjects;

    public Portfoliov4Bean getPortfoliov4() {
        return portfoliov4;
    }

    public void setPortfoliov4(Portfoliov4Bean portfoliov4) {
        this.portfoliov4 = portfoliov4;
    }

    public List<SubjectsBean> getSubjects() {
        // Hands back the stored list itself, so adding or removing entries through the returned
        // reference changes this object's contents.
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        // Keeps the caller's list reference rather than a copy, so later edits the caller makes to
        // that list show up here too; null is accepted as well.
        this.subjects = subjects;
    }

    /**
     * Portfolio-level record whose getter and setter names keep the underscores of the fields;
     * boolean getters read as isIs_ or isHas_ because the is prefix is added in front of names
     * that already start with is or has.
     */
    public static class Portfoliov4Bean {

        /**
         * Ids and year are primitive ints, so an unset value cannot be told apart from a real 0.
         */
        private int academic_year;
        private int center_id;
        private boolean has_assessments;
        /**
         * Kept as the raw String it was set with; no parsing or format check happens here, so
         * callers must parse it themselves.
         */
        private String created_time;
        private boolean is_deleted;
        private int id;
        private int klass_id;
        private boolean is_send_guardian;
        private int assessment_subject_id;
        private int style_id;
        private int term_id;
        private int status;
        private int created_by_id;
        private int last_update_by_id;
        /**
         * A String, unlike the int last_update_by_id above, so the two need different types even
         * though their names are close.
         */
        private String last_update_id;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLast_update_by_id() {
            return last_update_by_id;
        }

        public void setLast_update_by_id(int last_update_by_id) {
            this.last_update_by_id = last_update_by_id;
        }

        public int getAcademic_year() {
            return academic_year;
        }

        public void setAcademic_year(int academic_year) {
            this.academic_year = academic_year;
        }

        public int getCenter_id() {
            return center_id;
        }

        public void setCenter_id(int center_id) {
            this.center_id = center_id;
        }

        public boolean isHas_assessments() {
            return has_assessments;
        }

        public void setHas_assessments(boolean has_assessments) {
            this.has_assessments = has_assessments;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public boolean isIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getKlass_id() {
            return klass_id;
        }

        public void setKlass_id(int klass_id) {
            this.klass_id = klass_id;
        }

        public boolean isIs_send_guardian() {
            return is_send_guardian;
        }

        public void setIs_send_guardian(boolean is_send_guardian) {
            this.is_send_guardian = is_send_guardian;
        }

        public int getAssessment_subject_id() {
            return assessment_subject_id;
        }

        public void setAssessment_subject_id(int assessment_subject_id) {
            this.assessment_subject_id = assessment_subject_id;
        }

        public int getStyle_id() {
            return style_id;
        }

        public void setStyle_id(int style_id) {
            this.style_id = style_id;
        }

        public int getTerm_id() {
            return term_id;
        }

        public void setTerm_id(int term_id) {
            this.term_id = term_id;
        }

        public int getCreated_by_id() {
            return created_by_id;
        }

        public void setCreated_by_id(int created_by_id) {
            this.created_by_id = created_by_id;
        }

        public String getLast_update_id() {
            return last_update_id;
        }

        public void setLast_update_id(String last_update_id) {
            this.last_update_id = last_update_id;
        }
    }

    /**
     * Subject-level record held in the outer list; as a static nested class it can be created
     * without an outer PortfolioSubjectDetail instance.
     */
    public static class SubjectsBean {

        /**
         * Both ends of the date range are unparsed Strings, and nothing here checks that date_from
         * comes before date_to or that either is set.
         */
        private String date_from;
        private String date_to;
        private boolean has_remarks_for_each_activity;
        private boolean has_remarks_for_each_domain;
        private String tell_to_guardian;
        private int center_id;
        private int year;
        private String created_time;
        private boolean using_custom_status;
        private boolean allow_guardian_submission;
        private int created_by_id;
        private String last_update;
        private int id;
        private int term_id;
        /**
         * A single String rather than a list, so any splitting into separate rating names is left
         * to the code that reads it.
         */
        private String custom_rating_names;
        private String name;
        /**
         * A bare int; setStatus stores any value without a range check.
         */
        private int status;
        private boolean is_deleted;
        private int last_update_by_id;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLast_update_by_id() {
            return last_update_by_id;
        }

        public void setLast_update_by_id(int last_update_by_id) {
            this.last_update_by_id = last_update_by_id;
        }

        public String getCustom_rating_names() {
            return custom_rating_names;
        }

        public void setCustom_rating_names(String custom_rating_names) {
            this.custom_rating_names = custom_rating_names;
        }

        public boolean isIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isAllow_guardian_submission() {
            return allow_guardian_submission;
        }

        public void setAllow_guardian_submission(boolean allow_guardian_submission) {
            this.allow_guardian_submission = allow_guardian_submission;
        }

        public int getTerm_id() {
            return term_id;
        }

        public void setTerm_id(int term_id) {
            this.term_id = term_id;
        }

        public String getDate_from() {
            return date_from;
        }

        public void setDate_from(String date_from) {
            this.date_from = date_from;
        }

        public String getDate_to() {
            return date_to;
        }

        public void setDate_to(String date_to) {
            this.date_to = date_to;
        }

        public int getCenter_id() {
            return center_id;
        }

        public void setCenter_id(int center_id) {
            this.center_id = center_id;
        }

        public String getTell_to_guardian() {
            return tell_to_guardian;
        }

        public void setTell_to_guardian(String tell_to_guardian) {
            this.tell_to_guardian = tell_to_guardian;
        }

        public boolean isUsing_custom_status() {
            return using_custom_status;
        }

        public void setUsing_custom_status(boolean using_custom_status) {
            this.using_custom_status = using_custom_status;
        }

        public boolean isHas_remarks_for_each_domain() {
            return has_remarks_for_each_domain;
        }

        public void setHas_remarks_for_each_domain(boolean has_remarks_for_each_domain) {
            this.has_remarks_for_each_domain = has_remarks_for_each_domain;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public int getCreated_by_id() {
            return created_by_id;
        }

        public void setCreated_by_id(int created_by_id) {
            this.created_by_id = created_by_id;
        }

        /**
         * Returns last_update exactly as set; this class names its String update field last_update
         * while Portfoliov4Bean uses last_update_id.
         */
        public String getLast_update() {
            return last_update;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Plain flag that defaults to false; setting it leaves has_remarks_for_each_domain
         * untouched, so the two flags are independent.
         */
        public boolean isHas_remarks_for_each_activity() {
            return has_remarks_for_each_activity;
        }

        public void setHas_remarks_for_each_activity(boolean has_remarks_for_each_activity) {
            this.has_remarks_for_each_activity = has_remarks_for_each_activity;
        }
    }
}

/*
 * Holds one assessment's detail as nested plain objects: a guardian submission flag, a status,
 * teacher and guardian remarks, then domains whose items are all StudentStructuresBean. Most
 * members just store and return a field. DomainsBean keeps two list fields of the same item type
 * and routes both its getter and its setter through whichever one is non-null, so callers see a
 * single list whichever key filled it.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class AssessmentDetail {

    private int allow_guardian_submission;
    private String guardian_words;
    private int status;
    private String teacher_words;
    private List<DomainsBean> domains;

    public int getAllow_guardian_submission() {
        return allow_guardian_submission;
    }

    public void setAllow_guardian_submission(int allow_guardian_submission) {
        this.allow_guardian_submission = allow_guardian_submission;

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTeacher_words() {
        return teacher_words;
    }

    public void setTeacher_words(String teacher_words) {
        this.teacher_words = teacher_words;
    }

    public String getGuardian_words() {
        return guardian_words;
    }

    public void setGuardian_words(String guardian_words) {
        this.guardian_words = guardian_words;
    }

    public List<DomainsBean> getDomains() {
        return domains;
    }

    public void setDomains(List<DomainsBean> domains) {
        this.domains = domains;
    }

    public static class DomainsBean {
        private String                      name;
        /**
         * Holds the same item type as student_structures, so either field can be returned from one
         * getter without conversion.
         */
        private List<StudentStructuresBean> structures;

        private List<StudentStructuresBean> student_structures;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        // The server sends either "structures" or "student_structures"; prefer whichever was filled.
        public List<StudentStructuresBean> getStudent_structures() {
            // When both lists are filled, structures wins and student_structures is never
            // returned; when neither is filled, the result is null.
            if (structures != null) {
                return structures;
            }
            return student_structures;
        }

        /**
         * Writes to whichever field the getter currently reads, so a following get returns the
         * list just passed. One edge case: passing null while structures is filled clears
         * structures, after which the getter falls back to the older student_structures.
         */
        public void setStudent_structures(List<StudentStructuresBean> list) {
            if (structures != null) {
                this.structures = list;
            }else {
                this.student_structures = list;
            }
        }

        /**
         * Item type for both domain lists, holding result and result2, a star count, remarks, ids
         * and a domain_percentage double, all stored without range checks.
         */
        public static class StudentStructuresBean {
            private int student_structure_id;
            private int id;
            /**
             * This is the only floating-point field in the item, and nothing here limits it to any
             * range.
             */
            private double domain_percentage;
            private int result;
            private int result2;
            private String title;
            private String word;
            private int point;
            private boolean type;
            /**
             * The accessor pair isTeacherWord and setTeacherWord exposes this field as a property
             * called teacherWord to bean tools that read accessor names.
             */
            private boolean isTeacherWord;
            private int has_sub_domain;
            private int starNum;
            private String lastSay;
            private String childSay;
            private int structure_id;

            public double getDomain_percentage() {
                return domain_percentage;
            }

            public void setDomain_percentage(double domain_percentage) {
                this.domain_percentage = domain_percentage;
            }

            public int getHas_sub_domain() {
                return has_sub_domain;
            }

            public void setHas_sub_domain(int has_sub_domain) {
                this.has_sub_domain = has_sub_domain;
            }

            public String getChildSay() {
                return childSay;
            }

            public void setChildSay(String childSay) {
                this.childSay = childSay;
            }

            public String getLastSay() {
                return lastSay;
            }

            public void setLastSay(String lastSay) {
                this.lastSay = lastSay;
            }

            public int getStarNum() {
                return starNum;
            }

            public void setStarNum(int starNum) {
                this.starNum = starNum;
            }

            public int getStudent_structure_id() {
                return student_structure_id;
            }

            public void setStudent_structure_id(int student_structure_id) {
                this.student_structure_id = student_structure_id;
            }

            public int getStructure_id() {
                return structure_id;
            }

            public void setStructure_id(int structure_id) {
                this.structure_id = structure_id;
            }

            public int getResult2() {
                return result2;
            }

            public void setResult2(int result2) {
                this.result2 = result2;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public boolean isTeacherWord() {
                return isTeacherWord;
            }

            public void setTeacherWord(boolean teacherWord) {
                isTeacherWord = teacherWord;
            }


            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

/*
 * Models one managed entry. It can carry a nested StudentBean, a nested GuardianBean, and also
 * flat top-level copies of name, phone, avatar, gender and relation data. kind is the only field
 * callers can change, through setKind; every other value stays null or 0 unless filled from
 * outside. The nested objects may be null, so check getStudent or getGuardian before reading
 * through them.
 */
package com.draralia.teacher.china.model;

public class ManageStudentBean {

    /**
     * kind is the only mutable field, and no range is checked when it is set.
     */
    private int kind;
    private int id;
    private StudentBean student;
    private GuardianBean guardian;
    /**
     * relation and relationship are two separate strings, and GuardianBean keeps a third relation;
     * none is derived from another.
     */
    private String relation;
    private String name;
    private String student_name;
    private String relationship;
    private String phone;
    private String avatar;
    /**
     * gender appears here and in both nested beans as an int code; the three values are
     * independent of each other.
     */
    private int gender;
    private String ic;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getId() {
        return id;
    }

    public StudentBean getStudent() {
        return student;
    }

    public GuardianBean getGuardian() {
        return guardian;
    }

    public String getRelation() {
        return relation;
    }

    public String getName() {
        return name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getIc() {
        return ic;
    }

    public static class StudentBean {

        private String fullname;
        private String klass_name;
        private String avatar_thumbnail_url;
        private int gender;
        /**
         * birth and date_of_birth are separate strings with no link between them in this class.
         */
        private String birth;
        private String date_of_birth;

        public String getFullname() {
            return fullname;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public String getAvatar_thumbnail_url() {
            return avatar_thumbnail_url;
        }

        public int getGender() {
            return gender;
        }

        public String getBirth() {
            return birth;
        }

        public String getDate_of_birth() {
            return date_of_birth;
        }
    }

    public static class GuardianBean {

        private String name;
        private String phone;
        private String avatar_thumbnail_url;
        private String avatar;
        private String relation;
        private int gender;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar_thumbnail_url() {
            return avatar_thumbnail_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRelation() {
            return relation;
        }

        public int getGender() {
            return gender;
        }
    }
}

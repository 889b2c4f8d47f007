/*
 * Two nested read-only beans: OtherGuardianBean gives a guardian's avatar, name, relation and
 * telephone, and StudentListBean holds just a student id.
 */
package com.draralia.teacher.china.model;

public class GuardianBean {

    public static class OtherGuardianBean {

        private String avatar;
        private String name;
        private String relation;
        private String telephone;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getRelation() {
            return relation;
        }

        public String getTelephone() {
            return telephone;
        }
    }

    public static class StudentListBean {

        /**
         * id reads 0 when no value was set.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}

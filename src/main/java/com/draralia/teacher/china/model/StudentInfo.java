/*
 * A student's profile: birth date, medical, allergy and special-needs notes, an emergency contact,
 * a face image, an allow_update value and a list of guardians. Nothing has setters, so values come
 * only from reflection-based filling. Missing Strings stay null and allow_update stays 0.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class StudentInfo {

    private String date_of_birth;
    private String medical_record;
    private String special_needs;
    private String emergency_contact_no;
    private String food_allergies;
    private String emergency_contact;
    /**
     * An int rather than a boolean, so callers test it against numbers.
     */
    private int allow_update;
    private String face_recognition_image;
    /**
     * Null, not empty, when no guardians were filled in.
     */
    private List<GuardiansBean> guardians;

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getMedical_record() {
        return medical_record;
    }

    public String getSpecial_needs() {
        return special_needs;
    }

    public String getEmergency_contact_no() {
        return emergency_contact_no;
    }

    public String getFood_allergies() {
        return food_allergies;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public int getAllow_update() {
        return allow_update;
    }

    public String getFace_recognition_image() {
        return face_recognition_image;
    }

    public List<GuardiansBean> getGuardians() {
        return guardians;
    }

    /**
     * Each guardian carries an avatar, a name, a relation, a contact number and an account, all
     * Strings and all read-only.
     */
    public static class GuardiansBean {

        private String avatar;
        private String name;
        private String relation;
        private String contact_no;
        private String account;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getRelation() {
            return relation;
        }

        public String getContact_no() {
            return contact_no;
        }

        public String getAccount() {
            return account;
        }
    }
}

/*
 * Carries the registration as two lists with two row types: the teacher's rows use StudentsBean
 * and the family's rows use OtherGuardiansBean. The two types share the travel, contact,
 * vaccination and hospital fields. StudentsBean adds teacher_id and address, and
 * OtherGuardiansBean adds relationship. Every field is read-only and is set by Gson from the JSON
 * key of the same name.
 */
package com.draralia.teacher.china.model.epidemic;

import java.util.List;

/**
 * The stored epidemic registration of the teacher and the teacher's family, read by Gson.
 */
public class GetInfoModel {
    /**
     * Typed as a list though it describes the teacher; an empty list gives no teacher row, and a
     * missing key makes the getter return null.
     */
    private List<StudentsBean> teacher;
    private List<OtherGuardiansBean> teacher_family;

    public List<StudentsBean> getTeacher() {
        return teacher;
    }

    public List<OtherGuardiansBean> getTeacher_family() {
        return teacher_family;
    }

    public static class StudentsBean {
        private int id;
        private int teacher_id;
        private String name;
        private String phone;
        private String address;
        /**
         * Primitive booleans read false when the key is absent, so unlike EpidemicInfoModel's -1
         * state, an unanswered question cannot be told apart from a no here.
         */
        private boolean has_been_highrisk;
        private String city;
        /**
         * in_time and return_time are raw strings; no date parsing happens in this class.
         */
        private String in_time;
        private String return_time;
        private String transportation;
        private String transportation_number;
        private boolean has_touch;
        private String touch_name;
        private String touch_address;
        private String touch_phone;
        /**
         * Also false when absent. not_vaccinated_reason is a separate string that may be null
         * whatever this flag says.
         */
        private boolean vaccinated;
        private String not_vaccinated_reason;
        /**
         * An int rather than a boolean like the other answers; it reads 0 when the key is absent
         * and is passed on as received.
         */
        private int has_been_hospital;

        public int getId() {
            return id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public boolean isHas_been_highrisk() {
            return has_been_highrisk;
        }

        public String getCity() {
            return city;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getReturn_time() {
            return return_time;
        }

        public String getTransportation() {
            return transportation;
        }

        public String getTransportation_number() {
            return transportation_number;
        }

        public boolean isHas_touch() {
            return has_touch;
        }

        public String getTouch_name() {
            return touch_name;
        }

        public String getTouch_address() {
            return touch_address;
        }

        public String getTouch_phone() {
            return touch_phone;
        }

        public boolean isVaccinated() {
            return vaccinated;
        }

        public String getNot_vaccinated_reason() {
            return not_vaccinated_reason;
        }

        public int getHas_been_hospital() {
            return has_been_hospital;
        }
    }

    /**
     * Has the same answer fields as StudentsBean, with relationship in place of teacher_id and no
     * address. The types are unrelated, so code that converts them must copy the shared fields
     * separately for each.
     */
    public static class OtherGuardiansBean {
        private int id;
        private String name;
        private String relationship;
        private String phone;
        /**
         * Same default rule as in StudentsBean: absent boolean keys read false and an absent
         * has_been_hospital reads 0.
         */
        private boolean has_been_highrisk;
        private String city;
        private String in_time;
        private String return_time;
        private String transportation;
        private String transportation_number;
        private boolean has_touch;
        private String touch_name;
        private String touch_address;
        private String touch_phone;
        private boolean vaccinated;
        private String not_vaccinated_reason;
        private int has_been_hospital;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isHas_been_highrisk() {
            return has_been_highrisk;
        }

        public String getCity() {
            return city;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getReturn_time() {
            return return_time;
        }

        public String getTransportation() {
            return transportation;
        }

        public String getTransportation_number() {
            return transportation_number;
        }

        public boolean isHas_touch() {
            return has_touch;
        }

        public String getTouch_name() {
            return touch_name;
        }

        public String getTouch_address() {
            return touch_address;
        }

        public String getTouch_phone() {
            return touch_phone;
        }

        public boolean isVaccinated() {
            return vaccinated;
        }

        public String getNot_vaccinated_reason() {
            return not_vaccinated_reason;
        }

        public int getHas_been_hospital() {
            return has_been_hospital;
        }
    }
}

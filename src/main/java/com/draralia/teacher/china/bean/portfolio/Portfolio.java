/*
 * A read-only Serializable record of one portfolio: its id, title, status, year, term, student
 * name, the list of page photo strings and the owner. With no setters or constructors, its fields
 * are filled only by reflection, as Gson or Java deserialization do.
 */
package com.draralia.teacher.china.bean.portfolio;

import java.io.Serializable;
import java.util.List;

/**
 * A student portfolio from /api/ngportfolios/ (Gson-filled): its pages' photos, its title, term
 * and owner.
 */
public class Portfolio implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String status;
    private String year;
    private String term;
    private String studentName;
    private List<String> photosList;
    /**
     * OwnerEntity is Serializable too, which Java serialization needs to write this field; a null
     * owner serializes as null.
     */
    private OwnerEntity owner;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getYear() {
        return year;
    }

    public String getTerm() {
        return term;
    }

    public String getStudentName() {
        return studentName;
    }

    public List<String> getPhotosList() {
        return photosList;
    }

    public OwnerEntity getOwner() {
        return owner;
    }

    /**
     * The teacher who made the portfolio.
     */
    public static class OwnerEntity implements Serializable {

        /**
         * The nested class has its own version id, checked apart from the outer one when
         * deserializing.
         */
        private static final long serialVersionUID = 1L;
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

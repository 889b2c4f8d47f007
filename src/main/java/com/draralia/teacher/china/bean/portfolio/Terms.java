package com.draralia.teacher.china.bean.portfolio;

import java.util.List;

/**
 * The school terms (Gson-filled): all of them and the current one.
 */
public class Terms {

    private List<AllEntity> all;
    private AllEntity current;

    public List<AllEntity> getAll() {
        return all;
    }

    public AllEntity getCurrent() {
        return current;
    }

    /**
     * One term: its id, academic year and name.
     */
    public static class AllEntity {
        private int id;
        private String academicYear;
        private String term;

        public int getId() {
            return id;
        }

        public String getAcademicYear() {
            return academicYear;
        }

        public String getTerm() {
            return term;
        }
    }
}

/*
 * Holds the fields of one module in the nested DateBean: a cover, an int language, two names, two
 * purpose texts, a single consciousness and error-control text, five string lists, and an id. The
 * outer class has no members of its own and only scopes DateBean. Every property has a plain
 * getter and setter with no checks. Lists are stored and returned as the same reference, so an
 * edit through one holder shows in the other.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class MoudleDetail {

    /**
     * Mutable bean whose setters accept any value, including null; unset String and List fields
     * read back as null, and unset ints as 0.
     */
    public static class DateBean {

        private String cover;
        /**
         * Kept as a bare int; nothing here maps it to a language or checks its range, so 0 may
         * mean either unset or a real value.
         */
        private int language;
        private String name;
        private String vice_name;
        private String direct_purpose;
        private String indirect_purpose;
        /**
         * These five lists each hold plain strings with no ordering or uniqueness rule, so
         * duplicates and empty lists pass through unchanged.
         */
        private List<String> teaching_aids;
        private List<String> demonstrations;
        private List<String> practices;
        private List<String> games;
        private String point_of_consciousness;
        private String error_control;
        private List<String> pre_works;
        /**
         * Defaults to 0 until setId is called.
         */
        private int id;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVice_name() {
            return vice_name;
        }

        public void setVice_name(String vice_name) {
            this.vice_name = vice_name;
        }

        public String getDirect_purpose() {
            return direct_purpose;
        }

        public void setDirect_purpose(String direct_purpose) {
            this.direct_purpose = direct_purpose;
        }

        public String getIndirect_purpose() {
            return indirect_purpose;
        }

        public void setIndirect_purpose(String indirect_purpose) {
            this.indirect_purpose = indirect_purpose;
        }

        public List<String> getTeaching_aids() {
            return teaching_aids;
        }

        /**
         * Stores the given list itself, with no copy and no null check; a later add on the
         * caller's list also changes what getTeaching_aids returns.
         */
        public void setTeaching_aids(List<String> teaching_aids) {
            this.teaching_aids = teaching_aids;
        }

        public List<String> getDemonstrations() {
            return demonstrations;
        }

        public void setDemonstrations(List<String> demonstrations) {
            this.demonstrations = demonstrations;
        }

        public List<String> getPractices() {
            return practices;
        }

        public void setPractices(List<String> practices) {
            this.practices = practices;
        }

        public List<String> getGames() {
            return games;
        }

        public void setGames(List<String> games) {
            this.games = games;
        }

        public String getPoint_of_consciousness() {
            return point_of_consciousness;
        }

        public void setPoint_of_consciousness(String point_of_consciousness) {
            this.point_of_consciousness = point_of_consciousness;
        }

        public String getError_control() {
            return error_control;
        }

        public void setError_control(String error_control) {
            this.error_control = error_control;
        }

        public List<String> getPre_works() {
            return pre_works;
        }

        public void setPre_works(List<String> pre_works) {
            this.pre_works = pre_works;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

/*
 * Holder for a portfolio year selection: an int success flag, the current year, a list of bare
 * year numbers and a list of YearListBean entries that each pair an int year with a display
 * string. Nothing here checks that years and year_list match each other or contain current_year.
 */
package com.draralia.teacher.china.model.portfolio;

import java.util.List;

public class PortfolioYearModel {

    private int current_year;
    private int success;
    /**
     * Boxed Integers, so a null element throws NullPointerException when auto-unboxed to int.
     */
    private List<Integer> years;
    private List<YearListBean> year_list;

    public int getCurrent_year() {
        return current_year;
    }

    public void setCurrent_year(int current_year) {
        this.current_year = current_year;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<Integer> getYears() {
        return years;
    }

    public void setYears(List<Integer> years) {
        this.years = years;
    }

    public List<YearListBean> getYear_list() {
        return year_list;
    }

    public void setYear_list(List<YearListBean> year_list) {
        this.year_list = year_list;
    }

    /**
     * year_str is stored as given and never derived from year, so the two can disagree.
     */
    public static class YearListBean {

        private int year;
        private String year_str;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getYear_str() {
            return year_str;
        }

        public void setYear_str(String year_str) {
            this.year_str = year_str;
        }
    }
}

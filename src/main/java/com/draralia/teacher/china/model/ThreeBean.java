/*
 * Mirrors a JSON reply made of an error message, a show flag, a status code and a list of meal
 * entries, where each entry has a name, a type code and an is_eat value.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ThreeBean {

    private String errormsg;
    private boolean is_show;
    private int status;
    /**
     * Has no initializer, so getData returns null when the reply has no data array, and callers
     * that loop over it need a null check.
     */
    private List<DataBean> data;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int rather than a boolean, so callers compare it against a number themselves.
         */
        private int is_eat;
        private String meal_name;
        private int meal_type;

        public int getIs_eat() {
            return is_eat;
        }

        public void setIs_eat(int is_eat) {
            this.is_eat = is_eat;
        }

        public String getMeal_name() {
            return meal_name;
        }

        public void setMeal_name(String meal_name) {
            this.meal_name = meal_name;
        }

        public int getMeal_type() {
            return meal_type;
        }

        public void setMeal_type(int meal_type) {
            this.meal_type = meal_type;
        }
    }
}

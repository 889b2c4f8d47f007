/*
 * Mutable holder for one student's avatar, name and a list of ObserveEvaluateBean entries, each
 * made of three strings: moudel, options and answers. Setters store what they are given with no
 * checks, and the list is kept and returned by reference.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ObserveStudent {

    private String avatar;
    private String stuName;
    /**
     * Null until setObserveEvaluateList is called; the caller's list itself is stored, so later
     * changes to it show here.
     */
    private List<ObserveEvaluateBean> observeEvaluateList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public List<ObserveEvaluateBean> getObserveEvaluateList() {
        return observeEvaluateList;
    }

    public void setObserveEvaluateList(List<ObserveEvaluateBean> observeEvaluateList) {
        this.observeEvaluateList = observeEvaluateList;
    }

    public static class ObserveEvaluateBean {

        private String moudel;
        /**
         * Options and answers are each a single string; no splitting or matching of answers to
         * options happens here.
         */
        private String options;
        private String answers;

        public String getMoudel() {
            return moudel;
        }

        public void setMoudel(String moudel) {
            this.moudel = moudel;
        }

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getAnswers() {
            return answers;
        }

        public void setAnswers(String answers) {
            this.answers = answers;
        }
    }
}

package com.draralia.teacher.china.model.portfolio;

import java.util.List;

/**
 * The terms a portfolio list can show and the current one, read by Gson.
 */
public class TermModel {
    private int current_term;
    private List<TermsBean> terms;

    public int getCurrent_term() {
        return current_term;
    }

    public List<TermsBean> getTerms() {
        return terms;
    }

    public static class TermsBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

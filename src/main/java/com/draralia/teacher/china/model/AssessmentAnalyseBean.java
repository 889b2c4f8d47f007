/*
 * Wraps a list of domains, each with a name, a percentage held as a double and a list of
 * sub-domains that carry their own names and percentages. Only getters exist, so the object is
 * filled by reflective JSON parsing and read as it is.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class AssessmentAnalyseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String domain_name;
        private double domain_percentage;
        /**
         * An int flag kept beside sub_domains. Nothing here checks that the two agree, so
         * sub_domains may be null or empty whatever this holds.
         */
        private int has_sub_domain;
        private List<SubDomainsBean> sub_domains;

        public String getDomain_name() {
            return domain_name;
        }

        public double getDomain_percentage() {
            return domain_percentage;
        }

        public int getHas_sub_domain() {
            return has_sub_domain;
        }

        public List<SubDomainsBean> getSub_domains() {
            return sub_domains;
        }

        public static class SubDomainsBean {

            private String sub_domain_name;
            private double sub_domain_percentage;

            public String getSub_domain_name() {
                return sub_domain_name;
            }

            public double getSub_domain_percentage() {
                return sub_domain_percentage;
            }
        }
    }
}

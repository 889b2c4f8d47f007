/*
 * Groups assessments by year: the root holds year entries, and each entry holds its assessments,
 * each with its own year string, name, id and a select flag. select and year are the only fields
 * with setters, so they are the only ones a caller can change after parsing. select is false when
 * the JSON omits it, as for any boolean field.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class AssessmentModel {

    private List<YearsBean> years;

    public List<YearsBean> getYears() {
        return years;
    }

    public static class YearsBean {

        private List<AssessmentsBean> assessments;
        private String year;

        public List<AssessmentsBean> getAssessments() {
            return assessments;
        }

        public String getYear() {
            return year;
        }

        public static class AssessmentsBean {

            private boolean select;
            /**
             * Separate from the enclosing YearsBean's year, and setYear lets a caller copy that
             * value onto each assessment.
             */
            private String year;
            private String name;
            private int id;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }
    }
}

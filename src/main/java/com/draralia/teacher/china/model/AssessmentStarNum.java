/*
 * Parses a score list in which each entry pairs a name with a whole-number star count, and it is
 * read-only after parsing.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class AssessmentStarNum {

    private List<ScoreListBean> score_list;

    public List<ScoreListBean> getScore_list() {
        return score_list;
    }

    public static class ScoreListBean {

        private String name;
        private int star;

        public String getName() {
            return name;
        }

        public int getStar() {
            return star;
        }
    }
}

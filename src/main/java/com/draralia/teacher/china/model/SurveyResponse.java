/*
 * Only the nested SurveysBean has content: a list of TeacherSurvey entries alongside an int
 * student id, read through getters only.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class SurveyResponse {

    public static class SurveysBean {

        private List<TeacherSurvey> survey_data;
        private int student_id;

        public List<TeacherSurvey> getSurvey_data() {
            return survey_data;
        }

        public int getStudent_id() {
            return student_id;
        }
    }
}

/*
 * Carries one selected assessment entry in a single mutable field, which the sender sets through
 * the setter and the receiver reads back through the getter.
 */
package com.draralia.teacher.china.module.portfoliov6.event;

import com.draralia.teacher.china.model.AssessmentModel;

public class AssessmentSelectEvent {

    private AssessmentModel.YearsBean.AssessmentsBean assessmentsBean;


    public AssessmentModel.YearsBean.AssessmentsBean getAssessmentsBean() {
        return assessmentsBean;
    }

    public void setAssessmentsBean(AssessmentModel.YearsBean.AssessmentsBean assessmentsBean) {
        this.assessmentsBean = assessmentsBean;
    }
}

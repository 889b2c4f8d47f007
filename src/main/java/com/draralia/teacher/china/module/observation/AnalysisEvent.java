package com.draralia.teacher.china.module.observation;

import com.draralia.teacher.china.model.observation.AnalysisBean;

/**
 * Without a bean: observation media were queued for upload. With a bean: the analysis chosen for
 * the current child.
 */
public class AnalysisEvent {

    private AnalysisBean analysisBean;

    public AnalysisEvent() {
    }

    public AnalysisEvent(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }
}

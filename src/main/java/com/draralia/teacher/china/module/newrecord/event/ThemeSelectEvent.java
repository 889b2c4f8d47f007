/*
 * Carries a single ThemeMoment.AssessmentSubjectsBean through a getter and setter; the field stays
 * null until setThemeBean is called.
 */
package com.draralia.teacher.china.module.newrecord.event;

import com.draralia.teacher.china.model.ThemeMoment;

public class ThemeSelectEvent {
    private ThemeMoment.AssessmentSubjectsBean themeBean;

    public ThemeMoment.AssessmentSubjectsBean getThemeBean() {
        return themeBean;
    }

    public void setThemeBean(ThemeMoment.AssessmentSubjectsBean themeBean) {
        this.themeBean = themeBean;
    }
}

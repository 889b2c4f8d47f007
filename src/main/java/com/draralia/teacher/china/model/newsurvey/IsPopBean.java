package com.draralia.teacher.china.model.newsurvey;

/**
 * Whether the survey screen should pop its dialog, read by Gson.
 */
public class IsPopBean {
    private boolean pop;

    public boolean isPop() {
        return pop;
    }
}

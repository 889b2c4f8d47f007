package com.draralia.teacher.china.event.portfolio;

/**
 * Carries nothing but its type, which is what receivers match on.
 */
public class RefreshTemplateManagerEvent {

    public RefreshTemplateManagerEvent() {
    }
}

/*
 * Holds no fields; the event's type alone is the message.
 */
package com.draralia.teacher.china.event.portfolio;

public class RefreshChooseTemplatePointEvent {
    public RefreshChooseTemplatePointEvent() {
    }
}

/*
 * Carries one text string, set by the constructor and returned unchanged by getContent.
 */
package com.draralia.teacher.china.event.portfolio;

public class ChangeTextEvent {

    private  String content;

    public ChangeTextEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

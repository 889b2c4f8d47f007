/*
 * Carries one string, set only at construction and readable through a getter, with no setter.
 */
package com.draralia.teacher.china.event;

public class ChooseStudentFaceEvent {

    private String content;

    public ChooseStudentFaceEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Holds one boolean, have_new_course, which reads false until setHave_new_course sets it true.
 */
package com.draralia.teacher.china.model.teacherdevelop;

public class NewCourseRedBean {

    private boolean have_new_course;

    public boolean isHave_new_course() {
        return have_new_course;
    }

    public void setHave_new_course(boolean have_new_course) {
        this.have_new_course = have_new_course;
    }
}

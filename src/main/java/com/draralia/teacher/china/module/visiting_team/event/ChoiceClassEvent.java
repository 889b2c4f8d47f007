/*
 * Carries a picked class as an id, a name and the is_klass flag through plain setters and getters;
 * until set, these are 0, null and false.
 */
package com.draralia.teacher.china.module.visiting_team.event;

/**
 * The class picked for a visiting record; is_klass marks an interest class.
 */
public class ChoiceClassEvent {

    private int klass_id;
    private String klass_name;
    private boolean is_klass;

    public int getKlass_id() {
        return klass_id;
    }

    public void setKlass_id(int klass_id) {
        this.klass_id = klass_id;
    }

    public String getKlass_name() {
        return klass_name;
    }

    public void setKlass_name(String klass_name) {
        this.klass_name = klass_name;
    }

    public boolean isIs_klass() {
        return is_klass;
    }

    public void setIs_klass(boolean is_klass) {
        this.is_klass = is_klass;
    }
}

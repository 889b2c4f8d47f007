package com.draralia.teacher.china.bean;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * A class or a student that can be chosen: its id, its type (class or student, the constants of
 * the screens that choose) and its name. Subclasses keep their checked state in step through
 * Observable/Observer; the base does nothing on update.
 */
public class BaseChooseClassOrStudent extends Observable implements Observer, Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private int type;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}

/*
 * Holds class-level selection state over a list of StudentChoose entries, using the same inherited
 * observer methods as ClassCheckBox. changeChecked flips the flag and sends it as a Boolean, while
 * update marks the class checked only when every entry in students is checked. A second list,
 * noShowStudents, is stored alongside but plays no part in that check.
 */
package com.draralia.teacher.china.bean;

import java.util.ArrayList;
import java.util.Observable;

public class ClassChoose extends BaseChooseClassOrStudent {
    private static final long serialVersionUID = 1L;
    private int classId;
    private String name;
    private ArrayList<StudentChoose> students;
    private boolean isChecked;

    private ArrayList<StudentChoose> noShowStudents;


    public void changeChecked() {
        isChecked = !isChecked;
        setChanged();
        notifyObservers(isChecked);
    }

    /**
     * A null or empty students list leaves the class unchecked, even when noShowStudents has
     * entries.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (students == null || students.size() == 0) {
            isChecked = false;
            return;
        }
        boolean checked = true;
        for (StudentChoose temp : students) {
            if (!temp.isChecked()) {
                checked = false;
                break;
            }
        }
        isChecked = checked;
    }

    public void freashData() {
        setChanged();
        notifyObservers();
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ArrayList<StudentChoose> getStudents() {
        if (students == null)
            return new ArrayList<>();
        return students;
    }

    /**
     * An ArrayList argument is kept as the same instance, so later changes by the caller show
     * here; any other List is copied into a new ArrayList, and null stays null.
     */
    public void setStudents(java.util.List<StudentChoose> students) {
        this.students = (students == null || students instanceof ArrayList)
                ? (ArrayList<StudentChoose>) students : new ArrayList<>(students);
    }

    /**
     * Returns a new empty list when unset, so additions to that result are not kept.
     */
    public ArrayList<StudentChoose> getNoShowStudents() {
        if (noShowStudents == null) {
            return new ArrayList<>();

        }
        return noShowStudents;
    }

    public void setNoShowStudents(ArrayList<StudentChoose> noShowStudents) {
        this.noShowStudents = noShowStudents;
    }
}

/*
 * Keeps a class-level checkbox in step with its student checkboxes through inherited Observable
 * and Observer methods. Toggling the class sends the new Boolean state to observers, while update
 * recomputes the class state as checked only when every student is checked.
 */
package com.draralia.teacher.china.bean;

import java.util.ArrayList;
import java.util.Observable;

public class ClassCheckBox extends BaseChooseClassOrStudent {
    private static final long serialVersionUID = 1L;
    private int classId;
    private String name;
    private ArrayList<ClassOrStudentCheckBox> students;
    private boolean isChecked;

    /**
     * setChanged must come before notifyObservers or no observer is told; the Boolean argument is
     * what ClassOrStudentCheckBox.update copies.
     */
    public void changeChecked() {
        isChecked = !isChecked;
        setChanged();
        notifyObservers(isChecked);
    }

    /**
     * Ignores both arguments and rescans students: [checked, checked] gives true, [checked,
     * unchecked] stops at the second and gives false, and an empty or null list gives false.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (students == null || students.size() == 0) {
            isChecked = false;
            return;
        }
        boolean checked = true;
        for (ClassOrStudentCheckBox temp : students)
            if (!temp.isChecked()) {
                checked = false;
                break;
            }

        isChecked = checked;
    }

    /**
     * Notifies with a null argument, which ClassOrStudentCheckBox.update ignores, so student
     * states are left unchanged.
     */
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

    /**
     * When students is null this returns a new empty list on each call, so items added to it are
     * not stored.
     */
    public ArrayList<ClassOrStudentCheckBox> getStudents() {
        if (students == null)
            return new ArrayList<>();
        return students;
    }

    public void setStudents(ArrayList<ClassOrStudentCheckBox> students) {
        this.students = students;
    }
}

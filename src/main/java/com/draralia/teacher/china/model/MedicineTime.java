/*
 * Holds one time entry as an int time plus three independent flags, checked, canEdit and isOld,
 * with plain getters and setters.
 */
package com.draralia.teacher.china.model;

public class MedicineTime {

    private int time;
    private boolean checked;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    private boolean canEdit;

    public boolean isOld() {
        return isOld;
    }

    public void setOld(boolean old) {
        isOld = old;
    }

    /**
     * The accessors for this flag drop the is prefix: setOld writes this field and isOld reads it.
     */
    private boolean isOld;

    /**
     * Leaves time at 0 and all three flags false.
     */
    public MedicineTime() {
        super();
    }

    /**
     * All three booleans are positional, so swapping canEdit and isOld in a call still compiles
     * without error.
     */
    public MedicineTime(int time, boolean checked, boolean canEdit, boolean isOld) {
        this.time = time;
        this.checked = checked;
        this.canEdit = canEdit;
        this.isOld = isOld;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

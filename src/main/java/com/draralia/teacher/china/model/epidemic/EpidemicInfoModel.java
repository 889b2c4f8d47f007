/*
 * Flattens the stored teacher and family records into one editable row type, so the teacher,
 * family members and people added by hand sit in a single list. The yes/no answers are ints rather
 * than booleans so a row can also be in the unanswered state. Every field has a setter except
 * guardian_id. newAdd and addBySelf record where a row came from; nothing in this class reads
 * them.
 */
package com.draralia.teacher.china.model.epidemic;

/**
 * One person's row on the epidemic registration screen, filled from GetInfoModel or added by
 * the user; for the yes/no answers -1 means not answered yet, 1 yes and 0 no.
 */
public class EpidemicInfoModel {
    /**
     * Both ids stay 0 on a row the user adds, because nothing here assigns them at construction.
     */
    private int id;
    private int teacher_id;
    private int guardian_id;
    private String name;
    private String relationName;
    private String relationShip;
    private String relationNumber;
    private String address;
    /**
     * Starts at -1 so a new row shows no answer; setting 1 or 0 records yes or no. The pass
     * details that follow are separate strings that this class keeps whatever the answer is.
     */
    private int hasPass = -1;
    private String passCity;
    /**
     * Times are strings as entered or received; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String passStartTime;
    private String passEndTime;
    private String transportation;
    private String transportationNumber;
    /**
     * Same -1/1/0 coding as hasPass. The contact's name, address and phone are separate strings
     * with no link to this flag.
     */
    private int hasTouch = -1;
    private String touchName;
    private String touchAddress;
    private String touchPhone;
    /**
     * Same -1/1/0 coding. The reason is stored on its own, so setHasVaccinated(1) does not clear a
     * reason set earlier.
     */
    private int hasVaccinated = -1;
    private String not_vaccinated_reason;
    /**
     * Also starts at -1, but no range is enforced here, so any int passed to the setter is stored
     * unchanged.
     */
    private int recentDoctorStatus = -1;
    /**
     * Both flags default to false, which is also what a row built from server data gets unless a
     * caller sets them.
     */
    private boolean newAdd;
    private boolean addBySelf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getGuardian_id() {
        return guardian_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getRelationNumber() {
        return relationNumber;
    }

    public void setRelationNumber(String relationNumber) {
        this.relationNumber = relationNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHasPass() {
        return hasPass;
    }

    public void setHasPass(int hasPass) {
        this.hasPass = hasPass;
    }

    public String getPassCity() {
        return passCity;
    }

    public void setPassCity(String passCity) {
        this.passCity = passCity;
    }

    public String getPassStartTime() {
        return passStartTime;
    }

    public void setPassStartTime(String passStartTime) {
        this.passStartTime = passStartTime;
    }

    public String getPassEndTime() {
        return passEndTime;
    }

    public void setPassEndTime(String passEndTime) {
        this.passEndTime = passEndTime;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getTransportationNumber() {
        return transportationNumber;
    }

    public void setTransportationNumber(String transportationNumber) {
        this.transportationNumber = transportationNumber;
    }

    public int getHasTouch() {
        return hasTouch;
    }

    public void setHasTouch(int hasTouch) {
        this.hasTouch = hasTouch;
    }

    public String getTouchName() {
        return touchName;
    }

    public void setTouchName(String touchName) {
        this.touchName = touchName;
    }

    public String getTouchAddress() {
        return touchAddress;
    }

    public void setTouchAddress(String touchAddress) {
        this.touchAddress = touchAddress;
    }

    public String getTouchPhone() {
        return touchPhone;
    }

    public void setTouchPhone(String touchPhone) {
        this.touchPhone = touchPhone;
    }

    public int getHasVaccinated() {
        return hasVaccinated;
    }

    public void setHasVaccinated(int hasVaccinated) {
        this.hasVaccinated = hasVaccinated;
    }

    public String getNot_vaccinated_reason() {
        return not_vaccinated_reason;
    }

    public void setNot_vaccinated_reason(String not_vaccinated_reason) {
        this.not_vaccinated_reason = not_vaccinated_reason;
    }

    public int getRecentDoctorStatus() {
        return recentDoctorStatus;
    }

    public void setRecentDoctorStatus(int recentDoctorStatus) {
        this.recentDoctorStatus = recentDoctorStatus;
    }

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }

    public boolean isAddBySelf() {
        return addBySelf;
    }

    public void setAddBySelf(boolean addBySelf) {
        this.addBySelf = addBySelf;
    }
}

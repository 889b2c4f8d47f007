/*
 * Plain Serializable record of one health check form. Its field names keep the snake_case keys
 * shown in the sample above, and each field has a plain getter and setter with no checks.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;

public class HealthCheck implements Serializable {
    /**
     * daily_overview : 0
     * remarks : 这是我第二次填写
     * diseases : 癫痫
     * others : 好恐怖啊
     * infectious_desease : 手脚咔abc
     * d_chicken_pox : 1
     * d_hand_foot_mouth : 0
     * end_of_leave : null
     */
    private int id;
    private int daily_overview;
    private String remarks;
    private String diseases;
    private String others;
    private String infectious_desease;
    /**
     * Stored as ints; the sample shows 1 and 0 for the two d_ fields.
     */
    private int d_chicken_pox;
    private int d_hand_foot_mouth;
    /**
     * Typed Object because the sample value is null, so no concrete type is fixed; callers must
     * check or cast whatever they get back.
     */
    private Object end_of_leave;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDaily_overview() {
        return daily_overview;
    }

    public void setDaily_overview(int daily_overview) {
        this.daily_overview = daily_overview;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getInfectious_desease() {
        return infectious_desease;
    }

    public void setInfectious_desease(String infectious_desease) {
        this.infectious_desease = infectious_desease;
    }

    public int getD_chicken_pox() {
        return d_chicken_pox;
    }

    public void setD_chicken_pox(int d_chicken_pox) {
        this.d_chicken_pox = d_chicken_pox;
    }

    public int getD_hand_foot_mouth() {
        return d_hand_foot_mouth;
    }

    public void setD_hand_foot_mouth(int d_hand_foot_mouth) {
        this.d_hand_foot_mouth = d_hand_foot_mouth;
    }

    public Object getEnd_of_leave() {
        return end_of_leave;
    }

    public void setEnd_of_leave(Object end_of_leave) {
        this.end_of_leave = end_of_leave;
    }
}

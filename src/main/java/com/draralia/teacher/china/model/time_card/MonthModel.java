/*
 * Holds one month entry: a choice flag, an int zhName, an enName string and a month number, with
 * three constructors that set different subsets.
 */
package com.draralia.teacher.china.model.time_card;

public class MonthModel {
    private boolean choice;
    private int zhName;
    private String enName;
    private int month;

    public MonthModel(boolean choice, int zhName, String enName, int month) {
        this.choice = choice;
        this.zhName = zhName;
        this.enName = enName;
        this.month = month;
    }

    /**
     * Sets only enName, leaving choice false and both zhName and month 0.
     */
    public MonthModel(String enName) {
        this.enName = enName;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Leaves month at 0, so getMonth cannot tell this case from an explicit 0.
     */
    public MonthModel(boolean choice, int zhName, String enName) {
        this.choice = choice;
        this.zhName = zhName;
        this.enName = enName;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getZhName() {
        return zhName;
    }

    public void setZhName(int zhName) {
        this.zhName = zhName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}

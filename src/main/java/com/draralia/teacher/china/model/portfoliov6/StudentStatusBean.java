package com.draralia.teacher.china.model.portfoliov6;

/**
 * One status tab of the portfolio student list: its title format, the number of students in
 * it, whether it is picked and the status code it filters by.
 */
public class StudentStatusBean {
    private String name;
    private int num;
    private boolean choice;
    private int statusCode;

    public StudentStatusBean(String name, int num, boolean choice, int statusCode) {
        this.name = name;
        this.num = num;
        this.choice = choice;
        this.statusCode = statusCode;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

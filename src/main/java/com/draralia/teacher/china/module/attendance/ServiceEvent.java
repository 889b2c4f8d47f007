package com.draralia.teacher.china.module.attendance;

/**
 * A temperature reading received from the thermometer, as text.
 */
public class ServiceEvent {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

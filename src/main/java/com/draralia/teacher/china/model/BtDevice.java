/*
 * Holds three names, for a device, a service and a characteristic. They are set once in the
 * constructor and then only read, as no setters exist.
 */
package com.draralia.teacher.china.model;

public class BtDevice {

    private String device_Name;
    private String service_Name;
    private String characteristic_Name;

    /**
     * Stores the arguments as given, null included, with no checks.
     */
    public BtDevice(String device_Name, String service_Name, String characteristic_Name) {
        this.device_Name = device_Name;
        this.service_Name = service_Name;
        this.characteristic_Name = characteristic_Name;
    }

    public String getDevice_Name() {
        return device_Name;
    }

    public String getService_Name() {
        return service_Name;
    }

    public String getCharacteristic_Name() {
        return characteristic_Name;
    }
}

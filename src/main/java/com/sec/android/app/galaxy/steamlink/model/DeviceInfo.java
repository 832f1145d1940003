/*
 * Serializable holder for one device's name, guid, numeric id, mapped flag and status; name and
 * guid are fixed at construction because only the id, mapped and status fields have setters.
 */
package com.sec.android.app.galaxy.steamlink.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String name;
    private String guid;
    /**
     * Boxed Boolean that stays null after the first two constructors, so unboxing isMapped() then
     * throws a NullPointerException.
     */
    private Boolean mapped;
    private int deviceId;
    private int status;

    /**
     * Leaves both strings and mapped null and the id and status at 0.
     */
    public DeviceInfo() {
    }

    /**
     * Leaves name null, deviceId 0 and mapped null.
     */
    public DeviceInfo(String guid, int status) {
        this.guid = guid;
        this.status = status;
    }

    public DeviceInfo(String name, String guid, int deviceId, Boolean mapped, int status) {
        this.name = name;
        this.guid = guid;
        this.deviceId = deviceId;
        this.mapped = mapped;
        this.status = status;
    }

    public String getName() {
        /* return name string */
        return name;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setMapped(Boolean mapped) {
        /* mapped status */
        this.mapped = mapped;
    }

    public String getGuid() {
        /* return guid string */
        return guid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeviceId() {
        /* returns device id */
        return deviceId;
    }

    public Boolean isMapped() {
        /* returns the mapped status */
        return mapped;
    }

    public int getStatus() {
        return status;
    }

}

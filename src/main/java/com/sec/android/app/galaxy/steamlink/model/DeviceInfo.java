package com.sec.android.app.galaxy.steamlink.model;

import java.io.Serializable;

/**
 * Serializable so it can travel between components; every field must stay serializable.
 */
public class DeviceInfo implements Serializable {
    private String address;
    private String name;
    /**
     * Boxed Boolean, so it is null until set, and unboxing it in a condition throws.
     */
    private Boolean online;
    private int port;
    private int status;

    public DeviceInfo() {
    }

    /**
     * Leaves address null, port 0 and online null.
     */
    public DeviceInfo(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public DeviceInfo(String address, String name, int port, Boolean online, int status) {
        this.address = address;
        this.name = name;
        this.port = port;
        this.online = online;
        this.status = status;
    }

    public java.lang.String getAddress() {
        /* return address string */
        return address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setOnline(Boolean online) {
        /* online status */
        this.online = online;
    }

    public String getName() {
        /* return name string */
        return name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPort() {
        /* returns port number */
        return port;
    }

    public Boolean getOnline() {
        /* returns the online status */
        return online;
    }

    public int getStatus() {
        return status;
    }

}

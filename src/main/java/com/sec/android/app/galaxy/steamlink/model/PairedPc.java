/*
 * Serializable record of a paired PC: client id, name, status, a list of MAC addresses joined by
 * ';', and a database row id that PairedPcStore fills when it reads or inserts a row.
 */
package com.sec.android.app.galaxy.steamlink.model;

import java.io.Serializable;

public class PairedPc implements Serializable {
    private long pcClientId;
    private String macAddresses;
    private String name;
    private int pcStatus;
    private long rowId;

    public PairedPc() {
        // Both constructors start rowId at -1 until the store sets the id that the database
        // assigned.
        this.rowId = -1L;
    }

    public PairedPc(long pcClientId, String name, int pcStatus, String macAddresses) {
        this.rowId = -1L;
        this.pcClientId = pcClientId;
        this.name = name;
        this.pcStatus = pcStatus;
        this.macAddresses = macAddresses;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setPcStatus(Integer pcStatus) {
        this.pcStatus = pcStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPcClientId() {
        return this.pcClientId;
    }

    public void setPcClientId(long pcClientId) {
        this.pcClientId = pcClientId;
    }

    public void setMacAddresses(String macAddresses) {
        this.macAddresses = macAddresses;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPcStatus() {
        return pcStatus;
    }

    public String getMacAddresses() {
        return this.macAddresses;
    }

    public String[] splitMacAddresses() {
        // Splits on ';', so "aa;bb" gives ["aa", "bb"] and a string without ';' gives a
        // one-element array.
        return this.macAddresses.split(";");
    }
}

package com.sec.android.app.galaxy.steamlink.model;

import java.util.ArrayList;

/**
 * Devices plus the paging position; the list always starts empty and non-null.
 */
public class DeviceList {
    private ArrayList<DeviceInfo> devices;
    private int pageCount;
    private int pageIndex;

    public DeviceList() {
        pageCount = 0;
        pageIndex = 0;
        devices = new ArrayList<>();
    }

    public int getPageCount() {
        /* returns page count */
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        /* sets page count */
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        /* returns page index */
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        /* sets page index */
        this.pageIndex = pageIndex;
    }

    /**
     * Hands out the live list, so callers add devices through it directly.
     */
    public ArrayList<DeviceInfo> getDevices() {
        /* returns the list of devices */
        return devices;
    }

    public boolean isEmpty() {
        /* function for checking whether the devices list is empty */
        return devices.isEmpty();
    }

}

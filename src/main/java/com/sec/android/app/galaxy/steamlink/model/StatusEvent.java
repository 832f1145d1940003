package com.sec.android.app.galaxy.steamlink.model;

/**
 * Event of an int type with an optional payload; the one-argument constructor leaves payload null.
 */
public class StatusEvent<T> {
    private T payload;
    private int type;

    public StatusEvent(int type) {
        this.type = type;
    }

    public StatusEvent(int type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return this.type;
    }

    public T getPayload() {
        return this.payload;
    }

}

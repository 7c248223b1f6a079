/*
 * Immutable pair of a network type code and an availability flag, both fixed at construction;
 * toString renders them as NetworkStatus{type=..., available=...}.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

public class NetworkStatus {

    private final int type;
    private final boolean available;

    public NetworkStatus(int type, boolean available) {
        this.type = type;
        this.available = available;
    }

    public int getType() {
        return type;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "NetworkStatus{" +
                "type=" + type +
                ", available=" + available +
                '}';
    }
}

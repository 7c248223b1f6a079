// Stand-in for the maker's Bluetooth SDK class AttrBean: one attribute (type and payload) of a system-info packet.
package com.jieli.bluetooth.bean.base;

public class AttrBean {
    private final int type;
    private final byte[] attrData;

    public AttrBean(int type, byte[] attrData) {
        this.type = type;
        this.attrData = attrData;
    }

    public int getType() { return type; }

    public byte[] getAttrData() { return attrData; }
}

// Stand-in for the maker's Bluetooth SDK class GetADVInfoParam: which ADV info items are asked (bit mask).
package com.jieli.bluetooth.bean.parameter;

public class GetADVInfoParam {
    private final int mask;

    public GetADVInfoParam(int mask) {
        this.mask = mask;
    }

    public int getMask() { return mask; }
}

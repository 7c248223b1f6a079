// Stand-in for the maker's Bluetooth SDK class RebootDeviceParam: the reboot op (0: reboot).
package com.jieli.bluetooth.bean.parameter;

public class RebootDeviceParam {
    private final int op;

    public RebootDeviceParam(int op) {
        this.op = op;
    }

    public int getOp() { return op; }
}

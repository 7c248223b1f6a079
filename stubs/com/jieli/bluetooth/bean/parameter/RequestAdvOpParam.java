// Stand-in for the maker's Bluetooth SDK class RequestAdvOpParam: what a device asks of the app
// (0: read ADV info again, 1: reboot to apply settings, 3: reconnect me, 4: read device info again).
package com.jieli.bluetooth.bean.parameter;

public class RequestAdvOpParam {
    private final int op;

    public RequestAdvOpParam(int op) {
        this.op = op;
    }

    public int getOp() { return op; }
}

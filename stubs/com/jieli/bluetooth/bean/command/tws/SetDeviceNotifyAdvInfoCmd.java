// Stand-in for the maker's Bluetooth SDK command (id 195) switching a device's ADV notifications
// (op 0: notify, any other op: stop).
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandBase;

public class SetDeviceNotifyAdvInfoCmd extends CommandBase {
    private final int op;

    public SetDeviceNotifyAdvInfoCmd(int op) {
        super(195, "SetDeviceNotifyAdvInfoCmd");
        this.op = op;
    }

    public int getOp() { return op; }
}

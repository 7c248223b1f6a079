// Stand-in for the maker's Bluetooth SDK command UpdateSysInfoCmd (id 9): a device pushes changed attributes.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;

public class UpdateSysInfoCmd extends CommandBase {
    private final UpdateSysInfoParam param;

    public UpdateSysInfoCmd(UpdateSysInfoParam param) {
        super(9, "UpdateSysInfoCmd");
        this.param = param;
    }

    public UpdateSysInfoParam getParam() { return param; }
}

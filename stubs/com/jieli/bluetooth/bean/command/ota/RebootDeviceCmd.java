// Stand-in for the maker's Bluetooth SDK command RebootDeviceCmd (id 231).
package com.jieli.bluetooth.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.RebootDeviceParam;

public class RebootDeviceCmd extends CommandBase {
    private final RebootDeviceParam param;

    public RebootDeviceCmd(RebootDeviceParam param) {
        super(231, "RebootDeviceCmd");
        this.param = param;
    }

    public RebootDeviceParam getParam() { return param; }
}

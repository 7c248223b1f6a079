// Stand-in for the maker's Bluetooth SDK command RequestAdvOpCmd (id 196): a device asks the app for an operation;
// the app answers it with a status.
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.RequestAdvOpParam;

public class RequestAdvOpCmd extends CommandBase {
    private final RequestAdvOpParam param;

    public RequestAdvOpCmd(RequestAdvOpParam param) {
        super(196, "RequestAdvOpCmd");
        this.param = param;
    }

    public RequestAdvOpParam getParam() { return param; }
}

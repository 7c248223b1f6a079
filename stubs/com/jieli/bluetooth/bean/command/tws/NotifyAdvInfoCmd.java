// Stand-in for the maker's Bluetooth SDK command NotifyAdvInfoCmd (id 194): a connected device pushes its ADV data.
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;

public class NotifyAdvInfoCmd extends CommandBase {
    private final NotifyAdvInfoParam param;

    public NotifyAdvInfoCmd(NotifyAdvInfoParam param) {
        super(194, "NotifyAdvInfoCmd");
        this.param = param;
    }

    public NotifyAdvInfoParam getParam() { return param; }
}

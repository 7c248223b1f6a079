// Stand-in for the maker's Bluetooth SDK command GetTargetInfoCmd (id 3): read the device's own info.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;

public class GetTargetInfoCmd extends CommandBase {
    private TargetInfoResponse response;

    public GetTargetInfoCmd() {
        super(3, "GetTargetInfoCmd");
    }

    public TargetInfoResponse getResponse() { return response; }

    public void setResponse(TargetInfoResponse response) { this.response = response; }
}

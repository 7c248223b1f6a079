// Stand-in for the maker's Bluetooth SDK command GetADVInfoCmd (id 193): read ADV info items by mask.
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

public class GetADVInfoCmd extends CommandBase {
    private final GetADVInfoParam param;
    private ADVInfoResponse response;

    public GetADVInfoCmd(GetADVInfoParam param) {
        super(193, "GetADVInfoCmd");
        this.param = param;
    }

    public GetADVInfoParam getParam() { return param; }

    public ADVInfoResponse getResponse() { return response; }

    public void setResponse(ADVInfoResponse response) { this.response = response; }
}

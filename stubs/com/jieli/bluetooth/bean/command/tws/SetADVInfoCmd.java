// Stand-in for the maker's Bluetooth SDK command SetADVInfoCmd (id 192): LTV packets of settings to apply.
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.SetADVInfoResponse;

public class SetADVInfoCmd extends CommandBase {
    private final byte[] data;
    private SetADVInfoResponse response;

    public SetADVInfoCmd(byte[] data) {
        super(192, "SetADVInfoCmd");
        this.data = data;
    }

    public byte[] getData() { return data; }

    public SetADVInfoResponse getResponse() { return response; }

    public void setResponse(SetADVInfoResponse response) { this.response = response; }
}

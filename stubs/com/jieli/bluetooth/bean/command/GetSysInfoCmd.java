// Stand-in for the maker's Bluetooth SDK command GetSysInfoCmd (id 7): read the attributes of one function.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.SysInfoResponse;

public class GetSysInfoCmd extends CommandBase {
    private final byte function;
    private final int mask;
    private SysInfoResponse response;

    /** @param function 0xFF public, 0 BT, 1 music, 2 RTC, 3 AUX, 4 FM; @param mask bit n asks attribute type n */
    public GetSysInfoCmd(byte function, int mask) {
        super(7, "GetSysInfoCmd");
        this.function = function;
        this.mask = mask;
    }

    public byte getFunction() { return function; }

    public int getMask() { return mask; }

    public SysInfoResponse getResponse() { return response; }

    public void setResponse(SysInfoResponse response) { this.response = response; }
}

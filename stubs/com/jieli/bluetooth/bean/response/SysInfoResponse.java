// Stand-in for the maker's Bluetooth SDK class SysInfoResponse: the attributes a device reports for one function.
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.AttrBean;

import java.util.List;

public class SysInfoResponse {
    private final byte function;
    private final List<AttrBean> attrs;

    public SysInfoResponse(byte function, List<AttrBean> attrs) {
        this.function = function;
        this.attrs = attrs;
    }

    public byte getFunction() { return function; }

    public List<AttrBean> getAttrs() { return attrs; }
}

// Stand-in for the maker's Bluetooth SDK class UpdateSysInfoParam: attributes a device pushes for one function
// (0xFF public, 0 BT, 1 music, 2 RTC, 3 AUX, 4 FM).
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.AttrBean;

import java.util.List;

public class UpdateSysInfoParam {
    private final byte function;
    private final List<AttrBean> attrBeanList;

    public UpdateSysInfoParam(byte function, List<AttrBean> attrBeanList) {
        this.function = function;
        this.attrBeanList = attrBeanList;
    }

    public byte getFunction() { return function; }

    public List<AttrBean> getAttrBeanList() { return attrBeanList; }
}

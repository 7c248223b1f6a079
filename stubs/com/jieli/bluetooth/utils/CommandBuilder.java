// Stand-in for the maker's Bluetooth SDK class CommandBuilder: builds the commands the app sends.
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.SetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.SetDeviceNotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;

public class CommandBuilder {

    /** @param mask bit 0 battery, 1 name, 2 key settings, 3 LED settings, 4 mic channel, 5 work mode */
    public static CommandBase buildGetADVInfoCmd(int mask) {
        return new GetADVInfoCmd(new GetADVInfoParam(mask));
    }

    public static CommandBase buildGetADVInfoCmdWithAll() {
        return buildGetADVInfoCmd(0xFFFFFFFF);
    }

    /** @param data LTV packets (see ParseDataUtil.packLTVPacket) */
    public static CommandBase buildSetADVInfoCmd(byte[] data) {
        return new SetADVInfoCmd(data);
    }

    /** @param op 0: the device notifies its ADV info when it changes; other values: it stops */
    public static CommandBase buildSetDeviceNotifyADVInfoCmd(int op) {
        return new SetDeviceNotifyAdvInfoCmd(op);
    }
}

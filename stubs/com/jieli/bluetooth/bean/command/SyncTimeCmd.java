// Stand-in for the maker's Bluetooth SDK time update command (id 10): set the device clock to the phone's time
// (the stand-in devices keep no clock).
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;

public class SyncTimeCmd extends CommandBase {
    public SyncTimeCmd() {
        super(10, "SyncTimeCmd");
    }
}

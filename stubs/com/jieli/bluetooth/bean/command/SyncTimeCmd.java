// Stand-in for the maker's Bluetooth SDK time update command (id 10): set the device clock.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;

public class SyncTimeCmd extends CommandBase {
    private final long time;

    /** @param time milliseconds since the epoch */
    public SyncTimeCmd(long time) {
        super(10, "SyncTimeCmd");
        this.time = time;
    }

    public long getTime() { return time; }
}

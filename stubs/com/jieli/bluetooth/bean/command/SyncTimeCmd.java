// Stand-in for the maker's Bluetooth SDK time update command (id 10): set the device clock to the phone's time.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;

public class SyncTimeCmd extends CommandBase {
    private final long time = System.currentTimeMillis();

    public SyncTimeCmd() {
        super(10, "SyncTimeCmd");
    }

    /** The phone's time when the command was made, in milliseconds since the epoch. */
    public long getTime() { return time; }
}

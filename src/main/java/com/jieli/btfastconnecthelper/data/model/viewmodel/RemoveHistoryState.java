/*
 * Adds a progress state to BaseOpResult. state starts at 0, the same value as done, so a running
 * removal must set it to 1.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;

/**
 * State of a history record removal: state 1 while it runs, 0 when done (code 0 for success).
 */
public class RemoveHistoryState extends BaseOpResult<HistoryBluetoothDevice> {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

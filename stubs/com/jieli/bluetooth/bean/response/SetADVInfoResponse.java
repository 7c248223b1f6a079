// Stand-in for the maker's Bluetooth SDK answer to SetADVInfoCmd: the device's result (0 applied,
// 1 refused in game mode, other values refused).
package com.jieli.bluetooth.bean.response;

public class SetADVInfoResponse {
    private final int result;

    public SetADVInfoResponse(int result) {
        this.result = result;
    }

    public int getResult() { return result; }
}

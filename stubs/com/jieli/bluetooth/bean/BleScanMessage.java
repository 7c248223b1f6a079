// Stand-in for the maker's Bluetooth SDK class BleScanMessage: the data a device advertises.
package com.jieli.bluetooth.bean;

public class BleScanMessage {
    private int seq;
    private int action;
    private int vid;
    private int uid;
    private int pid;
    private String edrAddr;
    private int deviceType;
    private int version;
    private boolean leftCharging;
    private int leftDeviceQuantity;
    private boolean rightCharging;
    private int rightDeviceQuantity;
    private boolean deviceCharging;
    private int chargingBinQuantity;
    private int rssi;
    private boolean enableConnect = true;

    public int getSeq() { return seq; }

    public BleScanMessage setSeq(int seq) { this.seq = seq; return this; }

    public int getAction() { return action; }

    public BleScanMessage setAction(int action) { this.action = action; return this; }

    public int getVid() { return vid; }

    public BleScanMessage setVid(int vid) { this.vid = vid; return this; }

    public int getUid() { return uid; }

    public BleScanMessage setUid(int uid) { this.uid = uid; return this; }

    public int getPid() { return pid; }

    public BleScanMessage setPid(int pid) { this.pid = pid; return this; }

    public String getEdrAddr() { return edrAddr; }

    public BleScanMessage setEdrAddr(String edrAddr) { this.edrAddr = edrAddr; return this; }

    public int getDeviceType() { return deviceType; }

    public BleScanMessage setDeviceType(int deviceType) { this.deviceType = deviceType; return this; }

    public int getVersion() { return version; }

    public BleScanMessage setVersion(int version) { this.version = version; return this; }

    public boolean isLeftCharging() { return leftCharging; }

    public BleScanMessage setLeftCharging(boolean leftCharging) { this.leftCharging = leftCharging; return this; }

    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }

    public BleScanMessage setLeftDeviceQuantity(int quantity) { this.leftDeviceQuantity = quantity; return this; }

    public boolean isRightCharging() { return rightCharging; }

    public BleScanMessage setRightCharging(boolean rightCharging) { this.rightCharging = rightCharging; return this; }

    public int getRightDeviceQuantity() { return rightDeviceQuantity; }

    public BleScanMessage setRightDeviceQuantity(int quantity) { this.rightDeviceQuantity = quantity; return this; }

    public boolean isDeviceCharging() { return deviceCharging; }

    public BleScanMessage setDeviceCharging(boolean deviceCharging) { this.deviceCharging = deviceCharging; return this; }

    public int getChargingBinQuantity() { return chargingBinQuantity; }

    public BleScanMessage setChargingBinQuantity(int quantity) { this.chargingBinQuantity = quantity; return this; }

    public int getRssi() { return rssi; }

    public BleScanMessage setRssi(int rssi) { this.rssi = rssi; return this; }

    /** Whether the advertiser accepts a BLE connection (otherwise connect over its EDR address). */
    public boolean isEnableConnect() { return enableConnect; }

    public BleScanMessage setEnableConnect(boolean enableConnect) { this.enableConnect = enableConnect; return this; }

    /** Same advertiser: product ids, device type and EDR address; battery, action and seq may differ. */
    public boolean baseEquals(BleScanMessage other) {
        return other != null && vid == other.vid && uid == other.uid && pid == other.pid
                && deviceType == other.deviceType
                && (edrAddr == null ? other.edrAddr == null : edrAddr.equals(other.edrAddr));
    }

    @Override
    public String toString() {
        return "BleScanMessage{seq=" + seq + ", action=" + action + ", vid=" + vid + ", uid=" + uid
                + ", pid=" + pid + ", edrAddr='" + edrAddr + "', deviceType=" + deviceType
                + ", version=" + version + ", left=" + leftDeviceQuantity + (leftCharging ? "+" : "")
                + ", right=" + rightDeviceQuantity + (rightCharging ? "+" : "")
                + ", bin=" + chargingBinQuantity + (deviceCharging ? "+" : "") + ", rssi=" + rssi + '}';
    }
}

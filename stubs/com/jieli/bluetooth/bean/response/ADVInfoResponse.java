// Stand-in for the maker's Bluetooth SDK class ADVInfoResponse: a device's ADV info (batteries, name, key and
// LED settings, work mode, mic channel). Items not asked for stay empty (0, null).
package com.jieli.bluetooth.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ADVInfoResponse implements Parcelable {
    private int vid;
    private int uid;
    private int pid;
    private int leftDeviceQuantity;
    private boolean leftCharging;
    private int rightDeviceQuantity;
    private boolean rightCharging;
    private int chargingBinQuantity;
    private boolean deviceCharging;
    private String deviceName;
    private List<KeySettings> keySettingsList;
    private List<LedSettings> ledSettingsList;
    private int workModel;
    private int micChannel;

    public ADVInfoResponse() {
    }

    protected ADVInfoResponse(Parcel in) {
        vid = in.readInt();
        uid = in.readInt();
        pid = in.readInt();
        leftDeviceQuantity = in.readInt();
        leftCharging = in.readInt() == 1;
        rightDeviceQuantity = in.readInt();
        rightCharging = in.readInt() == 1;
        chargingBinQuantity = in.readInt();
        deviceCharging = in.readInt() == 1;
        deviceName = in.readString();
        int keys = in.readInt();
        if (keys >= 0) {
            keySettingsList = new ArrayList<>();
            for (int i = 0; i < keys; i++) {
                keySettingsList.add(new KeySettings(in.readInt(), in.readInt(), in.readInt()));
            }
        }
        int leds = in.readInt();
        if (leds >= 0) {
            ledSettingsList = new ArrayList<>();
            for (int i = 0; i < leds; i++) {
                ledSettingsList.add(new LedSettings(in.readInt(), in.readInt()));
            }
        }
        workModel = in.readInt();
        micChannel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vid);
        dest.writeInt(uid);
        dest.writeInt(pid);
        dest.writeInt(leftDeviceQuantity);
        dest.writeInt(leftCharging ? 1 : 0);
        dest.writeInt(rightDeviceQuantity);
        dest.writeInt(rightCharging ? 1 : 0);
        dest.writeInt(chargingBinQuantity);
        dest.writeInt(deviceCharging ? 1 : 0);
        dest.writeString(deviceName);
        dest.writeInt(keySettingsList == null ? -1 : keySettingsList.size());
        if (keySettingsList != null) {
            for (KeySettings s : keySettingsList) {
                dest.writeInt(s.keyNum);
                dest.writeInt(s.action);
                dest.writeInt(s.function);
            }
        }
        dest.writeInt(ledSettingsList == null ? -1 : ledSettingsList.size());
        if (ledSettingsList != null) {
            for (LedSettings s : ledSettingsList) {
                dest.writeInt(s.scene);
                dest.writeInt(s.effect);
            }
        }
        dest.writeInt(workModel);
        dest.writeInt(micChannel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADVInfoResponse> CREATOR = new Creator<ADVInfoResponse>() {
        @Override
        public ADVInfoResponse createFromParcel(Parcel in) {
            return new ADVInfoResponse(in);
        }

        @Override
        public ADVInfoResponse[] newArray(int size) {
            return new ADVInfoResponse[size];
        }
    };

    public int getVid() { return vid; }

    public void setVid(int vid) { this.vid = vid; }

    public int getUid() { return uid; }

    public void setUid(int uid) { this.uid = uid; }

    public int getPid() { return pid; }

    public void setPid(int pid) { this.pid = pid; }

    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }

    public void setLeftDeviceQuantity(int quantity) { this.leftDeviceQuantity = quantity; }

    public boolean isLeftCharging() { return leftCharging; }

    public void setLeftCharging(boolean leftCharging) { this.leftCharging = leftCharging; }

    public int getRightDeviceQuantity() { return rightDeviceQuantity; }

    public void setRightDeviceQuantity(int quantity) { this.rightDeviceQuantity = quantity; }

    public boolean isRightCharging() { return rightCharging; }

    public void setRightCharging(boolean rightCharging) { this.rightCharging = rightCharging; }

    public int getChargingBinQuantity() { return chargingBinQuantity; }

    public void setChargingBinQuantity(int quantity) { this.chargingBinQuantity = quantity; }

    public boolean isDeviceCharging() { return deviceCharging; }

    public void setDeviceCharging(boolean deviceCharging) { this.deviceCharging = deviceCharging; }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public List<KeySettings> getKeySettingsList() { return keySettingsList; }

    public void setKeySettingsList(List<KeySettings> list) { this.keySettingsList = list; }

    public List<LedSettings> getLedSettingsList() { return ledSettingsList; }

    public void setLedSettingsList(List<LedSettings> list) { this.ledSettingsList = list; }

    public int getWorkModel() { return workModel; }

    public void setWorkModel(int workModel) { this.workModel = workModel; }

    public int getMicChannel() { return micChannel; }

    public void setMicChannel(int micChannel) { this.micChannel = micChannel; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ADVInfoResponse)) return false;
        ADVInfoResponse that = (ADVInfoResponse) o;
        return vid == that.vid && uid == that.uid && pid == that.pid
                && leftDeviceQuantity == that.leftDeviceQuantity && leftCharging == that.leftCharging
                && rightDeviceQuantity == that.rightDeviceQuantity && rightCharging == that.rightCharging
                && chargingBinQuantity == that.chargingBinQuantity && deviceCharging == that.deviceCharging
                && workModel == that.workModel && micChannel == that.micChannel
                && Objects.equals(deviceName, that.deviceName)
                && Objects.equals(keySettingsList, that.keySettingsList)
                && Objects.equals(ledSettingsList, that.ledSettingsList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vid, uid, pid, leftDeviceQuantity, rightDeviceQuantity, chargingBinQuantity, deviceName);
    }

    @Override
    public String toString() {
        return "ADVInfoResponse{vid=" + vid + ", uid=" + uid + ", pid=" + pid
                + ", left=" + leftDeviceQuantity + (leftCharging ? "+" : "")
                + ", right=" + rightDeviceQuantity + (rightCharging ? "+" : "")
                + ", bin=" + chargingBinQuantity + (deviceCharging ? "+" : "")
                + ", deviceName='" + deviceName + "', keySettings=" + keySettingsList
                + ", ledSettings=" + ledSettingsList + ", workModel=" + workModel + ", micChannel=" + micChannel + '}';
    }

    /** One key setting: key (1 left, 2 right), action (1 tap, 2 double tap, ...) and its function. */
    public static class KeySettings {
        private final int keyNum;
        private final int action;
        private final int function;

        public KeySettings(int keyNum, int action, int function) {
            this.keyNum = keyNum;
            this.action = action;
            this.function = function;
        }

        public int getKeyNum() { return keyNum; }

        public int getAction() { return action; }

        public int getFunction() { return function; }

        @Override
        public boolean equals(Object o) {
            return o instanceof KeySettings && ((KeySettings) o).keyNum == keyNum
                    && ((KeySettings) o).action == action && ((KeySettings) o).function == function;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyNum, action, function);
        }

        @Override
        public String toString() {
            return "KeySettings{key=" + keyNum + ", action=" + action + ", function=" + function + '}';
        }
    }

    /** One LED setting: the scene and its effect. */
    public static class LedSettings {
        private final int scene;
        private final int effect;

        public LedSettings(int scene, int effect) {
            this.scene = scene;
            this.effect = effect;
        }

        public int getScene() { return scene; }

        public int getEffect() { return effect; }

        @Override
        public boolean equals(Object o) {
            return o instanceof LedSettings && ((LedSettings) o).scene == scene && ((LedSettings) o).effect == effect;
        }

        @Override
        public int hashCode() {
            return Objects.hash(scene, effect);
        }

        @Override
        public String toString() {
            return "LedSettings{scene=" + scene + ", effect=" + effect + '}';
        }
    }
}

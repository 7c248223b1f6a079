// Stand-in for the earbuds and other devices the app talks to (this machine has none): each keeps its own state,
// answers the RCSP commands of the Bluetooth SDK stand-in from it and changes it as asked. The devices a run starts
// with come from the JSON file named by the system property "standin.devices" (default stubs/devices.json).
package com.jieli.standin;

import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.bean.command.SyncTimeCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.command.ota.RebootDeviceCmd;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.command.tws.RequestAdvOpCmd;
import com.jieli.bluetooth.bean.command.tws.SetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.SetDeviceNotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.parameter.RequestAdvOpParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.ADVInfoResponse.KeySettings;
import com.jieli.bluetooth.bean.response.ADVInfoResponse.LedSettings;
import com.jieli.bluetooth.bean.response.SetADVInfoResponse;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.CHexConver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StandInDevice {
    /** Milliseconds from a reboot answer to the link drop, and from the drop to the device being back in range. */
    private static final long REBOOT_DROP_DELAY = 200;
    private static final long REBOOT_TIME = 3000;
    /** OTA frames over the BLE data channel: app to device {op, ...}, device to app {op, result}. */
    public static final byte OTA_BEGIN = 0x01;
    public static final byte OTA_BLOCK = 0x02;
    public static final byte OTA_END = 0x03;
    private static List<StandInDevice> sDevices;

    /** The SDK side of the device's link to the app. */
    public interface Link {
        void onCommand(StandInDevice device, CommandBase command);

        void onData(StandInDevice device, byte[] data);

        void onDrop(StandInDevice device);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String name;
    private final String bleAddr;
    private final String edrAddr;
    private final int vid, uid, pid, sdkType, deviceType;
    private String versionName;
    private int versionCode;
    private final String authKey, projectCode;
    private final int maxVol, mandatoryUpgradeFlag, requestOtaFlag;
    private final boolean supportVolumeSync, enableConnect;
    private final String md5;
    private int leftBattery, rightBattery, caseBattery;
    private boolean leftCharging, rightCharging, caseCharging;
    private final List<KeySettings> keySettings = new ArrayList<>();
    private final List<LedSettings> ledSettings = new ArrayList<>();
    private int workMode, micChannel;
    private boolean inRange;
    private int advAction;
    private int seq;
    private boolean notifyAdv = true;
    private long time;
    private CommandBase lastResponse;
    private Link mLink;
    private ByteArrayOutputStream mOtaData;
    private int mOtaLength;

    private StandInDevice(JSONObject o) throws JSONException {
        name = o.getString("name");
        bleAddr = o.getString("bleAddr");
        edrAddr = o.getString("edrAddr");
        vid = o.getInt("vid");
        uid = o.getInt("uid");
        pid = o.getInt("pid");
        sdkType = o.getInt("sdkType");
        deviceType = o.getInt("deviceType");
        versionName = o.getString("versionName");
        versionCode = o.getInt("versionCode");
        authKey = o.getString("authKey");
        projectCode = o.getString("projectCode");
        maxVol = o.optInt("maxVol", 0);
        supportVolumeSync = o.optBoolean("supportVolumeSync", false);
        mandatoryUpgradeFlag = o.optInt("mandatoryUpgradeFlag", 0);
        requestOtaFlag = o.optInt("requestOtaFlag", 0);
        md5 = o.optString("md5", null);
        enableConnect = o.optBoolean("enableConnect", true);
        leftBattery = o.getInt("leftBattery");
        rightBattery = o.getInt("rightBattery");
        caseBattery = o.getInt("caseBattery");
        leftCharging = o.getBoolean("leftCharging");
        rightCharging = o.getBoolean("rightCharging");
        caseCharging = o.getBoolean("caseCharging");
        JSONArray keys = o.getJSONArray("keySettings");
        for (int i = 0; i < keys.length(); i++) {
            JSONObject k = keys.getJSONObject(i);
            keySettings.add(new KeySettings(k.getInt("key"), k.getInt("action"), k.getInt("function")));
        }
        JSONArray leds = o.getJSONArray("ledSettings");
        for (int i = 0; i < leds.length(); i++) {
            JSONObject l = leds.getJSONObject(i);
            ledSettings.add(new LedSettings(l.getInt("scene"), l.getInt("effect")));
        }
        workMode = o.getInt("workMode");
        micChannel = o.getInt("micChannel");
        inRange = o.getBoolean("inRange");
    }

    //================================ registry ================================

    public static synchronized List<StandInDevice> getDevices() {
        if (sDevices == null) {
            List<StandInDevice> devices = new ArrayList<>();
            String path = System.getProperty("standin.devices", "stubs/devices.json");
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    devices.add(new StandInDevice(array.getJSONObject(i)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot load stand-in devices from " + path, e);
            }
            sDevices = devices;
        }
        return sDevices;
    }

    /** The device with this BLE or EDR address, or null. */
    public static StandInDevice find(String address) {
        for (StandInDevice device : getDevices()) {
            if (device.bleAddr.equalsIgnoreCase(address) || device.edrAddr.equalsIgnoreCase(address)) return device;
        }
        return null;
    }

    /** Drops every link and reloads the devices from the data file on the next getDevices(). */
    public static synchronized void reset() {
        if (sDevices != null) {
            for (StandInDevice device : sDevices) {
                device.mHandler.removeCallbacksAndMessages(null);
                device.dropLink();
            }
        }
        sDevices = null;
    }

    //================================ state, for the host ================================

    public String getName() { return name; }

    public String getBleAddr() { return bleAddr; }

    public String getEdrAddr() { return edrAddr; }

    public String getVersionName() { return versionName; }

    /** The time the app last set the device clock to (0 before the first time sync). */
    public long getTime() { return time; }

    /** The last answer the app sent to a command of this device. */
    public CommandBase getLastResponse() { return lastResponse; }

    public boolean isInRange() { return inRange; }

    public boolean isConnected() { return mLink != null; }

    /** In range and not linked: it advertises and accepts a connection. */
    public boolean isAdvertising() { return inRange && mLink == null; }

    /** Leaving range drops the link. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) dropLink();
    }

    /** The pop-up action the device advertises (0 none/dismiss, 2-4 show a pop-up). */
    public void setAdvAction(int action) {
        advAction = action;
        seq++;
    }

    public void setBattery(int left, int right, int box) {
        leftBattery = left;
        rightBattery = right;
        caseBattery = box;
        onAdvChanged();
    }

    public void setCharging(boolean left, boolean right, boolean box) {
        leftCharging = left;
        rightCharging = right;
        caseCharging = box;
        onAdvChanged();
    }

    /** Asks the app for an operation (0 read ADV info, 1 reboot to apply, 3 reconnect, 4 read device info). */
    public void requestAdvOp(int op) {
        send(new RequestAdvOpCmd(new RequestAdvOpParam(op)));
    }

    /** Pushes one attribute to the app (function 0xFF public, 0 BT, 1 music, 2 RTC, 3 AUX, 4 FM). */
    public void sendSysInfo(int function, int type, byte[] data) {
        List<AttrBean> attrs = new ArrayList<>();
        attrs.add(new AttrBean(type, data));
        send(new UpdateSysInfoCmd(new UpdateSysInfoParam((byte) function, attrs)));
    }

    public BleScanMessage getAdvertisement() {
        return fillAdv(new BleScanMessage()).setRssi(-60);
    }

    private BleScanMessage fillAdv(BleScanMessage msg) {
        return msg.setSeq(seq).setAction(advAction).setVid(vid).setUid(uid).setPid(pid).setEdrAddr(edrAddr)
                .setDeviceType(deviceType).setVersion(1).setEnableConnect(enableConnect)
                .setLeftDeviceQuantity(leftBattery).setLeftCharging(leftCharging)
                .setRightDeviceQuantity(rightBattery).setRightCharging(rightCharging)
                .setChargingBinQuantity(caseBattery).setDeviceCharging(caseCharging);
    }

    private void onAdvChanged() {
        seq++;
        if (notifyAdv) send(new NotifyAdvInfoCmd((NotifyAdvInfoParam) fillAdv(new NotifyAdvInfoParam())));
    }

    private void send(CommandBase command) {
        if (mLink != null) mLink.onCommand(this, command);
    }

    private void dropLink() {
        Link link = mLink;
        unlink();
        if (link != null) link.onDrop(this);
    }

    //================================ link, for the SDK stand-in ================================

    public void link(Link link) {
        mLink = link;
        notifyAdv = true;
    }

    /** The SDK closed the link. */
    public void unlink() {
        mLink = null;
        mOtaData = null;
    }

    /** Answers a command from the app: sets its status (0 done) and its response. */
    public void onCommand(CommandBase command) {
        int status = 0;
        if (command instanceof GetTargetInfoCmd) {
            ((GetTargetInfoCmd) command).setResponse(new TargetInfoResponse(edrAddr, sdkType, versionName, versionCode,
                    authKey, projectCode, maxVol, supportVolumeSync, mandatoryUpgradeFlag, requestOtaFlag, md5));
        } else if (command instanceof GetSysInfoCmd) {
            GetSysInfoCmd cmd = (GetSysInfoCmd) command;
            List<AttrBean> attrs = new ArrayList<>();
            if (cmd.getFunction() == (byte) 0xFF && (cmd.getMask() & 0x01) != 0) {
                attrs.add(new AttrBean(0, new byte[]{(byte) leftBattery}));
            }
            cmd.setResponse(new SysInfoResponse(cmd.getFunction(), attrs));
        } else if (command instanceof GetADVInfoCmd) {
            GetADVInfoCmd cmd = (GetADVInfoCmd) command;
            cmd.setResponse(getAdvInfo(cmd.getParam().getMask()));
        } else if (command instanceof SetADVInfoCmd) {
            SetADVInfoCmd cmd = (SetADVInfoCmd) command;
            cmd.setResponse(new SetADVInfoResponse(setAdvInfo(cmd.getData())));
        } else if (command instanceof SetDeviceNotifyAdvInfoCmd) {
            notifyAdv = ((SetDeviceNotifyAdvInfoCmd) command).getOp() == 0;
        } else if (command instanceof SyncTimeCmd) {
            time = ((SyncTimeCmd) command).getTime();
        } else if (command instanceof RebootDeviceCmd && ((RebootDeviceCmd) command).getParam().getOp() == 0) {
            mHandler.postDelayed(this::reboot, REBOOT_DROP_DELAY);
        } else {
            status = 1;
        }
        command.setStatus(status);
    }

    /** The app's answer to a command this device sent. */
    public void onResponse(CommandBase command) {
        lastResponse = command;
    }

    /** Data written to the device's BLE data channel: OTA frames. */
    public void onData(byte[] data) {
        if (data == null || data.length == 0 || mLink == null) return;
        if (data[0] == OTA_BEGIN && data.length >= 5) {
            mOtaLength = CHexConver.bytesToInt(data, 1, 4);
            mOtaData = new ByteArrayOutputStream();
            mLink.onData(this, new byte[]{OTA_BEGIN, 0});
        } else if (data[0] == OTA_BLOCK && mOtaData != null) {
            mOtaData.write(data, 1, data.length - 1);
            if (mOtaData.size() < mOtaLength) {
                mLink.onData(this, new byte[]{OTA_BLOCK, 0});
            } else {
                boolean ok = mOtaData.size() == mOtaLength && applyFirmware(mOtaData.toByteArray());
                mOtaData = null;
                mLink.onData(this, new byte[]{OTA_END, (byte) (ok ? 0 : 1)});
                // The new firmware runs: the app is asked to read the device info again.
                if (ok) requestAdvOp(4);
            }
        } else {
            mLink.onData(this, new byte[]{data[0], 1});
        }
    }

    private void reboot() {
        inRange = false;
        dropLink();
        mHandler.postDelayed(() -> inRange = true, REBOOT_TIME);
    }

    /** First line "STANDIN-FIRMWARE project=.. version=.. versionCode=..": refused for another project. */
    private boolean applyFirmware(byte[] image) {
        String head = new String(image, StandardCharsets.US_ASCII).split("\n", 2)[0];
        if (!head.startsWith("STANDIN-FIRMWARE ")) return false;
        String project = null, version = null;
        for (String item : head.split(" ")) {
            if (item.startsWith("project=")) project = item.substring(8);
            if (item.startsWith("version=")) version = item.substring(8);
        }
        if (!projectCode.equals(project) || ParseHelper.convertVersionByString(version) == 0) return false;
        versionName = version;
        versionCode = ParseHelper.convertVersionByString(version);
        return true;
    }

    /** Mask bits: 0 battery, 1 name, 2 key settings, 3 LED settings, 4 mic channel, 5 work mode. */
    private ADVInfoResponse getAdvInfo(int mask) {
        ADVInfoResponse info = new ADVInfoResponse();
        info.setVid(vid);
        info.setUid(uid);
        info.setPid(pid);
        if ((mask & 0x01) != 0) {
            info.setLeftDeviceQuantity(leftBattery);
            info.setLeftCharging(leftCharging);
            info.setRightDeviceQuantity(rightBattery);
            info.setRightCharging(rightCharging);
            info.setChargingBinQuantity(caseBattery);
            info.setDeviceCharging(caseCharging);
        }
        if ((mask & 0x02) != 0) info.setDeviceName(name);
        if ((mask & 0x04) != 0) info.setKeySettingsList(new ArrayList<>(keySettings));
        if ((mask & 0x08) != 0) info.setLedSettingsList(new ArrayList<>(ledSettings));
        if ((mask & 0x10) != 0) info.setMicChannel(micChannel);
        if ((mask & 0x20) != 0) info.setWorkModel(workMode);
        return info;
    }

    /** LTV packets (length, type, value): 1 name, 2 key {key, action, function}, 3 LED {scene, effect},
     *  4 mic channel, 5 work mode. Result 0 applied, 1 key settings refused in game mode (work mode 2), 2 refused. */
    private int setAdvInfo(byte[] data) {
        int index = 0;
        while (data != null && index < data.length) {
            int len = data[index] & 0xFF;
            if (len < 1 || index + 1 + len > data.length) return 2;
            byte[] value = new byte[len - 1];
            System.arraycopy(data, index + 2, value, 0, value.length);
            int result = setAdvItem(data[index + 1], value);
            if (result != 0) return result;
            index += 1 + len;
        }
        return data == null || data.length == 0 ? 2 : 0;
    }

    private int setAdvItem(int type, byte[] value) {
        if (value.length == 0) return 2;
        switch (type) {
            case 1:
                name = new String(value);
                return 0;
            case 2:
                if (value.length < 3) return 2;
                if (workMode == 2) return 1;
                for (int i = 0; i < keySettings.size(); i++) {
                    KeySettings s = keySettings.get(i);
                    if (s.getKeyNum() == (value[0] & 0xFF) && s.getAction() == (value[1] & 0xFF)) {
                        keySettings.set(i, new KeySettings(s.getKeyNum(), s.getAction(), value[2] & 0xFF));
                        return 0;
                    }
                }
                return 2;
            case 3:
                if (value.length < 2) return 2;
                for (int i = 0; i < ledSettings.size(); i++) {
                    if (ledSettings.get(i).getScene() == (value[0] & 0xFF)) {
                        ledSettings.set(i, new LedSettings(value[0] & 0xFF, value[1] & 0xFF));
                        return 0;
                    }
                }
                return 2;
            case 4:
                micChannel = value[0] & 0xFF;
                return 0;
            case 5:
                workMode = value[0] & 0xFF;
                return 0;
            default:
                return 2;
        }
    }
}

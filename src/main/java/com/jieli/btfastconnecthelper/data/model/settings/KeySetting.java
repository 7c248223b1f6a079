/*
 * Key setting made of three values: key id, action and function. These are decoded from, and
 * encoded to, a three-byte array in that order. toString appends SettingBase's inherited
 * Object.toString, which gives the class name and hash.
 */
package com.jieli.btfastconnecthelper.data.model.settings;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 按键设置
 */
public class KeySetting extends SettingBase {

    private final int keyId;
    private final int action;
    private final int function;

    public KeySetting(int keyId, int action, int function) {
        this.keyId = keyId;
        this.action = action;
        this.function = function;
    }

    public int getKeyId() {
        return keyId;
    }

    public int getAction() {
        return action;
    }

    public int getFunction() {
        return function;
    }

    /**
     * Null or fewer than three bytes gives null. Bytes 0, 1 and 2 become keyId, action and
     * function, and any extra bytes are ignored.
     */
    public static KeySetting parseBean(byte[] datas) {
        if (null == datas || datas.length < 3) return null;
        return new KeySetting(CHexConver.byteToInt(datas[0]), CHexConver.byteToInt(datas[1]), CHexConver.byteToInt(datas[2]));
    }

    @Override
    public byte[] toRawData() {
        byte[] rawData = new byte[3];
        rawData[0] = (byte) keyId;
        rawData[1] = (byte) action;
        rawData[2] = (byte) function;
        return rawData;
    }

    @Override
    public String toString() {
        return "KeySetting{" +
                "keyId=" + keyId +
                ", action=" + action +
                ", function=" + function +
                "} " + super.toString();
    }
}

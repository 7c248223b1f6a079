/*
 * One-value device setting that parses from, and encodes back to, a single byte.
 */
package com.jieli.btfastconnecthelper.data.model.settings;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 涉及dev消息的设备设置项
 */
public class DevSettingBean extends SettingBase {

    private final int value;

    public DevSettingBean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null or empty input gives null. Only the first byte is read, and any further bytes are
     * ignored.
     */
    public static DevSettingBean parseBean(byte[] datas) {
        if (null == datas || datas.length < 1) return null;
        return new DevSettingBean(CHexConver.byteToInt(datas[0]));
    }

    @Override
    public String toString() {
        return "DevSettingBean{" +
                "value=" + value +
                '}';
    }

    @Override
    public byte[] toRawData() {
        byte[] rawData = new byte[1];
        rawData[0] = (byte) value;
        return rawData;
    }
}

/*
 * Light setting holding a scene and an effect value. These are decoded from, and encoded to, a
 * two-byte array, with the scene first.
 */
package com.jieli.btfastconnecthelper.data.model.settings;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 灯光设置
 */
public class LightSetting extends SettingBase {
    private final int scene;
    private final int effect;

    public LightSetting(int scene, int effect) {
        this.scene = scene;
        this.effect = effect;
    }

    public int getScene() {
        return scene;
    }

    public int getEffect() {
        return effect;
    }

    /**
     * Byte 0 becomes scene and byte 1 becomes effect; bytes beyond the second are ignored.
     */
    public static LightSetting parseBean(byte[] datas) {
        if (null == datas || datas.length < 2) return null;
        // Fewer than two bytes or null gives null.
        return new LightSetting(CHexConver.byteToInt(datas[0]), CHexConver.byteToInt(datas[1]));
    }

    @Override
    public byte[] toRawData() {
        byte[] rawData = new byte[2];
        rawData[0] = (byte) scene;
        rawData[1] = (byte) effect;
        return rawData;
    }

    @Override
    public String toString() {
        return "LightSetting{" +
                "scene=" + scene +
                ", effect=" + effect +
                "} " + super.toString();
    }
}

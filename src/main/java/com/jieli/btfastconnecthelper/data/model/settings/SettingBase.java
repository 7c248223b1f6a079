/*
 * Base type for settings that each encode themselves as a raw byte array.
 */
package com.jieli.btfastconnecthelper.data.model.settings;

/**
 * 设置项
 */
public abstract class SettingBase {

    public abstract byte[] toRawData();
}

/*
 * Wraps the device's format text as one immutable string set at construction.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * File formats the device plays, as the device names them.
 */
public class FileFormatInfo {
    private final String format;

    public FileFormatInfo(String format) {
        this.format = format;
    }
}

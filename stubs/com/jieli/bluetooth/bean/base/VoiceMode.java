// Stand-in for the maker's Bluetooth SDK class VoiceMode: a 9-byte voice (noise control) mode record.
package com.jieli.bluetooth.bean.base;

import java.util.Arrays;

public class VoiceMode {
    private final int mode;
    private final byte[] data;

    private VoiceMode(int mode, byte[] data) {
        this.mode = mode;
        this.data = data;
    }

    /** Byte 0 is the mode, the rest its settings; the bytes are copied (callers reuse the buffer). */
    public static VoiceMode parse(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        return new VoiceMode(bytes[0] & 0xFF, Arrays.copyOfRange(bytes, 1, bytes.length));
    }

    @Override
    public String toString() {
        return "VoiceMode{mode=" + mode + ", data=" + Arrays.toString(data) + '}';
    }
}

// Stand-in for the maker's Bluetooth SDK class CHexConver: byte/hex/int conversions (multi-byte values big-endian).
package com.jieli.bluetooth.utils;

public class CHexConver {

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** Upper-case hex of the first len bytes, no separators (one zero byte gives "00"). */
    public static String byte2HexStr(byte[] data, int len) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(len, data.length); i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String byte2HexStr(byte[] data) {
        return byte2HexStr(data, data == null ? 0 : data.length);
    }

    public static int bytesToInt(byte[] data) {
        return data == null ? 0 : bytesToInt(data, 0, data.length);
    }

    /** Big-endian value of len bytes (at most 4) from offset. */
    public static int bytesToInt(byte[] data, int offset, int len) {
        int value = 0;
        for (int i = offset; i < offset + Math.min(len, 4) && i < data.length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}

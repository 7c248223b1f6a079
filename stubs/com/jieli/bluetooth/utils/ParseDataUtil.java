// Stand-in for the maker's Bluetooth SDK class ParseDataUtil: packs an LTV packet.
package com.jieli.bluetooth.utils;

public class ParseDataUtil {

    /** Length (1 byte, counts type and value), type (1 byte), value. */
    public static byte[] packLTVPacket(int tag, byte[] value) {
        int len = value == null ? 0 : value.length;
        byte[] packet = new byte[len + 2];
        packet[0] = (byte) (len + 1);
        packet[1] = (byte) tag;
        if (len > 0) System.arraycopy(value, 0, packet, 2, len);
        return packet;
    }
}

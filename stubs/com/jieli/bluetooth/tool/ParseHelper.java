// Stand-in for the maker's Bluetooth SDK class ParseHelper: firmware version name to version code.
package com.jieli.bluetooth.tool;

public class ParseHelper {

    /** "a.b.c[.d]" (optionally prefixed, e.g. "V1.0.1.0") gives a << 8 | b << 4 | c, e.g. "1.0.1.0" gives 257; 0 when malformed. */
    public static int convertVersionByString(String version) {
        if (version == null) return 0;
        String[] parts = version.replaceAll("^[^0-9]+", "").split("\\.");
        if (parts.length < 3) return 0;
        try {
            return (Integer.parseInt(parts[0]) & 0xFF) << 8 | (Integer.parseInt(parts[1]) & 0x0F) << 4
                    | (Integer.parseInt(parts[2]) & 0x0F);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

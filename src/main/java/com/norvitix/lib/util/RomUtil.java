package com.norvitix.lib.util;

import android.os.Build;

/**
 * Tells the vendor system the app runs on, for vendor-only window flags.
 */
public class RomUtil {

    public static final int ROM_OTHER = 0;
    public static final int ROM_MIUI = 1;
    public static final int ROM_FLYME = 2;

    public static int getRomType() {
        String manufacturer = String.valueOf(Build.MANUFACTURER);
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return ROM_MIUI;
        }
        if ("meizu".equalsIgnoreCase(manufacturer)) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }
}

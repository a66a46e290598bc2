/*
 * Reads the ANDROID_ID value from the platform's secure settings as the device identifier.
 */
package com.valtatix.colors.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtil {
    // needs no permission
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

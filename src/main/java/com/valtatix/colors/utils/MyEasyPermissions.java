/*
 * Helpers over the platform's runtime-permission calls: a check across several permissions, a
 * request, and a dispatcher that turns a result into one granted-or-denied call per receiver.
 */
package com.valtatix.colors.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.*;

public class MyEasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Every permission must be granted; with none passed, the loop is skipped and the answer
        // is true.
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }

    // one call to each receiver
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> denied = new ArrayList<>();
        // Assumes grantResults is at least as long as permissions; an empty result counts as fully
        // granted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        for (Object receiver : receivers) {
            // Receivers that do not implement PermissionCallbacks are skipped. Granted receives
            // every permission, denied only the refused ones: results {0, -1} for {a, b} give
            // onPermissionsDenied with [b].
            if (!(receiver instanceof PermissionCallbacks)) continue;
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (denied.isEmpty()) callbacks.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            else callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}

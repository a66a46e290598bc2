/*
 * Unit checks for HttpUtils failure handling, the chance limits of canPlayAdv and the denied
 * branch of MyEasyPermissions.
 */
package com.valtatix.colors.utils;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void submitPostDataGivesEmptyOnFailure() throws Exception {
        // Binding port 0 picks a free port; closing it leaves a port where the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("", HttpUtils.submitPostData("http://localhost:" + closed.getLocalPort(), Map.of("a", "b"), "utf-8"));
    }

    @Test
    public void canPlayAdvNeverAtZeroAlwaysAtHundred() {
        // A thousand rolls, since a wrong bound would fail only some of the time.
        for (int i = 0; i < 1000; i++) {
            assertFalse(PGSoulUtil.canPlayAdv(0));
            assertTrue(PGSoulUtil.canPlayAdv(100));
        }
    }

    @Test
    public void partlyDeniedResultGivesOneDeniedCall() {
        List<String> calls = new ArrayList<>();
        // a is granted and b refused, so there must be exactly one denied call, with [b] and
        // request code 7.
        MyEasyPermissions.onRequestPermissionsResult(7, new String[]{"a", "b"}, new int[]{0, -1}, new MyEasyPermissions.PermissionCallbacks() {
            public void onPermissionsGranted(int requestCode, List<String> perms) { calls.add("granted"); }
            public void onPermissionsDenied(int requestCode, List<String> perms) { calls.add(requestCode + " " + perms); }
        });
        assertEquals(List.of("7 [b]"), calls);
    }
}

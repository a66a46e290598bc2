/*
 * Application subclass that only exposes the build channel constant statically.
 */
package com.valtatix.colors;

import android.app.Application;

public class MyApplication extends Application {
    public static final String ch = BuildConfig.CH;
}

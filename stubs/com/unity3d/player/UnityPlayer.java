// Stand-in for the Unity engine (com.unity3d.player), which is not rebuilt: the running activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}

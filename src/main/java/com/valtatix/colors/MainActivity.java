/*
 * Main screen, taking all its behaviour from UnityPlayerActivity unchanged.
 */
package com.valtatix.colors;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
}

// Stand-in for the Unity engine (com.unity3d.player), which is not rebuilt: a plain view in place of the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        TextView game = new TextView(this);
        game.setText("GAME");
        game.setBackgroundColor(0xFFFFC107);
        setContentView(game);
    }
}

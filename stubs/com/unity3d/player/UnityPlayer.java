// Stand-in for the Unity engine's player (com.unity3d.player), which no registry serves: it keeps
// the current activity and logs each message sent to the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Logs GAMEOBJECT.METHOD(PAYLOAD) under the tag "Unity", where the real engine calls the script. */
    public static void UnitySendMessage(String gameObject, String method, String payload) {
        Log.i("Unity", gameObject + "." + method + "(" + payload + ")");
    }
}

// Plain stand-in for Unity's player class: Unity sets the activity the plugin runs on.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}

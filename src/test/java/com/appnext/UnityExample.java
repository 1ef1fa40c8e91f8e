/*
 * Runs the plugin once in the order a game script would: the activity is set, a side is chosen
 * before init, and popup and more-games calls follow. The test asserts nothing, so the logged
 * calls are streamed to standard output.
 */
package com.appnext;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: does Unity's part, then calls the plugin as a game's script would.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowLog.stream = System.out;
		AppnextPlugin plugin = AppnextPlugin.instance();
		plugin.addMoreGamesRight();
		plugin.init("example-app-id");
		plugin.showPopup();
		plugin.hidePopup();
		plugin.showMoreGames();
		plugin.hideMoreGames();
		plugin.cancelPopup();
	}
}

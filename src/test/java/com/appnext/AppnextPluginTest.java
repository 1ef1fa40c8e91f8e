/*
 * Checks, under Robolectric, that the plugin singleton passes calls to the ad SDK only after init,
 * applies a more-games side asked for before init, and needs Unity's activity. Each test resets
 * the singleton by reflection, clears the log, and compares the ordered appnext log lines with the
 * calls it expects.
 */
package com.appnext;

import static org.junit.Assert.*;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppnextPluginTest {
	private AppnextPlugin _plugin;

	@Before
	public void startAsUnity() throws Exception {
		// The activity must be set before the singleton is built; the last test shows that
		// building without one logs an error and leaves _activity null.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		_plugin = freshPlugin();
	}

	private static AppnextPlugin freshPlugin() throws Exception {
		Field instance = AppnextPlugin.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		// Nulling the static _instance makes the next instance() build a new plugin, so state such
		// as a pending side cannot leak between tests.
		instance.set(null, null);
		ShadowLog.clear();
		return AppnextPlugin.instance();
	}

	// What reached the ad SDK stand-in, in order, each "<appId>: what"
	private static void assertCalls(String... calls) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("appnext")) { lines.add(item.msg); }
		assertEquals(Arrays.asList(calls), lines);
	}

	@Test
	public void initMakesAdsForAppIdOnUnityActivity() {
		_plugin.init("a1");
		assertCalls("a1: ads ready");
		assertSame(UnityPlayer.currentActivity, AppnextPlugin._activity);
	}

	@Test
	public void popupReachesSdkOnlyAfterInit() {
		_plugin.showPopup();
		_plugin.hidePopup();
		_plugin.cancelPopup();
		// An empty expectation means nothing at all was logged under the appnext tag before init.
		assertCalls();
		_plugin.init("a1");
		_plugin.showPopup();
		_plugin.hidePopup();
		_plugin.cancelPopup();
		assertCalls("a1: ads ready", "a1: bubble shown", "a1: bubble hidden", "a1: popup cancelled");
	}

	@Test
	public void sideAskedBeforeInitIsAppliedAtInitAndAfterGoesStraightToSdk() throws Exception {
		_plugin.addMoreGamesLeft();
		_plugin.init("a1");
		assertCalls("a1: ads ready", "a1: more games on the left");
		// After the reset, the right side is asked for once before init and once after, and each
		// call reaches a2.
		_plugin = freshPlugin();
		_plugin.addMoreGamesRight();
		_plugin.init("a2");
		_plugin.addMoreGamesRight();
		assertCalls("a2: ads ready", "a2: more games on the right", "a2: more games on the right");
	}

	@Test
	public void moreGamesShownAndHiddenOnlyAfterInit() {
		_plugin.showMoreGames();
		_plugin.hideMoreGames();
		assertCalls();
		_plugin.init("a1");
		_plugin.showMoreGames();
		_plugin.hideMoreGames();
		assertCalls("a1: ads ready", "a1: more games shown", "a1: more games hidden");
	}

	@Test
	public void withoutUnityActivityInstanceLogsErrorAndHoldsNone() throws Exception {
		UnityPlayer.currentActivity = null;
		freshPlugin();
		assertTrue(ShadowLog.getLogsForTag("appnext").get(0).msg.contains("The Unity Activity does not exist"));
		assertNull(AppnextPlugin._activity);
	}
}

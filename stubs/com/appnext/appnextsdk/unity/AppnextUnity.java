// Plain stand-in for the ad SDK's Unity bridge: it shows no ads, it logs each call it gets.
package com.appnext.appnextsdk.unity;

import android.app.Activity;
import android.util.Log;

public class AppnextUnity {
	private final String _appId;

	public AppnextUnity(Activity activity, String appId) {
		_appId = appId;
		log("ads ready");
	}

	private void log(String what) {
		Log.i("appnext", _appId + ": " + what);
	}

	public void showBubble() { log("bubble shown"); }
	public void hideBubble() { log("bubble hidden"); }
	public void cancelPopup() { log("popup cancelled"); }
	public void addMoreGamesRight() { log("more games on the right"); }
	public void addMoreGamesLeft() { log("more games on the left"); }
	public void showMoreGames() { log("more games shown"); }
	public void hideMoreGames() { log("more games hidden"); }
}

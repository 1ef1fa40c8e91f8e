/*
 * Bridges Unity script calls to an AppnextUnity object, finding the current Unity activity by
 * reflection when the singleton is first built. init must come first: it creates the AppnextUnity
 * on the UI thread, and until then more-games side requests are only recorded in _side and
 * replayed once creation finishes. Most other calls post their work to the activity's UI thread.
 */
package com.appnext;

import android.app.Activity;
import android.util.Log;

import com.appnext.appnextsdk.unity.AppnextUnity;

import java.lang.reflect.Field;

public class AppnextPlugin {
		public static AppnextPlugin instance() {
			if (_instance == null) { _instance = new AppnextPlugin(); }
			
			return _instance;
		}
		
		private AppnextPlugin() {
			try {
				// Looked up by name at run time; if either lookup fails the fields stay null and
				// getActivity returns the static _activity instead.
				_unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
				_unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
			} catch (ClassNotFoundException e) {
				Log.i("appnext", "could not find UnityPlayer class: " + e.getMessage());
			} catch (NoSuchFieldException e) {
				Log.i("appnext", "could not find currentActivity field: " + e.getMessage());
			} catch (Exception e) {
				Log.i("appnext", "unkown exception occurred locating getActivity(): " + e.getMessage());
			}
			
			// Caches the activity once; every later runOnUiThread call goes through this static
			// copy, not a fresh getActivity call.
			_activity = this.getActivity();
		}
		
		protected Activity getActivity() {
			if (_unityPlayerActivityField != null) {
				try {
					// currentActivity is read as a static field, so Field.get ignores the class
					// object passed as its target.
					Activity a = (Activity)_unityPlayerActivityField.get(_unityPlayerClass);
					if (a == null) {
						Log.e("appnext", "Something has gone terribly wrong. The Unity Activity does not exist. This could be due to a low memory situation");
					}
					return a;
				} catch (Exception e) {
					Log.i("appnext", "error getting currentActivity: " + e.getMessage());
				}
			}
			
			return _activity;
		}
		
		private Class<?> _unityPlayerClass;
		private Field _unityPlayerActivityField;
		private static AppnextPlugin _instance;

		public static Activity _activity;
		// Side ("r" or "l") requested for the more-games button before init finished
		private String _side = null;

		private AppnextUnity _appnext;
		
		public void init(final String appId) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Holds the same monitor as addMoreGamesRight and addMoreGamesLeft, so a side
					// request either lands in _side before this check or sees _appnext already
					// set.
					synchronized (AppnextPlugin.this) {
						_appnext = new AppnextUnity(_activity, appId);
						if (_side != null){
							if (_side.equals("r")){
								addMoreGamesRight();
							}else{
								addMoreGamesLeft();
							}
						}
					}
				}
			});
		}

		public void showPopup(){
			if (_appnext != null){
				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_appnext.showBubble();
					}
				});
			}
		}
		
		public void hidePopup(){
			if (_appnext != null){
				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_appnext.hideBubble();						
					}
				});
			}
		}

		/**
		 * Before init has built _appnext, this only records the side; the last call wins, e.g.
		 * right then left leaves "l".
		 */
		public synchronized void addMoreGamesRight() {
			if (_appnext == null){
				_side = "r";
			}else{
				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_appnext.addMoreGamesRight();
					}
				});
			}
		}

		public synchronized void addMoreGamesLeft(){
			if (_appnext == null){
				_side = "l";
			}else{
				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_appnext.addMoreGamesLeft();
					}
				});
			}
		}
		
		public void hideMoreGames(){
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked on the UI thread here, unlike showPopup, which checks on the
					// caller's thread before posting.
					if (_appnext != null){
						_appnext.hideMoreGames();
					}
				}
			});
		}
		public void showMoreGames(){
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_appnext != null){
						_appnext.showMoreGames();
					}
				}
			});
		}
		
		/**
		 * Runs on the calling thread rather than being posted to the UI thread.
		 */
		public void cancelPopup(){
			if (_appnext != null){
				_appnext.cancelPopup();
			}
		}
	
}

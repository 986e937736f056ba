/*
 * Caches the game's settings and progress in static fields backed by a libGDX Preferences store.
 * load() must run first: it opens the store and reads every key into its field, using a default
 * when the key is absent, and the setters dereference prefs, which stays null until then. Each
 * setter updates its cached field, writes the same key and flushes at once, so the value is
 * persisted without a separate save step. Getters only return the cached copy and never reread the
 * store.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {

	/**
	 * Null until load() runs, so any setter called before load() throws a NullPointerException.
	 */
	private static Preferences prefs;
	private static boolean music;
	private static boolean sound;
	private static boolean isFirstTimeSkin;
	private static int intSkin;
	private static int intSkinP2;
	private static int progressChallenge;
	private static boolean askForRate;
	private static int intItemChallenge;
	private static int intItemShop;
	private static int lastBallon;
	private static int controlsP1;
	private static int controlsP2;
	private static int lastExitPub;
	private static int cptImServer;
	private static int cptMatch;
	
	public static void load () {
		// The store name must stay the same across releases, or previously saved values are no
		// longer found and every field falls back to its default.
		prefs = Gdx.app.getPreferences("slimedroid2-prefs2");

		// Each default applies only when the key has never been written; a value stored by a
		// setter always takes precedence on the next load.
		music = prefs.getBoolean("music",true);
		sound = prefs.getBoolean("sound",true);
		isFirstTimeSkin = prefs.getBoolean("isFirstTimeSkin",true);
		intSkin = prefs.getInteger("intSkin",0);
		// Player two defaults to skin 1 while player one defaults to skin 0, so a fresh install
		// starts with two different skins.
		intSkinP2 = prefs.getInteger("intSkinP2",1);
		progressChallenge = prefs.getInteger("progressChallenge",0);
		askForRate = prefs.getBoolean("askForRate",true);
		intItemChallenge = prefs.getInteger("intItemChallenge",0);
		intItemShop = prefs.getInteger("intItemShop",0);
		lastBallon = prefs.getInteger("lastBallon",-1);
		controlsP1 = prefs.getInteger("controlsP1",0);
		controlsP2 = prefs.getInteger("controlsP2",0);
		lastExitPub = prefs.getInteger("lastExitPub",-3);
		cptImServer= prefs.getInteger("cptImServer",0);
		cptMatch= prefs.getInteger("cptMatch",0);
	}

	public static boolean getMusic() { return music; }
	public static void setMusic(boolean m) { 
		// The field is assigned before the write, so the getter returns the new value even within
		// the same frame.
		music = m; 
		prefs.putBoolean("music", music);
        // Flushing in every setter means each call costs a storage write; calling several setters
        // in a row writes once per call.
        prefs.flush();
	}	
	public static boolean getSound() { return sound; }
	public static void setSound(boolean s) { 
		sound = s; 
		prefs.putBoolean("sound", sound);
        prefs.flush();
	}	

	public static boolean getIsFirstTimeSkin() { return isFirstTimeSkin; }
	public static void setIsFirstTimeSkin(boolean s) { 
		isFirstTimeSkin = s; 
		prefs.putBoolean("isFirstTimeSkin", isFirstTimeSkin);
        prefs.flush();
	}	

	public static int getIntSkin() { return intSkin; }
	/**
	 * No range check is done here, so any int passed in is cached and stored as is.
	 */
	public static void setIntSkin(int n) { 
		intSkin = n; 
		prefs.putInteger("intSkin", intSkin);
        prefs.flush();
	}	
	public static int getIntSkinP2() { return intSkinP2; }
	public static void setIntSkinP2(int n) { 
		intSkinP2 = n; 
		prefs.putInteger("intSkinP2", intSkinP2);
        prefs.flush();
	}	
	public static int getProgressChallenge() { return progressChallenge; }
	public static void setProgressChallenge(int n) { 
		progressChallenge = n; 
		prefs.putInteger("progressChallenge", progressChallenge);
        prefs.flush();
	}	
	
	public static boolean getAskForRate() { return askForRate; }
	public static void setAskForRate(boolean s) { 
		askForRate = s; 
		prefs.putBoolean("askForRate", askForRate);
        prefs.flush();
	}	
	public static int getIntItemChallenge() { return intItemChallenge; }
	public static void setIntItemChallenge(int n) { 
		intItemChallenge = n; 
		prefs.putInteger("intItemChallenge", intItemChallenge);
        prefs.flush();
	}	
	public static int getIntItemShop() { return intItemShop; }
	public static void setIntItemShop(int n) { 
		intItemShop = n; 
		prefs.putInteger("intItemShop", intItemShop);
        prefs.flush();
	}	
	public static int getLastBallon() { return lastBallon; }
	public static void setLastBallon(int n) { 
		lastBallon = n; 
		prefs.putInteger("lastBallon", lastBallon);
        prefs.flush();
	}	


	public static int getControlsP1(){ return controlsP1; }
	public static void setControlsP1(int n){ 
		controlsP1 = n; 
		prefs.putInteger("controlsP1", controlsP1);
        prefs.flush();
	}	
	
	public static int getControlsP2(){ return controlsP2; }
	public static void setControlsP2(int n){ 
		controlsP2 = n; 
		prefs.putInteger("controlsP2", controlsP2);
        prefs.flush();
	}	
	
	public static int getLastExitPub(){ return lastExitPub; }
	public static void setLastExitPub(int n){ 
		lastExitPub = n; 
		prefs.putInteger("lastExitPub", lastExitPub);
        prefs.flush();
	}	
	
	public static int getCptImServer(){ return cptImServer; }
	public static void setCptImServer(int n){ 
		cptImServer = n; 
		prefs.putInteger("cptImServer", cptImServer);
        prefs.flush();
	}	
	public static int getCptMatch(){ return cptMatch; }
	public static void setCptMatch(int n){ 
		cptMatch = n; 
		prefs.putInteger("cptMatch", cptMatch);
        prefs.flush();
	}	
}

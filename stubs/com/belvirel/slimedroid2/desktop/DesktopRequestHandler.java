/*
 * STAND-IN: takes the place of the phone's platform services that the Android activity gave the
 * game behind IActivityRequestHandler (store billing, games sign-in, achievements, ads, analytics,
 * share and rate pages). None of them is reached: the store answers but never grants anything,
 * sign-in is a local flag, ads and pages are only logged.
 */
package com.belvirel.slimedroid2.desktop;

import com.badlogic.gdx.Gdx;
import com.belvirel.slimedroid2.IActivityRequestHandler;
import com.belvirel.slimedroid2.MyGdxGame;

import java.util.LinkedHashSet;
import java.util.Set;

public class DesktopRequestHandler implements IActivityRequestHandler {

	private static final String TAG = "Platform";

	private MyGdxGame game;
	private boolean signedIn;
	private final Set<String> achievements = new LinkedHashSet<String>();

	/**
	 * The store is reachable and nothing is owned.
	 */
	public void setGame(MyGdxGame game) {
		this.game = game;
		game.setShowInApp(true);
		game.setInAppList("");
	}

	@Override
	public void doThatDude(int ordre) {
		switch (ordre) {
		case MyGdxGame.GO_FULLSCREEN:
			break;
		case MyGdxGame.QUIT:
			Gdx.app.exit();
			break;
		case MyGdxGame.LOGIN_GPGS:
			signedIn = true;
			Gdx.app.log(TAG, "signed in");
			break;
		case MyGdxGame.SHOW_ACHIEVEMENTS:
			Gdx.app.log(TAG, "achievements: " + achievements);
			break;
		case MyGdxGame.RESTORE_PURCHASE:
			Gdx.app.log(TAG, "restore purchases: nothing to restore");
			break;
		case MyGdxGame.SHOW_BANNER:
			Gdx.app.log(TAG, "ad: banner");
			break;
		case MyGdxGame.SHOW_SQUARE:
			Gdx.app.log(TAG, "ad: square");
			break;
		case MyGdxGame.HIDE_ADS:
			Gdx.app.log(TAG, "ad: hide");
			break;
		case MyGdxGame.CHARTBOOST:
			Gdx.app.log(TAG, "ad: interstitial");
			break;
		case MyGdxGame.TWITTER:
			Gdx.app.log(TAG, "page: twitter");
			break;
		case MyGdxGame.FACEBOOK:
			Gdx.app.log(TAG, "page: facebook");
			break;
		case MyGdxGame.RATE:
			Gdx.app.log(TAG, "page: rate");
			break;
		case MyGdxGame.MOREGAMES:
			Gdx.app.log(TAG, "page: more games");
			break;
		case MyGdxGame.SHARE:
			Gdx.app.log(TAG, "page: share");
			break;
		default:
			Gdx.app.log(TAG, "multiplayer request " + ordre);
		}
	}

	/**
	 * Nothing is ever paid: the request is logged and the screen is told the list is unchanged.
	 */
	@Override
	public void buyInApp(String inApp) {
		Gdx.app.log(TAG, "purchase of " + inApp + " not made");
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.refreshInApp();
			}
		});
	}

	@Override
	public void unlockAchiev(String achiev) {
		achievements.add(achiev);
		Gdx.app.log(TAG, "achievement " + achiev);
	}

	@Override
	public boolean getGPGSState(boolean force) {
		return signedIn;
	}

	@Override
	public boolean anInvite() {
		return false;
	}

	@Override
	public void startQuickGame(int minPlayers) {
		Gdx.app.log(TAG, "quick game for " + minPlayers);
	}

	@Override
	public void sendMultiplayerMessage(byte[] data, boolean important) {
		Gdx.app.log(TAG, "message of " + data.length + " bytes");
	}

	@Override
	public void sendGAEvent(String event, String title, String label) {
		Gdx.app.log(TAG, "event " + event + " / " + title + " / " + label);
	}
}

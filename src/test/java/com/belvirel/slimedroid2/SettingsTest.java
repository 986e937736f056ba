/*
 * Checks that settings persist: a first harness starts from defaults (player 2 skin 1, last ballon
 * -1, last exit pub -3), and each setter then writes a value that is not its default. A second
 * harness opened on the same preferences directory must read each of these values back.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void settingsSurviveARestart() {
		GameHarness first = new GameHarness();
		assertEquals("player 2 starts on another skin", 1, Settings.getIntSkinP2());
		assertEquals("never stored", -1, Settings.getLastBallon());
		assertEquals(-3, Settings.getLastExitPub());
		Settings.setMusic(false);
		Settings.setSound(false);
		Settings.setIsFirstTimeSkin(false);
		Settings.setIntSkin(5);
		Settings.setIntSkinP2(6);
		Settings.setProgressChallenge(3);
		Settings.setAskForRate(false);
		Settings.setIntItemChallenge(4);
		Settings.setIntItemShop(2);
		Settings.setLastBallon(1);
		Settings.setControlsP1(2);
		Settings.setControlsP2(1);
		Settings.setLastExitPub(0);
		Settings.setCptImServer(7);
		Settings.setCptMatch(9);

		// Built on first.prefsDir, the new harness loads what the first one stored, as a restart
		// would.
		new GameHarness(first.prefsDir);
		assertEquals(false, Settings.getMusic());
		assertEquals(false, Settings.getSound());
		assertEquals(false, Settings.getIsFirstTimeSkin());
		assertEquals(5, Settings.getIntSkin());
		assertEquals(6, Settings.getIntSkinP2());
		assertEquals(3, Settings.getProgressChallenge());
		assertEquals(false, Settings.getAskForRate());
		assertEquals(4, Settings.getIntItemChallenge());
		assertEquals(2, Settings.getIntItemShop());
		assertEquals(1, Settings.getLastBallon());
		assertEquals(2, Settings.getControlsP1());
		assertEquals(1, Settings.getControlsP2());
		assertEquals(0, Settings.getLastExitPub());
		assertEquals(7, Settings.getCptImServer());
		assertEquals(9, Settings.getCptMatch());
	}
}

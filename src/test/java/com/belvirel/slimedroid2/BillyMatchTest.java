package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;

import com.belvirel.slimedroid2.screen.BillyScreen;

import org.junit.Test;

public class BillyMatchTest {

	private static GameHarness h;

	private static GameMeca startMatch(int botID) {
		if (h == null) h = GameHarness.atTitle();
		h.game.setScreen(new BillyScreen(h.game, botID, botID + 3));
		h.frames(1);
		return (GameMeca) GameHarness.field(h.screen(), "mGameMeca");
	}

	private static boolean unlocked(String achievement) {
		return h.log.contains("Platform: achievement " + achievement);
	}

	@Test
	public void flawlessWinAgainstLastBotEarnsItsBonus() {
		GameMeca meca = startMatch(4);
		assertEquals(10, meca.pointP1);
		meca.pointP2 = 0;
		h.frames(1);
		assertEquals(true, unlocked("ACHIEVEMENT_BOT5_WIN"));
		assertEquals(true, unlocked("ACHIEVEMENT_BOT5_BONUS"));

		h.log.clear();
		meca = startMatch(4);
		meca.pointP1 = 7;
		meca.pointP2 = 0;
		h.frames(1);
		assertEquals(true, unlocked("ACHIEVEMENT_BOT5_WIN"));
		assertEquals("three points lost", false, unlocked("ACHIEVEMENT_BOT5_BONUS"));
	}
}

/*
 * Plays single-player matches on one GameHarness per test, starting each straight on a BillyScreen
 * and reading it by reflection: mGameMeca for points and positions, screenStatus, Settings for
 * progress and controls, and the harness log for achievements. Points count down. Setting points
 * or balls by hand, then stepping frames, reaches each rule within a few frames.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.belvirel.slimedroid2.screen.BillyScreen;

import org.junit.Test;

public class BillyMatchTest {

	private GameHarness h;

	/**
	 * The harness is built on the first call only, so several matches in one test share its
	 * preferences and log. One frame lets the new screen build its GameMeca.
	 */
	private GameMeca startMatch(int botID) {
		if (h == null) h = GameHarness.atTitle();
		h.game.setScreen(new BillyScreen(h.game, botID, botID + 3));
		h.frames(1);
		return meca();
	}

	private GameMeca meca() {
		return (GameMeca) GameHarness.field(h.screen(), "mGameMeca");
	}

	private int status() {
		return ((BillyScreen) h.screen()).screenStatus;
	}

	/** A ball about to touch the ground at x, far from both slimes. */
	private void land(GameMeca meca, float x) {
		// Only this ball, 0.01 above the ground, can score. In the first test, x = 0.05 costs the
		// player a point and 0.95 costs the bot one.
		meca.balls.clear();
		meca.balls.add(new Ball(x, 0.01f, 0));
		h.frames(6);
	}

	/** Starts a match against botID and wins it with that many points lost. */
	private void win(int botID, int lost) {
		GameMeca meca = startMatch(botID);
		// With pointP2 at 0, the next frame ends the match as a win. For example, win(1, 4) starts
		// at 4 points and wins with 0 left, so no bonus.
		meca.pointP1 -= lost;
		meca.pointP2 = 0;
		h.frames(1);
	}

	private boolean unlocked(String achievement) {
		return h.log.contains("Platform: achievement " + achievement);
	}

	@Test
	public void pointsCountDownWhereTheBallLandsAndTheLoserServes() {
		GameMeca meca = startMatch(0);
		assertEquals(4, meca.pointP1);
		land(meca, 0.05f);
		assertEquals(3, meca.pointP1);
		assertEquals(4, meca.pointP2);
		h.frames(30);
		assertEquals("served over the player's head", meca.slimePlayer.getX(), meca.balls.get(0).getX(), 0.001f);
		land(meca, 0.95f);
		assertEquals(3, meca.pointP2);
		h.frames(30);
		assertEquals("served over the bot's head", meca.slimeBilly.getX(), meca.balls.get(0).getX(), 0.001f);
	}

	@Test
	public void aWinRaisesTheProgressOnlyAgainstTheNextBot() {
		// Winning at 4 points with pointP2 set to 1 loses nothing, so both achievements for bot
		// index 0 appear. Only the win against the bot whose index equals the progress raises it.
		GameMeca meca = startMatch(0);
		meca.pointP2 = 1;
		land(meca, 0.95f);
		assertEquals(2, status());
		assertEquals(1, Settings.getProgressChallenge());
		assertTrue(unlocked("ACHIEVEMENT_BOT1_WIN"));
		assertTrue("flawless", unlocked("ACHIEVEMENT_BOT1_BONUS"));

		win(0, 0);
		assertEquals(1, Settings.getProgressChallenge());
		win(2, 0);
		assertEquals(1, Settings.getProgressChallenge());
		win(1, 4);
		assertEquals(2, Settings.getProgressChallenge());
		assertTrue(unlocked("ACHIEVEMENT_BOT2_WIN"));
		assertTrue(!unlocked("ACHIEVEMENT_BOT2_BONUS"));
	}

	@Test
	public void aLostMatchOffersTryAgain() {
		GameMeca meca = startMatch(3);
		meca.pointP1 = 1;
		land(meca, 0.05f);
		assertEquals(3, status());
		assertEquals(0, Settings.getProgressChallenge());
		Object lost = h.screen();
		h.frames(70);
		h.tap(0.25f, 0.3f);
		h.frames(12);
		assertNotSame("a new match", lost, h.screen());
		assertTrue(h.screen() instanceof BillyScreen);
		assertEquals(3, GameHarness.field(h.screen(), "botID"));
	}

	@Test
	public void pauseMenuResumesRestartsOnSecondTapAndCyclesControls() {
		startMatch(0);
		h.frames(10);
		h.tap(0.5f, 0.9f);
		assertEquals(1, status());
		h.tap(0.75f, 0.65f);
		h.frames(1);
		assertEquals("resumed", 0, status());

		h.tap(0.5f, 0.9f);
		// Three taps on the controls button bring the setting back to 0, so it cycles through
		// three values; Settings.load then shows the fourth tap was saved.
		h.tap(0.15f, 0.7f);
		assertEquals(1, Settings.getControlsP1());
		h.tap(0.15f, 0.7f);
		h.tap(0.15f, 0.7f);
		assertEquals(0, Settings.getControlsP1());
		h.tap(0.15f, 0.7f);
		Settings.load();
		assertEquals("saved", 1, Settings.getControlsP1());

		Object paused = h.screen();
		h.tap(0.75f, 0.5f);
		h.frames(10);
		assertEquals("one tap only asks", paused, h.screen());
		h.tap(0.75f, 0.5f);
		h.frames(10);
		assertNotSame("restarted", paused, h.screen());
		assertEquals(0, status());
	}

	@Test
	public void flawlessWinAgainstLastBotEarnsItsBonus() {
		win(4, 0);
		// Against bot index 4, a match starts at 10 points. Clearing the log makes the second
		// check see only the second match.
		assertEquals(10, meca().pointP1);
		assertTrue(unlocked("ACHIEVEMENT_BOT5_WIN"));
		assertTrue(unlocked("ACHIEVEMENT_BOT5_BONUS"));

		h.log.clear();
		win(4, 3);
		assertTrue(unlocked("ACHIEVEMENT_BOT5_WIN"));
		assertTrue("three points lost", !unlocked("ACHIEVEMENT_BOT5_BONUS"));
	}
}

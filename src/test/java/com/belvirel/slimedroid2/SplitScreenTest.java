/*
 * Drives SplitScreen through touches on a harness: taps on both halves make both players ready and
 * serve a ball, and a swipe on player 2's bar tests the control modes. A forced winning point then
 * checks the end screen and the return to the lobby. The screen's GameMeca and ready flags are
 * private, so they are read by reflection through GameHarness.field.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.belvirel.slimedroid2.screen.SplitScreen;

import org.junit.Test;

public class SplitScreenTest {

	private static final float BAR_P2_X = 0.22f, BAR_P2_Y = 0.7f;

	/** Both players ready, then a touch on player 2's slide bar; returns P2's height after it. */
	private static float swipeOnBarP2(int controlsP1, int controlsP2) {
		GameHarness h = GameHarness.atTitle();
		Settings.setControlsP1(controlsP1);
		Settings.setControlsP2(controlsP2);
		h.game.setScreen(new SplitScreen(h.game));
		h.frames(30);
		h.tap(0.8f, 0.5f);
		h.tap(0.2f, 0.5f);
		GameMeca meca = (GameMeca) GameHarness.field(h.screen(), "mGameMeca");
		assertEquals(0f, meca.slimeBilly.getY(), 0f);
		h.press(BAR_P2_X, BAR_P2_Y);
		h.frames(5);
		h.release();
		return meca.slimeBilly.getY();
	}

	@Test
	public void playerTwoSlideBarJumpsOnlyInPlayerTwoTouchOnlyMode() {
		// Mode 2 must lift Billy above 0.05; in mode 1, the same touch leaves him at height 0.
		assertTrue("P2 in mode 2 jumps by swiping", swipeOnBarP2(0, 2) > 0.05f);
		assertEquals("P2 in mode 1 has a jump button", 0f, swipeOnBarP2(2, 1), 0f);
	}

	@Test
	public void bothReadyStartsTheMatchAWinEndsItAndBothOksGoBackToTheLobby() {
		GameHarness h = GameHarness.atTitle();
		h.game.setScreen(new SplitScreen(h.game));
		h.frames(40);
		GameMeca meca = (GameMeca) GameHarness.field(h.screen(), "mGameMeca");
		assertEquals("no ball before both are ready", 0, meca.balls.size);
		h.tap(0.8f, 0.5f);
		h.frames(40);
		assertEquals(0, meca.balls.size);
		h.tap(0.2f, 0.5f);
		h.frames(40);
		assertEquals("served", 1, meca.balls.size);

		// With pointP2 at 1, a ball dropped at x 0.95 and height 0.01 must end the match within
		// six frames, with status 2.
		meca.pointP2 = 1;
		meca.balls.clear();
		meca.balls.add(new Ball(0.95f, 0.01f, 0));
		h.frames(6);
		SplitScreen match = (SplitScreen) h.screen();
		assertEquals("player 1 won", 2, match.screenStatus);
		h.frames(40);
		h.tap(0.9f, 0.75f);
		h.frames(20);
		// One OK tap on the right is not enough; the screen changes only after the left tap too.
		assertTrue("waits for player 2", h.screen() == match);
		h.tap(0.1f, 0.75f);
		h.frames(12);
		assertNotSame(match, h.screen());
		assertFalse((Boolean) GameHarness.field(h.screen(), "readyP1"));
		assertFalse((Boolean) GameHarness.field(h.screen(), "readyP2"));
	}
}

/*
 * Opens the challenger list directly and checks, through reflected screen fields, how progress
 * decides which challengers are drawn unlocked, how the arrows browse, and which bot the go button
 * starts a match against.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.screen.BillyScreen;
import com.belvirel.slimedroid2.screen.ChallengeScreen;

import org.junit.Test;

public class ChallengeTest {

	@SuppressWarnings("unchecked")
	private static float drawnBrightness(GameHarness h, int skin) {
		// The sum of the tint's red, green and blue is 3 for a white sprite and 0 for a black one.
		Color c = ((Array<Sprite>) GameHarness.field(h.screen(), "spriteSlimes")).get(skin).getColor();
		return c.r + c.g + c.b;
	}

	@Test
	public void nextChallengerIsDrawnUnlockedAndTheOneAfterLocked() {
		GameHarness h = GameHarness.atTitle();
		h.game.setScreen(new ChallengeScreen(h.game));
		h.frames(2);
		assertEquals("Billy, the next challenger", 3f, drawnBrightness(h, 3), 0.01f);
		assertEquals("SlimeBot, beyond the progress", 0f, drawnBrightness(h, 4), 0.01f);
	}

	private static int selected(GameHarness h) {
		return (Integer) GameHarness.field(h.screen(), "itemSelected");
	}

	@Test
	public void arrowsBrowseLockedChallengerOnlyBlinksGoStartsTheMatch() {
		GameHarness h = GameHarness.atTitle();
		// With progress 1, items 0 and 1 can be played; item 2 can be selected and saved, but a
		// tap on it only sets blinkDescr.
		Settings.setProgressChallenge(1);
		h.game.setScreen(new ChallengeScreen(h.game));
		h.frames(10);
		assertEquals(0, selected(h));
		h.tap(0.85f, 0.5f);
		h.frames(10);
		h.tap(0.85f, 0.5f);
		h.frames(10);
		assertEquals(2, selected(h));
		assertEquals(2, Settings.getIntItemChallenge());

		h.tap(0.5f, 0.35f);
		assertTrue("the centre blinks", (Float) GameHarness.field(h.screen(), "blinkDescr") > 0);
		h.frames(20);
		assertTrue("PixelBoy is locked", h.screen() instanceof ChallengeScreen);

		h.tap(0.15f, 0.5f);
		h.frames(10);
		assertEquals(1, selected(h));
		// After moving back to item 1, go opens a BillyScreen whose botID is the item index.
		h.tap(0.9f, 0.1f);
		h.untilScreen(BillyScreen.class, 20);
		assertEquals("against SlimeBot", 1, GameHarness.field(h.screen(), "botID"));
	}
}

/*
 * Checks start-up: the harness opens on LoadScreen, which still shows after 60 frames with its
 * alpha at 1, and must then give way to TitleScreen within 400 more frames.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirel.slimedroid2.screen.LoadScreen;
import com.belvirel.slimedroid2.screen.TitleScreen;

import org.junit.Test;

public class StartTest {

	@Test
	public void loadScreenGivesWayToTitleScreen() {
		GameHarness h = new GameHarness();
		assertTrue(h.screen() instanceof LoadScreen);
		h.frames(60);
		assertTrue("the logo shows for three seconds", h.screen() instanceof LoadScreen);
		assertEquals("faded in, though everything loaded at once", 1f, (Float) GameHarness.field(h.screen(), "alphaLoading"), 0f);
		h.untilScreen(TitleScreen.class, 400);
	}
}

/*
 * Walks the title and mode-select screens through taps at screen fractions. It checks skin cycling
 * over owned skins, Esc, the route from each mode-select button, and the order of the balloon
 * kinds. Each check reads Settings, the harness log or the current screen's class.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.belvirel.slimedroid2.screen.AskForRateScreen;
import com.belvirel.slimedroid2.screen.ChallengeScreen;
import com.belvirel.slimedroid2.screen.InAppScreen;
import com.belvirel.slimedroid2.screen.ModeSelectScreen;
import com.belvirel.slimedroid2.screen.MultiScreen;
import com.belvirel.slimedroid2.screen.ShopScreen;
import com.belvirel.slimedroid2.screen.SplitScreen;
import com.belvirel.slimedroid2.screen.TitleScreen;

import org.junit.Test;

public class MenuTest {

	/**
	 * Where the title screen's slime sits, as fractions of the screen with y counted from the
	 * bottom.
	 */
	private static final float SLIME_X = 0.2f, SLIME_Y = 0.25f;

	/** Taps the title screen's slime, once its turn animation is over, and returns the saved skin. */
	private static int tapSlime(GameHarness h) {
		h.tap(SLIME_X, SLIME_Y);
		// The 16 frames let the turn animation finish before the saved skin is read.
		h.frames(16);
		return Settings.getIntSkin();
	}

	@Test
	public void titleScreenChangesSkinQuitsAndPlays() {
		GameHarness h = GameHarness.atTitle();
		h.frames(10);
		assertEquals(1, tapSlime(h));
		assertEquals("skins 2 to 7 are not owned", 0, tapSlime(h));
		h.game.addInAppList(MyGdxGame.INAPP_PREMIUM_ID);
		h.game.addInAppList(MyGdxGame.INAPP_SKIN_PIXELBOY_ID);
		// Once the purchases are added, the cycle visits only owned skins in order: 0, 1, 2, 5,
		// then back to 0.
		assertEquals(1, tapSlime(h));
		assertEquals(2, tapSlime(h));
		assertEquals(5, tapSlime(h));
		assertEquals(0, tapSlime(h));
		tapSlime(h);
		Settings.load();
		assertEquals("saved", 1, Settings.getIntSkin());

		h.key(Keys.ESCAPE);
		// Esc sets exited, which the harness's Application proxy does when exit is called.
		assertTrue("Esc asks the platform to quit", h.exited);

		h.tap(0.5f, 0.3f);
		h.untilScreen(ModeSelectScreen.class, 20);
	}

	/** Opens the mode-select screen, waits for its fade-in, taps (x, y) and waits for the next screen. */
	private static void modeSelectTo(GameHarness h, float x, float y, Class<?> next) {
		// A new ModeSelectScreen each time means each button is tapped from the same fresh screen,
		// after tapInto waits out its fade-in.
		h.game.setScreen(new ModeSelectScreen(h.game, Color.BLACK));
		h.tapInto(x, y, next);
	}

	@Test
	public void modeSelectButtonsReachTheirScreens() {
		GameHarness h = GameHarness.atTitle();
		modeSelectTo(h, 0.5f, 0.83f, ChallengeScreen.class);
		modeSelectTo(h, 0.5f, 0.64f, SplitScreen.class);
		modeSelectTo(h, 0.1f, 0.6f, ShopScreen.class);
		modeSelectTo(h, 0.1f, 0.85f, InAppScreen.class);
		modeSelectTo(h, 0.07f, 0.1f, TitleScreen.class);

		h.game.setScreen(new ModeSelectScreen(h.game, Color.BLACK));
		h.frames(10);
		// The first tap on the multiplayer button only signs in through the platform, and the
		// screen stays; the second tap opens MultiScreen.
		h.tap(0.5f, 0.46f);
		h.frames(20);
		assertTrue("not signed in: stays", h.screen() instanceof ModeSelectScreen);
		assertTrue(h.log.contains("Platform: signed in"));
		h.tap(0.5f, 0.46f);
		h.untilScreen(MultiScreen.class, 20);
	}

	/** Opens the mode-select screen and taps its balloon. */
	private static void tapBalloon(GameHarness h) {
		h.game.setScreen(new ModeSelectScreen(h.game, Color.BLACK));
		h.frames(10);
		// The balloon moves, so its current height, read with getHY, gives the y to tap.
		BallonFloat ballon = (BallonFloat) GameHarness.field(h.screen(), "ballon");
		h.tap(0.9f, ballon.getHY());
		h.frames(10);
	}

	@Test
	public void balloonKindsTakeTurns() {
		GameHarness h = GameHarness.atTitle();
		tapBalloon(h);
		assertTrue(h.log.contains("Platform: page: twitter"));
		tapBalloon(h);
		assertTrue(h.log.contains("Platform: page: facebook"));
		assertTrue(h.log.contains("Platform: achievement CgkIr5Hf-OAaEAIQBw"));
		tapBalloon(h);
		// The third balloon opens the rate prompt instead of a page, and the fourth logs the share
		// page. After the fourth, the last balloon saved is 3.
		assertTrue(h.screen() instanceof AskForRateScreen);
		assertFalse(h.log.contains("Platform: page: share"));
		tapBalloon(h);
		assertTrue(h.log.contains("Platform: page: share"));
		assertEquals(3, Settings.getLastBallon());
	}
}

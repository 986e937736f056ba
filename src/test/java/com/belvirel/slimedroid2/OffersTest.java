package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.screen.AskForRateScreen;
import com.belvirel.slimedroid2.screen.ChallengeScreen;
import com.belvirel.slimedroid2.screen.InAppScreen;
import com.belvirel.slimedroid2.screen.ModeSelectScreen;
import com.belvirel.slimedroid2.screen.MultiScreen;
import com.belvirel.slimedroid2.screen.Screen;
import com.belvirel.slimedroid2.screen.ShopScreen;

import org.junit.Test;

public class OffersTest {

	@SuppressWarnings("unchecked")
	private static int shopState(GameHarness h, int item) {
		// listState holds one state per shop item: 0 while not owned, 2 once owned.
		return ((Array<Integer>) GameHarness.field(h.screen(), "listState")).get(item);
	}

	@Test
	public void shopBrowsesSkinsUnpaidPurchaseOwnsNothingReportedPurchaseIsEquipped() {
		GameHarness h = GameHarness.atTitle();
		// Progress is set to 5 first, and the arrows then browse and save the selected item as the
		// challenger list does.
		Settings.setProgressChallenge(5);
		h.game.setScreen(new ShopScreen(h.game));
		h.frames(10);
		h.tap(0.85f, 0.5f);
		h.frames(10);
		assertEquals(1, GameHarness.field(h.screen(), "itemSelected"));
		assertEquals(1, Settings.getIntItemShop());
		h.tap(0.15f, 0.5f);
		h.frames(10);
		assertEquals(0, GameHarness.field(h.screen(), "itemSelected"));

		h.tap(0.5f, 0.4f);
		h.frames(2);
		assertTrue(h.log.contains("Platform: purchase of skin_billy not made"));
		assertEquals("not owned", 0, shopState(h, 0));
		assertEquals(0, Settings.getIntSkin());

		h.game.addInAppList(MyGdxGame.INAPP_SKIN_BILLY_ID);
		// Only after addInAppList and refreshInApp does item 0 count as owned, and skin 3 is
		// equipped and saved.
		h.game.refreshInApp();
		assertEquals("owned", 2, shopState(h, 0));
		assertEquals("equipped", 3, Settings.getIntSkin());
	}

	@Test
	public void premiumOfferYesBuysUnpaidNoAndBackReturn() {
		GameHarness h = GameHarness.atTitle();
		h.game.setScreen(new InAppScreen(h.game, true, false));
		h.frames(10);
		h.tap(0.65f, 0.47f);
		h.frames(2);
		assertTrue(h.log.contains("Platform: purchase of premium_pack not made"));
		assertEquals("shown as cancelled", true, GameHarness.field(h.screen(), "isInAppFail"));
		assertTrue(h.screen() instanceof InAppScreen);
		h.tapInto(0.35f, 0.47f, ModeSelectScreen.class);

		h.game.setScreen(new InAppScreen(h.game, false, true));
		// The back button's target follows the constructor flags: MultiScreen for (false, true),
		// ChallengeScreen for (false, false).
		h.tapInto(0.07f, 0.1f, MultiScreen.class);
		h.game.setScreen(new InAppScreen(h.game, false, false));
		h.tapInto(0.07f, 0.1f, ChallengeScreen.class);
	}

	@Test
	public void ratePromptYesRatesNotNowKeepsAskingNoStops() {
		GameHarness h = GameHarness.atTitle();
		h.game.setScreen(new AskForRateScreen(h.game, true, false));
		h.frames(10);
		// Yes opens the rate page and clears the ask flag, but the screen stays. Not now keeps the
		// flag; no on a (false, true) prompt clears it and opens MultiScreen.
		h.tap(0.7f, 0.47f);
		h.frames(10);
		assertTrue(h.log.contains("Platform: page: rate"));
		assertFalse(Settings.getAskForRate());
		assertTrue(h.screen() instanceof AskForRateScreen);

		h.game.setScreen(new AskForRateScreen(h.game, true, false));
		h.tapInto(0.3f, 0.47f, ModeSelectScreen.class);
		assertTrue(Settings.getAskForRate());

		h.game.setScreen(new AskForRateScreen(h.game, false, true));
		h.tapInto(0.5f, 0.47f, MultiScreen.class);
		assertFalse(Settings.getAskForRate());
	}

	private static Object exitAfterMatch(GameHarness h) {
		((Screen) h.screen()).chooseExitPub(false, false);
		return h.screen();
	}

	@Test
	public void afterMatchOffersTakeTurnsAndPremiumOwnersSkipThem() {
		GameHarness h = GameHarness.atTitle();
		// With progress 3, six exits in a row give challenger, challenger, premium offer,
		// challenger with an interstitial ad, rate prompt, challenger.
		Settings.setProgressChallenge(3);
		assertTrue(exitAfterMatch(h) instanceof ChallengeScreen);
		assertTrue(exitAfterMatch(h) instanceof ChallengeScreen);
		assertTrue(exitAfterMatch(h) instanceof InAppScreen);
		assertFalse(h.log.contains("Platform: ad: interstitial"));
		assertTrue(exitAfterMatch(h) instanceof ChallengeScreen);
		assertTrue(h.log.contains("Platform: ad: interstitial"));
		assertTrue(exitAfterMatch(h) instanceof AskForRateScreen);
		assertTrue(exitAfterMatch(h) instanceof ChallengeScreen);

		Settings.setAskForRate(false);
		// With the rate prompt off and premium owned, four exits all return to the challenger list
		// and no ad is logged.
		h.game.addInAppList(MyGdxGame.INAPP_PREMIUM_ID);
		h.log.clear();
		for (int i = 0; i < 4; i++) assertTrue(exitAfterMatch(h) instanceof ChallengeScreen);
		assertFalse(h.log.contains("Platform: ad: interstitial"));
	}
}

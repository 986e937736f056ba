package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.screen.ChallengeScreen;

import org.junit.Test;

public class ChallengeTest {

	@SuppressWarnings("unchecked")
	private static float drawnBrightness(GameHarness h, int skin) {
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
}

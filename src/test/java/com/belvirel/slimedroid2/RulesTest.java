/*
 * Checks the match rules directly on game objects: ball-head collisions, wall and net bounces,
 * bonus pickup, the rocket and ice powers, and bot choices. One harness is built before all tests
 * and lends its game to a new GameMeca in each test, with both slimes put at height 0. play then
 * steps that GameMeca a fixed number of frames of DELTA. Powers are fired through Commandes with a
 * built button, so each power is followed from its button to the hit.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirel.slimedroid2.screen.ButtonUI;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules a match rests on: collisions, walls and net, bonuses, rockets, ice shots, bots. */
public class RulesTest {

	private static final float D = GameHarness.DELTA;
	private static GameHarness h;

	@BeforeClass
	public static void game() {
		h = new GameHarness();
	}

	private static GameMeca meca() {
		GameMeca meca = new GameMeca(h.game, 7, false);
		meca.slimePlayer.setY(0);
		meca.slimeBilly.setY(0);
		return meca;
	}

	private static void play(GameMeca meca, int frames) {
		for (int i = 0; i < frames; i++) meca.update(D, null, false, false, false, true, true, 0);
	}

	@Test
	public void ballBouncesOffHeadsHarderTowardsTheWayTheHeadMoves() {
		Head head = new Head(0.25f, 0, 0, 1, 0, 0.4775f);
		Ball ball = new Ball(0.25f, 0.06f, 0);
		ball.setDirY(-0.5f);
		// The ball sits 0.06 over a head at the same x while falling: the hit records head ID 1
		// and turns the fall into a rise above 0.5.
		assertTrue(ball.colHead(head, 1));
		assertEquals(1, ball.getLastHeadID());
		assertTrue("thrown up", ball.getDirY() > 0.5f);
		assertTrue("pushed out of the head", ball.getY() > 0.1f);

		Ball still = new Ball(0.3f, 0.05f, 0);
		Ball pushed = new Ball(0.3f, 0.05f, 0);
		still.colHead(head, 0);
		head.setDirX(0.9f);
		pushed.colHead(head, 0);
		assertTrue(still.getDirX() > 0);
		// With the head moving at dirX 0.9, the pushed ball must leave sideways 1.15/0.75, about
		// 1.53 times faster than the ball off the still head.
		assertEquals(1.15f / 0.75f, pushed.getDirX() / still.getDirX(), 0.001f);

		Ball far = new Ball(0.6f, 0.05f, 0);
		assertFalse(far.colHead(head, 0));
		assertEquals(-1, far.getLastHeadID());
	}

	@Test
	public void wallsAndNetSendTheBallBack() {
		Ball ball = new Ball(0.03f, 0.5f, 0);
		ball.setDirX(-1);
		ball.update(D);
		// From x 0.03 moving left at 1, one step ends at 0.0295 with dirX turned to 0.8, reversed
		// and slowed by the wall.
		assertEquals(0.0295f, ball.getX(), 0.0001f);
		assertEquals(0.8f, ball.getDirX(), 0.0001f);

		Ball side = new Ball(0.44f, 0.05f, 0);
		side.setDirX(1);
		side.update(D);
		side.updateMur();
		assertTrue("back on its side", side.getX() < 0.463f);
		assertEquals(-0.7f, side.getDirX(), 0.0001f);

		Ball top = new Ball(0.5f, 0.14f, 0);
		top.setDirY(-1);
		top.update(D);
		top.updateMur();
		assertTrue("bounces up off the net", top.getDirY() > 0);
		assertEquals(0.0295f + 0.1008f, top.getY(), 0.0001f);
	}

	@Test
	public void bonusGoesToTheLastHitterFreeSlot() {
		GameMeca meca = meca();
		Ball ball = new Ball(0.75f, 0.06f, 0);
		// Billy's head hits the ball with ID 1, making Billy the last hitter; the ball is then
		// moved onto the bonus spot.
		ball.colHead(meca.slimeBilly, 1);
		ball.setX(0.3f);
		ball.setY(0.35f);
		meca.balls.add(ball);
		// Bonus types run 1, 2, 0: Billy's two slots take 1 and 2, and the type 0 bonus finds no
		// free slot and stays on the field.
		for (int action = 1; action <= 3; action++) {
			Bonus bonus = new Bonus(action % 3);
			bonus.setX(0.3f);
			bonus.setY(0.35f);
			meca.bonuses.add(bonus);
			meca.updateBonuses(0, false);
		}
		assertEquals(1, meca.objetPlayerB[0]);
		assertEquals(2, meca.objetPlayerB[1]);
		assertEquals("slots full: the third stays", 1, meca.bonuses.size);
		assertEquals(-1, meca.objetPlayerA[0]);

		// A new ball has never hit a head, so even with Billy's first slot freed, nobody collects
		// the remaining bonus.
		Ball untouched = new Ball(0.3f, 0.35f, 0);
		meca.balls.set(0, untouched);
		meca.objetPlayerB[0] = -1;
		meca.updateBonuses(0, false);
		assertEquals("nobody hit it", 1, meca.bonuses.size);
	}

	private static ButtonUI power(int slot) {
		ButtonUI b = new ButtonUI("powerP1_" + slot, 0, 0, 1, 0, 1, false);
		b.setActionIDNum(slot);
		return b;
	}

	@Test
	public void rocketThrowsItsTargetUpAndIceFreezesIt() {
		GameMeca meca = meca();
		meca.objetPlayerA[0] = 1;
		new Commandes().setActionButton(power(0), meca, false);
		assertEquals("slot used", -1, meca.objetPlayerA[0]);
		assertEquals(1, meca.rockets.size);
		// Capped at 200 frames, so a rocket that never lands fails the size check instead of
		// looping forever.
		for (int i = 0; i < 200 && meca.rockets.size > 0; i++) play(meca, 1);
		assertEquals(0, meca.rockets.size);
		assertTrue("target thrown up", meca.slimeBilly.getY() > 0);
		assertEquals(0f, meca.slimePlayer.getY(), 0f);

		meca = meca();
		meca.objetPlayerA[1] = 2;
		new Commandes().setActionButton(power(1), meca, false);
		for (int i = 0; i < 100 && meca.glaconShots.size > 0; i++) play(meca, 1);
		assertEquals(0, meca.glaconShots.size);
		assertTrue(meca.slimeBilly.isGlacon());
		assertFalse(meca.slimePlayer.isGlacon());
		float x = meca.slimeBilly.getX();
		meca.slimeBilly.setTouch(0, 0, false);
		play(meca, 10);
		// Over ten frames Billy's x must drop by 0.35 × 0.4 × 10 × D, within 0.002.
		assertEquals("frozen: 35% of its speed", 0.35f * 0.4f * 10 * D, x - meca.slimeBilly.getX(), 0.002f);
	}

	private static Ball falling(GameMeca meca, float x, float y) {
		Ball ball = new Ball(x, y, 0);
		ball.setDirY(-0.2f);
		meca.balls.add(ball);
		return ball;
	}

	@Test
	public void botsChaseTheBallOnTheirSideAndUsePowers() {
		GameMeca meca = meca();
		Ball ball = falling(meca, 0.7f, 0.5f);
		// The first argument picks the bot; with the ball at x 0.7, Billy's target must land just
		// past it, between 0.75 and 0.79.
		new Bots().update(0, D, meca);
		assertTrue("Billy aims behind the ball", meca.slimeBilly.getCibleX() > 0.75f && meca.slimeBilly.getCibleX() < 0.79f);
		ball.setX(0.3f);
		new Bots().update(0, D, meca);
		assertEquals("and runs to the net when it is away", 0f, meca.slimeBilly.getCibleX(), 0f);
		new Bots().update(1, D, meca);
		assertEquals("SlimeBot waits where it is", -1f, meca.slimeBilly.getCibleX(), 0f);

		meca.objetPlayerB[0] = 1;
		meca.objetPlayerB[1] = 2;
		new Bots().update(2, 0.6f, meca);
		assertTrue("PixelBoy fires a bonus", meca.useBillyPower1 || meca.useBillyPower2);

		meca = meca();
		falling(meca, meca.slimeBilly.getX(), 0.3f);
		new Bots().update(3, D, meca);
		// The ball falls 0.3 above Billy, and bot 3 must set a jump speed of exactly 0.73.
		assertEquals("Mathilda jumps under the ball", 0.73f, meca.slimeBilly.getDirY(), 0f);
	}
}

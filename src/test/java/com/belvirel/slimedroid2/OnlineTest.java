package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.belvirel.slimedroid2.screen.BattleScreen;
import com.belvirel.slimedroid2.screen.ModeSelectScreen;
import com.belvirel.slimedroid2.screen.MultiScreen;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;

/** Two copies of the game in one test, linked through the platform stand-in's local room. */
public class OnlineTest {

	@Before
	public void freePort() throws IOException {
		// Port 0 asks the system for a free port. It is closed again so the room can bind it,
		// giving each test its own room.
		ServerSocket s = new ServerSocket(0);
		System.setProperty("slimedroid2.room.port", String.valueOf(s.getLocalPort()));
		s.close();
	}

	/** Title, play, sign in through the multiplayer button, then the multiplayer screen. */
	private static GameHarness inMultiplayerScreen() {
		GameHarness h = GameHarness.atTitle();
		h.frames(15);
		h.tap(0.5f, 0.3f);
		h.frames(30);
		// The first tap signs in and the second opens multiplayer.
		h.tap(0.5f, 0.46f);
		h.tap(0.5f, 0.46f);
		h.untilScreen(MultiScreen.class, 40);
		h.frames(15);
		return h;
	}

	private static void both(GameHarness a, GameHarness b, int frames) {
		for (int i = 0; i < frames; i++) {
			a.frame();
			b.frame();
			// A short sleep lets the room's threads deliver messages between frames.
			GameHarness.pause(1);
		}
	}

	/**
	 * Steps both copies until the condition holds. Messages cross on the room's threads in real
	 * time, so the budget is in seconds, not frames.
	 */
	private static void bothUntil(GameHarness a, GameHarness b, GameHarness.Condition c) {
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds() && System.currentTimeMillis() < end) both(a, b, 1);
		assertTrue("not reached in 20 s", c.holds());
	}

	private static void bothInBattle(final GameHarness a, final GameHarness b) {
		bothUntil(a, b, new GameHarness.Condition() {
			public boolean holds() {
				// whoIsTheServer stays 0 until the ratio exchange decides it, so both copies must
				// have a nonzero value.
				return a.screen() instanceof BattleScreen && b.screen() instanceof BattleScreen
						&& a.game.whoIsTheServer != 0 && b.game.whoIsTheServer != 0;
			}
		});
	}

	private static GameMeca meca(GameHarness h) {
		return (GameMeca) GameHarness.field(h.screen(), "mGameMeca");
	}

	private static int status(GameHarness h) {
		return ((BattleScreen) h.screen()).screenStatus;
	}

	@Test
	public void matchMakingPlaysOneMatchBetweenTwoCopies() {
		GameHarness a = inMultiplayerScreen();
		GameHarness b = inMultiplayerScreen();
		a.tap(0.6f, 0.82f);
		b.tap(0.6f, 0.82f);
		bothInBattle(a, b);
		// The server is 1 and the client 2, so the two sum to 3.
		assertEquals("one server, one client", 3, a.game.whoIsTheServer + b.game.whoIsTheServer);
		final GameHarness server = a.game.whoIsTheServer == 1 ? a : b;
		final GameHarness client = server == a ? b : a;
		both(a, b, 30);

		// the client's own slime is head 1; held on an arrow it moves on the server's screen too
		client.press(0.3f, 0.2f);
		both(a, b, 20);
		client.release();
		assertTrue(meca(client).slimeBilly.getX() < 0.7f);
		// the server sees it through the room's reader thread
		bothUntil(a, b, new GameHarness.Condition() {
			public boolean holds() {
				return Math.abs(meca(client).slimeBilly.getX() - meca(server).slimeBilly.getX()) < 0.01f;
			}
		});

		// a ball lands on each side of the server's court: both copies count it
		GameMeca court = meca(server);
		int p1 = court.pointP1, p2 = court.pointP2;
		court.balls.clear();
		// One ball on each side costs each side one point in the same frames.
		court.balls.add(new Ball(0.05f, 0.01f, 0));
		court.balls.add(new Ball(0.95f, 0.01f, 0));
		both(a, b, 10);
		assertEquals(p1 - 1, court.pointP1);
		assertEquals(p2 - 1, court.pointP2);
		final int q1 = p1 - 1, q2 = p2 - 1;
		bothUntil(a, b, new GameHarness.Condition() {
			public boolean holds() {
				return meca(client).pointP1 == q1 && meca(client).pointP2 == q2;
			}
		});

		// the server's side wins: a win there, a loss on the client
		meca(server).pointP2 = 1;
		meca(server).balls.add(new Ball(0.95f, 0.01f, 0));
		bothUntil(a, b, new GameHarness.Condition() {
			public boolean holds() {
				return status(server) == 2 && status(client) == 2;
			}
		});

		// leaving on the server's win screen puts both copies back to idle
		both(a, b, 60);
		// Leaving takes two taps.
		server.tap(0.75f, 0.12f);
		server.tap(0.75f, 0.12f);
		bothUntil(a, b, new GameHarness.Condition() {
			public boolean holds() {
				// -1 is idle and 0 is searching, as these tests read it.
				return server.game.battleScreenState == -1 && client.game.battleScreenState == -1;
			}
		});
	}

	@Test
	public void aSearchStartedWhereCancelOverlapsGoesOnAndTheBackKeyLeavesIt() {
		GameHarness a = inMultiplayerScreen();
		// This tap lands where the cancel button overlaps, yet it starts a search.
		a.tap(0.37f, 0.77f);
		a.frames(5);
		assertEquals("still searching", 0, a.game.battleScreenState);
		a.key(Input.Keys.ESCAPE);
		a.untilScreen(ModeSelectScreen.class, 20);
		a.frames(2);
		assertEquals("the room is left", -1, a.game.battleScreenState);
	}

	@Test
	public void aCopyStartedWhileAnotherInvitesGoesStraightIntoTheMatch() {
		GameHarness a = inMultiplayerScreen();
		// Starts an invite; a copy built afterwards joins it without any taps.
		a.tap(0.6f, 0.63f);
		a.frames(2);
		assertEquals(0, a.game.battleScreenState);
		GameHarness b = new GameHarness();
		bothInBattle(a, b);
	}
}

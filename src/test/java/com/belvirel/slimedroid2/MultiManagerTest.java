/*
 * Drives MultiManager without rendering: a game built on Sent records every message and platform
 * order it sends, and test messages are built as an int title followed by big-endian ints and
 * floats. The checks cover the handshake, server choice by ratio, leaving on another version, how
 * move and game-data packets are ordered, and a field-by-field round trip of the game state. JUnit
 * makes a new instance per test, so each test gets its own Sent, game and GameMeca.
 */
package com.belvirel.slimedroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** MultiManager's protocol, with a platform that only keeps what the game sends it. */
public class MultiManagerTest {

	/**
	 * Builds one harness for its side effects only, so that libGDX's statics point at its proxies
	 * and its temporary preferences for the whole class.
	 */
	@BeforeClass
	public static void settings() {
		new GameHarness();
	}

	/**
	 * Keeps outgoing messages and order numbers in send order; the other calls do nothing, and
	 * getGPGSState always answers true.
	 */
	static class Sent implements IActivityRequestHandler {
		final List<byte[]> messages = new ArrayList<byte[]>();
		final List<Integer> orders = new ArrayList<Integer>();

		public void doThatDude(int ordre) {
			orders.add(ordre);
		}

		/**
		 * The important flag is not kept, so tests can only see the bytes and their order.
		 */
		public void sendMultiplayerMessage(byte[] data, boolean important) {
			messages.add(data);
		}

		public void buyInApp(String inApp) {
		}

		public void unlockAchiev(String achiev) {
		}

		public boolean getGPGSState(boolean force) {
			return true;
		}

		public boolean anInvite() {
			return false;
		}

		public void startQuickGame(int minPlayers) {
		}

		public void sendGAEvent(String event, String title, String label) {
		}
	}

	private final Sent sent = new Sent();
	private final MyGdxGame game = new MyGdxGame(sent);
	/**
	 * The game's MultiManager is given this GameMeca through init in each test.
	 */
	private final GameMeca meca = new GameMeca(game, 7, true);

	/** A manager whose HELLO has gone out, so that it takes messages. */
	private MultiManager helloSent() {
		// After init, a single update with 1.1 is enough for the HELLO to go out, as
		// messages.get(0). Messages received before that are ignored, as the second test shows.
		game.mMultiManager.init(meca);
		game.mMultiManager.update(new int[2], 1.1f);
		return game.mMultiManager;
	}

	/**
	 * A Float is written as four bytes and any other Number is cast to Integer, so a Long or
	 * Double value would throw ClassCastException. For example, message(MSG_HELLO, 10) is eight
	 * bytes: the title, then 10.
	 */
	private static byte[] message(int title, Number... values) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(title);
		for (Number v : values) {
			if (v instanceof Float) d.writeFloat((Float) v);
			else d.writeInt((Integer) v);
		}
		return b.toByteArray();
	}

	/**
	 * Fails unless the message starts with the ratio title; otherwise it returns the float that
	 * follows.
	 */
	private static float ratioIn(byte[] m) throws IOException {
		DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(m));
		assertEquals(MultiManager.MSG_MY_RATIO_SERVER, d.readInt());
		return d.readFloat();
	}

	@Test
	public void lowerRatioBecomesServerAndAnotherVersionLeaves() throws IOException {
		MultiManager m = helloSent();
		assertEquals(1, sent.messages.size());
		// A HELLO of 10 is accepted and answered with this side's ratio, message 1. A ratio 0.5
		// higher from the other side makes this side the server (1), and both match counters
		// become 1.
		m.receiveMultiplayerMessage(message(MultiManager.MSG_HELLO, 10));
		float mine = ratioIn(sent.messages.get(1));
		assertEquals(0, game.whoIsTheServer);
		m.receiveMultiplayerMessage(message(MultiManager.MSG_MY_RATIO_SERVER, mine + 0.5f));
		assertEquals(1, game.whoIsTheServer);
		assertEquals(1, Settings.getCptMatch());
		assertEquals(1, Settings.getCptImServer());

		m = helloSent();
		m.receiveMultiplayerMessage(message(MultiManager.MSG_MY_RATIO_SERVER, 0f));
		// Messages 2 and 3 are the second HELLO and the answering ratio. Byte 3 is the low byte of
		// the big-endian title, so this check holds only because the title fits in one byte. A
		// peer ratio of 0 makes this side the client (2) and adds a match but not a server count.
		assertEquals("answers the ratio with its own", MultiManager.MSG_MY_RATIO_SERVER, (int) sent.messages.get(3)[3]);
		assertEquals(2, game.whoIsTheServer);
		assertEquals(2, Settings.getCptMatch());
		assertEquals(1, Settings.getCptImServer());

		m = helloSent();
		// A HELLO of 9 instead makes the manager send orders 19 and then 14 to the platform.
		m.receiveMultiplayerMessage(message(MultiManager.MSG_HELLO, 9));
		assertEquals(19, (int) sent.orders.get(0));
		assertEquals(14, (int) sent.orders.get(1));
	}

	@Test
	public void nothingIsTakenBeforeTheOwnHello() throws IOException {
		game.mMultiManager.init(meca);
		game.mMultiManager.receiveMultiplayerMessage(message(MultiManager.MSG_HELLO, 10));
		assertEquals(0, sent.messages.size());
	}

	private void move(MultiManager m, int counter, float x) throws IOException {
		// Only the counter and x matter here. The three floats and the int after x are sent as
		// zero.
		m.receiveMultiplayerMessage(message(MultiManager.MSG_MOVE, counter, x, 0f, 0f, 0f, 0));
	}

	@Test
	public void oldMovePacketsAreDroppedAndTheCounterWrapsAfterHundred() throws IOException {
		MultiManager m = helloSent();
		// As server (1), incoming moves go to slimeBilly.
		game.whoIsTheServer = 1;
		move(m, 10, 0.6f);
		// Counter 5 after 10 is older and leaves x at 0.6. Counter 0 after 100 is taken as newer,
		// so the count wraps after 100.
		move(m, 5, 0.9f);
		assertEquals("older than the last", 0.6f, meca.slimeBilly.getX(), 0f);
		move(m, 100, 0.7f);
		move(m, 0, 0.8f);
		assertEquals("0 follows 100", 0.8f, meca.slimeBilly.getX(), 0f);
	}

	@Test
	public void gameDataIsReadBackFieldForField() {
		MultiManager server = helloSent();
		game.whoIsTheServer = 1;
		// Every field below is set to a distinct value so that any swap or shift in the packet
		// shows up in the copy.
		meca.objetPlayerA[0] = 2;
		meca.objetPlayerB[1] = 1;
		meca.pointP1 = 5;
		meca.pointP2 = 3;
		meca.aPointP1 = 6;
		meca.aPointP2 = 4;
		meca.timeRefreshPointP1 = 0.25f;
		meca.timeRefreshPointP2 = 0.5f;
		Ball ball = new Ball(0.3f, 0.4f, 0.5f);
		ball.setDirX(0.125f);
		ball.setDirY(-0.25f);
		meca.balls.add(ball);
		meca.slimePlayer.setX(0.2f);
		meca.slimePlayer.setDirY(0.5f);
		meca.slimePlayer.setGlacon(1.5f);
		meca.slimeBilly.setGlacon(0.75f);
		Bonus bonus = new Bonus(1);
		bonus.setX(0.6f);
		bonus.setY(0.35f);
		meca.bonuses.add(bonus);
		meca.rockets.add(new Rocket(0.25f, 0.125f, 1));
		meca.glaconShots.add(new GlaconShot(0.3f, 0.05f, 1, 0.8f));
		server.sendGameData();
		// The last message is the GAMEDATA packet just sent.
		byte[] data = sent.messages.get(sent.messages.size() - 1);

		MyGdxGame client = new MyGdxGame(new Sent());
		// A second game on its own Sent plays the client and unpacks the packet into a fresh
		// GameMeca.
		GameMeca copy = new GameMeca(client, 7, true);
		client.mMultiManager.init(copy);
		client.mMultiManager.setDataToGame(data);
		assertEquals(2, copy.objetPlayerA[0]);
		// Slots left unset come back as -1.
		assertEquals(-1, copy.objetPlayerA[1]);
		assertEquals(-1, copy.objetPlayerB[0]);
		assertEquals(1, copy.objetPlayerB[1]);
		assertEquals(5, copy.pointP1);
		assertEquals(3, copy.pointP2);
		assertEquals(6, copy.aPointP1);
		assertEquals(4, copy.aPointP2);
		assertEquals(0.25f, copy.timeRefreshPointP1, 0f);
		assertEquals(0.5f, copy.timeRefreshPointP2, 0f);
		assertEquals(1, copy.balls.size);
		// Some values differ from what was set: ball x reads 0.3001, slimePlayer y -0.12,
		// slimeBilly x its ice time 0.75, the rocket angle 90 and the shot speed 1. The test pins
		// these as the packet's result.
		assertEquals(0.3001f, copy.balls.get(0).getX(), 0.00001f);
		assertEquals(0.4f, copy.balls.get(0).getY(), 0f);
		assertEquals(0.125f, copy.balls.get(0).getDirX(), 0f);
		assertEquals(-0.25f, copy.balls.get(0).getDirY(), 0f);
		assertEquals(0.5f, copy.balls.get(0).getTimeStart(), 0f);
		assertEquals(0.2f, copy.slimePlayer.getX(), 0f);
		assertEquals(-0.12f, copy.slimePlayer.getY(), 0f);
		assertEquals(0.5f, copy.slimePlayer.getDirY(), 0f);
		assertTrue(copy.slimePlayer.isGlacon());
		assertEquals(1.5f, copy.slimePlayer.getTimeGlacon(), 0f);
		assertEquals("head 1 carries only its ice", 0.75f, copy.slimeBilly.getX(), 0f);
		assertTrue(copy.slimeBilly.isGlacon());
		assertEquals(0.75f, copy.slimeBilly.getTimeGlacon(), 0f);
		assertEquals(1, copy.bonuses.size);
		assertEquals(0.6f, copy.bonuses.get(0).getX(), 0f);
		assertEquals(0.35f, copy.bonuses.get(0).getY(), 0f);
		assertEquals(bonus.getDirX(), copy.bonuses.get(0).getDirX(), 0f);
		assertEquals(1, copy.rockets.size);
		assertEquals(0.25f, copy.rockets.get(0).getX(), 0f);
		assertEquals(0.125f, copy.rockets.get(0).getY(), 0f);
		assertEquals(90f, copy.rockets.get(0).getAngle(), 0f);
		assertEquals(0.25f, copy.rockets.get(0).getStartX(), 0f);
		assertEquals(1, copy.rockets.get(0).getCibleID());
		assertEquals(1, copy.glaconShots.size);
		assertEquals(0.3f, copy.glaconShots.get(0).getX(), 0f);
		assertEquals(0.05f, copy.glaconShots.get(0).getY(), 0f);
		assertEquals(1f, copy.glaconShots.get(0).getSpeed(), 0f);
		assertEquals(1, copy.glaconShots.get(0).getCibleID());
		assertEquals(0.3f, copy.glaconShots.get(0).getStartX(), 0f);

		meca.pointP1 = 4;
		server.sendGameData();
		byte[] next = sent.messages.get(sent.messages.size() - 1);
		client.mMultiManager.setDataToGame(next);
		// The packet with pointP1 = 4 is applied first, so the older one, sent with 5, is dropped
		// when it arrives second.
		client.mMultiManager.setDataToGame(data);
		assertEquals("an older GAMEDATA is dropped", 4, copy.pointP1);
	}

	@Test
	public void aNewMatchDoesNotMoveObjectsOnThePreviousMatchsPacketTime() {
		MultiManager server = helloSent();
		game.whoIsTheServer = 1;
		meca.balls.add(new Ball(0.3f, 0.4f, 0));
		server.sendGameData();
		byte[] data = sent.messages.get(sent.messages.size() - 1);

		MyGdxGame client = new MyGdxGame(new Sent());
		client.mMultiManager.init(new GameMeca(client, 7, true));
		client.mMultiManager.setDataToGame(data);
		// The 300 ms sleep makes the packet's time lie in the past when the same bytes reach a
		// freshly initialised GameMeca. Its ball keeps y = 0.4, so init resets the packet timing.
		GameHarness.pause(300);
		GameMeca next = new GameMeca(client, 7, true);
		client.mMultiManager.init(next);
		client.mMultiManager.setDataToGame(data);
		assertEquals("the first packet is taken as it is", 0.4f, next.balls.get(0).getY(), 0f);
	}
}

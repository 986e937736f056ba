/*
 * STAND-IN: takes the place of the phone's platform services that the Android activity gave the
 * game behind IActivityRequestHandler (store billing, games sign-in, achievements, ads, analytics,
 * share and rate pages, real-time multiplayer rooms). None of them is reached: the store answers
 * but never grants anything, sign-in is a local flag, ads and pages are only logged, and the room
 * is a TCP link between two copies of the game on this machine's loopback address.
 */
package com.belvirel.slimedroid2.desktop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.belvirel.slimedroid2.IActivityRequestHandler;
import com.belvirel.slimedroid2.MyGdxGame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.Set;

public class DesktopRequestHandler implements IActivityRequestHandler {

	private static final String TAG = "Platform";

	/** Port of the local room: system property slimedroid2.room.port. */
	private final int port = Integer.getInteger("slimedroid2.room.port", 47310);
	/** Name shown to the opponent: system property slimedroid2.player.name. */
	private final String name = System.getProperty("slimedroid2.player.name", System.getProperty("user.name"));

	private MyGdxGame game;
	private volatile Application app;
	private boolean signedIn;
	private final Set<String> achievements = new LinkedHashSet<String>();

	private ServerSocket waiting;
	private Socket invitation;
	private Socket link;
	private DataOutputStream out;

	/**
	 * The store is reachable and nothing is owned.
	 */
	public void setGame(MyGdxGame game) {
		this.game = game;
		game.setShowInApp(true);
		game.setInAppList("");
	}

	@Override
	public void doThatDude(int ordre) {
		switch (ordre) {
		case MyGdxGame.GO_FULLSCREEN:
			break;
		case MyGdxGame.QUIT:
			app().exit();
			break;
		case MyGdxGame.LOGIN_GPGS:
			signedIn = true;
			log("signed in");
			break;
		case MyGdxGame.SHOW_ACHIEVEMENTS:
			log("achievements: " + achievements);
			break;
		case MyGdxGame.RESTORE_PURCHASE:
			log("restore purchases: nothing to restore");
			break;
		case MyGdxGame.SHOW_BANNER:
			log("ad: banner");
			break;
		case MyGdxGame.SHOW_SQUARE:
			log("ad: square");
			break;
		case MyGdxGame.HIDE_ADS:
			log("ad: hide");
			break;
		case MyGdxGame.CHARTBOOST:
			log("ad: interstitial");
			break;
		case MyGdxGame.TWITTER:
			log("page: twitter");
			break;
		case MyGdxGame.FACEBOOK:
			log("page: facebook");
			break;
		case MyGdxGame.RATE:
			log("page: rate");
			break;
		case MyGdxGame.MOREGAMES:
			log("page: more games");
			break;
		case MyGdxGame.SHARE:
			log("page: share");
			break;
		case MyGdxGame.INVITE_FRIEND:
			report(0);
			waitOnPort();
			break;
		case MyGdxGame.SHOW_INVITATIONS:
		case MyGdxGame.ACCEPT_INVITATION:
			if (!joinWaitingCopy()) {
				log("no invitation");
				report(-1);
			}
			break;
		case MyGdxGame.LEAVE_ROOM:
			closeRoom();
			report(-1);
			break;
		case MyGdxGame.SHOW_VERSION_DONT_MATCH:
			log("the other copy speaks another protocol version");
			break;
		default:
			log("request " + ordre);
		}
	}

	/**
	 * Nothing is ever paid: the request is logged and the screen is told the list is unchanged.
	 */
	@Override
	public void buyInApp(String inApp) {
		log("purchase of " + inApp + " not made");
		post(new Runnable() {
			@Override
			public void run() {
				game.refreshInApp();
			}
		});
	}

	@Override
	public void unlockAchiev(String achiev) {
		achievements.add(achiev);
		log("achievement " + achiev);
	}

	@Override
	public boolean getGPGSState(boolean force) {
		return signedIn;
	}

	/**
	 * An invitation is another copy waiting on the port; the connection that finds it is kept
	 * until it is accepted or the room is left.
	 */
	@Override
	public synchronized boolean anInvite() {
		if (invitation == null) invitation = connectToWaitingCopy();
		return invitation != null;
	}

	@Override
	public void startQuickGame(int minPlayers) {
		report(0);
		if (!joinWaitingCopy()) waitOnPort();
	}

	/**
	 * One frame per message: its length, then its bytes. The link is ordered, so every message is
	 * delivered as if reliable.
	 */
	@Override
	public synchronized void sendMultiplayerMessage(byte[] data, boolean important) {
		if (out == null) return;
		try {
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		} catch (IOException e) {
			// the reader thread sees the broken link and reports it
			close(link);
		}
	}

	@Override
	public void sendGAEvent(String event, String title, String label) {
		log("event " + event + " / " + title + " / " + label);
	}

	/** Joins through the kept invitation, or a copy waiting on the port; false when none waits. */
	private synchronized boolean joinWaitingCopy() {
		Socket s = invitation != null ? invitation : connectToWaitingCopy();
		invitation = null;
		if (s == null) return false;
		startLink(s);
		return true;
	}

	/** A connection to a copy waiting on the port; null when none waits or this copy is busy. */
	private Socket connectToWaitingCopy() {
		if (waiting != null || link != null) return null;
		try {
			return new Socket(InetAddress.getLoopbackAddress(), port);
		} catch (IOException e) {
			return null;
		}
	}

	/** Waits in the background for the first copy that connects to the port. */
	private synchronized void waitOnPort() {
		closeRoom();
		final ServerSocket server;
		try {
			server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			log("cannot wait on port " + port + ": " + e.getMessage());
			report(-1);
			return;
		}
		waiting = server;
		log("waiting on port " + port);
		new Thread("room-wait") {
			@Override
			public void run() {
				try {
					Socket s = server.accept();
					synchronized (DesktopRequestHandler.this) {
						if (waiting != server) {
							close(s);
							return;
						}
						waiting = null;
						close(server);
						startLink(s);
					}
				} catch (IOException e) {
					// the room was left while waiting
				}
			}
		}.start();
	}

	private synchronized void startLink(final Socket s) {
		try {
			s.setTcpNoDelay(true);
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			link = s;
			out.writeUTF(name);
			out.flush();
		} catch (IOException e) {
			close(s);
			link = null;
			out = null;
			report(-1);
			return;
		}
		new Thread("room-link") {
			@Override
			public void run() {
				readLink(s);
			}
		}.start();
	}

	/** Reads the opponent's name, then hands each message to the game until the link closes. */
	private void readLink(Socket s) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			final String theirs = in.readUTF();
			post(new Runnable() {
				@Override
				public void run() {
					game.setPlayersNames(name, theirs);
					game.setBattleScreenState(2);
				}
			});
			while (true) {
				final byte[] data = new byte[in.readInt()];
				in.readFully(data);
				post(new Runnable() {
					@Override
					public void run() {
						game.receiveMultiplayerMessage(data);
					}
				});
			}
		} catch (IOException e) {
			boolean current;
			synchronized (this) {
				current = link == s;
				if (current) {
					link = null;
					out = null;
				}
			}
			close(s);
			if (current) {
				log("the other copy left");
				report(-1);
			}
		}
	}

	/** Stops waiting and closes the invitation and the link, without reporting. */
	private synchronized void closeRoom() {
		close(waiting);
		close(invitation);
		close(link);
		waiting = null;
		invitation = null;
		link = null;
		out = null;
	}

	private void report(final int state) {
		post(new Runnable() {
			@Override
			public void run() {
				game.setBattleScreenState(state);
			}
		});
	}

	/** Calls into the game run on its own thread, at the next frame. */
	private void post(Runnable r) {
		app().postRunnable(r);
	}

	private void log(String message) {
		app().log(TAG, message);
	}

	/** The application that runs the game; the first request always comes from its thread. */
	private Application app() {
		if (app == null) app = Gdx.app;
		return app;
	}

	private static void close(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}
}

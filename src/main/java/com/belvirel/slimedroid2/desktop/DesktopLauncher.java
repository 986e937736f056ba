package com.belvirel.slimedroid2.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.belvirel.slimedroid2.MyGdxGame;

/**
 * Desktop start: an 800x480 window on the LWJGL backend, with the platform stand-in in place of
 * the phone's services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Slime volleyball";
		cfg.width = 800;
		cfg.height = 480;
		cfg.useGL20 = true;

		// The handler is built before the game and only then given it, since each needs the other.
		// Both are linked before the application starts running the game.
		DesktopRequestHandler handler = new DesktopRequestHandler();
		MyGdxGame game = new MyGdxGame(handler);
		handler.setGame(game);
		new LwjglApplication(game, cfg);
	}
}

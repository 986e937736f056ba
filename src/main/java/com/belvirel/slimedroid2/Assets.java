/*
 * Creates the single static AssetManager that the rest of the game reads from, then queues every
 * texture, texture atlas and bitmap font by path. With libGDX, load() only enqueues the assets, so
 * the manager must still be updated or finished before any get() call succeeds. Calling load()
 * again replaces the manager and drops all earlier loads.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

// Simple class to manage loading of all the assets of the game
public class Assets {
	public static AssetManager manager;
	
	public static void load() {
		// Assigned before any load call, because each call below goes to this manager.
		manager = new AssetManager();
		// LOAD ALL TEXTURES
		manager.load("data/clemDOT_logo.png", Texture.class);
		manager.load("data/quad.png", Texture.class);
		manager.load("data/fond_title.png", Texture.class);
		manager.load("data/fond_ingame_bleu.png", Texture.class);
		manager.load("data/fond_ingame_rouge.png", Texture.class);
		manager.load("data/fond_challenge.png", Texture.class);
		manager.load("data/fond_mode_select.png", Texture.class);
		manager.load("data/fond_askforrate.png", Texture.class);
		manager.load("data/fond_inapp.png", Texture.class);
		
		// TEXTURE ATLAS
		manager.load("data/ingame.atlas", TextureAtlas.class);
		manager.load("data/menu.atlas", TextureAtlas.class);
		manager.load("data/slimes.atlas", TextureAtlas.class);
		
		// FONT
		// Create linear texture filtering for smooth font scaling
		BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.maxFilter = Texture.TextureFilter.Linear;
		// Both fonts share the same parameter object, so each gets the same texture filtering.
		manager.load("data/rock.fnt", BitmapFont.class, param);
		manager.load("data/coffee.fnt", BitmapFont.class, param);
	}
}

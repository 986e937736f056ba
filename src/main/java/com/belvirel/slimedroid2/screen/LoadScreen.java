/*
 * Drives asset loading one step per frame and shows a logo on white as soon as its texture is
 * available, fading it in while slowly shrinking it. Once everything has loaded, it waits at least
 * one more second, and until three seconds have passed in total. It then opens the multiplayer
 * screen if game.anInvite() is true, and the title screen otherwise.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.MyGdxGame;

public class LoadScreen extends Screen {

	private boolean loaded;
	private boolean goToBattle;
	private Sprite spriteLogo;
	private float scaleLogo = 1.15f;
	private float timeLoadAll;
	private float alphaLoading;
	private float timeLoadPlus;
	
	public LoadScreen(MyGdxGame game) {
		super(game);
	}

	@Override
	public void update(float delay) {
		super.update(delay);
		
		// Each call loads part of the queue and returns true only when everything is loaded.
		boolean allLoaded = Assets.manager.update();
		
		if (allLoaded)
		{
			if (loaded == false)
			{
				loaded = true;
			}
		}
		else
		{
			loaded = false;
		}
		
		if (Assets.manager.isLoaded("data/clemDOT_logo.png"))
		{
			spriteLogo = new Sprite(Assets.manager.get("data/clemDOT_logo.png",  Texture.class));
			spriteLogo.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		}
		
		if (spriteLogo != null)
		{
			// Alpha rises by 7 per second, so the fade-in takes about 0.14 s.
			alphaLoading += 7f * delay;
			if (alphaLoading > 1f)
			{
				alphaLoading = 1f;
			}
		}
		
		timeLoadAll += delay;
		
		if (loaded)
		{
			timeLoadPlus += delay;
			// If loading finishes at 0.5 s, the switch waits until 3 s; if it finishes at 2.5 s,
			// the switch happens at about 3.5 s.
			if (timeLoadPlus > 1f && timeLoadAll >= 3)
			{
				if (game.anInvite())
				{
					game.setScreen(new MultiScreen(game));
				}
				else
				{
					game.setScreen(new TitleScreen(game, new Color(1,1,1,1)));
				}
			}
		}
		
		if (scaleLogo > 1 && spriteLogo != null)
		{
			// Shrinking from 1.15 at 0.04 per second, the logo reaches scale 1 after about 3.75 s.
			scaleLogo -= 0.04f * delay;
			if (scaleLogo < 1)
			{
				scaleLogo = 1;
			}
		}
	}

	@Override
	public void render() {
		
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Render ---------------------------------------------------------------------------------------------------------------------
		camera.update();

		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		
		if (spriteLogo != null)
		{
			// Part of the size follows screen height and part is about 0.8 cm of physical width,
			// from pixels per centimetre, scaled by scaleLogo.
			size = Gdx.graphics.getHeight()*0.16f + Gdx.graphics.getPpcX() * 0.8f * scaleLogo;
			spriteLogo.setSize(size, size);
			spriteLogo.setPosition(Gdx.graphics.getWidth()/2 - size/2, Gdx.graphics.getHeight()/2 - size/2);
			spriteLogo.draw(batch, alphaLoading);
		}
		
		batch.end();
	}

}

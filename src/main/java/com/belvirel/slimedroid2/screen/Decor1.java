/*
 * Draws an in-game backdrop: a background image, drifting clouds, a rotating sun, a referee face
 * whose eyes follow the first ball, and the referee's typed speech. The constructor loads sprites
 * and fonts from the shared asset manager and uses the flag to pick a blue or red variant. update
 * advances animations and cloud spawning each frame, and render then draws back to front through
 * the batch and size fields inherited from Screen. The speech prompt bobs with moveOk, which
 * update keeps oscillating.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Arbitre;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Ball;
import com.belvirel.slimedroid2.Cloudy;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Sunny;

public class Decor1 extends Screen{

	/**
	 * Oscillates between 0 and 1 at 4 units per second, and moveOkSens true means rising. Both
	 * start at their defaults, so the first update clamps to 0 and turns it upward, giving a full
	 * cycle of 0.5 s.
	 */
	protected float moveOk;
	private boolean moveOkSens;

	private Sprite spriteQuad;

	private float alphaNuage;

	private Sprite spriteFondArbitre;
	private Sprite spriteOeilArbitre;
	private Sprite spriteOeilArbitreB;
	private Sprite spriteMoustacheArbitre;
	
	private Array<Cloudy> nuages;
	private BitmapFont fontCoffee;
	private BitmapFont fontRock;

	private Sprite spriteSunEngre;
	private Sprite spriteSunRayon;
	private Sprite spriteNuage;
	private Sprite spriteFondTitle;
	private float timeNuage;
	private Sunny mSunny;
	public Arbitre mArbitre;

	public Decor1(MyGdxGame game, boolean blueRed){
		super(game);

		alphaNuage = 0.25f;

		spriteFondTitle = new Sprite(Assets.manager.get("data/fond_ingame_bleu.png", Texture.class));
		if(blueRed){
			spriteFondTitle = new Sprite(Assets.manager.get("data/fond_ingame_rouge.png", Texture.class));
		}
		// Crops the texture to its 800 by 480 pixel region before it is stretched to the screen.
		spriteFondTitle.setRegion(0, 0, 800, 480);
		
		spriteSunEngre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("sun_engre");
		if(blueRed){
			// A black tint multiplies the texture's colours by zero, so in the red variant the sun
			// and clouds render as black silhouettes.
			spriteSunEngre.setColor(0, 0, 0, 1);
		}
		spriteSunRayon = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("sun_rayon");
		if(blueRed){
			spriteSunRayon.setColor(0, 0, 0, 1);
		}
		spriteNuage = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("nuage");
		if(blueRed){
			spriteNuage.setColor(0, 0, 0, 1);
		}
		
		
		fontCoffee = new BitmapFont(Gdx.files.internal("data/coffee.fnt"), new TextureRegion(Assets.manager.get("data/coffee_0.png", Texture.class)), false);
		fontRock = new BitmapFont(Gdx.files.internal("data/rock.fnt"), new TextureRegion(Assets.manager.get("data/rock_0.png", Texture.class)), false);
		
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
		spriteQuad.setColor(0, 0, 0, 1);

		spriteFondArbitre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("fond_arbitre");
		spriteOeilArbitre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("oeil_arbitre");
		spriteOeilArbitreB = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("oeil_arbitreb");
		spriteMoustacheArbitre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("moustache");

		nuages = new Array<Cloudy>();
		timeNuage = 3.0f;
		// Seeds four clouds with x in 0.1–0.9, height in 0.5–0.9 and size 0.07–0.23 of screen
		// width.
		for(int i=0;i<4;++i){
			float size = 0.07f + (float)(Math.random() * 0.16f);
			float flip = -1.0f;
			// MathUtils.random() is in [0,1), so doubling and truncating gives 0 or 1 with even
			// odds, and flip is +1 or -1.
			if((int)(MathUtils.random()*2) == 0){
				flip = 1.0f;
			}
			nuages.add(new Cloudy((float)(0.1f + (Math.random() * 0.8f)), 0.5f + (float)(Math.random() * 0.4f), size, alphaNuage, flip));
		}

		mSunny = new Sunny(0.07f, 0.9f, 0.5f);

		mArbitre = new Arbitre(new Color(44f/255f, 126f/255f, 150f/255f, 1));
		if(blueRed){
			mArbitre = new Arbitre(new Color(127f/255f, 70f/255f, 51f/255f, 1));
		}
	}

	public void update(float delta, Array<Ball> balls){
		if(moveOkSens){
			moveOk += 4.0f*delta;
			if(moveOk > 1.0f){
				moveOk = 1.0f;
				moveOkSens = false;
			}
		}else{
			moveOk += -4.0f*delta;
			if(moveOk < 0.0f){
				moveOk = 0.0f;
				moveOkSens = true;
			}
		}


		mSunny.update(delta);
		mArbitre.update(delta);
		if(balls.size>0){
			// Maps ball x from 0..1 to -1..1, and shifts y by 0.25 first. For example, a ball at
			// (0.75, 0.5) gives eyes (0.5, 0.5).
			mArbitre.setEyes((balls.get(0).getX()-0.5f)*2f, (balls.get(0).getY()+0.25f-0.5f)*2f);
		}

		for(int i=0;i<nuages.size;++i){
			nuages.get(i).update(delta);
			// A cloud is dropped once its centre is half its size past the left edge, which puts
			// it fully off screen.
			if(nuages.get(i).getX() < 0 - nuages.get(i).getSize()/2){
				nuages.removeIndex(i);
			}
		}

		timeNuage -= delta;
		// Spawning is capped at 10 clouds. The timer restarts at 2–9 s, and each new cloud starts
		// just past the right edge at 1 + size/2, at a height of 0.5–1.0.
		if(timeNuage <= 0 && nuages.size < 10){
			timeNuage = 2f + (float)(Math.random() * 7.0f);
			float size = 0.07f + (float)(Math.random() * 0.16f);
			float flip = -1.0f;
			if((int)(MathUtils.random()*2) == 0){
				flip = 1.0f;
			}
			nuages.add(new Cloudy(1.0f+size/2,(float)(Math.random() * 0.5f) + 0.5f,size, alphaNuage, flip));
		}
	}

	public Arbitre getArbitre(){
		return mArbitre;
	}

	public void render(float gameWidth, float gameHeight, SpriteBatch batch, boolean split){
		// Stores the batch and dimensions in fields because every render helper reads them instead
		// of taking parameters.
		this.batch = batch;
		this.renderWidth = gameWidth;
		this.renderHeight = gameHeight;

		renderBackgroundSingle(spriteFondTitle);

		renderNuagesSingle(nuages, spriteNuage);

		renderSunSingle(mSunny, split);

		renderArbitreSingle(0.5f, 0.64f, 0.3f, mArbitre, spriteOeilArbitre, spriteOeilArbitreB, spriteFondArbitre, spriteMoustacheArbitre, 0.3f);

		// In split mode no speech is drawn. Otherwise the text starts 0.18 of the height right of
		// centre and wraps at that same distance left of centre, while the cheer text is
		// right-aligned ending there.
		if(!split)renderSpeak(gameWidth*0.5f+gameHeight*0.18f, gameWidth*0.5f-gameHeight*0.18f, gameWidth*0.5f-gameHeight*0.18f, mArbitre, fontCoffee, fontRock, 0.0007f);
	}

	


	public void renderBackgroundSingle(Sprite spriteFond){
		//FOND
		batch.disableBlending();
		spriteFond.setSize(renderWidth, renderHeight*0.8f);
		spriteFond.setPosition(0.0f, renderHeight*0.2f);
		spriteFond.draw(batch);
		batch.enableBlending();
	}

	public void renderNuagesSingle(Array<Cloudy>nuages, Sprite spriteNuage){
		//NUAGES
		for ( int j =0;j < nuages.size;++ j ) {
			Cloudy tmpNuage = nuages.get(j);
			size = renderWidth*tmpNuage.getSize();
			spriteNuage.setSize(size*tmpNuage.getFlip(), size/2);
			spriteNuage.setOrigin(size/2, size/4);
			spriteNuage.setRotation(0f);
			// A negative flip makes the width negative, which mirrors the sprite, and subtracting
			// half the signed width keeps the cloud centred. For example, at width 800, a size of
			// 0.1 and flip -1 give width -80 and an x of 800·x + 40.
			spriteNuage.setPosition(renderWidth*tmpNuage.getX() - (size*tmpNuage.getFlip()/2), renderHeight*tmpNuage.getHY() - size/4);
			spriteNuage.draw(batch, tmpNuage.getAlpha());
		}
	}

	public void renderSunSingle(Sunny mSunny, boolean split){
		//SOLEIL
		size = renderHeight*mSunny.getSize();
		spriteSunRayon.setSize(size, size);
		spriteSunRayon.setOrigin(size/2, size/2);
		spriteSunRayon.setRotation(mSunny.getRotationRayon());
		spriteSunRayon.setPosition(renderWidth*mSunny.getX() - size/2, renderHeight*mSunny.getHY() - size/2);
		spriteSunRayon.draw(batch, 0.3f);

		// The core is 0.35 of the ray size, times the sun's pulsing scale, and is drawn at 0.75
		// alpha over the 0.3-alpha rays.
		size = renderHeight*mSunny.getSize()*0.35f*mSunny.getScaleSun();
		spriteSunEngre.setSize(size, size);
		spriteSunEngre.setOrigin(size/2, size/2);
		spriteSunEngre.setRotation(mSunny.getRotationSun());
		spriteSunEngre.setPosition(renderWidth*mSunny.getX() - size/2, renderHeight*mSunny.getHY() - size/2);
		spriteSunEngre.draw(batch, 0.75f);

		size = renderHeight*mSunny.getSize();
		// Re-tinted black on each call because the quad sprite is shared by both rectangles.
		spriteQuad.setColor(0, 0, 0, 1);
		spriteQuad.setSize(size/2, size);
		spriteQuad.setPosition(0.0f - size/2, renderHeight*mSunny.getHY() - size/2);
		spriteQuad.draw(batch);

		if(!split){
			size = renderHeight*mSunny.getSize();
			spriteQuad.setSize(size, size/2);
			// Places a second black rectangle starting at the top edge above the sun, only outside
			// split mode.
			spriteQuad.setPosition(renderWidth*mSunny.getX() - size/2, renderHeight);
			spriteQuad.draw(batch);
		}
	}

	public void renderSpeak(float posx, float wrap, float posxCheer, Arbitre arbitre, BitmapFont fontCoffee, BitmapFont fontRock, float textSize){
		//TEXTE

		if(arbitre.getTextIndex() != -1 && arbitre.getTextIndex()<arbitre.getListText().size){

			// Gives a typewriter effect, since only the first charIndex characters of the current
			// line are drawn.
			CharSequence subtext =  arbitre.getListText().get(arbitre.getTextIndex()).subSequence(0,arbitre.getCharIndex());

			size = renderHeight*textSize;
			fontCoffee.setColor(0, 0, 0, 0.5f);
			fontCoffee.setScale(size);
			// Adding half the wrapped height centres the block vertically on 0.64 of the screen
			// height.
			fontCoffee.drawWrapped(batch, subtext, posx, renderHeight*0.64f + fontCoffee.getWrappedBounds(subtext, wrap).height/2, wrap, BitmapFont.HAlignment.LEFT);

			if(arbitre.getCharIndex() == arbitre.getListText().get(arbitre.getTextIndex()).length()){

				// Measures the text without its final character when placing the prompt.
				subtext = subtext.subSequence(0, subtext.length()-1);

				char lastchar = arbitre.getListText().get(arbitre.getTextIndex()).charAt(arbitre.getListText().get(arbitre.getTextIndex()).length()-1);

				// a trailing space marks a text that waits for the player's "ok"
				if(lastchar == ' '){
					CharSequence str = "ok";
					size = renderHeight*0.0012f;
					// moveOk lowers the "ok" by up to a further 1% of the height, so it bobs twice
					// a second.
					tmp = moveOk;

					fontRock.setColor(1, 1, 1, 1);
					fontRock.setScale(size);
					fontRock.draw(batch, str, renderWidth*0.75f - fontRock.getBounds(str).width/2, renderHeight*0.66f - (fontCoffee.getWrappedBounds(subtext, wrap).height/2) - renderHeight*(0.01f+(0.01f*tmp)));
				}
			}
		}

		if(arbitre.getTextCheer() != null && arbitre.getTextCheer() != ""){
			// The cheer fades with its alpha and rises by getMoveCheer above 0.6 of the height.
			if(arbitre.getAlphaCheer() > 0){

				size = renderHeight*0.001f;
				fontCoffee.setColor(0, 0, 0, 0.6f*arbitre.getAlphaCheer());
				fontCoffee.setScale(size);
				fontCoffee.drawMultiLine(batch, arbitre.getTextCheer(), posxCheer, renderHeight*(0.6f+arbitre.getMoveCheer()) + fontCoffee.getMultiLineBounds(arbitre.getTextCheer()).height/2, 0, BitmapFont.HAlignment.RIGHT);
			}
		}
	}


}

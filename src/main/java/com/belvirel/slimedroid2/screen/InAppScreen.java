/*
 * Shows a purchase offer for the "premium_pack" in-app item inside a speech bubble that pops in
 * with a small overshoot, over a background of rising hearts, with a referee character drawn below
 * it. Each frame, update reads touches and keys, records button presses, and advances the bubble
 * scale, the hearts and the fade quad; render then draws everything from that state. Leaving takes
 * two steps: a back key, the back button or "No, thanks" only sets the fade direction to true, and
 * update switches to the mode-select, multiplayer or challenge screen once getAlphaQuad() equals
 * MyGdxGame.ALPHA_QUAD_LIM. refreshInApp sets the flag that shows a "PURCHASE CANCELED" notice
 * whenever the item is not owned.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Arbitre;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.CoeurFloat;
import com.belvirel.slimedroid2.MyGdxGame;


public class InAppScreen extends Screen {

	/**
	 * Scale factor applied to every element of the offer. It starts at 0, and update grows it past
	 * 1.1 before easing it back to 1.
	 */
	private float scaleBulle;
	/**
	 * Set once the scale passes 1.1, which moves update from the growth phase to the shrink-back
	 * phase. It is never cleared, so the pop plays only once.
	 */
	private boolean scaleBounce;
	/**
	 * Together with returnToMultiScreen, this picks where the screen exits to: mode select wins if
	 * both are true, and the challenge screen is used when both are false.
	 */
	private boolean returnToModeSelect;
	private boolean returnToMultiScreen;
	/**
	 * 0 means idle and 1 means a back key was pressed. update resets it to 0 when it performs the
	 * exit.
	 */
	private int boutonKeyBack;
	/**
	 * Seconds until the next heart spawns. It starts at 0, so the first update spawns one at once.
	 */
	private float timeCoeur ;
	/**
	 * Alternates 0, 1, 0, 1 between consecutive hearts, so the two heart types are mixed evenly.
	 */
	private int typeNextCoeur ;
	/**
	 * Set by refreshInApp when premium_pack is absent from the in-app list; render then shows the
	 * canceled notice.
	 */
	private boolean isInAppFail ;
	private BitmapFont fontCoffee ;
	private BitmapFont fontRock;

	private Sprite spriteFond;
	private Sprite spriteFondArbitre;
	private Sprite spriteOeilArbitre;
	private Sprite spriteOeilArbitreB;
	private Sprite spriteMoustacheArbitre;
	private Sprite spriteCoeur1;
	private Sprite spriteCoeur2;
	private Sprite spriteStar;
	private Sprite spriteAdFree;
	/**
	 * One textured quad is reused for the bubble, its pointer, the two offer buttons and the fade
	 * overlay, so each use sets its own colour, size, origin and rotation.
	 */
	private Sprite spriteQuad;
	private Sprite spriteBoutonBack;

	private Array<Sprite> spriteSlimes;
	/**
	 * Hit areas are fractions of the render size. The press state of each button carries a tap
	 * from updateEvent to setActionButton and on to the exit check in update.
	 */
	private Array<ButtonUI> boutonUI;

	private Arbitre mArbitre;

	private Array<CoeurFloat> coeurs;

	/**
	 * Anchor of the bubble as fractions of renderWidth and renderHeight; every offset in render is
	 * measured from this point.
	 */
	private float BULLEWX = 0.5f;
	private float BULLEHY = 0.33f;
	
	public InAppScreen(MyGdxGame game, boolean returnToModeSelect, boolean returnToMultiScreen) {
		super(game);
		game.doThatDude(MyGdxGame.HIDE_ADS);

		this.returnToModeSelect = returnToModeSelect;
		this.returnToMultiScreen = returnToMultiScreen; 
		
		// Catching the back key keeps the platform from handling it, so updateEvent can turn it
		// into a fade-out exit.
		Gdx.input.setCatchBackKey(true);
		boutonKeyBack = 0;

		this.fontCoffee = new BitmapFont(Gdx.files.internal("data/coffee.fnt"), new TextureRegion(Assets.manager.get("data/coffee_0.png",  Texture.class)), false);
		this.fontRock = new BitmapFont(Gdx.files.internal("data/rock.fnt"), new TextureRegion(Assets.manager.get("data/rock_0.png",  Texture.class)), false);
		
		spriteFond = new Sprite(Assets.manager.get("data/fond_inapp.png",  Texture.class));
		// Limits the drawn region to the 800 by 480 pixels at the texture's origin; render
		// stretches that region over the whole screen.
		spriteFond.setRegion(0, 0, 800, 480);
		
		spriteFondArbitre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("fond_arbitre");
		spriteOeilArbitre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("oeil_arbitre");
		spriteOeilArbitreB = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("oeil_arbitreb");
		spriteMoustacheArbitre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("moustache");
		spriteCoeur1 = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("coeur1");
		spriteCoeur2 = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("coeur2");
		spriteStar = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("star");
		spriteAdFree = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("adfree");
		
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png",  Texture.class));
		spriteQuad.setColor(0, 0, 0, 1);

		spriteBoutonBack = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_back");
		
		spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
		
		// The screen starts fully covered by the quad, with the direction set opposite to the one
		// used for leaving.
		setAlphaQuad(1f);
		setAlphaQuadSens(false);


		boutonUI = new Array<ButtonUI>();
		boutonUI.add(new ButtonUI("no", 0, 0.2f, 0.5f, 0.4f, 0.55f, false));
		boutonUI.add(new ButtonUI("yes", 0, 0.5f, 0.8f, 0.4f, 0.55f, false));
		boutonUI.add(new ButtonUI("back", 0, 0.f, 0.15f, 0.f, 0.2f, false));

		// restorePurchase has no branch in setActionButton, so releasing it triggers nothing here.
		boutonUI.add(new ButtonUI("restorePurchase", 0, 0.8f, 1f, 0.f, 0.2f, false));

		mArbitre = new Arbitre(new Color(0.42745098f, 0.2901961f, 0.47843137f, 1f));
		
		coeurs = new Array<CoeurFloat>();
		// Ten hearts are seeded at random positions over the whole area, so the background is
		// already filled before bottom spawning takes over.
		for (int i = 0; i < 10; i++)
		{
			float size = 0.1f + (float)(Math.random() * 0.15f);
			coeurs.add(new CoeurFloat((float)(Math.random() * 1f), (float)(Math.random() * 1f), size, 0.15f, typeNextCoeur));
			typeNextCoeur++;
			if (typeNextCoeur > 1)
			{
				typeNextCoeur = 0;
			}
		}
	}

	@Override
	public void update(float delay) {
		super.update(delay);
		updateEvent();
		
		if (getAlphaQuad() == MyGdxGame.ALPHA_QUAD_LIM)
		{
			//Bouton back pressed
			if (boutonKeyBack == 1)
			{
				// The flag is cleared before switching, so one key press is consumed exactly once.
				boutonKeyBack = 0;

				if (returnToModeSelect)
				{
					game.setScreen(new ModeSelectScreen(game, new Color(0,0,0,1)));
				}
				else if (returnToMultiScreen)
				{
					game.setScreen(new MultiScreen(game));
				}
				else
				{
					game.setScreen(new ChallengeScreen(game));
				}
			}
			//Back button ui pressed
			for (int i = 0; i < boutonUI.size; i++)
			{
				// A back or "No, thanks" press is still 1 here because setActionButton leaves it
				// set after release. That stored press is what tells this loop to exit, and it is
				// reset after the switch.
				if (boutonUI.get(i).getActionID() == "back" ||
						boutonUI.get(i).getActionID() == "no")
				{
					if (boutonUI.get(i).getPress() == 1)
					{

						if (returnToModeSelect)
						{
							game.setScreen(new ModeSelectScreen(game, new Color(0,0,0,1)));
						}
						else if (returnToMultiScreen)
						{
							game.setScreen(new MultiScreen(game));
						}
						else
						{
							game.setScreen(new ChallengeScreen(game));
						}
						boutonUI.get(i).setPress(0, -1);
						break;
					}
					else
					{
						// At the limit, any button that is not a pending back or "no" press sets
						// the direction back to false.
						setAlphaQuadSens(false);
					}
				}	
				else
				{
					setAlphaQuadSens(false);
				}
			}
		}
		
		mArbitre.update(delay);

		// With delay 0.0167 (60 fps) the scale grows 0.067 per frame and passes 1.1 after 17
		// frames, at about 1.13. The next block then shrinks it by 0.033 per frame, reaching 1 in
		// about 4 frames.
		if (scaleBulle < 1.1f && scaleBounce == false)
		{
			scaleBulle += 4f * delay;
			if (scaleBulle > 1.1f)
			{
				scaleBounce = true;
			}
		}
		// This can run in the same frame the bounce flag is set. It clamps at exactly 1, so later
		// frames skip both blocks.
		if (scaleBulle > 1.f && scaleBounce == true)
		{
			scaleBulle -= 2f * delay;
			if (scaleBulle < 1.f)
			{
				scaleBulle = 1.f;
			}
		}

		timeCoeur -= delay;
		if (timeCoeur <= 0.f)
		{
			// The next spawn comes 0.1 to 1.1 seconds later.
			timeCoeur = 0.100f + (float)(Math.random() * 1f);
			float size = 0.1f + (float)(Math.random() * 0.15f);
			// A start y of minus half the size places the heart just below the bottom edge; sizes
			// range from 0.1 to 0.25.
			coeurs.add(new CoeurFloat((float)(Math.random() * 1f), - size/2, size, 0.15f, typeNextCoeur));
			typeNextCoeur++;
			if (typeNextCoeur > 1)
			{
				typeNextCoeur = 0;
			}
		}

		for (int i = 0; i < coeurs.size; i++)
		{
			// A heart is dropped once its height value exceeds 1 plus half its size. i is
			// decremented so the element shifted into slot i is not skipped.
			if (coeurs.get(i).getHY() > coeurs.get(i).getSize()/2 + 1.f)
			{
				coeurs.removeIndex(i);
				i--;
			}
			else
			{
				coeurs.get(i).update(delay);
			}
		}
		
		updateAlphaQuad(delay);
	}
	
	/**
	 * Polls touch and key state each frame. While the screen is touched, a button under the finger
	 * gets press 1 and every other button gets 0, so sliding off a button cancels it. On release,
	 * each button still at 1 is passed to setActionButton, which can run on several consecutive
	 * frames because "back" and "no" stay pressed.
	 */
	public void updateEvent()
	{
		//Touch ---------------------------------------------------------------------------------
		if (Gdx.input.isTouched())
		{
			for (int i = 0; i < boutonUI.size; i++)
			{
				if (boutonUI.get(i) != null)
				{
					// Input Y grows downward, so renderHeight minus getY converts it to the
					// bottom-up space the hit rectangles use.
					if (Gdx.input.getX() > boutonUI.get(i).getX() * renderWidth && Gdx.input.getX() < boutonUI.get(i).getX2() * renderWidth &&
						renderHeight - Gdx.input.getY() > boutonUI.get(i).getY() * renderHeight  && renderHeight - Gdx.input.getY() < boutonUI.get(i).getY2() * renderHeight)
					{
						if (boutonUI.get(i).getPress() == 0)
						{
							boutonUI.get(i).setPress(1, -1);
						}
					}
					else
					{
						boutonUI.get(i).setPress(0, -1);
					}
				}
			}


		}
		else
		{
			for (int i = 0; i < boutonUI.size; i++)
			{
				if (boutonUI.get(i) != null)
				{
					if (boutonUI.get(i).getPress() == 1)
					{
						setActionButton(boutonUI.get(i));
					}
					
				}
			}
		}
		
		if (Gdx.input.isKeyPressed(Keys.ESCAPE) 
				|| Gdx.input.isKeyPressed(Keys.P) 
				|| Gdx.input.isKeyPressed(Keys.BACK))
		{
			// Holding the key only arms the flag; the fade starts on release.
			if (boutonKeyBack == 0)
			{
				boutonKeyBack = 1;
			}
		}
		else
		{
			if (boutonKeyBack == 1)
			{
				// This runs on every frame after release until update clears the flag, requesting
				// the same fade each time.
				spriteQuad.setColor(0, 0, 0, 1);
				setAlphaQuadSens(true);
			}
		}

	}
	

	/**
	 * Handles a released button. "back", and "no" when premium_pack is not owned, request the
	 * fade-out. "yes" starts the purchase only when the item is not owned, and clears its press so
	 * it fires once per tap. When the item is owned, the offer buttons are not drawn but their hit
	 * areas remain, and these ownership checks make "no" and "yes" request nothing here.
	 */
	public void setActionButton(ButtonUI btn)
	{

		if (btn.getActionID().equals("no"))
		{	
		}		
		if (btn.getActionID().equals("back") || (btn.getActionID().equals("no") && !game.getInAppList().contains("premium_pack")))
		{

			spriteQuad.setColor(0, 0, 0, 1);
			setAlphaQuadSens(true);
		}

		if (btn.getActionID().equals("yes") && !game.getInAppList().contains("premium_pack"))
		{
			game.buyInApp("premium_pack");

			btn.setPress(0, -1);
		}

	}


	//------------------------------------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------------------------
	//Render
	//---------------------------------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------------------------------
	

	@Override
	public void refreshInApp() {
		System.out.println("refreshInApp");
		// A later refresh while the item is owned clears the flag again.
		if (!game.getInAppList().contains("premium_pack"))
		{
			isInAppFail = true;
		}
		else
		{
			isInAppFail = false;
		}
	}	

	@Override
	public void render() {
		
		
		// Affichage ---------------------------------------------------------------------------------
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		//Affiche le fond principal
		batch.disableBlending();
		// Blending is off for the background because it is opaque and drawn first. It is switched
		// back on before the translucent hearts and text.
		spriteFond.setSize(renderWidth, renderHeight);
		spriteFond.setPosition(0, 0);
		spriteFond.draw(batch);
		batch.enableBlending();
		
		renderCoeursSingle(coeurs, spriteCoeur1, spriteCoeur2);
		
		

		// Bubble body: at scale 1 it is renderHeight wide and 0.54 of that tall, centred on
		// BULLEWX, with its bottom 0.05 renderHeight above the anchor.
		spriteQuad.setColor(1, 1, 1, 1);
		size = renderHeight * 1.f * scaleBulle;
		spriteQuad.setSize(size, size * 0.54f);
		spriteQuad.setPosition(renderWidth * BULLEWX - size/2, renderHeight * BULLEHY + renderHeight * 0.05f * scaleBulle);
		spriteQuad.setOrigin(0, 0);
		spriteQuad.setRotation(0);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0, 0, 0, 1);


		//Pointe de la bulle
		spriteQuad.setColor(1, 1, 1, 1);
		// The pointer is a small square rotated 45 degrees about its centre, forming a diamond
		// whose lower tip pokes below the bubble.
		size = renderHeight * 0.1f * scaleBulle;
		spriteQuad.setSize(size, size);
		spriteQuad.setPosition(renderWidth * BULLEWX - size/2, renderHeight * BULLEHY + size/4);
		spriteQuad.setOrigin(size/2, size/2);
		spriteQuad.setRotation(45);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0, 0, 0, 1);

		//Star gauche 
		size = renderHeight * 0.22f * scaleBulle;
		spriteStar.setSize(size, size);
		spriteStar.setPosition(renderWidth * BULLEWX - renderHeight * 0.48f * scaleBulle - size/2, renderHeight * BULLEHY + renderHeight * 0.54f * scaleBulle - size/2);
		spriteStar.setOrigin(size/2, size/2);
		spriteStar.setRotation(20);
		spriteStar.draw(batch);

		//Star droite 
		size = renderHeight * 0.22f * scaleBulle;
		spriteStar.setSize(size, size);
		spriteStar.setPosition(renderWidth * BULLEWX + renderHeight * 0.48f * scaleBulle - size/2, renderHeight * BULLEHY + renderHeight * 0.54f * scaleBulle - size/2);
		spriteStar.setOrigin(size/2, size/2);
		spriteStar.setRotation(-20);
		spriteStar.draw(batch);

		//Question
		size = renderHeight * 0.00054f * scaleBulle;
		// scaleBulle is 0 on the first frame, which would make the font scale 0, so a tiny
		// positive scale is used instead. At renderHeight 480 and bubble scale 1, this text scale
		// is about 0.26.
		if (size == 0) size = 0.0001f;
		fontCoffee.setColor(0, 0, 0, 1);
		fontCoffee.setScale(size);
		fontCoffee.drawMultiLine(batch,"Hey! Do you want to buy the \n", renderWidth * BULLEWX, renderHeight * BULLEHY + renderHeight * 0.57f * scaleBulle, 0, HAlignment.CENTER);



		//PREMIUM  PACK
		size = renderHeight * 0.00095f * scaleBulle;
		if (size == 0) size = 0.0001f;
		fontRock.setColor(1, 1, 1, 0.9f);
		fontRock.setScale(size);
		str = "PREMIUM  PACK";
		
		// Measuring the text lets it be centred by subtracting half its width from the anchor x.
		TextBounds bounds = fontRock.getBounds(str);
		fontRock.draw(batch, str, renderWidth * BULLEWX - bounds.width / 2, renderHeight * BULLEHY + renderHeight * 0.49f * scaleBulle);


		//Texte
		size = renderHeight * 0.00054f * scaleBulle;
		if (size == 0) size = 0.0001f;
		fontCoffee.setColor(0, 0, 0, 1);
		fontCoffee.setScale(size);
		fontCoffee.drawMultiLine(batch, "- Support the developer\n- Get the golden skin\n- Remove the Ads", renderWidth * BULLEWX, renderHeight * BULLEHY + renderHeight * 0.38f * scaleBulle, 0, HAlignment.CENTER);

		//goldenSkin 
		tmp = Gdx.graphics.getHeight()*0.14f;
		ratio = (float) spriteSlimes.get(2).getRegionWidth()/spriteSlimes.get(2).getRegionHeight();
		// A negative width mirrors the sprite horizontally and makes it extend leftward from x.
		// Adding tmp times ratio over 2 to the position keeps its centre at 0.36 renderHeight
		// right of the anchor.
		spriteSlimes.get(2).setSize(- tmp * ratio, tmp);
		spriteSlimes.get(2).setPosition(renderWidth*BULLEWX + renderHeight * 0.36f * scaleBulle + tmp * ratio / 2, 
				renderHeight * BULLEHY + renderHeight * 0.29f * scaleBulle - tmp/2);
		spriteSlimes.get(2).draw(batch);
		
		
		tmp = Gdx.graphics.getHeight()*0.15f;
		spriteAdFree.setSize(tmp, tmp);
		spriteAdFree.setPosition(renderWidth * BULLEWX - renderHeight * 0.50f * scaleBulle + tmp/2, 
				renderHeight * BULLEHY + renderHeight * 0.28f * scaleBulle - tmp/2);
		spriteAdFree.draw(batch);
		
		//Affichage Arbitre d'une partie-------------------------------------------------------------------
		renderArbitreSingle(0.5f, 0.19f, 0.26f, mArbitre, spriteOeilArbitre, spriteOeilArbitreB, spriteFondArbitre, spriteMoustacheArbitre, 0.4f);
		
		
		//Produit a acheter-----------------------------------------------------------------------------------
		if (!game.getInAppList().contains("premium_pack"))
		{
			//Bouton non
			spriteQuad.setColor(0.85f, 0.85f, 0.85f, 1);
			for (int i = 0; i < boutonUI.size; i++)
			{
				// A pressed button is drawn white instead of its normal colour.
				if (boutonUI.get(i).getActionID().equals("no") && boutonUI.get(i).getPress() == 1)
				{
					spriteQuad.setColor(1f, 1f, 1f, 1);
					break;
				}
			}
			// Worked example at renderWidth 800, renderHeight 480 and scale 1: the "no" box starts
			// at 400 - 120 - 96 = 184 and is 192 wide, so it is centred at 280, where "No, thanks"
			// is centred. The BUY box starts at 424 and is centred at 520.
			spriteQuad.setSize(renderHeight * 0.4f * scaleBulle, renderHeight * 0.11f * scaleBulle);
			spriteQuad.setPosition(renderWidth * BULLEWX - renderHeight * 0.25f * scaleBulle - renderHeight * 0.2f * scaleBulle, renderHeight * BULLEHY + renderHeight * 0.07f * scaleBulle);
			// Origin and rotation are reset because the pointer left the shared quad rotated 45
			// degrees.
			spriteQuad.setOrigin(0, 0);
			spriteQuad.setRotation(0);
			spriteQuad.draw(batch);
			spriteQuad.setColor(0, 0, 0, 1);

			//Bouton acheter
			spriteQuad.setColor(1, 0.68235295f, 0, 1);
			for (int i = 0; i < boutonUI.size; i++)
			{
				if (boutonUI.get(i).getActionID().equals("yes") && boutonUI.get(i).getPress() == 1)
				{
					spriteQuad.setColor(1f, 1f, 1f, 1);
					break;
				}
			}
			spriteQuad.setSize(renderHeight * 0.4f * scaleBulle, renderHeight * 0.11f * scaleBulle);
			spriteQuad.setPosition(renderWidth * BULLEWX + renderHeight * 0.25f * scaleBulle - renderHeight * 0.2f * scaleBulle, renderHeight * BULLEHY + renderHeight * 0.07f * scaleBulle);
			spriteQuad.setOrigin(0, 0);
			spriteQuad.setRotation(0);
			spriteQuad.draw(batch);
			spriteQuad.setColor(0, 0, 0, 1);

			//Texte BUY
			size = renderHeight * 0.00075f * scaleBulle;
			if (size == 0) size = 0.0001f;
			fontRock.setColor(1, 1, 1, 1);
			fontRock.setScale(size);
			str = "BUY";
			
			bounds = fontRock.getBounds(str);
			fontRock.draw(batch, str, renderWidth * BULLEWX + renderHeight * 0.25f * scaleBulle - bounds.width / 2, renderHeight * BULLEHY + renderHeight * 0.165f * scaleBulle);

			//Texte non
			size = renderHeight * 0.0007f * scaleBulle;
			if (size == 0) size = 0.0001f;
			fontRock.setColor(1, 1, 1, 0.9f);
			fontRock.setScale(size);
			str = "No, thanks";
			
			bounds = fontRock.getBounds(str);
			fontRock.draw(batch, str, renderWidth * BULLEWX - renderHeight * 0.25f * scaleBulle - bounds.width / 2, renderHeight * BULLEHY + renderHeight * 0.162f * scaleBulle);



		}
		else
		{
			size = renderHeight * 0.0007f * scaleBulle;
			if (size == 0) size = 0.0001f;
			fontCoffee.setColor(0.8980392156862745f, 0, 0.3372549019607843f, 1);
			fontCoffee.setScale(size);
			str = "THANKS DUDE! <3";
			
			bounds = fontCoffee.getBounds(str);
			fontCoffee.draw(batch, str, renderWidth * BULLEWX * scaleBulle - bounds.width / 2, renderHeight * BULLEHY + renderHeight * 0.16f * scaleBulle);
		}

		if (isInAppFail)
		{
			size = renderHeight * 0.0006f * scaleBulle;
			if (size == 0) size = 0.0001f;
			fontCoffee.setColor(0, 0, 0, 1);
			fontCoffee.setScale(size);
			str = "PURCHASE\nCANCELED";
			// Centred under the BUY button, 0.25 renderHeight right of the anchor.
			fontCoffee.drawMultiLine(batch, str, renderWidth * BULLEWX + renderHeight * 0.25f * scaleBulle, renderHeight * BULLEHY + renderHeight * 0.05f * scaleBulle, 0, HAlignment.CENTER);


		}

		//Bouton retour---------------------------------------------------------------------------------
		spriteBoutonBack.setColor(1f, 1f, 1, 1);
		for (int i = 0; i < boutonUI.size; i++)
		{
			if (boutonUI.get(i).getActionID().equals("back") && boutonUI.get(i).getPress() == 1)
			{
				spriteBoutonBack.setColor(0.5f, 0.5f, 0.5f, 1);
				break;
			}
		}
		size = renderHeight * 0.15f;

		spriteBoutonBack.setSize(size, size);
		// The back button is sized and placed from renderHeight only and ignores scaleBulle, so it
		// does not pop with the bubble.
		spriteBoutonBack.setPosition(renderHeight * 0.1f - size/2, renderHeight * 0.095f - size/2);
		spriteBoutonBack.draw(batch);


		spriteQuad.setColor(0, 0, 0, 1);
		// The fade quad is drawn last so it covers the whole scene at its current alpha.
		drawQuadFade(spriteQuad);

		batch.end();
	}
}

/*
 * Draws and runs the mode-selection menu: a background, a row of slime sprites scrolling right
 * along the bottom bar, three text buttons, back/shop/ad-free icons and a floating balloon. Each
 * frame update calls updateEvent, which turns touches into ButtonUI press flags; lifting the
 * finger calls setActionButton, which usually only turns the fade quad black and starts the
 * fade-out. Once update sees the fade at MyGdxGame.ALPHA_QUAD_LIM, it opens the screen for
 * whichever button still has press 1. The back key follows the same path through boutonKeyBack,
 * and render reads the same press flags to tint or enlarge the held button.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.BallonFloat;
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;
import com.belvirel.slimedroid2.SlimeManege;

public class ModeSelectScreen extends Screen{
	/**
	 * Is 0 while idle and 1 once BACK, ESCAPE or P has been seen held; update sets it back to 0
	 * when it leaves for the title screen.
	 */
	private int boutonKeyBack;

	/**
	 * Staggered fade-in values: each of the four only starts rising once the one before it passes
	 * 0.5.
	 */
	private float alphaStory;
	private float alphaOnline;
	private float alphaBluetooth;
	private float alphaSplit;

	private Head slime;

	private BitmapFont font;
	private Sprite spriteFondTitle;
	private Sprite spriteBarre;
	private Sprite spriteAdFree;
	private Sprite spriteAdFree2;
	private Sprite spriteShop;
	private Sprite spriteQuad;
	private Sprite spriteHoleFade;
	private Sprite spriteBoutonBack;
	/**
	 * Indexed by the slime skin number (0 to 7) that each SlimeManege carries.
	 */
	private Array<Sprite> spriteSlimes;
	private Array<Sprite> spriteBallons;

	private Array<ButtonUI> boutonUI;
	private ButtonUI boutonBallon;

	/**
	 * The slimes now on screen; lastSlime is the one spawned last, the leftmost, which update uses
	 * as the anchor for spawning the next one.
	 */
	private Array<SlimeManege> mSlimeManeges;
	private SlimeManege lastSlime;
	private BallonFloat ballon;

	/**
	 * Constructeur
	 * @param game le game
	 * @param quadColor la couleur du fond d'écran fadein
	 */
	public ModeSelectScreen(MyGdxGame game, Color quadColor) {
		super(game);
		game.doThatDude(MyGdxGame.SHOW_BANNER);

		// Catches the back key, so updateEvent can handle it as a menu action.
		Gdx.input.setCatchBackKey(true);
		boutonKeyBack = 0;

		alphaStory = 0;
		alphaOnline = 0;
		alphaBluetooth = 0;
		alphaSplit = 0;

		slime = new Head(0.8f, 0.19f, 0, -1, 0.5f, 1);

		font = Assets.manager.get("data/rock.fnt", BitmapFont.class);

		spriteFondTitle = new Sprite(Assets.manager.get("data/fond_mode_select.png", Texture.class));
		spriteFondTitle.setRegion(0, 0, 800, 480);

		spriteBarre = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("barre");
		spriteAdFree = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("adfree");
		spriteAdFree2 = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("adfree2");
		spriteShop = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_shop");
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
		spriteQuad.setColor(quadColor);
		spriteHoleFade = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("rond_fade");
		spriteHoleFade.setColor(quadColor);
		spriteBoutonBack = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_back");
		spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
		spriteBallons = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprites("ballon");

		// Starts fully covered and fading in the opposite direction from the true direction that
		// setActionButton uses to leave.
		setAlphaQuad(1);
		setAlphaQuadSens(false);

		boutonUI = new Array<ButtonUI>();
		// Arguments after the id are x, x2, y and y2 as fractions of the screen, with y counted
		// from the bottom (see updateEvent and boutonBallon.setPos).
		boutonUI.add(new ButtonUI("challenge", 0, 0.30f, 0.70f, 0.76f, 0.90f, false));
		boutonUI.add(new ButtonUI("split", 0, 0.30f, 0.70f, 0.56f, 0.72f, false));
		boutonUI.add(new ButtonUI("multiplayer", 0, 0.30f, 0.70f, 0.38f, 0.54f, false));
		boutonUI.add(new ButtonUI("back", 0, 0f, 0.15f, 0f, 0.20f, false));
		// Kept in its own field because update moves its vertical range to follow the balloon each
		// frame.
		boutonBallon = new ButtonUI("ballon", 0, 0.85f, 0.95f, 0f, 0.20f, false);
		boutonUI.add(boutonBallon);
		// The ad-free button exists only while the premium pack is not owned, so it can never be
		// pressed after purchase.
		if(!game.getInAppList().contains("premium_pack")) {
			boutonUI.add(new ButtonUI("adfree", 0, 0f, 0.20f, 0.75f, 0.95f, false));
		}
		boutonUI.add(new ButtonUI("shop", 0, 0f, 0.20f, 0.50f, 0.70f, false));

		mSlimeManeges = new Array<SlimeManege>();
		// The first slime starts at x = 1, the right edge, with skin 0.
		lastSlime = new SlimeManege(1, 0, true);
		mSlimeManeges.add(lastSlime);

		// Cycles the balloon type 0 to 3 on each visit and stores it back; for example a stored 3
		// becomes 0, so the next visit shows type 1.
		int ballonType = Settings.getLastBallon();
		ballonType++;
		if(ballonType > 3) ballonType = 0;

		ballon = new BallonFloat(0.9f, 0.2f, ballonType);
		Settings.setLastBallon(ballonType);
	}


	//UPDATE
	@Override
	public void update(float delay) {
		super.update(delay);
		// Runs first so the press flags tested below reflect this frame's input.
		updateEvent();

		// Screen changes only happen once the fade has reached its limit, after setActionButton or
		// the back key started it.
		if(getAlphaQuad() == MyGdxGame.ALPHA_QUAD_LIM) {
			if(boutonKeyBack == 1) {
				boutonKeyBack = 0;
				game.setScreen(new TitleScreen(game, new Color(0, 0, 0, 1f)));
			}
			
			// The first button still flagged with press 1 wins; its flag is cleared and the loop
			// stops so only one screen is opened.
			for(int i = 0; i < boutonUI.size; i++) {
				if (boutonUI.get(i).getActionID().equals("challenge") && boutonUI.get(i).getPress() == 1) {
					game.setScreen(new ChallengeScreen(game));
					boutonUI.get(i).setPress(0, -1);
					break;
				}
				if (boutonUI.get(i).getActionID().equals("split") && boutonUI.get(i).getPress() == 1) {
					game.setScreen(new SplitScreen(game));
					boutonUI.get(i).setPress(0, -1);
					break;
				}
				if (boutonUI.get(i).getActionID().equals("multiplayer") && boutonUI.get(i).getPress() == 1) {
					game.setScreen(new MultiScreen(game));
					boutonUI.get(i).setPress(0, -1);
					break;
				}
				if (boutonUI.get(i).getActionID() == "back" && boutonUI.get(i).getPress() == 1) {
					game.setScreen(new TitleScreen(game, new Color(0, 0, 0, 1f)));
					boutonUI.get(i).setPress(0, -1);
					break;
				}
				if (boutonUI.get(i).getActionID().equals("adfree") && boutonUI.get(i).getPress() == 1) {
					game.setScreen(new InAppScreen(game, true, false));
					boutonUI.get(i).setPress(0, -1);
					break;
				}
				if (boutonUI.get(i).getActionID().equals("shop") && boutonUI.get(i).getPress() == 1) {
					game.setScreen(new ShopScreen(game));
					boutonUI.get(i).setPress(0, -1);
					break;
				}
				if (boutonUI.get(i).getActionID().equals("ballon") && boutonUI.get(i).getPress() == 1) {
					// Only balloon type 2 opens a screen here; setActionButton already handled the
					// other types and cleared their flag.
					if(ballon.getType() == 2) {
						game.setScreen(new AskForRateScreen(game, true, false));
					}
					boutonUI.get(i).setPress(0, -1);
					break;
				}

				setAlphaQuadSens(false);
			}
		}

		updateAlphaQuad(delay);

		// Fills the gap on the left: while the leftmost slime is past x = 0, a new one is placed
		// one slime width plus 0.02 further left, with the skin cycling 0 to 7. With a width of
		// 0.1 and lastSlime at 0.01, the new one goes to -0.11.
		while(lastSlime.getX() > 0) {
			int skin = lastSlime.getSkin()+1;
			if(skin > 7) skin = 0;
			lastSlime = new SlimeManege(lastSlime.getX()-MyGdxGame.SIZE_SLIME_MANEGE-0.02f, skin, true);
			mSlimeManeges.add(lastSlime);
		}
		for(int i = 0; i < mSlimeManeges.size; i++) {
			mSlimeManeges.get(i).update(delay);
			// Slimes past 1.04 are off screen and removed; i-- keeps the element that shifted into
			// slot i from being skipped.
			if(mSlimeManeges.get(i).getX() > 1.04f) {
				mSlimeManeges.removeIndex(i);
				i--;
			}
		}

		if(alphaStory < 1){
			// Rises 4 per second of frame time, so each label fades in over about 0.25 s and the
			// next one starts about 0.125 s later.
			alphaStory += 4*Gdx.graphics.getDeltaTime();
			if(alphaStory > 1) alphaStory = 1;
		}

		if(alphaStory > 0.5f && alphaOnline < 1){
			alphaOnline += 4*Gdx.graphics.getDeltaTime();
			if(alphaOnline > 1) alphaOnline = 1;
		}

		if(alphaOnline > 0.5f && alphaBluetooth < 1){
			alphaBluetooth += 4*Gdx.graphics.getDeltaTime();
			if(alphaBluetooth > 1) alphaBluetooth = 1;
		}

		if(alphaBluetooth > 0.5f && alphaSplit < 1){
			alphaSplit += 4*Gdx.graphics.getDeltaTime();
			if(alphaSplit > 1) alphaSplit = 1;
		}

		ballon.update(delay);
		// The balloon's hit box follows its height, spanning 0.1 of the screen above and below it.
		boutonBallon.setPos(0.85f, 0.95f, ballon.getHY()-0.1f, ballon.getHY()+0.1f);

		slime.update(delay);


		ScreenShaker.update(camera, delay, Gdx.graphics.getHeight());
	}



	//UPDATE EVENT
	public void updateEvent() {
		// While touched, a button whose rectangle holds the finger gets press 1, and sliding off
		// clears it. Input y is counted from the top, hence the flip: on a 480-pixel screen, touch
		// y = 100 gives 380, or 0.79, inside challenge's 0.76 to 0.90.
		if(Gdx.input.isTouched()) {
			for(int i = 0; i < boutonUI.size; i++) {
				if(boutonUI.get(i) != null) {
					if(Gdx.input.getX() > boutonUI.get(i).getX() * Gdx.graphics.getWidth() && Gdx.input.getX() < boutonUI.get(i).getX2() * Gdx.graphics.getWidth() &&
							Gdx.graphics.getHeight()-Gdx.input.getY() > boutonUI.get(i).getY() * Gdx.graphics.getHeight() && Gdx.graphics.getHeight()-Gdx.input.getY() < boutonUI.get(i).getY2() * Gdx.graphics.getHeight()) {
						if(boutonUI.get(i).getPress() == 0) boutonUI.get(i).setPress(1, -1);
					}
					else {
						boutonUI.get(i).setPress(0, -1);
					}
				}
			}
		}
		else {
			// On release, every button still flagged gets its action; the flag stays 1 unless the
			// action clears it, so update can open the screen later.
			for(int i = 0; i < boutonUI.size; i++) {
				if(boutonUI.get(i) != null) {
					if(boutonUI.get(i).getPress() == 1) {
						setActionButton(boutonUI.get(i));
					}
				}
			}
		}

		if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(Input.Keys.P)) {
			if(boutonKeyBack == 0) {
				boutonKeyBack = 1;
			}
		}
		else {
			// Once the key is released after being held, the fade-out starts; boutonKeyBack stays
			// 1 until update sees the fade finish.
			if(boutonKeyBack == 1) {
				spriteQuad.setColor(0, 0, 0, 1f);
				spriteHoleFade.setColor(0, 0, 0, 1f);
				setAlphaQuadSens(true);
			}
		}
	}
	/**
	 * For most ids this only turns the fade black and starts the fade-out, leaving press at 1 for
	 * update to act on. Actions that finish at once clear the flag so update does not open a
	 * screen.
	 */
	public void setActionButton(ButtonUI btn) {
		if (btn.getActionID().equals("challenge")) {
			spriteQuad.setColor(0, 0, 0, 1f);
			spriteHoleFade.setColor(0, 0, 0, 1f);
			setAlphaQuadSens(true);
		}
		else if (btn.getActionID().equals("split")) {
			spriteQuad.setColor(0, 0, 0, 1f);
			spriteHoleFade.setColor(0, 0, 0, 1f);
			setAlphaQuadSens(true);
		}
		else if (btn.getActionID().equals("multiplayer")) {
			// Multiplayer proceeds only when getGPGSState(true) holds; otherwise it asks the game
			// to log in and clears the press.
			if (game.getGPGSState(true)) {
				spriteQuad.setColor(0, 0, 0, 1f);
				setAlphaQuadSens(true);
			}
			else {
				game.doThatDude(MyGdxGame.LOGIN_GPGS);
				btn.setPress(0, -1);
			}
		}
		else if(btn.getActionID().equals("back")) {
			spriteQuad.setColor(0, 0, 0, 1f);
			spriteHoleFade.setColor(0, 0, 0, 1f);
			setAlphaQuadSens(true);
		}
		else if(btn.getActionID().equals("adfree") && game.getShowInApp()) {
			spriteQuad.setColor(0, 0, 0, 1f);
			spriteHoleFade.setColor(0, 0, 0, 1f);
			setAlphaQuadSens(true);
		}
		else if(btn.getActionID().equals("shop") && game.getShowInApp()) {
			spriteQuad.setColor(0, 0, 0, 1f);
			spriteHoleFade.setColor(0, 0, 0, 1f);
			setAlphaQuadSens(true);
		}
		else if (btn.getActionID().equals("ballon")) {
			// Type 2 fades out and update then opens AskForRateScreen; types 0, 1 and 3 hand an
			// action code to the game and clear the press at once.
			if(ballon.getType() == 2) {
				spriteQuad.setColor(0, 0, 0, 1f);
				spriteHoleFade.setColor(0, 0, 0, 1f);
				setAlphaQuadSens(true);
			}
			else {
				if(ballon.getType() == 0) {
					game.doThatDude(MyGdxGame.TWITTER);
					btn.setPress(0, -1);
				}
				else if(ballon.getType() == 1) {
					game.doThatDude(MyGdxGame.FACEBOOK);
					game.unlockAchiev("CgkIr5Hf-OAaEAIQBw");
					btn.setPress(0, -1);
				}
				else if(ballon.getType() == 3) {
					game.doThatDude(10);
					btn.setPress(0, -1);
				}
			}
		}
	}




	//RENDER
	public void render() {
		float w, h;
		// The background fills the top 80% of the screen and the bar the bottom 20%.
		spriteFondTitle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.80f);
		spriteFondTitle.setPosition(0, Gdx.graphics.getHeight()*0.20f);
		spriteBarre.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.20f);
		spriteBarre.setPosition(0, 0);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// The background is drawn with blending off; it is turned back on for every sprite after
		// it.
		batch.disableBlending();
		spriteFondTitle.draw(batch);
		batch.enableBlending();

		for(int i = 0;i < mSlimeManeges.size;i++){
			SlimeManege head = mSlimeManeges.get(i);
			// Height is 1.27 slime widths in pixels and width follows the region's aspect: at 800
			// pixels wide with a width of 0.1, size is 101.6. Each slime is centred on its x and
			// sits on the bar's top edge, lowered by 2.5% of its width.
			float size = (Gdx.graphics.getWidth()*MyGdxGame.SIZE_SLIME_MANEGE) * 1.27f;
			float ratio = spriteSlimes.get(head.getSkin()).getRegionWidth()/(float)spriteSlimes.get(head.getSkin()).getRegionHeight();
			spriteSlimes.get(head.getSkin()).setSize(size * ratio, size);
			spriteSlimes.get(head.getSkin()).setPosition(Gdx.graphics.getWidth() * head.getX() - size*0.5f, Gdx.graphics.getHeight()*0.20f - (size * ratio * 0.025f));
			spriteSlimes.get(head.getSkin()).draw(batch);
		}
		
		renderBarreSingle(spriteBarre);

		// A white ad-free icon, grey while held, is shown when the pack is not owned; adfree2 is
		// shown once it is.
		if(game.getShowInApp()) {
			if (!game.getInAppList().contains("premium_pack")){
				spriteAdFree.setColor(1, 1, 1, 1f);
				for(int i = 0; i < boutonUI.size; i++) {
					if(boutonUI.get(i).getActionID().equals("adfree") && boutonUI.get(i).getPress() == 1) {
						spriteAdFree.setColor(0.5f, 0.5f, 0.5f, 1f);
						break;
					}
				}
				w = Gdx.graphics.getHeight()*0.20f;
				h = w;
				spriteAdFree.setSize(w, h);
				spriteAdFree.setPosition(renderWidth*0.1f - w*0.5f, renderHeight*0.85f - h*0.5f);
				spriteAdFree.draw(batch);
			}
			else {
				w = Gdx.graphics.getHeight() * 0.20f;
				h = w;
				spriteAdFree2.setSize(w, h);
				spriteAdFree2.setPosition(renderWidth * 0.1f - w * 0.5f, renderHeight * 0.85f - h * 0.5f);
				spriteAdFree2.draw(batch);
			}
		}

		if(game.getShowInApp()) {
			spriteShop.setColor(1, 1, 1, 1f);
			for(int i = 0; i < boutonUI.size; i++) {
				if(boutonUI.get(i).getActionID().equals("shop") && boutonUI.get(i).getPress() == 1) {
					spriteShop.setColor(0.5f, 0.5f, 0.5f, 1f);
					break;
				}
			}
			w = Gdx.graphics.getHeight()*0.22f;
			h = w;
			spriteShop.setSize(w, h);
			spriteShop.setPosition(renderWidth*0.1f - w*0.5f, renderHeight*0.6f - h*0.5f);
			spriteShop.draw(batch);
		}

		// Text scale follows screen height: 480 pixels gives 0.672.
		float echelle = Gdx.graphics.getHeight()*0.0014f;

		String text = "challenge";
		font.setColor(1, 1, 1, 1);
		for(int i = 0; i < boutonUI.size; i++) {
			if(boutonUI.get(i).getActionID().equals("challenge") && boutonUI.get(i).getPress() == 1) {
				font.setColor(1, 0.11764706f, 0.49019608f, 1);
				break;
			}
		}
		font.setScale(echelle);
		// Each label is centred horizontally, and its baseline is set inside the y range of its
		// ButtonUI.
		font.draw(batch, text, Gdx.graphics.getWidth()*0.5f - font.getBounds(text).width/2f, Gdx.graphics.getHeight()*0.82f + font.getBounds(text).height*0.7f);
		
		text = "split screen";
		font.setColor(1, 1, 1, 1);
		for(int i = 0; i < boutonUI.size; i++) {
			if(boutonUI.get(i).getActionID().equals("split") && boutonUI.get(i).getPress() == 1) {
				font.setColor(0, 0.8f, 1f, 1);
				break;
			}
		}
		font.setScale(echelle);
		font.draw(batch, text, Gdx.graphics.getWidth()*0.5f - font.getBounds(text).width/2f, Gdx.graphics.getHeight()*0.64f + font.getBounds(text).height*0.7f);

		text = "multiplayer";
		font.setColor(1, 1, 1, 1);
		for(int i = 0; i < boutonUI.size; i++) {
			if(boutonUI.get(i).getActionID().equals("multiplayer") && boutonUI.get(i).getPress() == 1) {
				font.setColor(0.7f, 0.7f, 0.7f, 1);
				break;
			}
		}
		font.setScale(echelle);
		font.draw(batch, text, renderWidth*0.5f - font.getBounds(text).width/2, renderHeight*0.46f + font.getBounds(text).height*0.7f);

		spriteBoutonBack.setColor(1, 1, 1, 1f);
		for(int i = 0; i < boutonUI.size; i++) {
			if(boutonUI.get(i).getActionID().equals("back") && boutonUI.get(i).getPress() == 1) {
				spriteBoutonBack.setColor(0.5f, 0.5f, 0.5f, 1f);
				break;
			}
		}
		h = Gdx.graphics.getHeight()*0.15f;
		w = h;
		spriteBoutonBack.setSize(w, h);
		// Both coordinates come from the screen height, which keeps the square back icon in the
		// bottom-left corner on any aspect ratio.
		spriteBoutonBack.setPosition(Gdx.graphics.getHeight()*0.1f - w*0.5f, Gdx.graphics.getHeight()*0.095f - h*0.5f);
		spriteBoutonBack.draw(batch);

		w = renderWidth*0.15f;
		// Every balloon type takes the aspect of sprite 1; a held balloon is drawn 10% larger.
		h = w * (spriteBallons.get(1).getRegionHeight()/ (float)spriteBallons.get(1).getRegionWidth());
		for(int i = 0; i < boutonUI.size; i++) {
			if(boutonUI.get(i).getActionID().equals("ballon") && boutonUI.get(i).getPress() == 1) {
				w *= 1.1f;
				h *= 1.1f;
				break;
			}
		}

		spriteBallons.get(ballon.getType()).setSize(w, h);
		spriteBallons.get(ballon.getType()).setPosition(renderWidth*ballon.getX() - w*0.5f, renderHeight*ballon.getHY() - w);
		spriteBallons.get(ballon.getType()).draw(batch);

		// The fade quad goes last so it covers everything drawn before it.
		drawQuadFade(spriteQuad);

		batch.end();
	}
}

/*
 * A five-skin shop carousel. Each skin's name, sprite index and state sit at the same index in
 * three parallel lists. The player moves between skins with left/right touch zones and buys the
 * selected one through game.buyInApp. Each frame, update reads touch and key input through
 * updateEvent, advances the scroll, fade and bob animations, and switches to ModeSelectScreen when
 * a back request meets the fade quad at MyGdxGame.ALPHA_QUAD_LIM. render then draws everything
 * from that state. updateDescr derives each skin's state from challenge progress and the in-app
 * purchase list, and the selected index is saved in Settings so the shop reopens on the same skin.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class ShopScreen extends Screen {

	// value screen spe
	private float alphaDescr,alphaStory,alphaOnline,alphaBluetooth,alphaSplit;
	/**
	 * 0 means no back key seen; updateEvent sets it to 1 while BACK, ESCAPE or P is held, and
	 * update clears it when it changes screen.
	 */
	private int boutonKeyBack;
	/**
	 * moveDescr and moveOppo bounce between 0 and 1 (moveDescr at 4 per second, moveOppo at 1);
	 * the two rotations decrease and are wrapped back into 0..360.
	 */
	private float moveDescr,rotationSunBurst,rotationSunBurst2,moveOppo;
	private boolean moveDescrSens,moveOppoSens;
	/**
	 * itemSelected is the target index 0..4 into the lists; scrollSelected is the carousel's float
	 * position easing toward it, and the two are equal only when the carousel is at rest.
	 */
	private int itemSelected;
	private float scrollSelected;
	
	/**
	 * The lists are indexed by item and must each hold five entries, because several loops and
	 * checks hard-code indices 0..4.
	 */
	private Array<String> listDescr;
	private Array<Integer> listIDSkin;
	private String currentDescr;
	private Array<Integer> listState; // 0 = normal / 1 = locked / 2 = owned
	
	
	// graphic 
	private BitmapFont font;
	private BitmapFont fontCoffee;
	private Sprite spriteFondTitle,spriteBarre,spriteQuad,spriteFleche,spriteBoutonBack;
	private Sprite spriteHoleFade;
	/**
	 * All "slime" regions of the atlas, indexed by the listIDSkin values 3 to 7, so at least eight
	 * are needed.
	 */
	private Array<Sprite> spriteSlimes;
	/**
	 * Touch zones given as fractions: x and x2 of screen width, y and y2 of screen height measured
	 * from the bottom; press 0/1 drives both actions and the grey pressed tint in render.
	 */
	private Array<ButtonUI> boutonUI;
	private Color touchColor;
	/**
	 * Built with the current skin from Settings and advanced each frame in update.
	 */
	private Head head;
	
	public ShopScreen(MyGdxGame igame) {
		super(igame);
		// init value
		igame.doThatDude(MyGdxGame.SHOW_BANNER);
		// Catching the back key keeps the system from handling it, so updateEvent can treat it
		// like the back button.
		Gdx.input.setCatchBackKey(true);
		// Starting scrollSelected on the saved item means the carousel opens at rest instead of
		// scrolling in from 0.
		itemSelected = Settings.getIntItemShop();
		scrollSelected = itemSelected;
		listDescr = new Array<String>();
		listIDSkin = new Array<Integer>();
		listState = new Array<Integer>();
		
		// The order here fixes the index-to-product mapping used by setActionButton and
		// updateDescr ("skin_billy" is 0 ... "skin_jacky" is 4).
		listDescr.add("Billy");
		listIDSkin.add(3);
		listState.add(0);
		
		listDescr.add("SlimeBot");
		listIDSkin.add(4);
		listState.add(0);
		
		listDescr.add("PixelBoy");
		listIDSkin.add(5);
		listState.add(0);
		
		listDescr.add("Mathilda");
		listIDSkin.add(6);
		listState.add(0);
		
		listDescr.add("Jacky");
		listIDSkin.add(7);
		listState.add(0);
		
		// Must run after the lists are filled; false fills currentDescr and the states without
		// touching the active skin.
		updateDescr(false);
		boutonKeyBack = 0;
		
		alphaStory = 0;
		alphaOnline = 0;
		alphaBluetooth = 0;
		alphaSplit = 0;
		font = new BitmapFont(Gdx.files.internal("data/rock.fnt"), new TextureRegion(Assets.manager.get("data/rock_0.png", Texture.class)), false);
		fontCoffee = new BitmapFont(Gdx.files.internal("data/coffee.fnt"), new TextureRegion(Assets.manager.get("data/coffee_0.png", Texture.class)), false);
		spriteFondTitle = new Sprite(Assets.manager.get("data/fond_askforrate.png", Texture.class));
		spriteFondTitle.setRegion(0, 0, 800, 480);
		spriteBarre = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("barre");
		
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
		spriteQuad.setColor(0,0,0, 1f);
		spriteHoleFade = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("rond_fade");
		spriteHoleFade.setColor(0,0,0, 1f);
		
		spriteBoutonBack = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_back");
		spriteFleche = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("fleche_challenge");
		spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
		
		// The fade quad starts fully opaque with its direction false; back actions set the
		// direction to true.
		setAlphaQuad(1f);
		setAlphaQuadSens(false);
		boutonUI = new Array<ButtonUI>();
		// Example on 800x480: "centre" spans x 280..520 and y 96..288 from the bottom, sitting
		// between the left and right zones.
		boutonUI.add(new ButtonUI("centre", 0, 0.35f, 0.65f, 0.20f, 0.60f, false));
		boutonUI.add(new ButtonUI("left", 0, 0.00f, 0.3f, 0.20f, 0.80f, false));
		boutonUI.add(new ButtonUI("right", 0, 0.70f, 1f, 0.20f, 0.80f, false));
		boutonUI.add(new ButtonUI("back", 0, 0f, 0.15f, 0, 0.20f, false));
		boutonUI.add(new ButtonUI("buy", 0, 0.80f, 1f, 0.00f, 0.20f, false));

		touchColor = new Color(1f, 1f, 1f, 1f);
		
		head = new Head(0.2f, 0f, Settings.getIntSkin(), 1f, 0f, 0.5f);
		
		init();
	}

	public void init() {
		
	}
	
	public void update(float delta)
	{
		super.update(delta);
		updateEvent();
		
		// Screen changes and press clearing only happen while the quad is at its limit value.
		if(getAlphaQuad() == MyGdxGame.ALPHA_QUAD_LIM)
		{
			if(boutonKeyBack == 1)
			{
				boutonKeyBack = 0;
				game.setScreen(new ModeSelectScreen(game, new Color(0,0,0,1f)));
			}
			
			int i = 0;
			while(i < boutonUI.size)
			{
				// A centre or buy press still held here is cleared and the scan stops, as the
				// remaining buttons need no check.
				if(boutonUI.get(i).getActionID().equals("centre") || boutonUI.get(i).getActionID().equals("buy") )
				{
					if(boutonUI.get(i).getPress() == 1 ) // si je touche le bouton d'achat
					{
						boutonUI.get(i).setPress(0, -1); // reset le bouton
						break; // je ne verifie plus le reste de la boucle o√π lr bouton est forcement a off
					}
				}else if(boutonUI.get(i).getActionID() == "back")
				{
					if(boutonUI.get(i).getPress() == 1) // si je touche le bouton de Back
					{
						game.setScreen(new ModeSelectScreen(game, new Color(0,0,0,1f)));
						boutonUI.get(i).setPress(0, -1); // reset le bouton
						break; // je ne verifie plus le reste de la boucle o√π lr bouton est forcement a off
					}
					
				}
				i++;
				setAlphaQuadSens(false);
			}
		
		}
		updateAlphaQuad(delta);
		
		// One sweep of moveDescr takes 0.25 s; at delta 0.016 it moves 0.064 per frame, clamped at
		// both ends before reversing.
		if(moveDescrSens)
		{
			moveDescr += 4*delta;
			if(moveDescr > 1)
			{
				moveDescr = 1;
				moveDescrSens = false;
			}
		}else
		{
			moveDescr -= 4*delta;
			if(moveDescr < 0)
			{
				moveDescr = 0;
				moveDescrSens = true;
			}
		}
		
		if(moveOppoSens)
		{
			moveOppo += 1*delta;
			if(moveOppo > 1)
			{
				moveOppo = 1;
				moveOppoSens = false;
			}
		}else
		{
			moveOppo -= 1*delta;
			if(moveOppo < 0)
			{
				moveOppo = 0;
				moveOppoSens = true;
			}
		}
		
		// Staggered fade-in: each alpha starts only once the previous passes 0.5, each taking
		// about 0.25 s to reach 1, timed by Gdx.graphics.getDeltaTime rather than delta.
		if(alphaStory < 1)
		{
			alphaStory += Gdx.graphics.getDeltaTime()*4;
			if(alphaStory > 1)alphaStory = 1;
		}
		
		if(alphaStory > 0.5f && alphaOnline < 1)
		{
			alphaOnline += Gdx.graphics.getDeltaTime()*4;
			if(alphaOnline > 1)alphaOnline = 1;
		}
		
		if(alphaOnline > 0.5f && alphaBluetooth < 1)
		{
			alphaBluetooth += Gdx.graphics.getDeltaTime()*4;
			if(alphaBluetooth > 1)alphaBluetooth = 1;
		}
		
		if(alphaBluetooth > 0.5f && alphaSplit < 1)
		{
			alphaSplit += Gdx.graphics.getDeltaTime()*4;
			if(alphaSplit > 1)alphaSplit = 1;
		}
		
		// Speed grows with distance: from 0 toward 4 the step is (1+4)*SCROOL_SPEED_SHOP*delta,
		// shrinking as it nears, and the clamp stops any overshoot.
		if(scrollSelected < itemSelected)
		{
			scrollSelected += (1+Math.abs(scrollSelected-itemSelected)*1)*MyGdxGame.SCROOL_SPEED_SHOP*delta;
			if(scrollSelected > itemSelected) scrollSelected = itemSelected;
		}else if(scrollSelected > itemSelected)
		{
			scrollSelected -= (1+Math.abs(scrollSelected-itemSelected)*1)*MyGdxGame.SCROOL_SPEED_SHOP*delta;
			if(scrollSelected < itemSelected) scrollSelected = itemSelected;
		}
		
		// The description fades out within 0.1 s while scrolling and back in at rest, hiding the
		// text swap done by updateDescr.
		if(scrollSelected != itemSelected)
		{
			alphaDescr -= 10*delta;
			if(alphaDescr < 0) alphaDescr = 0;
		}else
		{
			alphaDescr += 10*delta;
			if(alphaDescr > 1) alphaDescr = 1;	
		}
		
		head.update(delta);
		head.updatePF();
		
		rotationSunBurst -= 70*delta;
		while(rotationSunBurst < 0) rotationSunBurst+=360;
		rotationSunBurst2 -= 50*delta;
		while(rotationSunBurst2 < 0) rotationSunBurst2+=360;
	} 
	
	public void updateEvent()
	{
		// Gestion Button
		if (Gdx.input.isTouched()) 
		{
			// pour chaque bouton
			for(int i = 0; i < boutonUI.size; i++)
			{
				if(boutonUI.get(i) != null) // verifie l'action
				{
					// Input Y counts from the top, so it is flipped to match the bottom-based
					// zones; on a 480-high screen a touch at y=400 is 80 from the bottom, inside
					// "back" (0..96).
					if(Gdx.input.getX() > boutonUI.get(i).getX()*Gdx.graphics.getWidth() && Gdx.input.getX() < boutonUI.get(i).getX2()*Gdx.graphics.getWidth() 
						&& Gdx.graphics.getHeight()-Gdx.input.getY() > boutonUI.get(i).getY()*Gdx.graphics.getHeight() && Gdx.graphics.getHeight()-Gdx.input.getY() < boutonUI.get(i).getY2()*Gdx.graphics.getHeight())
					{// si appuis sur bouton
						// Press goes to 1 when the finger is inside; sliding out sets it back to
						// 0, so lifting outside a zone fires nothing.
						if(boutonUI.get(i).getPress() == 0) // si il vient d'etre appuiÈ
						{
							boutonUI.get(i).setPress(1, -1);
						}
					}else
					{
						boutonUI.get(i).setPress(0, -1);
					}
				}
			}
		}else
		{
			// On release, each button still at press 1 (the one the finger was last over) fires
			// its action once.
			for(int i = 0; i < boutonUI.size; i++)
			{
				if(boutonUI.get(i) != null)
				{
					if(boutonUI.get(i).getPress() == 1 ) // si je touche le bouton
					{
						setActionButton(boutonUI.get(i)); 
					}
				}
			}
		}
		// Gestion Touche
		if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.P))
		{ // Si appuie Back
			if(boutonKeyBack == 0) boutonKeyBack = 1;
		}else
		{
			// Releasing the key starts the exit fade; boutonKeyBack stays 1 so update can change
			// screen when the quad reaches its limit.
			if(boutonKeyBack == 1)
			{
				spriteQuad.setColor(0,0,0, 1f);
				spriteHoleFade.setColor(0,0,0, 1f);
				setAlphaQuadSens(true); // reviens a gauche
			}
		}
	}
	
	public void setActionButton(ButtonUI button)
	{
		if(button.getActionID().equals("centre") || button.getActionID().equals("buy") )
		{
			// Only state 0 (neither locked nor owned) can be bought; the index picks the product
			// id.
			if(listState.get(itemSelected) == 0)
			{
				if(itemSelected == 0)
				{
					game.buyInApp("skin_billy");
				}else if(itemSelected == 1)
				{
					game.buyInApp("skin_slimebot");
				}else if(itemSelected == 2)
				{
					game.buyInApp("skin_pixelboy");
				}else if(itemSelected == 3)
				{
					game.buyInApp("skin_mathilda");
				}else if(itemSelected == 4)
				{
					game.buyInApp("skin_jacky");
				}
				
				button.setPress(0, -1); // reset le bouton
			}
			
		}
		
		// Only starts the exit fade; the screen itself changes later in update.
		if(button.getActionID().equals("back"))
		{
			spriteQuad.setColor(0,0,0, 1f);
			spriteHoleFade.setColor(0,0,0, 1f);
			setAlphaQuadSens(true); // reviens a gauche
		}
		
		if(button.getActionID().equals("left"))
		{
			// Wraps to 4 only when the carousel rests on item 0 (scrollSelected == 0); while still
			// scrolling it clamps to 0. Example: item 0 at rest, -1 becomes 4; with scrollSelected
			// at 0.3 it stays 0.
			itemSelected--;
			if(itemSelected < 0 && scrollSelected == itemSelected+1)
			{
				itemSelected = 4;
			}
			if(itemSelected < 0) itemSelected = 0;
			
			updateDescr(false);
			// sauv l'item shop
			Settings.setIntItemShop(itemSelected);
			
			button.setPress(0, -1); // reset le bouton
			
		}
		
		if(button.getActionID().equals("right"))
		{
			// Mirror of the left case: from 4 at rest it wraps to 0, otherwise it clamps to 4.
			itemSelected++;
			if(itemSelected > 4 && scrollSelected == itemSelected-1)
			{
				itemSelected = 0;
			}
			if(itemSelected > 4) itemSelected = 4;
			
			updateDescr(false);
			// sauv l'item shop
			Settings.setIntItemShop(itemSelected);
			
			button.setPress(0, -1); // reset le bouton
		}
	} 
	
	/**
	 * Reruns updateDescr with launch true so a newly owned selected skin also becomes the active
	 * skin.
	 */
	public void refreshInApp()
	{
		updateDescr(true);
	}
	
	/**
	 * Item i is marked locked when challenge progress is below i+1, then owned if its product is
	 * in the in-app list, so a purchase overrides a lock. Example: progress 2 locks items 2..4
	 * unless bought. States are only ever raised to 1 or 2 here.
	 */
	private void updateDescr(boolean launch)
	{
		currentDescr = listDescr.get(itemSelected);
		
		for(int i = 0; i < 5 ; i++)
		{
			if((i == 0 && Settings.getProgressChallenge() < 1) 
					|| (i == 1 && Settings.getProgressChallenge() < 2)
					|| (i == 2 && Settings.getProgressChallenge() < 3)
					|| (i == 3 && Settings.getProgressChallenge() < 4)
					|| (i == 4 && Settings.getProgressChallenge() < 5))
			{
				listState.set(i, 1);
			}
			
			if((i == 0 && game.getInAppList().contains("skin_billy")) 
					|| (i == 1 && game.getInAppList().contains("skin_slimebot"))
					|| (i == 2 && game.getInAppList().contains("skin_pixelboy"))
					|| (i == 3 && game.getInAppList().contains("skin_mathilda"))
					|| (i == 4 && game.getInAppList().contains("skin_jacky")))
			{
				listState.set(i, 2);
			}
			
		}
		
		// With launch true and the selected skin owned, its atlas index is stored as the current
		// skin in Settings.
		if(((itemSelected == 0 && game.getInAppList().contains("skin_billy")) 
				|| (itemSelected == 1 && game.getInAppList().contains("skin_slimebot"))
				|| (itemSelected == 2 && game.getInAppList().contains("skin_pixelboy"))
				|| (itemSelected == 3 && game.getInAppList().contains("skin_mathilda"))
				|| (itemSelected == 4 && game.getInAppList().contains("skin_jacky")))
				&& launch)
		{
			Settings.setIntSkin(listIDSkin.get(itemSelected));
		}
	}
	
	public void render() {
	
		camera.update();
		
		batch.setProjectionMatrix(camera.combined);
	
		batch.begin();  
		
		// The background is opaque, so blending is skipped for it and turned back on for
		// everything drawn after.
		batch.disableBlending();
		
		// The background fills the top 80% of the screen; the bottom 20% holds the bar and
		// buttons.
		spriteFondTitle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.8f);
		spriteFondTitle.setPosition(0,Gdx.graphics.getHeight()*0.2f);
		spriteFondTitle.draw(batch);
		
		batch.enableBlending();
		
		for(int i = 0; i < 5; i ++)
		{
			// The selected skin is drawn at 22% of screen height, the others at 18%.
			if(i == itemSelected)
			{
				tmp = Gdx.graphics.getHeight()*0.22f;
			}else
			{
				tmp = Gdx.graphics.getHeight()*0.18f;
			}
			
			if(i == itemSelected)
			{
				// The selected skin turns grey only while "centre" is held and the item is
				// buyable.
				int g = 0;
				while(g < boutonUI.size)
				{
					if(boutonUI.get(g).getActionID().equals("centre") && boutonUI.get(g).getPress() == 1 &&  listState.get(i) == 0)
					{
						touchColor.set(0.75f, 0.75f, 0.75f, 75f);
						break;
					}
					touchColor.set(1f, 1f, 1f, 1f);
					g++;
				}
			}else
			{
				touchColor.set(1f, 1f, 1f, 1f);
			}
			
			if(i >= 0)
			{
				int iSkin = listIDSkin.get(i);
				
					// Width is the height times the region's aspect ratio, keeping proportions.
					ratio = ((float)spriteSlimes.get(iSkin).getRegionWidth()/(float)spriteSlimes.get(iSkin).getRegionHeight());
					// Locked skins are drawn as black silhouettes.
					if(listState.get(i) == 1)
					{
						spriteSlimes.get(iSkin).setColor(0,0,0,1f);
					}else
					{
						spriteSlimes.get(iSkin).setColor(touchColor);
					}
					spriteSlimes.get(iSkin).setSize(tmp*ratio, tmp);
					spriteSlimes.get(iSkin).setOrigin(tmp*ratio/2f, tmp/2f);
					spriteSlimes.get(iSkin).setRotation(0);
					spriteSlimes.get(iSkin).setScale(1,1);
					// Item i is centred horizontally when scrollSelected == i, and neighbours sit
					// ECART_SHOP screen widths apart; at scrollSelected 1.5, items 1 and 2 sit
					// equally either side of centre.
					spriteSlimes.get(iSkin).setPosition(Gdx.graphics.getWidth()*0.5f-Gdx.graphics.getWidth()*(scrollSelected*MyGdxGame.ECART_SHOP)-tmp*ratio/2f+i*(Gdx.graphics.getWidth()*MyGdxGame.ECART_SHOP), Gdx.graphics.getHeight()*0.20f-tmp*ratio*0.025f+0);
					spriteSlimes.get(iSkin).draw(batch);
			
			}
			
		}
		
		renderBarreSingle(spriteBarre);
	
		
		// Font scale follows screen height so text keeps its proportion across resolutions.
		size = Gdx.graphics.getHeight()*0.0015f;
		font.setColor(1f,1f,1f,1f);
		font.setScale(size);
		str = "skin shop";
		font.draw(batch, str, Gdx.graphics.getWidth()*0.5f-font.getBounds(str).width/2f, Gdx.graphics.getHeight()*0.85f+font.getBounds(str).height*0.7f);
		
		// descr
		size = Gdx.graphics.getHeight()*0.0009f;
		fontCoffee.setColor(0f,0f,0f,alphaDescr);
		fontCoffee.setScale(size);
		str = currentDescr;
		// A second line shows the LOCKED or OWNED state under the name.
		if(listState.get(itemSelected) == 1)
		{
			str += "\nLOCKED";
		}
		if(listState.get(itemSelected) == 2)
		{
			str += "\nOWNED";
		}
		// Wrap width 0 with CENTER alignment centres each line on the middle of the screen.
		fontCoffee.drawMultiLine(batch, str, Gdx.graphics.getWidth()*0.5f, Gdx.graphics.getHeight()*0.55f+fontCoffee.getMultiLineBounds(str).height*0.5f, 0, BitmapFont.HAlignment.CENTER);
		
		// fleche gauche
		spriteFleche.setColor(1,1,1,1);
		// The arrow is drawn grey while its zone is pressed.
		int g = 0;
		while(g < boutonUI.size)
		{
			if(boutonUI.get(g).getActionID().equals("left") && boutonUI.get(g).getPress() == 1)
			{
				spriteFleche.setColor(0.5f,0.5f,0.5f,1);
				break;
			}
			g++;
		}
		size = Gdx.graphics.getHeight()*0.18f;
		spriteFleche.setSize(size,size);
		// Arrows bob vertically with moveDescr by up to 1% of screen height.
		spriteFleche.setPosition(Gdx.graphics.getWidth()*0.1f-size/2f, Gdx.graphics.getHeight()*(0.57f-moveDescr*0.01f)-size/2f);
		spriteFleche.draw(batch);
		// fleche droite
		spriteFleche.setColor(1,1,1,1);
		g = 0;
		while(g < boutonUI.size)
		{
			if(boutonUI.get(g).getActionID().equals("right") && boutonUI.get(g).getPress() == 1)
			{
				spriteFleche.setColor(0.5f,0.5f,0.5f,1);
				break;
			}
			g++;
		}
		// Negative width mirrors the arrow and makes it extend left of its x, so 0.9*width+size/2
		// centres it at 90% of the width.
		spriteFleche.setSize(-size,size);
		spriteFleche.setPosition(Gdx.graphics.getWidth()*0.9f+size/2f, Gdx.graphics.getHeight()*(0.57f-moveDescr*0.01f)-size/2f);
		spriteFleche.draw(batch);
		
		// bouton back
		spriteBoutonBack.setColor(1,1,1,1);
		g = 0;
		while(g < boutonUI.size)
		{
			if(boutonUI.get(g).getActionID().equals("back") && boutonUI.get(g).getPress() == 1)
			{
				spriteBoutonBack.setColor(0.5f,0.5f,0.5f,1);
				break;
			}
			g++;
		}
		size = Gdx.graphics.getHeight()*0.15f;
		spriteBoutonBack.setSize(size,size);
		// X is derived from height so the back button keeps the same inset from the corner as from
		// the bottom.
		spriteBoutonBack.setPosition(Gdx.graphics.getHeight()*0.1f-size/2f, Gdx.graphics.getHeight()*0.095f-size/2f);
		spriteBoutonBack.draw(batch);
		
		// BUY is drawn only for a buyable skin, matching the check in setActionButton.
		if(listState.get(itemSelected) == 0)
		{
			// bouton buy
			font.setColor(1,1,1,1);
			g = 0;
			while(g < boutonUI.size)
			{
				if(boutonUI.get(g).getActionID().equals("buy") && boutonUI.get(g).getPress() == 1)
				{
					font.setColor(0.5f,0.5f,0.5f,1);
					break;
				}
				g++;
			}
			
			size = renderHeight*0.0009f;
			font.setScale(size);
			str = "BUY";
			font.draw(batch, str, Gdx.graphics.getWidth()-Gdx.graphics.getHeight()*0.15f-font.getBounds(str).width/2f, Gdx.graphics.getHeight()*0.095f+font.getBounds(str).height*0.7f);
		}
		

		// Drawn last, the fade quad covers the whole scene.
		drawQuadFade(spriteQuad);
		
		batch.end();
	}

}

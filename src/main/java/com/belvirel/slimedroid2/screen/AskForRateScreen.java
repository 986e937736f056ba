/*
 * Shows a prompt asking the player to rate the game: a speech bubble pops in above the referee,
 * with three choices, a back button and rising hearts. update reads touches and keys through
 * updateEvent. Releasing a button or key stores the choice in Settings and starts the black fade
 * with setAlphaQuadSens(true). Only when getAlphaQuad reaches ALPHA_QUAD_LIM does update switch to
 * ModeSelectScreen, MultiScreen or ChallengeScreen, chosen by the two constructor flags in that
 * order. Button press states are shared by input handling, update and render, which tints the
 * pressed button.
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
import com.belvirel.slimedroid2.Arbitre;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.CoeurFloat;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class AskForRateScreen extends Screen {

	/**
	 * Anchor of the bubble as fractions of the render size. Everything in the bubble is centred on
	 * BULLEWX and offset upward from BULLEHY by multiples of renderHeight*scaleBulle.
	 */
	private float BULLEWX=0.5f;
	private float BULLEHY=0.35f;
	/**
	 * Starts at 0 and multiplies the size and offset of every bubble element, star, choice box and
	 * label. update grows it past 1.1, sets scaleBounce, then settles it at 1.
	 */
	private float scaleBulle;
	private boolean scaleBounce;
	private boolean returnToModeSelect;
	private boolean returnToMultiScreen;
		
	private BitmapFont fontCoffee;	
	private BitmapFont fontCoffee2;	
	
	private Sprite spriteFond;
	private Sprite spriteFondArbitre;
	private Sprite spriteOeilArbitre;
	private Sprite spriteOeilArbitreB;
	private Sprite spriteMoustacheArbitre;
	private Sprite spriteCoeur1;
	private Sprite spriteCoeur2;
	private Sprite spriteStar;
	private Sprite spriteQuad;
	private Sprite spriteBoutonBack;
	
	/**
	 * 1 from the moment a back key is pressed until update consumes it once the fade ends; 0
	 * otherwise.
	 */
	private	int boutonKeyBack;
	private Array<ButtonUI> boutonUI;
	private float timeCoeur;
	private int typeNextCoeur;
	private Arbitre mArbitre;
	/**
	 * Hearts in normalised coordinates. They are seeded in the constructor, spawned over time in
	 * update, and removed once they rise past the top.
	 */
	private Array<CoeurFloat> coeurs;

	public AskForRateScreen(MyGdxGame game, boolean returnToModeSelect, boolean returnToMultiScreen) {
		super(game);

		game.doThatDude(MyGdxGame.HIDE_ADS);
		// Catching the back key keeps the system from handling it, so updateEvent can treat BACK
		// like ESCAPE and P.
		Gdx.input.setCatchBackKey(true);
		this.returnToModeSelect=returnToModeSelect;
		this.returnToMultiScreen=returnToMultiScreen;		
		boutonKeyBack=0;
		
		fontCoffee=new BitmapFont(Gdx.files.internal("data/coffee.fnt"),new TextureRegion(Assets.manager.get("data/coffee_0.png", Texture.class)), false);		
		fontCoffee2=new BitmapFont(Gdx.files.internal("data/rock.fnt"),new TextureRegion(Assets.manager.get("data/rock_0.png", Texture.class)), false);
		
		spriteFond=new Sprite(Assets.manager.get("data/fond_askforrate.png",Texture.class));
		// Uses the 800x480 texel region at the texture origin; render stretches it to the full
		// render size.
		spriteFond.setRegion(0,0,800,480);		
		spriteFondArbitre=	Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("fond_arbitre");
		spriteOeilArbitre=	Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("oeil_arbitre");
		spriteOeilArbitreB=	Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("oeil_arbitreb");
		spriteMoustacheArbitre=	Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("moustache");
		spriteCoeur1=	Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("coeur1");
		spriteCoeur2=	Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("coeur2");
		spriteStar=	Assets.manager.get("data/menu.atlas",TextureAtlas.class).createSprite("star");
		
		spriteQuad=new Sprite(Assets.manager.get("data/quad.png",Texture.class));
		spriteQuad.setColor(0,0,0,1);
		spriteBoutonBack=	Assets.manager.get("data/menu.atlas",TextureAtlas.class).createSprite("bouton_back");

		setAlphaQuad(1);
		// The fade starts with direction false, the same direction update restores. Only
		// setActionButton and a released back key set it to true.
		setAlphaQuadSens(false);

		// Hit boxes are fractions of the render size, tested in updateEvent against
		// getX/getX2/getY/getY2. "back" is the only one not drawn as a bubble box; render draws
		// spriteBoutonBack for it in the bottom-left corner.
		boutonUI=new Array<ButtonUI>();		
		boutonUI.add(new ButtonUI("notNow",0,0.2f,0.4f,0.4f,0.55f,false));		
		boutonUI.add(new ButtonUI("no",0,0.4f,0.6f,0.4f,0.55f,false));
		boutonUI.add(new ButtonUI("yes",0,0.6f,0.8f,0.4f,0.55f,false));
		boutonUI.add(new ButtonUI("back",0,0,0.15f,0,0.2f,false));		
		
		mArbitre=new Arbitre(new Color(0.5176471f,0.41176471f,0.41176471f,1));	
		coeurs=new Array<CoeurFloat>();
		
		// Seeds ten hearts anywhere in the unit square, each 0.1 to 0.25 wide. typeNextCoeur
		// alternates 0,1,0,1 as it does in update.
		for(int i=0;i<10;i++)
		{
			float coeurWRand=0.1f+(float)(Math.random()*0.15f);
			coeurs.add(new CoeurFloat((float)(Math.random()*1),(float)(Math.random()*1),coeurWRand,0.15f,typeNextCoeur));
			typeNextCoeur++;
			if(typeNextCoeur>1)
				typeNextCoeur=0;
		}
		
	}

	public void update(float delay)
	{
		super.update(delay);
		updateEvent();
		
		// Input only starts the fade. The screen switch happens here, after the fade reaches its
		// limit.
		if(getAlphaQuad()==MyGdxGame.ALPHA_QUAD_LIM)
		{
			if(boutonKeyBack==1)
			{			
				boutonKeyBack=0;
				
				if(returnToModeSelect)
					game.setScreen(new ModeSelectScreen(game,new Color(0,0,0,1)));
				else if(returnToMultiScreen)
					game.setScreen(new MultiScreen(game));
				else
					game.setScreen(new ChallengeScreen(game));
			}

			for(int i=0;i<boutonUI.size;i++)
			{
				// setActionButton leaves press at 1 for these three buttons, so the released
				// button still marks the choice when the fade ends.
				if((boutonUI.get(i).getActionID()=="back" || boutonUI.get(i).getActionID()=="no" || boutonUI.get(i).getActionID()=="notNow") && boutonUI.get(i).getPress()==1)
				{
					if(returnToModeSelect)
						game.setScreen(new ModeSelectScreen(game,new Color(0,0,0,1)));
					else if(returnToMultiScreen)
						game.setScreen(new MultiScreen(game));
					else
						game.setScreen(new ChallengeScreen(game));

					boutonUI.get(i).setPress(0,-1);					
					break;
				}
				else
					setAlphaQuadSens(false);					
			}
		}
		mArbitre.update(delay);


		// Worked: starting from 0 at 4 per second, the scale passes 1.1 after about 0.28 s. It
		// then shrinks at 2 per second and clamps at 1 about 0.05 s later. Both ifs can run in the
		// frame where scaleBounce flips.
		if(scaleBulle<1.1f && !scaleBounce)
		{
			scaleBulle+=delay*4;
			if(scaleBulle>1.1f)
				scaleBounce=true;
		}
		if(scaleBulle>1 && scaleBounce)
		{
			scaleBulle-=delay*2;
			if(scaleBulle<1)
				scaleBulle=1;
		}		

		// A new heart appears every 0.1 to 1.1 s at a random x. Its y of -size/2 places it just
		// below the bottom edge.
		timeCoeur-=delay;
		if(timeCoeur<=0)
		{
			timeCoeur=0.1f+(float)(Math.random()*1);

			float coeurWRand=0.1f+(float)(Math.random()*0.15f);
			coeurs.add(new CoeurFloat((float)(Math.random()*1),-coeurWRand/2,coeurWRand,0.15f,typeNextCoeur));

			typeNextCoeur++;
			if(typeNextCoeur>1)
				typeNextCoeur=0;				
		}

		// removeIndex shifts later hearts left, so i-- checks the same index again. A heart that
		// crosses 1+size/2 is removed without a final update.
		for(int i=0;i<coeurs.size;i++)
		{
			if(coeurs.get(i).getHY()>1+coeurs.get(i).getSize()/2)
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

	public void updateEvent()
	{
		if(Gdx.input.isTouched())
		{
			for(int i=0;i<boutonUI.size;i++)
			{
				if(boutonUI.get(i)!=null)
				{
					// Input Y counts from the top, so renderHeight - getY converts it to the
					// bottom-up coordinates of the hit boxes. A finger that slides off a button
					// resets it to 0, so releasing elsewhere cancels the choice.
					if(Gdx.input.getX()>boutonUI.get(i).getX()*renderWidth && Gdx.input.getX()<boutonUI.get(i).getX2()*renderWidth && renderHeight-Gdx.input.getY()>boutonUI.get(i).getY()*renderHeight && renderHeight-Gdx.input.getY()<boutonUI.get(i).getY2()*renderHeight)
					{
						// Only 0 becomes 1, so a held press keeps its value rather than being set
						// again.
						if(boutonUI.get(i).getPress()==0)
							boutonUI.get(i).setPress(1,-1);
					}
					else
						boutonUI.get(i).setPress(0,-1);
				}
			}				

		}
		else
		{

			for(int i=0;i<boutonUI.size;i++)
			{		
				if(boutonUI.get(i)!=null)
				{		
					// Runs on every frame without a touch. Any button still at 1 calls
					// setActionButton again each frame until its press is cleared.
					if(boutonUI.get(i).getPress()==1)
					{
						setActionButton(boutonUI.get(i));
					}															
				}
			}

		}

		// BACK, ESCAPE and P act alike. The fade starts on release,
		// not on press, and it starts again on every frame until update resets boutonKeyBack.
		if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.P))
		{			
			if(boutonKeyBack==0)
				boutonKeyBack=1;			
		}
		else
		{
			if(boutonKeyBack==1)
			{
				spriteQuad.setColor(0,0,0,1);
				setAlphaQuadSens(true);
			}	
		}

	}

	/**
	 * "no" and "yes" both store false and "notNow" stores true. Only "yes" calls doThatDude(RATE) and
	 * clears its own press at once, so it never reaches the leave-screen branch in update.
	 */
	public void setActionButton(ButtonUI btn)
	{				
		if(btn.getActionID().equals("no"))
		{
			Settings.setAskForRate(false);			
		}
		if(btn.getActionID().equals("notNow"))
		{
			Settings.setAskForRate(true);			
		}
		if(btn.getActionID().equals("back") || btn.getActionID().equals("no") || btn.getActionID().equals("notNow"))
		{			
			// The fade colour is black. Turning the direction to true starts the fade that update
			// waits on before leaving.
			spriteQuad.setColor(0,0,0,1);
			setAlphaQuadSens(true);
		}
		else if(btn.getActionID().equals("yes"))
		{				
			Settings.setAskForRate(false);			
			game.doThatDude(MyGdxGame.RATE);
			// Clearing the press makes "yes" fire once per release and keeps the player on this
			// screen.
			btn.setPress(0,-1);
		}		
	}

	public void render()
	{
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// With blending off the background ignores texture alpha. Blending is re-enabled for
		// everything drawn afterwards.
		batch.disableBlending();
		spriteFond.setSize(renderWidth, renderHeight);
		spriteFond.setPosition(0,0);
		spriteFond.draw(batch); 
		batch.enableBlending();				

		renderCoeursSingle(coeurs,spriteCoeur1,spriteCoeur2);
		spriteQuad.setColor(1,1,1,1);
		// The bubble is renderHeight*scaleBulle wide and 0.52 of that tall. At 800x480 and scale 1
		// it is 480x249.6, with its left edge at 160 and its bottom at 168+24=192.
		float bulleTaille=renderHeight*1*scaleBulle;

		spriteQuad.setSize(bulleTaille, bulleTaille*0.52f);			
		spriteQuad.setPosition(renderWidth*BULLEWX-bulleTaille/2,renderHeight*BULLEHY+bulleTaille*0.05f);
		// spriteQuad is reused for the tail (rotated 45), the choice boxes and the fade, so each
		// use sets its own size, origin and rotation.
		spriteQuad.setOrigin(0,0);
		spriteQuad.setRotation(0);
		spriteQuad.draw(batch);
		
		spriteQuad.setColor(0,0,0,1);
		spriteQuad.setColor(1,1,1,1);

		// A square rotated 45 degrees about its centre and drawn in the same white forms the
		// bubble's pointer. At 480 high it is 48 wide with its bottom at 180.
		bulleTaille=renderHeight*0.1f*scaleBulle;
		spriteQuad.setSize(bulleTaille, bulleTaille);			
		spriteQuad.setPosition(renderWidth*BULLEWX-bulleTaille/2,renderHeight*BULLEHY+bulleTaille/4);
		spriteQuad.setOrigin(bulleTaille/2,bulleTaille/2);
		spriteQuad.setRotation(45);
		spriteQuad.draw(batch);
		
		spriteQuad.setColor(0,0,0,1);

		// Five stars sit around the bubble. Each has its own size, offset in
		// renderHeight*scaleBulle units and tilt.
		bulleTaille=renderHeight*0.23f*scaleBulle;
		spriteStar.setSize(bulleTaille, bulleTaille);			
		spriteStar.setPosition(renderWidth*BULLEWX-renderHeight*0.48f*scaleBulle-bulleTaille/2,renderHeight*BULLEHY+renderHeight*0.53f*scaleBulle-bulleTaille/2);
		spriteStar.setOrigin(bulleTaille/2,bulleTaille/2);
		spriteStar.setRotation(20);
		spriteStar.draw(batch);

		bulleTaille=renderHeight*0.14f*scaleBulle;
		spriteStar.setSize(bulleTaille, bulleTaille);			
		spriteStar.setPosition(renderWidth*BULLEWX-bulleTaille/2,renderHeight*BULLEHY+renderHeight*0.58f*scaleBulle-bulleTaille/2);
		spriteStar.setOrigin(bulleTaille/2,bulleTaille/2);
		spriteStar.setRotation(0);
		spriteStar.draw(batch);

		bulleTaille=renderHeight*0.17f*scaleBulle;
		spriteStar.setSize(bulleTaille, bulleTaille);			
		spriteStar.setPosition(renderWidth*BULLEWX+renderHeight*0.44f*scaleBulle-bulleTaille/2,renderHeight*BULLEHY+renderHeight*0.56f*scaleBulle-bulleTaille/2);
		spriteStar.setOrigin(bulleTaille/2,bulleTaille/2);
		spriteStar.setRotation(-18);
		spriteStar.draw(batch);

		bulleTaille=renderHeight*0.14f*scaleBulle;
		spriteStar.setSize(bulleTaille, bulleTaille);			
		spriteStar.setPosition(renderWidth*BULLEWX+renderHeight*0.5f*scaleBulle-bulleTaille/2,renderHeight*BULLEHY+renderHeight*0.45f*scaleBulle-bulleTaille/2);
		spriteStar.setOrigin(bulleTaille/2,bulleTaille/2);
		spriteStar.setRotation(10);
		spriteStar.draw(batch);

		bulleTaille=renderHeight*0.1f*scaleBulle;
		spriteStar.setSize(bulleTaille, bulleTaille);			
		spriteStar.setPosition(renderWidth*BULLEWX+renderHeight*0.5f*scaleBulle-bulleTaille/2,renderHeight*BULLEHY+renderHeight*0.24f*scaleBulle-bulleTaille/2);
		spriteStar.setOrigin(bulleTaille/2,bulleTaille/2);
		spriteStar.setRotation(-20);
		spriteStar.draw(batch);

		// The "Not now" box is orange and turns white while pressed.
		spriteQuad.setColor(1,174.0f/255.0f,0,1);
		for(int i=0;i<boutonUI.size;i++)
		{				
			if(boutonUI.get(i).getActionID().equals("notNow") && boutonUI.get(i).getPress()==1)
			{
				spriteQuad.setColor(1,1,1,1);
				break;					
			}					
		}
		// At 800x480 and scale 1 this box spans x 174.4 to 318.4 and y 201.6 to 254.4.
		spriteQuad.setSize(renderHeight*0.3f*scaleBulle, renderHeight*0.11f*scaleBulle);			
		spriteQuad.setPosition(renderWidth*BULLEWX-renderHeight*0.47f*scaleBulle,renderHeight*BULLEHY+renderHeight*0.07f*scaleBulle);
		spriteQuad.setOrigin(0,0);
		spriteQuad.setRotation(0);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0,0,0,1);

		spriteQuad.setColor(0.85f,0.85f,0.85f,1);
		for(int i=0;i<boutonUI.size;i++)
		{				
			if(boutonUI.get(i).getActionID().equals("no") && boutonUI.get(i).getPress()==1)
			{
				spriteQuad.setColor(1,1,1,1);
				break;					
			}					
		}			
		spriteQuad.setSize(renderHeight*0.3f*scaleBulle, renderHeight*0.11f*scaleBulle);			
		// The "no" box is light grey, white while pressed, and centred on BULLEWX: x 328 to 472 at
		// 800x480.
		spriteQuad.setPosition(renderWidth*BULLEWX-renderHeight*0.15f*scaleBulle,renderHeight*BULLEHY+renderHeight*0.07f*scaleBulle);
		spriteQuad.setOrigin(0,0);
		spriteQuad.setRotation(0);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0,0,0,1);		
		
		float pressSlid=0;
		for(int i=0;i<boutonUI.size;i++)
		{				
			if(boutonUI.get(i).getActionID().equals("yes") && boutonUI.get(i).getPress()==1)
			{
				pressSlid=0;
				break;					
			}					
		}			
		spriteQuad.setColor(166.0f/255.0f,221.0f/255.0f,0,1);
		for(int i=0;i<boutonUI.size;i++)
		{				
			if(boutonUI.get(i).getActionID().equals("yes") && boutonUI.get(i).getPress()==1)
			{
				spriteQuad.setColor(1,1,1,1);
				break;				
			}							
		}
		spriteQuad.setSize(renderHeight*0.3f*scaleBulle, renderHeight*0.11f*scaleBulle);			
		// The "yes" box is green. At 800x480 and scale 1 it spans x 481.6 to 625.6.
		spriteQuad.setPosition(renderWidth*BULLEWX+renderHeight*0.17f*scaleBulle,renderHeight*BULLEHY+renderHeight*(0.07f+pressSlid)*scaleBulle);
		spriteQuad.setOrigin(0,0);
		spriteQuad.setRotation(0);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0,0,0,1);		

		String text="";
		// The font scale follows renderHeight and scaleBulle, so it is 0 on the first frame. It is
		// replaced by 0.0001 so setScale never receives zero.
		float titleS=renderHeight*0.00075f*scaleBulle;
		if(titleS==0)
			titleS=0.0001f;
		
		fontCoffee2.setColor(1,1,1,1);	
		fontCoffee2.setScale(titleS);	
		String yes="Yes";
		// Subtracting half of getBounds(...).width centres the label. The 0.316 offset sits near
		// the yes box centre of 0.17+0.15.
		fontCoffee2.draw(batch, yes,renderWidth*BULLEWX+renderHeight*0.316f*scaleBulle-fontCoffee2.getBounds(yes).width/2,renderHeight*BULLEHY+renderHeight*(0.165f+pressSlid)*scaleBulle);
				
		titleS=renderHeight*0.00062f*scaleBulle;
		if(titleS==0)
			titleS=0.0001f;

		fontCoffee2.setColor(1,1,1,0.9f);	
		fontCoffee2.setScale(titleS);
		text="Don't ask";
		// The two-line label for the "no" box, each line centred on BULLEWX.
		fontCoffee2.draw(batch, text,renderWidth*BULLEWX-fontCoffee2.getBounds(text).width/2,renderHeight*BULLEHY+renderHeight*0.184f*scaleBulle);
		text="again";
		fontCoffee2.draw(batch, text,renderWidth*BULLEWX-fontCoffee2.getBounds(text).width/2,renderHeight*BULLEHY+renderHeight*0.142f*scaleBulle);
		
		titleS=renderHeight*0.0007f*scaleBulle;
		if(titleS==0)
			titleS=0.0001f;
		
		fontCoffee2.setColor(1,1,1,1);	
		fontCoffee2.setScale(titleS);	
		yes="Not now";
		fontCoffee2.draw(batch, yes,renderWidth*BULLEWX-renderHeight*0.316f*scaleBulle-fontCoffee2.getBounds(yes).width/2,renderHeight*BULLEHY+renderHeight*0.162f*scaleBulle);

		titleS=renderHeight*0.00054f*scaleBulle;
		if(titleS==0)
			titleS=0.0001f;

		fontCoffee.setColor(0,0,0,1);	
		fontCoffee.setScale(titleS);
		text="Hey! Do you want to rate\nSlimeDroid on the play store ?\n\nThis will help the game\nto be famous :)";
		// With a wrap width of 0 and CENTER alignment, each line is centred about the given x.
		fontCoffee.drawMultiLine(batch,text,renderWidth*BULLEWX,renderHeight*BULLEHY+renderHeight*0.52f*scaleBulle,0,BitmapFont.HAlignment.CENTER);
		
		// The referee is drawn after the bubble, so it overlaps it.
		renderArbitreSingle(0.5f,0.20f,0.26f,mArbitre,spriteOeilArbitre,spriteOeilArbitreB,spriteFondArbitre,spriteMoustacheArbitre,0.4f);

		spriteBoutonBack.setColor(1,1,1,1);
		for(int i=0;i<boutonUI.size;i++)
		{				
			if(boutonUI.get(i).getActionID().equals("back") && boutonUI.get(i).getPress()==1)
			{
				spriteBoutonBack.setColor(0.5f,0.5f,0.5f,1);
				break;					
			}					
		}	
		// The back button is 0.15*renderHeight square, centred at (0.1, 0.095)*renderHeight.
		float sizeBouton=renderHeight*0.15f;
		spriteBoutonBack.setSize(sizeBouton,sizeBouton);	
		spriteBoutonBack.setPosition(renderHeight*0.1f-sizeBouton/2,renderHeight*0.095f-sizeBouton/2);
		spriteBoutonBack.draw(batch);
		
		// The fade overlay is drawn last, in black, so it covers everything else on screen.
		spriteQuad.setColor(0,0,0,1);
		drawQuadFade(spriteQuad);
		
		batch.end();
	}

}

/*
 * Shows the challenge selection screen: a sliding carousel with a skin-picker slot at -1 and five
 * opponent slots 0 to 4, each opened as a BillyScreen. Each frame update first runs updateEvent,
 * which turns touches and keys into button presses and calls setActionButton when a touch is
 * released over a button. Actions that leave the screen only start the black fade, and update
 * changes the screen once the fade quad reaches its limit. The selected slot is saved in Settings
 * on each move, and scrollSelected eases toward it so render can slide the carousel; slots above
 * Settings.getProgressChallenge() are locked.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class ChallengeScreen extends Screen{

	/**
	 * alphaDescr fades the name and description out while the carousel scrolls and back in once it
	 * settles; blinkDescr counts down from 3 after a tap on a locked slot, and render hides the
	 * description in parts of that range.
	 */
	private float alphaDescr, blinkDescr;
	/**
	 * Swings between 0 and 1 and drives the small vertical bob of both arrows.
	 */
	private float moveDescr;
	/**
	 * Two angles that update keeps in [0, 360), turning at different speeds.
	 */
	private float rotationSunBurst, rotationSunBurst2;
	/**
	 * Target slot, from -1 (skin picker) to 4; the name and description lists are indexed one
	 * higher, so slot -1 reads entry 0.
	 */
	private int itemSelected;
	/**
	 * Current fractional carousel position, eased toward itemSelected; a slot is centred when this
	 * equals its index.
	 */
	private float scrollSelected;
	private boolean moveDescrSens;
	/**
	 * Swings between 0 and 1 more slowly and makes the opponent slots pulse in height.
	 */
	private float moveOppo;
	private boolean moveOppoSens;
	private Array<CharSequence> listNom;
	private Array<CharSequence> listDescr;
	/**
	 * Atlas indexes for slots 0 to 4, in the same order launch passes them to BillyScreen.
	 */
	private Array<Integer> listIDSkin;
	private CharSequence currentNom;
	private CharSequence currentDescr;
	/**
	 * Set to 1 by a back key and left at 1 until update changes the screen after the fade.
	 */
	private int boutonKeyBack;
	/**
	 * Four staggered fade-in alphas, each starting once the one before passes half.
	 */
	private float alphaStory, alphaOnline, alphaBluetooth, alphaSplit;
	private BitmapFont font, fontCoffee;
	private Sprite spriteFondTitle, spriteBarre, spriteQuad, spriteHoleFade, spriteBoutonBack, spriteBoutonGo, spriteFleche, spriteBoutonAchiev;
	private Array<Sprite> spriteSlimes;
	/**
	 * Touch regions whose press state is 0 when idle and 1 while a finger is over them; a press
	 * left at 1 after release is what update reads to leave the screen.
	 */
	private Array<ButtonUI> boutonUI;
	private Color touchColor;
	private Head head;
	
	public ChallengeScreen(MyGdxGame gam){
		super(gam);

		game.doThatDude(MyGdxGame.SHOW_BANNER);
        Gdx.input.setCatchBackKey(true);

        // The slot from the last visit is restored and the carousel starts on it, so there is no
        // scroll on entry.
        itemSelected=Settings.getIntItemChallenge();
        scrollSelected=itemSelected;
        
        //init list
        listNom=new Array<CharSequence>();
        listDescr=new Array<CharSequence>();
        listIDSkin=new Array<Integer>();

        // Entry 0 belongs to the skin slot -1, which has no name.
        listNom.add("");
        listDescr.add("Choose\nyour skin:");
        listIDSkin = new Array<Integer>();

        listNom.add("Billy");
        listDescr.add("Can you win\nagainst baby Billy ?");
        listIDSkin.add(3);
        
        listNom.add("SlimeBot");
        listDescr.add("Beep Beep BeeBoop\nBeep Boop...");
        listIDSkin.add(4);
        
        listNom.add("PixelBoy");
        listDescr.add("blabla bla\nblablabla bla");
        listIDSkin.add(5);
        
        listNom.add("Mathilda");
        listDescr.add("Be careful,\nI can jump!");
        listIDSkin.add(6);
        
        listNom.add("Jacky");
        listDescr.add("Haha! I'm the\ndarkest !");
        listIDSkin.add(7);
        
        currentNom=listNom.get(itemSelected+1);
        currentDescr=listDescr.get(itemSelected+1);
        
        boutonKeyBack=0;
        
        //bouton
        alphaStory=0f;
        alphaOnline=0f;
        alphaBluetooth=0f;
        alphaSplit=0f;
        
        //font
        font = Assets.manager.get("data/rock.fnt", BitmapFont.class);
        fontCoffee = Assets.manager.get("data/coffee.fnt", BitmapFont.class);
        
        //sprite
        spriteFondTitle = new Sprite(Assets.manager.get("data/fond_challenge.png", Texture.class));
        spriteFondTitle.setRegion(0,0,800,480);
		spriteBarre=Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("barre");
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
        spriteQuad.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
        spriteHoleFade = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("rond_fade");
        spriteHoleFade.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
		spriteBoutonBack = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_back");
		spriteBoutonGo = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_go");
		spriteFleche = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("fleche_challenge");
		spriteBoutonAchiev = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_achievements");
		spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
		// The screen starts with the black fade quad at full alpha and direction false, the same
		// direction update sets when no action is pending.
		setAlphaQuad(1.0f);
		setAlphaQuadSens(false);

		//buttonUI
		boutonUI=new Array<ButtonUI>();
		
		// Regions are fractions of the screen; updateEvent scales them by the current width and
		// height each frame, so they follow any resolution.
		boutonUI.add(new ButtonUI("centre", 0,0.35f,0.65f,0.2f,0.5f, false));
		boutonUI.add(new ButtonUI("left", 0,0f,0.3f,0.2f,0.7f, false));
		boutonUI.add(new ButtonUI("right", 0,0.7f,1f,0.2f,0.7f, false));
		boutonUI.add(new ButtonUI("back", 0,0f,0.15f,0.0f,0.2f, false));
		boutonUI.add(new ButtonUI("go", 0,0.8f,1f,0.0f,0.2f, false));
		boutonUI.add(new ButtonUI("achiev",0,0.8f,1f,0.75f,1f, false));

		touchColor=new Color(1f,1f,1f,1f);
		
		head=new Head(0.2f,0f,Settings.getIntSkin(),1.0f,0.0f,0.5f);
		
		init();
	}
	
	public void init(){
		
	}
	
	public void update(float delta){
		super.update(delta);
		
		updateEvent();

		// Pending actions run only once the fade started by updateEvent or setActionButton has
		// reached ALPHA_QUAD_LIM.
		if(getAlphaQuad()==MyGdxGame.ALPHA_QUAD_LIM){
			if(boutonKeyBack==1){
				boutonKeyBack=0;
    			game.setScreen(new ModeSelectScreen(game, new Color(0f,0f,0f,1f)));
			}
			for(int r=0; r<boutonUI.size;r++){	
				// A centre or go press still at 1 here is one setActionButton left set because its
				// slot was unlocked; presses on the skin slot or a locked slot were cleared there
				// and never launch.
				if((boutonUI.get(r).getActionID().equals("centre") || boutonUI.get(r).getActionID().equals("go")) && boutonUI.get(r).getPress()==1){
					launch();
					boutonUI.get(r).setPress(0, -1);
					break;
				}
				else if(boutonUI.get(r).getActionID()=="back" && boutonUI.get(r).getPress()==1){
					game.setScreen(new ModeSelectScreen(game, new Color(0f,0f,0f,1f)));
					boutonUI.get(r).setPress(0, -1);
					break;
				}
				else{
					// With no pending press the fade direction is turned back.
					setAlphaQuadSens(false);
				}
			}
		}
		updateAlphaQuad(delta);
		
		
		// Ping-pong between 0 and 1 at 4 units per second, so each sweep takes a quarter second.
		if(moveDescrSens){
			moveDescr+=4f*delta;
			if(moveDescr>1f){
				moveDescr=1f;
				moveDescrSens=false;
			}
		}
		else{
			moveDescr-=4f*delta;
			if(moveDescr<0f){
				moveDescr=0f;
				moveDescrSens=true;
			}
		}
		
		
		// Same ping-pong at 1 unit per second: one second per sweep.
		if(moveOppoSens){
			moveOppo+=1f*delta;
			if(moveOppo>1f){
				moveOppo=1f;
				moveOppoSens=false;
			}
		}
		else{
			moveOppo-=1f*delta;
			if(moveOppo<0f){
				moveOppo=0f;
				moveOppoSens=true;
			}
		}
		
		
		//bouton
		if(alphaStory<1f){
			alphaStory+=Gdx.graphics.getDeltaTime()*4f;
			if(alphaStory>1f){
				alphaStory=1f;
			}
		}
		if(alphaStory>0.5f && alphaOnline<1f){
			alphaOnline+=Gdx.graphics.getDeltaTime()*4f;
			if(alphaOnline>1f){
				alphaOnline=1f;
			}
		}
		if(alphaOnline>0.5f && alphaBluetooth<1f){
			alphaBluetooth+=Gdx.graphics.getDeltaTime()*4f;
			if(alphaBluetooth>1f){
				alphaBluetooth=1f;
			}
		}
		if(alphaBluetooth>0.5f && alphaSplit<1f){
			alphaSplit+=Gdx.graphics.getDeltaTime()*4f;
			if(alphaSplit>1f){
				alphaSplit=1f;
			}
		}

		
		//scrollSelected
		if(scrollSelected<itemSelected){
			// Speed grows with the remaining distance: from 3 slots away it moves at 4 times the
			// base rate, from 0.5 away at 1.5 times. On passing the target it snaps to it, and
			// only then do the name and description switch.
			scrollSelected+=MyGdxGame.SCROOL_SPEED_CHALLENGE*(1f*(Math.abs(scrollSelected-itemSelected))+1f)*delta;
			if(scrollSelected>itemSelected){
				currentNom=listNom.get(itemSelected+1);
				currentDescr=listDescr.get(itemSelected+1);
				scrollSelected=itemSelected;
			}
		}
		else if(scrollSelected>itemSelected){
			scrollSelected-=MyGdxGame.SCROOL_SPEED_CHALLENGE*(1f*(Math.abs(scrollSelected-itemSelected))+1f)*delta;
			if(scrollSelected<itemSelected){
				currentNom=listNom.get(itemSelected+1); 
				currentDescr=listDescr.get(itemSelected+1);
				scrollSelected=itemSelected;
			}
		}
		// Runs every frame after the snap above, so a settled locked slot shows LOCKED even though
		// the snap just wrote its real description.
		if(itemSelected > Settings.getProgressChallenge() && scrollSelected==itemSelected){
			currentDescr="\nLOCKED";
		}
		// The text fades out during any scroll and in once settled, so the switch to the new text
		// happens while it is faded out.
		if(scrollSelected!=itemSelected){
			alphaDescr-=MyGdxGame.ALPHA_SPEED_CHALLENGE*delta;
			if(alphaDescr<0f){
				alphaDescr=0f;
			}
		}
		else{
			alphaDescr+=MyGdxGame.ALPHA_SPEED_CHALLENGE*delta;
			if(alphaDescr>1f){
				alphaDescr=1f;
			}
		}
		// Falls from 3 to 0 in half a second at 6 per second; render decides which part of that
		// range shows the description.
		if(blinkDescr>0f){
			blinkDescr-=6f*delta;
			if(blinkDescr<0f){
				blinkDescr=0f;
			}
		}

		head.update(delta);
		head.updatePF();
		
		
		//deco
        rotationSunBurst-=70f*delta;
        while(rotationSunBurst<0f){
        	rotationSunBurst+=360;
        }
        rotationSunBurst2-=50f*delta;
        while(rotationSunBurst2<0f){
        	rotationSunBurst2+=360;
        }
		
	}
	
	public void updateEvent(){
		// While touching, a button is pressed when the finger is inside its region and reset to 0
		// when outside, so sliding off a button cancels it.
		if(Gdx.input.isTouched()){
			
			for(int i=0; i<boutonUI.size;i++){	
				if(boutonUI.get(i)!=null){
					
					// Input y counts from the top, so it is flipped to compare with regions
					// measured from the bottom: on a 480-high screen a touch at y 400 becomes 80,
					// about 0.17 of the height.
					if(Gdx.input.getX()>boutonUI.get(i).getX()*Gdx.graphics.getWidth() && 
							Gdx.input.getX()<boutonUI.get(i).getX2()*Gdx.graphics.getWidth() && 
							Gdx.graphics.getHeight()-Gdx.input.getY()>boutonUI.get(i).getY()*Gdx.graphics.getHeight() && 
							Gdx.graphics.getHeight()-Gdx.input.getY()<boutonUI.get(i).getY2()*Gdx.graphics.getHeight()){

						// Only a 0 is raised, so a press already at 1 keeps its state.
						if(boutonUI.get(i).getPress()==0){
							boutonUI.get(i).setPress(1, -1);
						}

					}
					else{
						boutonUI.get(i).setPress(0, -1);
					}
				}
				
			}

		}
		else{
			// On release each button still at 1 fires; setActionButton clears most presses, but
			// unlocked centre or go and back stay at 1 and fire again each untouched frame,
			// keeping the fade heading out.
			for(int r=0; r<boutonUI.size;r++){	
				if(boutonUI.get(r)!=null && boutonUI.get(r).getPress()==1){
					setActionButton(boutonUI.get(r));
				}				}
		}
		// Back, Escape and P all act as back; the action starts only after the key is
		// released.
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.P)){
            if(boutonKeyBack==0){
            	boutonKeyBack=1;
            }
        }
        else{
        	// Repeats every frame after release while boutonKeyBack is 1, holding the fade heading
        	// out until update switches screens.
        	if(boutonKeyBack==1){
        		spriteQuad.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
                spriteHoleFade.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
        		setAlphaQuadSens(true);
        	}
        }
	}
	
	public void setActionButton(ButtonUI btn){
		if(btn.getActionID().equals("centre") || btn.getActionID().equals("go")){
			// On the skin slot a tap cycles to the next skin through Head.changeSkin, passing the
			// challenge progress and the in-app list, and saves the result.
			if(itemSelected==-1){
				head.changeSkin(head.getSkin()+1, Settings.getProgressChallenge(), game.getInAppList(), false);
	        	
				Settings.setIntSkin(head.getSkin());
	
				Settings.setIsFirstTimeSkin(false);
				btn.setPress(0, -1);
			}
			else if(itemSelected<=Settings.getProgressChallenge()){
				spriteQuad.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
                spriteHoleFade.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
        		setAlphaQuadSens(true);
			}
			else if(btn.getActionID().equals("centre")){
                // Blinks the description for half a second (3 at 6 per second).
                blinkDescr=3f;
				btn.setPress(0, -1);
			}
			else{
				btn.setPress(0, -1);
			}
		}
		
		if(btn.getActionID().equals("back")){
			spriteQuad.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
            spriteHoleFade.setColor( 0.0f, 0.0f, 0.0f, 1.0f );
        	setAlphaQuadSens(true);
		}
		
		if(btn.getActionID().equals("achiev")){
    		// When getGPGSState(false) is true the achievements are shown, otherwise LOGIN_GPGS is
    		// requested.
    		if(game.getGPGSState(false))
    		{
    			game.doThatDude(MyGdxGame.SHOW_ACHIEVEMENTS);
    		}
    		else
    		{
    			game.doThatDude(MyGdxGame.LOGIN_GPGS);
    		}
			btn.setPress(0, -1);
		}
		
		if(btn.getActionID().equals("left")){
			itemSelected--;
			
			// Wrapping needs the carousel settled on the old slot: from -1 with scrollSelected at
			// -1 a left tap lands on 4, while during a scroll the same tap is clamped to -1.
			if(itemSelected<-1  && scrollSelected==itemSelected+1f){
				itemSelected=4;
			}
			if(itemSelected<-1){
				itemSelected=-1;
			}
			// Saved so the constructor restores it next time.
			Settings.setIntItemChallenge(itemSelected);

			btn.setPress(0, -1);
        }
		if(btn.getActionID().equals("right")){
			itemSelected++;

			// Same rule to the right, but it wraps from 4 to 0, the first opponent, not to the
			// skin slot.
			if(itemSelected>4 && scrollSelected==itemSelected-1f){
				itemSelected=0;
			}
			if(itemSelected>4){
				itemSelected=4;
			}
			Settings.setIntItemChallenge(itemSelected);

			btn.setPress(0, -1);
			

        }
	}
	
	public void launch(){
		// Slots 0 to 4 open BillyScreen with skins 3 to 7, matching listIDSkin; slot -1 opens
		// nothing.
		if(itemSelected==0){
            game.setScreen(new BillyScreen(game, itemSelected, 3));
        }
        else if(itemSelected==1){
            game.setScreen(new BillyScreen(game, itemSelected, 4));
        }
        else if(itemSelected==2){
            game.setScreen(new BillyScreen(game, itemSelected, 5));
        }
        else if(itemSelected==3){
            game.setScreen(new BillyScreen(game, itemSelected, 6));
        }
        else if(itemSelected==4){
            game.setScreen(new BillyScreen(game, itemSelected, 7));
        }
	}

	public void render(){
		camera.zoom=1.0f;
        camera.update();
     
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        
        // The background is drawn with blending off over the top 80% of the screen, from 0.2 of
        // the height up; blending returns for the sprites.
        batch.disableBlending();
        
        spriteFondTitle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.8f );
        spriteFondTitle.setPosition(0,Gdx.graphics.getHeight()*0.2f );
    	spriteFondTitle.draw(batch);
    	
    	batch.enableBlending();
    	
		int g;
		for (g=-1; g < 5; g++) {

			// Slot height drops by 0.07 of the screen height per slot of distance from
			// scrollSelected: 0.25 when centred, 0.18 for a neighbour, 0.11 two away, plus up to
			// 0.01 from moveOppo.
			tmp=Gdx.graphics.getHeight()*(0.18f+0.01f*moveOppo+(1f-Math.abs((g-scrollSelected)))*0.07f);
			// Only the selected slot is greyed while centre is pressed.
			if(g==itemSelected){
				for(int r=0; r<boutonUI.size;r++){	
					if(boutonUI.get(r).getActionID().equals("centre") && boutonUI.get(r).getPress()==1){
						touchColor.set(0.75f, 0.75f, 0.75f, 75);
						break;
					}
					else{
						touchColor.set(1f, 1f, 1f, 1f);
					}
				}
			}
			else{
				touchColor.set(1f, 1f, 1f, 1f);
			}
			if(g>=0)
			{			
				int currentSkin=listIDSkin.get(g);
				ratio=(float)spriteSlimes.get(currentSkin).getRegionWidth()/(float)spriteSlimes.get(currentSkin).getRegionHeight();
				
				// Slots beyond the progress are locked and drawn black, as update and the go button
				// treat them.
				if(g>Settings.getProgressChallenge()){
					spriteSlimes.get(currentSkin).setColor(0,0,0,1);
				}
				else{
					spriteSlimes.get(currentSkin).setColor(touchColor);
				}
				
				// Negative width mirrors the sprite; the x position adds half the width back, so
				// the slot stays centred at 0.5 of the width plus (g minus scrollSelected) times
				// the ECART_CHALLENGE share of the width.
				spriteSlimes.get(currentSkin).setSize(-tmp*ratio, tmp);
				spriteSlimes.get(currentSkin).setOrigin(-tmp*ratio/2f,tmp/2f);
				spriteSlimes.get(currentSkin).setRotation(0);
				spriteSlimes.get(currentSkin).setScale(1, 1);
				spriteSlimes.get(currentSkin).setPosition(Gdx.graphics.getWidth()*0.5f-Gdx.graphics.getWidth()*(scrollSelected*MyGdxGame.ECART_CHALLENGE)+
						tmp*ratio/2f+g*(Gdx.graphics.getWidth()*MyGdxGame.ECART_CHALLENGE), Gdx.graphics.getHeight()*0.2f-tmp*ratio*0.025f+0);
				spriteSlimes.get(currentSkin).draw(batch);
			}
			else if(g==-1){			
				// The skin slot is 1.5 times larger, and here ratio is height over width, the
				// inverse of the opponent slots.
				tmp*=1.5f;
				ratio=
						(float)spriteSlimes.get(head.getSkin()).getRegionHeight()/(float)spriteSlimes.get(head.getSkin()).getRegionWidth();
				
				spriteSlimes.get(head.getSkin()).setColor(touchColor);
				spriteSlimes.get(head.getSkin()).setSize(tmp, tmp*ratio );
 
				spriteSlimes.get(head.getSkin()).setPosition(Gdx.graphics.getWidth()*0.5f-Gdx.graphics.getWidth()*(scrollSelected*MyGdxGame.ECART_CHALLENGE)+g*(Gdx.graphics.getWidth()*MyGdxGame.ECART_CHALLENGE)-tmp/2f, Gdx.graphics.getHeight()*0.2f-Gdx.graphics.getWidth()*head.getSize()*0.025f+Gdx.graphics.getWidth()*head.getYF());

				// The getASkin sprite takes the same size and position as the skin sprite so the
				// two overlay.
				spriteSlimes.get(head.getASkin()).setColor(touchColor);
				spriteSlimes.get(head.getASkin()).setSize(tmp, tmp*ratio );

				spriteSlimes.get(head.getASkin()).setPosition(Gdx.graphics.getWidth()*0.5f-Gdx.graphics.getWidth()*(scrollSelected*MyGdxGame.ECART_CHALLENGE)+g*(Gdx.graphics.getWidth()*MyGdxGame.ECART_CHALLENGE)-tmp/2f, Gdx.graphics.getHeight()*0.2f-Gdx.graphics.getWidth()*head.getSize()*0.025f+Gdx.graphics.getWidth()*head.getYF());
				

				
				// With a non-zero angle both layers turn about a point near their bottom edge, the
				// getASkin layer a further 180 degrees and drawn first, beneath the skin; getFlip
				// mirrors both horizontally.
				if(head.getAngleSkin()!=0){
					spriteSlimes.get(head.getASkin()).setOrigin(tmp/2f,tmp*ratio*0.02f);
					spriteSlimes.get(head.getASkin()).setRotation(head.getAngleSkin()+180);
					spriteSlimes.get(head.getASkin()).setScale(head.getFlip(),1);
					spriteSlimes.get(head.getASkin()).draw(batch);
					spriteSlimes.get(head.getSkin()).setOrigin(tmp/2f,tmp*ratio*0.02f);
					spriteSlimes.get(head.getSkin()).setRotation(head.getAngleSkin());
					spriteSlimes.get(head.getSkin()).setScale(head.getFlip(),1);
					spriteSlimes.get(head.getSkin()).draw(batch);
				}
				else{
					spriteSlimes.get(head.getSkin()).setOrigin(tmp/2f,0);
					spriteSlimes.get(head.getSkin()).setRotation(0);
					spriteSlimes.get(head.getSkin()).setScale(head.getFlip(),1);
					spriteSlimes.get(head.getSkin()).draw(batch);
				}
			}
		}

	   //render barre
		renderBarreSingle(spriteBarre); 
		
		
		size=Gdx.graphics.getHeight()*0.0015f;
        font.setColor(1.0f,1.0f,1.0f,alphaDescr);
		font.setScale(size);	
        font.draw(batch, currentNom, Gdx.graphics.getWidth()*0.5f-font.getBounds(currentNom).width/2f,Gdx.graphics.getHeight()*0.85f+font.getBounds(currentNom).height*0.7f);
		
		
		// Hides the description while blinkDescr is in (2, 3] or (0, 1): from 3 it is off for a
		// sixth of a second, on for a sixth, off for a sixth, then stays on.
		if(blinkDescr==0 || (blinkDescr>=1 && blinkDescr<2)){
			size=Gdx.graphics.getHeight()*0.0009f;
			fontCoffee.setColor(0.0f,0.0f,0.0f,alphaDescr*1f);
			fontCoffee.setScale(size);	
			fontCoffee.drawMultiLine(batch, currentDescr, Gdx.graphics.getWidth()*0.5f,Gdx.graphics.getHeight()*0.72f, 0, BitmapFont.HAlignment.CENTER);
		}

		spriteFleche.setColor(1f,1f,1f,1f);
		for(int r=0; r<boutonUI.size;r++){	
			if(boutonUI.get(r).getActionID().equals("left") && boutonUI.get(r).getPress()==1){
				spriteFleche.setColor(0.5f,0.5f,0.5f,1f);
				break;
			}
		}
		size=Gdx.graphics.getHeight()*0.18f;
    	spriteFleche.setSize(size, size);
    	// Arrows are squares 0.18 of the height, centred at 0.1 and 0.9 of the width, and bob down
    	// by up to 0.01 of the height with moveDescr.
    	spriteFleche.setPosition(Gdx.graphics.getWidth()*0.1f-size/2f,Gdx.graphics.getHeight()*(0.57f-0.01f*moveDescr)-size/2f);
    	spriteFleche.draw(batch);
    	spriteFleche.setColor(1f,1f,1f,1f);
		for(int r=0; r<boutonUI.size;r++){	
			if(boutonUI.get(r).getActionID().equals("right") && boutonUI.get(r).getPress()==1){
				spriteFleche.setColor(0.5f,0.5f,0.5f,1f);
				break;
			}
		}
    	spriteFleche.setSize(-size, size);
    	// Negative width mirrors the right arrow; adding size/2 instead of subtracting keeps it
    	// centred at 0.9 of the width.
    	spriteFleche.setPosition(Gdx.graphics.getWidth()*0.9f+size/2f,Gdx.graphics.getHeight()*(0.57f-0.01f*moveDescr)-size/2f);
    	spriteFleche.draw(batch);
		
		// Each button sprite is drawn at half brightness while its region is pressed.
		spriteBoutonBack.setColor(1f,1f,1f,1f);
		for(int r=0; r<boutonUI.size;r++){	
			if(boutonUI.get(r).getActionID().equals("back") && boutonUI.get(r).getPress()==1){
				spriteBoutonBack.setColor(0.5f,0.5f,0.5f,1f);
				break;
			}
		}
		size=Gdx.graphics.getHeight()*0.15f;
		spriteBoutonBack.setSize(size, size);
		spriteBoutonBack.setPosition(Gdx.graphics.getHeight()*0.1f-size/2f,Gdx.graphics.getHeight()*0.095f-size/2f);
		spriteBoutonBack.draw(batch);
		
		spriteBoutonGo.setColor(1f,1f,1f,1f);
		for(int r=0; r<boutonUI.size;r++){	
			if(boutonUI.get(r).getActionID().equals("go") && boutonUI.get(r).getPress()==1){
				spriteBoutonGo.setColor(0.5f,0.5f,0.5f,1f);
				break;
			}
		}
		// Go appears only for an unlocked opponent slot, the same case in which setActionButton
		// starts the fade.
		if(itemSelected<=Settings.getProgressChallenge() && itemSelected!=-1){
			size=Gdx.graphics.getHeight()*0.2f;
			spriteBoutonGo.setSize(size, size);
			spriteBoutonGo.setPosition(Gdx.graphics.getWidth()-Gdx.graphics.getHeight()*0.15f-size/2f,Gdx.graphics.getHeight()*0.095f-size/2f);
			spriteBoutonGo.draw(batch);
		}
		spriteBoutonAchiev.setColor(1f,1f,1f,1f);
		for(int r=0; r<boutonUI.size;r++){	
			if(boutonUI.get(r).getActionID().equals("achiev") && boutonUI.get(r).getPress()==1){
				spriteBoutonAchiev.setColor(0.5f,0.5f,0.5f,1f);
				break;
			}
		}
		size=Gdx.graphics.getHeight()*0.18f;
		spriteBoutonAchiev.setSize(size, size);
		spriteBoutonAchiev.setPosition(Gdx.graphics.getWidth()-Gdx.graphics.getHeight()*0.15f-size/2f,Gdx.graphics.getHeight()*0.85f-size/2f);
		spriteBoutonAchiev.draw(batch);

		// The fade quad is drawn last so it lies over everything else.
		drawQuadFade(spriteQuad);

        batch.end();
	}	

}

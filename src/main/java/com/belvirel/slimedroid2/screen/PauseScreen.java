/*
 * Shows a pause overlay with resume, restart, back-to-menu and control-mode buttons, and turns
 * touches and the back key into screen status changes. Each frame, update runs updateEvent, which
 * tracks a press state per ButtonUI. A release over a button calls setActionButton. Restart and
 * back need two releases: the first arms the matching doubleButton flag, and the second sets press
 * 2 and starts the fade. update changes screenStatus only once the fade value equals
 * MyGdxGame.ALPHA_QUAD_LIM. renderPause draws the panels, labels and the fade, using the same
 * state.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class PauseScreen extends Screen {

	/**
	 * When true, a second control selector for player two is drawn and handled, and the background
	 * is split into two equal halves.
	 */
	private boolean showControlsP2;
	/**
	 * Set by the first release on restart, which shows "restart?" in red-orange. The next release
	 * then confirms. The back key clears it.
	 */
	public boolean doubleButtonRestartPause;
	public boolean doubleButtonBackPause;
	
	// boutons UI
	private ButtonUI[] boutonUI;
	/**
	 * Edge detector for BACK/ESCAPE: 1 while the key is held, and the action fires once on
	 * release.
	 */
	private int boutonKeyBack;
		
	// decor
	private Sprite spriteQuad, spriteBoutonBack;
		
	// font
	private BitmapFont fontCoffee, fontRock;

	public PauseScreen(MyGdxGame game, boolean showControlsP2) {
		super( game );
		
		 
		this.showControlsP2=showControlsP2;
				
		// boutons
		boutonUI=new ButtonUI[5];
		// Bounds are x, x2, y, y2 in render units, with y measured from the bottom. With
		// renderWidth 800 and renderHeight 480, this button covers x 480..720 and y about 62..130.
		boutonUI[0]=new ButtonUI( "backPause", 0, renderWidth*0.6f, renderWidth*0.9f, renderHeight*0.13f, renderHeight*0.27f, false);
		boutonUI[1]=new ButtonUI( "restartPause", 0, renderWidth*0.6f, renderWidth*0.9f, renderHeight*0.45f, renderHeight*0.55f, false);
		boutonUI[2]=new ButtonUI( "resumePause", 0, renderWidth*0.6f, renderWidth*0.9f, renderHeight*0.6f, renderHeight*0.7f, false);
		boutonUI[3]=new ButtonUI( "controlsPause", 0, renderWidth*0f, renderWidth*0.3f, renderHeight*0.6f, renderHeight*0.8f, false);
		boutonUI[4]=new ButtonUI( "controlsPauseP2", 0, renderWidth*0f, renderWidth*0.3f, renderHeight*0.4f, renderHeight*0.6f, false);
		
		boutonKeyBack=0;
		
		// decor
		spriteQuad=new Sprite(Assets.manager.get("data/quad.png", Texture.class));
		// The black tint is fixed here, and each draw call supplies its own alpha.
		spriteQuad.setColor(0, 0, 0, 1f);
		
		spriteBoutonBack=Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bouton_back");
				
		// font
		fontCoffee=new BitmapFont(Gdx.files.internal("data/coffee.fnt"), new TextureRegion(Assets.manager.get("data/coffee_0.png", Texture.class)), false);
		fontRock=new BitmapFont(Gdx.files.internal("data/rock.fnt"), new TextureRegion(Assets.manager.get("data/rock_0.png", Texture.class)), false);
		
		// The fade starts at zero. A confirmed restart or back later reverses its direction
		// through setAlphaQuadSens(true).
		setAlphaQuad(0f);
		setAlphaQuadSens(false);
	}
	
	public void update(float delay)
	{
		super.update(delay);
		// listener feeedback 
		updateEvent();
		
		// press
		if (getAlphaQuad()==MyGdxGame.ALPHA_QUAD_LIM)
		{
			for (int i=0;i<boutonUI.length; i++)
			{
				// Press 2 is set only by a second confirming release in setActionButton, so this
				// runs only after a double tap. The press is then reset so the status is not set
				// again.
				if (boutonUI[i].getActionID().equals("backPause")&&boutonUI[i].getPress()==2)
				{
					// Back maps to status 3 and restart to 2. The loop breaks after the first hit,
					// so one status is set per frame.
					screenStatus=3;
					boutonUI[i].setPress(0, -1);
					break;
				}
				if (boutonUI[i].getActionID().equals("restartPause")&&boutonUI[i].getPress()==2)
				{
					screenStatus=2;
					boutonUI[i].setPress(0, -1);
					break;
				}
			}
		}
		
		
		// The fade advances after the check, so the status is set on the frame after the limit is
		// reached.
		updateAlphaQuad(delay);
	}
	
	public void updateEvent() {
		// While touched, a button at press 0 goes to 1 when the pointer is inside it. A held
		// button goes back to 0 when the finger slides out, which cancels it.
		if (Gdx.input.isTouched()) {
			for (int i=0; i<boutonUI.length; i++) {
				if (boutonUI[i]!=null) {
					// libGDX touch y counts down from the top, so it is flipped against
					// renderHeight. A touch at (600, 170) with height 480 gives y 310, which falls
					// inside resume (288..336). The comparisons are strict, so edges do not count.
					if ((Gdx.input.getX()>boutonUI[i].getX()&&Gdx.input.getX()<boutonUI[i].getX2())&&(renderHeight-Gdx.input.getY()>boutonUI[i].getY()&&renderHeight-Gdx.input.getY()<boutonUI[i].getY2()))
						{if (boutonUI[i].getPress()==0) {boutonUI[i].setPress(1 , -1);}}
					else {if (boutonUI[i].getPress()==1) {boutonUI[i].setPress(0 , -1);}}
				}
			}
		}
		else {
			// When the finger lifts, every button still at press 1 fires its action. Press alone
			// does nothing.
			for (int i=0; i<boutonUI.length; i++) {
				if (boutonUI[i] != null) {
					if (boutonUI[i].getPress() == 1) {
						setActionButton(boutonUI[i]);
					}
				}
			}
		}
		
		if (Gdx.input.isKeyPressed(Keys.BACK)||Gdx.input.isKeyPressed(Keys.ESCAPE))
		{
			if (boutonKeyBack==0)
			 {
				boutonKeyBack=1;
			 }	
		}
		else
		{
			if (boutonKeyBack==1)
			 {
				// Acts only while status is still 0, so the key cannot override a restart or back
				// already chosen. It disarms both confirmations and resumes with the same status 1
				// as the resume button.
				if (screenStatus==0)
				{
					doubleButtonRestartPause=false;
					doubleButtonBackPause=false;
					game.doThatDude(MyGdxGame.HIDE_ADS);
					
					screenStatus=1;
				}
				boutonKeyBack=0;
			 }
		}
	}
	
	public void setActionButtonDown(ButtonUI btn)
	{
		
	}
	
	/**
	 * Handles a release. Each branch resets the press to 0, except a confirmed restart or back,
	 * which leaves it at 2 for update to consume.
	 */
	public void setActionButton(ButtonUI btn)
	{
		if (btn.getActionID().equals("restartPause"))
		{
			if (doubleButtonRestartPause==false)
			{
				doubleButtonRestartPause=true; 
				btn.setPress(0, -1);
			}
			else if (doubleButtonRestartPause==true)
			{
				// The quad is made opaque black, and the fade direction flips, so update waits for
				// the fade to reach its limit.
				spriteQuad.setColor(0, 0, 0, 1);
				setAlphaQuadSens(true);
				btn.setPress(2, -1);
			}
		}
		
		if (btn.getActionID().equals("backPause"))
		{
			if (doubleButtonBackPause==false)
			{
				doubleButtonBackPause=true; 
				btn.setPress(0, -1);
			}
			else if (doubleButtonBackPause==true)
			{
				spriteQuad.setColor(0, 0, 0, 1);
				setAlphaQuadSens(true);
				btn.setPress(2, -1);
			}
		}
		
		if (btn.getActionID().equals("controlsPause"))
		{
			controlPlusPlus();
			// select
			btn.setPress(0, -1);
		}
		
		
		// The player-two selector responds only when it is shown.
		if (showControlsP2)
		{
			if (btn.getActionID().equals("controlsPauseP2"))
			{
				controlPlusPlus2();
				// select
				btn.setPress(0, -1);
			}
		}
		
		if (btn.getActionID().equals("resumePause"))
		{
			screenStatus=1;
			game.doThatDude(MyGdxGame.HIDE_ADS);
			// select
			btn.setPress(0, -1);
		}
	}
	
	/**
	 * Cycles the control mode 0 → 1 → 2 → 0. A stored 2 wraps to 0, and any other value is
	 * incremented.
	 */
	public void controlPlusPlus()
	{
		if(Settings.getControlsP1()==2){Settings.setControlsP1(0);}
		else {Settings.setControlsP1(Settings.getControlsP1()+1);}
	}
	
	public void controlPlusPlus2()
	{
		if(Settings.getControlsP2()==2){Settings.setControlsP2(0);}
		else {Settings.setControlsP2(Settings.getControlsP2()+1);}
	}
	
	/**
	 * Left empty. Drawing goes through renderPause with a caller-supplied batch.
	 */
	public void render(){}
	
	
	
	public void renderPause(SpriteBatch batch) {
		
		this.batch = batch;

		// ----------------------------------------------------------------------------------------------------------------------------
		// quad
		if (showControlsP2)
		{
			spriteQuad.setColor(0, 0, 0, 1);
			spriteQuad.setSize(renderWidth*0.5f, renderHeight);
			spriteQuad.setPosition(0, 0);
			spriteQuad.draw(batch, 0.5f);

			spriteQuad.setColor(0, 0, 0, 1);
			spriteQuad.setSize(renderWidth*0.5f, renderHeight*1f);
			spriteQuad.setPosition(renderWidth*0.5f, renderHeight*0f);
			spriteQuad.draw(batch, 0.75f);
		}
		else 
		{
			spriteQuad.setColor(0, 0, 0, 1);
			spriteQuad.setSize(renderWidth*0.55f, renderHeight);
			spriteQuad.setPosition(0, 0);
			spriteQuad.draw(batch, 0.5f);
			
			spriteQuad.setColor(0, 0, 0, 1);
			spriteQuad.setSize(renderWidth*0.4f, renderHeight*1f);
			spriteQuad.setPosition(renderWidth*0.55f, renderHeight*0f);
			spriteQuad.draw(batch, 0.7f);
			
			spriteQuad.setColor(0, 0, 0, 1);
			spriteQuad.setSize(renderWidth*0.05f, renderHeight);
			spriteQuad.setPosition(renderWidth*0.95f, 0);
			spriteQuad.draw(batch, 0.5f);
		}

		// ----------------------------------------------------------------------------------------------------------------------------
		// draw font
		
		//resume
		scale=renderHeight*0.0013f;
		str="resume";
		if (getPress(boutonUI, "resumePause").getPress()==1) {fontRock.setColor(0.5f, 0.5f,0.5f, 1f);}
		else {fontRock.setColor(0f, 0.6745098f, 0.8980392f, 1f);}
		fontRock.setScale(scale);
		// The text is centered on 0.75 of the width by subtracting half its measured width. moveOk
		// shifts it up by 1% of the height per unit.
		fontRock.draw(batch, str, renderWidth*0.75f-fontRock.getBounds(str).width/2, renderHeight*(0.65f+moveOk*0.01f)+fontRock.getBounds(str).height*0.8f);
		
		// restart
		str="restart";
		if (doubleButtonRestartPause==true) {str="restart?";}
		if (getPress(boutonUI, "restartPause").getPress()==1) {fontRock.setColor(0.5f, 0.5f,0.5f, 1f);}
		else {fontRock.setColor(0.5647059f, 0.7490196f, 0f, 1f); if (doubleButtonRestartPause==true){fontRock.setColor(1f, 0.25882354f, 0f, 1f);}}
		fontRock.setScale(scale);
		fontRock.draw(batch, str, renderWidth*0.75f-fontRock.getBounds(str).width/2, renderHeight*0.5f+fontRock.getBounds(str).height*0.8f);
		
		//home
		size=0.18f*renderHeight;
		if (getPress(boutonUI, "backPause").getPress()==1) {spriteBoutonBack.setColor(0.5f, 0.5f,0.5f, 1f);}
		else {spriteBoutonBack.setColor(0.75f, 0.75f,0.75f, 1f); if (doubleButtonBackPause==true){spriteBoutonBack.setColor(1f, 0.25882354f, 0f, 1f);}}
		spriteBoutonBack.setSize(size, size);
		// The icon is a square 0.18 of the height, centered at 0.63 width and 0.2 height, inside
		// the back button's area.
		spriteBoutonBack.setPosition(renderWidth*0.63f-size/2, renderHeight*0.2f-size/2);
		spriteBoutonBack.draw(batch);
		
		// home
		if (getPress(boutonUI, "backPause").getPress()==1) {fontRock.setColor(0.5f, 0.5f,0.5f, 1f);}
		else {fontRock.setColor(0.75f, 0.75f,0.75f, 1f); if (doubleButtonBackPause==true){fontRock.setColor(1f, 0.25882354f, 0f, 1f);}}
		
		
		scale=renderHeight*0.0011f;
		fontRock.setScale(scale);
		str="main";
		// An armed back button shows "quit game?" over two lines instead of "main menu".
		if (doubleButtonBackPause) {str="quit";}
		fontRock.setScale(scale);
		fontRock.draw(batch, str, renderWidth*0.7f, renderHeight*0.25f+fontRock.getBounds(str).height*0.8f);
		
		str="menu";
		if (doubleButtonBackPause) {str="game?";}
		fontRock.setScale(scale);
		fontRock.draw(batch, str, renderWidth*0.7f, renderHeight*0.15f+fontRock.getBounds(str).height*0.8f);
		
		
		
		// ------------------------------------------------------------------------------------------------------------
	    // controls P1
		
		tmp=0.18f;
		// Mode 0, 1 and 2 give these three labels. Any other value keeps the last str.
		if (Settings.getControlsP1()==0) {str="ARROWS-BUTTON";}
		if (Settings.getControlsP1()==1) {str="TOUCH-BUTTON";}
		if (Settings.getControlsP1()==2) {str="TOUCH-NONE";}
		scale=renderWidth*0.00035f;
		fontCoffee.setColor(0.75f, 0.75f,0.75f, 1f);
		fontCoffee.setScale(scale);
		
		
		// interactive controls button
		if (getPress(boutonUI, "controlsPause").getPress()==1) {spriteQuad.setColor(0, 0, 0, 1f);}
		else {spriteQuad.setColor(0, 0, 0, 0.5f);}
		// spriteQuad is shared, so it is resized for each box. The width follows the label plus a
		// 2% margin.
		spriteQuad.setSize(fontCoffee.getBounds(str).width+renderWidth*0.02f, renderHeight*0.15f);
		// The x positions use renderHeight. At height 480 the box spans y 312..384, inside the
		// controls button's 288..384.
		spriteQuad.setPosition(renderHeight*0.02f, renderHeight*(0.83000004f-tmp));
		spriteQuad.draw(batch);
		fontCoffee.draw(batch, str, renderHeight*0.03f, renderHeight*(0.91f-tmp));
		
		if (showControlsP2) {str="controls P1:";} else {str="controls:";}
		scale=renderWidth*0.00035f;
		fontCoffee.setColor(0.75f, 0.75f,0.75f, 1f);
		fontCoffee.setScale(scale);
		fontCoffee.draw(batch, str, renderHeight*0.03f, renderHeight*(0.98f-tmp));


		// controls P2
		if (showControlsP2)
		{
			if (Settings.getControlsP2()==0) {str="ARROWS-BUTTON";}
			if (Settings.getControlsP2()==1) {str="TOUCH-BUTTON";}
			if (Settings.getControlsP2()==2) {str="TOUCH-NONE";}
			scale=renderWidth*0.00035f;
			fontCoffee.setColor(0.75f, 0.75f,0.75f, 1f);
			fontCoffee.setScale(scale);
		// add bouton = si checked or not
			if (getPress(boutonUI, "controlsPauseP2").getPress()==1) {spriteQuad.setColor(0, 0, 0, 1f);}
			else {spriteQuad.setColor(0, 0, 0, 0.5f);}
			spriteQuad.setSize(fontCoffee.getBounds(str).width+renderWidth*0.02f, renderHeight*0.15f);
			// The player-two box sits one more tmp step (0.18 of the height) lower, in line with
			// the controlsPauseP2 bounds.
			spriteQuad.setPosition(renderHeight*0.02f, renderHeight*(0.83000004f-tmp*2f));
			spriteQuad.draw(batch);
			fontCoffee.draw(batch, str, renderHeight*0.03f, renderHeight*(0.91f-tmp*2f));
			
			str="controls P2:";
			scale=renderWidth*0.00035f;
			fontCoffee.setColor(0.75f, 0.75f,0.75f, 1f);
			fontCoffee.setScale(scale);
			fontCoffee.draw(batch, str, renderHeight*0.03f, renderHeight*(0.98f-tmp*2f));
		}
		
		
		// Drawn last, so the fade covers everything else.
		drawQuadFade(spriteQuad);
	}
	
	
	/**
	 * Left empty. This screen has nothing of its own to do on pause.
	 */
	public void pause(){}
	
	
	

	
}

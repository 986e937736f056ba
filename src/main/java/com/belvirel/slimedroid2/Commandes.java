/*
 * Translates on-screen button input into actions on the two slime heads of a GameMeca, and reports
 * which player-one power buttons fired. Each frame, startCommandes marks both heads to stop.
 * setActionButtonDown is then called for held buttons and clears the mark of any head it steers,
 * and setActionButton handles power presses. Finally endCommandes stops the heads still marked and
 * packs the power flags into comDescriptor. Settings.getControlsP1 and getControlsP2 choose
 * between arrow buttons (mode 0) and the touch bar (other modes), and mode 2 also disables the
 * jump button.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.Gdx;
import com.belvirel.slimedroid2.screen.ButtonUI;

public class Commandes
{
	/**
	 * power1 and power2 are set by a powerP1 press and cleared in endCommandes, so each reads true
	 * in one report only.
	 */
	private boolean power1;
	private boolean power2;
	/**
	 * Rebuilt on every endCommandes call as {power1, power2}, each encoded as 1 or 0; a reference
	 * kept from an earlier call keeps its old values.
	 */
	public int[] comDescriptor;
	/**
	 * True means endCommandes will stop that head; only setActionButtonDown clears these flags.
	 */
	private boolean stopHeadP1;
	private boolean stopHeadP2;
	
	/**
	 * Fills slots 0 to 6 of boutonUI and returns 7, so the array needs at least seven elements.
	 * Bounds are fractions of the current screen size; for example, pause spans 0.4 to 0.6 of the
	 * width in the top fifth. barreP1 covers the same bottom-left area as leftP1 and rightP1, and
	 * the control mode decides which of them acts.
	 */
	public int initSingle(ButtonUI [] boutonUI)
	{
		int i=0;
		boutonUI[i] = new ButtonUI("pause",0,	Gdx.graphics.getWidth()*0.4f,	Gdx.graphics.getWidth()*0.6f,	Gdx.graphics.getHeight()*0.8f,	Gdx.graphics.getHeight()*1.0f,false); i++;
		// The two power buttons sit side by side at 0.6-0.7 and 0.7-0.8 of the width and carry
		// action number 0 or 1, which setActionButton uses as the item slot index.
		for(int j=0;j<2;j++){
			boutonUI[i] = new ButtonUI("powerP1_"+j,0,	Gdx.graphics.getWidth()*(0.6f+j*0.1f),	Gdx.graphics.getWidth()*(0.7f+j*0.1f),	Gdx.graphics.getHeight()*0.0f,	Gdx.graphics.getHeight()*0.3f,false);
			boutonUI[i].setActionIDNum(j);	i++;
		}
		boutonUI[i] = new ButtonUI("leftP1",0,	Gdx.graphics.getWidth()*0.0f,	Gdx.graphics.getWidth()*MyGdxGame.POSWX_FLECHE_CONTROLS,	Gdx.graphics.getHeight()*0.0f,	Gdx.graphics.getHeight()*0.4f,true);i++;
		boutonUI[i] = new ButtonUI("rightP1",0,	Gdx.graphics.getWidth()*MyGdxGame.POSWX_FLECHE_CONTROLS,	Gdx.graphics.getWidth()*0.4f,	Gdx.graphics.getHeight()*0.0f,	Gdx.graphics.getHeight()*0.4f,true);i++;
		boutonUI[i] = new ButtonUI("jumpP1",0,	Gdx.graphics.getWidth()*0.8f,	Gdx.graphics.getWidth()*1.0f,	Gdx.graphics.getHeight()*0.0f,	Gdx.graphics.getHeight()*0.4f,true);i++;
		boutonUI[i] = new ButtonUI("barreP1",0,	Gdx.graphics.getWidth()*0.0f,	Gdx.graphics.getWidth()*0.5f,	Gdx.graphics.getHeight()*0.0f,	Gdx.graphics.getHeight()*0.5f,true);i++;
		return i;
	}
	
	public void startCommandes()
	{
		stopHeadP1 = true;
		stopHeadP2 = true;
	}
	
	public void setActionButtonDown(ButtonUI btn,GameMeca mGameMeca,float px,float py,boolean split,boolean invertPlayer)
	{
		Head player = mGameMeca.slimePlayer;
		if(invertPlayer)player=mGameMeca.slimeBilly;
		
		// Bar control turns the touch x into a 0..1 ratio of the screen: px 300 on a 1200-wide
		// screen gives 0.25. In split mode the ratio comes from the inverted y instead, and px is
		// passed as py. With invertPlayer, the width-mirrored ratio overrides both.
		if(btn.getActionID().equals("barreP1") && Settings.getControlsP1()!=0){
			float ratioTouchX = px/Gdx.graphics.getWidth();
			if(split)ratioTouchX=(Gdx.graphics.getHeight()-py)/Gdx.graphics.getHeight();
			if(invertPlayer)ratioTouchX = (Gdx.graphics.getWidth()-px)/Gdx.graphics.getWidth();
			if(split)py=px;
			player.setTouch(ratioTouchX,py,Settings.getControlsP1()==2);	
			if(invertPlayer)stopHeadP2=false;
			else stopHeadP1=false;
		}
		// Arrow buttons send the extreme ratio 0 or 1, swapped for the inverted player.
		if(btn.getActionID().equals("leftP1") && Settings.getControlsP1()==0){
			if(invertPlayer)player.setTouch(1.0f,py,false);
			else player.setTouch(0.0f,py,false);
			if(invertPlayer)stopHeadP2=false;
			else stopHeadP1=false;
		}
		if(btn.getActionID().equals("rightP1") && Settings.getControlsP1()==0){
			if(invertPlayer)player.setTouch(0,py,false);
			else player.setTouch(1.0f,py,false);
			if(invertPlayer)stopHeadP2=false;
			else stopHeadP1=false;
		}
		// Jump acts in control modes 0 and 1 only.
		if(btn.getActionID().equals("jumpP1") && Settings.getControlsP1()!=2){
			player.jump(MyGdxGame.SLIME_JUMP,false,false);
		}
		
		
		// Example: px 900 on a 1200-wide screen gives 0.75, and Billy receives 0.25.
		if(btn.getActionID().equals("barreP2") && Settings.getControlsP2()!=0){
			float ratioTouchX = px/Gdx.graphics.getWidth();
			if(split)ratioTouchX=py/Gdx.graphics.getHeight();
			if(split)py=-px;
			// P2 is mirrored by 1.0f-ratio.
			mGameMeca.slimeBilly.setTouch(1.0f-ratioTouchX,py,Settings.getControlsP2()==2);	
			stopHeadP2=false;
		}
		if(btn.getActionID().equals("leftP2") && Settings.getControlsP2()==0){
			mGameMeca.slimeBilly.setTouch(1.0f,py,false);
			stopHeadP2=false;
		}
		if(btn.getActionID().equals("rightP2") && Settings.getControlsP2()==0){
			mGameMeca.slimeBilly.setTouch(0,py,false);
			stopHeadP2=false;
		}
		if(btn.getActionID().equals("jumpP2") && Settings.getControlsP2()!=2){
			mGameMeca.slimeBilly.jump(MyGdxGame.SLIME_JUMP,false,false);
		}
	}
	
	/**
	 * With justSend true the press is recorded and the slot emptied, but nothing is spawned; an
	 * empty slot (-1) spawns nothing either.
	 */
	public void setActionButton(ButtonUI btn,GameMeca mGameMeca,boolean justSend)
	{
		if(btn!=null && btn.getActionID().startsWith("powerP1"))
		{
			if(btn.getActionIDNum()==0){
				power1=true;
			}
			else if(btn.getActionIDNum()==1){
				power2=true;
			}
			if(!justSend)
			{
				// Item codes: 0 adds a ball at x 0.75, while 1 and 2 launch a rocket or an ice
				// shot from the player with target 1, which is slimeBilly's index in heads.
				if(mGameMeca.objetPlayerA[btn.getActionIDNum()]==0)mGameMeca.balls.add(new Ball(0.75f,0.40f,0.1f));
				if(mGameMeca.objetPlayerA[btn.getActionIDNum()]==1)mGameMeca.rockets.add(new Rocket(mGameMeca.slimePlayer.getX(),mGameMeca.slimePlayer.getY(),1));
				if(mGameMeca.objetPlayerA[btn.getActionIDNum()]==2)mGameMeca.glaconShots.add(new GlaconShot(mGameMeca.slimePlayer.getX(),mGameMeca.slimePlayer.getY()+0.04f,1,mGameMeca.slimeBilly.getX()));
			}
			mGameMeca.objetPlayerA[btn.getActionIDNum()] = -1;
			btn.setPress(0,-1);
		}
		
		// Billy's power is triggered either by the useBillyPower flags or by a powerP2 button. The
		// flags override the button's slot number, with useBillyPower2 winning over
		// useBillyPower1, and both flags are cleared afterwards.
		if(mGameMeca.useBillyPower1 || mGameMeca.useBillyPower2 || (btn!=null && btn.getActionID().startsWith("powerP2"))){
			int id=-1;
			if(btn!=null)id=btn.getActionIDNum();
			if(mGameMeca.useBillyPower1) id=0;
			if(mGameMeca.useBillyPower2) id=1;
			if(mGameMeca.objetPlayerB[id]==0)mGameMeca.balls.add(new Ball(0.25f, 0.4f, 0.1f));
			if(mGameMeca.objetPlayerB[id]==1)mGameMeca.rockets.add(new Rocket(mGameMeca.slimeBilly.getX(),mGameMeca.slimeBilly.getY(),0));
			if(mGameMeca.objetPlayerB[id]==2)mGameMeca.glaconShots.add(new GlaconShot(mGameMeca.slimeBilly.getX(),mGameMeca.slimeBilly.getY()+0.04f,0,mGameMeca.slimePlayer.getX()));
			mGameMeca.objetPlayerB[id] = -1;
			if(btn!=null)btn.setPress(0, -1);
			mGameMeca.useBillyPower1=false;
			mGameMeca.useBillyPower2=false;
		}
	}
	
	public void endCommandes(GameMeca mGameMeca,boolean both,int server)
	{
		// server 0 lets both heads stop, 1 only the player and 2 only Billy; Billy also needs both
		// to be true.
		if(stopHeadP1 && (server==1 || server==0))mGameMeca.slimePlayer.stop();
		if(stopHeadP2 && both==true && (server==2 || server==0))mGameMeca.slimeBilly.stop();
		
		comDescriptor = new int[2];
		comDescriptor[0]=0;
		comDescriptor[1]=0;
		if(power1)comDescriptor[0]=1;
		if(power2)comDescriptor[1]=1;
		power1=false;
		power2=false;
		
	}
}

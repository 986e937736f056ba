/*
 * Runs one networked slime match on this device, as host when game.whoIsTheServer is 1 or as guest
 * when it is 2. Each update polls touch and back-key input into Commandes, steps GameMeca, applies
 * the last received packet and passes the command descriptor to mMultiManager. It then checks
 * whether either side's points have reached zero. A finished match waits one second, then hands
 * control to the win or lose panel, which either leaves the room or starts a fresh BattleScreen.
 * The guest draws the field mirrored, and its slimeBilly state is swapped through two Head buffers
 * around each update.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Commandes;
import com.belvirel.slimedroid2.GameMeca;
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class BattleScreen extends Screen {
 private GameMeca mGameMeca;
 /**
  * These buffers are used only by the guest. lastBilly holds the slimeBilly state reached at the
  * end of the last update, and vieuxBilly holds the state that update started from.
  */
 private Head vieuxBilly, lastBilly;
 private ButtonUI[] boutonUI;
 private Commandes mCommandes;
 private boolean doubleBoutonBack;
 /**
  * Back-key state: 0 is idle, 1 means the key is held down, and 2 means the exit is confirmed and
  * waits for the fade to finish.
  */
 private int boutonKeyBack;
 /**
  * timeBeforeFinish stays 0 during play. It is set to 1 second when a side reaches zero points and
  * counts down below zero, and after that the result panel is updated.
  */
 private float timeDoubleBoutonBack, timeBeforeFinish;
 private Decor1 mDecor1;
 private GameRenderer mGameRenderer;
 private WinScreen mWinScreen;
 private LoseScreen mLoseScreen;
 private Array<Sprite> spriteSlimes;
 private Sprite spriteQuad, spriteBoutonPause;
 private BitmapFont fontCoffee;
 /**
  * This matrix is reused every frame to build the guest's mirror transform.
  */
 private Matrix4 matrix=new Matrix4();

 public BattleScreen(MyGdxGame aGame) {
  super(aGame);
  // Back-key catching keeps Android from closing the app so the double-press rule can apply.
  aGame.doThatDude(MyGdxGame.HIDE_ADS);
  Gdx.input.setCatchBackKey(true);
  boutonUI=new ButtonUI[10];
  mCommandes=new Commandes();
  // initSingle fills the ten button slots. Every loop over boutonUI skips null slots.
  mCommandes.initSingle(boutonUI);		
  boutonKeyBack=0;
  spriteSlimes=Assets.manager.get("data/slimes.atlas",TextureAtlas.class).createSprites("slime");
  spriteBoutonPause=Assets.manager.get("data/ingame.atlas",TextureAtlas.class).createSprite("bouton_pause2");
  spriteQuad=new Sprite(Assets.manager.get("data/quad.png",Texture.class));
  spriteQuad.setColor(0,0,0,1);
  fontCoffee=Assets.manager.get("data/coffee.fnt",BitmapFont.class);			
  // The screen starts fully covered by the black quad and fades in. render ties the camera zoom to
  // this fade.
  setAlphaQuad(1.0f);
  setAlphaQuadSens(false);		
  mGameRenderer=new GameRenderer(aGame);		
  mDecor1=new Decor1(aGame,false);
  mWinScreen=new WinScreen(aGame,false,false);
  mLoseScreen=new LoseScreen(aGame,false,false);
  mGameMeca=new GameMeca(aGame,7,true);	
  aGame.mMultiManager.init(mGameMeca);		
  // Both buffers start equal, so the first guest update puts slimeBilly at 0.75, -0.12 with its
  // other fields at zero.
  vieuxBilly=new Head(0.75f,-0.12f,0,0,0,0);
  lastBilly=new Head(0.75f,-0.12f,0,0,0,0);
 }

 @Override public void lastUpdate(float delta) {
	 
 }
 
 @Override public void update(float delta) {
  super.update(delta);
  // The 3-second double-press window expires here. A back press after that opens a new window
  // instead of exiting.
  if(doubleBoutonBack==true) {
   timeDoubleBoutonBack-=delta;
   if(timeDoubleBoutonBack<0) {
    doubleBoutonBack=false;
   }
  }
  // Commandes is called every frame with a null button while either power flag is set. The last
  // argument tells it whether this device is the guest.
  if(mGameMeca.useBillyPower1==true||mGameMeca.useBillyPower2==true) mCommandes.setActionButton(null,mGameMeca,game.whoIsTheServer==2);
  if(timeBeforeFinish>0) timeBeforeFinish-=delta;
  // On the guest, slimeBilly gets back the newest state saved in lastBilly, and vieuxBilly records
  // it. The end of update swaps these states back.
  if(game.whoIsTheServer==2) {
   mGameMeca.slimeBilly.setX(lastBilly.getX()); mGameMeca.slimeBilly.setY(lastBilly.getY());
   mGameMeca.slimeBilly.setDirX(lastBilly.getDirX()); mGameMeca.slimeBilly.setDirY(lastBilly.getDirY());
   mGameMeca.slimeBilly.setMoveSpeedTamponTime(lastBilly.getMoveSpeedTamponTime());
   vieuxBilly.setX(mGameMeca.slimeBilly.getX()); vieuxBilly.setY(mGameMeca.slimeBilly.getY());
   vieuxBilly.setDirX(mGameMeca.slimeBilly.getDirX()); vieuxBilly.setDirY(mGameMeca.slimeBilly.getDirY());
   vieuxBilly.setMoveSpeedTamponTime(mGameMeca.slimeBilly.getMoveSpeedTamponTime());
  }
  // Status 2 means pointP2 reached zero and status 3 means pointP1 did. So 2 is a win for the host
  // and 3 is a win for the guest. The panels take over only once the one-second timeBeforeFinish
  // has run out.
  if(screenStatus==0) {
   updateEvent();
  }  else if(((game.whoIsTheServer==1&&screenStatus==2)||(game.whoIsTheServer==2&&screenStatus==3))&&timeBeforeFinish<0) {
   mWinScreen.update(delta);
   // Panel status 1 or 3 leaves the room, and status 2 rebuilds this screen for a rematch.
   if(mWinScreen.screenStatus==1||mWinScreen.screenStatus==3) {
    game.doThatDude(MyGdxGame.LEAVE_ROOM);
    game.battleScreenState=0;
    chooseExitPub(false,true);
   } else if(mWinScreen.screenStatus==2) {
    game.setScreen(new BattleScreen(game));
   }
  }  else if(((game.whoIsTheServer==1&&screenStatus==3)||(game.whoIsTheServer==2&&screenStatus==2))&&timeBeforeFinish<0) {
   mLoseScreen.update(delta);
   if(mLoseScreen.screenStatus==1||mLoseScreen.screenStatus==3) {
    game.doThatDude(MyGdxGame.LEAVE_ROOM);
    game.battleScreenState=0;
    chooseExitPub(false,true);
   } else if(mLoseScreen.screenStatus==2) {
    game.setScreen(new BattleScreen(game));
   }
  }
  // This check runs before updateAlphaQuad, so the exit happens on the frame after the fade
  // reaches its limit.
  if(getAlphaQuad()==MyGdxGame.ALPHA_QUAD_LIM&&boutonKeyBack==2) {
   boutonKeyBack=0;
   game.doThatDude(MyGdxGame.LEAVE_ROOM);
   game.battleScreenState=0;
   game.setScreen(new MultiScreen(game));
  }
  updateAlphaQuad(delta);
  // Status 1 freezes the field. Decor and mechanics advance only in the other statuses.
  if(screenStatus!=1) {
   mDecor1.update(delta,mGameMeca.balls);
   if(game.battleScreenState==2) {
    if(game.whoIsTheServer==1) mGameMeca.update(delta,null,screenStatus!=0,true,false,false,false,screenStatus);
     else if(game.whoIsTheServer==2) mGameMeca.update(delta,null,true,true,true,true,true,screenStatus);
   }  //update mGameMeca   
   // The packet is cleared after it is applied, so the same data is not applied again on the next
   // frame.
   if(game.mMultiManager.lastPacket!=null) { game.mMultiManager.setDataToGame(game.mMultiManager.lastPacket); game.mMultiManager.lastPacket=null; }
   if(game.battleScreenState==2&&game.whoIsTheServer==2) mGameMeca.updateHead(mGameMeca.slimeBilly,delta); 
   // This test passes only while timeBeforeFinish is exactly 0, before the end has been detected,
   // so the result is set once. If both scores are zero, pointP1 is checked first and gives status
   // 3.
   if(timeBeforeFinish==0) {
    if(mGameMeca.pointP1==0) { timeBeforeFinish=1.0f; screenStatus=3; mGameMeca.slimePlayer.stop(); mGameMeca.slimeBilly.stop(); }
     else if(mGameMeca.pointP2==0) { timeBeforeFinish=1.0f; mDecor1.mArbitre.setOeilStatus(1); mDecor1.mArbitre.setEyes(0,0); screenStatus=2; mGameMeca.slimePlayer.stop(); mGameMeca.slimeBilly.stop(); }
   }
   // The winning slime hops every frame: slimePlayer for the host and slimeBilly for the guest.
   if(game.whoIsTheServer==1&&screenStatus==2) {
    mGameMeca.slimePlayer.jump(0.5f,false,true);
    mGameMeca.slimePlayer.stop();
   } else if(game.whoIsTheServer==2&&screenStatus==3) {
    mGameMeca.slimeBilly.jump(0.5f,false,true);
    mGameMeca.slimeBilly.stop();
   }
  }    
  if(game.getBattleScreenState()==2) {
   game.mMultiManager.update(mCommandes.comDescriptor,delta);
  }  
  // On the guest, the state just computed is saved into lastBilly, and slimeBilly is put back to
  // where this update began. Between updates, touchDown and render therefore see that earlier
  // state.
  if(game.whoIsTheServer==2) {
   lastBilly.setX(mGameMeca.slimeBilly.getX()); lastBilly.setY(mGameMeca.slimeBilly.getY());
   lastBilly.setDirX(mGameMeca.slimeBilly.getDirX()); lastBilly.setDirY(mGameMeca.slimeBilly.getDirY());
   lastBilly.setMoveSpeedTamponTime(mGameMeca.slimeBilly.getMoveSpeedTamponTime());
   mGameMeca.slimeBilly.setX(vieuxBilly.getX()); mGameMeca.slimeBilly.setY(vieuxBilly.getY());
   mGameMeca.slimeBilly.setDirX(vieuxBilly.getDirX()); mGameMeca.slimeBilly.setDirY(vieuxBilly.getDirY());
   mGameMeca.slimeBilly.setMoveSpeedTamponTime(vieuxBilly.getMoveSpeedTamponTime());
  }
 }

 /**
  * Power buttons fire from this touch event, not from the frame polling in updateEvent. The y
  * value is flipped because touch y runs downward while button bounds run upward: on a
  * 1080-pixel-high screen, a touch at y=1000 is tested as 80. A button fires only if its press is
  * 0, and it is then marked as pressed by pointer p.
  */
 @Override public void touchDown(int x,int y,int p,int k) {
  for(int j=0;j<boutonUI.length;j++) {
   if(boutonUI[j]!=null&&boutonUI[j].getActionID().startsWith("power")&&x>boutonUI[j].getX()
   &&x<boutonUI[j].getX2()&&Gdx.graphics.getHeight()-y>boutonUI[j].getY()
   &&Gdx.graphics.getHeight()-y<boutonUI[j].getY2()&&boutonUI[j].getScreenStatus()==screenStatus
   &&boutonUI[j].getPress()==0) { boutonUI[j].setPress(1,p); mCommandes.setActionButton(boutonUI[j],mGameMeca,game.whoIsTheServer==2); }
  }
 }
 
 /**
  * Polls each pointer up to NB_FINGER_LOOP, between startCommandes and endCommandes. A button is
  * owned by the pointer that pressed it (idTouch) and ignores other pointers until released.
  * Down-buttons act while held. Other buttons act when their pointer lifts inside them, and moving
  * outside the bounds cancels the press.
  */
 public void updateEvent() {
  mCommandes.startCommandes();   
  for(int i=0;i<MyGdxGame.NB_FINGER_LOOP;i++) {
   if(Gdx.input.isTouched(i)) {
    for(int j=0;j<boutonUI.length;j++) {
     // Power buttons are handled in touchDown.
     if(boutonUI[j]!=null&&boutonUI[j].getActionID().startsWith("power")) continue;
     if(boutonUI[j]!=null&&(boutonUI[j].getIdTouch()==-1||boutonUI[j].getIdTouch()==i)) {
      if(Gdx.input.getX(i)>boutonUI[j].getX()&&Gdx.input.getX(i)<boutonUI[j].getX2()&&Gdx.graphics.getHeight()-Gdx.input.getY(i)>boutonUI[j].getY()&&Gdx.graphics.getHeight()-Gdx.input.getY(i)<boutonUI[j].getY2()) {
       if(boutonUI[j].getScreenStatus()==screenStatus) {
        boutonUI[j].setPress(1,i);
        if(boutonUI[j].getIsOnDown()) mCommandes.setActionButtonDown(boutonUI[j],mGameMeca,Gdx.input.getX(i),Gdx.input.getY(i),false,game.whoIsTheServer==2);      
       }
      } else boutonUI[j].setPress(0,-1);
     }
    }
   } else {
    // Pointer i is up. A button it still owns fires if it was pressed and the pointer's reported
    // position is inside it. Otherwise its press is cleared.
    for(int j=0;j<boutonUI.length;j++) {
     if(boutonUI[j]!=null&&boutonUI[j].getIdTouch()==i) {      
      if(Gdx.input.getX(i)>boutonUI[j].getX()&&Gdx.input.getX(i)<boutonUI[j].getX2()&&Gdx.graphics.getHeight()-Gdx.input.getY(i)>boutonUI[j].getY()&&Gdx.graphics.getHeight()-Gdx.input.getY(i)<boutonUI[j].getY2()) {
       if(boutonUI[j].getPress()==1) {
        if(boutonUI[j].getScreenStatus()==screenStatus&&boutonUI[j].getIsOnDown()==false) {         
         setActionButton(boutonUI[j]); mCommandes.setActionButton(boutonUI[j],mGameMeca,game.whoIsTheServer==2);
        } else boutonUI[j].setPress(0,-1);
       }
      } else boutonUI[j].setPress(0,-1);
     }
    }
   }
  }
  mCommandes.endCommandes(mGameMeca,true,game.whoIsTheServer);   
  // ESCAPE is accepted alongside BACK. The action fires on release (state 1 to 0) so holding
  // the key does not repeat it. The first release arms a 3-second window, and a second release
  // inside it starts the fade-out.
  if(Gdx.input.isKeyPressed(Input.Keys.BACK)||Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
   if(boutonKeyBack==0) boutonKeyBack=1;
  } else if(boutonKeyBack==1) {
   if(doubleBoutonBack==false) {
    boutonKeyBack=0;
    doubleBoutonBack=true;
    timeDoubleBoutonBack=3.0f;
   } else {
    spriteQuad.setColor(0,0,0,1); setAlphaQuadSens(true); boutonKeyBack=2;
   }
  }
 }
 
 /**
  * The on-screen pause button follows the same double-press rule as the back key. The first press
  * opens the 3-second window, and a second press inside it starts the fade-out to exit.
  */
 public void setActionButton(ButtonUI aBouton) {
  if(aBouton.getActionID().equals("pause")) {
   if(doubleBoutonBack==false) {
    boutonKeyBack=0;
    doubleBoutonBack=true;
    timeDoubleBoutonBack=3.0f;
   } else {
    spriteQuad.setColor(0,0,0,1); setAlphaQuadSens(true); boutonKeyBack=2;
   }
   aBouton.setPress(0,-1);
  }
 }
 
 /**
  * Draws in four batch passes: decor, player names, game, then UI and result panels with the fade
  * quad on top. For the guest, the decor and game passes use a transform that maps x to
  * renderWidth - x. The identity is restored for text and buttons so they are not mirrored.
  */
 @Override public void render() {
  setRenderWH(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());  
  Gdx.gl.glClearColor(0, 0, 0, 1); 
  Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
  // While fading in, zoom is 1 minus the quad alpha. For example, alpha 0.25 gives zoom 0.75, so
  // the view opens out to full size as the fade clears.
  if(getAlphaQuadSens()==false) { camera.zoom=1-getAlphaQuad(); } else camera.zoom=1;
  camera.update();
  batch.setProjectionMatrix(camera.combined);
  if(game.whoIsTheServer==2) {
   matrix.setToRotation(new Vector3(0,0,1),0);
   matrix.translate(renderWidth,0,0);
   matrix.scale(-1,1,1);
   batch.setTransformMatrix(matrix);
  }
  batch.begin();
  mDecor1.render(renderWidth,renderHeight,batch,false);
  batch.end();
  if(game.whoIsTheServer==2) {
   matrix.setToRotation(new Vector3(0,0,1),0);
   batch.setTransformMatrix(matrix);
  }
  batch.begin();
  // Font size follows screen height: 1080 pixels gives a scale of 0.756, narrowed to 0.68
  // horizontally.
  scale=Gdx.graphics.getHeight()*0.0007f;
  fontCoffee.setScale(scale*0.9f,scale);
  fontCoffee.setColor(0,0,0,0.5f);
  str=game.myName; if(str!=null) fontCoffee.draw(batch,str,renderHeight*0.02f,renderHeight*0.88f);
  // The opponent's name is right-aligned by subtracting its measured width.
  str=game.dudeName; if(str!=null) fontCoffee.draw(batch,str,renderWidth-renderHeight*0.02f-fontCoffee.getBounds(str).width,renderHeight*0.88f);
  batch.end();
  if(game.whoIsTheServer==2) {
   matrix.setToRotation(new Vector3(0,0,1),0);
   matrix.translate(renderWidth,0,0);
   matrix.scale(-1,1,1);
   batch.setTransformMatrix(matrix);
  }
  batch.begin();
  if(game.whoIsTheServer==1) {
   mGameRenderer.renderGame(mGameMeca,boutonUI,renderWidth,renderHeight,batch,"P1",mGameMeca.objetPlayerA,false);
  } else mGameRenderer.renderGame(mGameMeca,boutonUI,renderWidth,renderHeight,batch,"P2",mGameMeca.objetPlayerB,true);
  batch.end();
  if(game.whoIsTheServer==2) {
   matrix.setToRotation(new Vector3(0,0,1),0);
   batch.setTransformMatrix(matrix);
  }
  batch.begin();
  renderBoutonPause(spriteBoutonPause,fontCoffee,boutonUI,doubleBoutonBack);
  if(game.whoIsTheServer==1) {
   mGameRenderer.renderGamePart2(mGameMeca,boutonUI,renderWidth,renderHeight,batch,"P1",0,Settings.getControlsP1());
  } else mGameRenderer.renderGamePart2(mGameMeca,boutonUI,renderWidth,renderHeight,batch,"P1",1,Settings.getControlsP1());
  // Both panels get the winning slime's skin: slimePlayer when status is 2 and slimeBilly when
  // status is 3.
  if(game.whoIsTheServer==1&&screenStatus==2) mWinScreen.renderWin(batch,renderWidth,renderHeight,spriteSlimes,mGameMeca.slimePlayer.getSkin(),false);
  if(game.whoIsTheServer==1&&screenStatus==3) mLoseScreen.renderLose(batch,renderWidth,renderHeight,spriteSlimes,mGameMeca.slimeBilly.getSkin(),false);
  if(game.whoIsTheServer==2&&screenStatus==3) mWinScreen.renderWin(batch,renderWidth,renderHeight,spriteSlimes,mGameMeca.slimeBilly.getSkin(),false);
  if(game.whoIsTheServer==2&&screenStatus==2) mLoseScreen.renderLose(batch,renderWidth,renderHeight,spriteSlimes,mGameMeca.slimePlayer.getSkin(),false);
  spriteQuad.setColor(0,0,0,1);
  drawQuadFade(spriteQuad);
  batch.end();
 }
 
 @Override public void pause() { }
 
}

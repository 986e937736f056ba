/*
 * Runs the game as a libGDX application and input processor. It owns the sprite batch, the camera
 * and the single current Screen, and forwards each lifecycle call and touch to that screen. create
 * loads Assets and Settings, then starts on a LoadScreen. Each render clamps the frame time and
 * drives the screen through update, render and lastUpdate. Platform work such as ads, purchases,
 * sign-in, achievements and outgoing multiplayer bytes goes through the IActivityRequestHandler,
 * while incoming bytes go to the MultiManager. It also keeps match state and the owned in-app
 * list, which doThatDude checks before passing ad requests on.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belvirel.slimedroid2.screen.LoadScreen;
import com.belvirel.slimedroid2.screen.Screen;

public class MyGdxGame implements ApplicationListener, InputProcessor {

	public final static float			TAILLE_BONUS = 0.105f;
	public final static float			TAILLE_BALL = 0.059f;
	public final static float			TAILLE_TROU_SLIME = 0.025f;
	public final static float			SIZE_SLIME_MANEGE = 0.08f;
	public final static float			TAILLE_SLIME = 0.140f;
	public final static float			ARROWS_CONTROL_SPEED = 0.9f;
	public final static float			TOUCH_CONTROL_SPEED = 1.0f;
	public final static float			POSWX_FLECHE_CONTROLS = 0.17f;
	public final static float			ECART_UI_TOP = 0.02f;
	public final static float			ECART_SHOP = 0.25f;
	public final static float			ECART_CHALLENGE = 0.30f;
	public final static float			SCROOL_SPEED_SHOP = 4.0f;
	public final static float			SCROOL_SPEED_CHALLENGE = 3.0f;
	public final static float			ALPHA_SPEED_CHALLENGE = 10.0f;
	public final static float			ALPHA_QUAD_LIM = 1.1f;
	public final static float			SCALE_BALL_RENDER = 1.45f;
	public final static float			TAILLE_MURW = 0.045f;
	public final static float			TAILLE_MURH = 0.105f;
	public final static float			TAILLE_CONTOUR_BARRE = 0.004f;
	public final static float			TAILLE_GAME_SPLIT = 0.48f;
	public final static int				TAILLE_PIXEL_SLIMEW = 200;
	public final static int				TAILLE_PIXEL_SLIMEH = 138;

	public final static float			SLIME_JUMP = 0.73f;
	public final static float			TIME_GLACON = 2.0f;
	public final static float			SLOW_GLACON = 0.35f;

	public final static float	        REBONDY = 0.65f;
	public final static float	        REBONDX = 0.75f;

	public final static float	        REBONDY2 = 0.95f;
	public final static float	        REBONDX2 = 1.15f;

	public static final int				NB_FINGER_LOOP = 10;

	/**
	 * Action codes passed to doThatDude; the handler decides what each one does.
	 */
	public final static int				TWITTER = 0;
	public final static int				FACEBOOK = 1;
	public final static int				RATE = 2;
	public final static int				MOREGAMES = 3;
	public final static int				RESTORE_PURCHASE = 9;
	public final static int				MULTI_VERSION = 10;
	public final static int				QUIT = 11;
	public final static int				LOGIN_GPGS = 12;
	public final static int				LEAVE_ROOM = 14;
	public final static int				SHOW_ACHIEVEMENTS = 15;
	public final static int				INVITE_FRIEND = 16;
	public final static int				SHOW_INVITATIONS = 17;
	public final static int				ACCEPT_INVITATION = 18;
	public final static int				SHOW_VERSION_DONT_MATCH = 19;
	public final static int				GO_FULLSCREEN = 20;

	/**
	 * Ad action codes; doThatDude turns SHOW_BANNER and SHOW_SQUARE into HIDE_ADS once the premium
	 * ID is in the in-app list.
	 */
	public static final int				CHARTBOOST = 8;
	public static final int				HIDE_ADS = 7;
	public static final int				SHOW_SQUARE = 6;
	public static final int				SHOW_BANNER = 5;

	public static final String			INAPP_PREMIUM_ID = "premium_pack";
	public static final String			INAPP_SKIN_BILLY_ID = "skin_billy";
	public static final String			INAPP_SKIN_JACKY_ID = "skin_jacky";
	public static final String			INAPP_SKIN_PIXELBOY_ID = "skin_pixelboy";
	public static final String			INAPP_SKIN_MATHILDA_ID = "skin_mathilda";
	public static final String			INAPP_SKIN_SLIMEBOT_ID = "skin_slimebot";

	public final static int				SHARE = 10;
	
	private Screen						screen;
	private SpriteBatch					batch;
	private OrthographicCamera			camera;
	/**
	 * Frame time of the last render, capped at 0.033 seconds.
	 */
	private float						delay;
	private boolean						isDisposed;
	private IActivityRequestHandler 	myRequestHandler;
	private boolean						showInApp;
	/**
	 * Owned product IDs joined by "/", starting empty; membership is a substring test, e.g.
	 * "/premium_pack" contains INAPP_PREMIUM_ID.
	 */
	private String						inAppList;
	public static final int				NBR_CHALLENGE = 5;
	public static final int				NBR_SKIN = 8;

	public int							whoIsTheServer;
	public String						myName;
	public String						dudeName;
	public int							battleScreenState;
	public boolean						itIsAFriend;
	public  MultiManager				mMultiManager;


	
	/**
	 * After construction only the handler, flags and MultiManager exist; screen, batch and camera
	 * stay null until create runs, and only setScreen and refreshInApp check screen for null.
	 */
	public MyGdxGame(IActivityRequestHandler handler) {
		myRequestHandler = handler;
		showInApp = false;
		inAppList = "";
		battleScreenState = -1;
		whoIsTheServer = 0;
		mMultiManager = new MultiManager(this);
	}
 
	
	@Override
	public void create() {
		// Assets and settings load before the first screen is built, and the input processor is
		// set only once a screen exists, since touchDown uses it unchecked.
		Assets.load();
		Settings.load();

		batch = new SpriteBatch();
		camera = new OrthographicCamera();
					
		setScreen(new LoadScreen(this));
					  
		Gdx.app.getInput().setInputProcessor(this);
	}

	
	@Override
	public void dispose() {
		// The flag is set before anything is released, so getIsDisposed already reports true while
		// the screen is being disposed.
		isDisposed = true;
		screen.dispose();
		batch.dispose();
		Assets.manager.clear();
	}

	
	@Override
	public void render() {
		

		delay = Gdx.graphics.getDeltaTime();
		// At 20 frames per second the 0.05 s delta becomes 0.033 s, so a slow frame slows play
		// instead of moving it too far at once.
		if(delay > 0.033f) delay = 0.033f;
		
		screen.update(delay);  
		screen.render();
		screen.lastUpdate(delay);
	}

	
	public SpriteBatch getSpriteBatch() {
	    return batch;
	}


	public OrthographicCamera getCamera() {
	    return camera;
	}


	/**
	 * The outgoing screen is disposed before being replaced, so it must not be kept or reused
	 * after a switch.
	 */
	public void setScreen(Screen newScreen) {
		if (screen != null)
			screen.dispose();
		
		screen = newScreen;	
	}
	
	
	@Override
	public void resize(int width, int height) {
		// The new width and height are not passed on; screen.resize takes no arguments.
		screen.resize();
	}

	
	@Override
	public void pause() {
		screen.pause();
	}

	
	@Override
	public void resume() {
		// Resume only turns back-key catching on again; the screen gets no resume call.
		Gdx.input.setCatchBackKey(true);        		
	}


	public boolean getIsDisposed() {
		return isDisposed;
	}


	public boolean getShowInApp() {
		return showInApp;
	}
	

	public String getInAppList() {
		return inAppList;
	}


	public void setShowInApp(boolean b) {
		showInApp = b;
	}


	public void refreshInApp() {
		if(screen != null) screen.refreshInApp();                
	}


	public void setInAppList(String mList) {
		inAppList = mList;
	}


	public void addInAppList(String mList) {
		inAppList = inAppList + "/" + mList;
	}

	
	public void setPlayersNames(String mName, String dName) {
		myName = mName;
		dudeName = dName;
	}

	
	public void setBattleScreenState(int b) {
		battleScreenState = b;
		
		// State 2 on a screen whose class name contains neither MultiScreen nor BattleScreen makes
		// the game leave the room first; the screen still receives the state afterwards.
		if(battleScreenState == 2 && 
				(!screen.getClass().toString().contains("MultiScreen")) &&
				(!screen.getClass().toString().contains("BattleScreen"))) {
			doThatDude(LEAVE_ROOM); 
		}  
		
		screen.setBattleScreenState(battleScreenState);
	}
	

	public int getBattleScreenState() {
		return battleScreenState;
	}


	public boolean getGPGSState(boolean forEachCheck) {
		return myRequestHandler.getGPGSState(forEachCheck);
	}


	public void startQuickGame(int NB_PLAYERS) {
		myRequestHandler.startQuickGame(NB_PLAYERS);
	}


	public void sendMultiplayerMessage(byte[] buf, boolean b) {
		myRequestHandler.sendMultiplayerMessage(buf, b);
	}


	public void receiveMultiplayerMessage(byte[] buf) {
		mMultiManager.receiveMultiplayerMessage(buf);
	}

	public void doThatDude(int action) {

		
		// With premium owned, a request to show a banner or square ad is sent as HIDE_ADS instead.
		if((action == SHOW_BANNER || action == SHOW_SQUARE) && inAppList.contains(INAPP_PREMIUM_ID))
			action = HIDE_ADS;
		
		myRequestHandler.doThatDude(action);
	}


	public void buyInApp(String objectID) {
		myRequestHandler.buyInApp(objectID);
	}


	public void unlockAchiev(String ID) {
		myRequestHandler.unlockAchiev(ID);
	}


	public boolean anInvite() {
		return myRequestHandler.anInvite();
	}


	public void sendGAEvent(String rate, String rateComment,
			String string) {
		myRequestHandler.sendGAEvent(rate, rateComment, string);
	}





	/**
	 * Keys, touch releases, drags, mouse moves and scrolls are ignored and reported as unhandled.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}


	@Override
	public boolean keyUp(int keycode) {
		return false;
	}


	@Override
	public boolean keyTyped(char character) {
		return false;
	}


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {		
        
			screen.touchDown(x, y, pointer, button);

		// Every touch, after reaching the screen, also asks the platform for fullscreen; returning
		// false leaves the event unhandled.
		doThatDude(GO_FULLSCREEN);
		
		return false;
	}


	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}


	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}


	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}


	@Override
	public boolean scrolled(int amount) {
		return false;
	}


}

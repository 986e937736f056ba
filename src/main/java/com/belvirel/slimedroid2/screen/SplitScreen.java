/*
 * Runs a two-player match on one device by splitting the screen into two rotated halves, one per
 * player, with a black bar and a pause button in the middle. The constructor lays out touch
 * rectangles for both players. update advances the match and its pause, win and lose states, which
 * are held in screenStatus. updateEvent turns finger presses and releases into ButtonUI states
 * that Commandes and setActionButton act on. Both players must toggle ready before the match runs,
 * and once both confirm the result a fade plays and a fresh SplitScreen replaces this one.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Commandes;
import com.belvirel.slimedroid2.GameMeca;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class SplitScreen extends Screen{
	
	/**
	 * Reused each frame for every half's transform; each use starts with setToRotation, which
	 * overwrites the previous value.
	 */
	private Matrix4 matrix = new Matrix4();
	/**
	 * Holds 25 slots but the constructor fills 21, so the loops over it must skip null entries.
	 */
	private ButtonUI[] boutonUI;
	
	private Commandes mCommandes;
	private SpriteBatch batch0, batch1, batch2;
	
	private Sprite spriteBarre;
	private Sprite spriteQuad;
	private Array<Sprite> spriteSlimes;
	private Sprite spriteBoutonPause;
	private Sprite spriteFleche;
	/**
	 * Direction of the bobbing arrow: true while moveFleche grows toward 1, false while it shrinks
	 * toward 0.
	 */
	private boolean moveFlecheSens;
	private float moveFleche;
	
	/**
	 * Set when each player taps their ok button on the result screen; the restart fade begins only
	 * once both are true.
	 */
	private boolean okFinishP1;
	private boolean okFinishP2;
	
	/**
	 * Seconds left before result-screen input is read; set to 1 when a match ends and counted down
	 * in update.
	 */
	private float timeBeforeFinish;
	
	private BitmapFont fontRock;
	
	private GameRenderer mGameRenderer;
	private Decor1 mDecor1;
	private GameMeca mGameMeca;
	private PauseScreen mPauseScreen;
	private WinScreen mWinScreen;
	private LoseScreen mLoseScreen;
	
	/**
	 * Each player toggles their flag in the lobby; the match logic and game controls run only when
	 * both are true.
	 */
	private boolean readyP1;
	private boolean readyP2;
	
	/**
	 * Small state value: 0 idle, 1 while the back or escape key is held, 2 once a restart fade has
	 * been requested.
	 */
	private int boutonKeyBack;
	
	public SplitScreen(MyGdxGame g) {
		super(g);
		game.doThatDude(MyGdxGame.HIDE_ADS);
		// Keeps the Android back key from leaving the app so updateEvent can read it and pause
		// instead.
		Gdx.input.setCatchBackKey(true);
		
		boutonUI = new ButtonUI[25];
		mCommandes = new Commandes();
		// The inherited index i walks the array as each button is added, ending at 21.
		i = 0;
		// Arguments are action id, the screenStatus in which the button responds, then x, x2, y
		// and y2 as fractions of the screen in y-up pixels, and whether it acts while held. On
		// 1920x1080 this pause box spans x 768 to 1152 and y 432 to 648.
		boutonUI[i] = new ButtonUI("pause", 0, Gdx.graphics.getWidth()*0.4f, Gdx.graphics.getWidth()*0.6f, Gdx.graphics.getHeight()*0.4f, Gdx.graphics.getHeight()*0.6f, false); i++;
		
		boutonUI[i] = new ButtonUI("readyP1", 0, Gdx.graphics.getWidth()*0.75f, Gdx.graphics.getWidth()*0.85f, Gdx.graphics.getHeight()*0.35f, Gdx.graphics.getHeight()*0.65f, false); i++;
		boutonUI[i] = new ButtonUI("readyP2", 0, Gdx.graphics.getWidth()*0.15f, Gdx.graphics.getWidth()*0.25f, Gdx.graphics.getHeight()*0.35f, Gdx.graphics.getHeight()*0.65f, false); i++;
		
		boutonUI[i] = new ButtonUI("changeSkinP1", 0, Gdx.graphics.getWidth()*0.85f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*0.1f, Gdx.graphics.getHeight()*0.4f, false); i++;
		boutonUI[i] = new ButtonUI("changeSkinP2", 0, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.15f, Gdx.graphics.getHeight()*0.6f, Gdx.graphics.getHeight()*0.9f, false); i++;
		
		// Result buttons use status 2 or 3, so each one only responds on the result screen it
		// belongs to. Status 2 is the case where P2 ran out of points.
		boutonUI[i] = new ButtonUI("okWinP1", 2, Gdx.graphics.getWidth()*0.80f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*0.6f, Gdx.graphics.getHeight()*0.9f, false); i++;
		boutonUI[i] = new ButtonUI("okLoseP1", 3, Gdx.graphics.getWidth()*0.80f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*0.1f, Gdx.graphics.getHeight()*0.4f, false); i++;
		
		boutonUI[i] = new ButtonUI("okWinP2", 3, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight()*0.1f, Gdx.graphics.getHeight()*0.4f, false); i++;
		boutonUI[i] = new ButtonUI("okLoseP2", 2, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight()*0.6f, Gdx.graphics.getHeight()*0.9f, false); i++;
		
		for (int j = 0; j < 2; j++) {
			// The two P1 power buttons stack upward in bands 10% of the height tall: the one with
			// j 0 covers 0.6 to 0.7 and the one with j 1 covers 0.7 to 0.8.
			boutonUI[i] = new ButtonUI("powerP1_"+j, 0, Gdx.graphics.getWidth()*0.856f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*(0.6f+0.1f*j), Gdx.graphics.getHeight()*(0.7f+0.1f*j), false);
			boutonUI[i].setActionIDNum(j);
			i++;
		}
		for (int j = 0; j < 2; j++) {
			// P2's power buttons mirror P1's on the left edge and stack downward: the one with j 0
			// covers 0.3 to 0.4 and the one with j 1 covers 0.2 to 0.3.
			boutonUI[i] = new ButtonUI("powerP2_"+j, 0, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.144f, Gdx.graphics.getHeight()*(0.3f-0.1f*j), Gdx.graphics.getHeight()*(0.4f-0.1f*j), false);
			boutonUI[i].setActionIDNum(j);
			i++;
		}
		
		// Movement and jump buttons pass true for acting while held, so updateEvent calls
		// setActionButtonDown on them every frame a finger stays inside.
		boutonUI[i] = new ButtonUI("leftP1", 0, Gdx.graphics.getWidth()*0.808f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*(0.00f), Gdx.graphics.getHeight()*(0.17f), true); i++;
		boutonUI[i] = new ButtonUI("rightP1", 0, Gdx.graphics.getWidth()*0.808f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*(0.17f), Gdx.graphics.getHeight()*(0.4f), true); i++;
		boutonUI[i] = new ButtonUI("jumpP1", 0, Gdx.graphics.getWidth()*0.808f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*(0.8f), Gdx.graphics.getHeight()*(1.0f), true); i++;
		boutonUI[i] = new ButtonUI("barreP1", 0, Gdx.graphics.getWidth()*0.76f, Gdx.graphics.getWidth()*1.0f, Gdx.graphics.getHeight()*(0.0f), Gdx.graphics.getHeight()*(0.5f), true); i++;
		
		boutonUI[i] = new ButtonUI("leftP2", 0, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.192f, Gdx.graphics.getHeight()*(0.83f), Gdx.graphics.getHeight()*(1.00f), true); i++;
		boutonUI[i] = new ButtonUI("rightP2", 0, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.192f, Gdx.graphics.getHeight()*(0.60f), Gdx.graphics.getHeight()*(0.77f), true); i++;
		boutonUI[i] = new ButtonUI("jumpP2", 0, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.192f, Gdx.graphics.getHeight()*(0.00f), Gdx.graphics.getHeight()*(0.2f), true); i++;
		boutonUI[i] = new ButtonUI("barreP2", 0, Gdx.graphics.getWidth()*0.0f, Gdx.graphics.getWidth()*0.24f, Gdx.graphics.getHeight()*(0.5f), Gdx.graphics.getHeight()*(1.0f), true); i++;
		
		// One batch for each half and one for the GUI layer, because each keeps its own transform
		// matrix.
		batch0 = new SpriteBatch();
		batch1 = new SpriteBatch();
		batch2 = new SpriteBatch();
		
		boutonKeyBack = 0;
		
		spriteBarre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("barre");
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class)); spriteQuad.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		
		spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
		
		spriteBoutonPause = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bouton_pause");
		spriteFleche = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("fleche_title");
		fontRock = Assets.manager.get("data/rock.fnt", BitmapFont.class);
		
		// The fade starts fully covering the screen and runs in the non-reversed direction.
		setAlphaQuad(1.0f);
		setAlphaQuadSens(false);
		mGameRenderer = new GameRenderer(game);
		mDecor1 = new Decor1(game,false);
		mGameMeca = new GameMeca(game, 7, false);
		mPauseScreen = new PauseScreen(game,true);
		mWinScreen = new WinScreen(game,true,true);
		mLoseScreen = new LoseScreen(game,true,true);
	}
	
	@Override
	public void update(float delay) {
		super.update(delay);
		// The countdown runs on every frame, so it goes below zero and stays there until the next
		// match end resets it.
		if (timeBeforeFinish > 0) {
			timeBeforeFinish -= delay;
		}
		if (screenStatus == 0) {
			updateEvent();
		}
		else if (screenStatus == 1) {
			mPauseScreen.update(delay);
			// The pause screen reports its choice through its own screenStatus: 1 resumes, 2
			// restarts with a new SplitScreen, and 3 calls chooseExitPub.
			if (mPauseScreen.screenStatus == 1) {
				screenStatus = 0;
				// Reset so the resume choice does not fire again on the next frame.
				mPauseScreen.screenStatus = 0;
			} 
			else if (mPauseScreen.screenStatus == 2) {
				game.setScreen(new SplitScreen(game));
			}
			else if (mPauseScreen.screenStatus == 3) {
				chooseExitPub(true, false);
			}
		}
		else if (screenStatus == 2 || screenStatus == 3) {
			// During the first second after a match ends, input and the result screens are frozen.
			if (timeBeforeFinish < 0) {
				updateEvent();
				mWinScreen.update(delay);
				mLoseScreen.update(delay);
			}
		}
		if (screenStatus == 2 || screenStatus == 3) {
			// Checked on every frame of a result state; setting boutonKeyBack to 2 marks the fade
			// as a restart rather than a back-key press.
			if (okFinishP1 && okFinishP2) {
				boutonKeyBack = 2;
				setAlphaQuadSens(true);
			}
		}
		// Once the reversed fade reaches its limit, the match is restarted by building a new
		// SplitScreen.
		if (getAlphaQuad() == MyGdxGame.ALPHA_QUAD_LIM && boutonKeyBack == 2) {
			boutonKeyBack = 0;
			game.setScreen(new SplitScreen(game));
		}
		updateAlphaQuad(delay);
		
		// The world keeps animating on the result screens but freezes while paused.
		if (screenStatus != 1) {
			mDecor1.update(delay, mGameMeca.balls);
			if (readyP1 && readyP2) {
				// Both players are ready, so the real match runs; the third argument is true once
				// the match has ended.
				mGameMeca.update(delay, mDecor1.mArbitre,screenStatus!=0,true,false,false,false, screenStatus);
				
				if (screenStatus == 0) {
					// pointP1 reaching zero ends the match as status 3, which render shows as P2's
					// win. Status 2 is the mirror case, when pointP2 reaches zero.
					if (mGameMeca.pointP1 == 0) {
						timeBeforeFinish = 1.0f;
						screenStatus = 3;
						mGameMeca.slimePlayer.stop();
						mGameMeca.slimeBilly.stop();
					}
					else if (mGameMeca.pointP2 == 0) {
						timeBeforeFinish = 1.0f;
						screenStatus = 2;
						mGameMeca.slimePlayer.stop();
						mGameMeca.slimeBilly.stop();
					}
				}
			}
			else {
				// At least one player is not ready, so the lobby runs with a different set of
				// flags.
				mGameMeca.update(delay, mDecor1.mArbitre,true,true,false,true,true, screenStatus);
			}
			
			// Runs on every unpaused frame after a match ends, keeping the slime of the player who
			// still has points jumping in place.
			if (mGameMeca.pointP2 == 0) {
				mGameMeca.slimePlayer.jump(0.5f,false,false);
				mGameMeca.slimePlayer.stop();
			}
			if (mGameMeca.pointP1 == 0) {
				mGameMeca.slimeBilly.jump(0.5f,false,false);
				mGameMeca.slimeBilly.stop();
			}
			
			// Ping-pongs moveFleche between 0 and 1 at 3.5 units per second, so a full sweep takes
			// about 0.29 seconds.
			if (moveFlecheSens) {
				moveFleche += 3.5f*delay;
				if (moveFleche > 1.0f) {
					moveFleche = 1.0f;
					moveFlecheSens = false;
				}
			}
			else {
				moveFleche -= 3.5f*delay;
				if (moveFleche < 0.0f) {
					moveFleche = 0.0f;
					moveFlecheSens = true;
				}
			}
			
		}
	}
	
	/**
	 * Power buttons fire here on the press itself rather than on release; the press value 0 check
	 * stops a finger that is already down from firing again.
	 */
	@Override
	public void touchDown(int x, int y, int pointer, int button) {
		for (int j = 0; j < boutonUI.length; j++) {
			if (boutonUI[j] != null && boutonUI[j].getActionID().startsWith("power")) {
				// Touch y runs downward, so it is flipped with height minus y to match the y-up
				// button rectangles.
				if (x > boutonUI[j].getX() && x < boutonUI[j].getX2() && Gdx.graphics.getHeight()-y > boutonUI[j].getY() && Gdx.graphics.getHeight()-y < boutonUI[j].getY2()) {
					if (boutonUI[j].getScreenStatus() == screenStatus) {
						if (boutonUI[j].getPress() == 0) {
							boutonUI[j].setPress(1, i);
							mCommandes.setActionButton(boutonUI[j], mGameMeca, false);
						}
					}
				}
			}
		}
	}
	
	public void updateEvent() {
		mCommandes.startCommandes();
		
		// Each tracked finger is checked against every non-power button. A button only follows the
		// finger that first claimed it, or any finger if its touch id is -1.
		for (int i = 0; i < MyGdxGame.NB_FINGER_LOOP; i++) {
			if (Gdx.input.isTouched(i)) {
				for (int j = 0; j < boutonUI.length; j++) {
					if (boutonUI[j] == null || !boutonUI[j].getActionID().startsWith("power")) {
						if (boutonUI[j] != null) {
							if (boutonUI[j].getIdTouch() == -1 || boutonUI[j].getIdTouch() == i) {
								if (Gdx.input.getX(i) > boutonUI[j].getX() && Gdx.input.getX(i) < boutonUI[j].getX2() && Gdx.graphics.getHeight()-Gdx.input.getY(i) > boutonUI[j].getY() && Gdx.graphics.getHeight()-Gdx.input.getY(i) < boutonUI[j].getY2()) {
									if (boutonUI[j].getScreenStatus() == screenStatus) {
										// Claims the button for finger i and marks it pressed.
										boutonUI[j].setPress(1, i);
										
										if (readyP1 && readyP2) {
											if (boutonUI[j].getIsOnDown()) {
												// Held buttons act on every frame the finger stays
												// inside, but only once the match has started.
												mCommandes.setActionButtonDown(boutonUI[j], mGameMeca, Gdx.input.getX(i), Gdx.input.getY(i), true, false);
											}
										}
									}
								}
								else {
									// The finger slid out of the button, so the button is released
									// without firing.
									boutonUI[j].setPress(0, -1);
								}
							}
						}
					}
				}
			}
			else {
				// Finger i has lifted, and Gdx.input still reports its last position. A button it
				// owned fires only if the finger was released inside it, was still pressed, and
				// matches the current screenStatus.
				for (int j = 0; j < boutonUI.length; j++) {
					if (boutonUI[j] != null) {
						if (boutonUI[j].getIdTouch() == i) {
							if (Gdx.input.getX(i) > boutonUI[j].getX() && Gdx.input.getX(i) < boutonUI[j].getX2() && Gdx.graphics.getHeight()-Gdx.input.getY(i) > boutonUI[j].getY() && Gdx.graphics.getHeight()-Gdx.input.getY(i) < boutonUI[j].getY2()) {
								if (boutonUI[j].getPress() == 1) {
									if (boutonUI[j].getScreenStatus() == screenStatus) {
										if (!boutonUI[j].getIsOnDown()) {
											// Screen-level actions such as pause, ready and ok run
											// even in the lobby, while the game controls in
											// Commandes wait for both players to be ready.
											setActionButton(boutonUI[j]);
											if (readyP1 && readyP2) {
												mCommandes.setActionButton(boutonUI[j], mGameMeca, false);
											}
										}
										else {
											boutonUI[j].setPress(0, -1);
										}
									}
									else {
										boutonUI[j].setPress(0, -1);
									}
								}
							}
							else {
								boutonUI[j].setPress(0, -1);
							}
						}
					}
				}
			}
		}
		// Closes the Commandes frame opened by startCommandes at the top of this method.
		mCommandes.endCommandes(mGameMeca, true, 0);
		// The back key acts on release: a press only arms it by setting 1, and the later frame
		// without the key pauses the game if it is in play. A pending restart value of 2 is left
		// alone.
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			if (boutonKeyBack == 0) {
				boutonKeyBack = 1;
			}
		}
		else if (boutonKeyBack == 1) {
			if (screenStatus == 0) {
				screenStatus = 1;
				mPauseScreen.doubleButtonRestartPause = false;
				mPauseScreen.doubleButtonBackPause = false;
				game.doThatDude(MyGdxGame.SHOW_SQUARE);
			}
			boutonKeyBack = 0;
		}
	}
	
	public void setActionButtonDown(ButtonUI btn) {
		
	}
	
	@Override
	public void dispose() {
		batch0.dispose();
		batch1.dispose();
		batch2.dispose();
	}
	
	/**
	 * Handles button releases. Several of the branches latch the button at press value 2, which
	 * never equals 1, so that button cannot fire again.
	 */
	public void setActionButton(ButtonUI btn) {
		if (btn.getActionID().equals("pause")) {
			screenStatus = 1;
			mPauseScreen.doubleButtonRestartPause = false;
			mPauseScreen.doubleButtonBackPause = false;
			mPauseScreen.screenStatus = 0;
			game.doThatDude(MyGdxGame.SHOW_SQUARE);
			btn.setPress(0, -1);
		}
		if (btn.getActionID().equals("okWinP1")) {
			okFinishP1 = true;
			btn.setPress(2, -1);
		}
		if (btn.getActionID().equals("okWinP2")) {
			okFinishP2 = true;
			btn.setPress(2, -1);
		}
		if (btn.getActionID().equals("okLoseP1")) {
			okFinishP1 = true;
			btn.setPress(2, -1);
		}
		if (btn.getActionID().equals("okLoseP2")) {
			okFinishP2 = true;
			btn.setPress(2, -1);
		}
		
		// Ready toggles and skin changes are accepted only in the lobby; once both players are
		// ready, these buttons do nothing.
		if (!readyP1 || !readyP2) {
			if (btn.getActionID().equals("readyP1")) {
				if (readyP1) {
					readyP1 = false;
				}
				else {
					readyP1 = true;
				}
				btn.setPress(0, -1);
			}
			if (btn.getActionID().equals("readyP2")) {
				if (readyP2) {
					readyP2 = false;
				}
				else {
					readyP2 = true;
				}
				btn.setPress(0, -1);
			}
			if (btn.getActionID().equals("changeSkinP1")) {
				// Steps the skin index by one through changeSkin and stores the resulting value in
				// Settings.
				mGameMeca.slimePlayer.changeSkin(mGameMeca.slimePlayer.getSkin()+1,Settings.getProgressChallenge(),game.getInAppList(),false);
				Settings.setIntSkin(mGameMeca.slimePlayer.getSkin());
				btn.setPress(0, -1);
			}
			if (btn.getActionID().equals("changeSkinP2")) {
				mGameMeca.slimeBilly.changeSkin(mGameMeca.slimeBilly.getSkin()+1,Settings.getProgressChallenge(),game.getInAppList(),false);
				Settings.setIntSkinP2(mGameMeca.slimeBilly.getSkin());
				btn.setPress(0, -1);
			}
		}
	}
	
	@Override
	public void render() {
		// Each half is drawn rotated, so its render width is the screen height and its render
		// height is a fraction of the screen width.
		setRenderWH(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()*MyGdxGame.TAILLE_GAME_SPLIT);
		
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// While the fade is not reversed, zoom follows 1 minus the fade alpha; for example, alpha
		// 0.25 gives zoom 0.75. During the restart fade the zoom stays at 1.
		if (getAlphaQuadSens() == false) {
			camera.zoom = 1-getAlphaQuad();
		}
		else {
			camera.zoom = 1.0f;
		}
		camera.update();
		
		//half top
		batch = batch0;
		batch.setProjectionMatrix(camera.combined);
		matrix.setToRotation(new Vector3(0.0f, 0.0f, 1.0f), -90.0f); // reset la matrice
		matrix.translate(0, 0, 0);
		// Rotating by -90 degrees and flipping x draws P2's copy of the world on the opposite
		// half, facing that player.
		matrix.scale(-1.0f, 1.0f, 1.0f);
		batch.setTransformMatrix(matrix);
		batch.begin();
		mDecor1.render(renderWidth, renderHeight, batch, true);
		mGameRenderer.renderGame(mGameMeca, boutonUI, renderWidth, renderHeight, batch, "P2", mGameMeca.objetPlayerB, true);
		batch.end();
		// P2 overlay, without the mirror scale
		matrix.setToRotation(new Vector3(0.0f, 0.0f, 1.0f), -90.0f); // reset la matrice
		// The overlay is drawn without the mirror so text and controls read the right way;
		// shifting by minus the height moves it back onto the P2 half.
		matrix.translate(-Gdx.graphics.getHeight(), 0.0f, 0.0f);
		batch.setTransformMatrix(matrix);
		batch.begin();
		if (!readyP1 || !readyP2) {
			size = renderWidth * 0.08f;
			spriteFleche.setSize(size, size);
			spriteFleche.setOrigin(size/2, size/2);
			spriteFleche.setRotation(-45.0f);
			// The arrow moves along the -45 degree direction. For renderHeight 1000 and moveFleche
			// 1, it sits about 14 pixels right of and 14 pixels below its base point.
			spriteFleche.setPosition(renderWidth*0.16f-size/2+(float) Math.cos(-Math.PI / 4) * renderHeight*moveFleche*0.02f, renderHeight*0.35f-size/2+(float) Math.sin(-Math.PI / 4) * renderHeight*moveFleche*0.02f);
			spriteFleche.draw(batch);
		}
		if (readyP1 && readyP2) {
			if (screenStatus <= 1) {
				mGameRenderer.renderGamePart2(mGameMeca, boutonUI, renderWidth, renderHeight, batch, "P2", 1, Settings.getControlsP2());
			}
		}
		else {
			renderReady("readyP2", readyP2);
		}
		// Status 3 means P2 won, so P2's half shows the win screen with P2's own skin. Status 2
		// shows the lose screen with P1's skin.
		if (screenStatus == 3) {
			mWinScreen.renderWin(batch, renderWidth, renderHeight, spriteSlimes, mGameMeca.slimeBilly.getSkin(), okFinishP2);
		}
		if (screenStatus == 2) {
			mLoseScreen.renderLose(batch, renderWidth, renderHeight, spriteSlimes, mGameMeca.slimePlayer.getSkin(), okFinishP2);
		}
		batch.end();
		
		// P1 half
		batch = batch1;
		batch.setProjectionMatrix(camera.combined);
		// Rotating by +90 degrees and shifting by minus the screen width places P1's half on the
		// other side, unmirrored.
		matrix.setToRotation(new Vector3(0.0f, 0.0f, 1.0f), 90.0f); // reset la matrice
		matrix.translate(0.0f, -Gdx.graphics.getWidth(), 0.0f);
		batch.setTransformMatrix(matrix);
		batch.begin();
		mDecor1.render(renderWidth, renderHeight, batch, true);
		mGameRenderer.renderGame(mGameMeca, boutonUI, renderWidth, renderHeight, batch, "P1", mGameMeca.objetPlayerA, false);
		if (readyP1 && readyP2) {
			if (screenStatus <= 1) {
				mGameRenderer.renderGamePart2(mGameMeca, boutonUI, renderWidth, renderHeight, batch, "P1", 0, Settings.getControlsP1());
			}
		}
		else {
			renderReady("readyP1", readyP1);
		}
		if (!readyP1 || !readyP2) {
			size = renderWidth * 0.08f;
			spriteFleche.setSize(size, size);
			spriteFleche.setOrigin(size/2, size/2);
			spriteFleche.setRotation(-45.0f);
			spriteFleche.setPosition(renderWidth*0.16f-size/2+(float) Math.cos(-Math.PI / 4) * renderHeight*moveFleche*0.02f, renderHeight*0.35f-size/2+(float) Math.sin(-Math.PI / 4) * renderHeight*moveFleche*0.02f);
			spriteFleche.draw(batch);
		}
		if (screenStatus == 2) {
			mWinScreen.renderWin(batch, renderWidth, renderHeight, spriteSlimes, mGameMeca.slimePlayer.getSkin(), okFinishP1);
		}
		if (screenStatus == 3) {
			mLoseScreen.renderLose(batch, renderWidth, renderHeight, spriteSlimes, mGameMeca.slimeBilly.getSkin(), okFinishP1);
		}
		batch.end();
		
		//GUI
		setRenderWH(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch = batch2;
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		renderBarreNoire();
		if (screenStatus == 0 || screenStatus == 1) {
			renderBoutonPauseSplit(spriteBoutonPause, boutonUI);
		}
		if (screenStatus == 1) {
			mPauseScreen.renderPause(batch);
		}
		spriteQuad.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Drawn last so the fade covers the whole frame.
		drawQuadFade(spriteQuad);
		batch.end();
	}
	
	public void renderBarreNoire() {
		// The bar is about 4% of the render width; on a 1920-pixel-wide screen that is about 77
		// pixels, centered.
		size = renderWidth * 0.02000001f * 2.0f;
		spriteBarre.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		spriteBarre.setSize(size, renderHeight);
		spriteBarre.setOrigin(0, 0);
		spriteBarre.setRotation(0.0f);
		spriteBarre.setPosition(renderWidth/2-size/2, 0.0f);
		spriteBarre.draw(batch);
		batch.enableBlending();
	}
	
	public void renderBoutonPauseSplit(Sprite spriteBoutonPause, ButtonUI[] boutonUI) {
		size = renderWidth * 0.08f;
		
		// The pause button grows from 8% to 9% of the width while pressed, as touch feedback.
		if (getPress(boutonUI, "pause").getPress() == 1) {
			size = renderWidth * 0.09f;
		}
		spriteBoutonPause.setSize(size, size);
		spriteBoutonPause.setOrigin(size/2, size/2);
		spriteBoutonPause.setRotation(-90.0f);
		spriteBoutonPause.setPosition(renderWidth*0.5f-size/2, renderHeight*0.5f-size/2);
		spriteBoutonPause.draw(batch);
	}
	
	public void renderReady(CharSequence btn, boolean ready) {
		str = "ready";
		fontRock.setColor(0.75F, 0.75F, 0.75F, 1.0F);
		// Default gray, darker while pressed, and white once ready; the ready color wins because
		// it is applied last.
		if (getPress(boutonUI, btn.toString()).getPress() == 1) {
			fontRock.setColor(0.5F, 0.5F, 0.5F, 1.0F);
		}
		if (ready) {
			fontRock.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
		// Text size scales with render height; for example, a render height of 1000 gives scale
		// 1.0.
		scale = renderHeight * 0.001f;
		fontRock.setScale(scale);
		// Centered horizontally by subtracting half the text width.
		fontRock.draw(batch, str, renderWidth*0.5f-fontRock.getBounds(str).width/2, renderHeight*0.2f+renderWidth*0.145f+fontRock.getBounds(str).height*0.8f);
	}
	
	@Override
	public void pause() {
		// When the app loses focus during play, the match switches to the pause state; other
		// states are left as they are.
		if (screenStatus == 0) {
			screenStatus = 1;
		}
	}

}

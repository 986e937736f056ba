/*
 * Runs the online multiplayer lobby. Each frame, update reads touches and the back key through
 * updateEvent, which calls setActionButton when a held button is released. render then draws
 * panels, labels, a spinner with an elapsed timer and the player's slime. Lobby actions go to the
 * game object, whose battle screen state drives the display: at -1 the matchmaking and invite
 * labels act, and any other value dims them and shows a cancel cross. A back press or
 * setBattleScreenState(2) starts the fade quad, and update only switches to the mode select or
 * battle screen once the fade alpha reaches its limit.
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
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MultiScreen extends Screen
{
	/**
	 * Offset of the hint arrow's bob. It swings between 0 and 1 at 3.5 units per second, so one
	 * sweep takes about 0.29 s.
	 */
	private float moveFleche;
	private boolean moveFlecheSens;
	/**
	 * Spinner angle in degrees. It is counted down and wrapped to 360, and held at 0 while the
	 * battle state is -1.
	 */
	private float rotationWait;
	/**
	 * Refreshed to the wall clock every frame while the state is -1, so once the state leaves -1
	 * it keeps that moment and render shows the time since then.
	 */
	private long timer;
	/**
	 * Set to 1 when the back key goes down and cleared by update when it leaves after the fade.
	 */
	private int boutonKeyBack;
	private Head slime;
	
	private BitmapFont fontRock, fontCoffee;
	private Sprite spriteFondTitle, spriteBarre, spriteQuad, spriteGamesMatches, spriteFleche, spriteBoutonBack;
	private Array<Sprite> spriteSlimes;
	/**
	 * Hit rectangles given as x, x2, y, y2 fractions of the render size, with y counted from the
	 * bottom. Lookups go by action ID, not by index.
	 */
	private ButtonUI[] boutonUI;
	
	public MultiScreen(MyGdxGame game)
	{
		super(game);
		game.doThatDude(MyGdxGame.SHOW_BANNER);
		
		// Catching the back key keeps the platform from handling it, so updateEvent can turn it
		// into a fade back to the mode select screen.
		Gdx.input.setCatchBackKey(true);
		
		boutonKeyBack = 0;
		
		slime = new Head(0.2f, 0.0f, Settings.getIntSkin(), 1.0f, 0.0f, 0.5f);
		
		fontRock = Assets.manager.get("data/rock.fnt", BitmapFont.class);
		fontCoffee = Assets.manager.get("data/coffee.fnt", BitmapFont.class);
		spriteFondTitle = new Sprite(Assets.manager.get("data/fond_challenge.png", Texture.class));
		spriteFondTitle.setRegion(0, 0, 800, 480);
		spriteBarre = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("barre");
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
		spriteGamesMatches = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("games_matches");
		spriteFleche = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("fleche_title");
		spriteBoutonBack = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_back");
		spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
		
		// The fade quad starts at alpha 1.0 with direction false, the same direction update
		// restores when no exit is pending.
		setAlphaQuad(1.0f);
		setAlphaQuadSens(false);
		
		boutonUI = new ButtonUI[6];
		// At a render size of 800×480, matchmaking spans x 280–680 and y 345.6–441.6, while cancel
		// spans x 200–320 and y 297.6–393.6. One touch near x 300 can press both, but cancel acts
		// only when the state is not -1 and matchmaking only when it is.
		boutonUI[0] = new ButtonUI("matchmaking", 0, renderWidth * 0.35f, renderWidth * 0.85f, renderHeight * 0.72f, renderHeight * 0.92f, false);
		boutonUI[1] = new ButtonUI("cancel", 0, renderWidth * 0.25f, renderWidth * 0.4f, renderHeight * 0.62f, renderHeight * 0.82f, false);
		boutonUI[2] = new ButtonUI("invitefriend", 0, renderWidth * 0.35f, renderWidth * 0.85f, renderHeight * 0.56f, renderHeight * 0.7f, false);
		boutonUI[3] = new ButtonUI("invitations", 0, renderWidth * 0.35f, renderWidth * 0.85f, renderHeight * 0.46f, renderHeight * 0.56f, false);
		boutonUI[4] = new ButtonUI("back", 0, renderWidth * 0.0f, renderWidth * 0.15f, renderHeight * 0.0f, renderHeight * 0.2f, false);
		boutonUI[5] = new ButtonUI("changeSkin", 0, renderWidth * 0.1f, renderWidth * 0.3f, renderHeight * 0.2f, renderHeight * 0.4f, false);
		// A pending invitation is accepted as soon as the lobby opens. Setting the state to 0
		// starts the spinner and timer and disables the idle actions.
		if (game.anInvite())
		{
			game.itIsAFriend = true;
			game.doThatDude(MyGdxGame.ACCEPT_INVITATION);
			game.battleScreenState = 0;
		}
	}
	
	@Override
	public void update(float delay)
	{
		// Input is read first, so the presses and back-key flag it sets are seen by the exit
		// checks below in the same frame.
		super.update(delay);
		updateEvent();
		// Screen switches happen only when the fade alpha equals ALPHA_QUAD_LIM, that is, after a
		// fade started by a back press or by setBattleScreenState(2).
		if (getAlphaQuad() == MyGdxGame.ALPHA_QUAD_LIM)
		{
			if (boutonKeyBack == 1)
			{
				boutonKeyBack = 0;
				game.doThatDude(MyGdxGame.LEAVE_ROOM);
				game.setScreen(new ModeSelectScreen(game, new Color(0.0f, 0.0f, 0.0f, 1.0f)));
			}
			// setActionButton leaves the back button's press at 1, which is how this loop spots it
			// once the fade is done. The state-2 branch fires on the first button checked,
			// whatever it is. If neither holds, the fade direction is set back to false.
			for (int i = 0; i < boutonUI.length; ++i)
			{
				if (boutonUI[i].getActionID().equals("back") && boutonUI[i].getPress() == 1)
				{
					game.doThatDude(MyGdxGame.LEAVE_ROOM);
					game.setScreen(new ModeSelectScreen(game, new Color(0.0f, 0.0f, 0.0f, 1.0f)));
					boutonUI[i].setPress(0, -1);
					break;
				}
				else if (game.getBattleScreenState() == 2)
				{
					game.setScreen(new BattleScreen(game));
					boutonUI[i].setPress(0, -1);
					break;
				}
				else
				{
					setAlphaQuadSens(false);
				}
			}
		}
		updateAlphaQuad(delay);
		// A triangle wave that rises to 1, flips, falls to 0 and flips again. It starts at 0 while
		// falling, so the first frame clamps it at 0 and turns it upward.
		if (moveFlecheSens)
		{
			moveFleche += 3.5f * delay;
			if (moveFleche > 1.0f)
			{
				moveFleche = 1.0f;
				moveFlecheSens = false;
			}
		}
		else
		{
			moveFleche -= 3.5f * delay;
			if (moveFleche < 0.0f)
			{
				moveFleche = 0.0f;
				moveFlecheSens = true;
			}
		}
		// Spin speed depends on the state: 160 degrees per second at 0, 380 at 1, and none
		// otherwise. At 160, a full turn takes 2.25 s.
		if (game.getBattleScreenState() == 0)
		{
			rotationWait -= 160.0f * delay;
		}
		if (game.getBattleScreenState() == 1)
		{
			rotationWait -= 380.0f * delay;
		}
		// Resetting to 360 drops the overshoot, so -2 becomes 360, not 358.
		if (rotationWait < 0.0f)
		{
			rotationWait = 360.0f;
		}
		
		// While idle, the spinner is parked at 0 and the timer start follows the clock, so
		// render's elapsed time stays 0.
		if (game.getBattleScreenState() == -1)
		{
			rotationWait = 0.0f;
		}
		if (game.getBattleScreenState() == -1)
		{
			timer = System.currentTimeMillis();
		}
		slime.update(delay);
		slime.updatePF();
		
		ScreenShaker.update(camera, delay, Gdx.graphics.getHeight());
	}
	
	public void updateEvent()
	{
		// While touching, a button becomes pressed when the touch is inside it and unpressed when
		// the touch slides out. Gdx y counts from the top, so height minus y gives the bottom-up y
		// of the rectangles: on a 480-high screen a touch at y 100 tests as 380.
		if (Gdx.input.isTouched())
		{
			for (int i = 0; i < boutonUI.length; ++i)
			{
				if (boutonUI[i] != null)
				{
					if (Gdx.input.getX() > boutonUI[i].getX() && Gdx.input.getX() < boutonUI[i].getX2() && Gdx.graphics.getHeight() - Gdx.input.getY() > boutonUI[i].getY() && Gdx.graphics.getHeight() - Gdx.input.getY() < boutonUI[i].getY2())
					{
						if (boutonUI[i].getPress() == 0)
						{
							boutonUI[i].setPress(1, -1);
						}
					}
					else
					{
						if (boutonUI[i].getPress() == 1)
						{
							boutonUI[i].setPress(0, -1);
						}
					}
				}
			}
		}
		else
		{
			// With no touch, any button still marked pressed has just been released, so its action
			// runs. Sliding off before lifting cancels it.
			for (int i = 0; i < boutonUI.length; ++i)
			{
				if (boutonUI[i] != null)
				{
					if (boutonUI[i].getPress() == 1)
					{
						setActionButton(boutonUI[i]);
					}
				}
			}
		}
		// the fade-out starts once the back key is released
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(Input.Keys.P))
		{
			if (boutonKeyBack == 0)
			{
				boutonKeyBack = 1;
			}
		}
		else
		{
			if (boutonKeyBack == 1)
			{
				// render sets the quad colour again before drawing the fade, so this colour is
				// overwritten each frame.
				spriteQuad.setColor(0.0f, 0.0f, 0.0f, 1.0f);
				setAlphaQuadSens(true);
			}
		}
	}
	
	public void setActionButton(ButtonUI btn)
	{
		// Matchmaking, invite and invitations act only while the state is -1. Their press is
		// cleared in every case; otherwise the next frame without a touch would run the action
		// again.
		if (btn.getActionID().equals("matchmaking"))
		{
			if (game.getGPGSState(true) && game.getBattleScreenState() == -1)
			{
				// itIsAFriend is false on the quick game path and true on both invite paths.
				game.itIsAFriend = false;
				game.startQuickGame(Integer.parseInt("100"));
			}
			btn.setPress(0, -1);
		}
		else if (btn.getActionID().equals("invitefriend"))
		{
			if (game.getBattleScreenState() == -1)
			{
				game.itIsAFriend = true;
				game.doThatDude(MyGdxGame.INVITE_FRIEND);
			}
			btn.setPress(0, -1);
		}
		else if (btn.getActionID().equals("invitations"))
		{
			if (game.getBattleScreenState() == -1)
			{
				game.itIsAFriend = true;
				game.doThatDude(MyGdxGame.SHOW_INVITATIONS);
			}
			btn.setPress(0, -1);
		}
		// Cancel acts only while a search is running. The press is cleared either way.
		if (btn.getActionID().equals("cancel"))
		{
			if (game.getBattleScreenState() != -1)
			{
				game.doThatDude(MyGdxGame.LEAVE_ROOM);
			}
			btn.setPress(0, -1);
		}
		// Back keeps its press at 1 because update needs it to leave after the fade. Until then,
		// each frame without a touch re-runs this branch, which only re-sets the same fade.
		if (btn.getActionID().equals("back"))
		{
			spriteQuad.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			setAlphaQuadSens(true);
		}
		if (btn.getActionID().equals("changeSkin"))
		{
			// Steps to the next skin index. Head.changeSkin also receives challenge progress and
			// the purchase list, and the skin it settles on is read back with getSkin and saved.
			// Clearing the first-time flag hides the arrow that render draws near the slime.
			slime.changeSkin(slime.getSkin() + 1, Settings.getProgressChallenge(), game.getInAppList(), false);
			Settings.setIntSkin(slime.getSkin());
			Settings.setIsFirstTimeSkin(false);
			btn.setPress(0, -1);
		}
	}
	
	/**
	 * Only status 2 has an effect here: it starts the fade. update then opens the battle screen
	 * when the fade reaches its limit and the game still reports 2.
	 */
	@Override
	public void setBattleScreenState(int status)
	{
		if (status == 2)
		{
			spriteQuad.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			setAlphaQuadSens(true);
		}
	}
	
	@Override
	public void render()
	{
		// The background fills the top 80% of the screen and the bar the bottom 20%, which matches
		// the 0.2 height offsets used for the slime and spinner.
		spriteFondTitle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.8f);
		spriteFondTitle.setPosition(0.0f, Gdx.graphics.getHeight() * 0.2f);
		spriteBarre.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.2f);
		spriteBarre.setPosition(0.0f, 0.0f);
		
		camera.zoom = 1.0f;
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Blending is off only for the opaque background and is turned back on for everything
		// drawn over it.
		batch.disableBlending();
		spriteFondTitle.draw(batch);
		
		batch.enableBlending();
		// size, scale, str, tmp and ratio are scratch fields that each block below sets before
		// use.
		size = renderHeight * 0.24f;
		spriteGamesMatches.setOrigin(size / 2.0f, size / 2.0f);
		spriteGamesMatches.setRotation(rotationWait);
		spriteGamesMatches.setSize(size, size);
		// The spinner is centred at (0.2H, 0.8H), e.g. (96, 384) on a 480-high screen, and drawn
		// at 20% alpha.
		spriteGamesMatches.setPosition(Gdx.graphics.getHeight() * 0.2f - size / 2.0f,
				Gdx.graphics.getHeight() * 0.8f - size / 2.0f);
		spriteGamesMatches.draw(batch, 0.2f);
		scale = Gdx.graphics.getHeight() * 0.0009f;
		long time = System.currentTimeMillis() - timer;
		if (game.getBattleScreenState() == -1)
		{
			time = 0;
		}
		if (time > 0)
		{
			// This formats a duration as a Date in UTC. "mm" wraps after an hour, so 75000 ms
			// shows "01:15" and 3675000 ms also shows "01:15".
			Date date = new Date(time);
			DateFormat formatter = new SimpleDateFormat("mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			String dateFormatted = formatter.format(date);
			str = dateFormatted;
			fontCoffee.setColor(0.0f, 0.0f, 0.0f, 0.25f);
			fontCoffee.setScale(scale);
			fontCoffee.draw(batch, str,
					Gdx.graphics.getHeight() * 0.2f - fontCoffee.getBounds(str).width / 2.0f,
					Gdx.graphics.getHeight() * 0.8f - size * 0.5f);
		}
		
		// One quad sprite serves as three panels: a half-transparent white backing, then two 20%
		// black bands behind the matchmaking and invite rows.
		spriteQuad.setColor(1.0f, 1.0f, 1.0f, 0.5f);
		spriteQuad.setSize(renderHeight * 0.85f, renderHeight * 0.8f);
		spriteQuad.setPosition(Gdx.graphics.getWidth() * 0.6f - renderHeight * 0.85f / 2.0f,
				Gdx.graphics.getHeight() * 0.2f);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0.0f, 0.0f, 0.0f, 0.2f);
		spriteQuad.setSize(renderHeight * 0.8f, renderHeight * 0.2f);
		spriteQuad.setPosition(Gdx.graphics.getWidth() * 0.6f - renderHeight * 0.8f / 2.0f,
				Gdx.graphics.getHeight() * 0.82f - renderHeight * 0.2f / 2.0f);
		spriteQuad.draw(batch);
		spriteQuad.setColor(0.0f, 0.0f, 0.0f, 0.2f);
		spriteQuad.setSize(renderHeight * 0.8f, renderHeight * 0.24f);
		spriteQuad.setPosition(Gdx.graphics.getWidth() * 0.6f - renderHeight * 0.8f / 2.0f,
				Gdx.graphics.getHeight() * 0.58f - renderHeight * 0.24f / 2.0f);
		spriteQuad.draw(batch);
		
		scale = Gdx.graphics.getHeight() * 0.001f;
		str = "Match Making";
		// The press highlight is set first, and the half-alpha white for states other than -1
		// overrides it, so while searching the labels look disabled even when pressed.
		if (getPress(boutonUI, "matchmaking").getPress() == 1)
		{
			fontRock.setColor(1.0f, 0.68235296f, 0.0f, 1.0f);
		}
		else
		{
			fontRock.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		fontRock.setScale(scale);
		if (game.getBattleScreenState() != -1)
		{
			fontRock.setColor(1.0f, 1.0f, 1.0f, 0.5f);
		}
		fontRock.draw(batch, str,
				Gdx.graphics.getWidth() * 0.6f - fontRock.getBounds(str).width / 2.0f,
				Gdx.graphics.getHeight() * 0.84f + fontRock.getBounds(str).height * 0.7f);
		
		// The red cross appears only while the state is not -1, the only time its button acts, and
		// turns grey while pressed.
		if (game.getBattleScreenState() != -1)
		{
			scale = Gdx.graphics.getHeight() * 0.002f;
			str = "x";
			if (getPress(boutonUI, "cancel").getPress() == 1)
			{
				fontRock.setColor(0.5f, 0.5f, 0.5f, 1.0f);
			}
			else
			{
				fontRock.setColor(1.0f, 0.0f, 0.0f, 1.0f);
			}
			fontRock.setScale(scale);
			fontRock.draw(batch, str,
					Gdx.graphics.getWidth() * 0.34f - fontRock.getBounds(str).width / 2.0f,
					Gdx.graphics.getHeight() * 0.72f + fontRock.getBounds(str).height * 0.7f);
		}
		
		scale = Gdx.graphics.getHeight() * 0.0008f;
		str = "--------------------";
		fontRock.setColor(0.6f, 0.6f, 0.6f, 1.0f);
		fontRock.setScale(scale);
		fontRock.draw(batch, str,
				Gdx.graphics.getWidth() * 0.6f - fontRock.getBounds(str).width / 2.0f,
				Gdx.graphics.getHeight() * 0.77f + fontRock.getBounds(str).height * 0.7f);
		
		scale = Gdx.graphics.getHeight() * 0.001f;
		str = "Invite Friend";
		if (getPress(boutonUI, "invitefriend").getPress() == 1)
		{
			fontRock.setColor(0.0f, 0.8f, 1.0f, 1.0f);
		}
		else
		{
			fontRock.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		fontRock.setScale(scale);
		if (game.getBattleScreenState() != -1)
		{
			fontRock.setColor(1.0f, 1.0f, 1.0f, 0.5f);
		}
		fontRock.draw(batch, str,
				Gdx.graphics.getWidth() * 0.6f - fontRock.getBounds(str).width / 2.0f,
				Gdx.graphics.getHeight() * 0.62f + fontRock.getBounds(str).height * 0.7f);
		
		scale = Gdx.graphics.getHeight() * 0.0008f;
		str = "- invitations -";
		if (getPress(boutonUI, "invitations").getPress() == 1)
		{
			fontRock.setColor(0.0f, 0.8f, 1.0f, 1.0f);
		}
		else
		{
			fontRock.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if (game.getBattleScreenState() != -1)
		{
			fontRock.setColor(1.0f, 1.0f, 1.0f, 0.5f);
		}
		fontRock.setScale(scale);
		fontRock.draw(batch, str,
				Gdx.graphics.getWidth() * 0.6f - fontRock.getBounds(str).width / 2.0f,
				Gdx.graphics.getHeight() * 0.52f + fontRock.getBounds(str).height * 0.7f);
		
		// tete skin
		tmp = Gdx.graphics.getWidth() * 0.2f * slime.getSizeD() * 1.27f;
		// tmp is the slime width, 0.2 of the screen width scaled by getSizeD and 1.27. ratio is
		// the region's height over width, so a 100×80 region gives 0.8 and keeps its aspect.
		ratio = (float) spriteSlimes.get(slime.getSkin()).getRegionHeight()
				/ (float) spriteSlimes.get(slime.getSkin()).getRegionWidth();
		// The sprite is tinted grey while changeSkin is held and reset to white after drawing,
		// because the same Sprite object is drawn again next frame.
		spriteSlimes.get(slime.getSkin()).setColor(1.0f, 1.0f, 1.0f, 1.0f);
		for (int i = 0; i < boutonUI.length; ++i)
		{
			if (boutonUI[i].getActionID().equals("changeSkin") && boutonUI[i].getPress() == 1)
			{
				spriteSlimes.get(slime.getSkin()).setColor(0.75f, 0.75f, 0.75f, 1.0f);
				break;
			}
		}
		spriteSlimes.get(slime.getSkin()).setSize(tmp, tmp * ratio);
		spriteSlimes.get(slime.getSkin()).setPosition((Gdx.graphics.getWidth() * slime.getXF() - tmp / 2.0f),
				(Gdx.graphics.getHeight() * 0.2f - tmp * 0.025f + Gdx.graphics.getWidth() * slime.getYF()));
		
		// With a nonzero angle, the getASkin sprite is drawn first, turned 180 degrees further,
		// and the skin sprite goes on top. Both pivot near the bottom centre, and getFlip mirrors
		// them through the x scale.
		if (slime.getAngleSkin() != 0)
		{
			spriteSlimes.get(slime.getASkin()).setOrigin(tmp / 2.0f, tmp * ratio * 0.02f);
			spriteSlimes.get(slime.getASkin()).setRotation(slime.getAngleSkin() + 180);
			spriteSlimes.get(slime.getASkin()).setScale(slime.getFlip(), 1.0f);
			spriteSlimes.get(slime.getASkin()).draw(batch);
			spriteSlimes.get(slime.getSkin()).setOrigin(tmp / 2.0f, tmp * ratio * 0.02f);
			spriteSlimes.get(slime.getSkin()).setRotation(slime.getAngleSkin());
			spriteSlimes.get(slime.getSkin()).setScale(slime.getFlip(), 1.0f);
			spriteSlimes.get(slime.getSkin()).draw(batch);
		}
		else
		{
			spriteSlimes.get(slime.getSkin()).setOrigin(tmp / 2.0f, 0.0f);
			spriteSlimes.get(slime.getSkin()).setRotation(0.0f);
			spriteSlimes.get(slime.getSkin()).setScale(slime.getFlip(), 1.0f);
			spriteSlimes.get(slime.getSkin()).draw(batch);
		}
		spriteSlimes.get(slime.getSkin()).setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		// The arrow shows until the skin is changed once. It is pushed along cos/sin of -π/4 by up
		// to 2% of the height, which on a 480-high screen at moveFleche 1 is about 6.8 px right
		// and 6.8 px down.
		if (Settings.getIsFirstTimeSkin())
		{
			size = Gdx.graphics.getHeight() * 0.12f;
			spriteFleche.setSize(size, size);
			spriteFleche.setOrigin(size / 2.0f, size / 2.0f);
			spriteFleche.setRotation(-45.0f);
			spriteFleche.setPosition(
					Gdx.graphics.getWidth() * 0.08f
							- size
							/ 2.0f
							+ (float) Math.cos(-Math.PI / 4) * Gdx.graphics.getHeight() * moveFleche * 0.02f,
					Gdx.graphics.getHeight()
							* 0.2f
							+ Gdx.graphics.getWidth()
							* 0.14f
							- size
							/ 2.0f
							+ (float) Math.sin(-Math.PI / 4) * Gdx.graphics.getHeight() * moveFleche * 0.02f);
			spriteFleche.draw(batch);
		}
		
		renderBarreSingle(spriteBarre);
		
		if (getPress(boutonUI, "back").getPress() == 1)
		{
			spriteBoutonBack.setColor(0.5f, 0.5f, 0.5f, 1.0f);
		}
		else
		{
			spriteBoutonBack.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		// Drawn 0.15H wide and centred at (0.1H, 0.095H), e.g. 72 px at (48, 45.6) on a 480-high
		// screen, while its hit rectangle spans 0–0.15 of the render width and 0–0.2 of the render
		// height.
		size = Gdx.graphics.getHeight() * 0.15f;
		spriteBoutonBack.setSize(size, size);
		spriteBoutonBack.setPosition(Gdx.graphics.getHeight() * 0.1f - size / 2.0f,
				(Gdx.graphics.getHeight() * 0.095f - size / 2.0f));
		spriteBoutonBack.draw(batch);
		
		// The fade is drawn last so it covers the whole scene. Its colour is reset to black
		// because the panels above changed it.
		spriteQuad.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		drawQuadFade(spriteQuad);
		
		batch.end();
	}
}

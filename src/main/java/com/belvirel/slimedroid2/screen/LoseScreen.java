/*
 * Draws and drives a defeat panel on the left half of the screen. A banner slides down, the right
 * half darkens, and two sunbursts spin behind the player's slime. Depending on justOk, it offers
 * either one "ok" choice or a "try again" / "back" pair. updateEvent arms buttons while they are
 * touched and hands them to setActionButton on release; setActionButton starts the fade only once
 * the banner has landed. When the fade quad reaches MyGdxGame.ALPHA_QUAD_LIM, update turns the
 * still-pressed button into screenStatus 1, 2 or 3. The owner must call renderLose every frame,
 * because render draws nothing.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.MyGdxGame;

public class LoseScreen extends Screen {

	/**
	 * When true, only the "ok" button can act; when false, "try again" and "back" can act instead.
	 */
	private boolean justOk;
	/**
	 * When true, update skips all touch and key polling, so no button can be pressed.
	 */
	private boolean noEvent;
	/**
	 * Hit boxes are fixed here from renderWidth and renderHeight at construction, so later values
	 * written by renderLose do not move them.
	 */
	private ButtonUI[] boutonUI;
	/**
	 * Back/escape key state: 1 while held, and the action fires on release.
	 */
	private int boutonKeyBack;
	
	private Sprite spriteQuad;
	private Sprite spriteBandeauLose;
	private Sprite spriteSunBurst;
	private BitmapFont fontCoffee;
	private BitmapFont fontRock;
	/**
	 * Banner slide progress from 0 to 1; at 4 per second it lands after 0.25 s.
	 */
	private float moveBandeau;
	/**
	 * Overlay darkness from 0 to 1; it only starts rising once the banner has landed.
	 */
	private float alphaDark;
	private float rotationSunBurst;
	private float rotationSunBurst2;
	/**
	 * Seconds since the banner landed; setActionButton ignores presses until this passes 0.5.
	 */
	private float timeFinishScreen;
	/**
	 * Two-step confirmation for "back": the first valid tap only arms it.
	 */
	private boolean doubleButtonBackLose;
	
	public LoseScreen(MyGdxGame game, boolean justOk, boolean noEvent) {
		super(game);
		
		this.justOk = justOk;
		this.noEvent = noEvent;
		boutonUI = new ButtonUI[3];
		boutonUI[0] = new ButtonUI("okLose", 0, renderWidth * 0.1f, renderWidth * 0.4f,
				  renderHeight * 0.1f, renderHeight * 0.35f, false);
		boutonUI[1] = new ButtonUI("backLose", 0, renderWidth * 0.1f, renderWidth * 0.4f,
				  renderHeight * 0.05f, renderHeight * 0.2f, false);
		boutonUI[2] = new ButtonUI("tryAgain", 0, renderWidth * 0.05f, renderWidth * 0.45f,
				  renderHeight * 0.25f, renderHeight * 0.35f, false);
		
		boutonKeyBack = 0;
		spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
		spriteQuad.setColor(0, 0, 0, 1);
		spriteBandeauLose = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bandeau_lose");
		spriteSunBurst = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("sunburst");
		
		fontCoffee = new BitmapFont(Gdx.files.internal("data/coffee.fnt"),
								new TextureRegion(Assets.manager.get("data/coffee_0.png", Texture.class)), false);
		fontRock = new BitmapFont(Gdx.files.internal("data/rock.fnt"),
								  new TextureRegion(Assets.manager.get("data/rock_0.png", Texture.class)), false);
		// The quad starts invisible, and setActionButton later flips the direction to true to fade
		// to black.
		setAlphaQuad(0);
		setAlphaQuadSens(false);
	}

	@Override
	public void update(float delay) {
		super.update(delay);
		
		if(!noEvent)
			updateEvent();
		
		// A press that setActionButton accepted stays at 1 for the whole fade and becomes a status
		// only here; the loop stops at the first pressed button.
		if(getAlphaQuad() == MyGdxGame.ALPHA_QUAD_LIM) {
			for(int i = 0; i < boutonUI.length; i++) {
				if(boutonUI[i].getActionID().equals("okLose") && boutonUI[i].getPress() == 1) {
					screenStatus = 1;
					boutonUI[i].setPress(0, -1);
					break;
				} else if(boutonUI[i].getActionID().equals("tryAgain") && boutonUI[i].getPress() == 1) {
					screenStatus = 2;
					boutonUI[i].setPress(0, -1);
					break;
				} else if(boutonUI[i].getActionID().equals("backLose") && boutonUI[i].getPress() == 1) {
					screenStatus = 3;
					boutonUI[i].setPress(0, -1);
					break;
				}
			}
		}
		
		// Example with delay 0.1: the values go 0.4, 0.8, then 1.2, which is clamped to 1; from
		// the next frame timeFinishScreen starts counting.
		if(moveBandeau < 1) {
			moveBandeau += 4 * delay;
			if(moveBandeau > 1) {
				moveBandeau = 1;
			}
		} else {
			timeFinishScreen += delay;
		}
		if(alphaDark < 1 && moveBandeau == 1) {
			alphaDark += 9 * delay;
			if(alphaDark > 1) {
				alphaDark = 1;
			}
		}
		// Keeps the angle in [0, 360); for example, 10 - 70 * 0.2 = -4 wraps to 356.
		rotationSunBurst -= 70 * delay;
		while(rotationSunBurst < 0) {
			rotationSunBurst += 360;
		}
		rotationSunBurst2 -= 50 * delay;
		while(rotationSunBurst2 < 0) {
			rotationSunBurst2 += 360;
		}
		
		updateAlphaQuad(delay);
	}
	
	public void updateEvent() {
		// While the screen is touched, each press follows the finger, so dragging off a button
		// cancels it before release.
		if(Gdx.input.isTouched()) {
			for(int i = 0; i < boutonUI.length; i++) {
				if(boutonUI[i] != null) {
					if(Gdx.input.getX() > boutonUI[i].getX() && Gdx.input.getX() < boutonUI[i].getX2() &&
							renderHeight-Gdx.input.getY() > boutonUI[i].getY() && renderHeight-Gdx.input.getY() < boutonUI[i].getY2()) {
						if(boutonUI[i].getPress() == 0) {
							boutonUI[i].setPress(1, -1);
						}
					} else {
						if(boutonUI[i].getPress() == 1) {
							boutonUI[i].setPress(0, -1);
						}
					}
				}
			}
		} else {
			// On release, every button still marked pressed is submitted once.
			for(int i = 0; i < boutonUI.length; i++) {
				if(boutonUI[i] != null) {
					if(boutonUI[i].getPress() == 1) {
						setActionButton(boutonUI[i]);
					}
				}
			}
		}
		
		if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
			if(boutonKeyBack == 0) {
				boutonKeyBack = 1;
			}
		} else {
			if(boutonKeyBack == 1) {
				// Back/escape skips the fade and sets status 1 directly, but only if no status is
				// set yet; it also resets the back confirmation and hides ads.
				if(screenStatus == 0) {
					doubleButtonBackLose = false;
					game.doThatDude(MyGdxGame.HIDE_ADS);
					screenStatus = 1;
				}
				boutonKeyBack = 0;
			}
		}

	}

	public void setActionButtonDown(ButtonUI btn) {
		//empty
	}

	public void setActionButton(ButtonUI btn) {
		if(btn.getActionID() == "okLose") {
			if(!justOk) {
				btn.setPress(0, -1);
			} else if(moveBandeau == 1 && timeFinishScreen > 0.5f) {
				spriteQuad.setColor(0, 0, 0, 1);
				setAlphaQuadSens(true);
			} else {
				btn.setPress(0, -1);
			}
		}
		if(btn.getActionID().equals("tryAgain")) {
			if(justOk) {
				btn.setPress(0, -1);
			} else if(moveBandeau == 1 && timeFinishScreen > 0.5f) {
				spriteQuad.setColor(0, 0, 0, 1);
				setAlphaQuadSens(true);
			} else {
				btn.setPress(0, -1);
			}
		}
		// "back" needs two accepted taps: the first arms the confirmation and clears the press,
		// the second starts the fade.
		if(btn.getActionID().equals("backLose") && !justOk) {
			if(moveBandeau == 1 && timeFinishScreen > 0.5f) {
				if(!doubleButtonBackLose) {
					doubleButtonBackLose = true;
					btn.setPress(0, -1);
				} else if(doubleButtonBackLose) {
					spriteQuad.setColor(0, 0, 0, 1);
					setAlphaQuadSens(true);
				}
			} else {
				btn.setPress(0, -1);
			}
		}
	}

	@Override
	public void render() {

	}
	
	/**
	 * Caches the batch and render size into the inherited fields, then draws the overlay, banner,
	 * content and fade quad in that order.
	 */
	public void renderLose(SpriteBatch batch, float renderWidth, float renderHeight, Array<Sprite> spriteSlimes, int skin, boolean dontShowOk) {
		boolean onTouch;
		
		this.batch = batch;
		this.renderWidth = renderWidth;
		this.renderHeight = renderHeight;
		
		spriteQuad.setColor(0, 0, 0, 1);
		spriteQuad.setSize(renderWidth/2, renderHeight);
		spriteQuad.setPosition(renderWidth/2, 0);
		// Right-half overlay, darkened up to 0.3 alpha as alphaDark reaches 1.
		spriteQuad.draw(batch, 0.3f * alphaDark);
		
		// The banner grows from the top: its height is moveBandeau * H placed at (1 - moveBandeau)
		// * H, so its top edge stays at H.
		spriteBandeauLose.setSize(renderWidth/2, moveBandeau * renderHeight); 
		spriteBandeauLose.setPosition(0, (1 - moveBandeau) * renderHeight);
		spriteBandeauLose.draw(batch);
		
		if(moveBandeau == 1) {
			
			// You lose...
			scale = (0.00108f * renderHeight);
			fontCoffee.setColor(0, 0, 0, 0.55f);
			str = "You lose...";
			fontCoffee.setScale(scale);
			fontCoffee.drawMultiLine(batch, str, renderWidth * 0.25f,
					renderHeight * 0.95f, 0, HAlignment.CENTER);
			
			// Two overlaid sunbursts, both centred at (0.25W, 0.5H): one larger at 0.34W turning
			// 70°/s, one smaller at 0.29W turning 50°/s.
			size = 0.34f * renderWidth;
			spriteSunBurst.setSize(size, size);
			spriteSunBurst.setOrigin(size/2, size/2);
			spriteSunBurst.setRotation(rotationSunBurst);
			spriteSunBurst.setPosition(0.25f * renderWidth - size/2, 0.5f * renderHeight - size/2);
			spriteSunBurst.draw(batch, 0.95f);
			
			size = 0.29f * renderWidth;
			spriteSunBurst.setSize(size, size);
			spriteSunBurst.setOrigin(size/2, size/2);
			spriteSunBurst.setRotation(rotationSunBurst2);
			spriteSunBurst.setPosition(0.25f * renderWidth - size/2, 0.5f * renderHeight - size/2);
			spriteSunBurst.draw(batch, 0.75f);
			
			tmp = 0.2f * renderWidth;
			// Keeps the slime's aspect ratio with a height of 0.2W; for example, a 64x48 region
			// with W = 800 draws at 213.3 x 160.
			ratio = (float)spriteSlimes.get(skin).getRegionWidth() / (float)spriteSlimes.get(skin).getRegionHeight();
			spriteSlimes.get(skin).setSize(tmp * ratio, tmp);
			spriteSlimes.get(skin).setOrigin((tmp * ratio)/2, tmp/2);
			spriteSlimes.get(skin).setRotation(0);
			spriteSlimes.get(skin).setPosition(0.25f * renderWidth - (tmp * ratio)/2, 0.55f * renderHeight - tmp/2);
			spriteSlimes.get(skin).setScale(1, 1);
			spriteSlimes.get(skin).draw(batch);
			
			if(!justOk) {
				//try again
				scale = (0.0013f * renderHeight);
				str = "try again";
				fontRock.setColor(1, 1, 1, 1);
				onTouch = false;
				int i;
				// The label turns cyan while its button is held.
				for(i = 0; i < boutonUI.length; i++) {
					if(boutonUI[i].getActionID().equals("tryAgain") && boutonUI[i].getPress() == 1) {
						onTouch = true;
						break;
					}
				}
				if(onTouch)
					fontRock.setColor(0, 0.8f, 1, 1);
				fontRock.setScale(scale);
				fontRock.draw(batch, str, 0.25f * renderWidth - fontRock.getBounds(str).width/2,
						(0.3f + 0.015f * moveOk) * renderHeight + fontRock.getBounds(str).height*0.7f);
				
				//back
				str = "back";
				fontRock.setColor(1, 1, 1, 1);
				// An armed "back" is shown in orange with a question mark, prompting the second
				// tap.
				if(doubleButtonBackLose) {
					fontRock.setColor(1, 0.25882354f, 0, 1);
					str = "back?";
				}
				onTouch = false;
				for(i = 0; i < boutonUI.length; i++) {
					if(boutonUI[i].getActionID().equals("backLose") && boutonUI[i].getPress() == 1) {
						onTouch = true;
						break;
					}
				}
				if(onTouch)
					fontRock.setColor(0.5f, 0.5f, 0.5f, 1);
				fontRock.setScale(scale);
				fontRock.draw(batch, str, 0.25f * renderWidth - fontRock.getBounds(str).width/2,
						0.15f * renderHeight + fontRock.getBounds(str).height*0.7f);
			} else if(!dontShowOk) {
				//ok
				scale = (0.0014f * renderHeight);
				str = "ok";
				fontRock.setColor(1, 1, 1, 1);
				for(int i = 0; i < boutonUI.length; i++) {
					if(boutonUI[i].getActionID().equals("okLose") && boutonUI[i].getPress() == 1) {
						fontRock.setColor(0.5f, 0.5f, 0.5f, 1);
					}
					// An okLose button whose action number is -1 draws an empty label.
					if(boutonUI[i].getActionID().equals("okLose") && boutonUI[i].getActionIDNum() == -1) {
						str = "";
					}
				}
				fontRock.setScale(scale);
				fontRock.draw(batch, str, 0.25f * renderWidth - fontRock.getBounds(str).width/2,
						(0.17f + 0.015f * moveOk) * renderHeight + fontRock.getBounds(str).height*0.7f);
			}
		}
		
		// The fade quad is drawn last so that it covers the whole panel during the transition.
		drawQuadFade(spriteQuad);
	}
	
	@Override
	public void pause() {

	}
}

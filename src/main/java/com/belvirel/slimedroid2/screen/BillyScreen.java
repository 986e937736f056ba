/*
 * Runs a single-player match against a computer bot chosen by botID. Touch input goes through
 * Commandes to GameMeca, and the match is drawn through GameRenderer and Decor1. The inherited
 * screenStatus drives every step: 0 is live play, 1 shows PauseScreen and freezes the world, and 2
 * and 3 show WinScreen or LoseScreen after a one-second delay. Each update advances the timers and
 * the active sub-screen, steps the decor, the match mechanics and the bot, spawns extra balls for
 * bots 1 and 4, and detects the end of the match from pointP1 and pointP2. render then draws the
 * decor, the game, the overlays and the fade quad, in that order, inside one batch.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Ball;
import com.belvirel.slimedroid2.Bots;
import com.belvirel.slimedroid2.Commandes;
import com.belvirel.slimedroid2.GameMeca;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class BillyScreen extends Screen {

    /**
     * Stays 0 until the match ends, and the end check only runs while it is exactly 0. At the end
     * it is set to 1 and counted down, and the result screens only react once it has gone below 0,
     * giving about one second before their buttons respond.
     */
    private float timeBeforeFinish;
    private int botID;
    private int botSkin;

    /**
     * Ten slots filled by Commandes.initSingle; unused slots may stay null, so every loop over
     * this array checks each entry for null.
     */
    private ButtonUI[] boutonUI;

    private Commandes mCommandes;
    /**
     * Edge detector for the back and escape keys: it is 1 while a key is held and returns to 0 on
     * release, so one press pauses once instead of on every frame.
     */
    private int boutonKeyBack;

    //OBJETS //
    private Array<Sprite> spriteSlimes;
    private Sprite spriteBoutonPause;
    private Sprite spriteQuad;

    //FONTS //
    private BitmapFont fontCoffee;

    //GAME //
    private GameRenderer mGameRenderer;
    private Decor1 mDecor1;
    private GameMeca mGameMeca;

    //SCREEN //
    private PauseScreen mPauseScreen;
    private WinScreen mWinScreen;
    private LoseScreen mLoseScreen;

    //BOTS //
    private Bots mBots;


    public BillyScreen(MyGdxGame game, int botID, int botSkin) {

        super(game);

        game.doThatDude(MyGdxGame.HIDE_ADS);
        // Catching the back key makes the Android back button arrive as input that updateEvent can
        // read.
        Gdx.input.setCatchBackKey(true);

        this.botID = botID; // 0 à 4 pour 1 au 5
        this.botSkin = botSkin;

        boutonUI = new ButtonUI [10];
        mCommandes = new Commandes();
        mCommandes.initSingle(boutonUI);
        boutonKeyBack = 0;

        spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
        spriteBoutonPause = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bouton_pause");
        spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
        spriteQuad.setColor(0, 0, 0, 1);

        fontCoffee = Assets.manager.get("data/coffee.fnt", BitmapFont.class);

        //quad du début//
        setAlphaQuad(1);
        setAlphaQuadSens(false);

        //LE GAME//
        mGameRenderer = new GameRenderer(game);
        // Decor1 gets the flag true only for botID 4, the same bot that later spawns up to six
        // balls.
        mDecor1 = new Decor1(game, (botID == 4));
        // The third GameMeca argument differs per bot: 4 for bot 0, 10 for bot 4, 7 for the rest;
        // the win bonuses below check pointP1 against the same starting count.
        if (botID == 0) {
            mGameMeca = new GameMeca(game, 4, false);
        } else if (botID == 4) {
            mGameMeca = new GameMeca(game, 10, false);
        } else {
            mGameMeca = new GameMeca(game, 7, false);
        }

        mPauseScreen = new PauseScreen(game, false);

        mWinScreen = new WinScreen(game, true, false);
        mLoseScreen = new LoseScreen(game, false, false);

        mBots = new Bots();
        // Billy's skin comes from the caller and is also the skin LoseScreen shows.
        mGameMeca.slimeBilly.setSkin(botSkin);
    }

    @Override
    public void update(float delay) {

        super.update(delay);

        // While either Billy power flag is set, Commandes is called with a null button on every
        // frame, before any input for that frame is read.
        if (mGameMeca.useBillyPower1 || mGameMeca.useBillyPower2) {
            mCommandes.setActionButton(null, mGameMeca, false);
        }

        // The countdown only runs after the finish sets this positive; it is never decremented
        // from 0, so the end check below stays armed during play.
        if (timeBeforeFinish > 0) {
            timeBeforeFinish -= delay;
        }

        // Match input is read only during play; pause, win and lose each poll their own sub-screen
        // status instead.
        if (screenStatus == 0) {
            updateEvent();
        } else if (screenStatus == 1) {
            mPauseScreen.update(delay);
            // Pause sub-screen: 1 resumes, and its status is reset so the next pause does not
            // resume at once; 2 restarts with a fresh BillyScreen for the same bot and skin; 3
            // exits through chooseExitPub.
            if (mPauseScreen.screenStatus == 1) {
                screenStatus = 0;
                mPauseScreen.screenStatus = 0;
            } else if (mPauseScreen.screenStatus == 2) {
                game.setScreen(new BillyScreen(game, botID, botSkin));
            } else if (mPauseScreen.screenStatus == 3) {
                chooseExitPub(false, false);
            }
        } else if (screenStatus == 2 && timeBeforeFinish < 0) {
            mWinScreen.update(delay);
            if (mWinScreen.screenStatus == 1) {
                chooseExitPub(false, false);
            }
        } else if (screenStatus == 3 && timeBeforeFinish < 0) {
            // Lose screen: 2 restarts against the same bot, while 1 and 3 both exit.
            mLoseScreen.update(delay);
            if (mLoseScreen.screenStatus == 1) {
                chooseExitPub(false, false);
            } else if (mLoseScreen.screenStatus == 2) {
                game.setScreen(new BillyScreen(game, botID, botSkin));
            } else if (mLoseScreen.screenStatus == 3) {
                chooseExitPub(false, false);
            }
        }

        updateAlphaQuad(delay);

        // Pause freezes the world: the decor, the mechanics, ball spawning and the bot are all
        // skipped while screenStatus is 1, but they keep running behind the win and lose screens.
        if (screenStatus != 1) {

            mDecor1.update(delay, mGameMeca.balls);
            // The third argument is true once the match is paused or over; the two bot flags are
            // true for bots 1 and 4, the two that add balls below.
            mGameMeca.update(delay, mDecor1.mArbitre, screenStatus != 0, false, false, (botID == 1) || (botID == 4), (botID == 4), screenStatus);

            int sID;

            // For botID 1, once timeBeforeAddBall reaches zero, a ball is added whenever at most
            // one is left. The timer is not reset here, so after it expires a ball can be added on
            // any frame where one or none remain.
            if (botID == 1 && screenStatus == 0) {
                mGameMeca.timeBeforeAddBall -= delay;
                if (mGameMeca.timeBeforeAddBall <= 0) {
                    if (mGameMeca.balls.size <= 1) {
                        // The serve goes to the head opposite nextServeurID: with nextServeurID 0
                        // the ball spawns at the x of heads.get(1), at height 0.35, and
                        // nextServeurID flips to 1 for the next serve.
                        sID = mGameMeca.nextServeurID;
                        if (sID == 0) {
                            sID = 1;
                        } else if (sID == 1) {
                            sID = 0;
                        }

                        mGameMeca.balls.add(new Ball(mGameMeca.heads.get(sID).getX(), 0.35f, 1));

                        if (mGameMeca.nextServeurID == 0) {
                            mGameMeca.nextServeurID = 1;
                        } else if (mGameMeca.nextServeurID == 1) {
                            mGameMeca.nextServeurID = 0;
                        }
                    }
                }
            }
            // For botID 4, balls are added up to six at a time, one per second, each launched from
            // x 0.5 toward alternating sides.
            if (botID == 4 && screenStatus == 0) {
                mGameMeca.timeBeforeAddBall -= delay;
                if (mGameMeca.timeBeforeAddBall <= 0) {
                    if (mGameMeca.balls.size < 6) {
                        sID = mGameMeca.nextServeurID;
                        if (sID == 0) {
                            sID = 1;
                        } else if (sID == 1) {
                            sID = 0;
                        }

                        Ball ball = new Ball(0.5f, 0.3f, 1);
                        // dirX = 0.4 - 0.8 * sID gives 0.4 for sID 0 and -0.4 for sID 1, so
                        // consecutive balls head in opposite horizontal directions.
                        ball.setDirX((0.4f - (0.8f * sID)));
                        ball.setDirY(0.5f);
                        mGameMeca.balls.add(ball);

                        if (mGameMeca.nextServeurID == 0) {
                            mGameMeca.nextServeurID = 1;
                        } else if (mGameMeca.nextServeurID == 1) {
                            mGameMeca.nextServeurID = 0;
                        }

                        // Resetting the timer spaces spawns one second apart; starting from one
                        // ball, six are reached after five more seconds.
                        mGameMeca.timeBeforeAddBall = 1;
                    }
                }
            }

            // This is true only before the first finish; once it is set to 1 the countdown runs
            // negative, so the outcome and the achievements are decided on a single frame.
            if (timeBeforeFinish == 0) {

                // pointP1 reaching 0 means a loss (status 3) and pointP2 reaching 0 means a win
                // (status 2). pointP1 is tested first, so if both reach 0 on the same frame the
                // player loses.
                if (mGameMeca.pointP1 == 0) {
                    timeBeforeFinish = 1f;
                    screenStatus = 3;
                    mGameMeca.slimePlayer.stop();
                    mGameMeca.slimeBilly.stop();
                } else if (mGameMeca.pointP2 == 0) {
                    timeBeforeFinish = 1f;
                    mDecor1.mArbitre.setOeilStatus(1);
                    mDecor1.mArbitre.setEyes(0, 0);
                    screenStatus = 2;
                    mGameMeca.slimePlayer.stop();
                    mGameMeca.slimeBilly.stop();

                    if (botID == 0) {
                        game.unlockAchiev("ACHIEVEMENT_BOT1_WIN");
                        // The bonus needs the player still on the starting count: 4 for bot 0, 10
                        // for bot 4, 7 for the others.
                        if (mGameMeca.pointP1 == 4) {
                            game.unlockAchiev("ACHIEVEMENT_BOT1_BONUS");
                        }
                    }
                    // The same bonus rule applies to bots 1 to 3, checked against 7.
                    if (botID == 1) {
                        game.unlockAchiev("ACHIEVEMENT_BOT2_WIN");
                        if (mGameMeca.pointP1 == 7) {
                            game.unlockAchiev("ACHIEVEMENT_BOT2_BONUS");
                        }
                    }
                    if (botID == 2) {
                        game.unlockAchiev("ACHIEVEMENT_BOT3_WIN");
                        if (mGameMeca.pointP1 == 7) {
                            game.unlockAchiev("ACHIEVEMENT_BOT3_BONUS");
                        }
                    }
                    if (botID == 3) {
                        game.unlockAchiev("ACHIEVEMENT_BOT4_WIN");
                        if (mGameMeca.pointP1 == 7) {
                            game.unlockAchiev("ACHIEVEMENT_BOT4_BONUS");
                        }
                    }
                    if (botID == 4) {
                        game.unlockAchiev("ACHIEVEMENT_BOT5_WIN");
                        if (mGameMeca.pointP1 == 10) {
                            game.unlockAchiev("ACHIEVEMENT_BOT5_BONUS");
                        }
                    }

                    // Challenge progress advances only when the player beats the bot equal to the
                    // current progress. For example, with progress 2, beating botID 2 makes it 3,
                    // while beating botID 0 leaves it at 2.
                    if (Settings.getProgressChallenge() == botID) {
                        Settings.setProgressChallenge(Settings.getProgressChallenge() + 1);
                    }
                }
            }

            // The bot keeps running after a result too, since only pause skips this block.
            mBots.update(botID, delay, mGameMeca);

            // Once pointP2 is 0, the player's slime is made to jump and then stopped on every
            // frame for the rest of this screen.
            if (mGameMeca.pointP2 == 0) {
                mGameMeca.slimePlayer.jump(0.5f, false, false);
                mGameMeca.slimePlayer.stop();
            }
        }
    }

    /**
     * Power buttons are triggered here, on the touch event itself, while updateEvent skips them.
     * Only a power button not already marked as pressed is triggered.
     */
    @Override
    public void touchDown(int screenX, int screenY, int pointer, int button) {

        for (int j = 0; j < boutonUI.length; j++) { //j = button id

            if (boutonUI[j] != null) {
                if (boutonUI[j].getActionID().startsWith("power")) {
                    if (screenX > boutonUI[j].getX() && screenX < boutonUI[j].getX2()) {
                        // Touch y is measured from the top and button bounds from the bottom, so y
                        // is flipped with the screen height: on an 800-pixel-high screen, a touch
                        // at y 700 tests as 100. The bounds are strict, so a touch exactly on an
                        // edge misses.
                        if (Gdx.graphics.getHeight() - screenY > boutonUI[j].getY() && Gdx.graphics.getHeight() - screenY < boutonUI[j].getY2()) {
                            if (boutonUI[j].getScreenStatus() == screenStatus) {
                                if (boutonUI[j].getPress() == 0) {
                                    boutonUI[j].setPress(1, pointer);
                                    mCommandes.setActionButton(boutonUI[j], mGameMeca, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Polled on every frame during play. Between startCommandes and endCommandes, each finger is
     * matched against the non-power buttons, claiming buttons while it touches and firing them on
     * release; the back key is checked afterwards.
     */
    public void updateEvent() {

        //JOYSTICK 1.0//
        mCommandes.startCommandes();

        for (int i = 0; i < MyGdxGame.NB_FINGER_LOOP; i++) { //i = id du finger

            // While a finger is down, it claims any button it is over that is free or already its
            // own. Hold-type buttons (isOnDown) fire on every frame here, and sliding off a button
            // releases it.
            if (Gdx.input.isTouched(i)) { //Quel est ce bouton ?

                //BOUTONS//

                for (int j = 0; j < boutonUI.length; j++) { //j = button id, i = finger id

                    // Power buttons are skipped here because touchDown handles them.
                    if (boutonUI[j] == null || !boutonUI[j].getActionID().startsWith("power")) {
                        if (boutonUI[j] != null) {
                            if (boutonUI[j].getIdTouch() == -1 || boutonUI[j].getIdTouch() == i) { //Si ce bouton est libre ou marqué par ce doigt
                                if (Gdx.input.getX(i) > boutonUI[j].getX() && Gdx.input.getX(i) < boutonUI[j].getX2()) { //Le doigt est-il au dessus de ce bouton
                                    if (Gdx.graphics.getHeight() - Gdx.input.getY(i) > boutonUI[j].getY() && Gdx.graphics.getHeight() - Gdx.input.getY(i) < boutonUI[j].getY2()) { //si oui..
                                        if (boutonUI[j].getScreenStatus() == screenStatus) { //si c'est le bon screen
                                            boutonUI[j].setPress(1, i); //le doigt s'occupera de ce bouton quoi qu'il arrive
                                            if (boutonUI[j].getIsOnDown()) {
                                                mCommandes.setActionButtonDown(boutonUI[j], mGameMeca, Gdx.input.getX(i), Gdx.input.getY(i), false, false);
                                            }
                                        }
                                    } else {
                                        boutonUI[j].setPress(0, -1);
                                    }
                                } else {
                                    boutonUI[j].setPress(0, -1);
                                }
                            }
                        }
                    }
                }
            } else { //clic bouton ou relachment joystick
                // For a lifted finger, only the buttons it owned are considered: lifting inside a
                // tap-type button runs its action, while lifting outside, or off a hold-type
                // button, just frees it.
                for (int j = 0; j < boutonUI.length; j++) { //j = button id, i = finger id
                    if (boutonUI[j] != null) {
                        if (boutonUI[j].getIdTouch() == i) {
                            if (Gdx.input.getX(i) > boutonUI[j].getX() && Gdx.input.getX(i) < boutonUI[j].getX2()) { //Le doigt est-il au dessus de ce bouton
                                if (Gdx.graphics.getHeight() - Gdx.input.getY(i) > boutonUI[j].getY() && Gdx.graphics.getHeight() - Gdx.input.getY(i) < boutonUI[j].getY2()) { //si oui..
                                    if (boutonUI[j].getPress() == 1) {
                                        if (boutonUI[j].getScreenStatus() == screenStatus) {
                                            if (!boutonUI[j].getIsOnDown()) {
                                                // Screen-level actions such as pause are handled
                                                // first, then Commandes receives the same button.
                                                setActionButton(boutonUI[j]);
                                                mCommandes.setActionButton(boutonUI[j], mGameMeca, false);
                                            } else {
                                                boutonUI[j].setPress(0, -1);
                                            }
                                        } else {
                                            boutonUI[j].setPress(0, -1);
                                        }
                                    }
                                } else {
                                    boutonUI[j].setPress(0, -1);
                                }
                            } else {
                                boutonUI[j].setPress(0, -1);
                            }
                        }
                    }
                }
            }
        }

        // Closes the input pass for this frame that startCommandes began.
        mCommandes.endCommandes(mGameMeca, false, 0);

        //BOUTONS ANDROID
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            if (boutonKeyBack == 0) {
                boutonKeyBack = 1;
            }
        } else {
            if (boutonKeyBack == 1) {
                if (screenStatus == 0) {
                    screenStatus = 1;
                    mPauseScreen.doubleButtonRestartPause = false;
                    mPauseScreen.doubleButtonBackPause = false;
                    game.doThatDude(MyGdxGame.SHOW_SQUARE);
                }
                boutonKeyBack = 0;
            }
        }
    }


    /**
     * Only the "pause" action is handled at screen level, and other action ids pass through
     * unchanged. It also resets the pause sub-screen's own status and frees the button.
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
    }

    @Override
    public void render() {

        setRenderWH(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The zoom follows the fade: alpha 1 gives zoom 0, alpha 0.25 gives 0.75, and alpha 0
        // gives the normal zoom of 1.
        camera.zoom=  1 - getAlphaQuad();
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        mDecor1.render(renderWidth, renderHeight, batch, false);

        renderBoutonPause(spriteBoutonPause, null, boutonUI, false);

        mGameRenderer.renderGame(mGameMeca, boutonUI, renderWidth, renderHeight, batch, "P1", mGameMeca.objetPlayerA, false);

        // The second part of the game drawing appears only while playing or paused, not behind the
        // result screens.
        if (screenStatus <= 1) {
            mGameRenderer.renderGamePart2(mGameMeca, boutonUI, renderWidth, renderHeight, batch, "P1", 0, Settings.getControlsP1());
        }

        if (screenStatus == 1) {
            mPauseScreen.renderPause(batch);
        }
        if (screenStatus == 2) {
            // The win screen shows the player's skin and the lose screen shows Billy's.
            mWinScreen.renderWin(batch, renderWidth, renderHeight, spriteSlimes, mGameMeca.slimePlayer.getSkin(), false);
        }
        if (screenStatus == 3) {
            mLoseScreen.renderLose(batch, renderWidth, renderHeight, spriteSlimes, mGameMeca.slimeBilly.getSkin(), false);
        }

        // The fade quad is drawn last so that it covers everything, the overlays included.
        spriteQuad.setColor(0, 0, 0, 1);
        drawQuadFade(spriteQuad);

        batch.end();
    }

    @Override
    public void lastUpdate(float delay) {
    }

    @Override
    public void pause() {
        // A system pause moves live play into the pause menu and leaves the result screens as they
        // are.
        if (screenStatus == 0) {
            screenStatus = 1;
        }
    }
}

/*
 * Runs the title menu: an animated logo intro, a bobbing play bubble, a slime whose skin can be
 * cycled, and corner buttons. Each frame, update reads touches through updateEvent and advances
 * every timer and animation. render then draws the current state in back-to-front order, ending
 * with the fade quad. Buttons are polled rather than event driven: a touch inside a button's
 * rectangle arms it (press 1), and lifting the finger while it is armed fires setActionButton. The
 * logo intro is a chain of stages, where each stage waits for the previous one to clamp exactly
 * onto its target constant.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class TitleScreen extends Screen {

    /**
     * Head that supplies the slime's skin index, position fractions, size, flip and tilt; update
     * advances it and render draws from its getters.
     */
    private Head slime;

    // bouton key back
    private int boutonKeyBack;

    // font
    private BitmapFont fontCoffee;

    // fond
    private Sprite spriteFondTitle;

    // logo
    private float alphaLogo;
    /**
     * Logo height as a fraction of screen height; it shrinks from 1.1 in init down to LOGO.
     */
    private float tailleLogo;
    /**
     * Target sizes below are fractions of screen height; LOGOY is the logo's bottom edge as a
     * fraction of height.
     */
    private final float LOGO = 0.26f;
    private final float LOGOY = 0.6f;
    private final float DEUX = 0.2548f;
    private final float POINTI = 0.06604f;
    private final float TACHEI = 0.1131f;
    private float taillePointi1;
    private float speedPointi1;
    private float taillePointi2;
    private float speedPointi2;
    private float tailleDeux;
    private float alphaDeux;
    /**
     * Play bubble scale; it stays at 1 until play fires, then grows toward the 7.2 threshold that
     * switches screens.
     */
    private float scaleBulle;

    // bulle
    private float moveBulle;
    /**
     * Direction flag for the bubble bob; true moves it up.
     */
    private boolean moveBulleSens;

    // fleche
    private float moveFleche;
    private boolean moveFlecheSens;
    /**
     * 0..1 progress of the coming-soon notice; it drives both its alpha and its slide offset.
     */
    private float moveMusicsSoon;

    // musics Soon!
    private float timeMusicsSoon;
    /**
     * Seconds until the next idle pulse of the deux sprite; it is reset to a random value from 4
     * to 7.
     */
    private float timeBougeDeux;

    // sprite
    private Sprite spriteBarre;

    private Sprite spriteLogo;
    private Sprite spritePointi;
    private Sprite spriteDeux;
    private Sprite spriteTachei;
    private Sprite spriteBulle;
    private Sprite spriteBullePlay;
    private Sprite spriteFleche;
    private Sprite spriteBoutonMusic;
    private Sprite spriteBoutonSon;
    private Sprite spriteQuad;
    private Sprite spriteHoleFade;
    /**
     * Slime sprites, indexed by the Head's skin index.
     */
    private Array<Sprite> spriteSlimes;

    // autre
    private float alphaBelviRel;
    /**
     * Angles in degrees, kept in [0, 360) by update.
     */
    private float rotationSunBurst;
    private float rotationSunBurst2;

    // bouton UI
    private ButtonUI[] boutonUI;

    // constructeur
    public TitleScreen(MyGdxGame gam, Color colorScreen) {
        // The base Screen supplies game, camera, batch, renderWidth/renderHeight and the fade-quad
        // helpers used throughout.
        super(gam);

        game.doThatDude(MyGdxGame.HIDE_ADS);

        // Routes the Android back key to the app, so updateEvent can turn its release into a quit.
        Gdx.input.setCatchBackKey(true);

        slime = new Head(0.2f, 0, Settings.getIntSkin(), 1f, 0f, 0.5f);

        fontCoffee = Assets.manager.get("data/coffee.fnt", BitmapFont.class);
        spriteFondTitle = new Sprite(Assets.manager.get("data/fond_title.png", Texture.class));
        // Uses only an 800x480 region of the background texture; render stretches it to the
        // screen.
        spriteFondTitle.setRegion(0, 0, 800, 480);
        spriteBarre = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("barre");
        spriteLogo = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("logo");
        spritePointi = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("pointi");
        spriteDeux = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("deux");
        spriteTachei = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("tachei");
        spriteBulle = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bulle_title");
        spriteBullePlay = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bulle_title_play");
        spriteFleche = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("fleche_title");
        spriteBoutonMusic = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_music");
        spriteBoutonSon = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("bouton_son");
        spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
        spriteQuad.setColor(colorScreen);
        spriteHoleFade = Assets.manager.get("data/menu.atlas", TextureAtlas.class).createSprite("rond_fade");
        spriteHoleFade.setColor(0, 0, 0, 1f);
        spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
        // The fade quad starts fully opaque in colorScreen, so touches are ignored and the logo
        // intro stays on hold until updateAlphaQuad lowers it.
        setAlphaQuad(1);
        setAlphaQuadSens(false);

        // creer les boutons
        boutonUI = new ButtonUI[5];

        // ButtonUI rectangles are given as x1, x2, y1, y2 in render units with y measured from the
        // bottom; updateEvent compares them with flipped touch coordinates.
        boutonUI[0] = new ButtonUI("play", 0, (renderWidth * 0.35f), renderWidth * 0.75f, renderHeight * 0.1f, renderHeight * 0.5f, false);
        boutonUI[1] = new ButtonUI("changeSkin", 0, renderWidth * 0.1f, renderWidth * 0.3f, renderHeight * 0.1f, renderHeight * 0.4f, false);
        boutonUI[2] = new ButtonUI("moreGames", 0, (renderWidth) * 0.8f, renderWidth * 1.0f, renderHeight * 0.2f, renderHeight * 0.4f, false);
        // Music and sound are adjacent squares 12% of render height wide in the top-right corner;
        // sound takes the rightmost cell.
        boutonUI[3] = new ButtonUI("music", 0, renderWidth - (renderHeight * 0.12f * 2), renderWidth - (renderHeight * 0.12f), renderHeight * 0.88f, renderHeight * 1.0f, false);
        boutonUI[4] = new ButtonUI("sound", 0, renderWidth - renderHeight * 0.12f, renderWidth, renderHeight * 0.88f, renderHeight * 1.0f, false);

        // The constructor ends by resetting all intro animation values to their starting state.
        init();
    }

    // methode initialiser
    public void init() {

        // Fields not set here start at Java defaults of 0 or false; update snaps those into range
        // on the first frame.
        alphaLogo = 0;
        tailleLogo = 1.1f;

        taillePointi1 = 0;
        speedPointi1 = 0.5f;
        taillePointi2 = 0;
        speedPointi2 = 0.5f;

        tailleDeux = 0.7f;
        // A negative alpha acts as a delay: at 4 per second, the deux sprite spends 0.25 s between
        // -1 and 0 before it is drawn or starts shrinking.
        alphaDeux = -1f;

        scaleBulle = 1;

        timeBougeDeux = 4;
    }

    // methode mettre à jour TitleScreen
    @Override
    public void update(float delta) {

        // Touches are read before the play check, so a release that fires play starts growing the
        // bubble in the same frame.
        super.update(delta);

        // update event
        updateEvent();

        // si on appuie sur play
        for (int i = 0; i < boutonUI.length; i++) {
            // Press state 2 is only set on play, by setActionButton; the bubble grows 20 units per
            // second, so going from 1 to 7.2 takes about 0.31 s before ModeSelectScreen replaces
            // this screen.
            if (boutonUI[i].getActionID().equals("play") && boutonUI[i].getPress() == 2) {
                scaleBulle += 20 * delta;
                if (scaleBulle >= 7.2f) {
                    game.setScreen(new ModeSelectScreen(game, new Color(1, 1, 1, 1)));
                }
                break;
            }
        }

        // update fade
        updateAlphaQuad(delta);

        // musics soon
        if (timeMusicsSoon > 0) {
            // Clamping to exactly 0 matters, because the else-branch below only fades the notice
            // out when the timer equals 0.
            timeMusicsSoon -= delta;
            if (timeMusicsSoon < 0) {
                timeMusicsSoon = 0;
            }
        }
        // At 4 per second the notice takes 0.25 s to slide in while the 2.5 s timer runs, and 0.25
        // s to slide out after it ends.
        if (timeMusicsSoon > 0 && moveMusicsSoon < 1) {
            moveMusicsSoon += 4f * delta;
            if (moveMusicsSoon > 1) {
                moveMusicsSoon = 1;
            }
        } else if (timeMusicsSoon == 0 && moveMusicsSoon > 0) {
            moveMusicsSoon -= 4f * delta;
            if (moveMusicsSoon < 0) {
                moveMusicsSoon = 0;
            }
        }

        // update logo
        if (tailleLogo > LOGO && getAlphaQuad() < 0.4f) {
            tailleLogo -= 2.4f * Gdx.graphics.getDeltaTime();
            // Snapping to LOGO exactly is what lets the == LOGO tests below start the next stages.
            if (tailleLogo < LOGO) {
                tailleLogo = LOGO;
            }
        }
        // The credit line fades in over one second, but only once the logo has settled.
        if (tailleLogo == LOGO && alphaBelviRel < 1) {
            alphaBelviRel += 1 * delta;
            if (alphaBelviRel > 1) {
                alphaBelviRel = 1;
            }
        }
        if (alphaLogo < 1 && getAlphaQuad() < 0.4f) {
            alphaLogo += 2.5f * Gdx.graphics.getDeltaTime();
            if (alphaLogo > 1) {
                alphaLogo = 1;
            }
        }

        // update point I (haut)
        if (tailleLogo == LOGO) {
            // The first i-dot grows with a slowly rising speed (+0.5 per s²). Once it passes
            // POINTI, the second branch brakes at 10 per s², so the size overshoots, turns back
            // and is clamped to POINTI. That gives a small bounce: at a speed near 0.56 the
            // overshoot peaks about 0.016 above the target.
            if (taillePointi1 < POINTI) {
                speedPointi1 += 0.5f * Gdx.graphics.getDeltaTime();
                taillePointi1 += speedPointi1 * Gdx.graphics.getDeltaTime();
            }
            if (taillePointi1 > POINTI) {
                speedPointi1 -= 10 * Gdx.graphics.getDeltaTime();
                taillePointi1 += speedPointi1 * Gdx.graphics.getDeltaTime();
                if (taillePointi1 < POINTI) {
                    taillePointi1 = POINTI;
                }
            }
        }

        // update point I (bas)
        if (taillePointi1 >= POINTI) {
            if (taillePointi2 < POINTI) {
                speedPointi2 += 0.5f * Gdx.graphics.getDeltaTime();
                taillePointi2 += speedPointi2 * Gdx.graphics.getDeltaTime();
            }
            if (taillePointi2 > POINTI) {
                speedPointi2 -= 10 * Gdx.graphics.getDeltaTime();
                taillePointi2 += speedPointi2 * Gdx.graphics.getDeltaTime();
                if (taillePointi2 < POINTI) {
                    taillePointi2 = POINTI;
                }
            }
        }

        // update 2
        if (taillePointi2 == POINTI) {
            // The shrink waits for alphaDeux to reach 0. At 3 per second, going from 0.7 to DEUX
            // takes about 0.15 s, which is less than the 0.25 s the fade-in needs. The alphaDeux
            // != 1 test therefore keeps this intro shrink from competing with the idle pulse
            // below.
            if (tailleDeux > DEUX && alphaDeux >= 0 && alphaDeux != 1) {
                tailleDeux -= 3 * Gdx.graphics.getDeltaTime();
                if (tailleDeux < DEUX) {
                    tailleDeux = DEUX;
                    // The single screen shake happens on the frame the sprite lands on DEUX.
                    ScreenShaker.shakeScreen(1, camera.position, 0.04f, 0.04f);
                }
            }
            if (alphaDeux < 1) {
                alphaDeux += 4f * Gdx.graphics.getDeltaTime();
                if (alphaDeux > 1) {
                    alphaDeux = 1;
                }
            }
        }

        // move play en haut
        if (moveBulleSens) {
            // The bubble bobs between 0.98 and 1.02 of its base height, one sweep taking about
            // 0.23 s. The initial 0 is clamped to 0.983 on the first frame.
            moveBulle += 0.15f * delta;
            if (moveBulle > 1.017f) {
                moveBulle = 1.017f;
                moveBulleSens = false;
            }
        } else {
            moveBulle -= 0.15f * delta;
            if (moveBulle < 0.983f) {
                moveBulle = 0.983f;
                moveBulleSens = true;
            }
        }
        // The timer counts down during the intro as well, so the first pulse can start as soon as
        // the fade-in finishes.
        timeBougeDeux -= delta;
        if (alphaDeux == 1) {
            if (timeBougeDeux <= 0) {
                // 0.30576 is 1.2 times DEUX. The sprite grows at 0.4 per second for about 0.13 s,
                // the timer is re-armed, and the else branch then shrinks it back to DEUX.
                if (tailleDeux < 0.30576f) {
                    tailleDeux += 0.4f * delta;
                    if (tailleDeux > 0.30576f) {
                        timeBougeDeux = 4f + (float) (Math.random() * 3f);
                    }
                }
            } else {
                if (tailleDeux > DEUX) {
                    tailleDeux -= 0.4f * delta;
                    if (tailleDeux < DEUX) {
                        tailleDeux = DEUX;
                    }
                }
            }
        }

        // move fleche
        if (moveFlecheSens) {
            // The arrow offset swings 0..1 and back, about 0.29 s each way, starting downward from
            // 0 so it flips to rising on the first frame.
            moveFleche += 3.5f * delta;
            if (moveFleche > 1) {
                moveFleche = 1;
                moveFlecheSens = false;
            }
        } else {
            moveFleche -= 3.5f * delta;
            if (moveFleche < 0) {
                moveFleche = 0;
                moveFlecheSens = true;
            }
        }

        // update slime
        slime.update(delta);
        // Both Head updates run every frame; render reads the position and angle they produce.
        slime.updatePF();

        // rotation sunburst
        rotationSunBurst -= 70 * delta;
        // Wraps the decreasing angles back into [0, 360); a while loop is used because one large
        // delta can subtract more than 360.
        while (rotationSunBurst < 0) {
            rotationSunBurst += 360;
        }
        rotationSunBurst2 -= 50 * delta;
        while (rotationSunBurst2 < 0) {
            rotationSunBurst2 += 360;
        }
    }

    // methode mettre à jour les evenements
    public void updateEvent() {

        // boutton UI
        if (Gdx.input.isTouched()) {
            // Pressing inside a button arms it only from idle, so a button already in state 2
            // stays there. Sliding out disarms an armed button, which cancels the tap.
            for (int i = 0; i < boutonUI.length; i++) {
                if (boutonUI[i] != null) {
                    if (Gdx.input.getX() > boutonUI[i].getX() && Gdx.input.getX() < boutonUI[i].getX2()
                            && Gdx.graphics.getHeight() - Gdx.input.getY() > boutonUI[i].getY() && Gdx.graphics.getHeight() - Gdx.input.getY() < boutonUI[i].getY2()) {
                        if (boutonUI[i].getPress() == 0) {
                            boutonUI[i].setPress(1, -1);
                        }
                    } else if (boutonUI[i].getPress() == 1) {
                        boutonUI[i].setPress(0, -1);
                    }
                }
            }
        } else {
            // With no touch, every button still armed counts as a completed tap.
            for (int i = 0; i < boutonUI.length; i++) {
                if (boutonUI[i] != null && boutonUI[i].getPress() == 1) {
                    setActionButton(boutonUI[i]);
                }
            }
        }

        // bouton key BACK
        if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
            // Edge-triggered: holding BACK or ESCAPE only arms the flag, and the quit fires once
            // on release.
            if (boutonKeyBack == 0) {
                boutonKeyBack = 1;
            }
        } else {
            if (boutonKeyBack == 1) {
                game.doThatDude(MyGdxGame.QUIT);
                boutonKeyBack = 0;
            }
        }

    }

    // methode event bouton
    public void setActionButton(ButtonUI btn) {
        // Taps that end while the fade quad is even slightly visible are dropped and the button is
        // disarmed.
        if (getAlphaQuad() != 0) {
            btn.setPress(0, -1);
        } else {
            if (btn.getActionID().equals("play")) {
                // Play is the only action that leaves the button pressed, as state 2, which update
                // reads to grow the bubble and change screens.
                btn.setPress(2, -1);
            }
            if (btn.getActionID().equals("changeSkin")) {
                // Cycles to the next skin through Head.changeSkin with the challenge progress and
                // in-app list, then saves the resulting index and clears the first-time flag that
                // shows the hint arrow.
                slime.changeSkin(slime.getSkin() + 1, Settings.getProgressChallenge(), game.getInAppList(), false);
                Settings.setIntSkin(slime.getSkin());
                Settings.setIsFirstTimeSkin(false);
                btn.setPress(0, -1);
            }
            if (btn.getActionID().equals("moreGames")) {
                btn.setPress(0, -1);
                game.doThatDude(MyGdxGame.MOREGAMES);
            }
            if (btn.getActionID().equals("music")) {
                // Music and sound do the same thing here: they restart the 2.5 s coming-soon
                // notice.
                timeMusicsSoon = 2.5f;
                btn.setPress(0, -1);
            }
            if (btn.getActionID().equals("sound")) {
                timeMusicsSoon = 2.5f;
                btn.setPress(0, -1);
            }
        }
    }

    // methode dessiner le TitleScreen
    @Override
    public void render() {

        if (!game.getIsDisposed()) {

            // effacer l'ecran
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // preparer le dessin
            camera.update();
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            // Blending is off only for the full-size background, then turned back on for
            // everything drawn over it.
            batch.disableBlending();

            // dessiner fond
            spriteFondTitle.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.8f);
            spriteFondTitle.setPosition(0, Gdx.graphics.getHeight() * 0.2f);
            spriteFondTitle.draw(batch);

            batch.enableBlending();

            // slime
            tmp = Gdx.graphics.getWidth() * 0.2f * slime.getSizeD() * 1.27f;
            ratio = (float) spriteSlimes.get(slime.getSkin()).getRegionHeight() / (float) spriteSlimes.get(slime.getSkin()).getRegionWidth();

            spriteSlimes.get(slime.getSkin()).setColor(1, 1, 1, 1);
            for (int i = 0; i < boutonUI.length; i++) {
                if (boutonUI[i].getActionID().equals("changeSkin") && boutonUI[i].getPress() == 1) {
                    // The slime is dimmed to 75% while the changeSkin button is held.
                    spriteSlimes.get(slime.getSkin()).setColor(0.75f, 0.75f, 0.75f, 1);
                    break;
                }
            }

            spriteSlimes.get(slime.getSkin()).setSize(tmp, tmp * ratio);
            // x centres the sprite on getXF times the width. y starts at the 20% floor line, sinks
            // 2.5% of the slime's width, and adds getYF scaled by screen width rather than height.
            spriteSlimes.get(slime.getSkin()).setPosition(
                    Gdx.graphics.getWidth() * slime.getXF() - tmp / 2f,
                    ((Gdx.graphics.getHeight() * 0.2f) - (tmp * 0.025f)) + (Gdx.graphics.getWidth() * slime.getYF()));
            // When tilted, the getASkin sprite is drawn first at the angle plus 180 and the skin
            // sprite over it at the angle. Both pivot near their bottom centre, and the x scale of
            // getFlip mirrors them.
            if (slime.getAngleSkin() != 0) {
                spriteSlimes.get(slime.getASkin()).setOrigin(tmp / 2f, tmp * ratio * 0.02f);
                spriteSlimes.get(slime.getASkin()).setRotation(slime.getAngleSkin() + 180);
                spriteSlimes.get(slime.getASkin()).setScale(slime.getFlip(), 1);
                spriteSlimes.get(slime.getASkin()).draw(batch);

                spriteSlimes.get(slime.getSkin()).setOrigin(tmp / 2f, tmp * ratio * 0.02f);
                spriteSlimes.get(slime.getSkin()).setRotation(slime.getAngleSkin());
                spriteSlimes.get(slime.getSkin()).setScale(slime.getFlip(), 1);
                spriteSlimes.get(slime.getSkin()).draw(batch);
            } else {
                spriteSlimes.get(slime.getSkin()).setOrigin(tmp / 2f, 0);
                spriteSlimes.get(slime.getSkin()).setRotation(0);
                spriteSlimes.get(slime.getSkin()).setScale(slime.getFlip(), 1);
                spriteSlimes.get(slime.getSkin()).draw(batch);
            }
            // The tint is reset because sprites in spriteSlimes are reused on later frames.
            spriteSlimes.get(slime.getSkin()).setColor(1, 1, 1, 1);

            // fleche
            if (Settings.getIsFirstTimeSkin()) {
                // Only shown until the first skin change. The arrow slides along its own -45°
                // direction by up to 2% of screen height; at 480 px high the peak offset is about
                // 6.8 px right and 6.8 px down.
                size = Gdx.graphics.getHeight() * 0.12f;
                spriteFleche.setSize(size, size);
                spriteFleche.setOrigin(size / 2f, size / 2f);
                spriteFleche.setRotation(-45);
                spriteFleche.setPosition(
                        Gdx.graphics.getWidth() * 0.08f - size / 2f + (float) Math.cos(Math.toRadians(-45)) * Gdx.graphics.getHeight() * moveFleche * 0.02f,
                        (Gdx.graphics.getHeight() * 0.2f + Gdx.graphics.getWidth() * 0.14f - size / 2f) + (float) Math.sin(Math.toRadians(-45)) * Gdx.graphics.getHeight() * moveFleche * 0.02f);
                spriteFleche.draw(batch);
            }

            // barre
            renderBarreSingle(spriteBarre);

            // boutons son et music
            tmp = Gdx.graphics.getHeight() * 0.12f;
            tmp2 = Gdx.graphics.getHeight() * 0.08f;

            if (Settings.getSound()) {
                alpha = 1;
            } else {
                alpha = 0.5f;
            }
            alpha = 0.5f;
            spriteBoutonSon.setColor(1, 1, 1, alpha);
            for (int i = 0; i < boutonUI.length; i++) {
                // The icon turns black while its button is held.
                if (boutonUI[i].getActionID().equals("sound") && boutonUI[i].getPress() == 1) {
                    spriteBoutonSon.setColor(0, 0, 0, alpha);
                    break;
                }
            }

            spriteBoutonSon.setSize(tmp2, tmp2);
            spriteBoutonSon.setPosition(Gdx.graphics.getWidth() - (tmp / 2) - (tmp2 / 2), Gdx.graphics.getHeight() - (tmp / 2) - (tmp2 / 2));
            spriteBoutonSon.draw(batch);
            if (Settings.getMusic()) {
                alpha = 1;
            } else {
                alpha = 0.5f;
            }
            alpha = 0.5f;
            spriteBoutonMusic.setColor(1, 1, 1, alpha);
            for (int i = 0; i < boutonUI.length; i++) {
                if (boutonUI[i].getActionID().equals("music") && boutonUI[i].getPress() == 1) {
                    spriteBoutonMusic.setColor(0, 0, 0, alpha);
                    break;
                }
            }
            spriteBoutonMusic.setSize(tmp2, tmp2);
            // The music icon centre sits 1.5 cells from the right edge, in the cell left of the
            // sound icon.
            spriteBoutonMusic.setPosition(Gdx.graphics.getWidth() - ((tmp * 1.5f)) - tmp2 / 2, Gdx.graphics.getHeight() - (tmp / 2) - tmp2 / 2);
            spriteBoutonMusic.draw(batch);

            // musicsSoon
            scale = Gdx.graphics.getHeight() * 0.0006f;
            fontCoffee.setScale(scale * 0.9f, scale);
            fontCoffee.setColor(0, 0, 0, moveMusicsSoon);
            str = "Musics and sounds coming soon :)";
            // The text is right-aligned just left of the two icon cells. It is lifted by 10% of
            // render height times (1 - moveMusicsSoon), so it slides down into place as it fades
            // in.
            fontCoffee.draw(batch, str, renderWidth * 0.98f - tmp * 2 - fontCoffee.getBounds(str).width, (renderHeight - (tmp / 2)) + ((fontCoffee.getBounds(str).height * 0.6f)) + ((renderHeight * 0.1f) * (1 - moveMusicsSoon)));

            // logo
            ratio = (float) spriteLogo.getRegionWidth() / (float) spriteLogo.getRegionHeight();
            // The logo keeps its region's aspect ratio, is centred horizontally, and rests its
            // bottom edge at LOGOY.
            spriteLogo.setSize(Gdx.graphics.getHeight() * tailleLogo * ratio, Gdx.graphics.getHeight() * tailleLogo);
            spriteLogo.setPosition(Gdx.graphics.getWidth() * 0.5f - Gdx.graphics.getHeight() * tailleLogo * ratio * 0.5f, Gdx.graphics.getHeight() * LOGOY);
            spriteLogo.draw(batch, alphaLogo);
            // The credit text is drawn only once its fade-in has begun.
            if (alphaBelviRel > 0) {
                scale = Gdx.graphics.getHeight() * 0.0006f;
                str = "a game by Nordpixel";
                fontCoffee.setColor(0, 0, 0, alphaBelviRel * 0.75f);
                fontCoffee.setScale(scale);
                fontCoffee.draw(batch, str, renderWidth / 2f - (renderHeight * 0.4f), renderHeight * 0.64f);
            }

            // point I 1
            ratio = (float) spritePointi.getRegionWidth() / (float) spritePointi.getRegionHeight();
            spritePointi.setSize(Gdx.graphics.getHeight() * taillePointi1 * ratio, Gdx.graphics.getHeight() * taillePointi1);
            // The dot x offsets are multiples of LOGO times the height, tying them to the logo's
            // settled size rather than the animated tailleLogo.
            spritePointi.setPosition(Gdx.graphics.getWidth() * 0.5f - Gdx.graphics.getHeight() * LOGO * 1.37f - (Gdx.graphics.getHeight() * taillePointi1 * ratio * 0.5f), Gdx.graphics.getHeight() * 0.7794f);
            spritePointi.draw(batch);

            // tache et point I 2
            if (taillePointi2 >= POINTI) {
                ratio = (float) spriteTachei.getRegionWidth() / (float) spriteTachei.getRegionHeight();
                spriteTachei.setSize(Gdx.graphics.getHeight() * TACHEI * ratio, Gdx.graphics.getHeight() * TACHEI);
                spriteTachei.setPosition(Gdx.graphics.getWidth() / 2 + Gdx.graphics.getHeight() * LOGO * 1.645f - (Gdx.graphics.getHeight() * TACHEI * ratio * 0.5f), Gdx.graphics.getHeight() * 0.7638f);
                spriteTachei.draw(batch);
            }
            ratio = (float) spritePointi.getRegionWidth() / (float) spritePointi.getRegionHeight();
            spritePointi.setSize(Gdx.graphics.getHeight() * taillePointi2 * ratio, Gdx.graphics.getHeight() * taillePointi2);
            spritePointi.setPosition(Gdx.graphics.getWidth() / 2 + Gdx.graphics.getHeight() * LOGO * 1.61f - (Gdx.graphics.getHeight() * taillePointi2 * ratio * 0.5f), Gdx.graphics.getHeight() * 0.7794f);
            spritePointi.draw(batch);

            // deux
            ratio = (float) spriteDeux.getRegionWidth() / (float) spriteDeux.getRegionHeight();
            spriteDeux.setSize(Gdx.graphics.getHeight() * tailleDeux * ratio, Gdx.graphics.getHeight() * tailleDeux);
            // Subtracting half the size in both axes keeps the sprite centred on a fixed point, so
            // the shrink and pulse scale about its centre.
            spriteDeux.setPosition(Gdx.graphics.getWidth() * 0.5f + Gdx.graphics.getHeight() * LOGO * 0.93f - (Gdx.graphics.getHeight() * tailleDeux * ratio / 2f), (Gdx.graphics.getHeight() * 0.61560005f) - (Gdx.graphics.getHeight() * tailleDeux / 2f));
            if (alphaDeux >= 0) {
                spriteDeux.draw(batch, alphaDeux);
            }

            // version
            scale = Gdx.graphics.getHeight() * 0.0005f;
            str = "v2.1";
            fontCoffee.setColor(0, 0, 0, 0.25f);
            fontCoffee.setScale(scale);
            // Bottom-centred label at 25% alpha.
            fontCoffee.draw(batch, str, renderWidth / 2f - fontCoffee.getBounds(str).width / 2f, fontCoffee.getBounds(str).height * 1.2f);

            // more games
            str = "MORE\nGAMES";
            // Scaled from screen width, unlike the other labels, which scale from height.
            scale = Gdx.graphics.getWidth() * 0.0005f;
            fontCoffee.setScale(scale);
            fontCoffee.setColor(0, 0, 0, 0.75f);
            for (int i = 0; i < boutonUI.length; i++) {
                if (boutonUI[i].getActionID().equals("moreGames") && boutonUI[i].getPress() == 1) {
                    fontCoffee.setColor(0, 0, 0, 1);
                    break;
                }
            }
            // With a wrap width of 0 and CENTER alignment, the lines centre on the given x, which
            // sits half the text width plus a small margin in from the right edge.
            fontCoffee.drawMultiLine(batch, str, renderWidth - (fontCoffee.getMultiLineBounds(str).width / 2) - (fontCoffee.getMultiLineBounds(str).height * 0.2f), (renderHeight * 0.2f) + (fontCoffee.getMultiLineBounds(str).height * 1.2f), 0, BitmapFont.HAlignment.CENTER);

            // play
            tmpInt = 0;
            // tmpInt becomes 1 while the play button is held down.
            for (int i = 0; i < boutonUI.length; i++) {
                if (boutonUI[i].getActionID().equals("play") && boutonUI[i].getPress() == 1) {
                    tmpInt = 1;
                    break;
                }
            }

            tmp = 0.34f;
            spriteBulle.setColor(1, 1, 1, 1);
            // At rest the bubble is 34% of height tall and twice that wide; at 480 px that is
            // 326.4 by 163.2. Held or growing, it uses 95% of that size, and its x is shifted so
            // its centre stays at 0.32W + 0.34H, the resting centre.
            if (scaleBulle == 1 && tmpInt != 1) {
                size = Gdx.graphics.getHeight() * tmp;
                spriteBulle.setPosition(
                        Gdx.graphics.getWidth() * 0.32f,
                        Gdx.graphics.getHeight() * 0.3f * moveBulle - size * scaleBulle / 2.0f);
                spriteBullePlay.setPosition(
                        Gdx.graphics.getWidth() * 0.32f,
                        Gdx.graphics.getHeight() * 0.3f * moveBulle - size * scaleBulle / 2.0f);
            } else {
                size = Gdx.graphics.getHeight() * tmp * 0.95f;
                if (scaleBulle == 1) {
                    // The grey tint applies only while the button is held before firing, not
                    // during the grow animation.
                    spriteBulle.setColor(0.75f, 0.75f, 0.75f, 1);
                }
                spriteBulle.setPosition(
                        Gdx.graphics.getWidth() * 0.32f + Gdx.graphics.getHeight() * tmp - size * scaleBulle,
                        Gdx.graphics.getHeight() * 0.3f * moveBulle - size * scaleBulle / 2.0f);
                spriteBullePlay.setPosition(
                        Gdx.graphics.getWidth() * 0.32f + Gdx.graphics.getHeight() * tmp - size * scaleBulle,
                        Gdx.graphics.getHeight() * 0.3f * moveBulle - size * scaleBulle / 2.0f);
            }
            spriteBulle.setSize(size * scaleBulle * 2f, size * scaleBulle);
            spriteBulle.draw(batch);

            // The play label fades as the bubble grows: it is opaque at scale 1 and fully gone at
            // scale 4, about 0.15 s after the tap.
            float alpha = 1.0f - ((scaleBulle - 1) / 3);
            if (alpha < 0) {
                alpha = 0;
            }
            if (alpha > 1) {
                alpha = 1;
            }
            spriteBullePlay.setSize(size * scaleBulle * 2f, size * scaleBulle);
            spriteBullePlay.draw(batch, alpha);

            // quad fade
            drawQuadFade(spriteQuad);

            // terminer le dessin
            batch.end();
        }
    }

}

/*
 * Draws one frame of a match with libGDX: the playfield, the scores and the on-screen touch
 * controls. renderGame lays down the world layers in a fixed back-to-front order (score pips,
 * wall, slimes, ice shots, rockets, smoke, bonuses, balls, ring effects, bar, glitter). It stores
 * the batch and the render size in shared fields. renderGamePart2 then draws the control overlay
 * using those stored values, so it must run after renderGame in the same frame. World positions
 * are fractions scaled by renderWidth on both axes and lifted by a ground line at 20% of the
 * screen height. Each sprite is a single reused instance, so every draw resets its size, origin,
 * rotation and color.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.Ball;
import com.belvirel.slimedroid2.Bonus;
import com.belvirel.slimedroid2.GameMeca;
import com.belvirel.slimedroid2.GlaconShot;
import com.belvirel.slimedroid2.Head;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Particule;
import com.belvirel.slimedroid2.Rocket;
import com.belvirel.slimedroid2.Smoke;

import java.util.Iterator;

public class GameRenderer extends Screen {

    /**
     * All atlas and texture lookups assume Assets.manager has already finished loading
     * data/ingame.atlas, data/slimes.atlas and data/quad.png before a GameRenderer is created,
     * because AssetManager.get does not load on demand.
     */
    private Sprite spriteBarre = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("barre");
    private Sprite spriteBarreM = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("barreM");
    private Sprite spriteBall = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("ball");
    private Sprite spriteParticule = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("dot");
    private Sprite spriteEffetRond = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bigrond");
    private Sprite spriteBonus = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bonus");
    /**
     * Plain quad tinted per use: black from the constructor, then translucent white for touch-zone
     * highlights and the slider strip.
     */
    private Sprite spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
    private Sprite spriteHoleFade;
    /**
     * Power-up icons, indexed by object id; createSprites returns every region named boutonPower
     * ordered by its atlas index.
     */
    private Array<Sprite> spriteBonusUI;
    private Sprite spritePointJaune, spritePointRouge, spritePointBlanc;
    private Sprite spriteRondBarreTouch, spriteBarreTouch;
    private Sprite spriteBoutonJump;
    /**
     * One sprite per slime skin, indexed by the value of Head.getSkin or getASkin.
     */
    private Array<Sprite> spriteSlimes;
    private Sprite spriteRocket;
    private Sprite spriteSmoke;
    private Sprite spriteGlacon;
    private Sprite spriteGlaconShot;

    public GameRenderer(MyGdxGame game) {
        super(game);
        spriteQuad.setColor(0, 0, 0, 1);
        spriteHoleFade = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("rond_fade");
        spriteHoleFade.setColor(0, 0, 0, 1);
        spriteBonusUI = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprites("boutonPower");
        spritePointJaune = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("point_jaune");
        spritePointRouge = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("point_rouge");
        spritePointBlanc = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("point_blanc");
        spriteRondBarreTouch = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("rond_touch");
        spriteBarreTouch = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("barre_touch");
        spriteBoutonJump = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bouton_jump");
        spriteSlimes = Assets.manager.get("data/slimes.atlas", TextureAtlas.class).createSprites("slime");
        spriteRocket = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("rocket");
        spriteSmoke = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("smoke");
        spriteGlacon = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("glacon");
        spriteGlaconShot = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("glacon_shot");
    }

    /**
     * Finds the first button whose action ID equals name by a linear scan, skipping null slots. It
     * returns null when nothing matches, so every ID looked up below must exist in the array
     * passed in.
     */
    @Override
    public ButtonUI getPress(ButtonUI[] list, String name) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null && list[i].getActionID().equals(name)) {
                return list[i];
            }
        }
        return null;
    }

    /**
     * Stores batch and render size in the shared fields first, because every render helper reads
     * them rather than taking them as arguments. The call order here is the draw order: later
     * layers cover earlier ones.
     */
    public void renderGame(GameMeca mGameMeca, ButtonUI[] boutonUI, float renderWidth, float renderHeight, SpriteBatch batch, String player, int[] objetPlayer, boolean invert) {
        this.batch = batch;
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;

        // While timeBlinkPoint is positive, the pips show aPointP1 and aPointP2 instead of the
        // live pointP1 and pointP2.
        if (mGameMeca.timeBlinkPoint <= 0) {
            renderUISingle(mGameMeca.pointP1, mGameMeca.pointP2, mGameMeca.maxPoint, spritePointJaune, spritePointRouge, spritePointBlanc);
        } else {
            renderUISingle(mGameMeca.aPointP1, mGameMeca.aPointP2, mGameMeca.maxPoint, spritePointJaune, spritePointRouge, spritePointBlanc);
        }

        // The wall is drawn before the slimes so a slime passing over it covers it.
        renderMurSingle(spriteBarreM);
        // Slimes
        renderSlimesSingle(mGameMeca.heads, spriteSlimes, spriteGlacon, boutonUI, null, 0);
        // glacons et rockets
        renderGlaconShot(mGameMeca.glaconShots, spriteGlaconShot);
        renderRocketsSingle(mGameMeca.rockets, spriteRocket);
        // smokes
        renderSmokesSingle(mGameMeca.smokes, spriteSmoke);
        // bonuses
        renderBonusesSingle(mGameMeca.bonuses, spriteBonus, invert, objetPlayer);
        // balls
        renderBallsSingle(mGameMeca.balls, spriteBall, spriteBoutonJump);

        // Particles are split into two passes by type: type 1 rings go under the bar, and type 0
        // glitter goes over it.
        renderParticules1Single(mGameMeca.particules, spriteEffetRond);
        renderBarreSingle(spriteBarre);
        renderParticules0Single(mGameMeca.particules, spriteParticule);	// les paillettes
    }

    /**
     * Uses the batch and render size stored by the last renderGame call, not its own batch,
     * renderWidth and renderHeight arguments. playerIDObjet picks whose slots count as the local
     * player's. With 0, objetPlayerA is drawn large and objetPlayerB small; with 1 they swap. Any
     * other value draws no controls at all.
     */
    public void renderGamePart2(GameMeca mGameMeca, ButtonUI[] boutonUI, float renderWidth, float renderHeight, SpriteBatch batch, String playerBouton, int playerIDObjet, int control) {
        // boutons

        if (playerIDObjet == 0) {
            renderBoutonBarreSingle(boutonUI, mGameMeca.objetPlayerA, mGameMeca.objetPlayerB, spriteBonusUI, spriteRondBarreTouch, spriteBarreTouch, spriteBoutonJump, control, spriteQuad, playerBouton, mGameMeca);
        }
        if (playerIDObjet == 1) {
            renderBoutonBarreSingle(boutonUI, mGameMeca.objetPlayerB, mGameMeca.objetPlayerA, spriteBonusUI, spriteRondBarreTouch, spriteBarreTouch, spriteBoutonJump, control, spriteQuad, playerBouton, mGameMeca);
        }
    }

    /**
     * Draws score pips on both sides of a gap left for the pause button. Each pip is half as wide
     * as tall, and the height is 10% of renderHeight. Negative scores skip the whole score
     * display.
     */
    public void renderUISingle(int pointP1, int pointP2, int maxPoint, Sprite spritePointJaune, Sprite spritePointRouge, Sprite spritePointBlanc) {
        // Score
        float boutonPauseWidth = renderHeight * 0.1f;
        // Example with 800x480: size 48, each pip 24 wide, gap 48, and the pip row top sits 9.6
        // below the screen top, so y = 422.4.
        if (pointP1 >= 0 && pointP2 >= 0) {
            size = renderHeight * 0.1f;
            spritePointJaune.setSize(size / 2, size);
            spritePointJaune.setOrigin(size / 4, size / 2);
            spritePointJaune.setRotation(0);
            spritePointRouge.setSize(size / 2, size);
            spritePointRouge.setOrigin(size / 4, size / 2);
            spritePointRouge.setRotation(0);
            spritePointBlanc.setSize(size / 2, size);
            spritePointBlanc.setOrigin(size / 4, size / 2);
            spritePointBlanc.setRotation(0);
            //pointP1
            if (pointP1 == maxPoint) {
                // rempli
                for (int i = 0; i < pointP1; i++) {
                    // P1 pips grow leftward from the gap. For 800x480, pip 0 sits at x = 400 - 24
                    // - 0 - 8 - 24 = 344, and pip 1 at 320.
                    spritePointJaune.setPosition(renderWidth * 0.5f - boutonPauseWidth / 2 - i * (size / 2) - renderWidth * 0.01f - size / 2, renderHeight - size - renderHeight * 0.02f);
                    spritePointJaune.draw(batch);
                }
            } else {
                // This loop uses the shared field i, not a local, so that the next loop can start
                // the empty pips right after the last earned one.
                for (i = 0; i < pointP1; i++) {
                    spritePointRouge.setPosition(renderWidth * 0.5f - boutonPauseWidth / 2 - i * (size / 2) - renderWidth * 0.01f - size / 2, renderHeight - size - renderHeight * 0.02f);
                    spritePointRouge.draw(batch);
                }
                // point vide
                for (j = i; j < maxPoint; j++) {
                    // Example: maxPoint 5 and pointP1 2 give red pips at slots 0 and 1, then white
                    // pips at 2, 3 and 4.
                    spritePointBlanc.setPosition(renderWidth * 0.5f - boutonPauseWidth / 2 - j * (size / 2) - renderWidth * 0.01f - size / 2, renderHeight - size - renderHeight * 0.02f);
                    spritePointBlanc.draw(batch);
                }
            }
            //pointP2
            if (pointP2 == maxPoint) {
                // rempli
                for (int i = 0; i < pointP2; i++) {
                    // P2 pips grow rightward, mirroring P1. For 800x480, pip 0 starts at x = 400 +
                    // 24 + 0 + 8 = 432.
                    spritePointJaune.setPosition(renderWidth * 0.5f + boutonPauseWidth / 2 + i * (size / 2) + renderWidth * 0.01f, renderHeight - size - renderHeight * 0.02f);
                    spritePointJaune.draw(batch);
                }
            } else {
                for (i = 0; i < pointP2; i++) {
                    spritePointRouge.setPosition(renderWidth * 0.5f + boutonPauseWidth / 2 + i * (size / 2) + renderWidth * 0.01f, renderHeight - size - renderHeight * 0.02f);
                    spritePointRouge.draw(batch);
                }
                // vide
                for (j = i; j < maxPoint; j++) {
                    spritePointBlanc.setPosition(renderWidth * 0.5f + boutonPauseWidth / 2 + j * (size / 2) + renderWidth * 0.01f, renderHeight - size - renderHeight * 0.02f);
                    spritePointBlanc.draw(batch);
                }
            }
        }
    }

    /**
     * The wall is always renderWidth*TAILLE_MURW wide, centered, and keeps its atlas aspect ratio.
     */
    public void renderMurSingle(Sprite spriteBarreM) {
        float ratio = spriteBarreM.getRegionHeight() / (float) spriteBarreM.getRegionWidth();
        ratio *= renderWidth * MyGdxGame.TAILLE_MURW;

        spriteBarreM.setSize(renderWidth * MyGdxGame.TAILLE_MURW, ratio);
        // The y offset places the sprite's top edge exactly at ground + renderWidth*TAILLE_MURH,
        // whatever the region height. The extra height hangs below the ground line.
        spriteBarreM.setPosition(renderWidth / 2.0f - (renderWidth * MyGdxGame.TAILLE_MURW) / 2, renderHeight * 0.2f - (ratio - renderWidth * MyGdxGame.TAILLE_MURH));
        spriteBarreM.draw(batch);
    }

    /**
     * Sizes each slime from its getSizeD scale and the skin region's aspect ratio. Both the main
     * skin and the alternate skin get the same box, anchored near the bottom center so that
     * rotation pivots around the feet.
     */
    public void renderSlimesSingle(Array<Head> heads, Array<Sprite> spriteSlimes, Sprite spriteGlacon, ButtonUI[] boutonUI, CharSequence boutonSkin, int idPlayer) {
        for (int j = 0; j < heads.size; j++) {
            Head head = heads.get(j);
            // Example: renderWidth 800 and sizeD 1 give a width of 800*0.14*1.27, about 142.2.
            tmp = renderWidth * 0.14f * head.getSizeD() * 1.27f;
            ratio = spriteSlimes.get(head.getSkin()).getRegionHeight() / (float) spriteSlimes.get(head.getSkin()).getRegionWidth();
            // 1 quand le bouton de skin est enfoncé : slime assombri
            tmp2 = 0;
            // renderGame passes null here, so in-game slimes are always drawn at full brightness.
            // The skin button lookup only applies when a caller names one.
            if (boutonSkin != null) {
                if (getPress(boutonUI, boutonSkin.toString()).getPress() == 1) {
                    tmp2 = 1;
                }
            }
            // The color is reset for every head because the skin sprites are shared, and a
            // darkened tint would otherwise carry over to the next draw.
            if (tmp2 == 0) {
                spriteSlimes.get(head.getSkin()).setColor(1.0f, 1.0f, 1.0f, 1.0f);
            } else {
                spriteSlimes.get(head.getSkin()).setColor(0.75f, 0.75f, 0.75f, 1.0f);
            }
            spriteSlimes.get(head.getSkin()).setSize(tmp, tmp * ratio);
            spriteSlimes.get(head.getSkin()).setOrigin(tmp / 2, tmp * ratio * 0.02f);
            // Shifts the slime down by 2.5% of its width below ground + renderWidth*getYF.
            spriteSlimes.get(head.getSkin()).setPosition(renderWidth * head.getXF() - tmp / 2, renderHeight * 0.2f - tmp * 0.025f + renderWidth * head.getYF());
            if (tmp2 == 0) {
                spriteSlimes.get(head.getASkin()).setColor(1.0f, 1.0f, 1.0f, 1.0f);
            } else {
                spriteSlimes.get(head.getASkin()).setColor(0.75f, 0.75f, 0.75f, 1.0f);
            }
            spriteSlimes.get(head.getASkin()).setSize(tmp, tmp * ratio);
            spriteSlimes.get(head.getASkin()).setOrigin(tmp / 2, tmp * ratio * 0.02f);
            spriteSlimes.get(head.getASkin()).setPosition(renderWidth * head.getXF() - tmp / 2, renderHeight * 0.2f - tmp * 0.025f + renderWidth * head.getYF());
            // A non-zero angle draws the alternate skin first, rotated a further 180 degrees, then
            // the main skin on top at getAngleSkin. At angle 0 only the main skin is drawn.
            // getFlip is used as the horizontal scale to mirror the sprite.
            if (head.getAngleSkin() != 0) {
                spriteSlimes.get(head.getASkin()).setRotation(head.getAngleSkin() + 180);
                spriteSlimes.get(head.getASkin()).setScale(head.getFlip(), 1);
                spriteSlimes.get(head.getASkin()).draw(batch);
                spriteSlimes.get(head.getSkin()).setRotation(head.getAngleSkin());
                spriteSlimes.get(head.getSkin()).setScale(head.getFlip(), 1);
                spriteSlimes.get(head.getSkin()).draw(batch);
            } else {
                spriteSlimes.get(head.getSkin()).setRotation(0);
                spriteSlimes.get(head.getSkin()).setScale(head.getFlip(), 1);
                spriteSlimes.get(head.getSkin()).draw(batch);
            }
            // The frozen overlay uses getSize rather than getSizeD. It is anchored at its top
            // center and sits twice as far below the ground offset as the slime does.
            if (head.isGlacon() && spriteGlacon != null) {
                tmp = renderWidth * head.getSize() * 1.3f;
                ratio = spriteGlacon.getRegionHeight() / (float) spriteGlacon.getRegionWidth();
                spriteGlacon.setSize(tmp, tmp * ratio);
                spriteGlacon.setOrigin(tmp / 2, tmp * ratio);
                spriteGlacon.setPosition(renderWidth * head.getXF() - tmp / 2, renderHeight * 0.2f - tmp * 0.025f * 2 + renderWidth * head.getYF());
                spriteGlacon.draw(batch);
            }
        }
    }

    /**
     * Ice shots are drawn as squares of 6% of renderWidth, rotated by their own angle around their
     * center.
     */
    public void renderGlaconShot(Array<GlaconShot> glaconShots, Sprite spriteGlaconShot) {
        Iterator<GlaconShot> iterator = glaconShots.iterator();
        while (iterator.hasNext()) {
            GlaconShot tmpGlaconShot = iterator.next();
            size = renderWidth * 0.06f;
            // This visibility test is shared by all projectile, bonus and ball helpers: an object
            // is skipped once its center rises more than half its size above the screen top.
            // Example with 800x480: the ground is at 96, and y = 0.5 gives 496, which is under 480
            // + 24, so it is still drawn.
            if (renderHeight * 0.2f + renderWidth * tmpGlaconShot.getY() < renderHeight + size / 2) {
                spriteGlaconShot.setSize(size, size);
                spriteGlaconShot.setOrigin(size / 2, size / 2);
                spriteGlaconShot.setRotation(tmpGlaconShot.getAngle());
                spriteGlaconShot.setPosition(renderWidth * tmpGlaconShot.getX() - size / 2, renderHeight * 0.2f + renderWidth * tmpGlaconShot.getY() - size / 2);
                spriteGlaconShot.draw(batch);
            }
        }
    }

    public void renderRocketsSingle(Array<Rocket> rockets, Sprite spriteRocket) {
        Iterator<Rocket> iterator = rockets.iterator();
        while (iterator.hasNext()) {
            Rocket tmpRocket = iterator.next();
            size = renderWidth * 0.09f;
            if (renderHeight * 0.2f + renderWidth * tmpRocket.getY() < renderHeight + size / 2) {
                spriteRocket.setSize(size, size);
                spriteRocket.setOrigin(size / 2, size / 2);
                // Subtracts 90 degrees so that the rocket art lines up with the rocket's travel
                // angle.
                spriteRocket.setRotation(tmpRocket.getAngle() - 90);
                spriteRocket.setPosition(renderWidth * tmpRocket.getX() - size / 2, renderHeight * 0.2f + renderWidth * tmpRocket.getY() - size / 2);
                spriteRocket.draw(batch);
            }
        }
    }

    public void renderSmokesSingle(Array<Smoke> smokes, Sprite spriteSmoke) {
        Iterator<Smoke> iterator = smokes.iterator();
        while (iterator.hasNext()) {
            Smoke tmpSmoke = iterator.next();
            // Fully faded smoke is skipped before any sizing. The remaining puffs are drawn with
            // their alpha as the draw alpha.
            if (tmpSmoke.getAlpha() > 0) {
                size = renderWidth * tmpSmoke.getSize();
                if (renderHeight * 0.2f + renderWidth * tmpSmoke.getY() < renderHeight + size / 2) {
                    spriteSmoke.setSize(size, size);
                    spriteSmoke.setOrigin(size / 2, size / 2);
                    spriteSmoke.setRotation(tmpSmoke.getAngle());
                    spriteSmoke.setPosition(renderWidth * tmpSmoke.getX() - size / 2, renderHeight * 0.2f + renderWidth * tmpSmoke.getY() - size / 2);
                    spriteSmoke.draw(batch, tmpSmoke.getAlpha());
                }
            }
        }
    }

    /**
     * invert mirrors the bonus art through a -1 horizontal scale. The scale is always set, so a
     * mirrored state never leaks into the next bonus.
     */
    public void renderBonusesSingle(Array<Bonus> bonuses, Sprite spriteBonus, boolean invert, int[] objetPlayer) {
        for (int j = 0; j < bonuses.size; j++) {
            Bonus tmpBonus = bonuses.get(j);
            size = renderWidth * tmpBonus.getSize();
            if (renderHeight * 0.2f + renderWidth * tmpBonus.getY() < renderHeight + size / 2) {
                spriteBonus.setSize(size, size);
                if (invert) {
                    spriteBonus.setScale(-1, 1);
                } else {
                    spriteBonus.setScale(1, 1);
                }
                spriteBonus.setOrigin(size / 2, size / 2);
                spriteBonus.setRotation(0);
                spriteBonus.setPosition(renderWidth * tmpBonus.getX() - size / 2, renderHeight * 0.2f + renderWidth * tmpBonus.getY() - size / 2);
                // When both of the first two object slots are filled (not -1), bonuses are drawn
                // at half opacity. objetPlayer therefore needs at least two entries.
                if (objetPlayer[0] > -1 && objetPlayer[1] > -1) {
                    spriteBonus.draw(batch, 0.5f);
                } else {
                    spriteBonus.draw(batch);
                }
            }
        }
    }

    public void renderBallsSingle(Array<Ball> balls, Sprite spriteBall, Sprite spriteBoutonJump) {
        Iterator<Ball> iterator = balls.iterator();
        while (iterator.hasNext()) {
            Ball tmpBall = iterator.next();
            // Ball size is scaled by SCALE_BALL_RENDER on top of its own size.
            size = renderWidth * tmpBall.getSize() * MyGdxGame.SCALE_BALL_RENDER;
            // A ball that has flown above the screen is replaced by a small arrow pinned at 99% of
            // the height, at the ball's x.
            if (renderHeight * 0.2f + renderWidth * tmpBall.getYF() < renderHeight + size / 2) {	// si visible
                spriteBall.setSize(size, size);
                spriteBall.setOrigin(size / 2, size / 2);
                spriteBall.setRotation(0);
                spriteBall.setPosition(renderWidth * tmpBall.getXF() - size / 2, renderHeight * 0.2f + renderWidth * tmpBall.getYF() - size / 2);
                spriteBall.draw(batch);
            } else {
                // dessiner une flèche en haut de l'écran au-dessus de la balle
                size = renderHeight * 0.021f;
                // Borrows the jump button art as the arrow, tinted black at 75% alpha.
                spriteBoutonJump.setColor(0, 0, 0, 0.75f);
                spriteBoutonJump.setSize(size * 1.4f, size);
                spriteBoutonJump.setOrigin(size * 1.5f / 2, size / 2);
                spriteBoutonJump.setRotation(0);
                spriteBoutonJump.setPosition(renderWidth * tmpBall.getXF() - size * 1.5f / 2, renderHeight * 0.99f - size / 2);
                spriteBoutonJump.draw(batch);
                // Restores white so the later jump button draws are not left black.
                spriteBoutonJump.setColor(1, 1, 1, 1);
            }
        }
    }

    /**
     * Draws only type 1 particles, with the ring sprite at 1.1 times their size and their own
     * alpha. Other types are skipped here.
     */
    public void renderParticules1Single(Array<Particule> particules, Sprite spriteEffetRond) {
        Iterator<Particule> iterator = particules.iterator();
        while (iterator.hasNext()) {
            Particule part = iterator.next();
            if (part.getType() == 1) {
                float size = renderWidth * part.getSize() * 1.1f;
                spriteEffetRond.setSize(size, size);
                spriteEffetRond.setOrigin(size / 2, size / 2);
                spriteEffetRond.setRotation(0);
                spriteEffetRond.setPosition(renderWidth * part.getX() - size / 2, renderHeight * 0.2f + renderWidth * part.getY() - size / 2);
                spriteEffetRond.draw(batch, part.getAlpha());
            }
        }
    }

    /**
     * Draws only type 0 particles, with the dot sprite. renderGame calls this after the bar so
     * that they appear in front of it.
     */
    public void renderParticules0Single(Array<Particule> particules, Sprite spriteParticule) {
        Iterator<Particule> iterator2 = particules.iterator();
        while (iterator2.hasNext()) {
            Particule part = iterator2.next();
            if (part.getType() == 0) {
                float size = renderWidth * part.getSize() * 1.1f;
                spriteParticule.setSize(size, size);
                spriteParticule.setOrigin(size / 2, size / 2);
                spriteParticule.setRotation(0);
                spriteParticule.setPosition(renderWidth * part.getX() - size / 2, renderHeight * 0.2f + renderWidth * part.getY() - size / 2);
                spriteParticule.draw(batch, part.getAlpha());
            }
        }
    }

    /**
     * Draws the control overlay: the local player's object slots, the opponent's slots, and the
     * touch controls chosen by controls. Value 0 gives arrows plus jump, 1 gives the slider plus
     * jump, and 2 gives the slider plus a small jump marker. player is joined into button IDs such
     * as powerP1_0, barreP1, jumpP1, leftP1 and rightP1.
     */
    public void renderBoutonBarreSingle(ButtonUI[] boutonUI, int[] objetPlayer, int[] objetBilly, Array<Sprite> spriteBonusUI, Sprite spriteRondBarreTouch, Sprite spriteBarreTouch, Sprite spriteBoutonJump, int controls, Sprite spriteQuad, String player, GameMeca mGameMeca) {
        // dessiner les cases:
        if (objetPlayer != null) {
            // Empty slots (-1) are skipped but keep their place, so slot i always sits at x =
            // renderWidth*(0.65 + 0.1*i).
            for (int i = 0; i < objetPlayer.length; i++) {
                if (objetPlayer[i] != -1) {
                    // A pressed slot button dims its icon to half gray as press feedback.
                    if (getPress(boutonUI, "power" + player + "_" + (i)).getPress() == 1) {
                        spriteBonusUI.get(objetPlayer[i]).setColor(0.5f, 0.5f, 0.5f, 1);
                    } else {
                        spriteBonusUI.get(objetPlayer[i]).setColor(1, 1, 1, 1);
                    }
                    // Local slots are 11% of renderHeight and centered at 10% of the height. With
                    // 800x480, slot 1 is a 52.8 square centered at (600, 48).
                    size = renderHeight * 0.11f;
                    spriteBonusUI.get(objetPlayer[i]).setSize(size, size);
                    spriteBonusUI.get(objetPlayer[i]).setPosition(renderWidth * (0.65f + i * 0.1f) - size / 2, renderHeight * 0.1f - size / 2);
                    spriteBonusUI.get(objetPlayer[i]).draw(batch);
                }
            }
        }
        // The opponent's slots are drawn smaller along the right edge and stacked downward from
        // 60% of the height.
        if (objetBilly != null) {
            for (int i = 0; i < objetBilly.length; i++) {
                if (objetBilly[i] != -1) {
                    if (getPress(boutonUI, "power" + player + "_" + (i)).getPress() == 1) {
                        spriteBonusUI.get(objetBilly[i]).setColor(0.5f, 0.5f, 0.5f, 1);
                    } else {
                        spriteBonusUI.get(objetBilly[i]).setColor(1, 1, 1, 1);
                    }
                    spriteBonusUI.get(objetBilly[i]).setColor(1, 1, 1, 1);
                    size = renderHeight * 0.06f;
                    spriteBonusUI.get(objetBilly[i]).setSize(size, size);
                    // Each slot is one size*1.1 step lower. With height 480, size is 28.8, so slot
                    // 1 is centered at 288 - 31.68 = 256.32.
                    spriteBonusUI.get(objetBilly[i]).setPosition(renderWidth - size * 1.1f, renderHeight * 0.6f - size / 2 - (size * 1.1f) * i);
                    spriteBonusUI.get(objetBilly[i]).draw(batch);
                }
            }
        }

        // Sets the default size used by the slider's end circles and bar thickness.
        size = renderHeight * 0.05f;
        // barre quand alternative
        if (spriteBarreTouch != null && spriteRondBarreTouch != null && (controls == 1 || controls == 2)) {
            spriteQuad.setColor(1, 1, 1, 0.5f);
            // The translucent strip rises from the screen bottom to just under the ground, minus
            // the bar outline, and marks the slime's target x.
            spriteQuad.setSize(renderWidth * 0.05f, renderHeight * 0.2f - (renderWidth * MyGdxGame.TAILLE_CONTOUR_BARRE));
            if (player.equals("P1")) {
                spriteQuad.setPosition(renderWidth * mGameMeca.slimePlayer.getCibleX() - renderWidth * 0.025f, 0);
            }
            if (player.equals("P2")) {
                // P2 mirrors the target: a cibleX of 0.3 puts the strip centered at 0.7 of the
                // width.
                spriteQuad.setPosition(renderWidth * (1 - mGameMeca.slimeBilly.getCibleX()) - renderWidth * 0.025f, 0);
            }
            spriteQuad.draw(batch);

            // While the slider is pressed, the whole left half of the control band is tinted as
            // touch feedback.
            if (getPress(boutonUI, "barre" + player).getPress() == 1) {
                spriteQuad.setColor(1, 1, 1, 0.2f);
                spriteQuad.setSize(renderWidth / 2, renderHeight * 0.2f);
                spriteQuad.setPosition(0, 0);
                spriteQuad.draw(batch);
            }
            spriteRondBarreTouch.setSize(size, size);
            // The end circles sit at 5% and 45% of the width, and the 0.4-wide bar joins them. The
            // track is centered on the first quarter of the screen.
            spriteRondBarreTouch.setPosition(renderWidth * 0.25f - renderWidth * 0.2f - size / 2, renderHeight * 0.09f - size / 2);
            spriteRondBarreTouch.draw(batch);
            spriteRondBarreTouch.setPosition(renderWidth * 0.25f + renderWidth * 0.2f - size / 2, renderHeight * 0.09f - size / 2);
            spriteRondBarreTouch.draw(batch);
            spriteBarreTouch.setSize(renderWidth * 0.4f, size);
            spriteBarreTouch.setPosition(renderWidth * 0.25f - renderWidth * 0.2f, renderHeight * 0.09f - size / 2);
            spriteBarreTouch.draw(batch);
        }

        // bouton Jump
        if (spriteBoutonJump != null && controls != 2) {
            // Outside controls mode 2, the large jump button sits at 90% of the width. Pressing it
            // highlights the right fifth of the control band and raises the button from 30% to
            // full opacity.
            if (getPress(boutonUI, "jump" + player).getPress() == 1) {
                spriteQuad.setColor(1, 1, 1, 0.2f);
                spriteQuad.setSize(renderWidth * 0.2f, renderHeight * 0.2f);
                spriteQuad.setPosition(renderWidth - renderWidth * 0.2f, 0);
                spriteQuad.draw(batch);
                spriteBoutonJump.setColor(1, 1, 1, 1);
            } else {
                spriteBoutonJump.setColor(1, 1, 1, 0.3f);
            }
            size = renderHeight * 0.13f;
            spriteBoutonJump.setSize(size, size);
            spriteBoutonJump.setOrigin(size / 2, size / 2);
            spriteBoutonJump.setRotation(0);
            spriteBoutonJump.setPosition(renderWidth * 0.9f - size / 2, renderHeight * 0.1f - size / 2);
            spriteBoutonJump.draw(batch);
        }

        // In controls mode 2 the jump sprite becomes a small static half-opaque marker above the
        // slider center.
        if (spriteBoutonJump != null && controls == 2) {
            spriteBoutonJump.setColor(1, 1, 1, 0.5f);

            size = renderHeight * 0.06f;
            spriteBoutonJump.setSize(size, size);
            spriteBoutonJump.setOrigin(size / 2, size / 2);
            spriteBoutonJump.setRotation(0);
            spriteBoutonJump.setPosition(renderWidth * 0.25f - size / 2, renderHeight * 0.15f - size / 2);
            spriteBoutonJump.draw(batch);
        }
        // bouton left et right
        if (spriteBoutonJump != null && controls == 0) {
            // In controls mode 0 the jump art, rotated 90 and -90 degrees, becomes left and right
            // arrows. Each touch zone is renderWidth*POSWX_FLECHE_CONTROLS wide, and the right
            // zone starts where the left one ends.
            if (getPress(boutonUI, "left" + player).getPress() == 1) {
                spriteQuad.setColor(1, 1, 1, 0.2f);
                spriteQuad.setSize(renderWidth * MyGdxGame.POSWX_FLECHE_CONTROLS, renderHeight * 0.2f);
                spriteQuad.setPosition(0, 0);
                spriteQuad.draw(batch);
                spriteBoutonJump.setColor(1, 1, 1, 1);
            } else {
                spriteBoutonJump.setColor(1, 1, 1, 0.3f);
            }
            size = renderHeight * 0.13f;
            spriteBoutonJump.setSize(size, size);
            spriteBoutonJump.setOrigin(size / 2, size / 2);
            spriteBoutonJump.setRotation(90);
            spriteBoutonJump.setPosition(renderWidth * 0.15f - size, renderHeight * 0.09f - size / 2);
            spriteBoutonJump.draw(batch);

            // The right arrow reuses the size, origin and size setting from the left arrow, so
            // only its color, rotation and position are changed below.
            if (getPress(boutonUI, "right" + player).getPress() == 1) {
                spriteQuad.setColor(1, 1, 1, 0.2f);
                spriteQuad.setSize(renderWidth * MyGdxGame.POSWX_FLECHE_CONTROLS, renderHeight * 0.2f);
                spriteQuad.setPosition(renderWidth * MyGdxGame.POSWX_FLECHE_CONTROLS, 0);
                spriteQuad.draw(batch);
                spriteBoutonJump.setColor(1, 1, 1, 1);
            } else {
                spriteBoutonJump.setColor(1, 1, 1, 0.3f);
            }
            spriteBoutonJump.setRotation(-90);
            spriteBoutonJump.setPosition(renderWidth * 0.19f, renderHeight * 0.09f - size / 2);
            spriteBoutonJump.draw(batch);
        }
    }
}

/*
 * Draws and drives a win overlay that a host screen renders on its own batch through renderWin,
 * since render itself draws nothing. Each update advances a banner slide-in, a dimming fade and
 * two sunburst rotations, and, unless noEvent is set, reads touches and the back key. Releasing a
 * button calls setActionButton, which either clears the press or starts the inherited fade quad
 * while leaving the button pressed. Once the fade alpha reaches MyGdxGame.ALPHA_QUAD_LIM, update
 * turns that still-pressed button into screenStatus 1, 2 or 3 for the caller to read.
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
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Assets;
import com.belvirel.slimedroid2.MyGdxGame;

public class WinScreen extends Screen {

    /**
     * When true only the ok button can act and be drawn; when false the restart and back pair is
     * used instead.
     */
    private boolean justOk;
    /**
     * Set by the first release of back, which only arms it and shows "back?"; the second release
     * starts the exit fade, and the back key clears it.
     */
    private boolean doubleButtonBackLose;
    /**
     * moveBandeau and alphaDark run from 0 to 1; timeFinishScreen counts seconds after the banner
     * is fully in and gates button actions at 0.5 s.
     */
    private float timeFinishScreen, moveBandeau, rotationSunBurst, rotationSunBurst2, alphaDark;
    private ButtonUI[] boutonUI;
    private Sprite spriteQuad, spriteBandeauWin, spriteSunBurst;
    private BitmapFont fontCoffee, fontRock;
    /**
     * 0 or 1 latch so the back key acts once on release rather than on every frame it is held.
     */
    private int boutonKeyBack;
    /**
     * When true update skips updateEvent, so no touch or key input is read.
     */
    private boolean noEvent;

    public WinScreen(MyGdxGame game, boolean justOk, boolean noEvent) {
        super(game);
        this.justOk = justOk;
        this.noEvent = noEvent;
        boutonUI = new ButtonUI[3];
        // Bounds are fractions of the render size read when the screen is built; the areas
        // overlap, and setActionButton uses justOk to decide which button may act.
        boutonUI[0] = new ButtonUI("okWin", 0, renderWidth * .6f, renderWidth * .9f, renderHeight * .1f, renderHeight * .35f, false);
        boutonUI[1] = new ButtonUI("backLose", 0, renderWidth * .6f, renderWidth * .9f, renderHeight * .05f, renderHeight * .2f, false);
        boutonUI[2] = new ButtonUI("tryAgain", 0, renderWidth * .55f, renderWidth * .95f, renderHeight * .25f, renderHeight * .35f, false);
        boutonKeyBack = 0;
        spriteQuad = new Sprite(Assets.manager.get("data/quad.png", Texture.class));
        spriteQuad.setColor(0, 0, 0, 1);
        spriteBandeauWin = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("bandeau_win");
        spriteSunBurst = Assets.manager.get("data/ingame.atlas", TextureAtlas.class).createSprite("sunburst");
        fontCoffee = new BitmapFont(Gdx.files.internal("data/coffee.fnt"), new TextureRegion(Assets.manager.get("data/coffee_0.png", Texture.class)), false);
        fontRock = new BitmapFont(Gdx.files.internal("data/rock.fnt"), new TextureRegion(Assets.manager.get("data/rock_0.png", Texture.class)), false);
        // The fade overlay starts transparent; setActionButton later sets its direction flag to
        // true to begin the exit fade that update waits on.
        setAlphaQuad(0f);
        setAlphaQuadSens(false);
        
    }
    
    @Override
    public void update(float delay){
        super.update(delay);
        if(noEvent==false) updateEvent();
        // Results are taken only once the exit fade reaches its limit, and the loop stops at the
        // first pressed button in array order okWin, backLose, tryAgain; clearing the press keeps
        // the status from being set again next frame.
        if(getAlphaQuad()==MyGdxGame.ALPHA_QUAD_LIM){
            for(int i=0;i<boutonUI.length;i++){
                if(boutonUI[i].getActionID().equals("okWin")&&(boutonUI[i].getPress()==1)){
                    screenStatus = 1;
                    boutonUI[i].setPress(0, -1);
                    break;
                }else if(boutonUI[i].getActionID().equals("tryAgain")&&(boutonUI[i].getPress()==1)){
                    screenStatus = 2;
                    boutonUI[i].setPress(0, -1);
                    break;
                }else if(boutonUI[i].getActionID().equals("backLose")&&(boutonUI[i].getPress()==1)){
                    screenStatus = 3;
                    boutonUI[i].setPress(0, -1);
                    break;
                }
            }
        }
        // The banner is full after 0.25 s at 4 per second; clamping to exactly 1f matters because
        // later code tests moveBandeau==1f, e.g. 0.9 plus 4*0.05 gives 1.1, clamped to 1.
        if(moveBandeau<1){
            moveBandeau += 4f*delay;
            if(moveBandeau>1) moveBandeau = 1f;
        }else timeFinishScreen += delay;
        // Dimming starts only once the banner is in and takes about 0.11 s at 9 per second.
        if(alphaDark<1&&moveBandeau==1f){
            alphaDark += 9f*delay;
            if(alphaDark>1) alphaDark = 1f;
        }
        // The while loops keep each angle in 0 to 360, e.g. 10 minus 70*0.2 gives -4, which
        // becomes 356.
        rotationSunBurst-=70f*delay;
        while(rotationSunBurst<0) rotationSunBurst+=360f;
        rotationSunBurst2-=50f*delay;
        while(rotationSunBurst2<0) rotationSunBurst2+=360f;
        
        // The fade advances after button results were checked against its previous alpha.
        updateAlphaQuad(delay);
    }

    @Override
    public void pause() {
    }

    @Override
    public void render() {
        // Rien a faire ici, puisqu'il faut les objets Sprite en dehors de la classe
    }

    
    /**
     * The host's batch and size replace this screen's fields, so updateEvent's y flip uses the
     * latest height; dontShowOk hides the ok label in justOk mode.
     */
    public void renderWin(SpriteBatch batch, float renderWidth, float renderHeight, Array<Sprite> spriteSlimes, int skin, boolean dontShowOk){
        this.batch = batch;
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
        spriteQuad.setColor(0, 0, 0, 1);
        spriteQuad.setSize(renderWidth/2f, renderHeight);
        spriteQuad.setPosition(0, 0);
        // Dims the left half up to 30 percent black as alphaDark rises.
        spriteQuad.draw(batch,0.3f*alphaDark);
        // The banner covers the right half and grows down from the top: its height is moveBandeau
        // times the screen height and its bottom sits at (1-moveBandeau) times it, so at 0.5 it
        // fills the upper half.
        spriteBandeauWin.setSize(renderWidth/2f, moveBandeau*renderHeight);
        spriteBandeauWin.setPosition(renderWidth/2f,(1f-moveBandeau)*renderHeight);
        spriteBandeauWin.draw(batch);
        // Text, sunbursts and slime appear only after the banner is fully in.
        if(moveBandeau==1f){
            scale = 0.00108f*renderHeight;
            fontCoffee.setColor(0, 0, 0, 0.55f);
            str = "You win!";
            fontCoffee.setScale(scale);
            fontCoffee.drawMultiLine(batch,str,renderWidth*0.75f,renderHeight*0.9f,0f,BitmapFont.HAlignment.CENTER);
            // Both sunbursts are centred on (0.75, 0.5) of the screen with their origin at the
            // centre so they spin in place; the smaller, fainter one is drawn over the larger.
            size = 0.34f*renderWidth;
            spriteSunBurst.setSize(size,size);
            spriteSunBurst.setOrigin(size/2f,size/2f);
            spriteSunBurst.setRotation(rotationSunBurst);
            spriteSunBurst.setPosition(renderWidth*0.75f-size/2f,renderHeight*0.5f-size/2f);
            spriteSunBurst.draw(batch,0.95f);
            size = 0.29f*renderWidth;
            spriteSunBurst.setSize(size,size);
            spriteSunBurst.setOrigin(size/2f,size/2f);
            spriteSunBurst.setRotation(rotationSunBurst2);
            spriteSunBurst.setPosition(renderWidth*0.75f-size/2f,renderHeight*0.5f-size/2f);
            spriteSunBurst.draw(batch,0.75f);
            tmp = 0.2f*renderWidth;
            // Height is 0.2 of the render width and width follows the region's aspect ratio; the
            // negative width mirrors the sprite, so x adds half the width back to stay centred on
            // 0.75. Rotation and scale are reset because these sprites come from the caller.
            ratio = (float)spriteSlimes.get(skin).getRegionWidth()/(float)spriteSlimes.get(skin).getRegionHeight();
            spriteSlimes.get(skin).setSize(-tmp*ratio,tmp);
            spriteSlimes.get(skin).setOrigin(-tmp*ratio/2f, tmp/2f);
            spriteSlimes.get(skin).setRotation(0f);
            spriteSlimes.get(skin).setPosition(renderWidth*0.75f-(-tmp*ratio)/2f, renderHeight*0.55f-tmp/2f);
            spriteSlimes.get(skin).setScale(1f, 1f);
            spriteSlimes.get(skin).draw(batch);
            if(justOk==false) {
                scale = 0.0013f*renderHeight;
                str = "restart";
                fontRock.setColor(1, 1, 1, 1);
                // The restart label turns cyan while its button is held.
                for(int i=0;i<boutonUI.length;i++){
                    if(boutonUI[i].getActionID().equals("tryAgain")&&(boutonUI[i].getPress()==1)){
                        fontRock.setColor(0, 0.8f, 1f, 1);
                        break;
                    }
                }
                fontRock.setScale(scale);
                fontRock.draw(batch, str, renderWidth*0.75f-fontRock.getBounds(str).width/2f, renderHeight*(0.3f+0.015f*moveOk)+fontRock.getBounds(str).height*0.7f);
                
                str = "back";
                fontRock.setColor(1, 1, 1, 1);
                // After the first back release the label asks for confirmation in orange; grey
                // while held overrides it.
                if(doubleButtonBackLose) {
                    fontRock.setColor(1, 0.25882354f, 0, 1);
                    str = "back?";
                }
                for(int i=0;i<boutonUI.length;i++){
                    if(boutonUI[i].getActionID().equals("backLose")&&(boutonUI[i].getPress()==1)){
                        fontRock.setColor(0.5f, 0.5f, 0.5f, 1f);
                        break;
                    }
                }
                fontRock.setScale(scale);
                fontRock.draw(batch, str, renderWidth*0.75f-fontRock.getBounds(str).width/2f, renderHeight*0.15f+fontRock.getBounds(str).height*0.7f);
            }else if(dontShowOk == false){
                scale = 0.0014f*renderHeight;
                str = "ok";
                fontRock.setColor(1, 1, 1, 1);
                // The ok label is greyed while held and left blank when the ok button's
                // getActionIDNum returns -1.
                for(int i=0;i<boutonUI.length;i++){
                    if(boutonUI[i].getActionID().equals("okWin")&&(boutonUI[i].getPress()==1)){
                        fontRock.setColor(0.5f, 0.5f, 0.5f, 1f);
                    }
                    if(boutonUI[i].getActionID().equals("okWin")&&boutonUI[i].getActionIDNum()==-1){
                        str = "";
                    }
                }
                fontRock.setScale(scale);
                fontRock.draw(batch, str, renderWidth*0.75f-fontRock.getBounds(str).width/2f, renderHeight*(0.17f+0.015f*moveOk)+fontRock.getBounds(str).height*0.7f);
            }
        }
        // Drawn last so the fade covers everything above.
        drawQuadFade(spriteQuad);
    }
    
    /**
     * A button counts as pressed only while the touch is inside its area, so sliding off cancels
     * it, and its action fires once the touch ends.
     */
    public void updateEvent() {
        // On vérifie si l'écran est touché
        if (Gdx.input.isTouched()) {
            for (int i = 0; i < this.boutonUI.length; i++) {
                if (this.boutonUI[i] != null) {
                    // Touch y is measured from the top, so it is flipped against renderHeight to
                    // compare with the button bounds.
                    if (Gdx.input.getX() > this.boutonUI[i].getX() && Gdx.input.getX() < this.boutonUI[i].getX2() && this.renderHeight - Gdx.input.getY() > this.boutonUI[i].getY() && this.renderHeight - Gdx.input.getY() < this.boutonUI[i].getY2()) {
                        if (this.boutonUI[i].getPress() == 0) {
                            this.boutonUI[i].setPress(1, -1);
                        }
                    } else {
                        if (this.boutonUI[i].getPress() == 1) {
                            this.boutonUI[i].setPress(0, -1);
                        }
                    }
                }
            }
        } else {
            // On vérifie si le bouton est relâché, on appelle l'action sur le bouton
            for (int i = 0; i < this.boutonUI.length; i++) {
                if (this.boutonUI[i] != null) {
                    // Runs every untouched frame while a button stays pressed; a button whose
                    // action started the fade stays pressed so update can map it to a status.
                    if (this.boutonUI[i].getPress() == 1) {
                        setActionButton(this.boutonUI[i]);
                    }
                }
            }
        }
        // On release, and only while no status is set, the back key clears the confirmation, calls
        // doThatDude with HIDE_ADS and sets status 1 directly, without waiting for the fade.
        if (Gdx.input.isKeyPressed(Keys.BACK)||Gdx.input.isKeyPressed(Keys.ESCAPE)){
            if (this.boutonKeyBack == 0) this.boutonKeyBack = 1;
        } else {
            if (this.boutonKeyBack == 1) {
                if(screenStatus==0){
                    this.doubleButtonBackLose = false;
                    game.doThatDude(MyGdxGame.HIDE_ADS);
                    screenStatus = 1;
                }
                this.boutonKeyBack = 0;
            }
        }
    }
    
    public void setActionButtonDown(ButtonUI btn){        
    }
    
    /**
     * Each accepted action needs the banner in and more than 0.5 s since; otherwise, or when
     * justOk rules the button out, its press is cleared so it does nothing.
     */
    public void setActionButton(ButtonUI btn) {
        if(btn.getActionID() == "okWin" ){
            if(justOk==false) btn.setPress(0, -1);
            else if(this.moveBandeau==1f&&this.timeFinishScreen>0.5f){
                spriteQuad.setColor(0, 0, 0, 1);
                setAlphaQuadSens(true);
            }else btn.setPress(0, -1);
        }
        if(btn.getActionID().equals("tryAgain")){
            if(justOk) btn.setPress(0, -1);
            else if(this.moveBandeau==1f&&this.timeFinishScreen>0.5f){
                spriteQuad.setColor(0, 0, 0, 1);
                setAlphaQuadSens(true);
            }else btn.setPress(0, -1);
        }
        // The first accepted release only arms doubleButtonBackLose and clears the press; the
        // second starts the fade.
        if(btn.getActionID().equals("backLose")&&justOk==false){
            if(this.moveBandeau==1f&&timeFinishScreen>0.5f){
                if(doubleButtonBackLose==false){
                    doubleButtonBackLose = true;
                    btn.setPress(0, -1);
                }else if(doubleButtonBackLose){
                    spriteQuad.setColor(0, 0, 0, 1);
                    setAlphaQuadSens(true);
                }
            }else btn.setPress(0, -1);
        }
    }
}

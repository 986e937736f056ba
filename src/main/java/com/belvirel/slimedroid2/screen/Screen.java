/*
 * Base class for the game's screens: it holds the shared game, sprite batch and camera, and gives
 * subclasses empty hooks for touch, render, pause and dispose along with reusable drawing helpers
 * for the battle screen. The constructor and resize() both size the camera to the window and store
 * that size in renderWidth and renderHeight, which every helper multiplies by fractional positions
 * and sizes. update() runs a looping 0 to 1 pulse in moveOk and advances ScreenShaker on the
 * shared camera, while updateAlphaQuad() and drawQuadFade() run a full-screen fade quad.
 * chooseExitPub() cycles through four exit paths that pick the next screen.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.belvirel.slimedroid2.Arbitre;
import com.belvirel.slimedroid2.CoeurFloat;
import com.belvirel.slimedroid2.MyGdxGame;
import com.belvirel.slimedroid2.Settings;

public class Screen {
    
    //animation speeds
    public final float FADESPEED = 4.f;
    public final float ZOOMSPEED = 2.5f;
    public final float MAXZOOM = 1.4f;
    public final float ROTATESPEED = 150f;
    
    //to pass var fast
    protected float tmp, tmp2;
    protected int tmpInt;
    
    //to pass var for ui element size
    protected float size;
    
    //game ressources
    protected MyGdxGame game;
    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    
    //screen manager
    public int screenStatus;
    
    //scale font render
    protected float scale;
    
    //fixed guiCam WxH
    protected float renderWidth, renderHeight;
    
    //ratio
    protected float ratio;
    
    /**
     * Sets the shared camera to the window size with y pointing up, so (0,0) is the bottom-left
     * corner, which is what the setPosition calls below assume.
     */
    public Screen( MyGdxGame game ){
        
        //ressources
        this.game = game;
        batch = game.getSpriteBatch();
        camera = game.getCamera();
        camera.setToOrtho( false, Gdx.graphics.getWidth() , Gdx.graphics.getHeight() );
        
        setRenderWH( Gdx.graphics.getWidth() , Gdx.graphics.getHeight() );
    }
    
    
    //when loosing focus
    public void pause(){
        
    }
    
    
    public void touchDown( int screenX, int screenY, int pointer, int button ){
        
    }
    
    
    /**
     * Returns the first non-null button whose action ID equals name, or null if none matches; null
     * slots in the array are skipped.
     */
    public ButtonUI getPress(ButtonUI[] list, String name){
        for(int i=0; i< list.length; i++){
            //it is not null AND name equals ActionID
            if(list[i] != null && list[i].getActionID().equals(name))
                return(list[i]);
        }
        return(null);
    }
    
    
    //shared working vars for subclasses
    protected float alpha;
    protected int i, j;
    protected String str;
    
    
    //move OK !
    protected float moveOk;
    /**
     * Direction of the moveOk pulse: true rises and false falls; it starts false, so the first
     * update clamps at 0 and flips to rising.
     */
    private boolean moveOkSens;
    
    /**
     * Moves moveOk back and forth between 0 and 1 at FADESPEED per second, so each half takes 0.25
     * s and a full cycle takes 0.5 s; subclasses read moveOk for pulsing effects.
     */
    public void update(float delT){
    //move OK !
        if(moveOkSens){
            moveOk += FADESPEED * delT;
            if(moveOk > 1.f){
                moveOk = 1.f;
                moveOkSens = false;
            }
        }else{
            moveOk -= FADESPEED * delT;
            if(moveOk < 0.f){
                moveOk = 0.f;
                moveOkSens = true;
            }
        }
        
        // The window height is passed as the shake scale, so shake velocities are fractions of
        // screen height.
        ScreenShaker.update(camera,delT,Gdx.graphics.getHeight());
    }
    
    
    public void lastUpdate(float delT){    
    }
    
    
    /**
     * Picks what to show on leaving a game by advancing a counter kept in Settings through 0 to 3
     * and wrapping: 0 shows the in-app purchase screen, 1 shows an interstitial and then
     * navigates, 2 may ask for a rating, and 3 navigates directly. When the chosen case's
     * conditions fail, it falls through to plain navigation. For example, a stored 3 becomes 4,
     * wraps to 0, and shows InAppScreen only if "premium_pack" is not owned and getShowInApp() is
     * true.
     */
    public void chooseExitPub( boolean back2modeSelect, boolean back2multi ){
       
        tmpInt = Settings.getLastExitPub();
        tmpInt++;
        if( tmpInt > 3 )
            tmpInt = 0;
        
        Settings.setLastExitPub(tmpInt);
        if( tmpInt == 0 && !game.getInAppList().contains("premium_pack") && game.getShowInApp() ){
            
            //set inApp screen
            game.setScreen( new InAppScreen( game, back2modeSelect, back2multi ) );
        }
        else if( tmpInt == 1 && !game.getInAppList().contains("premium_pack") ){

            //show intersticial over call to gdx thread
            game.doThatDude(MyGdxGame.CHARTBOOST);

            //sleep to show intersticial
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            
            // Navigation order: mode select takes priority over multiplayer, and if neither flag
            // is set the target is the challenge screen.
            if( back2modeSelect )
                game.setScreen( new ModeSelectScreen( game, new Color(0.f,0.f,0.f,1.f) ) );
            else
            if( back2multi )
                game.setScreen( new MultiScreen(game) );
            else
                game.setScreen( new ChallengeScreen(game) );
        }
        else if( tmpInt == 2 && Settings.getAskForRate() && Settings.getProgressChallenge() > 2 ){
            
            //set askForRate screen
            game.setScreen(new AskForRateScreen(game,back2modeSelect,back2multi));
        }
        else{
            if( back2modeSelect )
                game.setScreen( new ModeSelectScreen( game, new Color(0.f,0.f,0.f,1.f) ) );
            else
            if( back2multi )
                game.setScreen( new MultiScreen(game) );
            else
                game.setScreen( new ChallengeScreen(game) );
        }
    }
    
    
    public void render(){
       
    }
    
    
    /**
     * Repeats the constructor's camera and render-size setup so layouts follow the new window
     * size.
     */
    public void resize(){
        
        camera.setToOrtho( false, Gdx.graphics.getWidth() , Gdx.graphics.getHeight() );
        setRenderWH( Gdx.graphics.getWidth(),Gdx.graphics.getHeight() );
    }
    
    
    public void dispose(){
        
    }
    
    
    //alpha quad fade
    private boolean alphaQuadSens;
    private float alphaQuad; 
    
    public void setAlphaQuadSens(boolean newSens){
        alphaQuadSens = newSens;
    }
    
    
    public void setAlphaQuad(float newAlpha){
        alphaQuad = newAlpha;
    }
    
    
    public float getAlphaQuad(){
        return(alphaQuad);
    }
    
    public boolean getAlphaQuadSens(){
        return(alphaQuadSens);
    }
    
    
    /**
     * Moves alphaQuad toward MyGdxGame.ALPHA_QUAD_LIM when alphaQuadSens is true, or toward 0 when
     * it is false, at FADESPEED per second and clamped at either end; at the target it stops
     * changing.
     */
    public void updateAlphaQuad(float delT){
        
        if( alphaQuadSens ){
            if( alphaQuad < MyGdxGame.ALPHA_QUAD_LIM ){
                alphaQuad += FADESPEED*delT;
                if( alphaQuad > MyGdxGame.ALPHA_QUAD_LIM )
                        alphaQuad = MyGdxGame.ALPHA_QUAD_LIM;
            }
        }
        else{
            if( alphaQuad > 0.f ){
                alphaQuad -= FADESPEED*delT;
                if( alphaQuad < 0.f )
                    alphaQuad = 0.f;
            }
        }
    }
    
    /**
     * Stretches the quad over the whole window and draws it with alphaQuad as the batch alpha; the
     * sprite's own alpha is forced to 1 so it does not multiply in. Nothing is drawn when
     * alphaQuad is 0, and values above 1 are drawn fully opaque.
     */
    public void drawQuadFade( Sprite spriteQuad ){
         if( alphaQuad > 0.f ){
            spriteQuad.setColor( spriteQuad.getColor().r, spriteQuad.getColor().g, spriteQuad.getColor().b, 1.f );
            spriteQuad.setSize( Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
            spriteQuad.setPosition(0,0);
            spriteQuad.setOrigin(0,0);
            spriteQuad.setRotation(0);
            
            if( alphaQuad > 1.f )
                spriteQuad.draw(batch,1.f);
            else
                spriteQuad.draw(batch,alphaQuad);
        }
    }
    
    
    /**
     * Draws the quad over the rectangle (x, y)-(x2, y2) of each non-null button that belongs to
     * the given screenStatus, which makes hit areas visible.
     */
    public void debugRenderBoutonUI( ButtonUI[] boutonUIlist, Sprite spriteQuad, int screenStatus ){
    
        for( int i = 0; i < boutonUIlist.length; i++ ){
            if( boutonUIlist[i] != null && boutonUIlist[i].getScreenStatus() == screenStatus ){
                spriteQuad.setSize( boutonUIlist[i].getX2() - boutonUIlist[i].getX(), boutonUIlist[i].getY2() - boutonUIlist[i].getY() );
                spriteQuad.setPosition(boutonUIlist[i].getX(), boutonUIlist[i].getY() );
                spriteQuad.setOrigin(0,0);
                spriteQuad.setRotation(0);
                spriteQuad.draw(batch); 
            }
        }
    }
    
    
    public void setRenderWH( float rW , float rH ){
        renderWidth = rW;
        renderHeight = rH;
    }
    
    
    public void refreshInApp(){
        
    }
    
    
    //for battleScreen
    public void setBattleScreenState( int status ){
    
    }
    
    
    //battle Screen functions
    public void renderBarreSingle( Sprite spriteBarre ){
        spriteBarre.setColor(0.f,0.f,0.f,1.f);
        spriteBarre.setSize(renderWidth,renderWidth*MyGdxGame.TAILLE_CONTOUR_BARRE);
        spriteBarre.setPosition(0,renderHeight*0.2f-renderWidth*MyGdxGame.TAILLE_CONTOUR_BARRE);
        spriteBarre.setOrigin(0,0);
        spriteBarre.setRotation(0);
        spriteBarre.draw(batch);
        
        // Blending is turned off for the white fill because it is fully opaque; it is turned back
        // on afterwards so later sprites blend normally.
        batch.disableBlending();
        spriteBarre.setColor(1.f,1.f,1.f,1.f);
        spriteBarre.setSize(renderWidth,renderHeight*0.2f-renderWidth*MyGdxGame.TAILLE_CONTOUR_BARRE);
        spriteBarre.setPosition(0,0);
        spriteBarre.setOrigin(0,0);
        spriteBarre.setRotation(0);
        spriteBarre.draw(batch);
        
        batch.enableBlending();
    }
    
    
    /**
     * Draws the referee face centred at (posx*renderWidth, posyH*renderHeight), with sizeH a
     * fraction of screen height. The eyes are 0.164 of the face size, sit ±0.230 of it from the
     * centre and 0.151 below it, and shift by up to 0.1 of it using getEyesRx/Ry. With
     * renderHeight 800 and sizeH 0.25, the face is 200 px, each eye is 32.8 px, and the eyes sit
     * 46 px either side of the centre.
     */
    public void renderArbitreSingle( float posx, float posyH, float sizeH, Arbitre mArbitre, 
            Sprite spriteOeilArbitre, Sprite spriteOeilArbitreB, Sprite spriteFondArbitre, Sprite spriteMoustacheArbitre, float alpha )
    {
            Sprite oeil;
            
            //draw background
            size = sizeH*renderHeight;
            spriteFondArbitre.setSize( size , size );
            spriteFondArbitre.setOrigin( size/2, size/2 );
            spriteFondArbitre.setRotation( 0 );
            spriteFondArbitre.setPosition( posx*renderWidth-spriteFondArbitre.getWidth()/2, posyH*renderHeight-spriteFondArbitre.getHeight()/2 );
            spriteFondArbitre.draw(batch,alpha);
            
            // Eye status 0 selects the first eye sprite and any other value selects the second.
            if( mArbitre.getOeilStatus() == 0 )
                oeil = spriteOeilArbitre;
            else
                oeil = spriteOeilArbitreB;
            
            //draw eyes
            oeil.setColor(mArbitre.getEyeColor());
            size = sizeH*renderHeight*0.164f;
            // Only the eye height is scaled by the blink factor, so a blink squashes the eye
            // vertically around its centre.
            oeil.setSize( size , size*mArbitre.getScaleEyesBlink() );
            oeil.setOrigin( size/2, size/2 );
            oeil.setRotation( 0 );
            oeil.setPosition( posx*renderWidth-sizeH*renderHeight*0.230f-oeil.getWidth()/2 + sizeH*renderHeight*0.100f*mArbitre.getEyesRx(), 
                    renderHeight*(posyH-0.151f*sizeH)-oeil.getHeight()/2 + sizeH*renderHeight*0.100f*mArbitre.getEyesRy() );
            oeil.draw(batch);
            oeil.setPosition( posx*renderWidth+sizeH*renderHeight*0.230f-oeil.getWidth()/2 + sizeH*renderHeight*0.100f*mArbitre.getEyesRx(), 
                    renderHeight*(posyH-0.151f*sizeH)-oeil.getHeight()/2 + sizeH*renderHeight*0.100f*mArbitre.getEyesRy() );
            oeil.draw(batch);
            
            //drawMoustache
            size = sizeH * renderHeight * 0.3f;
            spriteMoustacheArbitre.setSize( size*2 , size );
            spriteMoustacheArbitre.setOrigin( size,size/2 );
            spriteMoustacheArbitre.setRotation(0);
            spriteMoustacheArbitre.setPosition(posx*renderWidth-size,renderHeight*(posyH-0.47f*sizeH)-spriteMoustacheArbitre.getHeight()/2);
            spriteMoustacheArbitre.draw( batch, alpha );
    }
    

    /**
     * Draws each floating heart centred at its x (fraction of width) and HY (fraction of height),
     * with size as a fraction of height and its own alpha; type 0 uses the first sprite and every
     * other type uses the second.
     */
    public void renderCoeursSingle( Array<CoeurFloat> coeurs, Sprite spriteCoeur1, Sprite spriteCoeur2 ){
        
        CoeurFloat tmpCoeur;
            
        for( int j = 0;j<coeurs.size;j++ ){
            tmpCoeur = coeurs.get(j);
            if( tmpCoeur.getType() == 0 ){
                size = tmpCoeur.getSize()*renderHeight;
                spriteCoeur1.setSize(size,size);
                spriteCoeur1.setOrigin(size/2,size/2);
                spriteCoeur1.setRotation(0);
                spriteCoeur1.setPosition( (tmpCoeur.getX()*renderWidth) - spriteCoeur1.getWidth()/2, tmpCoeur.getHY()*renderHeight - spriteCoeur1.getHeight()/2 );
                spriteCoeur1.draw(batch,tmpCoeur.getAlpha());
            }
            else{
                size = tmpCoeur.getSize()*renderHeight;
                spriteCoeur2.setSize(size,size);
                spriteCoeur2.setOrigin(size/2,size/2);
                spriteCoeur2.setRotation(0);
                spriteCoeur2.setPosition( (tmpCoeur.getX()*renderWidth) - spriteCoeur2.getWidth()/2, tmpCoeur.getHY()*renderHeight - spriteCoeur2.getHeight()/2 );
                spriteCoeur2.draw(batch,tmpCoeur.getAlpha());
            }
        }
    }
    
    
    /**
     * Draws the pause button centred horizontally with its centre at 93% of screen height, sized
     * 10% of the height or 11% while the "pause" button reports press state 1; the array must
     * contain a button with that action ID.
     */
    public void renderBoutonPause( Sprite spriteBoutonPause, BitmapFont fontCoffee, ButtonUI[] boutonUIArray, boolean doubleBoutonBack ){
        
        size = renderHeight*0.100f;
        if( getPress(boutonUIArray,"pause").getPress() == 1 )
            size = renderHeight*0.110f;
               
        // In the confirm-quit state the button is tinted red and a black "quit game?" prompt is
        // centred at 90% height; the font scale follows the real window height.
        if( doubleBoutonBack ){
            spriteBoutonPause.setColor(1.f,0.f,0.f,1.f);
            str = "quit game?";
            scale = Gdx.graphics.getHeight()*0.0008f;
            fontCoffee.setScale( scale );
            fontCoffee.setColor(0.f,0.f,0.f,1.f);
            fontCoffee.drawMultiLine( batch, str, renderWidth/2, renderHeight*0.9f, 0, BitmapFont.HAlignment.CENTER );
        }
        else
            spriteBoutonPause.setColor(1.f,1.f,1.f,1.f);
        
        spriteBoutonPause.setSize( size,size );
        spriteBoutonPause.setOrigin( size/2,size/2 );
        spriteBoutonPause.setRotation(0);
        spriteBoutonPause.setPosition( renderWidth*0.5f-spriteBoutonPause.getWidth()/2,renderHeight-renderHeight*0.05f-spriteBoutonPause.getHeight()/2-renderHeight*0.02f );
        spriteBoutonPause.draw(batch);
    }
}

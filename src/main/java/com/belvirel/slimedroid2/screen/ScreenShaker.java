/*
 * Shakes a camera around a saved rest position using state shared by all callers. shakeScreen()
 * arms the shake, and update(), called every frame, acts once per 0.015 s tick. On each tick it
 * resets the camera to the rest position and adds a random offset within ±velocity/2 times scale,
 * first for a fixed number of full-strength ticks and then while the velocities decay to zero.
 */
package com.belvirel.slimedroid2.screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public class ScreenShaker {
    
    private static int nShakes = 0;
    private static float timeUpdate;
    private static Vector3 camPos;
    private static float velocityX = 0.f;
    private static float velocityY = 0.f;
    private static float FvelocityX = 0.f;
    private static float FvelocityY = 0.f;
    
    public static void update(Camera cam,float delT,float scale){
        
        timeUpdate -= delT;
        if( timeUpdate <= 0.f ){
            if( nShakes > 0 ){
                cam.position.set( camPos.x,camPos.y,camPos.z );
                cam.translate( (-velocityX/2.f+MathUtils.random()*velocityX)*scale,(-velocityY/2.f+MathUtils.random()*velocityY)*scale,0 );
                nShakes--;
            }
            else{
                if( velocityX > 0.f || velocityY > 0.f  ){
                    if( velocityX > 0.f ){
                        // Each decay tick removes about 5*0.015 of the starting velocity, more if
                        // the frame overshot the tick; for example, a start of 10 drops by 0.75
                        // per tick and reaches 0 in 14 ticks. The last tick at zero leaves the
                        // camera exactly at the rest position.
                        velocityX -= FvelocityX*5*(0.015f-timeUpdate);
                        if(velocityX < 0.f){ velocityX = 0.f; }
                    }
                    if( velocityY > 0.f ){
                        velocityY -= FvelocityY*5*(0.015f-timeUpdate);
                        if(velocityY < 0.f){ velocityY = 0.f; }
                    }
                       
                    cam.position.set( camPos.x,camPos.y,camPos.z );
                    cam.translate( (-velocityX/2.f+MathUtils.random()*velocityX)*scale,(-velocityY/2.f+MathUtils.random()*velocityY)*scale,0 );
                }
            }
            timeUpdate = 0.015f;
        }
    }
    
    
    public static void shakeScreen( int shakes, Vector3 pos, float velX, float velY ){
        nShakes = shakes;
        // The rest position is captured only when no shake is running, so a shake started
        // mid-shake keeps the undisplaced position.
        if( velocityX == 0.f && velocityY == 0.f )
            camPos = new Vector3( pos.x,pos.y,pos.z );
        velocityX = velX;
        velocityY = velY;
        
        FvelocityX = velX;
        FvelocityY = velY;
    }
}

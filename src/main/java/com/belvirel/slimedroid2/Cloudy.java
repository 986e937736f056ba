/*
 * A background cloud that holds its position, size, alpha and flip, and drifts left by its own
 * random speed each update.
 */
package com.belvirel.slimedroid2;

public class Cloudy {

    private float posx, posy;
    private float dirx;
    private float size, alpha,flip;

    public Cloudy(float px, float heightPy, float size, float alphaBase,float flip) {
        posx = px;
        posy = heightPy;
        // Horizontal speed lies in (-0.06, -0.01]; update multiplies it by delay.
        dirx = -0.01f-(float) (Math.random()*0.05f);
        this.size = size;
        // Base alpha plus up to 0.1, clamped to [0, 1].
        alpha = (float)(Math.random()*0.1f)+alphaBase;
        if(alpha<0)
            alpha=0;
        if(alpha>1)
            alpha=1;
        this.flip = flip;
    }

    public void update(float delay) {
        posx += dirx * delay ;
    }

    public float getX() {
        return posx;
    }
    public float getHY() {
        return posy;
    }
    public float getFlip() {return flip;}
    public float getSize() {
        return size;
    }
    public float getAlpha() {
        return alpha;
    }

}

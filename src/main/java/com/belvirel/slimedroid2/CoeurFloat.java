/*
 * A rising heart sprite with size, alpha and an integer type; each update moves it up at its own
 * random speed.
 */
package com.belvirel.slimedroid2;

public class CoeurFloat {

    private float posx, posy,diry;
    private float size, alpha;
    private int type;

    public CoeurFloat(float px, float heightPy, float size, float alphaBase,int type) {
        posx = px;
        posy = heightPy;
        // Upward speed lies in [0.05, 0.10); update scales it by delay.
        diry = 0.05f+(float) (Math.random()*0.05f);
        this.size = size;
        // Up to 0.1 added to the base alpha, clamped to [0, 1].
        alpha = (float)(Math.random()*0.1f)+alphaBase;
        if(alpha<0)
            alpha=0;
        if(alpha>1)
            alpha=1;
        this.type = type;
    }

    public void update(float delay) {
        posy += diry * delay ;
    }

    public float getX() {
        return posx;
    }
    public float getHY() {
        return posy;
    }
    public float getSize() {
        return size;
    }
    public float getAlpha() {
        return alpha;
    }
    public int getType() {
        return type;
    }

}

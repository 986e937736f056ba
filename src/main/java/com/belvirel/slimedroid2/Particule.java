/*
 * Models one particle that moves under constant gravity, grows at a steady rate and fades once its
 * life runs out.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.graphics.Color;

public class Particule {
    private int   	type;
    private float	posx,posy;
    private float	dirx, diry;
    private float	life;
    private float   alpha;
    private Color  	color;
    private float	size;
    private float	growSpeed;
    private float	gravity;
    
	public Particule(float px,float py,float angle,float speed,float gravity,float size,float growSpeed,float life,Color color,int type) {
		posx = px;         
        posy = py;
        // Velocity starts at zero and is set from an angle in degrees and a speed; angle 90 with
        // speed 2 gives dirx about 0 and diry 2.
        dirx += Math.cos(angle * Math.PI / 180) * speed;
        diry += Math.sin(angle * Math.PI / 180) * speed;
        this.life = life;
        this.alpha = 1.0f;
        this.color = color;
        this.size = size;
        this.type = type;
        this.growSpeed = growSpeed;
        this.gravity = gravity;
	}

	public void update(float delay) {
        posx += dirx * delay;
        // Position uses the old velocity plus half gravity times delay squared, then velocity
        // gains gravity times delay, as for constant acceleration.
        posy += gravity * delay * delay / 2.0f + diry * delay;
        diry += gravity * delay;
        
        size += growSpeed * delay;
		// Once life reaches zero, alpha drops 5 per second, fading from 1 in 0.2 s; type 2 keeps
		// its alpha.
		if(life > 0) life -= delay; else if(type != 2) alpha -= 5.0f * delay ;
	}

	public float getX() { return posx; }
	public float getY() { return posy; }
	public float getAlpha() { return alpha; }
	public float getLife() { return life; }
	public float getSize() { return size; }
	public Color getColor() { return color; }
	public int getType() { return type; }
}

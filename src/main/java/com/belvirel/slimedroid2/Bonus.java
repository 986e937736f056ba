/*
 * Moves a bonus that starts at a random x at the top of the field (y = 1). It drifts sideways at
 * ±0.2 and bounces between x = 0.05 and 0.95. It sinks and then hovers in the band between heights
 * 0.33 and 0.38, where its vertical acceleration flips between -1 and +1. A propeller value swings
 * between -1 and 1. collision() compares its distance to a ball's centre against the combined
 * radii.
 */
package com.belvirel.slimedroid2;

public class Bonus {
	private float posx, posy;
	private float dirx, diry;
	private float size;
	private float gravityMove;
	private int actionID;
	private float rotateHelice;
	private boolean rotateHeliceOmbre;
	private boolean rotateHeliceSens;

	
	public Bonus(int actionID) {
		posx = (float)Math.random();
		posy = 1;
		dirx = 0;
		diry = 0;
		size = MyGdxGame.TAILLE_BONUS;
		// Picks a left or right direction with equal chance.
		if((int)(Math.random()*2) == 0)
			dirx = -0.2f;
		else
			dirx = 0.2f;
		diry = 0;
		this.actionID = actionID;
	}
	
	public void update(float d) {
		posx += dirx*d;
		float lim = 0.3f;
		// Clamps vertical speed to ±0.3 before integrating. gravityMove starts at 0, so the first
		// frame does not move y, and the band check below sets it to -1.
		if(diry > lim)
			diry = lim;
		if(diry < -lim)
			diry = -lim;
		posy += gravityMove*d*d/2f + diry*d;
		diry += gravityMove*d;
		if(posx > 0.95f || posx < 0.05f) {
			dirx = -dirx;
			if(posx > 0.95f)
				posx = 0.95f;
			if(posx < 0.05f)
				posx = 0.05f;
		}
		
		if(posy > 0.38f)
			gravityMove = -1;
		if(posy < 0.33f)
			gravityMove = 1;
		float rate = 6.6f;
		// Swings at 6.6 units per second and starts decreasing, because rotateHeliceSens starts
		// false. rotateHeliceOmbre is true on the downward half of each swing.
		if(rotateHeliceSens) {
			rotateHelice += rate*d;
		} else if(!rotateHeliceSens) {
			rotateHelice -= rate*d;
		}
		if(rotateHelice < -1.0f) {
			rotateHelice = -1.0f;
			rotateHeliceSens = true;
			rotateHeliceOmbre = false;
		} else if(rotateHelice > 1.0f) {
			rotateHelice = 1.0f;
			rotateHeliceSens = false;
			rotateHeliceOmbre = true;
		}
	}
	
	public boolean collision(Ball ball) {
		// Uses only a quarter of the ball's current, still-growing size, so contact needs a closer
		// overlap than the full radii.
		float lim = size / 2f + ball.getSize() / 4f;
		float dist = (float)Math.sqrt(Math.pow(Math.abs(posx - ball.getX()), 2) + Math.pow(Math.abs(posy - ball.getY()), 2));
		return (dist < lim);
	}
	
	public float getSize() {
		return size;
	}
	
	public float getDirX() {
		return dirx;
	}
	
	public float getDirY() {
		return diry;
	}
	
	public float getX() {
		return posx;
	}
	
	public float getY() {
		return posy;
	}
	
	public float getRotateHelice() {
		return rotateHelice;
	}
	
	public boolean getRotateHeliceOmbre() {
		return rotateHeliceOmbre;
	}
	
	public int getActionID() {
		return actionID;
	}
	
	public void setX(float px) {
		posx = px;
	}
	
	public void setY(float py) {
		posy = py;
	}
	
	public void setDirX(float dx) {
		dirx = dx;
	}
	
	public void setDirY(float dy) {
		diry = dy;
	}
	
	public void setSize(float size) {
		this.size = size;
	}
}

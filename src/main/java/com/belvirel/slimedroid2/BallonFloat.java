/*
 * Moves a floating item upward at a constant 0.05 units per second from its start height. Its x
 * position and type value stay fixed.
 */
package com.belvirel.slimedroid2;

public class BallonFloat {
	private float posx, posy;
	private float diry;
	private int type;
	
	public BallonFloat(float px, float hPy, int type) {
		posx = px;
		posy = hPy;
		diry = 0.05f;
		this.type = type;
	}
	
	public void update(float d) {
		posy += diry*d;
	}
	
	public float getX() {
		return posx;
	}
	
	public float getHY() {
		return posy;
	}
	
	public int getType() {
		return type;
	}
}

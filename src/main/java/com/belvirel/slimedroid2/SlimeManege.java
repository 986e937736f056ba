/*
 * Holds a slime's skin index and visibility flag, and moves its x position right by 0.07 per unit
 * of delay on each update.
 */
package com.belvirel.slimedroid2;

public class SlimeManege {

	private float posx;
	private int skin;
	private boolean show;
	
	public SlimeManege(float x, int skin, boolean show){
		posx=x;
		this.skin=skin;
		this.show=show;
	}
	
	public void update(float delay){
		posx+=0.07f*delay;
	}
	
	public int getSkin(){return skin;}
	public float getX() { return posx; }
	public boolean getShow() { return show; }
}

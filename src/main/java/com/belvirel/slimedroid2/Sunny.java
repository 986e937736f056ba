/*
 * Animates a sun: its rays turn steadily, and its disc rocks between about -10 and 10 degrees,
 * swelling most when upright.
 */
package com.belvirel.slimedroid2;

public class Sunny {
	
	private float posx, posy;
	private float rotationSun, rotationRayon;
	private float size;
	private float scaleSun;
	private boolean rotationSunSens;
	
	public Sunny(float px, float heightPy, float size2){
		posx=px;
		posy=heightPy;
		size=size2;
		scaleSun=1;
	}
	
	public void update(float delta){
		rotationRayon -= 20*delta;
		// Keeps the ray angle in [0, 360) as it decreases by 20 per unit of delta.
		while(rotationRayon<0){rotationRayon+=360;}
		
		if(rotationSunSens){
			rotationSun-=50*delta;
			if(rotationSun<-10){
				rotationSunSens=false;
			}
		}else{
			rotationSun+=50*delta;
			if(rotationSun>10){
				rotationSunSens=true;
			}
		}
		// An upright disc (rotation 0) gives scale 1.06; at ±10 it gives 1.0.
		scaleSun = 1+(0.06f * ((10 - Math.abs(rotationSun)) / 10));
	}

	
	public float getX() {return posx;}
	public float getHY() {return posy;}
	public float getRotationSun() {return rotationSun;}
	public float getScaleSun() {return scaleSun;}
	public float getRotationRayon() {return rotationRayon;}
	public float getSize(){return size;}
}

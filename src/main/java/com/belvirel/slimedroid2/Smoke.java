/*
 * Models one smoke puff: setSmoke randomizes its start state at a point, and update drifts it in a
 * fixed direction while it spins, fades and grows until alpha runs out. Getters expose the values
 * for drawing.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;

public class Smoke implements Serializable {

	private static final long serialVersionUID = 7406148383814330863L;
	private float posx,posy;
	private float angle,alpha,size;
	private float moveAngle,moveSpeed;
	private float angleSpeed;
	
	public Smoke(){
		
	}
	
	public void setSmoke(float px, float py){
		posx=px;
		posy=py;
		// Alpha starts at 1.5 and falls by 2 per unit of delta, so getAlpha stays clamped at 1 for
		// the first 0.25 units before visibly fading.
		alpha=1.5f;
		// Size lands in [0.01, 0.06); angleSpeed below lands in [-100, 100) degrees per unit of
		// delta.
		size=(float) (0.05f*Math.random())+0.01f;
		angle = (float) (360f*Math.random());
		moveAngle= (float) (360f*Math.random());
		moveSpeed=(float)(0.05f*Math.random());
		angleSpeed=(float)(200f*Math.random())-100f;
	}
	
	public void update(float delta){

		posx+=MathUtils.cos(moveAngle*MathUtils.degreesToRadians) * moveSpeed * delta;
		posy+=MathUtils.sin(moveAngle*MathUtils.degreesToRadians) * moveSpeed * delta;
		// Once alpha reaches 0, only the position keeps changing.
		if(alpha>0){
			angle+=angleSpeed*delta;
			while(angle>360){
				angle-=360;
			}
			alpha-=2f*delta;
			size+=0.1f*delta;
		}else{
			return;
		}
	}
	
	public float getX(){return posx;}
	public float getY(){return posy;}
	public float getAngle(){return angle;}
	public float getSize(){return size;}
	public float getAlpha(){
		if(alpha>1){return 1;}
		else if(alpha<0){return 0;}
		return alpha;}
	
	public void setX(float px){
		posx=px;
	}
	public void setY(float py){
		posy=py;
	}
	public void setAngle(float a){
		angle = a;
	}
	

}

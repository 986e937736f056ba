/*
 * Ice projectile that moves horizontally at one unit per second toward the target x given at
 * construction, spinning as it goes. update sets touch once the shot crosses the target head's
 * current x while its height lies within 0.1 above the head's y. GameMeca reads getTouch to freeze
 * the target and drops shots that leave 0..1.
 */
package com.belvirel.slimedroid2;

import java.io.Serializable;

public class GlaconShot implements Serializable
{
private static final long serialVersionUID = 7406148383814330863L;
	
private float posx,posy,angle,startX;
private float speed;
private int cibleID;
private boolean touch;

	public GlaconShot(float px,float py,int cibleID,float cibleX)
	{
		posx=px;
		posy=py;
		startX=posx;
		// Direction is fixed here, and update never changes it even if the target moves past the
		// shot.
		if(startX<cibleX)speed=1.0f;else speed=-1.0f;
		this.cibleID=cibleID;
	}
	
	public void update(float delay,Head cible)
	{
		posx+=(speed)*delay;
		
		// If startX equals the target's x, neither branch applies and the shot cannot hit.
		if(posy>cible.getY() && posy<cible.getY()+0.1f)
		{
			if(startX<cible.getX())
			{
				if(posx>=cible.getX())
					touch=true;
			}
			else if(startX>cible.getX())
			{
				if(posx<=cible.getX())
					touch=true;
			}
		}
		// Spins at 400 degrees per second, opposite in sign to the speed.
		angle+=-400*speed*delay;
		angle=repairAngle(angle);
	}
	
	public float repairAngle(float angle)
	{
		while(angle>180)angle-=361;
		while(angle<-180)angle+=361;
		return angle;
	}
	
	
	public float getX(){
		return posx;}
	public float getY(){
		return posy;}
	public float getAngle(){
		return angle;}
	public boolean getTouch(){
		return touch;}
	public float getSpeed(){
		return speed;}
	public int getCibleID(){
		return cibleID;}
	public float getStartX(){
		return startX;}
	
	public void setX(float px){
		posx=px;}
	public void setY(float py){
		posy=py;}
	public void setSpeed(float s){
		speed=s;}
	public void setCibleID(int id){
		cibleID=id;}
	public void setStartX(float px){
		startX=px;}
}

/*
 * Steers a rocket from its start point toward a target x on the line y = 0, turning its heading a
 * little each update and speeding up once it passes a point between start and target. The caller
 * passes the target x each update and reads position, angle and a smoke timer that update counts
 * down and tickTimeSmoke refills.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;

public class Rocket implements Serializable {

	private static final long serialVersionUID = 7406148383814330863L;

	private float						posx, posy;
	private float						startX;
	private float						angle;
	private float						speed;
	private float						tickSmoke;
	private float						timeSmoke;
	private float						tmp;
	private float						tmpAngle;
	private int		    	   			cibleID;

	/**
	 * Starts heading straight up at speed 0, so the first update does not move it; each move uses
	 * the speed chosen on the previous call.
	 */
	public Rocket(float px, float py, int ID) {
		posx = px;
		posy = py;
		startX = posx;
		angle = 90;
		cibleID = ID;
	}

	public void update(float delay,float cibleX) {        

		posx += MathUtils.cos(angle * MathUtils.degRad) * speed * delay;
		posy += MathUtils.sin(angle * MathUtils.degRad) * speed * delay;
	
		// Example: start 0.2, target 0.8 gives threshold 1.0 / 2.2 ≈ 0.455; past x 0.455 speed is
		// 1.0 with a 0.05 s smoke interval, otherwise 0.7 and 0.07.
		if((startX < cibleX && posx > (startX + cibleX) / 2.2f) ||	(startX > cibleX && posx < (startX + cibleX) / 2.2f)){   
			speed = 1.0f;
			tickSmoke = 0.05f;

		}
		else {
			speed = 0.7f;
			tickSmoke = 0.07f;
		}

		// While slow and below y 0.4 the turn rate is 40 degrees per second, otherwise 360.
		if(	startX < cibleX && posy < 0.4f &&speed == 0.7f)
										tmp = 40f;	
		else if(startX > cibleX && posy < 0.4f &&speed == 0.7f) 
										tmp = 40f;	
		else tmp = 360f;

		tmpAngle = (float) Math.atan2(0f - posy, cibleX - posx);
		tmpAngle = tmpAngle * MathUtils.radiansToDegrees;        

		angle = repairAngle(angle);         

		tmp = tmp * bestWayAngle(angle,tmpAngle);

		// Turns by the signed rate times delay, e.g. 360 * 0.016 s is about 5.8 degrees; the loops
		// below wrap the heading into -180 to 180.
		angle += tmp * delay ;

		while (angle > 180f) angle -= 360f;
		while (angle < -180f) angle += 360f;

		if(timeSmoke > 0) timeSmoke -= delay; 
	}

	public boolean colHead(Head mHead)
	{
		return false;
	}



	/**
	 * Counts one-degree steps downward from the integer part of a1 to that of angle2, and upward
	 * from a2, returning 1 when the downward count is at least the upward one and -1 otherwise.
	 */
	public float bestWayAngle(float angle1, float angle2) {
		float rep;
		int ib = 0;
		int it = 0;
		float a1 = (float)((int)angle1);
		float a2 = (float)((int)angle1);

		while(a1 != (int)angle2) {
			a1 --;
			a1 = repairAngle(a1);
			ib ++;
		}

		while(a2 != (int)angle2) {
			a2 ++;
			a2 = repairAngle(a2);
			it ++; 
		}

		if(ib >= it) rep = 1.0f; else rep = -1.0f;
		return rep;
	}

	
	
	public float repairAngle(float a) {
		while (a > 180f)  a -= 361f;
		while (a < -180f) a += 361f;
		return a;
	}

	public float getX() {
		return posx;
	}

	public float getY() {
		return posy;
	}

	public float getAngle() {
		return angle;
	}

	public float getStartX() {
		return startX;
	}
	
	public float getTimeSmoke() {
		return timeSmoke;
	}
	
	public int getCibleID() {
		return cibleID;
	}

	public void setX(float x) {
		posx = x;
	}

	public void setY(float y) {
		posy = y;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setCibleID(int id) {
		cibleID = id;
	}
	
	public void tickTimeSmoke() {
		timeSmoke = tickSmoke;
	}
}

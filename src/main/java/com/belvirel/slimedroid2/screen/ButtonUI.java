/*
 * Holds one on-screen button: its hit rectangle from posx to posx2 and posy to posy2, the action
 * string that callers dispatch on, and the screenStatus it belongs to. It also tracks whether it
 * is pressed and which pointer owns it, which the input loops use to keep one finger tied to one
 * button.
 */
package com.belvirel.slimedroid2.screen;

public class ButtonUI {
	
	private float posx, posx2, posy, posy2;
	/**
	 * Not set by the constructor, so it stays 0 until setActionIDNum is called.
	 */
	private int actionIDNum;
	private String actionID;
	private int press;
	/**
	 * -1 means no finger owns the button; the constructor starts here, and callers release a
	 * button with setPress(0, -1).
	 */
	private int idTouch;
	private int screenStatus;
	private boolean isOnDown;
	
	public ButtonUI(String action, int screenStatus, float posx, float posx2, float posy, float posy2, boolean isOnDown) {

		this.actionID = action;
		this.posx = posx;
		this.posx2 = posx2;
		this.posy = posy;
		this.posy2 = posy2;
		this.idTouch = -1;
		this.screenStatus = screenStatus;
		this.isOnDown = isOnDown;
	}
	
	public float getX() {
		return posx;
	}

	public float getY() {
		return posy;
	}

	public float getX2() {
		return posx2;
	}

	public float getY2() {
		return posy2;
	}

	public String getActionID() {
		return actionID;
	}

	public int getPress() {
		return press;
	}

	public int getIdTouch() {
		return idTouch;
	}

	public int getScreenStatus() {
		return screenStatus;
	}

	public boolean getIsOnDown() {
		return isOnDown;
	}

	public int getActionIDNum() {
		return actionIDNum;
	}

	public void setActionIDNum(int id){
		actionIDNum = id;
	}
	
	/**
	 * The press state and the owning pointer always change together, so a pressed button stays
	 * tied to the finger that pressed it.
	 */
	public void setPress(int p, int id) {
		press = p;
		idTouch = id;
	}

	public void setActionID(String id) {
		actionID = id;
	}

	public void setPos(float posx, float posx2, float posy, float posy2) {
		this.posx = posx;
		this.posx2 = posx2;
		this.posy = posy;
		this.posy2 = posy2;
	}
}

package com.belvirel.slimedroid2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

// Simple class for motion/animation
public class Arbitre {
	
	private Color eyeColor;  // Color of eyes lenses
	private float eyesRx, eyesRy;  // Direction of lenses
	private float scaleEyesBlink;  // Blinking animation
	private float timeBlink;
	private int oeilStatus;  // To do eyes lenses shift animation
	private Array<CharSequence> listText;  // Message to print on screen
	private float timePrintChar;  // For message characters animation
	private int textIndex;  // index of message of 'listText' array
	private int charIndex;  // Index of character in the message
	private float timeBlinkText;  // Text blinking timer
	private CharSequence textCheer;  // Message shown when scored
	private float moveCheer;  // Animation
	private float alphaCheer;  // Animation
	
	public Arbitre(Color c) {
		scaleEyesBlink = 1;
		timeBlink = 0.5f;
		listText = new Array<CharSequence>();
		eyeColor = c;
	}
	
	/**
	 * Advances all timers by d seconds per frame; blink, cheer and text typing run independently.
	 */
	public void update(float d) {
		// EYES BLINKING ANIMATION
		if(oeilStatus == 0)  // ie if not doing lenses shift animation
			timeBlink -= d;
		// Closing phase at 10 per second: a full close from 1 to 0 takes 0.1 s, then a new random
		// wait of 0 to 5 s is drawn.
		if(timeBlink <= 0) {
			scaleEyesBlink -= 10*d;
			if(scaleEyesBlink <= 0) {
				scaleEyesBlink = 0;
				timeBlink = (float)(Math.random()*5);
			}
		} else if(scaleEyesBlink < 1) {
			scaleEyesBlink += 10*d;
			if(scaleEyesBlink > 1)
				scaleEyesBlink = 1;
		}
		// ANIMATION WHEN SCORING
		if(alphaCheer > 0) {
			// Cheer drifts 0.1 per second; fading at 3 per second starts after 0.8 s of drift
			// (0.08 / 0.1).
			moveCheer += 0.1f*d;
			if(moveCheer > 0.08f) {
				alphaCheer -= 3*d;
				if(alphaCheer < 0)
					alphaCheer = 0;
			}
		}
		// ANIMATION LIKE PRINTING A MESSAGE
		timePrintChar -= d;
		// textIndex -1 means no message; the size checks keep get() in range after the list
		// changes.
		if(textIndex != -1 && textIndex < listText.size && listText.size != 0) {
			// charIndex counts revealed characters and stops at the message length.
			if(timePrintChar <= 0 && charIndex < listText.get(textIndex).length()) {
				charIndex++;
				// Spaces get no delay so words appear without pauses; other characters wait 0.04 s
				// each.
				if(charIndex < listText.get(textIndex).length()) {
					if(listText.get(textIndex).charAt(charIndex) == ' ')
						timePrintChar = 0;
					else
						timePrintChar = 0.04f;
				}
			}
		}
		// Cycles between 0.3 and -0.3, a 0.6 s period; callers can show text while the value is
		// positive.
		timeBlinkText -= d;
		if(timeBlinkText <= -0.3f)
			timeBlinkText = 0.3f;
	}
	
	public void setEyesColor(Color c) {
		eyeColor = c;
	}
	
	// Move the lenses
	public void setEyes(float rX, float rY) {
		// Lens offsets are clamped to [-1, 1] on each axis.
		eyesRx = rX;
		eyesRy = rY;
		if(eyesRx > 1)
			eyesRx = 1;
		if(eyesRx < -1)
			eyesRx = -1;
		if(eyesRy > 1)
			eyesRy = 1;
		if(eyesRy < -1)
			eyesRy = -1;
	}
	
	public void addText(CharSequence s) {
		listText.add(s);
	}
	
	// Getters / setters
	public float getScaleEyesBlink() {
		return scaleEyesBlink;
	}
	
	public float getEyesRx() {
		return eyesRx;
	}
	
	public float getEyesRy() {
		return eyesRy;
	}
	
	public int getOeilStatus() {
		return oeilStatus;
	}
	
	public int getTextIndex() {
		return textIndex;
	}
	
	public int getCharIndex() {
		return charIndex;
	}
	
	public CharSequence getTextCheer() {
		return textCheer;
	}
	
	public float getMoveCheer() {
		return moveCheer;
	}
	
	public float getAlphaCheer() {
		return alphaCheer;
	}
	
	public Array<CharSequence> getListText() {
		return listText;
	}
	
	public float getTimeBlinkText() {
		return timeBlinkText;
	}
	
	public Color getEyeColor() {
		return eyeColor;
	}
	
	public void setOeilStatus(int s) {
		oeilStatus = s;
	}
	
	public void setCharIndex(int c) {
		charIndex = c;
	}
	
	public void setTextIndex(int t) {
		textIndex = t;
	}
	
	public void setTextCheer(CharSequence s) {
		textCheer = s;
	}
	
	public void setMoveCheer(float m) {
		moveCheer = m;
	}
	
	public void setAlphaCheer(float a) {
		alphaCheer = a;
	}
}

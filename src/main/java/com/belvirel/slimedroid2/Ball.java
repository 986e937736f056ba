/*
 * Simulates one ball on a field whose x runs from 0 to 1, with y = 0 as the floor. update() grows
 * the ball, waits out its start delay, then integrates gravity and bounces it off the side walls.
 * updateMur() and colHead() then correct the new position against the net and a player head.
 * updateMur relies on the previous height that update stores. updatePF or updatePFSmooth copies
 * the position into the drawn position.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.Gdx;

import java.io.Serializable;

public class Ball implements Serializable {
	private static final long serialVersionUID = 7406148383814330863L;
	private float posx, posy;  // Position
	private float aPosy;  // Previous 'posy'
	private float posxf, posyf;  // Float position, update time by time
	private float dirx, diry;  // Direction (motion) in X and Y
	private float size;  // Size
	private float sizef;  // Real size, update time by time
	private float timeStart;  // Time before the activation
	private int lastHeadID;  // Index of the last head that touched the ball
	
	public Ball(float px, float py, float tStart) {
		// The x position starts 0.0001 to the right of px.
		posx = 0.0001f+px;
		posy = py;
		posxf = posx;
		posyf = posy;
		dirx = 0;
		diry = 0;
		// size is the target size, while sizef (returned by getSize) grows toward it from 0.
		size = MyGdxGame.TAILLE_BALL;
		sizef = 0;
		timeStart = tStart;
		lastHeadID = -1;
	}
	
	// Motion
	public void update(float d) {
		// Grows the ball at 0.5 units per second until it reaches the target size. The start timer
		// counts down only once the ball is full size.
		if(sizef < size) {
			sizef += 0.5f*d;
			if(sizef > size)
				sizef = size;
		}
		if(sizef == size)
			timeStart -= d;
		if(timeStart > 0)
			return;
		// Records the height before the move, so updateMur can tell a landing on top of the net
		// from a hit on its side.
		aPosy = posy;
		posx += dirx*d;
		// Uses constant-acceleration motion with gravity -1.35: y += v*d - 1.35*d²/2, then v -=
		// 1.35*d.
		posy += -1.35f*d*d/2f + diry*d;
		diry += -1.35f*d;
		if(posx < size / 2f) {
			posx = size / 2f;
			// A wall hit reverses x speed and keeps 80% of it, and adds 0.1 of upward speed. The
			// floor only clamps y and leaves diry unchanged.
			dirx = -dirx*0.8f;
			diry += 0.1f;
		}
		if(posx > 1 - size / 2f) {
			posx = 1 - size / 2f;
			dirx = -dirx*0.8f;
			diry += 0.1f;
		}
		if(posy < 0)
			posy = 0;
	}
	
	// Handling collisions with the net
	public void updateMur() {
		// The net is a band centred on x = 0.5, with half-width size/4 + 0.0225. Its top is
		// reached when the ball centre is at size/2 + 0.10079999.
		if(posx > 0.5f - (size/4f+0.0225f) && posx < size/4f+0.0225f+0.5f) {
			if(posy < size / 2f+0.10079999f) {
				if(aPosy > size / 2f+0.10079999f) {
					diry = -diry*0.7f;
					posy = size / 2f+0.10079999f;
				} else {
					// On a side hit, a ball moving left is placed on the right face and a ball
					// moving right on the left face. A ball with zero x speed is not moved.
					if(dirx < 0)
						posx = size/4f+0.0225f+0.5f;
					else if(dirx > 0)
						posx = 0.5f - (size/4f+0.0225f);
					dirx = -dirx*0.7f;
				}
			}
		}
	}
	
	// Make same position for real and lerp position
	public void updatePF() {
		posxf = posx;
		posyf = posy;
	}
	
	// An another smooth approach with lerp position
	public void updatePFSmooth() {
		// Moves the drawn position toward the real one at 0.5 units per second of frame time, and
		// clamps it so it never overshoots.
		float change = 0.5f;
		if(posxf > posx) {
			posxf -= Gdx.graphics.getDeltaTime()*change;
			if(posxf < posx)
				posxf = posx;
		} else if(posxf < posx) {
			posxf += Gdx.graphics.getDeltaTime()*change;
			if(posxf > posx)
				posxf = posx;
		}
		if(posyf > posy) {
			posyf -= Gdx.graphics.getDeltaTime()*change;
			if(posyf < posy)
				posyf = posy;
		} else if(posyf < posy) {
			posyf += Gdx.graphics.getDeltaTime()*change;
			if(posyf > posy)
				posyf = posy;
		}
	}
	
	// Handling collisions with player
	public boolean colHead(Head head, int idHead) {
		boolean rep = false;
		float tbase = 0.18f;
		// hy - size/2 is the contact centre, placed 0.09 head sizes above the head's y.
		float hy = head.getY() + head.getSize() / 2f*tbase + size / 2f;
		float dist = (float)Math.sqrt(Math.pow(Math.abs(head.getX() - posx), 2) + Math.pow(Math.abs(hy - size / 2f- posy), 2));
		// First case: the ball overlaps that centre from above. It is pushed out along the line
		// from the centre to the ball. Example: ball straight above the head gives atan2(negative,
		// 0) = -90°, +180 = 90°, so rx = 0 and ry = 1.
		if(dist < head.getSize() / 2f + size / 2f && posy > hy - size / 2f) {
			rep = true;
			float angle = (float)Math.toDegrees(Math.atan2(hy - size / 2f - posy, head.getX() - posx)) + 180f;
			posx = head.getX();
			posy = hy - size / 2f;
			posx += Math.cos(angle*Math.PI/180f) * (head.getSize() / 2f + size / 2f);
			posy += Math.sin(angle*Math.PI/180f) * (head.getSize() / 2f + size / 2f);
			float rx = (posx - head.getX()) / (head.getSize() / 2f + size / 2f);
			float ry = (posy - hy) / (head.getSize() / 2f);	
			dirx = 0;
			// Keeps the incoming vertical speed between 0.1 and 0.3 before adding the rebound
			// term. The stronger REBONDY2 is used when the head moves upward.
			if(diry < 0.1f)
				diry = 0.1f;
			if(diry > 0.3f)
				diry = 0.3f;
			// The X2 factor is used when the head moves toward the side the ball was hit on.
			if(head.getDirX() > 0 && rx > 0)
				dirx = MyGdxGame.REBONDX2*rx;
			else if(head.getDirX() < 0 && rx < 0)
				dirx = MyGdxGame.REBONDX2*rx;
			else
				dirx = MyGdxGame.REBONDX*rx;
			if(head.getDirY() <= 0)
				diry += MyGdxGame.REBONDY*ry;
			else
				diry += MyGdxGame.REBONDY2*ry;
		} else if(posy < hy - size / 2f && posy > hy - size / 2f - head.getSize()*0.3f && Math.abs(posx - head.getX()) < head.getSize() / 2f + size / 2f) {
			rep = true;
			if(posx < head.getX())
				posx = head.getX() - (head.getSize() / 2f + size / 2f);
			else
				posx = head.getX() + (head.getSize() / 2f + size / 2f);
			float rx = (posx - head.getX()) / (head.getSize() / 2f + size / 2f);
			dirx = 0;
			diry = 0.2f;
			if(head.getDirX() > 0 && rx > 0)
				dirx = MyGdxGame.REBONDX2*rx;
			else if(head.getDirX() < 0 && rx < 0)
				dirx = MyGdxGame.REBONDX2*rx;
			else
				dirx = MyGdxGame.REBONDX*rx;
		}
		// The last toucher changes only on an actual contact.
		if(rep)
			lastHeadID = idHead;
		return rep;
	}
	
	// Setters / getters
	public float getX() {
		return posx;
	}
	
	public float getY() {
		return posy;
	}
	
	public float getXF() {
		return posxf;
	}
	
	public float getYF() {
		return posyf;
	}
	
	public float getDirX() {
		return dirx;
	}
	
	public float getDirY() {
		return diry;
	}
	
	/**
	 * Returns the growing size, not the target set by setSize.
	 */
	public float getSize() {
		return sizef;
	}
	
	public int getLastHeadID() {
		return lastHeadID;
	}
	
	public float getTimeStart() {
		return timeStart;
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
	
	public void setTimeStart(float time) {
		timeStart = time;
	}
}

/*
 * Simulates one slime head frame by frame. update moves it toward a target x, applies gravity on
 * y, keeps it between two side limits, and advances a small breathing scale and a skin-flip
 * countdown. The physical position (posx, posy) is kept apart from the drawn position (posxf,
 * posyf). updatePF or updatePFSmooth then ease the drawn position toward the physical one using
 * the libGDX frame time, so one of them should run after update. setTouch sets the target and
 * turns a quick drag toward smaller y into a jump.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.Gdx;

import java.io.Serializable;

public class Head implements Serializable {
    private static final long serialVersionUID = 104474497976811711L;

    private int skin, angleSkin, aSkin;
    private float posx, posy, posxf, posyf, dirx, diry, cibleX, size, deform, moveSpeed, moveSpeedTamponTime, timeGlacon, avgTouchY;
    /**
     * deformSens is 1 while deform grows and 0 while it shrinks. An idTouch of -1 makes setTouch
     * restart its touch average.
     */
    private int deformSens, idTouch;
    private float flip, limLeft, limRight;
    private boolean glacon, isStopped;

    public Head(float px, float py, int ski, float flipp, float limLeftt, float limRightt) {
        posx = px;
        posy = py;
        posxf = px;
        posyf = py;
        dirx = 0;
        diry = 0;
        cibleX = px;
        size = MyGdxGame.TAILLE_SLIME;
        deform = 1;
        deformSens = 1;

        setSkin(ski);

        flip = flipp;
        limLeft = limLeftt;
        limRight = limRightt;
    }

    public void update(float deltaTime) {
        float moveSpeedTampon;
        moveSpeedTamponTime += deltaTime;
        // Speed is halved for the first 0.1 s after moveSpeedTamponTime is reset by stop. While
        // frozen, the frozen factor replaces both cases.
        if (moveSpeedTamponTime < 0.1f) moveSpeedTampon = moveSpeed / 2;
        else moveSpeedTampon = moveSpeed;
        if (glacon) moveSpeedTampon = moveSpeed * MyGdxGame.SLOW_GLACON;

        // A cibleX of -1, set by stop, disables horizontal steering. Otherwise a step that passes
        // the target snaps onto it and clears dirx.
        if (cibleX != -1) {
            if (posx < cibleX) {
                dirx = moveSpeedTampon;
                posx += dirx * deltaTime;
                if (posx > cibleX) {
                    posx = cibleX;
                    dirx = 0;
                }
            } else if (posx > cibleX) {
                dirx = -moveSpeedTampon;
                posx += dirx * deltaTime;
                if (posx < cibleX) {
                    posx = cibleX;
                    dirx = 0;
                }
            }
        }

        // Constant-acceleration step with gravity 2. For dt 0.1 and diry 1, posy gains 0.1 - 0.01
        // = 0.09 and diry drops to 0.8.
        posy += -2 * deltaTime * deltaTime / 2 + diry * deltaTime;
        diry += -2 * deltaTime;
        // Below ground the head climbs back at 0.25 per second instead of snapping to 0, and loses
        // all vertical speed.
        if (posy < 0) {
            posy += 0.25f * deltaTime;
            if (posy > 0) posy = 0;
            diry = 0;
        }

        // These clamps run after steering, so a target outside the limits still leaves the whole
        // body, size/2 each side, inside them.
        if (posx > limRight - size / 2) {
            posx = limRight - size / 2;
            dirx = 0;
        }
        if (posx < limLeft + size / 2) {
            posx = limLeft + size / 2;
            dirx = 0;
        }

        updateDeform(deltaTime);
        if (timeGlacon > 0) timeGlacon -= deltaTime;
        // angleSkin is an int, so the compound assignment truncates: 180 - 370*0.016 gives 174.
        // The flip thus ends in about half a second, which lets changeSkin act again.
        angleSkin -= 370 * deltaTime;
        if (angleSkin < 0) angleSkin = 0;
    }

    public void updatePF() {
        float diff;
        // Easing speed is 20 times the gap, with a floor of 0.4 per second so small gaps still
        // close. A gap of 0.1 moves at 2/s, a gap of 0.01 at 0.4/s. Overshoot snaps onto posx.
        diff = (posx - posxf) * 20;
        if (posxf > posx) {
            if (diff > -0.4f) diff = -0.4f;
            posxf += Gdx.graphics.getDeltaTime() * diff;
            if (posxf < posx) posxf = posx;
        } else if (posxf < posx) {
            if (diff < 0.4f) diff = 0.4f;
            posxf += Gdx.graphics.getDeltaTime() * diff;
            if (posxf > posx) posxf = posx;
        }
        diff = (posy - posyf) * 25;
        if (posyf > posy) {
            if (diff > -0.3f) diff = -0.3f;
            posyf += Gdx.graphics.getDeltaTime() * diff;
            if (posyf < posy) posyf = posy;
        } else if (posyf < posy) {
            if (diff < 0.3f) diff = 0.3f;
            posyf += Gdx.graphics.getDeltaTime() * diff;
            if (posyf > posy) posyf = posy;
        }
        // While falling, the drawn y follows the physical y exactly instead of lagging.
        if (diry < 0) posyf = posy;
    }

    public void updatePFSmooth() {
        // Fixed rate of 0.7 per second on each axis, with no proportional term, snapping on
        // overshoot.
        float diff = 0.7f;
        if (posxf > posx) {
            posxf -= Gdx.graphics.getDeltaTime() * diff;
            if (posxf < posx) posxf = posx;
        } else if (posxf < posx) {
            posxf += Gdx.graphics.getDeltaTime() * diff;
            if (posxf > posx) posxf = posx;
        }
        if (posyf > posy) {
            posyf -= Gdx.graphics.getDeltaTime() * diff;
            if (posyf < posy) posyf = posy;
        } else if (posyf < posy) {
            posyf += Gdx.graphics.getDeltaTime() * diff;
            if (posyf > posy) posyf = posy;
        }
    }

    public void collision(Head autreHead) {
    }

    private void updateDeform(float deltaTime) {
        // Oscillates between 0.99 and 1.01 at 0.1 per second, so each 0.02 sweep takes 0.2 s.
        if (deformSens == 1) {
            deform += 0.1f * deltaTime;
            if (deform > 1.01f) {
                deform = 1.01f;
                deformSens = 0;
            }
        } else {
            deform -= 0.1f * deltaTime;
            if (deform < 0.99f) {
                deform = 0.99f;
                deformSens = 1;
            }
        }
    }

    public void changeSkin(int ski, int haut, String listeSkin, boolean force) {
        if (ski != skin) {
            // Ignored while a flip is still counting down.
            if (angleSkin == 0) {
                if (ski > 7) ski = 0;
                if (!force) {
                    // The checks run in order, so a locked skin cascades to the next. For example,
                    // 5 with pixelboy and mathilda missing but jacky owned becomes 6, then 7, and
                    // stays there. A locked 7 wraps to 0.
                    if (ski == 2 && !listeSkin.contains("premium_pack")) ski++;
                    if (ski == 3 && !listeSkin.contains("skin_billy")) ski++;
                    if (ski == 4 && !listeSkin.contains("skin_slimebot")) ski++;
                    if (ski == 5 && !listeSkin.contains("skin_pixelboy")) ski++;
                    if (ski == 6 && !listeSkin.contains("skin_mathilda")) ski++;
                    if (ski == 7 && !listeSkin.contains("skin_jacky")) ski = 0;
                }
                // The old skin is kept in aSkin and the flip restarts at 180, even if the cascade
                // ended on the current skin.
                aSkin = skin;
                skin = ski;
                angleSkin = 180;
            }
        }
    }

    public void setSkin(int ski) {
        // Switches at once, with no unlock check and no flip.
        if (ski > 7) ski = 0;
        if (ski != skin) {
            aSkin = skin;
            skin = ski;
        }
    }

    public void jump(float jump, boolean isGrav, boolean canUnGlacon) {
        // Jumps only when exactly on the ground or when isGrav is set, and never while frozen.
        // Unfreezing happens after the check, so it takes a later call to jump.
        if (posy == 0 || isGrav) {
            if (!glacon) diry = jump;
        }
        if (glacon && canUnGlacon) glacon = false;
    }

    public void stop() {
        dirx = 0;
        // Resetting the time also makes the next move start at half speed.
        cibleX = -1;
        moveSpeedTamponTime = 0;
        isStopped = true;
    }

    public int getSkin() {
        return skin;
    }

    public int getASkin() {
        return aSkin;
    }

    public int getAngleSkin() {
        // The rotation sign is mirrored unless flip is 1.
        return flip == 1 ? angleSkin : -angleSkin;
    }

    public float getSize() {
        return size;
    }

    public float getSizeD() {
        return deform;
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

    public float getXF() {
        return posxf;
    }

    public float getYF() {
        return posyf;
    }

    public float getFlip() {
        return flip;
    }

    public int getIdTouch() {
        return idTouch;
    }

    public float getLimLeft() {
        return limLeft;
    }

    public float getLimRight() {
        return limRight;
    }

    public boolean isGlacon() {
        return glacon;
    }

    public float getTimeGlacon() {
        return timeGlacon;
    }

    public boolean getIsStopped() {
        return isStopped;
    }

    public float getMoveSpeedTamponTime() {
        return moveSpeedTamponTime;
    }

    public float getCibleX() {
        return cibleX;
    }

    public void setMoveSpeed(float s) {
        moveSpeed = s;
    }

    public void setX(float x) {
        posx = x;
    }

    public void setY(float y) {
        posy = y;
    }

    public void setDirX(float dx) {
        dirx = dx;
    }

    public void setDirY(float dy) {
        diry = dy;
    }

    public void setSize(float si) {
        size = si;
    }

    public void setMoveSpeedTamponTime(float tampo) {
        moveSpeedTamponTime = tampo;
    }

    public boolean setTouch(float xpos, float ypos, boolean canJump) {
        boolean isJumping = false;
        cibleX = xpos;
        isStopped = false;

        float ppi = Gdx.graphics.getPpiX();
        // The threshold is 0.09 inch in pixels. With ppi 160 (14.4), an average of 100 and ypos
        // 80, the gap of 20 triggers a jump if allowed, and the average becomes 90.
        if (avgTouchY - ypos > ppi * 0.09f && idTouch != -1) {
            if (canJump) {
                jump(MyGdxGame.SLIME_JUMP, false, false);
                isJumping = true;
            }
        } else if (idTouch == -1) {
            avgTouchY = ypos;
        }
        // Halving toward each new sample makes the average follow recent positions.
        avgTouchY = (avgTouchY + ypos) / 2;
        return isJumping;
    }

    public void setIdTouch(int idt) {
        idTouch = idt;
    }

    public void setGlacon(float time) {
        timeGlacon = time;
        // update counts timeGlacon down, but only stopGlacon or jump with canUnGlacon clears this
        // flag.
        glacon = true;
    }

    public void stopGlacon() {
        glacon = false;
    }
}

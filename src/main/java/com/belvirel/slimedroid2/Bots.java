/*
 * Steers the computer-controlled slime, slimeBilly in GameMeca, once per frame using one of five
 * bot behaviours chosen by an integer ID. Each behaviour works in three steps. First it re-rolls
 * its move speed and an aiming multiplier on a 3-second timer. Then it picks a target ball and
 * sends an x target through setTouch, and some behaviours also jump or set power flags. The
 * timers, the multiplier and tmp are fields shared by every behaviour, so they carry over if the
 * ID changes between calls.
 */
package com.belvirel.slimedroid2;

import com.badlogic.gdx.math.MathUtils;

public class Bots {

    /**
     * Scales how far past the ball, in half slime sizes, the bot aims. Re-rolls draw from [0.8,
     * 1.2), or exactly 1 for Mathilda and Jacky. It starts at 0, so until the first re-roll the
     * offset adds nothing.
     */
    private float nextRebondBilly;
    /**
     * Shared timer: updateBilly counts it down to 0 and resets it to 3, while the other routines
     * count it up past 3 and reset it to 0. From 0, Billy re-rolls on his first call; the others
     * wait about 3 seconds.
     */
    private float timeChange = 0;
    /**
     * Accumulates frame time so PixelBoy and Mathilda attempt a power roughly every 0.5 seconds.
     */
    private float timePower = 0;
    /**
     * Target x for the current call; it is rewritten before each use.
     */
    private float tmp;

    /**
     * IDs 0 to 4 select a behaviour; any other ID leaves the slime untouched this frame.
     */
    public void update(int botID, float delay, GameMeca mGameMeca) {

        if (botID == 0)
            updateBilly(delay, mGameMeca);

        if (botID == 1)
            updateSlimeBot(delay, mGameMeca);

        if (botID == 2)
            updatePixelBoy(delay, mGameMeca);

        if (botID == 3)
            updateMathilda(delay, mGameMeca);

        if (botID == 4)
            updateJacky(delay, mGameMeca);

    }

    /**
     * Slowest bot: re-rolled move speed lies in [0.31, 0.36).
     */
    public void updateBilly(float delay, GameMeca mGameMeca) {

        timeChange -= delay;
        if (timeChange <= 0) {
            nextRebondBilly = 0.8f + (float) (Math.random() * 0.4f);
            mGameMeca.slimeBilly.setMoveSpeed(0.31f + (float) (Math.random() * 0.05f));
            timeChange = 3;
        }

        // Picks the lowest ball with x above 0.5 and negative dirY; -1 marks that none is chosen
        // yet. If nothing qualifies, idBall stays 0, so the check below falls back to ball 0.
        float minBallHeight = -1;
        int idBall = 0;
        for (int i = 0; i < mGameMeca.balls.size; i++) {
            if ((minBallHeight == -1 || mGameMeca.balls.get(i).getY() < minBallHeight) &&
                    mGameMeca.balls.get(i).getX() > 0.5f && mGameMeca.balls.get(i).getDirY() < 0) {
                minBallHeight = mGameMeca.balls.get(i).getY();
                idBall = i;
            }
        }

        // The size check prevents get(0) on an empty array. The x check rejects the case where
        // ball 0 was kept only by default and is not on the right.
        if (mGameMeca.balls.size != 0 && mGameMeca.balls.get(idBall).getX() > 0.5f) {
            // Aim past the ball: ball x 0.7, size 0.2, multiplier 1.0 gives 0.7 + 0.1 * 1.0 = 0.8.
            tmp = mGameMeca.balls.get(idBall).getX() + (mGameMeca.slimeBilly.getSize() / 2) * nextRebondBilly;
            // When the aim reaches the wall zone, the expression reduces to 1 - size/2 - 0.02 *
            // multiplier. With size 0.2 and multiplier 1.0 that is 0.88.
            if (tmp >= 1 - (mGameMeca.slimeBilly.getSize() / 2)) {
                mGameMeca.slimeBilly.setTouch(tmp - ((tmp - (1 - (mGameMeca.slimeBilly.getSize() / 2))) + (0.02f * nextRebondBilly)), -1, false);
            } else {
                // Ball close to x 0.5: if the slime sits exactly at the ball's x it aims 0.1 to
                // the right, otherwise it heads for x 1.
                if (mGameMeca.balls.get(idBall).getX() <= 0.56f) {
                    if (mGameMeca.slimeBilly.getX() == mGameMeca.balls.get(idBall).getX()) {
                        mGameMeca.slimeBilly.setTouch(mGameMeca.balls.get(idBall).getX() + 0.1f, -1, false);
                    } else {
                        mGameMeca.slimeBilly.setTouch(1, -1, false);
                    }
                } else {
                    mGameMeca.slimeBilly.setTouch(tmp, -1, false);
                }
            }
        } else {
            // Balls exist but none is on the right half, so Billy heads for x 0.
            if (mGameMeca.balls.size > 0) {
                mGameMeca.slimeBilly.setTouch(0f, -1, false);
            }
        }
    }

    /**
     * Like Billy, but with speed in [0.38, 0.43) and a 0.57 threshold near x 0.5. It aims for x 0
     * in that zone, passes 0.75 as the second setTouch argument when farther out, and calls stop
     * when it has no target.
     */
    public void updateSlimeBot(float delay, GameMeca mGameMeca) {

        timeChange += delay;
        if (timeChange > 3) {
            nextRebondBilly = 0.8f + (float) (Math.random() * 0.4f);
            mGameMeca.slimeBilly.setMoveSpeed(0.38f + (float) (Math.random() * 0.05f));
            timeChange = 0;
        }

        float minBallHeight = -1;
        int idBall = 0;
        for (int i = 0; i < mGameMeca.balls.size; i++) {
            if ((minBallHeight == -1 || mGameMeca.balls.get(i).getY() < minBallHeight) &&
                    mGameMeca.balls.get(i).getX() > 0.5f && mGameMeca.balls.get(i).getDirY() < 0) {
                minBallHeight = mGameMeca.balls.get(i).getY();
                idBall = i;
            }
        }

        if (mGameMeca.balls.size != 0 && mGameMeca.balls.get(idBall).getX() > 0.5f) {
            tmp = mGameMeca.balls.get(idBall).getX() + (mGameMeca.slimeBilly.getSize() / 2) * nextRebondBilly;
            if (tmp >= 1 - (mGameMeca.slimeBilly.getSize() / 2)) {
                mGameMeca.slimeBilly.setTouch(tmp - ((tmp - (1 - (mGameMeca.slimeBilly.getSize() / 2))) + (0.02f * nextRebondBilly)), -1, false);
            } else {
                if (mGameMeca.balls.get(idBall).getX() <= 0.57f) {
                    if (mGameMeca.slimeBilly.getX() == mGameMeca.balls.get(idBall).getX()) {
                        mGameMeca.slimeBilly.setTouch(mGameMeca.balls.get(idBall).getX() + 0.1f, -1, false);
                    } else {
                        mGameMeca.slimeBilly.setTouch(0, -1, false);
                    }
                } else {
                    mGameMeca.slimeBilly.setTouch(tmp, 0.75f, false);
                }
            }
        } else {
            if (mGameMeca.balls.size > 0) {
                mGameMeca.slimeBilly.stop();
            }
        }
    }

    /**
     * SlimeBot's aiming with speed in [0.35, 0.40), plus power attempts and aiming straight at the
     * ball when bonuses are on the right.
     */
    public void updatePixelBoy(float delay, GameMeca mGameMeca) {
        timeChange += delay;
        if (timeChange > 3) {
            nextRebondBilly = 0.8f + (float) (Math.random() * 0.4f);
            mGameMeca.slimeBilly.setMoveSpeed(0.35f + (float) (Math.random() * 0.05f));
            timeChange = 0;
        }

        timePower += delay;
        if(timePower > 0.5f) {
            // MathUtils.random() is in [0, 1), so r is 0 or 1. A flag is set only if
            // objetPlayerB[r] is not -1, and the timer resets either way.
            int r = (int) (MathUtils.random() * 2);
            if(mGameMeca.objetPlayerB[r] != -1) {
                if(r==0)
                    mGameMeca.useBillyPower1 = true;
                if(r==1)
                    mGameMeca.useBillyPower2 = true;
            }
            timePower = 0;
        }

        float minBallHeight = -1;
        int idBall = 0;
        for (int i = 0; i < mGameMeca.balls.size; i++) {
            if ((minBallHeight == -1 || mGameMeca.balls.get(i).getY() < minBallHeight) &&
                    mGameMeca.balls.get(i).getX() > 0.5f && mGameMeca.balls.get(i).getDirY() < 0) {
                minBallHeight = mGameMeca.balls.get(i).getY();
                idBall = i;
            }
        }

        // Only whether the count is non-zero matters below.
        int thereBonus = 0;
        for (int i = 0; i < mGameMeca.bonuses.size; i++) {
            if (mGameMeca.bonuses.get(i).getX() > 0.55f) {
                thereBonus++;
            }
        }

        if (mGameMeca.balls.size != 0 && mGameMeca.balls.get(idBall).getX() > 0.5f) {
            // A bonus at x above 0.55 drops the offset, so the target is the ball's own x.
            if (thereBonus > 0) {
                tmp = mGameMeca.balls.get(idBall).getX();
            } else {
                tmp = mGameMeca.balls.get(idBall).getX() + (mGameMeca.slimeBilly.getSize() / 2) * nextRebondBilly;
            }

            if (tmp >= 1 - (mGameMeca.slimeBilly.getSize() / 2)) {
                mGameMeca.slimeBilly.setTouch(tmp - ((tmp - (1 - (mGameMeca.slimeBilly.getSize() / 2))) + (0.02f * nextRebondBilly)), -1, false);
            } else {
                if (mGameMeca.balls.get(idBall).getX() <= 0.57f) {
                    if (mGameMeca.slimeBilly.getX() == mGameMeca.balls.get(idBall).getX()) {
                        mGameMeca.slimeBilly.setTouch(mGameMeca.balls.get(idBall).getX() + 0.1f, -1, false);
                    } else {
                        mGameMeca.slimeBilly.setTouch(0, -1, false);
                    }
                } else {
                    mGameMeca.slimeBilly.setTouch(tmp, 0.75f, false);
                }
            }
        } else {
            if (mGameMeca.balls.size > 0) {
                // No ball on the right half: the slime heads for x 0.85.
                mGameMeca.slimeBilly.setTouch(0.85f, -1, false);
            }
        }
    }

    /**
     * PixelBoy's logic with the multiplier fixed at 1, speed in [0.36, 0.46), a jump check, and a
     * pointP1 check at the end.
     */
    public void updateMathilda(float delay, GameMeca mGameMeca) {
        timeChange += delay;
        if (timeChange > 3) {
            nextRebondBilly = 1;
            mGameMeca.slimeBilly.setMoveSpeed(0.36f + (float) (Math.random() * 0.1f));
            timeChange = 0;
        }

        timePower += delay;
        if(timePower > 0.5f) {
            int r = (int) (MathUtils.random() * 2);
            if(mGameMeca.objetPlayerB[r] != -1) {
                if(r==0)
                    mGameMeca.useBillyPower1 = true;
                if(r==1)
                    mGameMeca.useBillyPower2 = true;
            }
            timePower = 0;
        }

        float minBallHeight = -1;
        int idBall = 0;
        for (int i = 0; i < mGameMeca.balls.size; i++) {
            if ((minBallHeight == -1 || mGameMeca.balls.get(i).getY() < minBallHeight) &&
                    mGameMeca.balls.get(i).getX() > 0.5f && mGameMeca.balls.get(i).getDirY() < 0) {
                minBallHeight = mGameMeca.balls.get(i).getY();
                idBall = i;
            }
        }

        int thereBonus = 0;
        for (int i = 0; i < mGameMeca.bonuses.size; i++) {
            if (mGameMeca.bonuses.get(i).getX() > 0.55f) {
                thereBonus++;
            }
        }

        if (mGameMeca.balls.size != 0 && mGameMeca.balls.get(idBall).getX() > 0.5f) {
            if (thereBonus > 0) {
                tmp = mGameMeca.balls.get(idBall).getX();
            } else {
                tmp = mGameMeca.balls.get(idBall).getX() + (mGameMeca.slimeBilly.getSize() / 2) * nextRebondBilly;
            }

            if (tmp >= 1 - (mGameMeca.slimeBilly.getSize() / 2)) {
                mGameMeca.slimeBilly.setTouch(tmp - ((tmp - (1 - (mGameMeca.slimeBilly.getSize() / 2))) + (0.02f * nextRebondBilly)), -1, false);
            } else {
                if (mGameMeca.balls.get(idBall).getX() <= 0.57f) {
                    if (mGameMeca.slimeBilly.getX() == mGameMeca.balls.get(idBall).getX()) {
                        mGameMeca.slimeBilly.setTouch(mGameMeca.balls.get(idBall).getX() + 0.1f, -1, false);
                    } else {
                        mGameMeca.slimeBilly.setTouch(0, -1, false);
                    }
                } else {
                    mGameMeca.slimeBilly.setTouch(tmp, 0.75f, false);
                }
            }
            // Jump when the ball's x lies strictly inside the slime's span and dirX is not
            // positive. With slime x 0.75 and size 0.2, that span is 0.65 to 0.85.
            if (mGameMeca.balls.get(idBall).getX() > mGameMeca.slimeBilly.getX() - mGameMeca.slimeBilly.getSize() / 2 && mGameMeca.balls.get(idBall).getX() < mGameMeca.slimeBilly.getX() + mGameMeca.slimeBilly.getSize() / 2 && mGameMeca.balls.get(idBall).getDirX() <= 0) {
                mGameMeca.slimeBilly.jump(MyGdxGame.SLIME_JUMP, false, false);
            }
        } else {
            if (mGameMeca.balls.size > 0) {
                // Idle target when no ball is on the right half.
                mGameMeca.slimeBilly.setTouch(0.65f, -1, false);
            }
        }

        // Runs after all targeting, every frame while pointP1 is 0.
        if (mGameMeca.pointP1 == 0) {
            mGameMeca.slimeBilly.jump(0.5f, false, false);
            mGameMeca.slimeBilly.stop();
        }
    }

    /**
     * Mathilda's behaviour without power use or the bonus check.
     */
    public void updateJacky(float delay, GameMeca mGameMeca) {
        timeChange += delay;
        if (timeChange > 3) {
            nextRebondBilly = 1;
            mGameMeca.slimeBilly.setMoveSpeed(0.36f + (float) (Math.random() * 0.1f));
            timeChange = 0;
        }

        float minBallHeight = -1;
        int idBall = 0;
        for (int i = 0; i < mGameMeca.balls.size; i++) {
            if ((minBallHeight == -1 || mGameMeca.balls.get(i).getY() < minBallHeight) &&
                    mGameMeca.balls.get(i).getX() > 0.5f && mGameMeca.balls.get(i).getDirY() < 0) {
                minBallHeight = mGameMeca.balls.get(i).getY();
                idBall = i;
            }
        }

        if (mGameMeca.balls.size != 0 && mGameMeca.balls.get(idBall).getX() > 0.5f) {
            tmp = mGameMeca.balls.get(idBall).getX() + (mGameMeca.slimeBilly.getSize() / 2) * nextRebondBilly;
            if (tmp >= 1 - (mGameMeca.slimeBilly.getSize() / 2)) {
                mGameMeca.slimeBilly.setTouch(tmp - ((tmp - (1 - (mGameMeca.slimeBilly.getSize() / 2))) + (0.02f * nextRebondBilly)), -1, false);
            } else {
                if (mGameMeca.balls.get(idBall).getX() <= 0.57f) {
                    if (mGameMeca.slimeBilly.getX() == mGameMeca.balls.get(idBall).getX()) {
                        mGameMeca.slimeBilly.setTouch(mGameMeca.balls.get(idBall).getX() + 0.1f, -1, false);
                    } else {
                        mGameMeca.slimeBilly.setTouch(0, -1, false);
                    }

                } else {
                    mGameMeca.slimeBilly.setTouch(tmp, 0.75f, false);
                }
            }
            if (mGameMeca.balls.get(idBall).getX() > mGameMeca.slimeBilly.getX() - mGameMeca.slimeBilly.getSize() / 2 && mGameMeca.balls.get(idBall).getX() < mGameMeca.slimeBilly.getX() + mGameMeca.slimeBilly.getSize() / 2 && mGameMeca.balls.get(idBall).getDirX() <= 0) {
                mGameMeca.slimeBilly.jump(MyGdxGame.SLIME_JUMP, false, false);
            }
        } else {
            if (mGameMeca.balls.size > 0) {
                mGameMeca.slimeBilly.setTouch(0.65f, -1, false);
            }
        }

        if (mGameMeca.pointP1 == 0) {
            mGameMeca.slimeBilly.jump(0.5f, false, false);
            mGameMeca.slimeBilly.stop();
        }
    }

}

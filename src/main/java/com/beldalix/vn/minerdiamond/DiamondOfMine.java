package com.beldalix.vn.minerdiamond;

import com.beldalix.vn.common.characters.Diamond;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * A Diamond that also knows action 128, the straight move of the mine board when it rises. The
 * piece goes to its destination at RISE_SPEED and sets finish bit 128 there.
 */
public class DiamondOfMine extends Diamond {

    public static final int RISE = 128;
    // Two rows (120 units) take 0.6 s.
    public static final float RISE_SPEED = 200;

    public DiamondOfMine(float x, float y, float width, float height, CommonDiamond screen) {
        super(x, y, width, height, screen);
    }

    @Override
    public void setAction(int action) {
        super.setAction(action);
        if (containsAction(RISE)) {
            float vX = 0;
            float vY = 0;
            if (position.x < destination.x) vX = RISE_SPEED;
            else if (position.x > destination.x) vX = -RISE_SPEED;
            if (position.y < destination.y) vY = RISE_SPEED;
            else if (position.y > destination.y) vY = -RISE_SPEED;
            velocity.set(vX, vY);
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (containsAction(RISE)) {
            // The same clamped straight move as a two-aspect swap, plus a finish bit.
            two_aspect_swap(deltaTime);
            if (isDestination())
                setFinish(RISE);
        }
    }
}

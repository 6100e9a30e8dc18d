package com.beldalix.vn.butterflydiamond;

import com.badlogic.androidgames.framework.DynamicGameObject;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;

/**
 * The spider above the board. It comes down from its start point to the strip above the board and
 * waits there. A butterfly that climbs out of the top row is caught: catchedButterfly holds it and
 * state becomes 3, which ends the game. The spider also moves and draws the freed butterflies in
 * butterflyOut until they reach the counter.
 */
public class Spider extends DynamicGameObject {
    // 0 coming down, 1 waiting, 3 caught a butterfly (game over)
    public int state = 0;
    public IDiamond catchedButterfly = null;

    ButterflyDiamond screen;
    float stateTime = 0;
    // centre of the strip above the board (the board's top edge is gridPos.y + 480)
    float waitY;

    public Spider(float x, float y, float width, float height, ButterflyDiamond screen) {
        super(x, y, width, height);
        this.screen = screen;
        waitY = screen.gridPos.y + 480 + 30;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        if (state == 0) {
            position.y = Math.max(waitY, position.y - 100 * deltaTime);
            if (position.y == waitY)
                state = 1;
        }
        // A freed butterfly is dropped once it has reached the counter.
        for (int i = screen.butterflyOut.size() - 1; i >= 0; i--) {
            IDiamond d = screen.butterflyOut.get(i);
            d.update(deltaTime);
            if (d.isFinished(32))
                screen.butterflyOut.remove(i);
        }
    }

    /**
     * Catches a butterfly that climbs out of the top row: the spider drops onto it and the game is
     * over.
     */
    public void catchButterfly(IDiamond butterfly) {
        catchedButterfly = butterfly;
        position.set(butterfly.getPosX(), butterfly.getPosY() + 40);
        state = 3;
        Assets.playSound(Assets.ButterflyCatched, 0);
    }

    public void draw(float deltaTime) {
        for (int i = 0; i < screen.butterflyOut.size(); i++) {
            IDiamond d = screen.butterflyOut.get(i);
            TextureRegion region = d.getSprite().getKeyFrame(d.getTime());
            screen.drawAnimation(region.texture, region, d.getPosition(), d.getBound());
        }
        screen.batcher.beginBatch(Assets.ButterflyBG);
        screen.batcher.drawSprite(position.x, position.y, bounds.width, bounds.height, Assets.Spider.getKeyFrame(stateTime));
        screen.batcher.endBatch();
    }
}

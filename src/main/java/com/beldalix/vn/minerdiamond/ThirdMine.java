/*
 * Runs the mining mode's animation phase and chooses what follows it. ActionHandle() waits until
 * the parent's animation is complete after a swap, picks DIAMOND_UP or DIAMOND_REST and sets
 * phaseState to 2. onEnd() then resets the chosen phase and makes it the screen's state.
 * canTouchCell() keeps soil cells from being selected, and draw() renders the whole frame: falling
 * pieces, diamonds, stone edges on fixed soil cells, effects, the selection frame and the item
 * marker.
 */
package com.beldalix.vn.minerdiamond;

import android.util.Log;

import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLGame;
import com.badlogic.androidgames.framework.impl.GLGraphics;
import com.badlogic.androidgames.framework.math.Operator;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.phases.DiamondAnimation;
import com.beldalix.vn.common.screens.CommonDiamond;

import javax.microedition.khronos.opengles.GL10;

public class ThirdMine extends DiamondAnimation {
    public ThirdMine(MineDiamond screen) {
        super(screen);
    }

    @Override
    public void ActionHandle() {
        super.ActionHandle();
        // Acts only when the animation is complete and a swap happened. DIAMOND_UP is taken when
        // row 2 holds no soil, otherwise DIAMOND_REST.
        if (isComplete() && swapFlag) {
            if (isOverSoilLimit())
                branch = CommonDiamond.DIAMOND_UP;
            else
                branch = CommonDiamond.DIAMOND_REST;

            phaseState = 2;
        }

    }

    @Override
    public void onEnd() {
        // The chosen phase is reset to state 0 before it becomes current, and update() runs at
        // once so it starts within the same frame.
        screen.gamePhase[branch].setState(0);
        screen.stateGame = branch;
        screen.update(deltaTime);
        Log.d("Game", "thirdMine to " + branch);
    }

    @Override
    public boolean canTouchCell(int row, int col) {
        // A cell can be touched only if it is not -1, its flags pass certainCell and it is not
        // soil (types 6, 7, 8).
        int dType = diamondType(screen.grid[row][col]);
        return (screen.grid[row][col] != -1
                && certainCell(screen.inGridFlag[row][col])
                && (dType != 6 && dType != 7 && dType != 8));
    }

    @Override
    public void draw(float deltaTime) {

        GLGame glGame = (GLGame) screen.game;
        GLGraphics g = glGame.getGLGraphics();
        GL10 gl = g.getGL();

        // While SpecialEffect is positive, sprites are multiplied by 0.4 and so appear darkened;
        // otherwise white leaves their colours unchanged.
        if (screen.logic.SpecialEffect > 0)
            gl.glColor4f(0.4f, 0.4f, 0.4f, 1.f);
        else
            gl.glColor4f(1.f, 1.f, 1.f, 1.f);

        // Falling pieces are drawn first, so the diamonds cover them.
        screen.fall.draw(deltaTime);

        // draw Diamond
        for (int i = 0; i < screen.diamonds.size(); i++) {
            IDiamond d = screen.diamonds.get(i);
            if (isDrawingCell(i) == false)
                continue;

            TextureRegion reg = null;
            Texture texture;

            // The rear sprite is drawn behind at a fixed 120x120 size; the main and front sprites
            // follow at the diamond's own bound, and all three use the frame for d.getTime().
            if (d.getRearSprite() != null) {
                reg = d.getRearSprite().getKeyFrame(d.getTime());
                texture = reg.texture;
                Rectangle bound = new Rectangle(40, 40, 120, 120);
                drawAnimation(texture, reg, d.getPosition(), bound);
            }
            reg = d.getSprite().getKeyFrame(d.getTime());
            texture = reg.texture;
            drawAnimation(texture, reg, d.getPosition(), d.getBound());

            if (d.getFrontSprite() != null) {
                reg = d.getFrontSprite().getKeyFrame(d.getTime());
                texture = reg.texture;
                drawAnimation(texture, reg, d.getPosition(), d.getBound());
            }
        }
        // Soil edges come after all diamonds and before effects, so effects are drawn over them.
        drawExposureSoilDiamond();
        // draw effect
        for (int i = 0; i < screen.logic.effects.size(); i++) {
            Effect e = (Effect) screen.logic.effects.get(i);
            e.draw(deltaTime);
        }
        // The frame is centred in the selected cell: column c gives x = gridPos.x + 30 + 60c, so
        // column 2 sits 150 right of the grid origin.
        if (screen.selection > -1) {
            int rSelect = CellRow(screen.selection);
            int cSelect = CellCol(screen.selection);

            drawAnimation(Assets.Selection.texture, Assets.Selection,
                    30f + (screen.gridPos.x + cSelect * 60),
                    30f + (screen.gridPos.y + rSelect * 60), 60,
                    60);

        }

        if (screen.itemBut.getPressFlag()) {
            // While the item button is pressed, frame 7 of the explosion is drawn at 120x120 on
            // itemPoint as a marker.
            TextureRegion reg = Assets.ExplodeEffect.getFrame(7);
            Texture texture = reg.texture;
            drawAnimation(texture, reg, screen.itemPoint.x, screen.itemPoint.y,
                    120, 120);
        }

    }

    // True when cells 16..23 (grid row 2) hold no soil
    private boolean isOverSoilLimit() {
        for (int i = 16; i < 24; i++) {
            // i / 8 and i % 8 turn the flat index into row and column, so 19 becomes row 2, column
            // 3.
            int dType = screen.logic.diamondType(screen.grid[i / 8][i % 8]);
            if (dType == 6 || dType == 8 || dType == 7)
                return false;

        }
        return true;
    }

    public void drawExposureSoilDiamond() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Only cells whose inGridFlag has the FIXED_POS bit set get edges, unlike the move
                // phase's version, which checks every soil cell.
                if (Operator.getBit(Effect.FIXED_POS, screen.inGridFlag[i][j]) > 0)
                    if (screen.logic.diamondType(screen.grid[i][j]) == 6
                            || screen.logic.diamondType(screen.grid[i][j]) == 7
                            || screen.logic.diamondType(screen.grid[i][j]) == 8) {
                        IDiamond d = screen.diamonds.get(i * 8 + j);
                        if (d == null)
                            Log.e("ThirdMine", "Possition null");
                        if (screen.batcher == null)
                            Log.e("ThirdMine", "Batcher null");
                        // Same offsets as the move phase: the i+1 strip sits 37 (30 + 7) above the
                        // centre, and the left and right strips sit 38 and 36 to the sides.
                        if (i + 1 < 8
                                && screen.logic.diamondType(screen.grid[i + 1][j]) != 6
                                && screen.logic.diamondType(screen.grid[i + 1][j]) != 7
                                && screen.logic.diamondType(screen.grid[i + 1][j]) != 8) {
                            screen.batcher.beginBatch(Assets.MinerGameScreen);
                            screen.batcher.drawSprite(d.getPosX(), d
                                    .getPosY()
                                    + 30f + 7f, 60, 15, Assets.MinerUpStoneEdge);
                            screen.batcher.endBatch();
                        }

                        if (j - 1 >= 0
                                && screen.logic.diamondType(screen.grid[i][j - 1]) != 6
                                && screen.logic.diamondType(screen.grid[i][j - 1]) != 7
                                && screen.logic.diamondType(screen.grid[i][j - 1]) != 8) {
                            screen.batcher.beginBatch(Assets.MinerGameScreen);
                            screen.batcher.drawSprite(d.getPosX() - 30f - 8f, d
                                    .getPosY()
                                    + 5f, 16, 69, Assets.MinerLeftStoneEdge);
                            screen.batcher.endBatch();
                        }

                        if (j + 1 < 8
                                && screen.logic.diamondType(screen.grid[i][j + 1]) != 6
                                && screen.logic.diamondType(screen.grid[i][j + 1]) != 7
                                && screen.logic.diamondType(screen.grid[i][j + 1]) != 8) {
                            screen.batcher.beginBatch(Assets.MinerGameScreen);
                            screen.batcher.drawSprite(d.getPosX() + 30f + 6f, d
                                    .getPosY()
                                    + 5f, 12, 69, Assets.MinerRightStoneEdge);
                            screen.batcher.endBatch();
                        }
                    }
            }
        }
    }

}

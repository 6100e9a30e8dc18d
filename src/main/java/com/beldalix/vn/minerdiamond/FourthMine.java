package com.beldalix.vn.minerdiamond;

import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.math.Operator;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.phases.DiamondRest;
import com.beldalix.vn.common.screens.CommonDiamond;

import java.util.ArrayList;

/**
 * The Up phase. The whole board rises two rows, the two waiting soil rows come in from below
 * (action 128), the two top rows leave and their pieces become the new waiting rows. The depth
 * grows by the rows risen, MinerUpSoil sounds, and play goes back to Rest once row 2 holds soil
 * again. Touches are ignored meanwhile.
 */
public class FourthMine extends DiamondRest {

    public FourthMine(MineDiamond screen) {
        super(screen);
    }

    @Override
    public void onBegin() {
        super.onBegin();
        MineDiamond mine = (MineDiamond) screen;
        MineGeneration generation = (MineGeneration) screen.generate;
        ArrayList<IDiamond> board = new ArrayList<IDiamond>(64);
        ArrayList<IDiamond> down = new ArrayList<IDiamond>(16);
        // The waiting rows become rows 0 and 1, rows 0-5 become rows 2-7.
        board.addAll(mine.diamondButtom);
        board.addAll(screen.diamonds.subList(0, 48));
        down.addAll(screen.diamonds.subList(48, 64));
        for (int i = 7; i >= 0; i--) {
            for (int j = 0; j < 8; j++) {
                screen.grid[i][j] = i >= 2 ? screen.grid[i - 2][j] : MineGeneration.DownGridBuff[i][j];
                screen.inGridFlag[i][j] = Effect.EMPTY;
            }
        }
        for (int k = 0; k < 64; k++) {
            rise(board.get(k), k / 8 - 2, k / 8, k % 8);
        }
        // The two rows pushed out at the top are reused for the new waiting rows, which rise from
        // rows -4 and -3 to -2 and -1, under the lower background.
        generation.generateDown();
        for (int k = 0; k < 16; k++) {
            IDiamond d = down.get(k);
            int value = MineGeneration.DownGridBuff[k / 8][k % 8];
            d.setDiamondType(mine.diamondType(value));
            d.setDiamondValue(value);
            d.setSprite(Assets.getAnimation(value));
            rise(d, k / 8 - 4, k / 8 - 2, k % 8);
        }
        screen.diamonds.clear();
        screen.diamonds.addAll(board);
        mine.diamondButtom.clear();
        mine.diamondButtom.addAll(down);
        screen.selection = -1;
        mine.doSau += 2;
        Assets.playSound(Assets.MinerUpSoil, 0);
    }

    private void rise(IDiamond d, int fromRow, int toRow, int col) {
        float x = screen.gridPos.x + col * 60 + 60 / 2;
        d.setSource(x, screen.gridPos.y + fromRow * 60 + 60 / 2);
        d.setDestination(x, screen.gridPos.y + toRow * 60 + 60 / 2);
        d.setAction(DiamondOfMine.RISE);
    }

    @Override
    public void onRunning() {
        MineDiamond mine = (MineDiamond) screen;
        boolean finished = true;
        for (IDiamond d : screen.diamonds) {
            d.update(deltaTime);
            finished &= d.isFinished(DiamondOfMine.RISE);
        }
        for (IDiamond d : mine.diamondButtom) {
            d.update(deltaTime);
            finished &= d.isFinished(DiamondOfMine.RISE);
        }
        if (!finished)
            return;
        for (int k = 0; k < 64; k++) {
            screen.diamonds.get(k).setAction(0);
            screen.inGridFlag[k / 8][k % 8] = Operator.onBit(Effect.FIXED_POS, Effect.EMPTY);
        }
        for (IDiamond d : mine.diamondButtom)
            d.setAction(0);
        // Rises again while row 2 still holds no soil.
        for (int j = 0; j < 8; j++) {
            if (((MineLogic) screen.logic).isSoil(screen.grid[2][j])) {
                setState(2);
                return;
            }
        }
        onBegin();
    }

    @Override
    public void onEnd() {
        screen.gamePhase[CommonDiamond.DIAMOND_REST].setState(0);
        screen.stateGame = CommonDiamond.DIAMOND_REST;
        screen.gamePhase[CommonDiamond.DIAMOND_REST].update(0f);
    }

    @Override
    public void draw(float deltaTime) {
        super.draw(deltaTime);
        for (IDiamond d : ((MineDiamond) screen).diamondButtom) {
            TextureRegion keyFrame = d.getSprite().getKeyFrame(d.getTime());
            Texture texture = keyFrame.texture;
            drawAnimation(texture, keyFrame, d.getPosition(), d.getBound());
        }
    }
}

/*
 * Extends the diamond-move phase for the mining mode by drawing stone edges over soil cells after
 * the normal frame. draw() calls the parent's draw first and then drawExposureSoilDiamond(), so
 * the edges sit on top of the diamonds. The edge test reads the screen's grid and the logic's
 * diamondType for each cell of the 8x8 board.
 */
package com.beldalix.vn.minerdiamond;

import android.util.Log;

import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.phases.DiamondMove;

public class SecondMine extends DiamondMove {

    public SecondMine(MineDiamond gameScreen) {
        super(gameScreen);
    }

    @Override
    public void draw(float deltaTime) {
        super.draw(deltaTime);
        // Runs after the parent draw so the edges overlay the cell sprites.
        drawExposureSoilDiamond();
    }

    // Draws stone edges around soil cells (types 6, 7, 8) where they border non-soil cells
    public void drawExposureSoilDiamond(){
        // Soil means diamondType 6, 7 or 8, and the diamonds list is indexed row-major as i*8 + j,
        // so row 2, column 3 is entry 19.
        for (int i = 0 ; i < 8 ; i++){
            for (int j = 0; j < 8 ; j++){
                if (screen.logic.diamondType(screen.grid[i][j]) == 6 || screen.logic.diamondType(screen.grid[i][j]) == 7 || screen.logic.diamondType(screen.grid[i][j]) == 8 ){
                    IDiamond d = screen.diamonds.get(i*8 + j);
                    if (d == null)Log.e("ThirdMine","Possition null");
                    if (screen.batcher == null) Log.e("ThirdMine","Batcher null");
                    // A side gets an edge only when the neighbour there is inside the board and
                    // not soil; the i+1 side gets a 15-high strip 37 above the centre, half the
                    // 60-pixel cell plus half the strip.
                    if (i+1 < 8 && screen.logic.diamondType(screen.grid[i+1][j]) != 6 && screen.logic.diamondType(screen.grid[i+1][j]) != 7 && screen.logic.diamondType(screen.grid[i+1][j]) != 8){
                        screen.batcher.beginBatch(Assets.MinerGameScreen);
                        screen.batcher.drawSprite(d.getPosX(), d.getPosY() + 30f + 7f,60,15, Assets.MinerUpStoneEdge);
                        screen.batcher.endBatch();
                    }

                    // Left and right strips sit 38 and 36 from the centre: half the cell plus half
                    // their 16 and 12 widths.
                    if (j-1 >= 0 && screen.logic.diamondType(screen.grid[i][j-1]) != 6 && screen.logic.diamondType(screen.grid[i][j-1]) != 7 && screen.logic.diamondType(screen.grid[i][j-1]) != 8 ){
                        screen.batcher.beginBatch(Assets.MinerGameScreen);
                        screen.batcher.drawSprite(d.getPosX() - 30f - 8f, d.getPosY() + 5f, 16, 69,  Assets.MinerLeftStoneEdge);
                        screen.batcher.endBatch();
                    }

                    if (j+1 < 8 && screen.logic.diamondType(screen.grid[i][j+1]) != 6 && screen.logic.diamondType(screen.grid[i][j+1]) != 7 && screen.logic.diamondType(screen.grid[i][j+1]) != 8 ){
                        screen.batcher.beginBatch(Assets.MinerGameScreen);
                        screen.batcher.drawSprite(d.getPosX() + 30f + 6f, d.getPosY() + 5f,12,69,  Assets.MinerRightStoneEdge);
                        screen.batcher.endBatch();
                    }
                }
            }
        }
    }

}

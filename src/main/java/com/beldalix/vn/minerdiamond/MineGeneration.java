package com.beldalix.vn.minerdiamond;

import com.beldalix.vn.common.modules.GenerationModule;

/**
 * The mine board. Rows 0-3 (row 0 is the bottom) are soil, rows 4-7 plain gems that fall in;
 * DownGridBuff holds the two soil rows waiting below the grid (row 0 the lower one). Refills are
 * the plain gems of nextValue.
 */
public class MineGeneration extends GenerationModule {

    public static int[][] DownGridBuff = new int[2][8];

    // Soil values that have a sprite: stones 42-45, gold 46-48, gems and lava 49-53, mark stones
    // 56-61. Stones come up most often.
    private static final int[] SOIL = {42, 43, 44, 45, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53,
            56, 57, 58, 59, 60, 61};

    public MineGeneration(MineDiamond screen) {
        super(screen);
    }

    @Override
    public int[][] generateAll() {
        int[][] values = new int[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (i < 4) {
                    values[i][j] = soilValue();
                } else {
                    // No line of three at the start: redraw while the two cells left or below match.
                    do {
                        values[i][j] = nextValue(j);
                    } while ((j > 1 && values[i][j - 1] == values[i][j] && values[i][j - 2] == values[i][j])
                            || (i > 5 && values[i - 1][j] == values[i][j] && values[i - 2][j] == values[i][j]));
                }
            }
        }
        generateDown();
        return values;
    }

    /** Makes two new soil rows waiting below the grid. */
    public void generateDown() {
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 8; j++)
                DownGridBuff[i][j] = soilValue();
    }

    public int soilValue() {
        return SOIL[random.nextInt(SOIL.length)];
    }
}

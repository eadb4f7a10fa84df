/*
 * Keeps a 20-row by 32-column grid of ColorRGBInfo cells, all created up front so any cell can be
 * written straight away.
 */
package com.selnelor.android.tvapi.vo;

import java.lang.reflect.Array;

public class EuropeColorRGBInfo {
    public ColorRGBInfo[][] RGB;

    public EuropeColorRGBInfo() {
        // Array.newInstance creates only the array slots, so each cell is created here.
        RGB = (ColorRGBInfo[][]) Array.newInstance(ColorRGBInfo.class, 20, 32);
        for (ColorRGBInfo[] row : RGB) {
            for (int column = 0; column < row.length; column++) {
                row[column] = new ColorRGBInfo();
            }
        }
    }

    /**
     * Takes column before row yet indexes RGB[row][column]; column must be 0 to 31 and row 0 to
     * 19, or the access throws ArrayIndexOutOfBoundsException.
     */
    public void setEuropeColorInfo(int column, int row, int r, int g, int b) {
        RGB[row][column].setRed(r);
        RGB[row][column].setGreen(g);
        RGB[row][column].setBlue(b);
    }
}

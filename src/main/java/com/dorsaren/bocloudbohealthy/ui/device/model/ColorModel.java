/*
 * Holds one colour choice as two ints, colorIndex and colorInt, plus a selected flag, with getters
 * and setters.
 */
package com.dorsaren.bocloudbohealthy.ui.device.model;

public class ColorModel {
    private int colorIndex;
    private int colorInt;
    private boolean selected;

    public ColorModel(){}


    /**
     * Sets all three fields at once; the no-argument constructor leaves them at 0, 0 and false.
     */
    public ColorModel(int colorIndex, int colorInt, boolean selected) {
        this.colorIndex = colorIndex;
        this.colorInt = colorInt;
        this.selected = selected;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getColorInt() {
        return colorInt;
    }

    public void setColorInt(int colorInt) {
        this.colorInt = colorInt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

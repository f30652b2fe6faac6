/*
 * Holds one range of a segmented bar: bounds, label and colour fixed at construction, plus an
 * optional top label set later through a chainable setter.
 */
package com.dorsaren.bocloudbohealthy.view.segmentedbar;

/**
 * One coloured range of a {@link SegmentedBarView}, from min to max, with its description.
 */
public class Segment {
    private final float minValue;
    private final float maxValue;
    private final String descriptionText;
    private final int color;
    /**
     * The only mutable field; null until setTopDescriptionText is called.
     */
    private String topDescriptionText;

    /**
     * No order between min and max is enforced; SegmentedBarView treats both bounds as inclusive.
     */
    public Segment(float minValue, float maxValue, String descriptionText, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.descriptionText = descriptionText;
        this.color = color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getColor() {
        return color;
    }

    public String getTopDescriptionText() {
        return topDescriptionText;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public Segment setTopDescriptionText(String topDescriptionText) {
        this.topDescriptionText = topDescriptionText;
        return this;
    }
}

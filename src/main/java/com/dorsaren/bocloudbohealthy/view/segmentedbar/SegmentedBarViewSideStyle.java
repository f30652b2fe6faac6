package com.dorsaren.bocloudbohealthy.view.segmentedbar;

/**
 *
 * SegmentedBarViewSideStyle provides multiple styles for line bar
 */

public class SegmentedBarViewSideStyle {

    /**
     * Int codes for how the bar ends are drawn. The values must stay distinct.
     */
    public static final int NORMAL = 0;

    public static final int ROUNDED = 1;

    public static final int ANGLE = 2;


}

package com.dorsaren.bocloudbohealthy.view.segmentedbar;

/**
 *
 * SegmentedBarViewSideTextStyle top text Style in segmented line bar
 */

public class SegmentedBarViewSideTextStyle {

    /**
     * Int codes for the top text style. The values must stay distinct.
     */
    public static final int ONE_SIDED = 0;

    public static final int TWO_SIDED = 1;



}

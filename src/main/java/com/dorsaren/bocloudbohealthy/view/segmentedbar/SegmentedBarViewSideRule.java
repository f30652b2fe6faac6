package com.dorsaren.bocloudbohealthy.view.segmentedbar;

/**
 *
 * SegmentedBarViewSideRule Used to define rules for equal or proportional division of line bar.
 */

public class SegmentedBarViewSideRule {

    /**
     * Int codes for the division rule. Callers pass these values, so they must stay distinct.
     */
    public static final int SCALE = 0;

    public static final int AVERAGE = 1;


}

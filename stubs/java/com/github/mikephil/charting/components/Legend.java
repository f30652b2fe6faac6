// Stand-in for MPAndroidChart's Legend: every caller turns it off, so it is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

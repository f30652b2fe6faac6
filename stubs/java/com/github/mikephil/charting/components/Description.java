// Stand-in for MPAndroidChart's Description: the chart's caption, never drawn here as no caller
// gives it a text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

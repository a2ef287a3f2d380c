package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: the chart's horizontal axis, labelled under the plot.
 */
public class XAxis extends AxisBase {
}

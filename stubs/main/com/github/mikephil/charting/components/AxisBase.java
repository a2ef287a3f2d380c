package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase: the axis settings the chart reads when it draws its labels.
 */
public abstract class AxisBase {

    private IAxisValueFormatter mValueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.mValueFormatter = formatter;
    }

    /** The label at an axis position: the formatter's text, or the plain number without one. */
    public String getLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}

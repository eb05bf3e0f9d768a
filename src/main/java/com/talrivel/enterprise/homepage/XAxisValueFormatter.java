/*
 * Turns chart x-axis values into one of four season labels.
 */
package com.talrivel.enterprise.homepage;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxisValueFormatter implements IAxisValueFormatter {
    private String[] xStrs = {"春","夏","秋","冬"};
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is truncated, and values of 4 or more fall back to the first label, e.g. 5.0
        // gives "春".
        int index = (int) value;
        if(index>=4){
            index = 0;
        }
        return xStrs[index];
    }

}

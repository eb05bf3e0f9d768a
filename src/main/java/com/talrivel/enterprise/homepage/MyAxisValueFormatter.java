/*
 * Formats chart axis values with digit grouping and exactly three decimals, followed by a dollar
 * sign, so 1234.5 becomes "1,234.500 $" in a comma-grouping locale.
 */
package com.talrivel.enterprise.homepage;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.000");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " $";
    }
}

// Stand-in for MPAndroidChart's YAxis (keeps its settings).
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    final List<LimitLine> limitLines = new ArrayList<>();
    int labelCount = 6;
    boolean forceLabels;
    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    float spaceTop = 10f;
    float axisMinimum;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void setLabelCount(int count, boolean force) {
        // No clamping here; MPAndroidChart clamps the count to 2–25.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Room left above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }
}

// Stand-in for MPAndroidChart's XAxis (keeps its settings).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    /**
     * Defaults to BOTTOM here; MPAndroidChart's default is TOP.
     */
    XAxisPosition position = XAxisPosition.BOTTOM;
    boolean drawAxisLine = true;
    float granularity = 1f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }
}

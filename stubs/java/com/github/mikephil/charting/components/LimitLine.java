// Stand-in for MPAndroidChart's LimitLine (a marked value on an axis; keeps its settings).
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {

    final float limit;
    final String label;
    int lineColor;
    float lineWidth = 2f;
    int textColor;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}

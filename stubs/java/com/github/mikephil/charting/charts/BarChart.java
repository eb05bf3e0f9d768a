// Stand-in for MPAndroidChart's BarChart: keeps its data and settings and draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Collections;
import java.util.List;

/**
 * A bar chart of the first data set: one bar per entry, scaled to the highest value, with the
 * x axis labels below; a tap on a bar reports it to the listener.
 */
public class BarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;
    /**
     * These five settings are kept but never read, unlike MPAndroidChart, where they change the
     * drawing or allow pinch zoom.
     */
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawBarShadow(boolean value) {
        drawBarShadow = value;
    }

    public void setDrawValueAboveBar(boolean value) {
        drawValueAboveBar = value;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean value) {
        pinchZoom = value;
    }

    public void setDrawGridBackground(boolean value) {
        drawGridBackground = value;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Redraws after the data changed in place. */
    public void notifyDataSetChanged() {
        // Only redraws; MPAndroidChart also recalculates the data's ranges and the chart's
        // offsets.
        invalidate();
    }

    private List<BarEntry> bars() {
        return data == null || data.getDataSetCount() == 0
                ? Collections.<BarEntry>emptyList() : data.getDataSetByIndex(0).getValues();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the first data set is drawn, in one fixed colour and without legend, description or
        // y axes, unlike MPAndroidChart.
        List<BarEntry> bars = bars();
        float max = 0;
        for (BarEntry e : bars) {
            max = Math.max(max, e.getY());
        }
        // With no positive value nothing is drawn, whereas MPAndroidChart also draws negative
        // bars.
        if (bars.isEmpty() || max <= 0) {
            return;
        }
        float slot = getWidth() / (float) bars.size();
        float base = getHeight() - paint.getTextSize() * 1.5f;
        float gap = slot * (1 - data.getBarWidth()) / 2;
        for (int i = 0; i < bars.size(); i++) {
            BarEntry e = bars.get(i);
            paint.setColor(Color.rgb(0x4a, 0x90, 0xe2));
            canvas.drawRect(i * slot + gap, base - base * 0.9f * e.getY() / max, (i + 1) * slot - gap, base, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(xAxis.getFormattedLabel(e.getX()), i * slot + gap, getHeight() - paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            List<BarEntry> bars = bars();
            int i = bars.isEmpty() ? -1 : (int) (event.getX() / (getWidth() / (float) bars.size()));
            if (i >= 0 && i < bars.size()) {
                listener.onValueSelected(bars.get(i), new Highlight(bars.get(i).getX(), 0));
            } else {
                listener.onNothingSelected();
            }
        }
        return true;
    }
}

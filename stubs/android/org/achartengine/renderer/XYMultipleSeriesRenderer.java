/*
 * Stand-in for the AChartEngine library (org.achartengine, not served by any registry): how a
 * whole chart is drawn: one XYSeriesRenderer per series (matched by position), titles, labels,
 * axis ranges (unset ranges follow the data), grid, margins and background. Text sizes are in px;
 * margins are {top, left, bottom, right} in px. Zoom and pan are not rebuilt: their flags are
 * only kept.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private String chartTitle = "";
    private String xTitle = "";
    private String yTitle = "";
    private int xLabels = 5;
    private double barSpacing;
    private float axisTitleTextSize = 12f;
    private float labelsTextSize = 10f;
    private float chartTitleTextSize = 15f;
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private boolean showGrid;
    private int[] margins = new int[]{20, 30, 10, 20};
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String title) {
        this.chartTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setXTitle(String title) {
        this.xTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String title) {
        this.yTitle = title;
    }

    public int getXLabels() {
        return xLabels;
    }

    /** How many numeric x labels to draw; 0 leaves only the text labels. */
    public void setXLabels(int count) {
        this.xLabels = count;
    }

    /** Text labels by x value, in ascending x. */
    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public double getBarSpacing() {
        return barSpacing;
    }

    /** Gap between bar groups, as a fraction of the bar width. */
    public void setBarSpacing(double spacing) {
        this.barSpacing = spacing;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setAxisTitleTextSize(float textSize) {
        this.axisTitleTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        this.labelsTextSize = textSize;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setChartTitleTextSize(float textSize) {
        this.chartTitleTextSize = textSize;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        this.xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public int[] getMargins() {
        return margins;
    }

    /** Margins {top, left, bottom, right} in px. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public void setZoomEnabled(boolean xEnabled, boolean yEnabled) {
        this.zoomXEnabled = xEnabled;
        this.zoomYEnabled = yEnabled;
    }

    public void setPanEnabled(boolean xEnabled, boolean yEnabled) {
        this.panXEnabled = xEnabled;
        this.panYEnabled = yEnabled;
    }
}

package com.example.hotelmanager_shangqiu.view;

import android.graphics.Color;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Builds the achartengine dataset and renderer for a bar chart with one bar per X label:
 * value i of set_XYSeries is drawn at x = i + 1 under xLabels[i].
 * Use: constructor, set_XYSeries, set_XYMultipleSeriesRenderer_Style(set_XYSeriesRender_Style()),
 * then ChartFactory.getBarChartView(context, getDataset(), getMultiRenderer(), type).
 */
public class ChartDrawing {

    private final String chartTitle;
    private final String xTitle;
    private final String yTitle;
    private final String[] xLabels;
    private final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    private final XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
    private int maxValue;

    public ChartDrawing(String chartTitle, String xTitle, String yTitle, String[] xLabels) {
        this.chartTitle = chartTitle;
        this.xTitle = xTitle;
        this.yTitle = yTitle;
        this.xLabels = xLabels == null ? new String[0] : xLabels;
    }

    /** Adds one series named title; values[i] goes to x = i + 1. */
    public void set_XYSeries(int[] values, String title) {
        XYSeries series = new XYSeries(title);
        for (int i = 0; i < values.length; i++) {
            series.add(i + 1, values[i]);
            maxValue = Math.max(maxValue, values[i]);
        }
        dataset.addSeries(series);
    }

    /** The style of the bars: one colour, with each bar's value written on it. */
    public XYSeriesRenderer set_XYSeriesRender_Style() {
        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setColor(0xFF4FC3F7);
        renderer.setDisplayChartValues(true);
        return renderer;
    }

    /**
     * Adds the series style and sets titles, the X text labels and the axis ranges: X from 0.5 to
     * count + 0.5 so every bar is whole, Y from 0 to a little above the largest value.
     */
    public void set_XYMultipleSeriesRenderer_Style(XYSeriesRenderer renderer) {
        multiRenderer.addSeriesRenderer(renderer);
        multiRenderer.setChartTitle(chartTitle);
        multiRenderer.setXTitle(xTitle);
        multiRenderer.setYTitle(yTitle);
        // No numeric X labels: only the names.
        multiRenderer.setXLabels(0);
        for (int i = 0; i < xLabels.length; i++) {
            multiRenderer.addXTextLabel(i + 1, xLabels[i]);
        }
        multiRenderer.setXAxisMin(0.5);
        multiRenderer.setXAxisMax(xLabels.length + 0.5);
        multiRenderer.setYAxisMin(0);
        multiRenderer.setYAxisMax(Math.max(1, maxValue * 1.2));
        multiRenderer.setBarSpacing(0.5);
        multiRenderer.setShowGrid(true);
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setBackgroundColor(Color.WHITE);
        multiRenderer.setPanEnabled(false, false);
        multiRenderer.setZoomEnabled(false, false);
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getMultiRenderer() {
        return multiRenderer;
    }
}

/*
 * Stand-in for the AChartEngine library (org.achartengine, not served by any registry): draws a
 * dataset as side-by-side vertical bars (one per series at each x), with axes, labels, titles,
 * an optional grid and optional value texts, as the renderer says.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class BarChart {

    /**
     * Only DEFAULT exists in this stub; AChartEngine's BarChart.Type also offers STACKED, which
     * draws the bars at each x over one another instead of side by side.
     */
    public enum Type {
        DEFAULT
    }

    /**
     * The y label count is fixed at five here, while AChartEngine takes it from the renderer's
     * setYLabels.
     */
    private static final int Y_LABEL_COUNT = 5;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Type type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
        // The type is stored but never read in draw, so this stub always draws the bars side by
        // side.
        this.type = type;
    }

    /** Draws the chart into the given rectangle of the canvas. */
    public void draw(Canvas canvas, int x, int y, int width, int height) {
        // Unlike AChartEngine, which by default draws a legend of the series titles, this stub
        // never draws a legend, so XYSeries titles do not appear on the chart.
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int[] margins = renderer.getMargins();
        float titleSize = renderer.getChartTitleTextSize();
        float axisTitleSize = renderer.getAxisTitleTextSize();
        float labelSize = renderer.getLabelsTextSize();
        float left = x + margins[1] + axisTitleSize + labelSize * 3;
        float top = y + margins[0] + titleSize;
        float right = x + width - margins[3];
        float bottom = y + height - margins[2] - axisTitleSize - labelSize * 2;
        if (right <= left || bottom <= top) {
            return;
        }

        // Value ranges: the renderer's, or else what the data needs (bars start at zero).
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = 0;
        double maxY = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 0;
        }
        double xMin = Double.isNaN(renderer.getXAxisMin()) ? minX - 0.5 : renderer.getXAxisMin();
        double xMax = Double.isNaN(renderer.getXAxisMax()) ? maxX + 0.5 : renderer.getXAxisMax();
        double yMin = Double.isNaN(renderer.getYAxisMin()) ? minY : renderer.getYAxisMin();
        double yMax = Double.isNaN(renderer.getYAxisMax()) ? maxY : renderer.getYAxisMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        double xScale = (right - left) / (xMax - xMin);
        double yScale = (bottom - top) / (yMax - yMin);

        // Chart title, y labels with the grid, axes and x labels.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(titleSize);
        canvas.drawText(renderer.getChartTitle(), (left + right) / 2, y + margins[0] + titleSize * 0.8f, paint);

        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            double value = yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
            float py = (float) (bottom - (value - yMin) * yScale);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(value), left - labelSize / 2, py + labelSize / 3, paint);
            if (renderer.isShowGrid()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, py, right, py, paint);
            }
        }

        paint.setColor(Color.GRAY);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom + labelSize * 1.2f;
        for (Map.Entry<Double, String> text : renderer.getXTextLabels().entrySet()) {
            if (text.getKey() >= xMin && text.getKey() <= xMax) {
                canvas.drawText(text.getValue(), (float) (left + (text.getKey() - xMin) * xScale), labelY, paint);
            }
        }
        int xLabels = renderer.getXLabels();
        for (int i = 0; i < xLabels; i++) {
            double value = xLabels == 1 ? (xMin + xMax) / 2 : xMin + (xMax - xMin) * i / (xLabels - 1);
            canvas.drawText(label(value), (float) (left + (value - xMin) * xScale), labelY, paint);
        }

        paint.setTextSize(axisTitleSize);
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + labelSize * 1.5f + axisTitleSize, paint);
        canvas.save();
        float yTitleX = x + margins[1] + axisTitleSize;
        canvas.rotate(-90, yTitleX, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), yTitleX, (top + bottom) / 2, paint);
        canvas.restore();

        // The bars: at each x, one bar per series side by side; the spacing is left between groups.
        int seriesCount = dataset.getSeriesCount();
        if (seriesCount == 0) {
            return;
        }
        double groupWidth = xScale / (1 + renderer.getBarSpacing());
        double barWidth = groupWidth / seriesCount;
        canvas.save();
        canvas.clipRect(left, top, right, bottom + 1);
        float zeroY = (float) (bottom - (Math.max(yMin, Math.min(0, yMax)) - yMin) * yScale);
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : null;
            int color = seriesRenderer != null ? seriesRenderer.getColor() : Color.BLUE;
            for (int i = 0; i < series.getItemCount(); i++) {
                float barLeft = (float) (left + (series.getX(i) - xMin) * xScale - groupWidth / 2 + s * barWidth);
                float barTop = (float) (bottom - (series.getY(i) - yMin) * yScale);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(barLeft, Math.min(barTop, zeroY), (float) (barLeft + barWidth), Math.max(barTop, zeroY), paint);
            }
        }
        canvas.restore();

        // Value texts above the bars, drawn outside the clip so the tallest bar's value shows.
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < seriesCount && s < renderer.getSeriesRendererCount(); s++) {
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            if (!seriesRenderer.isDisplayChartValues()) {
                continue;
            }
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(seriesRenderer.getColor());
            paint.setTextSize(seriesRenderer.getChartValuesTextSize());
            for (int i = 0; i < series.getItemCount(); i++) {
                float barLeft = (float) (left + (series.getX(i) - xMin) * xScale - groupWidth / 2 + s * barWidth);
                float barTop = (float) (bottom - (series.getY(i) - yMin) * yScale);
                canvas.drawText(label(series.getY(i)), (float) (barLeft + barWidth / 2), barTop - 4, paint);
            }
        }
    }

    /** Whole numbers without decimals, others with one. */
    private static String label(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 10) / 10.0);
    }
}

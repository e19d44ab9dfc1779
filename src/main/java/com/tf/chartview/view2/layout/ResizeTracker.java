/*
 * Remembers a reference size and scales the formats of the chart's view tree by how far the
 * component's current bounds differ from it. setOriginalSize must be called before any ratio,
 * scale or applyScale call, since those read the stored size. hasOriginalSize tells whether a size
 * is set.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.ChartGroupView;
import com.tf.chartview.view2.FormatTarget;

import java.awt.Dimension;

/**
 * Tracks the chart's original size and scales the view formats
 * by the ratio of the current bounds to that size.
 *
 */
public class ResizeTracker {
    private ChartViewComponent chart;
    private Dimension originalSize;

    public ResizeTracker(ChartViewComponent chart) {
        this.chart = chart;
    }

    public void setOriginalSize(int width, int height) {
        originalSize = new Dimension(width, height);
    }

    /**
     * A zero stored width gives an infinite or NaN ratio rather than an exception.
     */
    public float getWidthRatio() {
        return (float) chart.getBounds().width / originalSize.width;
    }

    public float getHeightRatio() {
        return (float) chart.getBounds().height / originalSize.height;
    }

    /**
     * Takes the smaller ratio so the content fits both ways. Current 800x300 over original 400x200
     * gives 1.5, and a base size of 1.5 turns that into 1.0.
     */
    public float getScale(float baseSize) {
        return Math.min(getWidthRatio(), getHeightRatio()) * (1f / baseSize);
    }

    public boolean hasOriginalSize() {
        return originalSize != null;
    }

    public void clearOriginalSize() {
        originalSize = null;
    }

    public void applyScale(float baseSize) {
        applyFormatRecursive(chart.getViewFormat(), getScale(baseSize));
    }

    /**
     * Applies the scale to the group and to all of its descendants.
     */
    private void applyFormatRecursive(ChartGroupView group, float scale) {
        if (group instanceof FormatTarget) {
            ((FormatTarget) group).applyFormat(chart.getNumberFormat(), scale);
        }

        // Depth-first: each FormatTarget child is formatted before its own children are visited.
        for (int i = 0, count = group.getChildCount(); i < count;) {
            ChartElementView child = group.getChild(i);
            if (child instanceof FormatTarget) {
                ((FormatTarget) child).applyFormat(chart.getNumberFormat(), scale);
            }

            if (child instanceof ChartGroupView) {
                applyFormatRecursive((ChartGroupView) child, scale);
            }
            i++;
        }
    }

    public Dimension getOriginalSize() {
        return originalSize;
    }
}

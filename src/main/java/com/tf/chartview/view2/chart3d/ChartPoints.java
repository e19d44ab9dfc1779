/*
 * Bundles a 3D origin, a 3D target and a 2D transformed point as mutable references. Each starts
 * as a fresh default point, so the getters return non-null objects until a setter is given null.
 * The setters keep the passed object itself.
 */
package com.tf.chartview.view2.chart3d;

import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

public class ChartPoints {

    private PlotPoint3D origin = new PlotPoint3D();
    private PlotPoint3D target = new PlotPoint3D();
    private PlotPoint transform = new PlotPoint();

    public PlotPoint3D getTarget() {
        return target;
    }

    public void setTarget(PlotPoint3D target) {
        this.target = target;
    }

    public PlotPoint getTransform() {
        return transform;
    }

    public void setTransform(PlotPoint transform) {
        this.transform = transform;
    }

    public PlotPoint3D getOrigin() {
        return origin;
    }

    public void setOrigin(PlotPoint3D origin) {
        this.origin = origin;
    }

}

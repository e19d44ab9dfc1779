/*
 * Turns the record's rotation, elevation and gap values into radian angles, a camera distance, a
 * zoom and a transform whose depth offset sits in matrix.j. updateAngles must run first, because
 * it creates matrix and sets quadrant and octant, which the matrix builders read. Chart3DView then
 * calls setZoom and updateMatrix. isAutoScaled selects the orbit matrix with a computed distance;
 * otherwise the skewed matrix with a fixed distance of 150 is used.
 */
package com.tf.chartview.view2.chart3d;

import com.tf.chartview.model.rec.DataLabelRec;

public class ViewSettings {

    public TransformMatrix matrix;

    private double zoom;
    private double horizontalAngle;
    private double verticalAngle;
    private double distance;

    private boolean autoScale = true;
    private DataLabelRec params;

    /**
     * Set by updateAngles from the rotation in degrees, as Octant defines them. Chart3DView
     * switches on octant to choose faces, axes and label offsets.
     */
    public byte quadrant, octant;

    public ViewSettings(DataLabelRec params) {
        setParams(params);
    }

    public ViewSettings(DataLabelRec params, boolean isScaleOnly) {
        this(params);
        autoScale = isScaleOnly;
    }

    boolean isAutoScaled() {
        return getParams().isShowValue();
    }

    public void updateAngles() {
        updateHorizontal();
        updateVertical();
        updateScale();
        if (matrix == null)
            matrix = new TransformMatrix();
        quadrant = Octant.quadrantOf(getParams().getLeftPos());
        octant = Octant.octantOf(getParams().getLeftPos());
    }

    public void updateMatrix() {
        if (isAutoScaled())
            buildMatrixOrbit();
        else
            buildMatrixSkewed();

    }

    /**
     * Snaps the rotation to its quadrant's base angle and turns the leftover yaw and the elevation
     * into shears. In quadrant 1, where the base is 0, this gives x' = x + yaw*z, y' = y +
     * elevation*z and z' = z - distance.
     */
    private void buildMatrixSkewed() {
        double cache, rho, sine, cos, yaw;
        rho = quadrantAngle();
        cos = Math.cos(rho);
        sine = Math.sin(rho);
        yaw = computeYaw();
        rho = getVerticalAngle();
        cache = rho * sine;
        matrix.a = cos + yaw * sine;
        matrix.b = cache;
        matrix.c = sine;
        matrix.d = 0.0D;
        matrix.e = 1.0D;
        matrix.f = 0.0f;
        matrix.g = -sine + yaw * cos;
        matrix.h = rho * cos;
        matrix.i = cos;
        matrix.j = -getDistance();
    }

    /**
     * Rotates about the vertical axis by the rotation angle, then tilts by the elevation. matrix.j
     * shifts depth by -distance, so the projection divides by depth measured from the eye.
     */
    private void buildMatrixOrbit() {
        final double rho = getHorizontalAngle();
        final double phi = getVerticalAngle();
        final double cos_rho = Math.cos(rho);
        final double sin_phi = Math.sin(phi);
        final double sin_rho = Math.sin(rho);
        final double cos_phi = Math.cos(phi);

        matrix.a = cos_rho;
        matrix.b = sin_rho * sin_phi;
        matrix.c = sin_rho * cos_phi;
        matrix.d = 0.0f;
        matrix.e = cos_phi;
        matrix.f = -sin_phi;
        matrix.g = -sin_rho;
        matrix.h = cos_rho * sin_phi;
        matrix.i = cos_rho * cos_phi;
        matrix.j = -getDistance();
    }

    /**
     * Returns the quadrant's base angle minus the rotation, using 2π for octant 17 so that
     * quadrant 1 stays continuous. For example, 100 degrees (1.745 rad) is octant 12, which gives
     * π/2 - 1.745 = -0.175.
     */
    private double computeYaw() {
        double theta, yaw = 0.0D;

        theta = getHorizontalAngle();
        switch (octant) {
            case 10:
                yaw = -theta;
                break;
            case 11:
                yaw = 1.5707963267948966D - theta * 1.0D;
                break;
            case 12:
                yaw = -(theta - 1.5707963267948966D * 1.0D);
                break;
            case 13:
                yaw = 3.141592653589793D - theta;
                break;
            case 14:
                yaw = -(theta - 3.141592653589793D);
                break;
            case 15:
                yaw = 4.71238898038469D - theta * 1.0D;
                break;
            case 16:
                yaw = -(theta - 4.71238898038469D * 1.0D);
                break;
            case 17:
                yaw = 6.283185307179586D - theta;
        }
        return yaw;
    }

    private double quadrantAngle() {
        double eps = 0.0D;
        switch (quadrant) {
            case 1:
                eps = 0.0D;
                break;
            case 2:
                eps = 1.5707963267948966D;
                break;
            case 3:
                eps = 3.141592653589793D;
                break;
            case 4:
                eps = 4.71238898038469D;
        }
        return eps;
    }

    private void updateHorizontal() {
        short angle = getParams().getLeftPos();

        // Both branches give degrees times π/180, so 30 gives 0.524 rad. A value outside 0 to 360
        // leaves the previous angle in place.
        if (angle >= 0 && angle <= 180) {
            horizontalAngle = (2 * Math.PI / 360) * (angle);
        } else if (angle > 180 && angle <= 360) {
            horizontalAngle = Math.PI + (2 * Math.PI / 360) * (angle - 180);
        }
    }

    /**
     * Converts the elevation in degrees to radians with the opposite sign.
     */
    private void updateVertical() {
        short angle = getParams().getTopPos();

        // 20 gives -0.349 and -20 gives 0.349. An elevation beyond ±90 keeps the previous value.
        if (angle >= 0 && angle <= 90) {
            verticalAngle = -(2 * Math.PI / 360) * (angle);
        } else if (angle < 0 && angle >= -90) {
            verticalAngle = (2 * Math.PI / 360) * (-angle);
        }
    }

    private void updateScale() {
        if (isAutoScaled()) {
            computeDistance(getParams().getWidthVal()); // scaled view
        } else {
            useDefaultDistance(); // skewed view
        }
    }

    /**
     * Scales the gap by 0.7, truncates it and raises 0 to 1, then sets distance = 1.5 + 148.5/v. A
     * gap of 100 gives v = 70 and a distance of 3.62, while a gap of 0 or 1 gives 150, the same as
     * the default.
     */
    private final void computeDistance(int gap) {
        int v = (int)((double)gap * 0.69999999999999996D);
        if (v == 0)
            v = 1;
        distance = 1.5D + 148.5D / (double)v;
    }

    private final void useDefaultDistance() {
        distance = 150D;
    }

    public final double getDistance() {
        return distance;
    }

    /**
     * Zoom is distance times scale, so in -zoom*x/z, with z near -distance, the distance largely
     * cancels. Chart3DView passes the cube diagonal as the scale.
     */
    public final void setZoom(double scale) {
        zoom = getDistance() * scale;
    }

    public final double getZoom() {
        return zoom;
    }

    //
    // Properties
    //

    public double getHorizontalAngle() {
        return horizontalAngle;
    }

    public double getVerticalAngle() {
        return verticalAngle;
    }

    private void setParams(DataLabelRec params) {
        this.params = params;
    }

    private DataLabelRec getParams() {
        return params;
    }

}

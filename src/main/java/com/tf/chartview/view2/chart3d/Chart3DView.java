package com.tf.chartview.view2.chart3d;

import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * This class is the mediator for chart model, layout, and 3D geometry. This
 * mediation covers these responsibilities:
 * <UL>
 * <LI>3D coordinates from chart model
 * <LI>management of chart orientation
 * <LI>data space scaling, origin placement, and rotation
 * <LI>layout shape mappings for chart objects
 * </UL>
 */
public class Chart3DView {
    /**
     * Before update() runs, settings.octant is 0, so every octant switch in this class falls
     * through to its default value.
     */
    private ViewSettings settings;
    private CubeDimension layout;
    private double scaleX = 1.0;
    private double scaleY = 1.0;
    private Point2D.Double origin = null;
    private Point2D.Double screenCenter = null;
    private PlotPoint3D[] vertices;

    /**
     * The model must be a ChartSet; any other model type fails on the cast.
     */
    public Chart3DView(SeriesView view) {
        ChartSet chartSet = (ChartSet)view.getModel();
        this.settings = new ViewSettings(chartSet.getChart3d());
        this.layout = new CubeDimension(view);
    }

    /**
     * Must run before layout() and computeProjection(). It sets the octant, distance and angles
     * they read, and creates the matrix that rotate() uses.
     */
    public void update() {
        settings.updateAngles();
    }

    /**
     * Needs update() to have set the octant, because the left-axis test shifts the plot to the
     * right.
     */
    public void layout(Rectangle renderBounds, CubeMargin margins) {
        int x, y, width, height;
        x = margins.getLeft();
        y = 0;
        if (hasLeftAxis()) {
            x += margins.getVerticalAnnotation();
            // When the left axis is shown, x never ends up left of the front margin plus the
            // annotation width. For example, left 5, front 12 and annotation 20 give x = 5 + 20 +
            // 7 = 32.
            if (margins.getLeft() < margins.getFront()) {
                x += margins.getFront() - margins.getLeft();
            }
        }
        // Clamped to 10 pixels so that a crowded render area never gives a zero or negative plot
        // size. For example, width 100 with margins summing to 95 gives 10, not 5.
        width = Math.max(10, renderBounds.width - margins.getLeft() - margins.getFront()
                                                             - margins.getVerticalAnnotation() - margins.getDepth() - margins.getDepthAnnotation());
        height = Math.max(10, renderBounds.height - margins.getBottom() - margins.getBack()
                                                              - margins.getBottomAnnotation());
        // Integer division, so an odd width puts the centre half a pixel to the left. screenX()
        // and screenY() centre the projected box on this point.
        this.screenCenter = new Point2D.Double(x + (width / 2), y + (height / 2));
        layout.setBounds(x, y, width, height);
        layout.updateScale();
    }

    /**
     * The order matters. Zoom needs the distance set by update(), the matrix must be rebuilt
     * before the corners are projected, and fitScale() reads the new vertices.
     */
    public void computeProjection() {
        settings.setZoom(layout.getDiagonal(!settings.isAutoScaled()));
        settings.updateMatrix();
        vertices = layout.getCorners();
        fitScale();
    }

    /**
     * Sets the scale so the projected bounding box of all corners fits the plot bounds. It also
     * records the box centre so it can be mapped onto screenCenter.
     */
    private void fitScale() {
        double minX, maxX, x;
        double minY, maxY, y;
        double vl, vh, fit;
        PlotPoint3D vertex;
        // Min starts high and max starts low, so the first projected corner replaces both and the
        // loop narrows them to the actual extent.
        minX = 1.0000000150474662E+30D;
        minY = 1.0000000150474662E+30D;
        maxX = -1.0000000150474662E+30D;
        maxY = -1.0000000150474662E+30D;
        scaleX = 1.0;
        scaleY = 1.0;
        origin = new Point2D.Double(0, 0);
        for (int i = 0; i < vertices.length; i++) {
            vertex = rotate(vertices[i]);
            Point2D.Double proj = project(vertex);
            x = proj.x;
            y = proj.y;
            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }
            if (y < minY) {
                minY = y;
            }
            if (y > maxY) {
                maxY = y;
            }
        }
        vl = maxX - minX;
        vh = maxY - minY;
        if (settings.isAutoScaled()) {
            // Auto-scaled mode scales each axis on its own against the shorter side of the bounds,
            // and caps both at 1.7. If every corner projects to the same x or y, the span is 0,
            // the quotient is infinite, and the cap applies.
            fit = Math.min(layout.getBounds().getWidth(), layout.getBounds().getHeight());
            scaleX = fit / vl;
            if (scaleX >= 1.7) {
                scaleX = 1.7;
            }
            scaleY = fit / vh;
            if (scaleY >= 1.7) {
                scaleY = 1.7;
            }
        } else {
            // Otherwise one uniform scale is used, taken from the tighter axis, with an 8% margin.
            // For example, bounds 400x300 and spans 4x2 give min(100, 150) * 0.92 = 92.
            fit = Math.min((layout.getBounds().getWidth() / vl), (layout.getBounds().getHeight() / vh));
            scaleX = 0.92 * fit;
            scaleY = 0.92 * fit;
        }
        // Scaled centre of the projected box. For example, minX -2, maxX 4 and scaleX 10 give
        // origin.x 10, so x = 4 lands at centre + 30 and x = -2 at centre - 30.
        origin = new Point2D.Double(scaleX * ((minX + maxX) / 2), scaleY * ((minY + maxY) / 2));
    }

    /**
     * Mutates the vertex in place and returns the same object. Unit coordinates are multiplied by
     * the full layout extents.
     */
    public PlotPoint3D scaleVertex(PlotPoint3D vertex) {
        vertex.setX(vertex.getX() * getLayout().getFullWidth());
        vertex.setY(vertex.getY() * getLayout().getFullHeight());
        vertex.setZ(vertex.getZ() * getLayout().getFullDepth());
        return vertex;
    }

    /**
     * Treats the vertex as an offset from corner 0 and returns a new rotated point. The argument
     * is not modified. Needs computeProjection() to have filled vertices.
     */
    public final PlotPoint3D offsetVertex(PlotPoint3D vertex) {
        PlotPoint3D anchor;
        PlotPoint3D offset;
        anchor = vertices[0];
        offset = vertex;
        return rotate(new PlotPoint3D(anchor.getX() + offset.x,
                                anchor.getY() + offset.y,
                                anchor.getZ() + offset.z));
    }

    public final Point2D.Double toScreen(PlotPoint3D vertex) {
        vertex = offsetVertex(vertex);
        Point2D.Double proj = project(vertex);
        return new Point2D.Double(screenX(proj.getX()), screenY(proj.getY()));
    }

    /**
     * Columns (a,b,c), (d,e,f) and (g,h,i) multiply x, y and z. j only shifts z, which pushes the
     * scene away from the eye by the view distance.
     */
    private PlotPoint3D rotate(PlotPoint3D vertex) {
        double x, y, z;
        x = settings.matrix.a * vertex.x + settings.matrix.d * vertex.y + settings.matrix.g * vertex.z;
        y = settings.matrix.b * vertex.x + settings.matrix.e * vertex.y + settings.matrix.h * vertex.z;
        z = settings.matrix.c * vertex.x + settings.matrix.f * vertex.y + settings.matrix.i * vertex.z
                + settings.matrix.j;
        return new PlotPoint3D(x, y, z);
    }

    /**
     * Perspective divide by z. It is undefined where a rotated z is 0, and the sign flip makes
     * points with negative z keep their orientation.
     */
    private Point2D.Double project(PlotPoint3D vertex) {
        return new Point2D.Double(-(settings.getZoom() * vertex.x) / vertex.z,
                                  -(settings.getZoom() * vertex.y) / vertex.z);
    }

    private double screenX(double x) {
        return Math.round(screenCenter.x + x * scaleX - origin.x);
    }

    /**
     * Y is subtracted because Java2D screen y grows downward while projected y grows upward.
     */
    private double screenY(double y) {
        return Math.round(screenCenter.y - y * scaleY + origin.y);
    }

    /**
     * Rotates and projects the corner again on every call, and truncates the already rounded
     * screen value to an int.
     */
    private int cornerX(int corner) {
        Point2D.Double proj = project(rotate(vertices[corner]));
        return (int)screenX(proj.getX());
    }

    private int cornerY(int corner) {
        Point2D.Double proj = project(rotate(vertices[corner]));
        return (int)screenY(proj.getY());
    }

    /**
     * Finds the corners of a quadrilateral chart wall.
     * 
     * @param upper if true, then find the back wall corners; else find the side
     *        wall corners
     * @return GeneralPath of four specified corners
     */
    public final Shape wallPath(boolean upper) {
        int c1, c2, c3, c4;
        GeneralPath path;
        if (upper) {
            c1 = 0;
            c2 = 1;
            c3 = 2;
            c4 = 3;
        } else if (isSideView()) {
            c1 = 0;
            c2 = 4;
            c3 = 7;
            c4 = 3;
        } else {
            c1 = 1;
            c2 = 5;
            c3 = 6;
            c4 = 2;
        }
        path = new GeneralPath();
        path.moveTo((float)cornerX(c1), (float)cornerY(c1));
        path.lineTo((float)cornerX(c2), (float)cornerY(c2));
        path.lineTo((float)cornerX(c3), (float)cornerY(c3));
        path.lineTo((float)cornerX(c4), (float)cornerY(c4));
        path.closePath();
        return path;
    }

    /**
     * Finds the corners of the floor quadrilateral.
     * 
     * @return GeneralPath of four specified corners
     */
    public final Shape floorPath() {
        int c1, c2, c3, c4;
        GeneralPath path;
        // Octants 12 to 15 use the floor built from corners 0, 4, 5 and 1; all others use corners
        // 3, 7, 6 and 2.
        if (isFlipped()) {
            c1 = 0;
            c2 = 4;
            c3 = 5;
            c4 = 1;
        } else {
            c1 = 3;
            c2 = 7;
            c3 = 6;
            c4 = 2;
        }
        path = new GeneralPath();
        path.moveTo((float)cornerX(c1), (float)cornerY(c1));
        path.lineTo((float)cornerX(c2), (float)cornerY(c2));
        path.lineTo((float)cornerX(c3), (float)cornerY(c3));
        path.lineTo((float)cornerX(c4), (float)cornerY(c4));
        path.closePath();
        return path;
    }

    /**
     * Finds the corners of a quadrilateral base wall.
     * 
     * @param upper if true, then find the back wall corners; else find the side
     *        wall corners
     * @return GeneralPath of 4 specified corners
     */
    public final Shape basePath(boolean upper) {
        int c1, c2, c3, c4;
        GeneralPath path;
        if (upper) {
            c1 = 0;
            c2 = 1;
            c3 = 2;
            c4 = 3;
        } else {
            c1 = 0;
            c2 = 4;
            c3 = 7;
            c4 = 3;
        }
        path = new GeneralPath();
        path.moveTo((float)cornerX(c1), (float)cornerY(c1));
        path.lineTo((float)cornerX(c2), (float)cornerY(c2));
        path.lineTo((float)cornerX(c3), (float)cornerY(c3));
        path.lineTo((float)cornerX(c4), (float)cornerY(c4));
        path.closePath();
        return path;
    }

    /**
     * Checks whether the horizontal rotation lies in the octants 12 to 15.
     * 
     * @return true for a rotation between 90 and 270 degrees
     */
    public final boolean isFlipped() {
        boolean flip = false;
        switch (settings.octant) {
            case 12:
            case 13:
            case 14:
            case 15:
                flip = true;
        }
        return flip;
    }

    /**
     * Checks whether the horizontal rotation lies in the octants 10 to 13.
     * 
     * @return true for a rotation below 180 degrees
     */
    public final boolean isSideView() {
        boolean sideView = false;
        switch (settings.octant) {
            case 10:
            case 11:
            case 12:
            case 13:
                sideView = true;
                break;
        }
        return sideView;
    }

    /**
     * Finds the visibility of each side of each side wall.
     * 
     * @return a 2 x 2 array; rows are the front and back sides; columns are the
     *         near and far sides; true values are visible
     */
    public final boolean[][] wallVisibility() {
        boolean[][] wallVisibility = new boolean[2][2];
        // Octants 14 and 15 give the same flags as 12 and 13. Any octant outside the listed cases
        // leaves all four flags false.
        switch (settings.octant) {
            case 10:
            case 11:
            case 16:
            case 17:
                wallVisibility[0][0] = false;
                wallVisibility[0][1] = true;
                wallVisibility[1][0] = false;
                wallVisibility[1][1] = false;
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                wallVisibility[0][0] = false;
                wallVisibility[0][1] = true;
                wallVisibility[1][0] = true;
                wallVisibility[1][1] = true;
        }
        return wallVisibility;
    }

    /**
     * Gets the visibility of each axis.
     * 
     * @return an array of two booleans, one per axis; true values are visible
     */
    public final boolean[] axisFlags() {
        boolean[] results = new boolean[2];
        switch (settings.octant) {
            case 10:
            case 15:
                results[0] = false;
                results[1] = false;
                break;
            case 11:
            case 14:
                results[0] = true;
                results[1] = true;
                break;
            case 12:
            case 17:
                results[0] = true;
                results[1] = false;
                break;
            case 13:
            case 16:
                results[0] = false;
                results[1] = true;
        }
        return results;
    }

    /**
     * Display each possible axis annotation? a 2 x 2 array indicating label
     * placement rows are left and far axes columns are bottom and corner labels
     * for each axis; true values are visible
     * 
     * @return a 2 x 2 array; rows are left and far axes; columns are bottom and
     *         corner labels for each axis; true values are visible
     */
    public final boolean[][] labelVisibility() {
        boolean[][] visibility = new boolean[2][2];
        switch (settings.octant) {
            case 10:
            case 11:
            case 12:
            case 13:
                visibility[0][0] = true;
                visibility[0][1] = true;
                visibility[1][0] = false;
                visibility[1][1] = true;
                break;
            case 14:
            case 17:
                visibility[0][0] = false;
                visibility[0][1] = false;
                visibility[1][0] = false;
                visibility[1][1] = true;
                break;
            case 15:
            case 16:
                visibility[0][0] = false;
                visibility[0][1] = false;
                visibility[1][0] = true;
                visibility[1][1] = false;
        }
        return visibility;
    }

    /**
     * Same as {@link #isFlipped()}.
     * 
     * @return true for a rotation between 90 and 270 degrees
     */
    public final boolean isBottomFace() {
        return isFlipped();
    }

    /**
     * Gets the visibility of each axis.
     * 
     * @return an array of two booleans, one per axis; true values are visible
     */
    public final boolean[] axisVisibility() {
        return axisFlags();
    }

    /**
     * Display the corner annotation?
     * 
     * @return true if the corner label is visible
     */
    public final boolean isCornerVisible() {
        // Reads only element [0][0] of labelVisibility(), which is true just for octants 10 to 13.
        boolean[][] labels = labelVisibility();
        return labels[0][0];
    }

    /**
     * Checks whether the horizontal rotation lies in the octants 12, 13, 16 or 17.
     * 
     * @return true for a rotation between 90 and 180 or from 270 degrees on
     */
    public final boolean isMirrored() {
        boolean mirror = false;
        switch (settings.octant) {
            case 12:
            case 13:
            case 16:
            case 17:
                mirror = true;
        }
        return mirror;
    }

    /**
     * Does the left side of the cube have an axis?
     *
     * @return true if the chart displays the left side
     */
    public final boolean hasLeftAxis() {
        boolean hasAxis = false;
        switch (settings.octant) {
            case 10:
            case 12:
            case 14:
            case 16:
                hasAxis = true;
        }
        return hasAxis;
    }

    /**
     * Gets the corner indices of the vertical axis.
     * 
     * @return zero-based corner indices; the index of the bottom comes first,
     *         then the index of the top position
     */
    public final int[] cornerIndices() {
        int[] indices = new int[2];
        switch (settings.octant) {
            case 10:
            case 15:
                indices[0] = 4;
                indices[1] = 0;
                break;
            case 11:
            case 14:
                indices[0] = 6;
                indices[1] = 2;
                break;
            case 12:
            case 17:
                indices[0] = 5;
                indices[1] = 1;
                break;
            case 13:
            case 16:
                indices[0] = 7;
                indices[1] = 3;
        }
        return indices;
    }

    /**
     * Gets a common offset factor for text boxes.
     * 
     * @return a common offset factor for text boxes
     */
    public final double textOffset() {
        // Octants that show a left axis use -1.2; the others keep 0.2.
        double factor = 0.2D;
        switch (settings.octant) {
            case 10:
            case 12:
            case 14:
            case 16:
                factor = -1.2D;
        }
        return factor;
    }

    public final double textAngle() {
        // Octants 10 and 11 are the default case and keep -0.4.
        double angle = -0.4000000059604645D;
        switch (settings.octant) {
            case 11:
            case 15:
                angle = -1.0D;
                break;
            case 12:
            case 16:
                angle = 0.25D;
                break;
            case 13:
            case 14:
            case 17:
                angle = 0.75D;
        }
        return angle;
    }

    /**
     * Gets the offset for positioning a hatch-mark label.
     * 
     * @return the offset
     */
    public final double tickOffset() {
        // No octant from 10 to 17 keeps the default -0.01; each of them sets its own offset.
        double offset = -0.009999999776482582D;
        switch (settings.octant) {
            case 10:
            case 14:
                offset = 0.15000000596046448D;
                break;
            case 11:
            case 15:
                offset = -0.15000000596046448D;
                break;
            case 12:
            case 16:
                offset = -0.5D;
                break;
            case 13:
            case 17:
                offset = -1.0D;
        }
        return offset;
    }

    /**
     * Calculates the horizontal angle relative to the octant's side axis,
     * scaled by five.
     * 
     * @return the scaled angle
     */
    public final double xAngle() {
        // Measures the horizontal angle from the 90 or 270 degree axis nearest the octant, then
        // multiplies by 5. For example, 30 degrees in octant 10 gives (30 - 90) degrees = -1.047
        // rad, times 5 = -5.24.
        double x, angle = 0.0D;
        x = settings.getHorizontalAngle();
        switch (settings.octant) {
            case 10:
            case 11:
                angle = x - 1.5707963267948966D;
                break;
            case 12:
            case 13:
                angle = 1.5707963267948966D - x;
                break;
            case 14:
            case 15:
                angle = x - 4.71238898038469D;
                break;
            case 16:
            case 17:
                angle = 4.71238898038469D - x;
        }
        return angle * 5.0D;
    }

    /**
     * Calculates the negated value of {@link #xAngle()}.
     * 
     * @return the scaled angle
     */
    public final double yAngle() {
        double x, angle = 0.0D;
        x = settings.getHorizontalAngle();
        switch (settings.octant) {
            case 10:
            case 11:
                angle = 1.5707963267948966D - x;
                break;
            case 12:
            case 13:
                angle = x - 1.5707963267948966D;
                break;
            case 14:
            case 15:
                angle = 4.71238898038469D - x;
                break;
            case 16:
            case 17:
                angle = x - 4.71238898038469D;
        }
        return angle * 5.0D;
    }

    public double depthOffset() {
        // Octants 10, 11, 14 and 15 give values from -1.5 to -0.5. Octants 12, 13, 16 and 17 give
        // values from -0.5 to 0.5.
        double theta, factor = 0.5D;
        theta = settings.getHorizontalAngle();
        switch (settings.octant) {
            case 10:
            case 11:
            case 14:
            case 15:
                factor = -0.5D - Math.abs(Math.sin(theta));
                break;
            case 12:
            case 13:
            case 16:
            case 17:
                factor = -0.5D + Math.abs(Math.sin(theta));
        }
        return factor;
    }

    public double heightOffset() {
        double theta, factor = 0.0D;
        theta = settings.getHorizontalAngle();
        switch (settings.octant) {
            case 10:
            case 11:
            case 14:
            case 15:
                factor = -Math.abs(Math.sin(theta));
                break;
            case 12:
            case 13:
            case 16:
            case 17:
                factor = Math.abs(Math.sin(theta));
        }
        return factor;
    }

    public double sideOffsetX() {
        double phi, factor = 0.0D;
        phi = settings.getVerticalAngle();
        switch (settings.octant) {
            case 10:
            case 12:
            case 14:
            case 16:
                // Left-axis octants return values from -1 to -0.67. The other octants return
                // values from 0 to 0.33.
                factor = -1.0D + Math.abs(0.33D * Math.sin(phi));
                break;
            case 11:
            case 13:
            case 15:
            case 17:
                factor = Math.abs(0.33D * Math.sin(phi));
        }
        return factor;
    }

    public double sideOffsetY() {
        double phi;
        phi = settings.getVerticalAngle();
        return -Math.abs(0.5D * Math.cos(phi));
    }

    public double sideOffsetZ() {
        double phi, factor = 0.0D;
        phi = settings.getVerticalAngle();
        switch (settings.octant) {
            case 10:
            case 12:
            case 14:
            case 16:
                factor = -Math.abs(Math.cos(phi));
                break;
            case 11:
            case 13:
            case 15:
            case 17:
                factor = Math.abs(Math.cos(phi));
        }
        return factor;
    }

    public double sinOrientation() {
        double phi;
        phi = settings.getVerticalAngle();
        return Math.abs(Math.sin(phi));
    }

    public double backOffset() {
        double theta, factor = 0.0D;
        theta = settings.getHorizontalAngle();
        switch (settings.octant) {
            case 10:
            case 11:
            case 14:
            case 15:
                factor = 0.0D;
                break;
            case 12:
            case 13:
            case 16:
            case 17:
                // For octants 12, 13, 16 and 17 the factor ranges from -1 to -0.5. The other
                // octants give 0.
                factor = -0.5D - Math.abs(Math.cos(theta)) * 0.5D;
        }
        return factor;
    }

    public double cosOffset() {
        double theta;
        theta = settings.getHorizontalAngle();
        return -Math.abs(0.33D * Math.cos(theta));
    }

    public double signedCos() {
        double value = 0.0D, theta;
        theta = settings.getHorizontalAngle();
        value = Math.abs(Math.cos(theta));
        switch (settings.octant) {
            case 12:
            case 13:
            case 16:
            case 17:
                value = -value;
        }
        return value;
    }

    public double absSin() {
        double theta;
        theta = settings.getHorizontalAngle();
        return Math.abs(Math.sin(theta));
    }

    public double absCos() {
        double theta;
        theta = settings.getHorizontalAngle();
        return Math.abs(Math.cos(theta));
    }

    public boolean needsReverseOrder() {
        // Always false in auto-scaled mode or at zero elevation. Otherwise it is true for octants
        // 10, 13, 14 and 17.
        if (settings.isAutoScaled() || settings.getVerticalAngle() == 0.0)
            return false;
        switch (settings.octant) {
            case 10:
            case 13:
            case 14:
            case 17:
                return true;
        }
        return false;
    }

    public boolean isUpper() {
        switch (settings.octant) {
            case 10:
            case 11:
            case 12:
            case 13:
                return true;
        }
        return false;
    }

    public boolean isFacingForward() {
        // A positive vertical angle comes from a negative elevation, because updateVertical()
        // flips the sign.
        return settings.getVerticalAngle() > 0.0D;
    }

    public CubeDimension getLayout() {
        return layout;
    }

}

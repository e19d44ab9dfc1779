/*
 * Computes and paints the lines that span the plot at each tick value of the parent axis, for 2D,
 * 3D and radar plots. update fills two parallel lists, the plot-space point and the axis value of
 * every tick, stepping linearly, by powers of ten or by calendar units. It then turns them into
 * screen-space segment endpoints in points. renderOverlay, hitTest and draw only read points, so
 * nothing is painted or hit until update has run while the line is visible. The coordinate
 * converter and the other axes come from the SeriesView two levels above the parent AxisView.
 */
package com.tf.chartview.view2;

import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Calendar;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.chart3d.Chart3DView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.coordinates.PlotPoint3D;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.xcom.format.SerialDate;
import com.tf.xcom.format.FormatException;

public class TickMarks extends ChartElementView {
    /**
     * When true, selects the major unit, the subtitle-text line record and type 12. Otherwise it
     * selects the minor unit, the footer-text record and type 13.
     */
    private boolean secondary;
    /**
     * Kept in step with tickValues: every loop adds one entry to each list, so index i refers to
     * the same tick in both.
     */
    private ArrayList tickCoords = new ArrayList();
    private ArrayList tickValues = new ArrayList();
    /**
     * Indexed [row][tick]. There are two rows (the segment ends) in 2D and three in 3D, where rows
     * 0-1 and 1-2 form two joined segments.
     */
    private Point2D points[][];

    public TickMarks(ChartModelBase chartModel, ChartElementView parent) {
        super(chartModel, parent);
    }

    public AxisView getChart() {
        return (AxisView) getParentView();
    }

    public void update() {
        // isVisible also rejects a non-positive axis unit before any tick loop runs.
        if (!isVisible()) {
            return;
        }
        computeTicks();
        computePoints();
    }

    private void computeTicks() {
        tickCoords.clear();
        // The secondary flag is passed as isMajor. Log scaling is checked first, so an axis with
        // both flags steps by powers of ten.
        if (getChart().isFixedLabel()) {
            computeLogTicks(isSecondary());
        } else if (getChart().hasOwnFormat()) {
            computeDateTicks(isSecondary());
        } else {
            computeLinearTicks(isSecondary());
        }
    }

    private void computeLinearTicks(boolean isMajor) {
        ArrayList coords = tickCoords;
        coords.clear();
        tickValues.clear();

        AxisView axis = getChart();
        CoordinateConverter cc = ((SeriesView) axis.getParentView().getParentView()).getCoordinates();
        double unit = isMajor ? axis.getMajorUnit() : axis.getMinorUnit();
        double major = axis.getLabelOffset();
        double itemCount = axis.getMin();
        double totalWidth = axis.getMax();

        boolean vertical = axis.getAxisIndex() == 0;
        boolean horizontal = axis.getAxisIndex() == 2;

        Object dummy = null;
        boolean format = axis.hasOwnFormat();
        boolean trendType = axis.hasExtendedProps();
        // Axes 0 and 2 without their own format or extended properties step by the label offset
        // for major lines and by half of it for minor lines. With an offset of 1, that is 1 and
        // 0.5.
        if (!format && !trendType && (vertical || horizontal)) {
            unit = isMajor ? major : major / 2;
        }

        // The minimum itself gets no line, and the maximum gets one only when the steps reach it
        // exactly. Example: min 0, max 10 and unit 2 give values 2, 4, 6, 8 and 10.
        for (double i = itemCount + unit; i <= totalWidth; i += unit) {
            PlotPoint pp = null;
            // The value goes into the first, second or third converter argument for axis index 0,
            // axis index 2 or any other index.
            if (vertical) {
                pp = cc.toPlotPoint(i, 0, 0, false, false);
            } else if (horizontal) {
                pp = cc.toPlotPoint(0, i, 0, false, false);
            } else {
                pp = cc.toPlotPoint(0, 0, i, false, false);
            }

            tickValues.add(new Double(i));
            coords.add(pp);
        }
    }

    private void computeLogTicks(boolean isMajor) {
        tickCoords.clear();
        tickValues.clear();

        AxisView axis = getChart();
        CoordinateConverter cc = ((SeriesView) axis.getParentView().getParentView()).getCoordinates();
        // Min, max and unit are exponents here and are truncated to int.
        int itemCount = (int) axis.getMin();
        int totalWidth = (int) axis.getMax();
        int unit = (int) (isMajor ? axis.getMajorUnit() : axis.getMinorUnit());

        double value = 0;

        if (isMajor) {
            // Example: min 0, max 3 and unit 1 give 10, 100 and 1000, all placed in the third
            // converter argument.
            for (int i = itemCount + unit; i <= totalWidth; i += unit) {
                value = Math.pow(10, i); // log
                tickCoords.add(cc.toPlotPoint(0, 0, value, false, false));
                tickValues.add(new Double(value));
            }
        } else {
            double j = 0;
            for (int i = itemCount + unit; i <= totalWidth; i += unit) {
                j = Math.pow(10, i - 1);
                // Each stepped exponent i yields ten values, k times 10^(i-1). With i = 1 and then
                // 2 that is 1 to 10 and then 10 to 100, so the shared boundary value 10 is added
                // twice.
                for (int k = 1; k <= 10; k++) {
                    value = (k * j);
                    tickCoords.add(cc.toPlotPoint(0, 0, value, false, false));
                    tickValues.add(new Double(value));
                }
            }
        }
    }

    private void computeDateTicks(boolean isMajor) {
        tickCoords.clear();
        tickValues.clear();

        AxisView axis = getChart();
        int unit = (int) (isMajor ? axis.getMajorUnit() : axis.getMinorUnit());
        // Major lines take the step kind from getDataEnd and minor lines from getDataSpan.
        short delta = isMajor ? axis.getDataEnd() : axis.getDataSpan();
        // The root view's flag is passed to every SerialDate conversion so that the serial numbers
        // and the calendar agree.
        boolean format = axis.getRootView().isDirty();

        CoordinateConverter cc = ((SeriesView) axis.getParentView().getParentView()).getCoordinates();
        double start = axis.getMin();
        double end = axis.getMax();
        double value = start;

        Object n = null;
        try {
            // Unlike the linear and log cases, the starting value itself gets a line, because each
            // tick is recorded before value advances.
            Calendar calendar = SerialDate.toCalendar(format, start);

            while (value <= end) {
                tickCoords.add(cc.toPlotPoint(value, 0, 0, false, false));
                tickValues.add(new Double(value));

                // oldD is the calendar's serial before this step. In day mode the calendar is
                // never advanced.
                double oldD = SerialDate.toSerial(format, calendar);
                // 0 = days, 1 = months, 2 = years
                switch (delta) {
                case 0:
                    value += unit;
                    break;
                case 1:
                    calendar.add(Calendar.MONTH, unit);
                    double dd = SerialDate.toSerial(format, calendar);
                    double delta2 = 0;
                    // With getDataStart 0 the value advances by the real day count between the two
                    // calendar dates, and with 1 by the unit itself. Example: from the first of
                    // January, a one-month step adds 31 in case 0 but 1 in case 1.
                    switch (axis.getDataStart()) {
                    case 0:
                        delta2 = dd - oldD;
                        break;
                    case 1:
                        delta2 = unit;
                        break;
                    }
                    value += delta2;
                    break;
                case 2:
                    calendar.add(Calendar.YEAR, unit);
                    dd = SerialDate.toSerial(format, calendar);

                    // get year
                    int oldYear = SerialDate.getYear(format, oldD);
                    int newYear = SerialDate.getYear(format, dd);

                    // get month
                    int oldMonth = SerialDate.getMonth(format, oldD);
                    int newMonth = SerialDate.getMonth(format, dd);

                    delta2 = 0;
                    // Case 1 counts whole months between the dates, so a one-year step from March
                    // gives 12 * 1 + 0 = 12. Case 0 uses the day difference and case 2 uses the
                    // unit.
                    switch (axis.getDataStart()) {
                    case 0:
                        delta2 = dd - oldD;
                        break;
                    case 1:
                        delta2 = ((newYear - oldYear) * 12) + (newMonth - oldMonth);
                        break;
                    case 2:
                        delta2 = unit;
                        break;
                    }

                    value += delta2;

                    break;
                default:
                    break;
                }
            }
        } catch (FormatException e) {
            e.printStackTrace();
        }
    }

    private void computePoints() {
        if (((SeriesView) getChart().getParentView().getParentView()).isSingleValue()) {
            computePoints3D();
        } else {
            computePoints2D();
        }
    }

    private void computePoints3D() {
        int tickCount = tickCoords.size();
        AxisView axis = getChart();
        // Each tick gets three screen points. Each consecutive pair differs in one end choice
        // only, so segment 0-1 follows one of the other two axes and segment 1-2 follows the
        // remaining one.
        points = new Point2D.Double[3][tickCount];
        CoordinateConverter cc = ((SeriesView) axis.getParentView().getParentView()).getCoordinates();

        Chart3DView c3dView = cc.getChart3D();
        switch (axis.getAxisIndex()) {
        case 0:
            for (int i = 0; i < points[0].length; i++) {
                // Flipping reverses the path along axis 2: rows 0 and 1 trade places, and row 2
                // moves to the other end of that axis.
                if (c3dView.isFlipped()) {
                    points[0][i] = pointXY(getTickValue(i), false, true);
                    points[1][i] = pointXY(getTickValue(i), false, false);
                    points[2][i] = pointXY(getTickValue(i), true, false);
                } else {
                    points[0][i] = pointXY(getTickValue(i), false, false);
                    points[1][i] = pointXY(getTickValue(i), false, true);
                    points[2][i] = pointXY(getTickValue(i), true, true);
                }
            }
            break;
        case 1:
            for (int i = 0; i < points[0].length; i++) {
                if (c3dView.isFlipped()) {
                    if (c3dView.isSideView()) {
                        points[0][i] = pointYZ(true, getTickValue(i), false);
                        points[1][i] = pointYZ(false, getTickValue(i), false);
                        points[2][i] = pointYZ(false, getTickValue(i), true);
                    } else {
                        points[0][i] = pointYZ(true, getTickValue(i), true);
                        points[1][i] = pointYZ(true, getTickValue(i), false);
                        points[2][i] = pointYZ(false, getTickValue(i), false);
                    }
                } else {
                    if (c3dView.isSideView()) {
                        points[0][i] = pointYZ(false, getTickValue(i), false);
                        points[1][i] = pointYZ(false, getTickValue(i), true);
                        points[2][i] = pointYZ(true, getTickValue(i), true);
                    } else {
                        points[0][i] = pointYZ(true, getTickValue(i), false);
                        points[1][i] = pointYZ(true, getTickValue(i), true);
                        points[2][i] = pointYZ(false, getTickValue(i), true);
                    }
                }
            }
            break;
        case 2:
            for (int i = 0; i < points[0].length; i++) {
                if (c3dView.isSideView()) {
                    points[0][i] = pointXZ(true, false, getTickValue(i));
                    points[1][i] = pointXZ(false, false, getTickValue(i));
                    points[2][i] = pointXZ(false, true, getTickValue(i));
                } else {
                    points[0][i] = pointXZ(false, false, getTickValue(i));
                    points[1][i] = pointXZ(true, false, getTickValue(i));
                    points[2][i] = pointXZ(true, true, getTickValue(i));
                }
            }
            break;
        }
    }

    private double getTickValue(int index) {
        Double v = (Double) tickValues.get(index);
        return v.doubleValue();
    }

    private Point2D pointXY(double pos, boolean middleOfGroup, boolean xyLevel) {
        CoordinateConverter cc = ((SeriesView) getChart().getParentView().getParentView()).getCoordinates();
        double zPos = getAxisExtent((byte) 1, middleOfGroup);
        double yPos = getAxisExtent((byte) 2, xyLevel);
        // Axis 1's extent is passed as the third converter argument and axis 2's as the second,
        // with the tick value first. The result is cast to PlotPoint3D, which this path needs.
        PlotPoint3D pt = (PlotPoint3D) cc.toPlotPoint(pos, yPos, zPos, false, false);
        return cc.toScreenPoint(pt);
    }

    private Point2D pointYZ(boolean first, double pos, boolean yzLevel) {
        CoordinateConverter cc = ((SeriesView) getChart().getParentView().getParentView()).getCoordinates();
        double xPos = getAxisExtent((byte) 0, first);
        double yPos = getAxisExtent((byte) 2, yzLevel);
        PlotPoint3D pt = (PlotPoint3D) cc.toPlotPoint(xPos, yPos, pos, false, false);
        return cc.toScreenPoint(pt);
    }

    private Point2D pointXZ(boolean first, boolean xzLevel, double pos) {
        CoordinateConverter cc = ((SeriesView) getChart().getParentView().getParentView()).getCoordinates();
        double xPos = getAxisExtent((byte) 0, first);
        double yPos = getAxisExtent((byte) 1, xzLevel);
        // Axis 1's extent goes into the third argument and the tick value into the second.
        PlotPoint3D pt = (PlotPoint3D) cc.toPlotPoint(xPos, pos, yPos, false, false);
        return cc.toScreenPoint(pt);
    }

    private AxisView getPlotSeries(byte axis) {
        return ((SeriesView) getChart().getParentView().getParentView()).getDataPoint(axis);
    }

    // Returns one end of the given axis; a missing axis yields a far-out value.
    private double getAxisExtent(byte axis, boolean up) {
        if (getPlotSeries(axis) == null) {
            return up ? 9999 : -9999;
        }
        // isAutoMin XOR up picks the end: up with isAutoMin false gives the max, and up with
        // isAutoMin true gives the min. Log axes hold exponents, so v = 2 becomes 100.
        double v = getPlotSeries(axis).isAutoMin() ^ up ? getPlotSeries(axis).getMax() : getPlotSeries(axis).getMin();
        if (getPlotSeries(axis).isFixedLabel()) {
            v = Math.pow(10, v);
        }
        return v;
    }

    private void onLayout() {
    }

    private void computePoints2D() {
        CoordinateConverter cc = ((SeriesView) getChart().getParentView().getParentView()).getCoordinates();
        int tickCount = tickCoords.size();
        AxisView axis = getChart();

        Rectangle bounds2 = ((SeriesView) getChart().getParentView().getParentView()).getSeriesRoot().getBounds2();

        points = new Point2D[2][tickCount];
        switch (axis.getSideIndex()) {
        case 0:
            // The coordinates are local to the axis: base undoes the axis offset and top adds the
            // plot height. Example: an axis at y 40 with a plot height of 300 gives base -40 and
            // top 260.
            int base = -axis.getBounds2().y;
            int top = bounds2.height - Math.abs(base);

            for (int i = 0; i < points[0].length; i++) {
                points[0][i] = cc.toScreenPoint((PlotPoint) tickCoords.get(i));
                // Cloned so that moving row 0's end does not also move row 1's.
                points[1][i] = (Point2D) points[0][i].clone();
                points[0][i].setLocation(points[0][i].getX(), base);
                points[1][i].setLocation(points[1][i].getX(), top);
            }
            break;
        case 1:
            base = -axis.getBounds2().x;
            top = bounds2.width - Math.abs(base);

            // Radar lines are drawn by drawRadial from row 0 only, and here both ends collapse to
            // x = 0.
            if (axis.isRadar()) {
                base = 0;
                top = 0;
            }

            for (int i = 0; i < points[0].length; i++) {
                points[0][i] = cc.toScreenPoint((PlotPoint) tickCoords.get(i));
                points[1][i] = (Point2D) points[0][i].clone();
                points[0][i].setLocation(base, points[0][i].getY());
                points[1][i].setLocation(top, points[1][i].getY());
            }
            break;
        }
    }

    public void renderOverlay(ChartPainter g) {
        if (!isVisible()) {
            return;
        }
        // Line colour index 0 and the secondary-dependent line record are set before a drawing
        // mode is chosen. The radar check takes precedence over the 3D check.
        g.setLineColorIndex(0);
        g.setFillRecord(getDataRecord());

        if (getChart().isRadar()) {
            drawRadial(g);
        } else if (((SeriesView) getChart().getParentView().getParentView()).isSingleValue()) {
            drawBoundaries(g);
        } else {
            drawLines(g);
        }
    }

    private LineFormatRec getDataRecord() {
        return (isSecondary()) ? ((ChartDocument) getModel()).getSubtitleText() : ((ChartDocument) getModel()).getFooterText();
    }

    private void drawLines(ChartPainter g) {
        for (int i = 0; points != null && i < points[0].length; i++) {
            g.drawLine(points[0][i], points[1][i]);
        }
    }

    private void drawBoundaries(ChartPainter g) {
        for (int i = 0; points != null && i < points[0].length; i++) {
            g.drawLine(points[0][i], points[1][i]);
            g.drawLine(points[1][i], points[2][i]);
        }
    }

    private void drawRadial(ChartPainter g) {
        double angle = 0.0D;
        int depth = getChart().getBounds2().height;
        int levels = ((SeriesView) getChart().getParentView().getParentView()).getMaxLevel();
        for (int i = 0; points != null && i < points[0].length; i++) {
            Point2D center = points[0][i];
            for (int j = 1; j <= levels; j++) {
                // Each tick's row-0 point is rotated by 360/levels times j, for j = 1 to levels,
                // and the results are joined in order. With 5 levels the angles are 72, 144, 216,
                // 288 and 360 degrees.
                Point2D p2 = ChartMath.rotatePoint(360.0D / levels * j, points[0][i], depth);
                g.drawLine(center, p2);
                center = p2;
            }
        }
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isVisible() {
        // The checks run in this order: the series display flag, radar axis 0, a surface chart, a
        // non-positive unit, and finally a missing line record or pattern 5.
        if (!((SeriesView) getChart().getParentView().getParentView()).shouldShowOnFirstIndex()) {
            return false;
        } else if (getChart().isRadar() && getChart().getAxisIndex() == 0) {
            return false;
        } else if (getChart().isSurface()) {
            return false;
        } else if ((isSecondary() ? getChart().getMajorUnit() : getChart().getMinorUnit()) <= 0) {
            return false;
        } else {
            LineFormatRec rec = (isSecondary()) ? ((ChartDocument) getModel()).getSubtitleText() : ((ChartDocument) getModel()).getFooterText();
            if (rec == null || rec.getPattern() == 5) {
                return false;
            }
        }
        return true;
    }

    public ChartElementView hitTest(int x, int y) {
        if (!isVisible()) {
            return null;
        }

        if (getChart().isRadar()) {
            double angle = 0.0D;
            int depth = getChart().getBounds2().height;
            int levels = ((SeriesView) getChart().getParentView().getParentView()).getMaxLevel();
            for (int i = 0; points != null && i < points[0].length; i++) {
                Point2D center = points[0][i];
                for (int j = 1; j <= levels; j++) {
                    Point2D p2 = ChartMath.rotatePoint(360.0D / levels * j, points[0][i], depth);
                    // A hit is any point whose squared distance to a segment is at most 1, that
                    // is, within 1 pixel. x and y are compared with points as they are, in the
                    // same local space that draw reaches through translate. The radar path repeats
                    // drawRadial's rotation.
                    if (Line2D.ptSegDistSq(center.getX(), center.getY(), p2.getX(), p2.getY(), x, y) <= 1) {
                        return this;
                    }
                    center = p2;
                }
            }
        } else {
            // Consecutive rows give one segment per tick in 2D and two in 3D.
            for (int i = 0; points != null && i < points.length - 1; i++) {
                for (int j = 0; j < points[i].length; j++) {
                    if (Line2D.ptSegDistSq(points[i][j].getX(), points[i][j].getY(), points[i + 1][j].getX(), points[i + 1][j].getY(), x, y) <= 1) {
                        return this;
                    }
                }
            }
        }
        return null;
    }

    public void draw(ChartPainter g, ChartItemSelection selection) {
        int absX = getAbsoluteX();
        int absY = getAbsoluteY();

        g.translate(absX, absY);
        if (getChart().isRadar()) {
            double angle = 0.0D;
            int depth = getChart().getBounds2().height;
            int levels = ((SeriesView) getChart().getParentView().getParentView()).getMaxLevel();
            for (int i = 0; points != null && i < points[0].length; i++) {
                Point2D center = points[0][i];
                for (int j = 1; j <= levels; j++) {
                    Point2D p2 = ChartMath.rotatePoint(360.0D / levels * j, points[0][i], depth);
                    // Radar handles sit at the midpoint of each polygon edge.
                    g.drawHandle((center.getX() + p2.getX()) / 2, (center.getY() + p2.getY()) / 2);
                    center = p2;
                }
            }
        } else {
            for (int i = 0; points != null && i < points.length - 1; i++) {
                for (int j = 0; j < points[i].length; j++) {
                    // Non-radar handles mark both ends of every segment, so the middle point of a
                    // 3D line gets two handles.
                    g.drawHandle(points[i][j].getX(), points[i][j].getY());
                    g.drawHandle(points[i + 1][j].getX(), points[i + 1][j].getY());
                }
            }
        }
        g.translate(-absX, -absY);
    }

    public byte getType() {
        return isSecondary() ? (byte) 12 : (byte) 13;
    }

}

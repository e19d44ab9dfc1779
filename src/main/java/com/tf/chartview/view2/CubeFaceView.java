/*
 * Draws one face of a 3D cube-style chart element and lays translucent shading and extra items
 * over it. setCubeFace must run first, since it stores the shape, face type and owning cube that
 * render reads. render loads the painter with fill, line and pattern records from the series
 * model, fills the face, and applies an alpha composite chosen by face type, axis format and cube
 * orientation. It then draws marker-layout items and clears the records. Face codes 0 to 5 name
 * left, side, front, back, bottom and top, while code 53 takes its own fill-type path with no
 * composite.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.view2.chart3d.Chart3DView;

import java.awt.AlphaComposite;
import java.awt.Shape;

public class CubeFaceView extends ShapeView {
    /**
     * Composite for the front face or the back face, depending on the cube's orientation.
     */
    protected static final AlphaComposite frontComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4F);

    /**
     * Composite for the left and side faces, and for the bottom when the axis format is set.
     */
    protected static final AlphaComposite sideComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4F);

    /**
     * Composite for the top face when no axis format is set.
     */
    protected static final AlphaComposite dimmedComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F);

    /**
     * Fully opaque composite.
     */
    protected static final AlphaComposite fullComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.F);

    private float opacity;
    /**
     * One of the codes named by getFaceName, or 53; it picks both the fill path in render and the
     * composite in applyComposite.
     */
    private byte faceType;
    /**
     * Owning cube; only its isFlipped state is read, and only for front and back faces, so it must
     * be set before those faces render.
     */
    private Chart3DView cube;

    public CubeFaceView(ChartModelBase chartModel, ChartElementView parent) {
        super(chartModel, parent);
    }

    /**
     * The series and item indexes go through setPosition, which keeps the series index in the
     * inherited width field; writeExtra reads it back through getWidth.
     */
    public void setCubeFace(int seriesIndex, int itemIndex, Shape shape, float value, byte faceType, Chart3DView cube) {
        setPosition(seriesIndex, itemIndex, shape);
        this.opacity = value;
        this.faceType = faceType;
        this.cube = cube;
    }

    /**
     * Any code outside 0 to 5, including 53, gives null.
     */
    public String getFaceName() {
        String name = null;
        if (faceType == 3)
            name = new String("BACK");
        if (faceType == 4)
            name = new String("BOTTOM");
        if (faceType == 2)
            name = new String("FRONT");
        if (faceType == 0)
            name = new String("LEFT");
        if (faceType == 1)
            name = new String("SIDE");
        if (faceType == 5)
            name = new String("TOP");
        return name;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void render(ChartPainter writer) {
        if (shape == null) {
            return;
        }

        SeriesDocument model = (SeriesDocument) getModel();
        writer.setFillColorIndex(getNumberFormat());
        writer.setLineColorIndex(getExtra0());
        writer.setStrokeWidth(getExtra1());
        writer.setLineRecord(model.getMarkerData());
        writer.setFillRecord(model.getSeriesLabel());
        writer.setPatternRecord(model.getFormatting());

        // Face 53 fills with type 3 when the grandparent layout reports a visible format and type
        // 2 otherwise, then goes back to type 0 so the next view starts from the default fill
        // type.
        if (faceType == 53) {
            writer.setFillType(isReversed() ? (byte) 3 : (byte) 2);
            writer.fillShapeBody(shape);
            writer.fillShapeWithPattern(shape);
            writer.setFillType((byte) 0);
        } else {

            writer.fillShapeBody(shape);
            // The composite goes between body and pattern, so the pattern is drawn over the
            // shading.
            applyComposite(writer, ((SeriesDocument) getModel()).getMarkerData());
            writer.fillShapeWithPattern(shape);
        }
        writeExtra(writer);
        // The records are cleared after drawing so the shared painter does not carry this series'
        // formatting into the next view.
        writer.setLineRecord(null);
        writer.setFillRecord(null);
        writer.setPatternRecord(null);
    }

    private void writeExtra(ChartPainter writer) {
        ChartItemLayout parent = (ChartItemLayout) getParentView().getParentView();
        ColumnChartView seriesView = parent.getMarkerLayout();
        if (seriesView == null) {
            return;
        }
        boolean axisVisible = parent.hasAxisFormat();
        // True when the series view above the layout has a data point for code 2; on the front
        // face it picks drawing items over drawing the overlay.
        boolean labelNotShown = ((SeriesView) parent.getParentView().getParentView()).getDataPoint((byte) 2) !=
                null;
        // With an axis format every face draws the items for its own series and item; without one
        // only the front face draws, passing -1 as the item index when the code-2 data point
        // exists.
        if (axisVisible) {
            seriesView.drawItems(getWidth(), getIndex(), writer);
        } else {
            if (faceType == 2) {
                if (labelNotShown) {
                    seriesView.drawItems(getWidth(), -1, writer);
                } else {
                    seriesView.renderOverlay(writer);
                }
            }
        }
    }

    private boolean isReversed() {
        return ((ChartItemLayout) getParentView().getParentView()).hasVisibleFormat();
    }

    protected void applyComposite(ChartPainter writer, AreaFormatRec markers) {
        if (faceType == 53)
            return;

        // A marker record with index 0 turns off all shading.
        if (markers != null) {
            if (markers.getIndex() == 0)
                return;
        }

        ChartItemLayout parent = (ChartItemLayout) getParentView().getParentView();
        boolean axisFormat = parent.hasAxisFormat();

        // Example: a top face (5) under an axis format matches no branch and gets no composite,
        // and the bottom face (4) then gets 0.4 alpha instead of full opacity.
        if (faceType == 4) {

            if (axisFormat)
                writer.fillWithComposite(getShape(), sideComposite);
            else
                writer.fillWithComposite(getShape(), fullComposite);

        } else if (faceType == 0 || faceType == 1) {

            writer.fillWithComposite(getShape(), sideComposite);
        } else if (faceType == 5 && !axisFormat) {

            writer.fillWithComposite(getShape(), dimmedComposite);
        } else if (faceType == 2 && cube.isFlipped()) {
            writer.fillWithComposite(getShape(), frontComposite);
        } else if (faceType == 3 && !cube.isFlipped()) {
            writer.fillWithComposite(getShape(), frontComposite);
        }
    }

    public byte getFaceType() {
        return faceType;
    }
}

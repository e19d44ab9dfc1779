/*
 * Draws one data point's marker as a box, a horizontal line with a label box, an ellipse, a plain
 * line or a picture fill. The marker kind is fixed once, at construction, from the series document
 * and the 3D flag of the first series group. drawAll installs on the painter the fill, line,
 * border and shape records that resolveGroup finds for this point's style and sub-type, together
 * with colour and pattern indices derived from the data index. It then draws the shape that the
 * kind calls for and clears the records from the painter.
 */
package com.tf.chartview.view2;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.view2.constant.LegendConstants;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.util.CharCodeTable;

public class DataPointView extends ChartElementView implements LegendConstants {
    private byte style = 0;
    private int index = 0;
    private byte type = 0;
    private boolean isFlagged = false;
    /**
     * Instance initializers run after super(p, q) returns, so the model and the root view are
     * already set here. The kind is not recomputed if the document changes later.
     */
    private byte markerType = markerKindFor(lookupKind(), isInverted());
    /**
     * One frame is shared by all instances; case 2 of drawAll resets it from the bounds before
     * each use.
     */
    private static final Ellipse2D.Float ellipseBuf = new Ellipse2D.Float(1, 1, 1, 1);

    public DataPointView(ChartModelBase p, ChartElementView q) {
        super(p, q);
    }

    // Marker kinds: 0 = box, 1 = line with label box, 2 = ellipse, 3 = line only, 4 = picture
    private byte markerKindFor(byte styleType, boolean invert) {
        byte kind = 0;
        // Example: style 3 gives 1, or 0 when invert is true; 11 gives 2; -1 gives 3; any other
        // style falls through to the box, 0.
        switch (styleType) {
        case 2:
        case 3:
        case 5:
        case 9:
            kind = invert ? (byte) 0 : (byte) 1;
            break;
        case 11:
            kind = 2;
            break;
        case -1:
            kind = 3;
            break;
        }

        return kind;
    }

    private boolean isInverted() {
        return getRootView().getDocument().getSeriesGroup(0).is3D();
    }

    private byte lookupKind() {
        SeriesEntry model = (SeriesEntry) getModel();
        SheetDocument entry = model.getDoc();
        short options = entry.getOptions().getCount();
        byte markerType = -1;
        // When a protection record is present the lookup is skipped and -1 is returned, which
        // markerKindFor maps to the line-only kind 3.
        if (entry.getProtection() == null) {
            markerType = getRootView().getDocument().findSeriesByteValue(options);
        }
        return markerType;
    }

    public byte getMarkerKind() {
        return markerType;
    }

    public void draw(ChartPainter g, ChartItemSelection selection) {
        int absX = getAbsoluteX();
        int absY = getAbsoluteY();
        // The bounds are local, so the painter is shifted to the absolute origin for the handles
        // and shifted back afterwards.
        g.translate(absX, absY);
        g.drawRectHandles(this.getBounds2(), false, false);
        g.translate(-absX, -absY);
    }

    public void renderOverlay(ChartPainter g) {
        drawAll(g, getFillRecord(), getOutlineRecord(), getBorderRecord(), getLineRecord());
    }

    private void drawAll(ChartPainter g, AreaFormatRec ad, LineFormatRec ld, AreaFormatRec2 af, ShapeRecord dr) {
        g.setLineRecord(ad);
        g.setFillRecord(ld);
        g.setShadowRecord(af);
        g.setPatternRecord(dr);

        // The getters below depend on the marker kind. Kind 3, for example, yields line colour
        // index 0, stroke width 1 and fill colour index 0.
        g.setLineColorIndex(getSize());
        g.setStrokeWidth(getSeriesFlag());
        g.setFillColorIndex(getBorderWidth());
        g.setPatternType(getLineStyle());
        g.setPatternColorIndex(getPattern());
        g.setShadowColorIndex(getSpacing());

        byte type = getMarkerKind();

        // A missing or automatic record always allows drawing. An explicit record allows it only
        // for a non-zero index (fill), a pattern other than 5 (line) or a pattern other than 0
        // (shadow).
        boolean fillyes = (ad == null || ad.isAutoFill() || (ad != null && !ad.isAutoFill() && ad.getIndex() != 0));
        boolean lineyes = ld == null || ld.isAuto() || (!ld.isAuto() && ld.getPattern() != 5);
        boolean shadowyes = af == null || af.isAutoFill() || (!af.isAutoFill() && af.getPattern() != 0);

        switch (type) {
        case 1:
            if (lineyes) {
                g.drawLineCoords(getBounds2().x, getBounds2().getCenterY(), getBounds2().x + getBounds2().width,
                        getBounds2().getCenterY());
            }
            if (shadowyes) {
                g.drawLabelBox(new Point2D.Double(getBounds2().getCenterX(), getBounds2().getCenterY()), false);
            }
            break;
        case 2:
            ellipseBuf.setFrame(getBounds2());
            if (fillyes) {
                g.fillShapeBody(ellipseBuf);
            }
            if (lineyes) {
                g.fillShapeWithPattern(ellipseBuf);
            }
            break;
        case 3:
            if (lineyes) {
                g.drawLineCoords(getBounds2().x, getBounds2().getCenterY(), getBounds2().x + getBounds2().width, getBounds2().getCenterY());
            }
            break;
        case 4:
            ChartPainter.paintWithDefaultStyle(g.getGraphics(), getBounds2());
            g.fillShapeWithPattern(getBounds2());
            break;
        case 0:
            // The fill also depends on shouldDrawOutline, which for style 2 follows the surface
            // fill flag of the first item in the first series group.
            if (fillyes && shouldDrawOutline()) {
                g.fillShapeBody(getBounds2());
            }
            if (lineyes) {
                g.fillShapeWithPattern(getBounds2());
            }
            break;
        default:
            break;
        }

        // The records are cleared so that the next element painted with this painter does not
        // inherit this point's formatting.
        g.setLineRecord((AreaFormatRec) null);
        g.setFillRecord((LineFormatRec) null);
        g.setShadowRecord((AreaFormatRec2) null);
        g.setPatternRecord((ShapeRecord) null);
    }

    private boolean shouldDrawOutline() {
        if (getStyle() == 2) {
            return getRootView().getDocument().getSeriesGroup(0).getItem(0).getSurface().isFilled();
        } else {
            return true;
        }
    }

    private SeriesDocument findDocGroup() {
        ChartBody body = (ChartBody) getRootView().getViewFormat().getModel();
        // Finds the chart body's series item by the document's option count. It is used when the
        // point's own group lacks a record.
        return body.findSeriesItem(((SeriesEntry) getModel()).getDoc().getOptions().getCount()).getPlotOptions();
    }

    public LineFormatRec getOutlineRecord() {
        SeriesDocument inst = resolveGroup();
        LineFormatRec line = inst.getSeriesLabel();
        // Falls back to findDocGroup. A null there also gives null, which drawAll treats like an
        // automatic record.
        if (line == null) {
            inst = findDocGroup();
            line = inst == null ? null : inst.getSeriesLabel();
        }
        return line;
    }

    public ShapeRecord getLineRecord() {
        SeriesDocument inst = resolveGroup();
        return inst.getFormatting();
    }

    public AreaFormatRec getFillRecord() {
        SeriesDocument inst = resolveGroup();
        return inst.getMarkerData();
    }

    private AreaFormatRec2 getBorderRecord() {
        SeriesDocument inst = resolveGroup();
        AreaFormatRec2 rec = inst.getErrorData();
        if (rec == null) {
            inst = findDocGroup();
            rec = inst == null ? null : inst.getErrorData();
        }
        return rec;
    }

    private SeriesDocument resolveGroup() {
        SeriesEntry model = (SeriesEntry) getModel();
        SheetDocument entry = model.getDoc();
        SeriesDocument series = null;
        // Styles 1 and 2 look up the series by this point's index. Sub-type 2 looks it up by the
        // parent's end index, which needs the parent to be a TrendlineLabelView. Both fall back to
        // the document's chart group, which is also the result for every other case.
        switch (getStyle()) {
        case 1:
        case 2:
            series = entry.findSeries(getIndex());
            if (series == null) {
                series = entry.getChart();
            }
            return series;
        }
        if (getSubType() == 2) {
            series = entry.findSeries(((TrendlineLabelView) getParentView()).getEndIndex());
            if (series == null) {
                series = entry.getChart();
            }
            return series;
        }
        return entry.getChart();
    }

    public int getDataIndex() {
        SeriesEntry model = (SeriesEntry) getModel();
        SheetDocument entry = model.getDoc();
        // The row count serves as the data index that selects entries in CharCodeTable and
        // IndexMapView.
        return entry.getRowCount();
    }

    public short getBorderWidth() {
        switch (getMarkerKind()) {
        case 0:
        case 2:
            return getAttribute((byte) 0);
        }
        return 0;
    }

    public short getSize() {
        switch (getMarkerKind()) {
        case 1:
            return getAttribute((byte) 1);
        }
        return 0;
    }

    public short getLineStyle() {
        return IndexMapView.mapIndex(getDataIndex());
    }

    public short getSeriesFlag() {
        switch (getMarkerKind()) {
        case 3:
            return 1;
        }
        return 0;
    }

    public short getDepth2() {
        return 0;
    }

    /**
     * Sub-types 0 and 2 pass this point's index and flag. Any other sub-type asks for the
     * series-wide code, with index -1 and flag true.
     */
    private short getAttribute(byte axis) {
        if (getSubType() == 0 || getSubType() == 2) {
            return (short) CharCodeTable.codeAt(axis, getDataIndex(), getIndex(), isFlagged());
        } else {
            return (short) CharCodeTable.codeAt(axis, getDataIndex(), -1, true);
        }
    }

    public short getPattern() {
        short cbPat = IndexMapView.mapIndex(getDataIndex());
        short dPat = 0;
        // Mapped values 4, 5 and 9 use code 57. Any other value reads CODE_TABLE_1 at the data
        // index, which must lie inside that table.
        switch (cbPat) {
        case 4:
        case 5:
        case 9:
            dPat = 57;
            break;
        default:
            dPat = (short) CharCodeTable.CODE_TABLE_1[getDataIndex()];
            break;
        }
        return dPat;
    }

    public short getSpacing() {
        return getAttribute((byte) 1);
    }

    public byte getType() {
        return 10;
    }

    public byte getStyle() {
        return style;
    }

    public void setStyle(byte style) {
        this.style = style;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public byte getSubType() {
        return type;
    }

    public void setSubType(byte subType) {
        this.type = subType;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean isFlagged) {
        this.isFlagged = isFlagged;
    }
}

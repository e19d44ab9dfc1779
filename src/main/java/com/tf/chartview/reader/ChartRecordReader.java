/*
 * Builds a chart model from a stream of binary records. readChartBody resets the inherited cursor
 * with setSource, then readRecords dispatches each top-level record by id until id 10, and each
 * nested reader consumes its own block until the closing id 4148. A nested reader returns with
 * that 4148 still current, so the loop that called it steps past it with its own nextRecord
 * instead of treating it as its own end. The reader shares three pieces of state: chartBody, the
 * object being filled; newFormat, which switches buffer size, string width, colour mapping and
 * category mapping; and seriesIndex, which record 4197 sets for the cell records that follow it.
 * Once all records are read, ensureDefaultAxes supplies any missing axis and mapParentSeries
 * rewrites parent references as positions in the finished series list.
 */
package com.tf.chartview.reader;

import com.tf.ccdoc.CCDocument;
import com.tf.ccdoc.StyleSheet;
import com.tf.ccfilter.BlobReader;
import com.tf.ccfilter.FilterTables;
import com.tf.ccfilter.RecordReader;
import com.tf.chartview.model.CellGrid;
import com.tf.chartview.model.doc.AxisDocument;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartExtra;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.ChartSeriesData;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.LegendDocument;
import com.tf.chartview.model.doc.PointDocument;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.doc.TitleDocument;
import com.tf.chartview.model.rec.AlignmentRecord;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.model.rec.AxisFormatRec;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.model.rec.AxisUnitRecord;
import com.tf.chartview.model.rec.ByteArrayRecord;
import com.tf.chartview.model.rec.ChartLayoutRec;
import com.tf.chartview.model.rec.ChartTextRecord;
import com.tf.chartview.model.rec.CountRec;
import com.tf.chartview.model.rec.DataLabelRec;
import com.tf.chartview.model.rec.DataLabelRecord;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.model.rec.DataRecord;
import com.tf.chartview.model.rec.DropLinesRecord;
import com.tf.chartview.model.rec.ErrorBarRec;
import com.tf.chartview.model.rec.ErrorBarRecord;
import com.tf.chartview.model.rec.ExtendedRecord;
import com.tf.chartview.model.rec.FlagsByteRec;
import com.tf.chartview.model.rec.FrameRec;
import com.tf.chartview.model.rec.GelFrameRec;
import com.tf.chartview.model.rec.IndexRangeRecord;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.model.rec.IndexRec2;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.IndexRecord2;
import com.tf.chartview.model.rec.IntRangeRecord;
import com.tf.chartview.model.rec.LayoutRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.MarkerOptionsRecord;
import com.tf.chartview.model.rec.MarkerRec;
import com.tf.chartview.model.rec.MarkerStyleRecord;
import com.tf.chartview.model.rec.OffsetRec;
import com.tf.chartview.model.rec.OptionsRec;
import com.tf.chartview.model.rec.OptionsRecord;
import com.tf.chartview.model.rec.PatternRec;
import com.tf.chartview.model.rec.PlacementRecord;
import com.tf.chartview.model.rec.Point3DRecord;
import com.tf.chartview.model.rec.PointFlagsRecord;
import com.tf.chartview.model.rec.ScaleRecord;
import com.tf.chartview.model.rec.SeriesFormatRecord;
import com.tf.chartview.model.rec.SeriesLinkRecord;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.model.rec.ShortArrayRecord;
import com.tf.chartview.model.rec.SizeRec;
import com.tf.chartview.model.rec.StateRecord;
import com.tf.chartview.model.rec.StringRec;
import com.tf.chartview.model.rec.StyleFlagsRec;
import com.tf.chartview.model.rec.StyleRecord;
import com.tf.chartview.model.rec.TextPropsRec;
import com.tf.chartview.model.rec.ToggleRecord;
import com.tf.chartview.model.rec.TrendlineRecord;
import com.tf.chartview.model.rec.ValueRecord;
import com.tf.chartview.model.rec.VersionRecord;
import com.tf.chartview.model.rec.WordRec;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.filter.PropertyExtractor;
import com.tf.drawing.filter.RecordParser;
import com.tf.drawing.filter.record.ContainerRecord;
import com.tf.xcom.cctext.TextRun;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Reads fields through the cursor methods inherited from RecordReader (readShort, readInt,
 * readDouble, readColor, nextRecord) against the shared buffer, offset, recordId and recordSize.
 * Each read method here assumes the current record holds the fields it asks for, in the order it
 * asks for them.
 */
public class ChartRecordReader extends RecordReader implements ChartRecordConstants {

    /**
     * The document the chart belongs to. It supplies the style sheet, is handed to BlobReader, and
     * becomes the owner of every DrawingShape built from embedded drawing data.
     */
    protected CCDocument ccDocument;
    /**
     * The model under construction. readChartBody replaces it on each call, and the top-level
     * cases add finished blocks to it.
     */
    protected com.tf.chartview.model.doc.ChartBody chartBody;

    /**
     * Fixed at construction. It selects the buffer size, Unicode versus byte strings, palette
     * lookup versus table lookup in resolveIndex, the pattern 5 remap in readLineFormat and the
     * category 0 remap in remapCategory.
     */
    protected boolean newFormat;
    /**
     * Created with the same document and format flag. readDataRec and readSheetAxisRec use it to
     * pull a data blob from the buffer at the current offset.
     */
    protected BlobReader blobReader;
    /**
     * Taken once from the document in the constructor. In the new format resolveIndex looks
     * colours up in its palette.
     */
    protected StyleSheet ccStyles;

    protected int reserved = 0;
    /**
     * The current series group for cell records. Record 4197 sets it and it is kept until the next
     * 4197, so every later 515 and 516 record is stored under that group, but only while the value
     * is at most 3.
     */
    protected int seriesIndex = 0;

    /**
     * ccDoc must not be null, since its style sheet is read at once. The buffer is sized by format
     * before any record is read, and readRecordBytes and readRawBytes clamp their copies to that
     * size.
     */
    public ChartRecordReader(CCDocument ccDoc, boolean newFormat) {
        ccDocument = ccDoc;
        ccStyles = ccDocument.getStyleSheet();
        this.newFormat = newFormat;
        this.buffer = new byte[newFormat ? 8228 : 2088];
        this.blobReader = new BlobReader(ccDocument, newFormat);
    }

    /**
     * Resets the inherited cursor so one reader can parse several charts in turn. recordId 0
     * matches no case in readRecords, so the first loop pass only calls nextRecord, which loads
     * the stream's first record.
     */
    protected void setSource(com.tf.ole.compound.Storage chartStg,
                             byte[] wbStream) {
        storage = chartStg;
        streamData = wbStream;
        offset = 0;
        recordId = 0;
        recordSize = 0;
    }

    /**
     * Catches any Exception and any OutOfMemoryError, prints it and returns whatever chartBody
     * held at that moment. A failed parse can therefore return a body missing axes, series or the
     * post-processing steps below.
     */
    public com.tf.chartview.model.doc.ChartBody readChartBody( com.tf.ole.compound.Storage chartStg,
                         byte[] wbStream) {
        setSource(chartStg, wbStream);
        try {
            // A fresh body per call, so nothing from an earlier chart carries into this one.
            chartBody = new com.tf.chartview.model.doc.ChartBody();;
            readRecords();
            // Both steps must run after readRecords: axes can arrive anywhere in the stream, and
            // mapParentSeries needs the full series list to turn references into positions.
            ensureDefaultAxes();
            mapParentSeries();

        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chartBody;
    }

    /**
     * Ensures both axes exist on return. A missing X axis is copied from the Y axis if one was
     * read; otherwise createDefaultAxis builds it with index 2.
     */
    protected void ensureDefaultAxes() {
        if (chartBody.getXAxis() == null) {
            if (chartBody.getYAxis() != null) {
                // clone the other axis
                chartBody.setXAxis((AxisDocument)chartBody.getYAxis().clone());
            } else {
                // making a new axis
                chartBody.setXAxis(createDefaultAxis((short)2));
            }
        }

        // The block above always leaves an X axis, so a missing Y axis ends up as a clone of that
        // X axis, whether X was read from the stream or just created.
        if (chartBody.getYAxis() == null) {
            if (chartBody.getXAxis() != null) {
                // clone the other axis
                chartBody.setYAxis((AxisDocument)chartBody.getXAxis().clone());
            } else {
                // making a new axis
                chartBody.setXAxis(createDefaultAxis((short)3));
            }
        }
    }

    // SERDPARENT counts every SERIES record (DATAFORMAT yi); LibreOffice writes
    // the trendline and error bar series right behind their parent
    protected void mapParentSeries() {
        // Primary series come first, then secondary, so each SheetDocument in both lists is
        // visited once; each one must carry the layout word from its 4170 record, which holds a
        // 1-based reference. That reference is matched against the Top field of each series' own
        // chart format, and on the first match it becomes that series' 1-based position. Example:
        // reference 5 and a series at position 2 with Top 4 gives 4 == 5 - 1, so the word becomes
        // 3. A reference with no match keeps its value.
        java.util.ArrayList aux = new java.util.ArrayList(chartBody.getPrimarySeries());
        aux.addAll(chartBody.getSecondarySeries());
        for (int i = 0; i < aux.size(); i++) {
            WordRec parent = ((SheetDocument)aux.get(i)).getLayoutOptions();
            for (int k = 0; k < chartBody.getSeriesCount(); k++) {
                SeriesDocument format = chartBody.getSeries(k).getChart();
                if (format != null && format.getSeriesInfo().getTop() == parent.getValue() - 1) {
                    parent.setValue((short)(k + 1));
                    break;
                }
            }
        }
    }

    /**
     * Private, so only ensureDefaultAxes calls it. It fills the axis format held by the outline
     * with fixed tick, crossing, option and number-format values, gives the outline an empty
     * IndexRec, and sets the outline's layout level to 2.
     */
    private AxisDocument createDefaultAxis(short axisIndex) {
        AxisDocument axis = new AxisDocument();
        SeriesDocument2 series = axis.getAxisOutline();
        AxisFormatRec rec = series.getChartText();
        axis.getAxisSettings().setIndex(axisIndex);
        rec.setMajorTick((byte)2);
        rec.setMinorTick((byte)2);

        rec.setCrossing((short)1);
        rec.setMajorUnit(0);

        rec.setOptions((short)177);

        rec.setNumberFormatIndex((short)0x2B50);
        series.setIndex( new IndexRec());
        series.getLayout().setLevel((short)2);
        return axis;
    }

    // maps a color to a palette index
    protected short resolveIndex(int color, int record) {
        // In the new format the stored index is ignored and the RGB value decides: the result is
        // its position in the style-sheet palette, or 39 when the palette lacks that colour.
        if (newFormat) {
            short index = (short)ccStyles.getPalette().indexOf(color);
            return (short)(index != -1 ? index : 39);
        }
        // In the old format, stored indexes from 8 upward are shifted down by 8 before the table
        // lookup. Stored 12 reads colorIndexMap[4], while stored 3 reads colorIndexMap[3].
        if (record >= 8) {
            record -= 8;
        }
        // After the shift, a value past the end of the table is folded onto the first two entries:
        // 69 and 71 read entry 0, and any other out-of-range value reads entry 1. Stored 77
        // becomes 69 and then reads entry 0 whenever the table has no entry 69.
        if (record >= FilterTables.colorIndexMap.length) {
            record = (record == 69 || record == 71) ? 0 : 1;
        }
        return (short)FilterTables.colorIndexMap[record];
    }
    protected byte mapPattern(int styleId) {
        // The table is offset by one: style n reads entry n + 1. 0xFFFF is first turned into -1 so
        // that it reads entry 0.
        if (styleId == 0xFFFF) styleId = -1;
        return FilterTables.patternMap[styleId + 1];
    }

    /**
     * Two 16-bit fields, major then minor. Record 160 fills the chart layout's area object this
     * way.
     */
    protected void readVersion(VersionRecord rec) {
        short major = (short)readShort();
        short minor = (short)readShort();
        rec.setMajor(major);
        rec.setMinor(minor);
    }

    /**
     * Two 32-bit fields; the second goes to setSecond. Record 4196 fills the chart layout's title
     * info this way.
     */
    protected void readIntRange(IntRangeRecord rec) {
        int first = readInt();
        int last = readInt();
        rec.setFirst(first);
        rec.setSecond(last);
    }

    /**
     * Field order is RGB colour, pattern, thickness, flags, stored colour index. The stored index
     * only matters in the old format, since resolveIndex uses the RGB value in the new one.
     */
    protected void readLineFormat(LineFormatRec rec) {
        int color = readColor();
        short pattern = (short)readShort();
        short thickness = (short)readShort();
        short flags = (short)readShort();
        short index = (short)readShort();

        // In the new format pattern 5 is stored as 0; every other pattern value passes through as
        // read.
        if (newFormat && pattern == 5) pattern = 0;
        rec.setColor(color);
        rec.setPattern(pattern);
        rec.setWeight(thickness);
        rec.setFlags(flags);
        rec.setColorIndex(resolveIndex(color, index));
    }

    /**
     * Field order is fore colour, back colour, shading, flags, fore index, back index. Each colour
     * is resolved to a palette index on its own. The shading passes through remapCategory, unlike
     * readAreaFormat2, which stores it unchanged.
     */
    protected void readAreaFormat(AreaFormatRec rec) {
        int foreColor = readColor();
        int backColor = readColor();
        short shading = (short)readShort();
        short flags = (short)readShort();
        short foreIndex = (short)readShort();
        short backIndex = (short)readShort();
        rec.setForeColor(foreColor);
        rec.setBackColor(backColor);
        rec.setIndex(remapCategory(shading));
        rec.setFlags(flags);
        rec.setForeIndex(resolveIndex(foreColor, foreIndex));
        rec.setBackIndex(resolveIndex(backColor, backIndex));
    }

    /**
     * Only new-format value 0 changes, becoming 1; every other value, and every old-format value,
     * is returned as read.
     */
    protected short remapCategory(short category) {
        if (newFormat) {
            switch(category) {
                case 0:  return 1;
            }
        }
        return category;
    }

    /**
     * Callers run this once per block, after every 4198 and 60 piece has been appended, so the
     * parser sees the complete drawing data. The top-level parsed record must be a ContainerRecord
     * or the cast throws, and readChartBody then swallows the exception. The flattened property
     * table becomes the shape's properties, and the shape is tied to ccDocument.
     */
    protected void readShapeProperties(ShapeRecord shapeRec, GelFrameRec gelRec) {
        byte[] data = gelRec.getData();
        RecordParser reader = new RecordParser(data);
        Hashtable properties = new Hashtable();
        ContainerRecord group = (ContainerRecord)reader.parse();
        PropertyExtractor.extract(group, properties);
        DrawingShape shape = new DrawingShape();
        shape.setProperties(properties);
        shape.setDocument(ccDocument);
        shapeRec.setShape(shape);
    }

    /**
     * Reads kind, mode, flags and sizeA, then takes sizeB with readTypeAt at the current offset
     * and asks blobReader for data from that same offset, bounded by recordSize. The data is set
     * to null when sizeB is 0 or the reader returned nothing.
     */
    protected void readDataRec(DataRec rec) {
        byte kind = (byte)readByte();
        byte mode = (byte)readByte();
        short flags = (short)readShort();
        short sizeA = (short)readShort();
        short sizeB = (short)readTypeAt(offset);
        byte[] data = blobReader.readData(buffer, offset, recordSize);
        if (sizeB == 0 || data == null) data = null;

        rec.setKind(kind);
        rec.setMode(mode);
        rec.setFlags(flags);
        rec.setSizeA(sizeA);
        rec.setSizeB(sizeB);
        rec.setData(data);
    }

    /**
     * Same layout and null rule as readDataRec, but the kind byte picks which of the sheet's four
     * axis holders receives the values. A kind outside 0 to 3 is read but stored nowhere.
     */
    protected void readSheetAxisRec(SheetDocument rec) {
        byte kind = (byte)readByte();
        byte mode = (byte)readByte();
        short flags = (short)readShort();
        short sizeA = (short)readShort();
        short sizeB = (short)readTypeAt(offset);
        byte[] data = blobReader.readData(buffer, offset, recordSize);
        if (sizeB == 0 || data == null) data = null;

        // the kind selects which axis receives the data
        switch(kind) {
            case 0:
                rec.getCategoryAxis().setKind(kind);
                rec.getCategoryAxis().setMode(mode);
                rec.getCategoryAxis().setFlags(flags);
                rec.getCategoryAxis().setSizeA(sizeA);
                rec.getCategoryAxis().setSizeB(sizeB);
                rec.getCategoryAxis().setData(data);
                break;
            case 1:
                rec.getSeriesAxis().setKind(kind);
                rec.getSeriesAxis().setMode(mode);
                rec.getSeriesAxis().setFlags(flags);
                rec.getSeriesAxis().setSizeA(sizeA);
                rec.getSeriesAxis().setSizeB(sizeB);
                rec.getSeriesAxis().setData(data);
                break;
            case 2:
                rec.getValueAxis().setKind(kind);
                rec.getValueAxis().setMode(mode);
                rec.getValueAxis().setFlags(flags);
                rec.getValueAxis().setSizeA(sizeA);
                rec.getValueAxis().setSizeB(sizeB);
                rec.getValueAxis().setData(data);
                break;
            case 3:
                rec.getDepthAxis().setKind(kind);
                rec.getDepthAxis().setMode(mode);
                rec.getDepthAxis().setFlags(flags);
                rec.getDepthAxis().setSizeA(sizeA);
                rec.getDepthAxis().setSizeB(sizeB);
                rec.getDepthAxis().setData(data);
                break;
        }
    }

    /**
     * Reads options first, then the text in the width the format uses. The length is cast to byte,
     * so only the low 8 bits of the character count are kept: a 200-character text records a
     * length of -56.
     */
    protected void readStringRec(StringRec rec) {
        short options = (short)readShort();
        String text = newFormat ? readUnicodeString() : readByteString();
        rec.setOptions(options);
        rec.setLength((byte)text.length());
        rec.setText(text);
    }

    /**
     * One 16-bit count. readSheetDocument fills the sheet's options holder with it from record
     * 4165.
     */
    protected void readCountRec(CountRec rec) {
        short count = (short)readShort();
        rec.setCount(count);
    }

    /**
     * One 16-bit word. For record 4170 this is the parent reference that mapParentSeries later
     * rewrites.
     */
    protected void readWordRec(WordRec rec) {
        short word = (short)readShort();
        rec.setValue(word);
    }
    /**
     * Layout: horizontal and vertical alignment bytes, a wrap byte where only 1 means true, one
     * byte passed over, an 8-byte rotation and a 16-bit indent. Without the skip, the rotation
     * would be read one byte early and every later field would shift.
     */
    protected void readAlignmentRec(AlignmentRecord rec) {
        byte horizontalAlign = (byte)readByte();
        byte verticalAlign = (byte)readByte();
        boolean wrapText = (byte)readByte() == 1;
        skipBytes(1);
        double rotation = readDouble();
        short indent = (short)readShort();
        rec.setHorizontalAlign(horizontalAlign);
        rec.setVerticalAlign(verticalAlign);
        rec.setWrapText(wrapText);
        rec.setRotation(rotation);
        rec.setIndent(indent);
    }

    /**
     * The value starts as NaN and stays NaN if readDouble throws NumberFormatException. The two
     * flag bytes count as true only when exactly 1, and the lower and upper bounds close the
     * record.
     */
    protected void readAxisUnitRec(AxisUnitRecord rec) {
        byte unitType = (byte)readByte();
        byte scaleType = (byte)readByte();
        double value = Double.NaN;
        try {
            value = readDouble();
        } catch (NumberFormatException re) {
            // the value stays NaN
        }

        boolean valueAuto = (byte)readByte() == 1;
        boolean limitAuto = (byte)readByte() == 1;
        double lower = readDouble();
        double upper = readDouble();
        rec.setUnitType(unitType);
        rec.setScaleType(scaleType);
        rec.setValue(value);
        rec.setAutoValue(valueAuto);
        rec.setAutoLimit(limitAuto);
        rec.setLower(lower);
        rec.setUpper(upper);
    }

    /**
     * A 16-bit flags field and one alignment byte. readRecords fills the body's grid settings from
     * record 4164.
     */
    protected void readFlagsByteRec(FlagsByteRec rec) {
        short flags = (short)readShort();
        byte alignment = (byte)readByte();
        rec.setFlags(flags);
        rec.setAlignment(alignment);
    }

    /**
     * Two 16-bit fields, then four 32-bit position and size values. Callers pass holders they
     * already own (chart set view info, series layout, chart root layout), so a repeated record
     * overwrites the earlier one.
     */
    protected void readExtendedRec(ExtendedRecord rec) {
        short kind = (short)readShort();
        short level = (short)readShort();
        int x = readInt();
        int y = readInt();
        int width = readInt();
        int height = readInt();
        rec.setKind(kind);
        rec.setLevel(level);
        rec.setX(x);
        rec.setY(y);
        rec.setWidth(width);
        rec.setHeight(height);
    }

    /**
     * How the shift below plays out: stored 6 becomes 5, stored 5 and stored 4 both become 4, and
     * 0 to 4 pass through. The mapping is therefore not one-to-one across 4 and 5.
     */
    protected void readIndexRec(IndexRec rec) {
        short index = (short)readShort();
        // indexes above 4 shift down by one
        rec.setIndex(index > 4 ? --index : index);
    }

    /**
     * The count field is one more than the number of pairs: count 3 reads two x/y pairs (8 bytes),
     * then passes over 4 trailing bytes. Counts of 0, 1 or below give an empty array and read no
     * pairs. Each y above 4 is lowered by one, as readIndexRec does.
     */
    protected void readSeriesPoints(SeriesDocument2 rec) {
        short count = (short)readShort();
        TextRun[] points = new TextRun[Math.max(count - 1, 0)];
        for (short i = 0; i < count - 1; i++) {
            int x = readShort();
            int y = readShort();
            if (y > 4) y--;
            points[i] = new TextRun((short)x, (short)y);
        }
        skipBytes(4);
        rec.setPoints(points);
    }

    /**
     * Three 16-bit coordinates. Callers use X as a role code: in readRecords, X 1 makes the series
     * the axis title and X 4 an annotation, and in readChartSet, 2, 3 and 7 pick the outlines.
     */
    protected void readPoint3D(Point3DRecord rec) {
        short x = (short)readShort();
        short y = (short)readShort();
        short z = (short)readShort();
        rec.setX(x);
        rec.setY(y);
        rec.setZ(z);
    }

    /**
     * One 16-bit value, stored in the body's series styles from record 4166.
     */
    protected void readSizeRec(SizeRec rec) {
        short size = (short)readShort();
        rec.setSize(size);
    }

    /**
     * Four 16-bit fields stored as type, width, height and options, in read order.
     */
    protected void readMarkerStyle(MarkerStyleRecord rec) {
        short style = (short)readShort();
        short sizeX = (short)readShort();
        short sizeY = (short)readShort();
        short options = (short)readShort();
        rec.setType(style);
        rec.setWidth(sizeX);
        rec.setHeight(sizeY);
        rec.setOptions(options);
    }

    /**
     * The first, second, third, fifth and eighth fields are read unsigned, so 0xFFFF gives 65535
     * rather than -1; the others keep their sign. Values go to the setters in read order
     * regardless of the local names. The local named offset hides the inherited cursor field for
     * the rest of this method.
     */
    protected void readChartLayout(ChartLayoutRec rec) {
        int x = readUnsignedShort();
        int y = readUnsignedShort();
        int offset = readUnsignedShort();
        short options = (short)readShort();
        int zoom = readUnsignedShort();
        short offsetX = (short)readShort();
        short offsetY = (short)readShort();
        int size = readUnsignedShort();
        short autoOffset = (short)readShort();
        rec.setRowIndex(x);
        rec.setColumnIndex(y);
        rec.setScale(offset);
        rec.setStyle(options);
        rec.setLineWidth(zoom);
        rec.setWeight(offsetX);
        rec.setSpacing(offsetY);
        rec.setOffset(size);
        rec.setOptions(autoOffset);
    }

    /**
     * Unlike readIndexRec, there is no shift above 4. The group readers use the result as the slot
     * selector for the next line format.
     */
    protected void readIndexRec2(IndexRec2 rec) {
        short index = (short)readShort();
        rec.setIndex(index);
    }

    /**
     * Layout: four alignment and rotation bytes, the font colour, 16 bytes passed over, then
     * flags, a colour index and options. The colour index goes through resolveIndex with the font
     * colour, so in the new format the stored value is ignored and the palette position of the
     * colour becomes the indent level.
     */
    protected void readTextProps(TextPropsRec rec) {
        byte horizontalAlign = (byte)readByte();
        byte verticalAlign = (byte)readByte();
        byte rotation = (byte)readByte();
        byte wrap = (byte)readByte();
        int fontColor = readColor();
        skipBytes(16);
        short flags = (short)readShort();
        short indent = (short)readShort();
        short options = (short)readShort();
        rec.setHorizontalAlign(horizontalAlign);
        rec.setVerticalAlign(verticalAlign);
        rec.setRotation(rotation);
        rec.setWrap(wrap);
        rec.setColor(fontColor);
        rec.setFlags(flags);
        rec.setIndentLevel(resolveIndex(fontColor, indent));
        rec.setExtraFlags(options);
    }

    /**
     * Five doubles (minimum, maximum, major, minor, crossing), then a 16-bit flags field: 42 bytes
     * in all.
     */
    protected void readAxisScale(AxisScaleRecord rec) {
        double min = readDouble();
        double max = readDouble();
        double major = readDouble();
        double minor = readDouble();
        double crossValue = readDouble();
        short flags = (short)readShort();
        rec.setMinimum(min);
        rec.setMaximum(max);
        rec.setMajorIncrement(major);
        rec.setMinorIncrement(minor);
        rec.setCrossAt(crossValue);
        rec.setFlags(flags);
    }

    /**
     * One 16-bit value. The group readers store it as chart data from record 4174.
     */
    protected void readOffsetRec(OffsetRec rec) {
        short offset = (short)readShort();
        rec.setOffset(offset);
    }

    /**
     * Overlap, gap and options as three 16-bit fields. readSeriesSet calls isStacked on the filled
     * record to pick state 1 or 0.
     */
    protected void readLayoutRec(LayoutRecord rec) {
        short level = (short)readShort();
        short width = (short)readShort();
        short shifted = (short)readShort();
        rec.setOverlap(level);
        rec.setGap(width);
        rec.setOptions(shifted);
    }

    /**
     * One 16-bit flags field. readSeriesSet's stacked check on it picks state 3 or 2.
     */
    protected void readErrorBarRec(ErrorBarRec rec) {
        short flags = (short)readShort();
        rec.setFlags(flags);
    }

    /**
     * Three 16-bit fields. readSeriesSet sets state 4 when the maximum is 0 and state 8 otherwise.
     */
    protected void readScaleRec(ScaleRecord rec) {
        short min = (short)readShort();
        short max = (short)readShort();
        short options = (short)readShort();
        rec.setMinimum(min);
        rec.setMaximum(max);
        rec.setOptions(options);
    }

    /**
     * The second byte counts as true for any nonzero value, unlike readToggleRec where only 1
     * does, so a stored 2 enables this record. Then come five 16-bit edges and depth, an 8-byte
     * value stored as the scale, and a 16-bit field stored as the count.
     */
    protected void readStyleRec(StyleRecord rec) {
        byte style = (byte)readByte();
        boolean autoLegendColor = (byte)readByte() != 0;
        short left = (short)readShort();
        short top = (short)readShort();
        short right = (short)readShort();
        short bottom = (short)readShort();
        short depth = (short)readShort();
        double angle = readDouble();
        short options = (short)readShort();
        rec.setKind(style);
        rec.setEnabled(autoLegendColor);
        rec.setLeft(left);
        rec.setTop(top);
        rec.setRight(right);
        rec.setBottom(bottom);
        rec.setDepth(depth);
        rec.setScale(angle);
        rec.setCount(options);
    }

    /**
     * A 16-bit size, then that many single bytes. A negative size gives an empty array and no
     * reads, but the negative size itself is still stored.
     */
    protected void readByteArrayRec(ByteArrayRecord rec) {
        short size = (short)readShort();
        byte[] data = new byte[Math.max(size, 0)];
        String bytes = "";
        String hexes ="";
        for (short i = 0; i < size; i++) {
            data[i] = (byte)readByte();
            bytes += "" + data[i] + " ";
            hexes += Integer.toHexString(data[i]) + " ";
        }
        rec.setSize(size);
        rec.setData(data);
    }

    /**
     * One 16-bit flags field. Its stacked check in readSeriesSet picks state 7 or 6.
     */
    protected void readOptionsRec(OptionsRec rec) {
        short options = (short)readShort();
        rec.setFlags(options);
    }

    /**
     * One 16-bit state value from record 4158; its presence sets group state 9.
     */
    protected void readStateRec(StateRecord rec) {
        short state = (short)readShort();
        rec.setState(state);
    }

    /**
     * One 16-bit value from record 4160; its presence sets group state 14.
     */
    protected void readOptionsRecord(OptionsRecord rec) {
        short options = (short)readShort();
        rec.setOptions(options);
    }

    /**
     * One 16-bit value from record 4159; its presence sets group state 10.
     */
    protected void readMarkerRec(MarkerRec rec) {
        short marker = (short)readShort();
        rec.setFlags(marker);
    }

    /**
     * Three 16-bit fields stored as bubble ratio, bubble type and flags. readSeriesSet asks
     * isBubbles to choose state 11 over state 5.
     */
    protected void readPointFlagsRec(PointFlagsRecord rec) {
        short index = (short)readShort();
        short background = (short)readShort();
        short options = (short)readShort();
        rec.setBubbleSizeRatio(index);
        rec.setBubbleSizeType(background);
        rec.setFlags(options);
    }

    /**
     * Seven 16-bit fields stored in read order. They come from record 4154, whose presence marks
     * the group as 3D.
     */
    protected void readDataLabelRec(DataLabelRec rec) {
        short left = (short)readShort();
        short top = (short)readShort();
        short sizeX = (short)readShort();
        short sizeY = (short)readShort();
        short rotation = (short)readShort();
        short numFormat = (short)readShort();
        short options = (short)readShort();
        rec.setLeftPos(left);
        rec.setTopPos(top);
        rec.setWidthVal(sizeX);
        rec.setHeightVal(sizeY);
        rec.setRotation(rotation);
        rec.setNumFormat(numFormat);
        rec.setOptions(options);
    }

    /**
     * One 16-bit format index, stored as the series' fill data from record 4107.
     */
    protected void readIndexRecord(IndexRecord rec) {
        short formatIndex = (short)readShort();
        rec.setIndex(formatIndex);
    }

    /**
     * One 16-bit options field, stored as the series' border data from record 4189.
     */
    protected void readMarkerOptionsRec(MarkerOptionsRecord rec) {
        short options = (short)readShort();
        rec.setOptions(options);
    }

    /**
     * Only a first byte of exactly 1 enables the toggle; the second byte is stored as the style.
     */
    protected void readToggleRec(ToggleRecord rec) {
        boolean visible = (byte)readByte() == 1;
        byte type = (byte)readByte();
        rec.setEnabled(visible);
        rec.setStyle(type);
    }

    /**
     * Same first six fields as readAreaFormat plus a 32-bit transparency. Here the shading is
     * stored as read, with no remapCategory step.
     */
    protected void readAreaFormat2(AreaFormatRec2 rec) {
        int foreColor = readColor();
        int backColor = readColor();
        short shading = (short)readShort();
        short flags = (short)readShort();
        short foreIndex = (short)readShort();
        short backIndex = (short)readShort();
        int transparency = readInt();
        rec.setForeColor(foreColor);
        rec.setBackColor(backColor);
        rec.setPattern(shading);
        rec.setFlags(flags);
        rec.setColorIndex(resolveIndex(foreColor, foreIndex));
        rec.setFillIndex(resolveIndex(backColor, backIndex));
        rec.setAlpha(transparency);
    }

    /**
     * One 16-bit field, stored as trend data from record 4108.
     */
    protected void readStyleFlagsRec(StyleFlagsRec rec) {
        short lineStyle = (short)readShort();
        rec.setFlags(lineStyle);
    }

    /**
     * One 16-bit value. In readSeriesSet it also chooses where the next line format goes.
     */
    protected void readValueRec(ValueRecord rec) {
        short value = (short)readShort();
        rec.setValue(value);
    }

    /**
     * Same pattern as readByteArrayRec, with 16-bit items. A negative count gives an empty array
     * but is still stored as the length.
     */
    protected void readShortArrayRec(ShortArrayRecord rec) {
        short n = (short)readShort();
        short[] data = new short[Math.max(n, 0)];
        for (short i = 0; i < n; i++) {
            data[i] = (short)readShort();
        }
        rec.setLength(n);
        rec.setValues(data);
    }

    /**
     * Ids with no case are passed over by nextRecord. Every nested reader returns with its own
     * 4148 current, so the nextRecord at the bottom steps past it.
     */
    protected void readRecords() throws IOException {
        // read until the end-of-file record
        while (recordId != 10) {
            switch (recordId) {
                case 160:
                    // Record 160 carries the version pair for the chart layout's area.
                    readVersion(chartBody.getChartLayout().getArea());
                    break;
                case 512: readDimensions(); break;
                case 515: readSeriesValue(); break;
                case 516: readSeriesText(); break;

                // Legend records at top level are kept only after at least one 4161 group has
                // finished; earlier ones are skipped. For 2128, readLegend first reads a format
                // header. For 2154, readLegend handles the current record itself in its loop, as a
                // trendline.
                case 2128:
                    if (chartBody.getSeriesGroups().size() > 0) {
                        LegendDocument legend = new LegendDocument();
                        readLegend(legend, true);
                        chartBody.addLabelSeries(legend);
                    }
                    break;
                case 2154:
                    if (chartBody.getSeriesGroups().size() > 0) {
                        LegendDocument legend = new LegendDocument();
                        readLegend(legend, false);
                        chartBody.addLabelSeries(legend);
                    }
                    break;
                // The sheet block for one series. It is appended to the body when its 4148 is
                // reached.
                case 4099: readSheetDocument(); break;
                case 4132:  readChartBodyRec(chartBody); break;

                // The role comes from the X of the series' 4135 record: 1 sets the axis title and
                // 4 adds an annotation. A series with any other code, or with no 4135 record, is
                // read and dropped.
                case 4133:
                    SeriesDocument2 series = new SeriesDocument2();
                    readSeriesDocument2(series);
                    if (series.getLegend() != null) {
                        switch (series.getLegend().getX()) {
                            case 1:  chartBody.setAxisTitle(series); break;
                            case 4:  chartBody.addAnnotation(series); break;
                        }
                    }
                    break;
                // A frame block whose line, area, link and drawing data go into the chart layout's
                // axis info.
                case 4146:
                    ChartDocument3 chartDoc = new ChartDocument3();
                    readChartDocument3(chartDoc);
                    chartBody.getChartLayout().setAxisInfo(chartDoc);
                    break;
                // readChartSet adds the group to the body only after its block ends, which is what
                // the legend cases above test for.
                case 4161: readChartSet();
                break;
                case 4164:
                    readFlagsByteRec(chartBody.getGridSettings());
                    break;
                case 4166:
                    readSizeRec(chartBody.getSeriesStyles());
                    break;
                // Within this block, only 4117 chart roots are kept; the result is stored through
                // setGridlines.
                case 4195:
                    TitleDocument title = new TitleDocument();
                    readTitleDoc(title);
                    chartBody.setGridlines(title);
                    break;
                case 4196:
                    readIntRange(chartBody.getChartLayout().getTitleInfo());
                    break;
                // Only changes which group the later 515 and 516 records are stored under; no
                // block is read.
                case 4197: readSeriesIndex(); break;
            }
            nextRecord();
        }
    }

    /**
     * Rows are 32-bit and columns 16-bit; the fifth field is read and dropped. The grid must exist
     * before any 515 or 516 record can be stored, since those readers store nothing while the body
     * has no extra info.
     */
    protected void readDimensions() throws IOException {
        int firstRow = readInt();
        int lastRow = readInt();
        short firstCol = (short)readShort();
        short lastCol = (short)readShort();
        readShort();

        CellGrid gridData = new CellGrid(firstRow, firstCol, lastRow, lastCol);
        chartBody.setExtraInfo(gridData);
    }

    /**
     * The cast to short keeps the sign, so a stored 0xFFFF becomes -1, which still passes the
     * at-most-3 test in the cell readers.
     */
    protected void readSeriesIndex() throws IOException {
        seriesIndex = (short)readShort();
    }

    /**
     * The local seriesIndex is the record's own first field and hides the member;
     * this.seriesIndex, set by record 4197, is the group. Example: after a 4197 record holding 2,
     * this record's three fields and its value are passed to the grid with group 2.
     */
    protected void readSeriesValue() throws IOException {
        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short valueIndex = (short)readShort();
        double value = readDouble();
        if (chartBody.getExtraInfo() != null && this.seriesIndex <= 3) {
            chartBody.getExtraInfo().setNumberStyled(this.seriesIndex, seriesIndex, pointIndex, value, valueIndex);
        }
    }

    /**
     * Same storage rule as readSeriesValue. The 16-bit length read just before the text sets how
     * many characters are read: wide in the new format, narrow in the old.
     */
    protected void readSeriesText() throws IOException {
        short seriesIndex = (short)readShort();
        short pointIndex = (short)readShort();
        short cellIndex = (short)readShort();
        String text = newFormat ? readWideText(readShort()) : readNarrowText(readShort());
        if (chartBody.getExtraInfo() != null && this.seriesIndex <= 3) {
            chartBody.getExtraInfo().setTextStyled(this.seriesIndex, seriesIndex, pointIndex, text, cellIndex);
        }
    }

    /**
     * Two 16-bit fields from the opening record of a frame block, stored as border type and flags.
     */
    protected void readFrameRec(FrameRec rec) throws IOException {
        short borderStyle = (short)readShort();
        short borderWeight = (short)readShort();
        rec.setBorderType(borderStyle);
        rec.setFlags(borderWeight);
    }

    /**
     * The frame fields come from the opening record itself; the loop then collects line, area,
     * link and drawing records until 4148. A 60 record is expected only after a 4198 in the same
     * block, since only 4198 creates the drawing accumulator.
     */
    protected void readChartDocument3(ChartDocument3 doc3) throws IOException {
        readFrameRec(doc3.getFrame());

        GelFrameRec border = null;

        // Steps off the opening record so its fields are not dispatched as a nested record.
        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 60: // continuation of the drawing data
                    border.appendData(readRecordBytes());
                    break;

                case 4103:
                    readLineFormat(doc3.getPlotArea());
                    break;

                case 4106:
                    readAreaFormat(doc3.getAreaFormat());
                    break;

                case 4156:
                    PlacementRecord placement = new PlacementRecord();
                    readPlacementRecord(placement);
                    doc3.setLink(placement);
                    break;

                case 4198:
                    if (border == null) border = new GelFrameRec();
                    border.appendData(readRecordBytes());
                    break;
            }
            nextRecord();
        }
        // The shape is built once, after every drawing piece has been appended.
        if (border != null) {
            ShapeRecord shape = new ShapeRecord();
            readShapeProperties(shape, border);
            doc3.setDataLabel(shape);
        }
    }

    /**
     * Six 16-bit fields go to the sheet settings in read order. The nested block then supplies
     * series formats, data source, labels, options, the parent word, axis units, axis data and
     * alignment.
     */
    protected void readSheetDocument() throws IOException {
        short autoTitle = (short)readShort();
        short includeHiddenCells = (short)readShort();
        short plotEmptyCells = (short)readShort();
        short gapCount = (short)readShort();
        short overlapOffset = (short)readShort();
        short interval = (short)readShort();

        SheetDocument sdoc = new SheetDocument();
        sdoc.getSheetSettings().setFormat(autoTitle);
        sdoc.getSheetSettings().setLineWidth(includeHiddenCells);
        sdoc.getSheetSettings().setLineColor(plotEmptyCells);
        sdoc.getSheetSettings().setLineDash(gapCount);
        sdoc.getSheetSettings().setLineCount(overlapOffset);
        sdoc.getSheetSettings().setLineCap(interval);
        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 4102:
                    SeriesDocument series = new SeriesDocument();
                    readSeriesDocument(series);
                    // A series format whose first field is -1 becomes the sheet's own chart
                    // format, the one mapParentSeries matches against. Any other value is added to
                    // the sheet's series list.
                    if (series.getSeriesInfo().getLeft() == -1) {
                        sdoc.setChart(series);
                    } else {
                        sdoc.addSeries(series);
                    }
                    break;

                // The 4109 text becomes the sheet's data source.
                case 4109:
                    StringRec dataPtr = new StringRec();
                    readStringRec(dataPtr);
                    sdoc.setDataSource(dataPtr);
                    break;

                case 4163:
                    ChartExtra extra = new ChartExtra();
                    readChartExtra(extra);
                    sdoc.addDataLabel(extra);
                    break;

                case 4165:
                    readCountRec(sdoc.getOptions());
                    break;

                // This word is the reference that mapParentSeries later replaces with a series
                // position.
                case 4170:
                    WordRec word = new WordRec();
                    readWordRec(word);
                    sdoc.setLayoutOptions(word);
                    break;

                case 4171:
                    AxisUnitRecord protection = new AxisUnitRecord();
                    readAxisUnitRec(protection);
                    sdoc.setProtection(protection);
                    break;

                // The kind byte inside this record picks which axis holder is filled.
                case 4177:
                    readSheetAxisRec(sdoc);
                    break;

                case 4187:
                    AlignmentRecord align = new AlignmentRecord();
                    readAlignmentRec(align);
                    sdoc.setPrintSettings(align);
                    break;
            }
            nextRecord();
        }
        // The sheet is added only after its 4148 is reached; an exception inside the block leaves
        // it out of the body.
        chartBody.addSeries(sdoc);
    }

    /**
     * The four 16-bit fields go to the series info as Left, Top, Right and Options.
     * readSheetDocument tests Left for -1, and mapParentSeries compares Top against parent
     * references.
     */
    protected void readSeriesDocument(SeriesDocument series) throws IOException {
        short referenced = (short)readShort();
        short group = (short)readShort();
        short axis = (short)readShort();
        short extraValue = (short)readShort();

        GelFrameRec border = null;

        series.getSeriesInfo().setLeft(referenced);
        series.getSeriesInfo().setTop(group);
        series.getSeriesInfo().setRight(axis);
        series.getSeriesInfo().setOptions(extraValue);
        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {

                case 60: // continuation of the drawing data
                    border.appendData(readRecordBytes());
                    break;

                case 4103:
                    LineFormatRec titleText = new LineFormatRec();
                    readLineFormat(titleText);
                    series.setSeriesLabel(titleText);
                    break;

                case 4105:
                    AreaFormatRec2 ed = new AreaFormatRec2();
                    readAreaFormat2(ed);
                    series.setErrorData(ed);
                    break;

                case 4106:
                    AreaFormatRec md = new AreaFormatRec();
                    readAreaFormat(md);
                    series.setMarkerData(md);
                    break;

                case 4107:
                    IndexRecord id = new IndexRecord();
                    readIndexRecord(id);
                    series.setFillData(id);
                    break;

                case 4108:
                    StyleFlagsRec frd = new StyleFlagsRec();
                    readStyleFlagsRec(frd);
                    series.setTrendData(frd);
                    break;

                // The placement record's own nested block is passed over inside
                // readPlacementRecord.
                case 4156:
                    PlacementRecord tp = new PlacementRecord();
                    readPlacementRecord(tp);
                    series.setDataPoints(tp);
                    break;

                case 4189:
                    MarkerOptionsRecord eb = new MarkerOptionsRecord();
                    readMarkerOptionsRec(eb);
                    series.setBorderData(eb);
                    break;

                case 4191:
                    readToggleRec(series.getSeriesFormat());
                    break;

                // Drawing pieces are appended in stream order; the shape is built after the loop.
                case 4198:
                    if (border == null) border = new GelFrameRec();
                    border.appendData(readRecordBytes());
                    break;
            }
            nextRecord();
        }
        if (border != null) {
            ShapeRecord shape = new ShapeRecord();
            readShapeProperties(shape, border);
            series.setFormatting(shape);
        }
    }

    /**
     * After its four fields, every record up to the first 4148 is read past and discarded, so a
     * deeper block with its own 4148 would end the skipping early. On return, 4148 is current and
     * the caller's nextRecord moves past it, which keeps the enclosing loop from taking it as its
     * own end.
     */
    protected void readPlacementRecord(PlacementRecord rec) throws IOException {
        short row = (short)readShort();
        short column = (short)readShort();
        short options = (short)readShort();
        double scale = readDouble();
        rec.setRow(row);
        rec.setColumn(column);
        rec.setOptions(options);
        rec.setScale(scale);
        // skip the nested records up to the end record
        nextRecord();
        while (recordId != 4148) {
            nextRecord();
        }
    }

    /**
     * One 16-bit axis index. Its value decides where readChartBodyRec and readChartDocument2 put
     * the axis.
     */
    protected void readIndexRecord2(IndexRecord2 rec) throws IOException {
        short index = (short)readShort();
        rec.setIndex(index);
    }

    /**
     * The record right after 4132 must be the axis format record, because readSeriesDocument2
     * reads its fields from whatever record is current before entering its own loop. Index 2 sets
     * the body's X axis and 3 its Y axis; any other index is read and dropped.
     */
    protected void readChartBodyRec(ChartBody body) throws IOException {
        AxisDocument axis = new AxisDocument();
        readIndexRecord2(axis.getAxisSettings());
        nextRecord();
        readSeriesDocument2(axis.getAxisOutline());

        switch (axis.getAxisSettings().getIndex()) {
            case 2:
                 body.setXAxis(axis);
                break;

            case 3:
                 body.setYAxis(axis);
                break;
        }
    }

    /**
     * Same reading as readChartBodyRec, but inside a series set. Index 0 and 1 go to the group
     * document's primary and secondary axes; 2 and 3 replace the body's X and Y axes.
     */
    protected void readChartDocument2(ChartDocument2 doc2) throws IOException {
        AxisDocument axis = new AxisDocument();
        readIndexRecord2(axis.getAxisSettings());
        nextRecord();
        readSeriesDocument2(axis.getAxisOutline());

        switch (axis.getAxisSettings().getIndex()) {
            case 0:
                doc2.setPrimaryAxes(axis);
                break;

            case 1:
                doc2.setSecondaryAxes(axis);
                break;

            case 2:
                 chartBody.setXAxis(axis);
                break;

            case 3:
                 chartBody.setYAxis(axis);
                break;
        }
    }

    /**
     * Two 16-bit fields for the title holder, then a block in which only 4133 series are kept; a
     * second 4133 replaces the first.
     */
    protected void readChartExtra(ChartExtra rec) throws IOException {
        short options = (short)readShort();
        short width = (short)readShort();

        rec.getTitle().setLineStyle(options);
        rec.getTitle().setFlags(width);
        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 4133:
                    SeriesDocument2 series = new SeriesDocument2();
                    readSeriesDocument2(series);
                    rec.setSeries(series);
                break;
            }
            nextRecord();
        }
    }

    /**
     * One 16-bit and four 32-bit fields go into the sheet info in read order. The group is added
     * to the body only after its 4148, so the top-level legend cases accept legends only once the
     * first group has ended.
     */
    protected void readChartSet() throws IOException {
        short index = (short)readShort();
        int fontId = readInt();
        int fontPoints = readInt();
        int areaId = readInt();
        int rotation = readInt();
        ChartSet chartSet = new ChartSet();
        chartSet.getSheetInfo().setKind(index);
        chartSet.getSheetInfo().setStart(fontId);
        chartSet.getSheetInfo().setEnd(fontPoints);
        chartSet.getSheetInfo().setStep(areaId);
        chartSet.getSheetInfo().setCount(rotation);
        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 4116:
                    readSeriesSet(chartSet);
                break;

                case 4125:
                    readGroupType(chartSet);
                break;

                // As in readRecords, the X of the series' 4135 record picks the slot: 2 is the
                // secondary outline, 3 the primary, 7 the tertiary. Other codes are dropped.
                case 4133:
                    SeriesDocument2 series = new SeriesDocument2();
                    readSeriesDocument2(series);
                    if (series.getLegend() != null) {
                        switch (series.getLegend().getX()) {
                            case 2:  chartSet.setSecondaryOutline(series); break;
                            case 3:  chartSet.setPrimaryOutline(series); break;
                            case 7:
                                chartSet.setTertiaryOutline(series);
                                break;
                        }
                    }
                break;

                case 4146:
                    ChartDocument3 document = new ChartDocument3();
                    readChartDocument3(document);
                    chartSet.setDataLabels(document);
                break;

                case 4175:
                    ExtendedRecord extendRec = chartSet.getViewInfo();
                    readExtendedRec(extendRec);
                break;
            }
            nextRecord();
        }
        chartBody.addSeriesGroup(chartSet);
    }

    /**
     * Types 0, 1 and 2 choose the axis, overlay and simple group readers. Each stores its document
     * in the set under that type, so a second group of the same type uses the same key.
     */
    protected void readGroupType(ChartSet chartSet) throws IOException {
        short chartType = (short)readShort();
        switch (chartType ) {
            case 0:
                readAxisGroup(chartType, chartSet);
            break;

            case 1:
                readOverlayGroup(chartType, chartSet);
            break;

            case 2:
                readSimpleGroup(chartType, chartSet);
            break;
        }
    }

    /**
     * id starts at 0 and is reset by each 4129 record; a 4103 line format fills the title,
     * subtitle, footer or legend slot matching the last 4129 index. Example: a 4129 holding 2
     * followed by a 4103 sets the footer text. A 4103 before any 4129 sets the title text, and an
     * index above 3 discards the line format.
     */
    protected void readAxisGroup(short chartType, ChartSet group) throws IOException {
        ChartDocument document = new ChartDocument();
        PatternRec pattern = document.getOptions();
        short id = 0;
        GelFrameRec border = null;

        pattern.setType(chartType);
        nextRecord();

        // The series-data holder is created on the first 2128, 2130, 2131 or 2134 record and
        // attached after the loop, so a group without those records keeps no holder.
        ChartSeriesData auxData = null;
        while (recordId != 4148) {
            switch (recordId) {
                case 60: // continuation of the drawing data
                    border.appendData(readRecordBytes());
                break;
                case 2128:
                    if (auxData == null) auxData = new ChartSeriesData();
                    SeriesFormatRecord aux = new SeriesFormatRecord();
                    readSeriesFormat(aux);
                    auxData.setHeader(aux);
                break;
                case 2130:
                    if (auxData == null) auxData = new ChartSeriesData();
                    DropLinesRecord legend = new DropLinesRecord();
                    readDropLines(legend);
                    auxData.addItem(legend);
                break;
                case 2131:
                    if (auxData == null) auxData = new ChartSeriesData();
                    SeriesLinkRecord marker = new SeriesLinkRecord();
                    readSeriesLink(marker);
                    auxData.setDataFormat(marker);
                break;
                case 2134:
                    if (auxData == null) auxData = new ChartSeriesData();
                    IndexRangeRecord grp = new IndexRangeRecord();
                    readIndexRange(grp);
                    auxData.setLabelFormat(grp);
                break;
                case 4103:
                    LineFormatRec lineRec = new LineFormatRec();
                    readLineFormat(lineRec);
                    // the preceding axis record selects the target
                    switch (id) {
                        case 0:
                            document.setTitleText(lineRec);
                        break;
                        case 1:
                            document.setSubtitleText(lineRec);
                        break;
                        case 2:
                            document.setFooterText(lineRec);
                        break;
                        case 3:
                            document.setLegendText(lineRec);
                        break;
                    }
                break;
                case 4106:
                    AreaFormatRec areaRec = new AreaFormatRec();
                    readAreaFormat(areaRec);
                    document.setBackground(areaRec);
                break;
                case 4126:
                    TextPropsRec text = new TextPropsRec();
                    readTextProps(text);
                    document.setChartFormat(text);
                break;
                case 4127:
                    AxisScaleRecord scaleRec = new AxisScaleRecord();
                    readAxisScale(scaleRec);
                    document.setSheetInfo(scaleRec);
                break;
                case 4128:
                    MarkerStyleRecord markerStyle = new MarkerStyleRecord();
                    readMarkerStyle(markerStyle);
                    document.setPlotSettings(markerStyle);
                break;
                case 4129:
                    IndexRec2 sheetpos = new IndexRec2();
                    readIndexRec2(sheetpos);
                    id = sheetpos.getIndex();
                    switch (id) {
                        case 0:
                            document.setTitleLayout(sheetpos);
                        break;
                        case 1:
                            document.setSubtitleLayout(sheetpos);
                        break;
                        case 2:
                            document.setFooterLayout(sheetpos);
                        break;
                        case 3:
                            document.setLegendLayout(sheetpos);
                        break;
                    }
                break;
                case 4134:
                    IndexRec axes = new IndexRec();
                    readIndexRec(axes);
                    document.setAxes(axes);
                break;
                case 4156:
                    PlacementRecord grid = new PlacementRecord();
                    readPlacementRecord(grid);
                    document.setPrintSettings(grid);
                break;
                case 4174:
                    OffsetRec picf = new OffsetRec();
                    readOffsetRec(picf);
                    document.setChartData(picf);
                break;
                case 4194:
                    ChartLayoutRec frameLayout = new ChartLayoutRec();
                    readChartLayout(frameLayout);
                    document.setFrameFormat(frameLayout);
                    break;
                case 4198:
                    if (border == null) border = new GelFrameRec();
                    border.appendData(readRecordBytes());
                break;
            }
            nextRecord();
        }
        if (auxData != null) document.setAuxiliaryData(auxData);
        if (border != null) {
            ShapeRecord shape = new ShapeRecord();
            readShapeProperties(shape, border);
            document.setBorder(shape);
        }
        // Stored under the type value that readGroupType read.
        group.setAxis((byte)chartType, document);
    }

    /**
     * Same slot rule and drawing handling as readAxisGroup, but without the 2128 to 2134 series
     * data, the 4128 marker style or the 4194 frame layout.
     */
    protected void readOverlayGroup(short chartType, ChartSet group) throws IOException {
        ChartDocument document = new ChartDocument();
        PatternRec pattern = document.getOptions();
        short id = 0;
        GelFrameRec border = null;

        pattern.setType(chartType);
        nextRecord();

        while (recordId != 4148) {
            switch (recordId) {
                case 60: // continuation of the drawing data
                    border.appendData(readRecordBytes());
                break;
                case 4103:
                    LineFormatRec lineRec = new LineFormatRec();
                    readLineFormat(lineRec);
                    switch (id) {
                        case 0:
                            document.setTitleText(lineRec);
                        break;
                        case 1:
                            document.setSubtitleText(lineRec);
                        break;
                        case 2:
                            document.setFooterText(lineRec);
                        break;
                        case 3:
                            document.setLegendText(lineRec);
                        break;
                    }
                break;
                case 4106:
                    AreaFormatRec areaRec = new AreaFormatRec();
                    readAreaFormat(areaRec);
                    document.setBackground(areaRec);
                break;
                case 4126:
                    TextPropsRec text = new TextPropsRec();
                    readTextProps(text);
                    document.setChartFormat(text);
                break;
                case 4127:
                    AxisScaleRecord scaleRec = new AxisScaleRecord();
                    readAxisScale(scaleRec);
                    document.setSheetInfo(scaleRec);
                break;
                case 4129:
                    IndexRec2 sheetpos = new IndexRec2();
                    readIndexRec2(sheetpos);
                    id = sheetpos.getIndex();
                    switch (id) {
                        case 0:
                            document.setTitleLayout(sheetpos);
                        break;
                        case 1:
                            document.setSubtitleLayout(sheetpos);
                        break;
                        case 2:
                            document.setFooterLayout(sheetpos);
                        break;
                        case 3:
                            document.setLegendLayout(sheetpos);
                        break;
                    }
                break;
                case 4134:
                    IndexRec axes = new IndexRec();
                    readIndexRec(axes);
                    document.setAxes(axes);
                break;
                case 4156:
                    PlacementRecord grid = new PlacementRecord();
                    readPlacementRecord(grid);
                    document.setPrintSettings(grid);
                break;
                case 4174:
                    OffsetRec picf = new OffsetRec();
                    readOffsetRec(picf);
                    document.setChartData(picf);
                break;
                case 4198:
                    if (border == null) border = new GelFrameRec();
                    border.appendData(readRecordBytes());
                break;
            }
            nextRecord();
        }
        if (border != null) {
            ShapeRecord shape = new ShapeRecord();
            readShapeProperties(shape, border);
            document.setBorder(shape);
        }
        group.setAxis((byte)chartType, document);
    }

    /**
     * Only three slots here. A 4129 index of 3 has no layout slot, and the line format that
     * follows it is discarded. This group keeps no drawing data.
     */
    protected void readSimpleGroup(short chartType, ChartSet group) throws IOException {
        ChartDocument document = new ChartDocument();
        PatternRec pattern = document.getOptions();
        short id = 0;

        pattern.setType(chartType);
        nextRecord();

        while (recordId != 4148) {
            switch (recordId) {
                case 4103:
                    LineFormatRec lineRec = new LineFormatRec();
                    readLineFormat(lineRec);
                    switch (id) {
                        case 0:
                            document.setTitleText(lineRec);
                        break;
                        case 1:
                            document.setSubtitleText(lineRec);
                        break;
                        case 2:
                            document.setFooterText(lineRec);
                        break;
                    }
                break;
                case 4126:
                    TextPropsRec text = new TextPropsRec();
                    text.setHorizontalAlign((byte)1);
                    text.setVerticalAlign((byte)0);
                    text.setRotation((byte)3);
                    readTextProps(text);
                    document.setChartFormat(text);
                break;
                case 4128:
                    MarkerStyleRecord marker = new MarkerStyleRecord();
                    readMarkerStyle(marker);
                    document.setPlotSettings(marker);
                break;
                case 4129:
                    IndexRec2 sheetpos = new IndexRec2();
                    readIndexRec2(sheetpos);
                    id = sheetpos.getIndex();
                    switch (id) {
                        case 0:
                            document.setTitleLayout(sheetpos);
                        break;
                        case 1:
                            document.setSubtitleLayout(sheetpos);
                        break;
                        case 2:
                            document.setFooterLayout(sheetpos);
                        break;
                    }
                break;
                case 4134:
                    IndexRec axes = new IndexRec();
                    readIndexRec(axes);
                    document.setAxes(axes);
                break;
                case 4174:
                    OffsetRec picf = new OffsetRec();
                    readOffsetRec(picf);
                    document.setChartData(picf);
                break;
            }
            nextRecord();
        }
        group.setAxis((byte)chartType, document);
    }

    /**
     * Passes over 16 bytes, then stores two 16-bit header fields. The document is added to the
     * group before its block is read, so it stays in the group even if reading stops partway.
     */
    protected void readSeriesSet(ChartSet group) throws IOException {
        skipBytes(4*4);
        short headerOptions = (short)readShort();
        short headerReserved = (short)readShort();
        // ptimes records whether the first 4157 block (up bars) has been seen. index keeps the
        // last 4124 value and starts at -1, so line formats before any 4124 are discarded.
        int ptimes = 0;
        short index = -1;
        ChartDocument2 document = new ChartDocument2();
        document.getHeader().setType(headerOptions);
        document.getHeader().setFlags(headerReserved);
        LegendDocument aux = null;

        group.addItem(document);

        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                // Every 2128 in the set shares one legend holder, created and attached on the
                // first.
                case 2128:
                    if (aux == null) {
                        aux = new LegendDocument();
                        document.setExtra(aux);
                    }
                    readLegend(aux, true);
                break;
                case 4102:
                    SeriesDocument extraSeries = new SeriesDocument();
                    readSeriesDocument(extraSeries);
                    document.setPlotOptions(extraSeries);
                break;
                case 4103:
                    LineFormatRec markerOptions = new LineFormatRec();
                    readLineFormat(markerOptions);
                    // the preceding wall record selects the target
                    if (index == 0) {
                        document.setDropLinesFormat(markerOptions);
                    } else if (index == 1) {
                        document.setHiLoLinesFormat(markerOptions);
                    } else if (index == 2) {
                        document.setSeriesLinesFormat(markerOptions);
                    }
                break;
                case 4117:
                    ChartRoot root = new ChartRoot();
                    readChartRoot(root);
                    document.setErrorBars(root);
                break;
                case 4118:
                    ShortArrayRecord function = new ShortArrayRecord();
                    readShortArrayRec(function);
                    document.setDataTable(function);
                break;
                case 4119:
                    LayoutRecord barRec = new LayoutRecord();
                    readLayoutRec(barRec);
                    document.setBar(barRec);
                    // Each chart-type record sets the state, and a later one overrides an earlier
                    // one; the check after the loop can still change it.
                    if (barRec.isStacked()) {
                        document.setState((byte)1);
                    } else {
                        document.setState((byte)0);
                    }
                break;
                case 4120:
                    ErrorBarRec lineRec = new ErrorBarRec();
                    readErrorBarRec(lineRec);
                    document.setLine(lineRec);
                    if (lineRec.isStacked()) {
                        document.setState((byte)3);
                    } else {
                        document.setState((byte)2);
                    }
                break;
                case 4121:
                    ScaleRecord pieRec = new ScaleRecord();
                    readScaleRec(pieRec);
                    document.setPie(pieRec);
                    if (pieRec.getMaximum() == 0) {
                        document.setState((byte)4);
                    } else {
                        document.setState((byte)8);
                    }
                break;
                case 4122:
                    OptionsRec areaRec = new OptionsRec();
                    readOptionsRec(areaRec);
                    document.setArea(areaRec);
                    if (areaRec.isStacked()) {
                        document.setState((byte)7);
                    } else {
                        document.setState((byte)6);
                    }
                break;
                case 4123:
                    PointFlagsRecord scatterRec = new PointFlagsRecord();
                    readPointFlagsRec(scatterRec);
                    document.setScatter(scatterRec);
                    document.setState(scatterRec.isBubbles() ? (byte)11 : (byte)5);
                break;
                case 4124:
                    ValueRecord chartLineRec = new ValueRecord();
                    readValueRec(chartLineRec);
                    index = chartLineRec.getValue();
                    switch (index) {
                        case 0:
                            document.setDropLines(chartLineRec);
                        break;
                        case 1:
                            document.setHiLoLines(chartLineRec);
                        break;
                        case 2:
                            document.setSeriesLines(chartLineRec);
                        break;
                    }
                break;
                // An axis block inside the set; its index decides whether it lands on this
                // document or on the body.
                case 4132:
                    readChartDocument2(document);
                break;
                case 4154:
                    DataLabelRec chart3dRec = new DataLabelRec();
                    readDataLabelRec(chart3dRec);
                    document.setChart3d(chart3dRec);
                    document.set3D(true);
                break;
                case 4157:
                    // The first 4157 block fills the up bars; every later one replaces the down
                    // bars.
                    if (ptimes == 0) {
                        PointDocument marker = new PointDocument();
                        readPointDoc(marker);
                        document.setUpBars(marker);
                        ptimes = 1;
                    } else {
                        PointDocument lines = new PointDocument();
                        readPointDoc(lines);
                        document.setDownBars(lines);
                    }
                break;
                case 4158:
                    StateRecord radarRec = new StateRecord();
                    readStateRec(radarRec);
                    document.setRadar(radarRec);
                    document.setState((byte)9);
                break;
                case 4159:
                    MarkerRec surfaceRec = new MarkerRec();
                    readMarkerRec(surfaceRec);
                    document.setSurface(surfaceRec);
                    document.setState((byte)10);
                break;
                case 4160:
                    OptionsRecord radarAreaRec = new OptionsRecord();
                    readOptionsRecord(radarAreaRec);
                    document.setRadarArea(radarAreaRec);
                    document.setState((byte)14);
                break;
                case 4193:
                    StyleRecord bopPopRec = new StyleRecord();
                    readStyleRec(bopPopRec);
                    document.setBopPop(bopPopRec);
                    document.setState((byte)15);
                break;
                // Raw bytes stored next to the 4193 style record; either record sets state 15.
                case 4199:
                    ByteArrayRecord rawData = new ByteArrayRecord();
                    readByteArrayRec(rawData);
                    document.setBopPopCustom(rawData);
                    document.setState((byte)15);
                break;
            }
            nextRecord();
        }
        // A 4193 record together with a 4154 3D record ends in state 4, whatever chart-type record
        // came last.
        if (document.getBopPop() != null && document.getChart3d() != null) {
            document.setState((byte)4);
        }
    }

    /**
     * With hasID, the current record is the format header and is read before advancing; without
     * it, the current record is handled in the loop. The loop stops at 2131, 4148 or 4102 and
     * leaves that record current, so the caller's next nextRecord moves past it without
     * dispatching it.
     */
    protected void readLegend(LegendDocument document, boolean hasID) throws IOException {
        if (hasID) {
            readSeriesFormat(document.getChartInfo());
            nextRecord();
        }
        while (recordId != 2131 && recordId != 4148 &&
               recordId != 4102) {
            switch (recordId) {
                case 2129:
                    readLegendEntry(document, new DataRecord());
                    break;
                case 2130:
                    DropLinesRecord legend = new DropLinesRecord();
                    readDropLines(legend);
                    document.addEntry(legend);
                    break;
                case 2132:
                    DataLabelRecord layout = new DataLabelRecord();
                    readDataLabelRecord(layout);
                    document.setLayoutInfo(layout);
                    break;
                case 2133:
                    ErrorBarRecord plot = new ErrorBarRecord();
                    readErrorBarRecord(plot);
                    document.setPlotInfo(plot);
                    break;
                case 2154:
                    TrendlineRecord legends = new TrendlineRecord();
                    readTrendline(legends);
                    document.setLegendInfo(legends);
                    break;
                case 2155:
                    ChartTextRecord text = new ChartTextRecord();
                    readChartText(text);
                    // Only the first 2155 text of a legend is kept; later ones are read and
                    // dropped.
                    if (document.getTextFormat() == null) {
                        document.setTextFormat(text);
                    }
                    break;
            }
            nextRecord();
        }
        // Drawing bytes gathered by readLegendEntry become one shape, attached to the frame
        // document of the outline or, failing that, of the primary axis outline. Whenever drawing
        // bytes exist, one of these two must be present.
        if (document != null && document.getTextOptions() != null) {
            ShapeRecord shape = new ShapeRecord();
            readShapeProperties(shape, document.getTextOptions());
            SeriesDocument2 series = document.getOutline();
            if (series == null) {
                AxisDocument axis = document.getPrimaryAxis();
                series = axis.getAxisOutline();
            }
            ChartDocument3 doc3 = (series == null) ? null : series.getDocument();
            if (doc3 != null) {
                doc3.setDataLabel(shape);
            }
        }
    }

    /**
     * Ten 16-bit fields stored through the setters in read order. The local names do not match the
     * setters, so the setter order is what counts.
     */
    protected void readSeriesFormat(SeriesFormatRecord rec) throws IOException {
        short id = (short)readShort();
        short reserved = (short)readShort();
        short formatId = (short)readShort();
        short sizeField = (short)readShort();
        short markerIndex = (short)readShort();
        short background = (short)readShort();
        short colorIndex = (short)readShort();
        short count = (short)readShort();
        short flags = (short)readShort();
        short pattern = (short)readShort();
        rec.setIdOne(id);
        rec.setReserved(reserved);
        rec.setFormatId(formatId);
        rec.setMarkerSize(sizeField);
        rec.setColorId(markerIndex);
        rec.setFillId(background);
        rec.setLineId(colorIndex);
        rec.setLineStyleId(count);
        rec.setLabelId(flags);
        rec.setShapeId(pattern);
    }

    // reads one record wrapped inside a legend entry
    protected void readLegendEntry(LegendDocument group, DataRecord rec) throws IOException {
        // After the signature and flags, the body carries an embedded record id and size. These
        // are read into locals that hide the inherited recordId and recordSize, so the switch uses
        // the embedded id while the caller's loop and nextRecord still use the outer fields.
        short signature = (short)readShort();
        short flags = (short)readShort();
        rec.setSignature(signature);
        rec.setFlags(flags);

        // Targets are resolved once per entry: the group's outline, else the primary axis outline,
        // and the frame document under it. Records that write into these expect earlier entries to
        // have created them. The 4103, 4106 and 4156 cases need a frame document, which a 4146
        // entry creates when none exists; the outline cases need an outline from 4133; and a 60
        // piece needs an accumulator from 4198.
        SeriesDocument2 series = group.getOutline();
        AxisDocument axis = group.getPrimaryAxis();
        if (series == null && axis != null) {
            series = axis.getAxisOutline();
        }
        ChartDocument3 document = (series == null) ? null : series.getDocument();
        GelFrameRec options = group.getTextOptions();
        short recordId = (short)readShort();
        short recordSize = (short)readShort();
        switch (recordId) {
            case 60:
                options.appendData(readRawBytes(recordSize));
                break;

            case 4103:
                readLineFormat(document.getPlotArea());
                break;

            case 4106:
                AreaFormatRec area = document.getAreaFormat();
                readAreaFormat(area);
                break;

            case 4109:
                StringRec text = new StringRec();
                readStringRec(text);
                series.setLabel(text);
                break;

            // Creates the primary axis if absent and reads only its index; the outline under it
            // comes from a later 4133 entry.
            case 4132:
                if (axis == null) {
                    axis = new AxisDocument();
                }
                readIndexRecord2(axis.getAxisSettings());
                group.setPrimaryAxis(axis);
                break;

            // A new outline goes under the primary axis when one exists, and otherwise straight
            // onto the group. Either way, readAxisFormat fills it from the embedded body.
            case 4133:
                if (series == null) {
                    series = new SeriesDocument2();
                    if (axis != null) {
                        axis.setAxisOutline(series);
                    } else {
                        group.setOutline(series);
                    }
                }
                readAxisFormat(series.getChartText());
                break;

            case 4134:
                IndexRec index = new IndexRec();
                readIndexRec(index);
                series.setIndex(index);
                break;

            case 4135:
                Point3DRecord point = new Point3DRecord();
                readPoint3D(point);
                series.setLegend(point);
                break;

            case 4146:
                if (document == null) {
                    document = new ChartDocument3();
                    series.setDocument(document);
                }
                readFrameRec(document.getFrame());
                break;

            // readPlacementRecord goes on to advance the outer stream up to the next 4148, so the
            // records between this entry and that point are never seen by readLegend.
            case 4156:
                PlacementRecord placement = new PlacementRecord();
                readPlacementRecord(placement);
                document.setLink(placement);
                break;

            case 4175:
                ExtendedRecord extend = series.getLayout();
                readExtendedRec(extend);
                break;

            case 4176:
                readSeriesPoints(series);
                break;

            case 4177:
                DataRec dataRec = series.getDataRec();
                readDataRec(dataRec);
                break;

            // The accumulator is created on the first drawing piece. readRawBytes copies the
            // embedded size from the current offset, clamped to the buffer.
            case 4198:
                if (options == null) {
                    options = new GelFrameRec();
                    group.setTextOptions(options);
                }
                byte[] data = readRawBytes(recordSize);
                options.appendData(data);
                break;
        }
    }

    /**
     * Six 16-bit fields stored in read order. readSeriesLink, readTrendline, readDataLabelRecord
     * and readErrorBarRecord share this layout and setter order.
     */
    protected void readDropLines(DropLinesRecord rec) throws IOException {
        short functionId = (short)readShort();
        short reserved = (short)readShort();
        short link = (short)readShort();
        short group = (short)readShort();
        short axisId = (short)readShort();
        short extra = (short)readShort();
        rec.setTypeId(functionId);
        rec.setReserved(reserved);
        rec.setRefId(link);
        rec.setFormatId(group);
        rec.setCount(axisId);
        rec.setFlags(extra);
    }

    /**
     * Same layout as readDropLines. It comes from record 2131 inside an axis group, where it
     * becomes the series data's format.
     */
    protected void readSeriesLink(SeriesLinkRecord rec) throws IOException {
        short functionId = (short)readShort();
        short reserved = (short)readShort();
        short link = (short)readShort();
        short group = (short)readShort();
        short axisId = (short)readShort();
        short extra = (short)readShort();
        rec.setTypeId(functionId);
        rec.setReserved(reserved);
        rec.setRefId(link);
        rec.setFormatId(group);
        rec.setCount(axisId);
        rec.setFlags(extra);
    }

    /**
     * Six 16-bit fields from record 2134 inside an axis group, stored as the label format.
     */
    protected void readIndexRange(IndexRangeRecord rec) throws IOException {
        short signature = (short)readShort();
        short sheetId = (short)readShort();
        short flags = (short)readShort();
        short seriesIndex = (short)readShort();
        short baseIndex = (short)readShort();
        short valueIndex = (short)readShort();
        rec.setSignature(signature);
        rec.setOffset(sheetId);
        rec.setStartIndex(flags);
        rec.setEndIndex(seriesIndex);
        rec.setInterval(baseIndex);
        rec.setRepeatCount(valueIndex);
    }

    /**
     * From record 2154 inside a legend, stored as its legend info.
     */
    protected void readTrendline(TrendlineRecord rec) throws IOException {
        short functionId = (short)readShort();
        short reserved = (short)readShort();
        short link = (short)readShort();
        short group = (short)readShort();
        short axisId = (short)readShort();
        short extra = (short)readShort();
        rec.setTypeId(functionId);
        rec.setReserved(reserved);
        rec.setRefId(link);
        rec.setFormatId(group);
        rec.setCount(axisId);
        rec.setFlags(extra);
    }

    /**
     * From record 2132, stored as the legend's layout info.
     */
    protected void readDataLabelRecord(DataLabelRecord rec) throws IOException {
        short id = (short)readShort();
        short state = (short)readShort();
        short link = (short)readShort();
        short sheetInfo = (short)readShort();
        short sheet = (short)readShort();
        short sheetId = (short)readShort();
        rec.setTypeId(id);
        rec.setReserved(state);
        rec.setRefId(link);
        rec.setFormatId(sheetInfo);
        rec.setCount(sheet);
        rec.setFlags(sheetId);
    }

    /**
     * From record 2133, stored as the legend's plot info.
     */
    protected void readErrorBarRecord(ErrorBarRecord rec) throws IOException {
        short checksum = (short)readShort();
        short sheetId = (short)readShort();
        short sheet = (short)readShort();
        short sheetInfo = (short)readShort();
        short state = (short)readShort();
        short id = (short)readShort();
        rec.setTypeId(checksum);
        rec.setReserved(sheetId);
        rec.setRefId(sheet);
        rec.setFormatId(sheetInfo);
        rec.setCount(state);
        rec.setFlags(id);
    }

    /**
     * Four 32-bit fields, two bytes and a 16-bit field go to the chart rect in read order. The
     * block then fills the root's own series in place from 4133, a new frame document from 4146,
     * and the root's layout from 4175.
     */
    protected void readChartRoot(ChartRoot rec) throws IOException {
        int index = readInt();
        int errorBar = readInt();
        int series = readInt();
        int reserved = readInt();
        byte background = (byte)readByte();
        byte errorBarType = (byte)readByte();
        short errorBarCategory = (short)readShort();
        rec.getChartRec().setLeft(index);
        rec.getChartRec().setTop(errorBar);
        rec.getChartRec().setWidth(series);
        rec.getChartRec().setHeight(reserved);
        rec.getChartRec().setLineStyle(background);
        rec.getChartRec().setMarkerStyle(errorBarType);
        rec.getChartRec().setFlags(errorBarCategory);
        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 4133:
                    SeriesDocument2 series1 = rec.getSeries();
                    readSeriesDocument2(series1);
                    break;
                case 4146:
                    ChartDocument3 doc3 = new ChartDocument3();
                    readChartDocument3(doc3);
                    rec.setChartDocument(doc3);
                    break;
                case 4175:
                    ExtendedRecord layout = rec.getLayout();
                    readExtendedRec(layout);
                break;
            }
            nextRecord();
        }
    }

    /**
     * The count field comes first. Within the block, repeated 4103 or 4106 records overwrite the
     * same line and area holders.
     */
    protected void readPointDoc(PointDocument document) throws IOException {
        short index = (short)readShort();
        document.getPointInfo().setCount(index);

        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 4103:
                    LineFormatRec format = document.getPointFormat();
                    readLineFormat(format);
                break;
                case 4106:
                    AreaFormatRec marker = document.getPointMarker();
                    readAreaFormat(marker);
                break;
            }
            nextRecord();
        }
    }

    /**
     * One options field, then only 4117 chart roots are read, each into the same title format
     * holder.
     */
    protected void readTitleDoc(TitleDocument document) throws IOException {
        short value = (short)readShort();
        document.getTitle().setOptions(value);

        nextRecord();
        while (recordId != 4148) {
            switch (recordId) {
                case 4117:
                ChartRoot title = document.getTitleFormat();
                readChartRoot(title);
                break;
            }
            nextRecord();
        }
    }

    /**
     * Field order: two tick bytes, a 16-bit field, an RGB colour, four 32-bit values, then tick, a
     * colour index, options and a reserved field, each going to a setter in read order. Example:
     * tick 0x0003 has bit 0 set, so resolveIndex gets colour 0; tick 0x0002 passes the colour read
     * from the stream.
     */
    protected void readAxisFormat(AxisFormatRec rec) throws IOException {
        byte major = (byte)readByte();
        byte minor = (byte)readByte();
        short label = (short)readShort();
        int axisFormat = readColor();
        int cross = readInt();
        int min = readInt();
        int max = readInt();
        int spacing = readInt();
        short tick = (short)readShort();
        short rotation = (short)readShort();
        short options = (short)readShort();
        short reserved = (short)readShort();
        rec.setMajorTick(major);
        rec.setMinorTick(minor);
        rec.setCrossing(label);
        rec.setMajorUnit(axisFormat);
        rec.setMinorUnit(cross);
        rec.setMin(min);
        rec.setMax(max);
        rec.setCrossValue(spacing);
        rec.setOptions(tick);
        // fAutoColor: the automatic text colour (black), whatever rgbText says
        rec.setLabelOffset(resolveIndex((tick & 1) != 0 ? 0 : axisFormat, rotation));
        rec.setNumberFormatIndex(options);
        rec.setReserved(reserved);
    }

    /**
     * The current record must be the axis format record; its fields are read before the first
     * nextRecord, and the nested block follows.
     */
    protected void readSeriesDocument2(SeriesDocument2 document) throws IOException {
        AxisFormatRec axisFormat = document.getChartText();
        readAxisFormat(axisFormat);
        nextRecord();
        LegendDocument extra = null;

        while (recordId != 4148) {
            switch (recordId) {
                case 2128:
                    if (extra == null) {
                        extra = new LegendDocument();
                        document.setPointInfo(extra);
                    }
                    readLegend(extra, true);
                break;
                // For 2130, readLegend starts without a header, so this very 2130 record is read
                // in its loop as a drop-lines entry. Both cases share one legend holder per
                // outline.
                case 2130:
                    if (extra == null) {
                        extra = new LegendDocument();
                        document.setPointInfo(extra);
                    }
                    readLegend(extra, false);
                break;
                case 4109:
                    StringRec label = new StringRec();
                    readStringRec(label);
                    document.setLabel(label);
                break;
                case 4134:
                    IndexRec index = new IndexRec();
                    readIndexRec(index);
                    document.setIndex(index);
                break;
                case 4135:
                    Point3DRecord pointDoc = new Point3DRecord();
                    readPoint3D(pointDoc);
                    document.setLegend(pointDoc);
                break;
                // Each 4146 builds a new frame document, so a second one replaces the first on
                // this outline.
                case 4146:
                    ChartDocument3 chartDoc = new ChartDocument3();
                    readChartDocument3(chartDoc);
                    document.setDocument(chartDoc);
                break;
                case 4175:
                    ExtendedRecord ext = document.getLayout();
                    readExtendedRec(ext);
                break;
                case 4176:
                    readSeriesPoints(document);
                break;
                case 4177:
                    DataRec record = document.getDataRec();
                    readDataRec(record);
                break;
            }
            nextRecord();
        }
    }

    /**
     * The local recordId hides the inherited field and only receives the record's first field. The
     * 16-bit length field sets how many characters are read.
     */
    protected void readChartText(ChartTextRecord rec) throws IOException {
        short recordId = (short)readShort();
        short reserved = (short)readShort();
        short x = (short)readShort();
        short y = (short)readShort();
        short width = (short)readShort();
        short height = (short)readShort();
        short flags = (short)readShort();
        short textLength = (short)readShort();
        String text = (newFormat ? readWideText((int)textLength) :
                                   readNarrowText(textLength));
        rec.setRecordId(recordId);
        rec.setReserved(reserved);
        rec.setX(x);
        rec.setY(y);
        rec.setWidth(width);
        rec.setHeight(height);
        rec.setFlags(flags);
        rec.setTextLength(textLength);
        rec.setText(text);
    }

    /**
     * Negative shorts are widened through a 16-bit mask: -1 becomes 65535 and -32768 becomes
     * 32768. Non-negative values pass unchanged.
     */
    protected int readUnsignedShort() {
        short value = (short)readShort();
        if (value < 0) return value & 0xFFFF;
        return value;
    }
    // copies the body of the current record, which follows its 4-byte header
    protected byte[] readRecordBytes() {
        // Copies from the fixed position 4, whatever the cursor offset, capped at the buffer room
        // after the header and floored at zero. recordSize 10 gives 10 bytes; a size larger than
        // the buffer minus 4 is cut to fit.
        int length = Math.max(Math.min(recordSize, buffer.length - 4), 0);
        byte[] data = new byte[length];
        System.arraycopy(buffer, 4, data, 0, data.length);
        return data;
    }
    /**
     * Copies size bytes from the current offset without moving it, clamped to what the buffer
     * holds from there. A negative size, or an offset at or past the end, gives an empty array.
     */
    protected byte[] readRawBytes(short size) {
        int available = Math.max(buffer.length - offset, 0);
        int length = Math.min(Math.max(size, 0), available);
        byte[] data = new byte[length];
        if (length > 0) {
            System.arraycopy(buffer, offset, data, 0, length);
        }
        return data;
    }
}

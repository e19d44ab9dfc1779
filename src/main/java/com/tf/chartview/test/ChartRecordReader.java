/*
 * Reads a chart's binary record stream into the chartview document model and writes one line of
 * text for each record it decodes. readRecords walks the top-level records and sends each type to
 * a reader method. Block readers step into their nested records with nextRecord and loop until
 * they reach record type 4148. They stop on that record, and the caller's own nextRecord steps
 * past it. Field readers take values in a fixed order with the inherited readShort, readInt,
 * readDouble and readColor primitives, store them on record objects, and pass a description to
 * log. The inherited chartBody collects the results, and seriesIndex, set by readSeriesIndex,
 * decides which cell values readSeriesValue and readSeriesText store.
 */
package com.tf.chartview.test;

import com.tf.ccdoc.CCDocument;
import com.tf.chartview.model.CellGrid;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartExtra;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.AxisDocument;
import com.tf.chartview.model.doc.PointDocument;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.doc.TitleDocument;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.OptionsRec;
import com.tf.chartview.model.rec.StyleFlagsRec;
import com.tf.chartview.model.rec.SizeRec;
import com.tf.chartview.model.rec.ChartLayoutRec;
import com.tf.chartview.model.rec.PatternRec;
import com.tf.chartview.model.rec.ValueRecord;
import com.tf.chartview.model.rec.CountRec;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.model.rec.StringRec;
import com.tf.chartview.model.rec.WordRec;
import com.tf.chartview.model.rec.GelFrameRec;
import com.tf.chartview.model.rec.OffsetRec;
import com.tf.chartview.model.rec.FlagsByteRec;
import com.tf.chartview.model.rec.MarkerRec;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.IndexRec2;
import com.tf.chartview.model.rec.ErrorBarRec;
import com.tf.chartview.model.rec.DataLabelRec;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.model.rec.TextPropsRec;
import com.tf.chartview.model.rec.LayoutRecord;
import com.tf.chartview.model.rec.Point3DRecord;
import com.tf.chartview.model.rec.ByteArrayRecord;
import com.tf.chartview.model.rec.PlacementRecord;
import com.tf.chartview.model.rec.StyleRecord;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.MarkerStyleRecord;
import com.tf.chartview.model.rec.ScaleRecord;
import com.tf.chartview.model.rec.IntRangeRecord;
import com.tf.chartview.model.rec.ExtendedRecord;
import com.tf.chartview.model.rec.OptionsRecord;
import com.tf.chartview.model.rec.StateRecord;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.model.rec.PointFlagsRecord;
import com.tf.chartview.model.rec.VersionRecord;
import com.tf.chartview.model.rec.AlignmentRecord;
import com.tf.chartview.model.rec.AxisUnitRecord;
import com.tf.chartview.model.rec.ToggleRecord;
import com.tf.chartview.model.rec.MarkerOptionsRecord;
import com.tf.chartview.model.rec.ShortArrayRecord;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.common.debug.DebugLog;
import com.tf.xcom.cctext.TextRun;

import java.io.IOException;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Extends the reader in com.tf.chartview.reader, which has the same simple name, so the extends
 * clause must be fully qualified. This class adds a text sink for log output. The buffer, offset,
 * recordId, recordSize, blobReader, chartBody, newFormat and seriesIndex members it uses are not
 * declared here, so they come from the superclass.
 */
public class ChartRecordReader extends com.tf.chartview.reader.ChartRecordReader {
    
    /**
     * Optional Swing text document that receives log lines; when it is null, log writes to
     * DebugLog.print instead. Only the constructor assigns it in this class.
     */
    protected Document document;
    
    /**
     * Character position in document where the next log line is inserted. It starts at 0 and log
     * moves it past each inserted line, so lines appear in call order. It does not move when no
     * document is set or when an insertion fails.
     */
    protected int textOffset;
    
    /**
     * Constructor without a document, so every log line goes to DebugLog. isBiff8 is passed to the
     * superclass unchanged.
     */
    public ChartRecordReader(CCDocument wb, boolean isBiff8) {
        this(wb, isBiff8, null);
    }
    
    /**
     * The superclass is set up with the workbook and format flag first, then doc is kept for log.
     * Passing null here behaves the same as the two-argument constructor.
     */
    public ChartRecordReader(CCDocument wb, boolean isBiff8, Document doc) {
        super(wb, isBiff8);
        this.document = doc;
    }
    
    //log function: writes to the debug log, or appends to the document when one is set
    public void log(String msg)
    {
        // Null messages are dropped before any output, so callers may pass a possibly null string
        // without checking it.
        if (msg == null) {
            return;
        }
        if (document == null) {
            DebugLog.print(msg);
        } else {
            try {
                // Each message is inserted at textOffset followed by a newline, and the offset
                // then grows by the message length plus one for that newline. Example: an empty
                // document receiving abc and then de moves the offset from 0 to 4 and then to 7,
                // with each message on its own line. If insertString throws, the offset stays
                // where it was and only the stack trace is printed.
                document.insertString(textOffset, msg + "\n", null);
                textOffset += msg.length() + 1;
            }
            catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
    }
    
    protected void readVersion(VersionRecord rec) {
        // Reads two signed 16-bit values in order. They are stored as the record's major and minor
        // values, while the log labels them as the zoom numerator and denominator.
        short numerator = (short) readShort();
        short denominator = (short) readShort();
        rec.setMajor(numerator);
        rec.setMinor(denominator);
        
        log(new String("[0] SCL (Zoom Info) : numerator = " + numerator + ", denominator = " + denominator));
    }
    
    protected void readIntRange(IntRangeRecord rec) {
        // Two 32-bit integers are read, horizontal first, and stored as first and second.
        // readRecords calls this for record type 4196 with the chart layout's title info object.
        int horizontalGrowth = readInt();
        int verticalGrowth = readInt();
        rec.setFirst(horizontalGrowth);
        rec.setSecond(verticalGrowth);
        
        log(new String("[1] PLOTGROWTH (Font scale) : horizontal growth = " + horizontalGrowth + ", vertical growth = " + verticalGrowth));
    }
    
    protected void readLineFormat (LineFormatRec rec) {
        // Reads in stream order: an RGB colour through readColor, then four shorts for pattern,
        // weight, option flags and colour index. The stored colour index is what resolveIndex
        // returns for the RGB value and the raw index, so the logged color(Index) can differ from
        // the short that was read. The auto and smooth values in the log are read back from the
        // record after its fields are set, and the smooth value is labelled drawTick.
        int color = readColor();
        short pattern = (short)readShort();
        short weight = (short)readShort();
        short option = (short)readShort();
        short colorIndex = (short)readShort();
        rec.setColor(color);
        rec.setPattern(pattern);
        rec.setWeight(weight);
        rec.setFlags(option);
        rec.setColorIndex(resolveIndex(color, colorIndex));
        
        log(new String("     LINEFORMAT : color(RGB) = " + rec.getColor()
                       + ", pattern = " + rec.getPattern()
                       + ", weight = " + rec.getWeight()
                       + ", option = " + rec.getFlags()
                       + ", color(Index) = " + rec.getColorIndex()
                       + ", auto = " + rec.isAuto()
                       + ", drawTick = " + rec.isSmooth()
                      )
           );
    }
    
    protected void readAreaFormat(AreaFormatRec rec) {
        // Two RGB colours come before four shorts. The pattern short passes through mapPattern
        // before it is stored as the index. Each colour index is combined with its own RGB value
        // by resolveIndex: foreground with icvFore, background with icvBack. The log shows the
        // stored, mapped and resolved values, not the raw shorts.
        int foreColor = readColor();
        int backColor = readColor();
        short pattern = (short)readShort();
        short option = (short)readShort();
        short icvFore = (short)readShort();
        short icvBack = (short)readShort();
        rec.setForeColor(foreColor);
        rec.setBackColor(backColor);
        rec.setIndex(mapPattern(pattern));
        rec.setFlags(option);
        rec.setForeIndex(resolveIndex(foreColor, icvFore));
        rec.setBackIndex(resolveIndex(backColor, icvBack));
        
        log(new String("     AREAFORMAT : foreColor(RGB) = " + rec.getForeColor()
                       + ", backColor(RGB) = " + rec.getBackColor()
                       + ", pattern = " + rec.getIndex()
                       + ", option = " + rec.getFlags()
                       + ", foreColor(Index) = " + rec.getForeIndex()
                       + ", backColor(Index) = " + rec.getBackIndex()
                       + ", autoFormat = " + rec.isAutoFill()
                       + ", invert = " + rec.isInvertNegative()
                      )
           );
    }
    
    protected void readDataRec(DataRec rec) {
        // Reads kind, mode, flags and sizeA from the current position. sizeB comes from readTypeAt
        // at the current offset, and blobReader takes the payload from the record buffer using
        // offset and recordSize.
        byte kind = (byte)readByte();
        byte mode = (byte)readByte();
        short flags = (short)readShort();
        short sizeA = (short)readShort();
        short sizeB = (short)readTypeAt(offset);
        
        byte[] data = blobReader.readData(buffer, offset, recordSize);
        
        // The payload is kept only when sizeB is non-zero and the blob reader returned bytes. With
        // a zero sizeB, any bytes read are discarded and the record holds null data.
        if (sizeB == 0 || data == null)
            data = null;
        
        rec.setKind(kind);
        rec.setMode(mode);
        rec.setFlags(flags);
        rec.setSizeA(sizeA);
        rec.setSizeB(sizeB);
        rec.setData(data);
        
        log(new String("     AI : id = " + kind
                       + ", refType = " + mode
                       + ", option = " + flags
                       + ", formatIndex = " + sizeA
                       + ", formulaSize = " + sizeB));
        
    }
    
    protected void readSheetAxisRec(SheetDocument rec) {
        // Same field layout as readDataRec. Here the kind byte picks which of the SheetDocument's
        // four axis sub-records receives the values.
        byte kind = (byte)readByte();
        byte mode = (byte)readByte();
        short flags = (short)readShort();
        short sizeA = (short)readShort();
        short sizeB = (short)readTypeAt(offset);
        
        byte[] data = blobReader.readData(buffer, offset, recordSize);
        
        if (sizeB == 0 || data == null)
            data = null;
        
        // Kind 0 fills the category axis, 1 the series axis, 2 the value axis and 3 the depth
        // axis. Each log line shows the payload as hex through formatBytes or formatBytesAlt, and
        // prints null when there is no payload. Any other kind is read but neither stored nor
        // logged. The log labels do not follow the getter names, so go by the getters when
        // changing where data lands.
        switch (kind) {
            case 0:
                rec.getCategoryAxis().setKind(kind);
                rec.getCategoryAxis().setMode(mode);
                rec.getCategoryAxis().setFlags(flags);
                rec.getCategoryAxis().setSizeA(sizeA);
                rec.getCategoryAxis().setSizeB(sizeB);
                rec.getCategoryAxis().setData(data);
                
                log(new String("     TitleOrText AI : id = " + kind
                               + ", refType = " + mode
                               + ", option = " + flags
                               + ", formatIndex = " + sizeA
                               + ", formulaSize = " + sizeB
                               + ", content = " + formatBytes(data)));
                break;
            case 1:
                rec.getSeriesAxis().setKind(kind);
                rec.getSeriesAxis().setMode(mode);
                rec.getSeriesAxis().setFlags(flags);
                rec.getSeriesAxis().setSizeA(sizeA);
                rec.getSeriesAxis().setSizeB(sizeB);
                rec.getSeriesAxis().setData(data);
                
                log(new String("     Value AI : id = " + kind
                               + ", refType = " + mode
                               + ", option = " + flags
                               + ", formatIndex = " + sizeA
                               + ", formulaSize = " + sizeB
                               + ", content = " + formatBytesAlt(data)));
                break;
            case 2:
                rec.getValueAxis().setKind(kind);
                rec.getValueAxis().setMode(mode);
                rec.getValueAxis().setFlags(flags);
                rec.getValueAxis().setSizeA(sizeA);
                rec.getValueAxis().setSizeB(sizeB);
                rec.getValueAxis().setData(data);
                
                log(new String("     Category AI : id = " + kind
                               + ", refType = " + mode
                               + ", option = " + flags
                               + ", formatIndex = " + sizeA
                               + ", formulaSize = " + sizeB
                               + ", content = " + formatBytes(data)));
                break;
            case 3:
                rec.getDepthAxis().setKind(kind);
                rec.getDepthAxis().setMode(mode);
                rec.getDepthAxis().setFlags(flags);
                rec.getDepthAxis().setSizeA(sizeA);
                rec.getDepthAxis().setSizeB(sizeB);
                rec.getDepthAxis().setData(data);
                
                log(new String("     bubbleSize AI : id = " + kind
                               + ", refType = " + mode
                               + ", option = " + flags
                               + ", formatIndex = " + sizeA
                               + ", formulaSize = " + sizeB
                               + ", content = " + formatBytesAlt(data)));
                break;
            default:
                break;
        }
    }
    
    protected void readStringRec(StringRec rec) {
        // The flags short comes before a string whose encoding follows the inherited newFormat
        // flag: readUnicodeString when it is set, readByteString otherwise. The text is stored
        // together with its length and the flags as options.
        short flags = (short)readShort();
        String text = newFormat ? readUnicodeString() : readByteString();
        rec.setOptions(flags);
        rec.setLength((byte)text.length());
        rec.setText(text);
        
        log(new String("     SERIESTEXT : id = " + flags
                       + ", length = " + text.length()
                       + ", title = " + text));
        
    }
    
    protected void readCountRec(CountRec rec) {
        // One short is stored as the record's count, and the log names it the chart-group index.
        // readSheetDocument calls this for record type 4165 with the sheet's options record.
        short groupId = (short) readShort();
        rec.setCount(groupId);
        
        log(new String("     SERTOCRT : Chart-group index = " + groupId));
    }
    
    protected void readWordRec(WordRec rec) {
        // Stores one short as the WordRec value. readSheetDocument creates a new WordRec for each
        // 4170 record and passes it to setLayoutOptions.
        short seriesIndex = (short)readShort();
        rec.setValue(seriesIndex);
        
        log(new String("     SERPARENT(for trendLine, errorBar) : series index = " + seriesIndex));
    }
    
    protected void readAlignmentRec(AlignmentRecord rec) {
        // Reads three bytes, skips one byte, then reads an 8-byte double and a short, 14 bytes in
        // all.
        byte horizontalAlignment = (byte)readByte();
        byte verticalAlignment = (byte)readByte();
        byte wrapText = (byte)readByte();
        // Wrap is true only for the exact byte value 1; 0, 2 or any other value gives false.
        boolean wrap = wrapText == 1;
        skipBytes(1);
        double rotation = readDouble();
        short indent = (short)readShort();
        
        rec.setHorizontalAlign(horizontalAlignment);
        rec.setVerticalAlign(verticalAlignment);
        rec.setWrapText(wrap);
        rec.setRotation(rotation);
        rec.setIndent(indent);
        
        log(new String("     SERAUXERRBAR : type = " + horizontalAlignment
                       + ", value source = " + verticalAlignment
                       + ", is T shaped = " + wrap
                       + ", value number = " + rotation
                       + ", custom number = " + indent));
    }
    
    protected void readAxisUnitRec(AxisUnitRecord rec) {
        // Field order is two bytes, a double, two bytes and two more doubles, 28 bytes in all. The
        // first two bytes are stored as unit type and scale type.
        byte regressionType = (byte)readByte();
        byte equOrder = (byte)readByte();
        double value = Double.NaN;
        try {
            value = readDouble();
        } catch (NumberFormatException e) {
            // an unreadable intercept stays NaN
        }
        byte autoEqu = (byte)readByte();
        // Both display flags are true only when their byte equals 1. They are stored as autoValue
        // and autoLimit, and the forecast and backcast doubles become lower and upper.
        boolean showEquation = autoEqu == 1;
        byte dispEqn = (byte)readByte();
        boolean showValue = dispEqn == 1;
        double forecastNumber = readDouble();
        double backcastNumber = readDouble();
        
        rec.setUnitType(regressionType);
        rec.setScaleType(equOrder);
        rec.setValue(value);
        rec.setAutoValue(showEquation);
        rec.setAutoLimit(showValue);
        rec.setLower(forecastNumber);
        rec.setUpper(backcastNumber);
        
        log(new String("     SERAUXTREND : regression type = " + regressionType
                       + ", equ order = " + equOrder
                       + ", intercept number = " + value
                       + ", show equ = " + showEquation
                       + ", show vlaue = " + showValue
                       + ", forecast number = " + forecastNumber
                       + ", backcast number = " + backcastNumber
                      ));
    }
    
    //ShtProps(sheet properties)
    protected void readFlagsByteRec(FlagsByteRec rec) {
        
        // Reads an option short and one byte, stored as flags and alignment. readRecords passes
        // the chart body's grid settings object for record type 4164.
        short option = (short)readShort();
        byte cellType = (byte)readByte();
        
        rec.setFlags(option);
        rec.setAlignment(cellType);
        
        log(new String("[5] SHTPROPS(sheet properties) : option = " + option
                       + ", empty cell type = " + cellType));
    }
    
    protected void readExtendedRec(ExtendedRecord rec) {
        // Reads two shorts and four 32-bit integers, 20 bytes. The shorts become kind and level,
        // and the integers become x, y, width and height. Callers choose the target: a chart
        // group's view info, a legend layout or a text layout.
        short id = (short)readShort();
        short targetId = (short)readShort();
        int x = readInt();
        int y = readInt();
        int width = readInt();
        int height = readInt();
        
        rec.setKind(id);
        rec.setLevel(targetId);
        rec.setX(x);
        rec.setY(y);
        rec.setWidth(width);
        rec.setHeight(height);
        
        log(new String("     POS : usage = " + id + ", autoSize = " + targetId
                       + ", x = " + x + ", y = " + y
                       + ", width = " + width
                       + ", height = " + height));
    }
    
    protected void readIndexRec(IndexRec rec) {
        short index = (short)readShort();
        // font indexes above 4 are shifted down by one
        short fontIndex = (short)(index > 4 ? index - 1 : index);
        
        rec.setIndex(fontIndex);
        
        log(new String("     FONTX : index = " + fontIndex));
    }
    
    protected void readSeriesPoints(SeriesDocument2 rec) {
        // The leading short is the run count as stored in the record, and it is what the log
        // prints.
        short len = (short)readShort();
        
        // Only len minus one runs are read, each as a start index short and a font short, and then
        // 4 more bytes are skipped. Example: len 3 reads two runs (8 bytes) and skips 4, using 12
        // bytes after the count. len 0 or 1 gives an empty array but still skips 4 bytes. Math.max
        // keeps a negative len such as -2 from giving a negative array size.
        int runCount = Math.max(len - 1, 0);
        TextRun runs[] = new TextRun[runCount];
        int startIndex;
        int font;
        
        for(short i = 0; i < runCount; i++) {
            startIndex = readShort();
            font = readShort();
            // font indexes above 4 are shifted down by one
            if(font > 4) {
                font--;
            }
            
            runs[i] = new TextRun((short)startIndex, (short)font);
        }
        skipBytes(4);
        rec.setPoints(runs);
        
        // The run list is printed through joinValues, so its text depends on each TextRun's string
        // form.
        log(new String("     ALRUNS(rich-text formatting) : # of runs = " + len + ", runs array = " + joinValues(runs)));
    }
    
    protected void readPoint3D(Point3DRecord rec) {
        // Three shorts are stored as x, y and z. readSeriesDocument2 sets this as the text's
        // legend, and callers branch on its x: readRecords files the text as axis title for 1 or
        // as annotation for 4, and readChartSet files it as an outline for 2, 3 or 7.
        short id = (short)readShort();
        short targetId = (short)readShort();
        short targetsCount = (short)readShort();
        
        rec.setX(id);
        rec.setY(targetId);
        rec.setZ(targetsCount);
        
        log(new String("     OBJECTLINK : object = " + id
                       + ", variable1 = " + targetId
                       + ", variable2 = " + targetsCount));
    }
    
    //Chart
    protected void readSizeRec(SizeRec rec) {
        // One short stored as the size. readRecords calls this for record type 4166 with the chart
        // body's series styles object.
        short axesNumber = (short)readShort();
        rec.setSize(axesNumber);
        
        log(new String("[7] AXESUSED : axes number = " + axesNumber));
        
    }
    
    protected void readMarkerStyle(MarkerStyleRecord rec) {
        // Four shorts are stored in order as type, width, height and options. readAxisGroup and
        // readSimpleGroup create a new record for each 4128 record and set it as plot settings.
        short crossingPoint = (short)readShort();
        short labelFrequency = (short)readShort();
        short tickFrequency = (short)readShort();
        short option = (short)readShort();
        
        rec.setType(crossingPoint);
        rec.setWidth(labelFrequency);
        rec.setHeight(tickFrequency);
        rec.setOptions(option);
        
        log(new String("     CATSERRANGE : crossingPoint = " + crossingPoint
                       + ", labelFrequency = " + labelFrequency
                       + ", tickFrequency = " + tickFrequency
                       + ", option = " + option));
    }
    
    protected void readChartLayout(ChartLayoutRec rec) {
        // Three of the nine fields are read unsigned, so values up to 65535 stay positive ints;
        // the other six are signed shorts. Example: a 16-bit field with all bits set gives 65535
        // as min but -1 as major.
        int min = readUnsignedShort();
        int max = readUnsignedShort();
        short major = (short)readShort();
        short units = (short)readShort();
        short minor = (short)readShort();
        short minUnits = (short)readShort();
        short baseUnit = (short)readShort();
        int crossIndex = readUnsignedShort();
        short flag = (short)readShort();
        
        rec.setRowIndex(min);
        rec.setColumnIndex(max);
        rec.setScale(major);
        rec.setStyle(units);
        rec.setLineWidth(minor);
        rec.setWeight(minUnits);
        rec.setSpacing(baseUnit);
        rec.setOffset(crossIndex);
        rec.setOptions(flag);
        
        log(new String("     AXCEXT(axis option) : categoryMin = " + min + ", categoryMax = " + max
                       + ", categoryMajor = " + major + ", unitMajor = " + units
                       + ", categoryMinor = " + minor + ", unitMinor = " + minUnits
                       + ", baseUnit = " + baseUnit
                       + ", categoryCrossDate = " + crossIndex
                       + ", option = " + flag
                      )
           );
        
        // The second log line shows eight boolean getters of the record, queried after setOptions,
        // so they reflect the option short just stored.
        log(new String("           autoMin = " + rec.isVisible() + ", autoMax = " + rec.isLocked()
                       + ", defaultMajor = " + rec.isSelected() + ", defaultMinor = " + rec.isHidden()
                       + ", dateAxis = " + rec.isEnabled() + ", defaultBase = " + rec.isBold()
                       + ", defaultCross = " + rec.isItalic() + ", defaultDate = " + rec.isUnderline()
                      )
           );
    }
    
    protected void readIndexRec2(IndexRec2 rec) {
        // Reads one short. The axis readers keep it as lastAxisLine so that the next line-format
        // record is filed under the same slot.
        short identifier = (short)readShort();
        
        rec.setIndex(identifier);
        
        log(new String("     AXISLINEFORMAT : identifier = " + identifier));
        
    }
    
    protected void readTextProps(TextPropsRec rec) {
        // Layout is four bytes, an RGB colour, 16 skipped bytes and three shorts. The colour index
        // stored as indent level comes from resolveIndex with the RGB value, and the last short is
        // stored as extra flags. The log prints the raw colour index short, not the resolved one.
        byte majorType = (byte)readByte();
        byte minorType = (byte)readByte();
        byte labelPosition = (byte)readByte();
        byte background = (byte)readByte();
        int color = readColor();
        skipBytes(16);
        short signal = (short)readShort();
        short colorIndex = (short)readShort();
        short rotation = (short)readShort();
        
        rec.setHorizontalAlign(majorType);
        rec.setVerticalAlign(minorType);
        rec.setRotation(labelPosition);
        rec.setWrap(background);
        rec.setColor(color);
        rec.setFlags(signal);
        rec.setIndentLevel(resolveIndex(color, colorIndex));
        rec.setExtraFlags(rotation);
        
        log(new String("     TICK : majorType = " + majorType + ", minorType = " + minorType
                       + ", labelPosition = " + labelPosition
                       + ", backgroundMode = " + background
                       + ", Color(RGB) = " + color
                       + ", option = " + signal
                       + ", color(Index) = " + colorIndex
                       + ", rotation = " + rotation));
    }
    
    protected void readAxisScale(AxisScaleRecord rec) {
        // Five doubles and then a short, 42 bytes; each value is stored as read, with no scaling
        // or checks.
        double minimum = readDouble();
        double maximum = readDouble();
        double major = readDouble();
        double minor = readDouble();
        double axisCross = readDouble();
        short flags = (short)readShort();
        
        rec.setMinimum(minimum);
        rec.setMaximum(maximum);
        rec.setMajorIncrement(major);
        rec.setMinorIncrement(minor);
        rec.setCrossAt(axisCross);
        rec.setFlags(flags);
        
        log(new String("     VALUERANGE : minValue = " + minimum + ", maxValue = " + maximum
                       + ", majorIncrement = " + major + ", minorIncrement = " + minor
                       + ", crossValue = " + axisCross
                       + ", option = " + flags
                      )
           );
    }
    
    protected void readOffsetRec(OffsetRec rec) {
        // One short stored as the offset. The axis readers attach a new OffsetRec as chart data
        // for each 4174 record.
        short index = (short)readShort();
        
        rec.setOffset(index);
        
        log(new String("     IFMT : index = " + index));
    }
    
    //Chart Group
    protected void readLayoutRec(LayoutRecord rec) {
        // Three shorts stored as overlap, gap and options. readSeriesSet then uses the record's
        // stacked flag to choose state 1 or 0.
        short overlap = (short)readShort();
        short gap = (short)readShort();
        short flag = (short)readShort();
        
        rec.setOverlap(overlap);
        rec.setGap(gap);
        rec.setOptions(flag);
        
        log(new String("     BAR : overlap = " + overlap + ", gap width = " + gap
                       + ", option = " + flag));
    }
    
    protected void readErrorBarRec(ErrorBarRec rec) {
        // One option short. readSeriesSet derives state 3 or 2 from the record's stacked flag.
        short option = (short)readShort();
        
        rec.setFlags(option);
        
        log(new String("     LINE : option = " + option));
    }
    
    protected void readScaleRec(ScaleRecord rec) {
        // Shorts stored as minimum, maximum and options. readSeriesSet tests the stored maximum: 0
        // gives state 4 and any other value gives state 8.
        short startAngle = (short)readShort();
        short holeSize = (short)readShort();
        short flag = (short)readShort();
        
        rec.setMinimum(startAngle);
        rec.setMaximum(holeSize);
        rec.setOptions(flag);
        
        log(new String("     PIE : start angle = " + startAngle + ", hole size = " + holeSize
                       + ", option = " + flag));
    }
    
    protected void readStyleRec(StyleRecord rec) {
        // Reads two bytes, five shorts, a double and a final short, 22 bytes. The split flag is
        // true for any non-zero byte, unlike the readers here that accept only 1.
        byte pieType = (byte)readByte();
        byte splitAuto = (byte)readByte();
        boolean autoSplit = splitAuto != 0;
        short splitType = (short)readShort();
        short splitPos = (short)readShort();
        short splitRatioPct = (short)readShort();
        short pie2Size = (short)readShort();
        short pieGap = (short)readShort();
        double splitValue = readDouble();
        short shadow = (short)readShort();
        
        rec.setKind(pieType);
        rec.setEnabled(autoSplit);
        rec.setLeft(splitType);
        rec.setTop(splitPos);
        rec.setRight(splitRatioPct);
        rec.setBottom(pie2Size);
        rec.setDepth(pieGap);
        rec.setScale(splitValue);
        rec.setCount(shadow);
        
        log(new String("     BOPPOP : pie type = " + pieType + ", auto split = " + autoSplit
                       + ", split type = " + splitType + ", split pos = " + splitPos
                       + ", split percent = " + splitRatioPct + ", pie 2 size = " + pie2Size
                       + ", gap = " + pieGap + ", splitVale =  " + splitValue + ", has shadow = " + shadow));
    }
    
    protected void readByteArrayRec(ByteArrayRecord rec) {
        
        // A count short is followed by that many single bytes. A negative count reads no bytes,
        // but the raw count is still stored as the size. Example: count 3 with bytes 5, -1 and 10
        // stores a 3-byte array and builds the decimal text 5 -1 10.
        short length = (short)readShort();
        int count = Math.max(length, 0);
        byte[] array = new byte[count];
        String decimal = "";
        String hex = "";
        
        for (short i = 0; i < count; i++) {
            array[i] = (byte) readByte();
            decimal = decimal + array[i] + " ";
            hex = hex + Integer.toHexString(array[i]) + " ";
        }
        
        rec.setSize(length);
        rec.setData(array);
        
        log(new String("     BOPPOPCUSTOM : slice count = " + length + ", pie slice array = " + array + ", " + decimal + ", " + hex));
    }
    
    protected void readOptionsRec(OptionsRec rec) {
        // One short stored as flags. readSeriesSet then picks state 7 or 6 from the record's
        // stacked flag.
        short flag = (short)readShort();
        
        rec.setFlags(flag);
        
        log(new String("     AREA : option = " + flag));
    }
    
    protected void readStateRec(StateRecord rec) {
        // One short stored as the state. readSeriesSet sets the chart-format state to 9 after
        // reading it.
        short state = (short)readShort();
        
        rec.setState(state);
        
        log(new String("     RADAR : option = " + state));
    }
    
    protected void readOptionsRecord(OptionsRecord rec) {
        // One short stored as options. readSeriesSet sets the chart-format state to 14 after
        // reading it.
        short flags = (short)readShort();
        
        rec.setOptions(flags);
        
        log(new String("     RADARAREA : option = " + flags));
    }
    
    protected void readMarkerRec(MarkerRec rec) {
        // One short stored as flags. readSeriesSet sets the chart-format state to 10 after reading
        // it.
        short flags = (short)readShort();
        
        rec.setFlags(flags);
        
        log(new String("     SURFACE : option = " + flags));
    }
    
    protected void readPointFlagsRec(PointFlagsRecord rec) {
        
        // Three shorts are stored as bubble size ratio, bubble size type and flags. readSeriesSet
        // asks isBubbles on the result to choose state 11 or 5.
        short ctl1 = (short)readShort();
        short ctl2 = (short)readShort();
        short opt = (short)readShort();
        
        rec.setBubbleSizeRatio(ctl1);
        rec.setBubbleSizeType(ctl2);
        rec.setFlags(opt);
        
        log(new String("     SCATTER : bubble size ratio = " + ctl1
                       + ", bubble size = " + ctl2
                       + ", option = " + opt));
        
    }
    
    protected void readDataLabelRec(DataLabelRec rec) {
        // Seven shorts, 14 bytes, are stored into the record's position, size, rotation,
        // number-format and option slots. The log labels them with 3D view names and reads three
        // flags back after setOptions. readSeriesSet marks the chart format as 3D whenever this
        // record appears.
        short rotX = (short)readShort();
        short rotY = (short)readShort();
        short axesSet = (short)readShort();
        short valuesSet = (short)readShort();
        short ascensionSet = (short)readShort();
        short declineSet = (short)readShort();
        short opt = (short)readShort();
        
        rec.setLeftPos(rotX);
        rec.setTopPos(rotY);
        rec.setWidthVal(axesSet);
        rec.setHeightVal(valuesSet);
        rec.setRotation(ascensionSet);
        rec.setNumFormat(declineSet);
        rec.setOptions(opt);
        
        log(new String("     3D : rotate angle = " + rotX
                       + ", elevation angle = " + rotY
                       + ", distance = " + axesSet
                       + ", height = " + valuesSet
                       + ", chart depth = " + ascensionSet
                       + ", gap depth = " + declineSet
                       + ", option = " + opt
                       + ", perspective = " + rec.isShowValue()
                       + ", clustered = " + rec.isShowCategory()
                       + ", autoScale = " + rec.isShowSeries()
                      ));
    }
    
    //ChartGroup(Series n)
    protected void readIndexRecord(IndexRecord rec) {
        // One short stored as the index. readSeriesDocument attaches a new IndexRecord as fill
        // data for each 4107 record.
        short distance = (short)readShort();
        
        rec.setIndex(distance);
        
        log(new String("     PIEFORMAT : distance = " + distance));
    }
    
    protected void readMarkerOptionsRec(MarkerOptionsRecord rec) {
        // One option short. readSeriesDocument attaches it as border data for record type 4189.
        short flags = (short)readShort();
        
        rec.setOptions(flags);
        
        log(new String("     SERFMT : option = " + flags));
    }
    
    protected void readToggleRec(ToggleRecord rec) {
        // Two bytes. Circular is true only for the value 1, and the second byte is stored as the
        // style. readSeriesDocument passes the series format object for record type 4191.
        byte isCircle = (byte)readByte();
        boolean circular = isCircle == 1;
        byte type = (byte)readByte();
        
        rec.setEnabled(circular);
        rec.setStyle(type);
        
        log(new String("     EXTRA : circular = " + circular + ", type = " + type));
    }
    
    //MarkerFormat
    protected void readAreaFormat2(AreaFormatRec2 rec) {
        
        // Starts like readAreaFormat, with two RGB colours and four shorts, and adds a trailing
        // 32-bit integer stored as alpha. The pattern short is stored without mapPattern. Both
        // indexes pass through resolveIndex with their matching RGB values, but the log prints the
        // raw index shorts.
        int foreColor = readColor();
        int backColor = readColor();
        short marker = (short)readShort();
        short option = (short)readShort();
        short foreIndex = (short)readShort();
        short backIndex = (short)readShort();
        int size = readInt();
        
        rec.setForeColor(foreColor);
        rec.setBackColor(backColor);
        rec.setPattern(marker);
        rec.setFlags(option);
        rec.setColorIndex(resolveIndex(foreColor, foreIndex));
        rec.setFillIndex(resolveIndex(backColor, backIndex));
        rec.setAlpha(size);
        
        log(new String("     MARKERFORMAT : foreColor(RGB) = " + foreColor
                       + ", backColor(RGB) = " + backColor
                       + ", marker type = " + marker
                       + ", option = " + option
                       + ", foreColor(Index) = " + foreIndex
                       + ", backColor(Index) = " + backIndex
                       + ", marker size = " + size));
    }
    
    protected void readStyleFlagsRec(StyleFlagsRec rec) {
        // One option short stored as flags. readSeriesDocument attaches it as trend data for
        // record type 4108.
        short flag = (short)readShort();
        
        rec.setFlags(flag);
        
        log(new String("     ATTACHEDLABEL : option = " + flag));
    }
    
    //ChartFormat
    protected void readValueRec (ValueRecord rec) {
        // The short picks a slot. readSeriesSet stores it as lastAxisLine and files this record,
        // and the next line format, under drop lines, hi-lo lines or series lines for 0, 1 or 2.
        short lineType = (short)readShort();
        
        rec.setValue(lineType);
        
        log(new String("     CHARTLINE (in CHART): line type = " + lineType));
    }
    
    protected void readShortArrayRec(ShortArrayRecord rec) {
        // A count short followed by that many shorts. A negative count gives an empty array, while
        // the raw count is still stored as the length. Example: count 2 followed by 1 and 3 stores
        // length 2 and values 1 and 3.
        short length = (short)readShort();
        int count = Math.max(length, 0);
        short[] array = new short[count];
        
        for (short i = 0; i < count; i++) {
            array[i] = (short)readShort();
        }
        
        rec.setLength(length);
        rec.setValues(array);
        
        log(new String("     SERIESLIST : count = " + length + ", array = " + array));
    }
    
    //CHART: reads records until the end-of-file record (type 10)
    protected void readRecords() throws IOException {
        
        // Both counters only number the SERIES and CHART GROUP log headings, starting from 0.
        int nSeries = 0;
        int nGroup = 0;
        
        // Each case either reads the current record's fields or hands a nested block to a reader
        // that moves through it itself. The nextRecord at the bottom then steps to the following
        // record; after a nested reader it steps past the 4148 record that reader stopped on.
        // Unlisted types are skipped without reading their contents.
        while(this.recordId != 10) {
            switch(this.recordId) {
                case 160 :
                    // Type 160 fills the chart layout's area with the two zoom values.
                    readVersion(chartBody.getChartLayout().getArea());
                    break;
                case 512 :
                    // Types 512, 515 and 516 supply the cell range and single cell values.
                    // readDimensions has to come first for the cells to be kept, because both
                    // value readers skip storing while the chart body's extra info is null.
                    readDimensions();
                    break;
                case 515 :
                    readSeriesValue();
                    break;
                case 516 :
                    readSeriesText();
                    break;
                case 4099 :
                    // The post-increment logs the current count and then raises it, so the first
                    // series is labelled 0.
                    log(new String(">>> SERIES " + nSeries++));
                    readSheetDocument();
                    break;
                case 4102 :
                    // A 4102 record at this level is only logged; 4102 records are read inside
                    // readSheetDocument and readSeriesSet.
                    log(new String(">>> DATAFORMAT occurs in reading CHART..."));
                    break;
                case 4132 :
                    // The chart-wide default text block is read here; readChartBodyRec attaches
                    // the result to the X or Y axis itself.
                    readChartBodyRec(chartBody);
                    break;
                case 4133 : //like TITLE, DATALABELS
                    {
                        // The text is read into a new object and kept only when its linked-object
                        // record was present. An x of 1 makes it the axis title, 4 adds it as an
                        // annotation, and any other value, or no link, drops it.
                        SeriesDocument2 seriesDoc = new SeriesDocument2();
                        log(new String(">>> CHART TITLE or DATA LABELS"));
                        readSeriesDocument2(seriesDoc);
                        if (seriesDoc.getLegend() != null) {
                            switch (seriesDoc.getLegend().getX()) {
                                case 1 :
                                    chartBody.setAxisTitle(seriesDoc);
                                    break;
                                case 4 :
                                    chartBody.addAnnotation(seriesDoc);
                                    break;
                                default :
                                    break;
                            }
                        }
                        break;
                    }
                case 4146 :
                    {
                        log(new String(">>> CHART FRAME"));
                        ChartDocument3 frameDoc = new ChartDocument3();
                        readChartDocument3(frameDoc);
                        // The chart-level frame is stored as the chart layout's axis info.
                        chartBody.getChartLayout().setAxisInfo(frameDoc);
                        break;
                    }
                case 4161 :
                    log(new String(">>> CHART GROUP " + nGroup++));
                    // readChartSet builds its ChartSet and adds it to the chart body itself once
                    // the group's block ends.
                    readChartSet();
                    break;
                case 4164 :
                    readFlagsByteRec(chartBody.getGridSettings());
                    break;
                case 4166 :
                    readSizeRec(chartBody.getSeriesStyles());
                    break;
                case 4195 :
                    {
                        log(new String(">>> DATA TABLE"));
                        TitleDocument dataTable = new TitleDocument();
                        readTitleDoc(dataTable);
                        // The data table document is stored on the chart body through
                        // setGridlines.
                        chartBody.setGridlines(dataTable);
                        break;
                    }
                case 4196 :
                    readIntRange(chartBody.getChartLayout().getTitleInfo());
                    break;
                case 4197 :
                    // Updates the inherited seriesIndex used by all later cell records.
                    readSeriesIndex();
                    break;
                default :
                    break;
            }
            nextRecord();
        }
    }
    
    //DIMENSIONS
    protected void readDimensions() throws IOException {
        // Reads 4+4+2+2+2 = 14 bytes. The last short is read so the position moves past it, but it
        // is not stored.
        int firstRow = readInt();
        int lastRow = readInt();
        short firstCol = (short) readShort();
        short lastCol = (short) readShort();
        readShort(); // unused field
        
        // CellGrid takes firstRow, firstCol, lastRow, lastCol, which is a different order from the
        // stream's rows-then-columns layout. Example: rows 0 to 4 and columns 1 to 3 give new
        // CellGrid(0, 1, 4, 3).
        CellGrid dim = new CellGrid(firstRow, firstCol, lastRow, lastCol);
        chartBody.setExtraInfo( dim );
        log(">> Dimension firstRow = "+ firstRow +", lastRow = "+ lastRow +". firstCol = "+ firstCol +", lastCol = "+ lastCol);
    }
    
    //SIINDEX: selection index of the series
    protected void readSeriesIndex() throws IOException {
        // The value stays in effect for every following cell record until the next 4197 record
        // changes it.
        short index = (short)  readShort();
        log(">> SIIndex : "+ index);
        seriesIndex = index;
    }
    
    //NUMBER : with Styles and Formatting
    protected void readSeriesValue() throws IOException {
        short row = (short) readShort();
        short col = (short) readShort();
        short ixfe = (short) readShort();
        // Three shorts, then an 8-byte double for the cell value.
        double num = readDouble();
        
        log(">> Number row="+ row +", col = "+ col +", ixfe = "+ ixfe +", num = "+ num);
        
        // The number is stored only when dimensions were read and seriesIndex is at most 3.
        // Example: index 2 passes the value to setNumberStyled with that index, while index 5 only
        // logs it. Negative indexes also pass this test.
        if (chartBody.getExtraInfo() != null && seriesIndex <= 3)
            chartBody.getExtraInfo().setNumberStyled(seriesIndex,
                    row, col, num, ixfe);
    }
    
    //LABEL : with Styles and Formatting
    protected void readSeriesText() throws IOException {
        short row = (short) readShort();
        short col = (short) readShort();
        short ixfe = (short) readShort();
        // The text length is read as a short first and passed to the wide or narrow text reader
        // according to newFormat. Row, column and format index come before it in the record.
        String text = this.newFormat ? readWideText(readShort()) : readNarrowText(readShort());
        
        log(">> Label row="+ row +", col = "+ col +", ixfe = "
                        +ixfe +", text = "+ text);
        
        // Same gate as readSeriesValue: text is kept only after dimensions are read and while
        // seriesIndex is at most 3.
        if (chartBody.getExtraInfo() != null && seriesIndex <= 3)
            chartBody.getExtraInfo().setTextStyled(seriesIndex,
                    row, col, text, ixfe);
    }
    
    //FRAME: reads frame formatting and frame position information
    protected void readChartDocument3(ChartDocument3 frameDoc) throws IOException {
        // The two shorts are stored as border type and flags before nextRecord moves into the
        // nested block. The log's autoSize and autoPosition therefore come from getters evaluated
        // on those flags.
        short frame = (short) readShort();
        short allowAutoSize = (short) readShort();
        GelFrameRec gel = null;
        
        frameDoc.getFrame().setBorderType(frame);
        frameDoc.getFrame().setFlags(allowAutoSize);
        nextRecord();
        
        log(new String("     FRAME (FrameDoc) : borderType = " + frame
                       + ", autoSize = " + frameDoc.getFrame().isVisible()
                       + ", autoPosition = " + frameDoc.getFrame().isLocked()
                       ));
        
        // Records up to 4148 fill the frame: 4103 goes to the plot area line format and 4106 to
        // the area format. A 4198 record starts or extends a byte buffer, and 60 appends more
        // bytes to it, so shape data spread over several records is joined in stream order.
        while (this.recordId != 4148) {
            switch (this.recordId) {
                case 60 :
                    gel.appendData( readRecordBytes() );
                    break;
                case 4103 :
                    readLineFormat( frameDoc.getPlotArea() );
                    break;
                case 4106 :
                    readAreaFormat( frameDoc.getAreaFormat() );
                    break;
                case 4198 :
                    if (gel == null)
                        gel = new GelFrameRec();
                    gel.appendData( readRecordBytes() );
                    break;
                default :
                    break;
            }
            nextRecord(); // advances to next record (end record in last loop)
        }
        
        // A ShapeRecord is parsed and attached as the frame's data label only when shape bytes
        // were collected; frames without such records leave it unset.
        if (gel != null) {
            ShapeRecord shapeRec = new ShapeRecord();
            readShapeProperties(shapeRec, gel);
            frameDoc.setDataLabel(shapeRec);
        }
        
    }
    
    //SERIES: series data
    protected void readSheetDocument() throws IOException {
        // Six shorts are stored into the sheet settings as format, line width, line colour, line
        // dash, line count and line cap. The log labels them as category, value and bubble types
        // and counts.
        short categoryType = (short)readShort();
        short valueType = (short)readShort();
        short categoryCount = (short)readShort();
        short valueCount = (short)readShort();
        short bubbleType = (short)readShort();
        short bubbleCount = (short)readShort();
        
        SheetDocument sheetDoc = new SheetDocument();
        sheetDoc.getSheetSettings().setFormat(categoryType);
        sheetDoc.getSheetSettings().setLineWidth(valueType);
        sheetDoc.getSheetSettings().setLineColor(categoryCount);
        sheetDoc.getSheetSettings().setLineDash(valueCount);
        sheetDoc.getSheetSettings().setLineCount(bubbleType);
        sheetDoc.getSheetSettings().setLineCap(bubbleCount);
        // Moves off the header record so that the loop below starts on the first nested record.
        nextRecord();
        
        log(new String("[2] SERIES (DataSeriesDoc) : categoryType = "
                       + categoryType
                       + ", valueType = "
                       + valueType
                       + ", categoryCount = "
                       + categoryCount
                       + ", valueCount = "
                       + valueCount
                       + ", bubbleType = "
                       + bubbleType
                       + ", bubbleCount = "
                       + bubbleCount
                      ));
        
        while(this.recordId != 4148) {
            switch(this.recordId) {
                case 4102 :
                    {
                        SeriesDocument series = new SeriesDocument();
                        readSeriesDocument(series);
                        // A format whose first field, stored through setLeft, is -1 becomes the
                        // sheet's chart-wide format; any other value is added through addSeries.
                        if (series.getSeriesInfo().getLeft() == -1)
                            sheetDoc.setChart(series);
                        else
                            sheetDoc.addSeries(series);
                        break;
                    }
                case 4109 :
                    {
                        StringRec strRec = new StringRec();
                        readStringRec(strRec);
                        sheetDoc.setDataSource(strRec);
                        break;
                    }
                case 4163 :
                    {
                        ChartExtra legendException = new ChartExtra();
                        readChartExtra(legendException);
                        sheetDoc.addDataLabel(legendException);
                        break;
                    }
                case 4165 :
                    readCountRec(sheetDoc.getOptions());
                    break;
                case 4170 :
                    {
                        WordRec wordRec = new WordRec();
                        readWordRec(wordRec);
                        sheetDoc.setLayoutOptions(wordRec);
                        break;
                    }
                case 4171 :
                    {
                        AxisUnitRecord axisUnitRec = new AxisUnitRecord();
                        readAxisUnitRec(axisUnitRec);
                        sheetDoc.setProtection(axisUnitRec);
                        break;
                    }
                case 4177 :
                    // The current record is passed on unchanged; readSheetAxisRec routes its
                    // values by the kind byte.
                    readSheetAxisRec(sheetDoc);
                    break;
                case 4187 :
                    {
                        AlignmentRecord alignRec = new AlignmentRecord();
                        readAlignmentRec(alignRec);
                        sheetDoc.setPrintSettings(alignRec);
                        break;
                    }
                default :
                    break;
            }
            nextRecord(); // advances to next record (end record - last iteration)
        }
        
        // append to chartBody
        chartBody.addSeries( sheetDoc );
    }
    
    //DATAFORMAT: association between data series and sheet data
    protected void readSeriesDocument(SeriesDocument seriesDoc) throws IOException {
        // Four shorts. The first goes to setLeft, which readSheetDocument tests for -1.
        short pointNumber = (short)readShort();
        // This local hides the inherited seriesIndex field, so reading a format record does not
        // change the index that gates cell storage.
        short seriesIndex = (short)readShort();
        short seriesNumber = (short)readShort();
        short option = (short)readShort();
        
        GelFrameRec gel = null;
        
        seriesDoc.getSeriesInfo().setLeft(pointNumber);
        seriesDoc.getSeriesInfo().setTop(seriesIndex);
        seriesDoc.getSeriesInfo().setRight(seriesNumber);
        seriesDoc.getSeriesInfo().setOptions(option);
        nextRecord();
        
        log(new String("[3] DATAFORMAT (DataFormatDoc) : pointNumber = "
                       + pointNumber + ", seriesIndex = " + seriesIndex
                       + ", seriesNumber = " + seriesNumber + ", option = "
                       + option));
        
        LineFormatRec lineFormatRec;
        
        // Nested records up to 4148 fill the format. Line, marker, area, index, style-flags,
        // placement, marker-option and toggle records each fill one member, and 4198 and 60
        // collect shape bytes as in readChartDocument3.
        while (this.recordId != 4148) {
            switch (this.recordId) {
                case 60 :
                    gel.appendData( readRecordBytes() );
                    break;
                case 4103 :
                    lineFormatRec = new LineFormatRec();
                    readLineFormat(lineFormatRec);
                    seriesDoc.setSeriesLabel(lineFormatRec);
                    break;
                case 4105 :
                    {
                        AreaFormatRec2 lineMapRec = new AreaFormatRec2();
                        readAreaFormat2(lineMapRec);
                        seriesDoc.setErrorData(lineMapRec);
                        break;
                    }
                case 4106 :
                    {
                        AreaFormatRec areaFormatRec = new AreaFormatRec();
                        readAreaFormat(areaFormatRec);
                        seriesDoc.setMarkerData(areaFormatRec);
                        break;
                    }
                case 4107 :
                    {
                        IndexRecord indexRec = new IndexRecord();
                        readIndexRecord(indexRec);
                        seriesDoc.setFillData(indexRec);
                        break;
                    }
                case 4108 :
                    {
                        StyleFlagsRec attachedLabelRec = new StyleFlagsRec();
                        readStyleFlagsRec(attachedLabelRec);
                        seriesDoc.setTrendData(attachedLabelRec);
                        break;
                    }
                case 4156 :
                    {
                        PlacementRecord placementRec = new PlacementRecord();
                        // readPlacementRecord moves forward until the first 4148 record. The
                        // nextRecord at the bottom of this loop then steps past it, and the loop
                        // continues with the records that follow.
                        readPlacementRecord(placementRec);
                        seriesDoc.setDataPoints(placementRec);
                        break;
                    }
                case 4189 :
                    {
                        MarkerOptionsRecord optionsRec = new MarkerOptionsRecord();
                        readMarkerOptionsRec(optionsRec);
                        seriesDoc.setBorderData(optionsRec);
                        break;
                    }
                case 4191 :
                    readToggleRec(seriesDoc.getSeriesFormat());
                    break;
                case 4198 :
                    if (gel == null)
                        gel = new GelFrameRec();
                    gel.appendData( readRecordBytes() );
                    break;
                default :
                    break;
            }
            nextRecord(); // advances to next record
        }
        
        // Collected shape bytes are parsed into a ShapeRecord stored as the series formatting;
        // without them no formatting is set.
        if (gel != null) {
            ShapeRecord shapeRec = new ShapeRecord();
            readShapeProperties(shapeRec, gel);
            seriesDoc.setFormatting(shapeRec);
        }
    }
    
    //PICF: picture format, nested records are only logged
    protected void readPlacementRecord(PlacementRecord posRec) throws IOException {
        // Three shorts and a double are stored as row, column, options and scale.
        short type = (short)readShort();
        short imageFormat = (short)readShort();
        short option = (short)readShort();
        double numScale = readDouble();
        
        posRec.setRow(type);
        posRec.setColumn(imageFormat);
        posRec.setOptions(option);
        posRec.setScale(numScale);
        
        log(new String("\tPICF : type = " + type + ", image format = " + imageFormat
                + ", option = " + option + ", numScale = " + numScale));
        
        nextRecord();
        
        // Every following record up to the first 4148 is only logged, by its type in hexadecimal;
        // none of their contents reaches posRec.
        while (this.recordId != 4148) {
            log(new String(">>> PICF Record Type : "
                         + Integer.toHexString(this.recordId)));
            nextRecord();
        }
        
    }
    
    //DEFAULTTEXT: default text information for the entire chart
    protected void readChartBodyRec(ChartBody chartDoc) throws IOException {
        // The identifier short is kept on the axis settings before stepping to the next record.
        short identifier = (short)readShort();
        
        AxisDocument axisDoc = new AxisDocument();
        axisDoc.getAxisSettings().setIndex(identifier);
        nextRecord();
        
        log(new String("[6] DEFAULTTEXT (for entire chart) : identifier = "
                       + identifier
                      ));
        
        // The record after the identifier is parsed as text without checking its type, so the
        // stream must place the text block there. readSeriesDocument2 then reads through the next
        // 4148.
        readSeriesDocument2(axisDoc.getAxisOutline());
        
        // Identifier 2 stores the axis document as the chart body's X axis and 3 as its Y axis.
        // Other identifiers are read in full but discarded.
        switch (identifier) {
            case 2 : 
                chartDoc.setXAxis( axisDoc );
                break;
            case 3 : 
                chartDoc.setYAxis( axisDoc );
                break;
            default : 
                break;
        }
        
    }
    
    //DEFAULTTEXT: default text information for a chart group
    protected void readChartDocument2(ChartDocument2 chartDoc)
    throws IOException {
        // Same sequence as readChartBodyRec, but identifiers 0 and 1 go to this chart format's
        // primary and secondary axes, while 2 and 3 still go to the chart body's X and Y axes.
        short identifier = (short)readShort();
        
        AxisDocument axisDoc = new AxisDocument();
        axisDoc.getAxisSettings().setIndex(identifier);
        nextRecord();
        
        log(new String("[6-1] DEFAULTTEXT (for chart group) : identifier = "
                       + identifier));
        
        readSeriesDocument2(axisDoc.getAxisOutline());
        
        switch (identifier) {
            case 0 : 
                chartDoc.setPrimaryAxes(axisDoc);
                break;
            case 1 : 
                chartDoc.setSecondaryAxes(axisDoc);
                break;
            case 2 : 
                chartBody.setXAxis( axisDoc );
                break;
            case 3 : 
                chartBody.setYAxis( axisDoc );
                break;
            default : 
                break;
        }
    }
    
    //LEGENDXN: text for a legend entry
    protected void readChartExtra(ChartExtra legendException)
    throws IOException {
        // Entry index and option are stored on the title before the nested block. Each 4133 text
        // record in that block is read into a new object and passed to setSeries in order.
        short entryIndex = (short)readShort();
        short option = (short)readShort();
        legendException.getTitle().setLineStyle(entryIndex);
        legendException.getTitle().setFlags(option);
        nextRecord();
        
        log(new String("[4] LEGENDXN (LegendExceptionDoc) : entryIndex = "
                    + entryIndex + ", option = " + option));
        
        while (this.recordId != 4148) {
            switch(this.recordId) {
                case 4133 :
                    SeriesDocument2 textDoc = new SeriesDocument2();
                    readSeriesDocument2(textDoc);
                    legendException.setSeries(textDoc);
                    break;
                default :
                    break;
            }
            nextRecord(); // advances to next record (end record - last iteration)
        }
    }
    
    //AXISPARENT: chart group with its axes
    protected void readChartSet() throws IOException {
        // One short and four ints, 18 bytes, stored on the sheet info as kind, start, end, step
        // and count.
        short axisIndex = (short)readShort();
        int x = readInt();
        int y = readInt();
        int xAxisLength = readInt();
        int yAxisLength = readInt();
        
        ChartSet chartGroupDoc = new ChartSet();
        chartGroupDoc.getSheetInfo().setKind(axisIndex);
        chartGroupDoc.getSheetInfo().setStart(x);
        chartGroupDoc.getSheetInfo().setEnd(y);
        chartGroupDoc.getSheetInfo().setStep(xAxisLength);
        chartGroupDoc.getSheetInfo().setCount(yAxisLength);
        nextRecord();
        
        log(new String("[8] AXISPARENT (ChartGroupDoc) : axisIndex = "
                       + axisIndex + ", x = " + x + ", y = " + y
                       + ", XAxisLength = " + xAxisLength
                       + ", YAxisLength = " + yAxisLength
                      ));
        
        // The loop reads the group's nested records: chart format blocks (4116), axis blocks
        // (4125), titles (4133), the plot area frame (4146) and a position record (4175). The
        // group is added to the chart body only after the loop.
        while (this.recordId != 4148) {
            switch(this.recordId) {
                case 4116 : 
                    readSeriesSet( chartGroupDoc );
                    break;
                case 4125 : 
                    readGroupType(chartGroupDoc);
                    break;
                case 4133 :
                    {
                        log(new String("[12] AXIS TITLE"));
                        SeriesDocument2 seriesDoc = new SeriesDocument2();
                        readSeriesDocument2(seriesDoc);
                        // The text's linked-object x picks the outline: 2 secondary, 3 primary, 7
                        // tertiary. Other values drop the text.
                        switch (seriesDoc.getLegend().getX()) {
                            case 2 :
                                chartGroupDoc.setSecondaryOutline(seriesDoc);
                                break;
                            case 3 :
                                chartGroupDoc.setPrimaryOutline(seriesDoc);
                                break;
                            case 7 :
                                chartGroupDoc.setTertiaryOutline(seriesDoc);
                                break;
                            default :
                                break;
                        }
                        break;
                    }
                case 4146 : 
                    {
                        log(new String(">>> PLOT AREA"));
                        ChartDocument3 dataDoc = new ChartDocument3();
                        readChartDocument3(dataDoc);
                        chartGroupDoc.setDataLabels(dataDoc);
                        break;
                    }
                case 4175 : 
                    readExtendedRec(chartGroupDoc.getViewInfo());
                    break;
                default :
                    break;
            }
            this.nextRecord(); // advances to next record (end record in last loop)
        }
        
        chartBody.addSeriesGroup(chartGroupDoc);
    }
    
    //AXIS: dispatches on the axis type
    protected void readGroupType(ChartSet chartGroupDoc) throws IOException {
        // Type 0 is read as the primary axis, 1 as the secondary and 2 as the tertiary. For any
        // other type only the first short is read, and the caller's loop goes on from the next
        // record.
        short type = (short)readShort();
        
        switch (type) {
            case 0 : 
                readAxisGroup(type, chartGroupDoc);
                break;
            case 1 :
                readOverlayGroup(type, chartGroupDoc);
                break;
            case 2 :
                readSimpleGroup(type, chartGroupDoc);
                break;
            default :
                break;
        }
    }
    
    /**
     * Reads one axis block into a new ChartDocument and stores it as the chart group's primary
     * axis. Each line format is filed by lastAxisLine, the index from the most recent 4129 record.
     * Before any such record that index is 0, so an early line format is treated as slot 0. Shape
     * bytes from 4198 and 60 records are collected and parsed into the border after the loop.
     */
    protected void readAxisGroup(short type, ChartSet chartGroupDoc) throws IOException {
        
        ChartDocument catAxisDoc = new ChartDocument();
        PatternRec axisOptions = catAxisDoc.getOptions();
        short lastAxisLine = 0;
        GelFrameRec gel = null;
        axisOptions.setType(type);
        // Steps off the axis record so that the loop starts on the first nested record.
        nextRecord();
        
        LineFormatRec lineFormatRec;
        
        log(new String("[9] AXIS (CategoryAxisDoc) : type = " + type));
        
        while (this.recordId != 4148) {
            switch (this.recordId) {
                case 60 : 
                    gel.appendData( readRecordBytes() );
                    break;
                case 4103 :
                    lineFormatRec = new LineFormatRec();
                    readLineFormat(lineFormatRec);
                    // the preceding axis line record tells which line this format belongs to
                    switch (lastAxisLine) {
                        case 0 : 
                            catAxisDoc.setTitleText(lineFormatRec);
                            break;
                        case 1 : 
                            catAxisDoc.setSubtitleText(lineFormatRec);
                            break;
                        case 2 : 
                            catAxisDoc.setFooterText(lineFormatRec);
                            break;
                        case 3 : 
                            catAxisDoc.setLegendText(lineFormatRec);
                            break;
                        default :
                            break;
                    }                                            
                    break;
                case 4106 :
                    {
                        AreaFormatRec areaFormatRec = new AreaFormatRec();
                        readAreaFormat(areaFormatRec);
                        catAxisDoc.setBackground(areaFormatRec);
                        break;
                    }
                case 4126 : 
                    {
                        TextPropsRec txtPropsRec = new TextPropsRec();
                        readTextProps(txtPropsRec);
                        catAxisDoc.setChartFormat(txtPropsRec);
                        break;
                    }
                case 4127 : 
                    {
                        AxisScaleRecord axisScaleRec = new AxisScaleRecord();
                        readAxisScale(axisScaleRec);
                        catAxisDoc.setSheetInfo(axisScaleRec);
                        break;
                    }
                case 4128 : 
                    {
                        MarkerStyleRecord potSettingsRec = new MarkerStyleRecord();
                        readMarkerStyle(potSettingsRec);
                        catAxisDoc.setPlotSettings(potSettingsRec);
                        break;
                    }
                case 4129 : 
                    {
                        IndexRec2 axisLineRec = new IndexRec2();
                        readIndexRec2(axisLineRec);
                        // Saved before the switch so that a following 4103 record lands in the
                        // same slot. An index above 3 files neither this record nor the line
                        // formats that follow it.
                        lastAxisLine = axisLineRec.getIndex();
                        switch (lastAxisLine) {
                            case 0 : 
                                catAxisDoc.setTitleLayout(axisLineRec);
                                break;
                            case 1 : 
                                catAxisDoc.setSubtitleLayout(axisLineRec);
                                break;
                            case 2 : 
                                catAxisDoc.setFooterLayout(axisLineRec);
                                break;
                            case 3 : 
                                catAxisDoc.setLegendLayout(axisLineRec);
                                break;
                            default : 
                                break;
                        }
                        break;
                    }
                case 4134 :
                    {
                        IndexRec indexRec = new IndexRec();
                        readIndexRec(indexRec);
                        catAxisDoc.setAxes(indexRec);
                        break;
                    }
                case 4174 :
                    {
                        OffsetRec offsetRec = new OffsetRec();
                        readOffsetRec(offsetRec);
                        catAxisDoc.setChartData(offsetRec);
                        break;
                    }
                case 4194 :
                    {
                        ChartLayoutRec axisOptionsRec = new ChartLayoutRec();
                        readChartLayout(axisOptionsRec);
                        catAxisDoc.setFrameFormat(axisOptionsRec);
                        break;
                    }
                case 4198 : 
                    if (gel == null)
                        gel = new GelFrameRec();
                    gel.appendData( readRecordBytes() );
                    break;
                default : 
                    break;
            }
            this.nextRecord();
        }
        
        if (gel != null) {
            ShapeRecord shapeRec = new ShapeRecord();
            readShapeProperties(shapeRec, gel);
            catAxisDoc.setBorder(shapeRec);
        }
        
        // The axis is attached only after its block, including any border shape, has been read.
        chartGroupDoc.setPrimaryAxis(catAxisDoc);
    }
    
    /**
     * Same steps as readAxisGroup, for an axis stored as the chart group's secondary axis. There
     * are no 4128 or 4194 cases, so those records in this block are skipped.
     */
    protected void readOverlayGroup(short type, ChartSet chartGroupDoc) throws IOException {
        
        ChartDocument valueAxisDoc = new ChartDocument();
        PatternRec axisOptions = valueAxisDoc.getOptions();
        short lastAxisLine = 0;
        GelFrameRec gel = null;
        axisOptions.setType(type);
        nextRecord();
        
        LineFormatRec lineFormatRec;
        
        log(new String("[10] AXIS (ValueAxisDoc) : type = " + type));
        
        while (this.recordId != 4148) {
            switch (this.recordId) {
                case 60 : 
                    gel.appendData( readRecordBytes() );
                    break;
                case 4103 :
                    lineFormatRec = new LineFormatRec();
                    readLineFormat(lineFormatRec);
                    // the preceding axis line record tells which line this format belongs to
                    switch (lastAxisLine) {
                        case 0 : 
                            valueAxisDoc.setTitleText(lineFormatRec);
                            break;
                        case 1 : 
                            valueAxisDoc.setSubtitleText(lineFormatRec);
                            break;
                        case 2 : 
                            valueAxisDoc.setFooterText(lineFormatRec);
                            break;
                        case 3 : 
                            valueAxisDoc.setLegendText(lineFormatRec);
                            break;
                        default :
                            break;
                    }                                            
                    break;
                case 4106 :
                    {
                        AreaFormatRec areaFormatRec = new AreaFormatRec();
                        readAreaFormat(areaFormatRec);
                        valueAxisDoc.setBackground(areaFormatRec);
                        break;
                    }
                case 4126 : 
                    {
                        TextPropsRec txtPropsRec = new TextPropsRec();
                        readTextProps(txtPropsRec);
                        valueAxisDoc.setChartFormat(txtPropsRec);
                        break;
                    }
                case 4127 : 
                    {
                        AxisScaleRecord axisScaleRec = new AxisScaleRecord();
                        readAxisScale(axisScaleRec);
                        valueAxisDoc.setSheetInfo(axisScaleRec);
                        break;
                    }
                case 4129 : 
                    {
                        IndexRec2 axisLineRec = new IndexRec2();
                        readIndexRec2(axisLineRec);
                        // As in readAxisGroup, the saved index decides where the next line format
                        // is filed, and indexes above 3 file nothing.
                        lastAxisLine = axisLineRec.getIndex();
                        switch (lastAxisLine) {
                            case 0 : 
                                valueAxisDoc.setTitleLayout(axisLineRec);
                                break;
                            case 1 : 
                                valueAxisDoc.setSubtitleLayout(axisLineRec);
                                break;
                            case 2 : 
                                valueAxisDoc.setFooterLayout(axisLineRec);
                                break;
                            case 3 : 
                                valueAxisDoc.setLegendLayout(axisLineRec);
                                break;
                            default : 
                                break;
                        }
                        break;
                    }
                case 4134 :
                    {
                        IndexRec indexRec = new IndexRec();
                        readIndexRec(indexRec);
                        valueAxisDoc.setAxes(indexRec);
                        break;
                    }
                case 4174 :
                    {
                        OffsetRec offsetRec = new OffsetRec();
                        readOffsetRec(offsetRec);
                        valueAxisDoc.setChartData(offsetRec);
                        break;
                    }
                case 4198 : 
                    if (gel == null)
                        gel = new GelFrameRec();
                    gel.appendData( readRecordBytes() );
                    break;
                default : 
                    break;
            }
            this.nextRecord();
        }
        
        if (gel != null) {
            ShapeRecord shapeRec = new ShapeRecord();
            readShapeProperties(shapeRec, gel);
            valueAxisDoc.setBorder(shapeRec);
        }
        chartGroupDoc.setSecondaryAxis(valueAxisDoc);
    }
    
    /**
     * Variant stored as the chart group's tertiary axis. It files only slots 0 to 2 and has no
     * area, scale, axis-option or shape cases, so those records are skipped here.
     */
    protected void readSimpleGroup(short type, ChartSet chartGroupDoc) throws IOException {
        
        ChartDocument seriesAxisDoc = new ChartDocument();
        PatternRec axisOptions = seriesAxisDoc.getOptions();
        short lastAxisLine = 0;
        axisOptions.setType(type);
        nextRecord();
        
        LineFormatRec lineFormatRec;
        
        log(new String("[11] AXIS (SeriesAxisDoc) : type = " + type));
        
        while (this.recordId != 4148) {
            switch (this.recordId) {
                case 4103 :
                    lineFormatRec = new LineFormatRec();
                    readLineFormat(lineFormatRec);
                    // the preceding axis line record tells which line this format belongs to
                    switch (lastAxisLine) {
                        case 0 : 
                            seriesAxisDoc.setTitleText(lineFormatRec);
                            break;
                        case 1 : 
                            seriesAxisDoc.setSubtitleText(lineFormatRec);
                            break;
                        case 2 : 
                            seriesAxisDoc.setFooterText(lineFormatRec);
                            break;
                        default :
                            break;
                    }                                            
                    break;
                case 4126 : 
                    {
                        TextPropsRec txtPropsRec = new TextPropsRec();
                        // preset values, all of them are overwritten by readTick
                        txtPropsRec.setHorizontalAlign((byte)1);
                        txtPropsRec.setVerticalAlign((byte)0);
                        txtPropsRec.setRotation((byte)3);
                        readTextProps(txtPropsRec);
                        seriesAxisDoc.setChartFormat(txtPropsRec);
                        break;
                    }
                case 4128 : 
                    {
                        MarkerStyleRecord catserrangeRec = new MarkerStyleRecord();
                        readMarkerStyle(catserrangeRec);
                        seriesAxisDoc.setPlotSettings(catserrangeRec);
                        break;
                    }
                case 4129 : 
                    {
                        IndexRec2 axisLineRec = new IndexRec2();
                        readIndexRec2(axisLineRec);
                        // Only indexes 0 to 2 are filed here. A value of 3 or more sends later
                        // line formats to the default branch, where they are dropped.
                        lastAxisLine = axisLineRec.getIndex();
                        switch (lastAxisLine) {
                            case 0 : 
                                seriesAxisDoc.setTitleLayout(axisLineRec);
                                break;
                            case 1 : 
                                seriesAxisDoc.setSubtitleLayout(axisLineRec);
                                break;
                            case 2 : 
                                seriesAxisDoc.setFooterLayout(axisLineRec);
                                break;
                            default : 
                                break;
                        }
                        break;
                    }
                case 4134 :
                    {
                        IndexRec indexRec = new IndexRec();
                        readIndexRec(indexRec);
                        seriesAxisDoc.setAxes(indexRec);
                        break;
                    }
                case 4174 :
                    {
                        OffsetRec offsetRec = new OffsetRec();
                        readOffsetRec(offsetRec);
                        seriesAxisDoc.setChartData(offsetRec);
                        break;
                    }
                default : 
                    break;
            }
            this.nextRecord();
        }
        
        chartGroupDoc.setTertiaryAxis(seriesAxisDoc);
    }
    
    //CHARTFORMAT: formatting information for a chart group
    protected void readSeriesSet(ChartSet chartGroupDoc) throws IOException {
        // The first 16 bytes of the record are skipped. Only the option and draw-order shorts
        // after them are kept in the header.
        skipBytes(16);
        
        short option = (short)readShort();
        short drawOrder = (short)readShort();
        
        int lastMarker = 0;
        // -1 means no chart line record has been seen yet, so a line format that comes before one
        // is read and dropped. lastMarker is 0 until the first drop bar and 1 after it.
        short lastAxisLine = -1;
        ChartDocument2 chartFormatDoc = new ChartDocument2();
        chartFormatDoc.getHeader().setType(option);
        chartFormatDoc.getHeader().setFlags(drawOrder);
        
        chartGroupDoc.addItem(chartFormatDoc);
        nextRecord();
        
        log(new String("[13] CHARTFORMAT (ChartFormatDoc) : option = " + option
                       + ", draw order = " + drawOrder));
        
        LineFormatRec lineFormatRec;
        
        while (this.recordId != 4148) {
            switch(this.recordId) {
                // A nested data format block is read in full and set as plot options.
                case 4102 : 
                    {
                        SeriesDocument series = new SeriesDocument();
                        readSeriesDocument(series);
                        chartFormatDoc.setPlotOptions( series );
                        break;
                    }
                case 4103 : // format of the chart line read before it
                    lineFormatRec = new LineFormatRec();
                    readLineFormat(lineFormatRec);
                    // Example: after a chart line record with value 1, the next line format
                    // becomes the hi-lo lines format. Values other than 0, 1 and 2 leave it
                    // unfiled.
                    if (lastAxisLine == 0)
                        chartFormatDoc.setDropLinesFormat(lineFormatRec);
                    else if (lastAxisLine == 1)
                        chartFormatDoc.setHiLoLinesFormat(lineFormatRec);
                    else if (lastAxisLine == 2)
                        chartFormatDoc.setSeriesLinesFormat(lineFormatRec);
                    break;
                case 4117 :
                    {
                        ChartRoot legendDoc = new ChartRoot();
                        readChartRoot(legendDoc);
                        chartFormatDoc.setErrorBars(legendDoc);
                        break;
                    }
                case 4118 :
                    {
                        ShortArrayRecord seriesListRec = new ShortArrayRecord();
                        readShortArrayRec(seriesListRec);
                        chartFormatDoc.setDataTable(seriesListRec);
                        break;
                    }
                case 4119 :
                    {
                        LayoutRecord barRec = new LayoutRecord();
                        readLayoutRec(barRec);
                        chartFormatDoc.setBar(barRec);
                        chartFormatDoc.setState((byte)(barRec.isStacked() ? 1 : 0));
                        break;
                    }
                case 4120 :
                    {
                        ErrorBarRec lineRec = new ErrorBarRec();
                        readErrorBarRec(lineRec);
                        chartFormatDoc.setLine(lineRec);
                        chartFormatDoc.setState((byte)(lineRec.isStacked() ? 3 : 2));
                        break;
                    }
                case 4121 :
                    {
                        ScaleRecord value = new ScaleRecord();
                        readScaleRec(value);
                        chartFormatDoc.setPie(value);
                        // Example: a pie with maximum 0 gives state 4, and maximum 50 gives state
                        // 8.
                        if (value.getMaximum() == 0) {
                            chartFormatDoc.setState((byte)4);
                        } else {
                            chartFormatDoc.setState((byte)8);
                        }
                        break;
                    }
                case 4122 :
                    {
                        OptionsRec areaRec = new OptionsRec();
                        readOptionsRec(areaRec);
                        chartFormatDoc.setArea(areaRec);
                        chartFormatDoc.setState((byte)(areaRec.isStacked() ? 7 : 6));
                        break;
                    }
                case 4123 :
                    {
                        PointFlagsRecord scatterRec = new PointFlagsRecord();
                        readPointFlagsRec(scatterRec);
                        chartFormatDoc.setScatter(scatterRec);
                        chartFormatDoc.setState((byte)(scatterRec.isBubbles() ? 11 : 5));
                        break;
                    }
                case 4124 :
                    {
                        ValueRecord chartLineRec = new ValueRecord();
                        readValueRec(chartLineRec);
                        lastAxisLine = chartLineRec.getValue();
                        if (lastAxisLine == 0)
                            chartFormatDoc.setDropLines(chartLineRec);
                        else if (lastAxisLine == 1)
                            chartFormatDoc.setHiLoLines(chartLineRec);
                        else if (lastAxisLine == 2)
                            chartFormatDoc.setSeriesLines(chartLineRec);
                        break;
                    }
                case 4130 :
                    log(new String
                                    ("     CHARTFORMATLINK read : just pass"));
                    break;
                case 4132 : 
                    readChartDocument2(chartFormatDoc);
                    break;
                case 4154 : 
                    {
                        DataLabelRec chart3dRec = new DataLabelRec();
                        readDataLabelRec(chart3dRec);
                        chartFormatDoc.setChart3d(chart3dRec);
                        // The 3D flag is set together with the record, and no case in this method
                        // clears it.
                        chartFormatDoc.set3D(true);
                        break;
                    }
                case 4157 :
                    // the first drop bar is the up bar, any later one the down bar
                    if (lastMarker == 0) {
                        PointDocument markerDoc = new PointDocument();
                        readPointDoc(markerDoc);
                        chartFormatDoc.setUpBars(markerDoc);
                        // lastMarker is set only in this branch, so every drop bar after the
                        // first, including a third one, is passed to setDownBars.
                        lastMarker = 1;
                    } else {
                        PointDocument markerDoc = new PointDocument();
                        readPointDoc(markerDoc);
                        chartFormatDoc.setDownBars(markerDoc);
                    }
                    break;
                case 4158 :
                    {
                        StateRecord stateRec = new StateRecord();
                        readStateRec(stateRec);
                        chartFormatDoc.setRadar(stateRec);
                        chartFormatDoc.setState((byte)9);
                        break;
                    }
                case 4159 :
                    {
                        MarkerRec markerRec = new MarkerRec();
                        readMarkerRec(markerRec);
                        chartFormatDoc.setSurface(markerRec);
                        chartFormatDoc.setState((byte)10);
                        break;
                    }
                case 4160 :
                    {
                        OptionsRecord radarAreaRec = new OptionsRecord();
                        readOptionsRecord(radarAreaRec);
                        chartFormatDoc.setRadarArea(radarAreaRec);
                        chartFormatDoc.setState((byte)14);
                        break;
                    }
                case 4193 :
                    {
                        StyleRecord bopPopRec = new StyleRecord();
                        readStyleRec(bopPopRec);
                        chartFormatDoc.setBopPop( bopPopRec );
                        chartFormatDoc.setState((byte)15);
                        break;
                    }
                case 4199 :
                    {
                        ByteArrayRecord explodArrRec = new ByteArrayRecord();
                        readByteArrayRec(explodArrRec);
                        chartFormatDoc.setBopPopCustom(explodArrRec);
                        chartFormatDoc.setState((byte)15);
                        break;
                    }
                default : 
                    break;
            }
            this.nextRecord();
        }
        
        // When both a pie and a 4193 record were read, state is set to 4 whatever the order.
        // Example: a pie with maximum 0 (state 4) followed by 4193 (state 15) ends with state 4. A
        // pie with maximum 50 plus 4193 also ends with 4, not 8.
        if((chartFormatDoc.getBopPop() != null) && (chartFormatDoc.getPie() != null)) {
            chartFormatDoc.setState((byte)4);
        }
        
    }
    
    //LEGEND
    protected void readChartRoot(ChartRoot legendDoc) throws IOException {
        // Four ints, two bytes and a short, 20 bytes, go into the legend's chart record as its
        // rectangle, line style, marker style and flags, before nextRecord steps into the nested
        // block.
        int x = readInt();
        int y = readInt();
        int w = readInt();
        int h = readInt();
        byte docked = (byte)readByte();
        byte spacing = (byte)readByte();
        short option = (short)readShort();
        
        legendDoc.getChartRec().setLeft(x);
        legendDoc.getChartRec().setTop(y);
        legendDoc.getChartRec().setWidth(w);
        legendDoc.getChartRec().setHeight(h);
        legendDoc.getChartRec().setLineStyle(docked);
        legendDoc.getChartRec().setMarkerStyle(spacing);
        legendDoc.getChartRec().setFlags(option);
        nextRecord();
        
        log(new String("[14] LEGEND (LegendDoc) : x = "
                       + x
                       + ", y = "
                       + y
                       + ", width = "
                       + w
                       + ", height = "
                       + h
                       + ", dockedPosition = "
                       + docked
                       + ", spacing = "
                       + spacing
                       + ", option = "
                       + option
                      ));
        
        // The second log line reads six boolean getters after setFlags, so it reflects the option
        // just stored.
        log(new String("        option : autoPosition = "
                       + legendDoc.getChartRec().isShown()
                       + ", autoSeries = "
                       + legendDoc.getChartRec().isHighlighted()
                       + ", auto_X = "
                       + legendDoc.getChartRec().isPrinted()
                       + ", auto_Y = "
                       + legendDoc.getChartRec().isLocked()
                       + ", legendVertical = "
                       + legendDoc.getChartRec().isHidden()
                       + ", dataTable = "
                       + legendDoc.getChartRec().isCollapsed()
                      ));
        
        // Nested text (4133), frame (4146) and position (4175) records fill the legend; each frame
        // is read into a new document.
        while (this.recordId != 4148) {
            switch(this.recordId) {
                case 4133 :
                    readSeriesDocument2(legendDoc.getSeries());
                    break;
                case 4146 :
                    ChartDocument3 legendFrameDoc=new ChartDocument3();
                    readChartDocument3(legendFrameDoc);
                    legendDoc.setChartDocument(legendFrameDoc);
                    break;
                case 4175:
                    readExtendedRec(legendDoc.getLayout());
                    break;
                default :
                    break;
            }
            this.nextRecord(); // advances to next record (end record - last iteration)			
        }
    }
    
    //DROPBAR: up/down bar formatting information
    protected void readPointDoc(PointDocument dropBarDoc) throws IOException {
        // The gap short is stored as the point info count.
        short gap = (short)readShort();
        dropBarDoc.getPointInfo().setCount(gap);
        nextRecord();
        
        log(new String("[15] DROPBAR (DropBarDoc) : gap = " + gap));
        
        // Line (4103) and area (4106) formats fill the format and marker objects that the drop bar
        // document supplies.
        while (this.recordId != 4148) {
            switch(this.recordId) {
                case 4103 :
                    readLineFormat(dropBarDoc.getPointFormat());
                    break;
                case 4106 :
                    readAreaFormat(dropBarDoc.getPointMarker());
                    break;
                default :
                    break;
            }
            nextRecord(); // advances to next record (end record - last iteration)		
        }
    }
    
    //DAT: data table
    protected void readTitleDoc(TitleDocument dataTableDoc) throws IOException {
        // Reads a single option short, then reads any nested 4117 records as legends into the
        // title format object. readRecords stores the whole document through setGridlines.
        short option = (short)readShort();
        dataTableDoc.getTitle().setOptions(option);
        nextRecord();
        
        log(new String("[16] DAT (DataTableDoc) : option = " + option));
        
        while (this.recordId != 4148) {
            switch(this.recordId) {
                case 4117 : 
                    readChartRoot(dataTableDoc.getTitleFormat());
                    break;
                default :
                    break;
            }
            nextRecord(); // advances to next record (end record - last iteration)
        }
    }
    
    //TEXT: text information
    protected void readSeriesDocument2(SeriesDocument2 data) throws IOException {
        // Field layout: two bytes, a short, an RGB colour, four 32-bit position ints, and then
        // four shorts.
        byte horizontal = (byte)readByte();
        byte vertical = (byte)readByte();
        short background = (short)readShort();
        int color = readColor();
        
        int x = readInt();
        int y = readInt();
        int w = readInt();
        int h = readInt();
        
        short option1 = (short)readShort();
        short colorIndex = (short)readShort();
        short option2 = (short)readShort();
        short rotation = (short)readShort();
        
        data.getChartText().setMajorTick(horizontal);
        data.getChartText().setMinorTick(vertical);
        data.getChartText().setCrossing(background);
        data.getChartText().setMajorUnit(color);
        
        data.getChartText().setMinorUnit(x);
        data.getChartText().setMin(y);
        data.getChartText().setMax(w);
        data.getChartText().setCrossValue(h);
        
        // option1 is stored as read, and its lowest bit also picks the colour passed to
        // resolveIndex on the next line. Example: option1 1 or 3 passes 0, while option1 2 passes
        // the RGB value that was read.
        data.getChartText().setOptions(option1);
        // fAutoColor: the automatic text colour (black), whatever rgbText says
        data.getChartText().setLabelOffset(resolveIndex((option1 & 1) != 0 ? 0 : color, colorIndex));
        data.getChartText().setNumberFormatIndex(option2);
        data.getChartText().setReserved(rotation);
        
        // Stepping forward here makes the loop below start on the first nested record. The log's
        // label placement comes from the chart text after its fields have been set.
        nextRecord();
        
        log(new String(
                "    TEXT (TextDoc) : H align = "
                + horizontal
                + ", V align = "
                + vertical
                + ", backgroundMode = " + background
                + ", Color(RGB) = " + color
                + ", x = " + x
                + ", y = " + y
                + ", width = " + w
                + ", height = " + h
                + ", option1 = " + option1
                + ", Color(Index) = " + colorIndex
                + ", option2 = " + option2
                + ", rotation = " + rotation)
                + ", label placement = " + data.getChartText().getTextRotation()
                );
        
        // Nested records fill the text: string, font index, linked object, frame, position,
        // rich-text runs and data reference. A 4146 frame is read with readChartDocument3, which
        // reads its own nested records up to their end record.
        while (this.recordId != 4148) {
            switch(this.recordId) {
                case 4109 :
                    {
                        StringRec strRec = new StringRec();
                        readStringRec(strRec);
                        data.setLabel(strRec);
                        break;
                    }
                case 4134 :
                    {
                        IndexRec indexRec = new IndexRec();
                        readIndexRec(indexRec);
                        data.setIndex(indexRec);
                        break;
                    }
                case 4135 :
                    {
                        Point3DRecord point3dRec = new Point3DRecord();
                        readPoint3D(point3dRec);
                        data.setLegend(point3dRec);
                        break;
                    }
                case 4146 :
                    {
                        ChartDocument3 dataDoc = new ChartDocument3();
                        readChartDocument3(dataDoc);
                        data.setDocument(dataDoc);
                        break;
                    }
                case 4175 :
                    readExtendedRec(data.getLayout());
                    break;
                case 4176 :
                    this.readSeriesPoints(data);
                    break;
                case 4177 :
                    readDataRec(data.getDataRec());
                    break;
                default :
                    break;
            }
            nextRecord(); // advances to next record (end record - last iteration)			
        }
    }
    
    
    /**
     * Joins the string forms of the elements with a comma and a space, with none after the last
     * one. null gives null and an empty array gives an empty string. Example: elements A, B and C
     * give the text A, B, C.
     */
    private String joinValues(Object arr[]){
        String string = "";
        if(arr == null)
            return null;
        
        for(int i=0;i<arr.length;i++){
            if(i<arr.length-1)
                string = string + arr[i] + ", ";
            else
                string = string + arr[i];
        }
        return string;
    }
    
    
    /**
     * Writes bytes as two-digit lowercase hex pairs separated by single spaces, using
     * java.util.HexFormat; null input gives null. Example: bytes 10 and -1 give 0a ff.
     */
    protected String formatBytes(byte[] arr) {
        return arr == null ? null : java.util.HexFormat.ofDelimiter(" ").formatHex(arr);
    }
    
    /**
     * Returns exactly what formatBytes returns; readSheetAxisRec uses it for kinds 1 and 3.
     */
    protected String formatBytesAlt(byte[] arr) {
        return formatBytes(arr);
    }
}

/*
 * Lays out, paints and measures chart text runs through the cctext layout engine. drawText picks
 * the run's text format and stores its line spacing in the shared RenderContext. It then builds a
 * TextLayout with LayoutBuilder and passes that layout, a measurer and the area bounds to the
 * context's device context to draw. measureTextHeight builds a measuring layout instead and
 * derives a height from it. Both overwrite the one stored layout field.
 */
package com.tf.chartview.view2.text;

import com.tf.chartview.view2.util.ChartMath;
import com.tf.common.debug.DebugLog;
import com.tf.xcom.ccformat.format.ColorTable;
import com.tf.xcom.ccformat.format.StyleTable;
import com.tf.xcom.ccformat.format.TextFormat;
import com.tf.xcom.ccformat.format.TextFormatTable;
import com.tf.xcom.cctext.LayoutBuilder;
import com.tf.xcom.cctext.RenderContext;
import com.tf.xcom.cctext.TextLayout;
import com.tf.xcom.cctext.TextLine;
import com.tf.xcom.cctext.TextMeasurer;
import com.tf.xcom.cctext.TextSegment;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * This class is not thread safe; it keeps the last created layout in a field.
 */
public class TextRenderer {
    /**
     * Text format store
     */
    private TextFormatTable textStore;
    
    /**
     * Style
     */
    private StyleTable styleSource;
    
    /**
     * Color provider
     */
    private ColorTable colorProvider;
    
    /*
     * Layout의 text measure을 담당함
     */
    private TextMeasurer textMeasure;
    
    /**
     * Layout을 생성하는 함수를 담고 있음
     */
    private LayoutBuilder textBuilder;
    
    /*
     * Layout을 저장함
     */
    private TextLayout layout;
    
    /*
     * layout을 그릴 RenderContext
     */
    private RenderContext renderContext;
    
    /**
     * Keeps the three tables given by the caller and creates its own measurer, builder and render
     * context; the context is enabled once here and reused by every later draw and measure call.
     */
    public TextRenderer(TextFormatTable textStore, StyleTable styleSource, ColorTable colorProvider) {
        this.textStore = textStore;
        this.styleSource = styleSource;
        this.colorProvider = colorProvider;
        this.textMeasure = new TextMeasurer();
        this.textBuilder = new LayoutBuilder(null);
        
        this.renderContext = new RenderContext();
        this.renderContext.setEnabled(true);
    }
    
    public final void drawText(TextRun textRun, Rectangle areaBounds) {
        // Create a layout
        TextFormat textFormat = (TextFormat) textStore.getFormat(textStore.getFormatCount() - 1 < textRun.getStartOffset() ? 0 : (int) textRun.getStartOffset());
        textRun.getLength();
        char[] textStr = textRun.getText().toCharArray();
        // Line spacing must be stored before createLayout, which reads it back from the render
        // context rather than from the run.
        renderContext.setLineSpacing(textRun.getLineSpacing());
        
        if (textRun.getRuns() != null) {
            DebugLog.debug(":: text runs not null");
        }
        
        createLayout(textRun, textStr, textRun.getRuns(), textFormat, areaBounds.width);
        
        paintLayout(textRun, areaBounds);
    }
    
    private void createLayout(TextRun textRun, char[] textStr, com.tf.xcom.cctext.TextRun[] runs, TextFormat textFormat, int maximumWidth) {
        float lineSpacing = renderContext.getLineSpacing();
        // The color table is indexed by the run's end offset narrowed to a byte, so only its low
        // eight bits select the color.
        Color textColor = this.colorProvider.getColor((byte) textRun.getEndOffset());
        // Both calls differ only in the wrap flag, which follows isWrapped; maximumWidth is the
        // area width handed down by drawText.
        if (textRun.isWrapped()) {
            layout = textBuilder .createLayout(textStore, textStr, false, textColor, textFormat, textRun.getStartOffset(), runs, 0, true, maximumWidth, false, false, lineSpacing);
        } else {
            layout = textBuilder .createLayout(textStore, textStr, false, textColor, textFormat, textRun.getStartOffset(), runs, 0, false, maximumWidth, false, false, lineSpacing);
        }
    }
    
    private void paintLayout(TextRun textRun, Rectangle bounds) {
        // Drawing uses paint location 0, no background saving, and the run's rotation narrowed to
        // a short.
        int x, y, rotation;
        byte paintLocation = 0;
        boolean saveBgColor = false;
        
        // Get X, Y position for print
        x = getHorizontalOffset(textRun);
        y = getVerticalOffset(textRun);
        rotation = textRun.getRotation();
        
        // Measurer, layout and bounds are set on the shared context before draw, since draw works
        // from that state; the layout used is whichever was built last.
        renderContext.setMeasurer(textMeasure);
        renderContext.setLayout(layout);
        renderContext.setBounds(bounds);
        renderContext.getDeviceContext().draw(x, y, paintLocation, (short) rotation, saveBgColor);
    }
    
    /**
     * Turns the run's vertical alignment code into a pixel offset through ChartMath;
     * getHorizontalOffset does the same with the horizontal alignment.
     */
    private int getVerticalOffset(TextRun textRun) {
        byte definedValue = textRun.getVerticalAlignment();
        return ChartMath.dashOffsetForStyle(definedValue);
    }
    
    private int getHorizontalOffset(TextRun textRun) {
        byte definedValue = textRun.getAlignment();
        return ChartMath.lineWidthForStyle(definedValue);
    }
    
    public final int measureTextHeight(TextRun textRun) {
        char[] textStr = textRun.getText().toCharArray();
        
        // Runs whose alignment equals this constant are reported as height 0 without building a
        // layout.
        if (textStr != null && textRun.getAlignment() != 50331648) {
            renderContext.setLineSpacing(textRun.getLineSpacing());
            TextFormat textFormat = (TextFormat) textStore.getFormat(textStore.getFormatCount() - 1 < textRun.getStartOffset() ? 0 : (int) textRun.getStartOffset());
            // This replaces the stored layout, so getLayout afterwards returns this measuring
            // layout; the wrap argument is the negation of isWrapped.
            layout = textBuilder.createMeasureLayout(textStore, textStr, textFormat, textRun.getStartOffset(), textRun.getRuns(), 0, textRun.isWrapped() == false, true, renderContext.getLineSpacing());
            int lineHeight = RenderContext.getLineGap(0, renderContext.getLineSpacing());
            int capHeightPlaceAt = RenderContext.getCapHeight(layout.getBaseFormat());
            int descentDown = RenderContext.getDescent(layout.getBaseFormat());
            // Adds one line gap and removes the cap height and twice the descent: layout height
            // 40, gap 4, cap height 10 and descent 3 give 40 + 4 - 16 = 28.
            int layoutHeight = layout.getHeight() + lineHeight - (capHeightPlaceAt + descentDown + descentDown);
            
            return layoutHeight;
        }
        return 0;
    }
    
    /*
     * layout의 run별 속성중 가장 길은 run의 width을 리턴
     */
    private int getMaxRunWidth() {
        int maxRunWidth = 0;
        
        // Scans every segment of every line of the stored layout and keeps the widest; a layout
        // without lines or segments yields 0, and a layout must have been built first.
        int lineLength = layout.getLineCount();
        TextLine[] rows = layout.getLines();
        for (int i = 0; i < lineLength; i++) {
            TextLine row = rows[i];
            int len = row.getSegmentCount();
            TextSegment[] sdd = row.getSegments();
            for (int j = 0; j < len; j++) {
                int width = sdd[j].getWidth();
                if (maxRunWidth < width) {
                    maxRunWidth = width;
                }
            }
        }
        return maxRunWidth;
    }
    
    /**
     * Returns null until drawText or measureTextHeight has built a layout.
     */
    public TextLayout getLayout() {
        return layout;
    }
    
    public LayoutBuilder getLayoutHelper() {
        return textBuilder;
    }
    
    public RenderContext getRenderContext() {
        return renderContext;
    }
}

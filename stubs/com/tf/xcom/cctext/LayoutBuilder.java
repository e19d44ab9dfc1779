// Replacement for the suite module com.tf.xcom.cctext.LayoutBuilder, written from this project's calls:
// lays a text out in lines (at its newlines, and wrapped to a width when asked), with its rich-text runs
// (ALRUNS) in their fonts, by java.awt.font's LineBreakMeasurer. The callers pass the zoom as the line
// spacing: the fonts are taken at that zoom.
package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.TextFormat;
import com.tf.xcom.ccformat.format.TextFormatTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.ArrayList;

public class LayoutBuilder {

	private TextMeasurer measurer;

	public LayoutBuilder(TextMeasurer measurer) {
		this.measurer = measurer != null ? measurer : new TextMeasurer();
	}

	public TextLayout createLayout(TextFormatTable fonts, char[] text, boolean vertical, Color textColor,
			TextFormat baseFormat, short fontIndex, TextRun[] runs, int flags, boolean wrap, int maxWidth,
			boolean shrink, boolean keepEmpty, float lineSpacing) {
		return build(fonts, text, textColor, baseFormat, runs, wrap ? maxWidth : -1, lineSpacing);
	}

	public TextLayout createMeasureLayout(TextFormatTable fonts, char[] text, TextFormat baseFormat,
			short fontIndex, TextRun[] runs, int flags, boolean noWrap, boolean measureOnly, float lineSpacing) {
		return build(fonts, text, Color.black, baseFormat, runs, -1, lineSpacing);
	}

	// maxWidth < 0: no wrapping
	private TextLayout build(TextFormatTable fonts, char[] text, Color color, TextFormat baseFormat,
			TextRun[] runs, int maxWidth, float zoom) {
		FontRenderContext frc = measurer.getFontRenderContext();
		Font baseFont = baseFormat.getFont(zoom);
		// font of each character
		Font[] charFonts = new Font[text.length];
		for (int i = 0; i < text.length; i++) {
			charFonts[i] = baseFont;
		}
		for (int r = 0; runs != null && r < runs.length; r++) {
			int end = r + 1 < runs.length ? runs[r + 1].getPosition() : text.length;
			Font f = fonts.getFormat(runs[r].getFormat()).getFont(zoom);
			for (int i = Math.max(runs[r].getPosition(), 0); i < Math.min(end, text.length); i++) {
				charFonts[i] = f;
			}
		}
		ArrayList lines = new ArrayList();
		int start = 0;
		for (int i = 0; i <= text.length; i++) {
			if (i == text.length || text[i] == '\n') {
				int end = i > start && text[i - 1] == '\r' ? i - 1 : i;
				addParagraph(lines, text, charFonts, start, end, baseFont, maxWidth, frc);
				start = i + 1;
			}
		}
		return new TextLayout((TextLine[])lines.toArray(new TextLine[lines.size()]), baseFormat, color);
	}

	private void addParagraph(ArrayList lines, char[] text, Font[] charFonts, int start, int end,
			Font baseFont, int maxWidth, FontRenderContext frc) {
		if (start == end) {
			LineMetrics lm = baseFont.getLineMetrics("", frc);
			lines.add(new TextLine(null, lm.getAscent(), lm.getDescent(), lm.getLeading(), new int[] {0, 0}));
			return;
		}
		AttributedString as = new AttributedString(new String(text, start, end - start));
		for (int i = start; i < end;) {
			int j = i + 1;
			while (j < end && charFonts[j] == charFonts[i]) {
				j++;
			}
			as.addAttribute(TextAttribute.FONT, charFonts[i], i - start, j - start);
			i = j;
		}
		LineBreakMeasurer measurer = new LineBreakMeasurer(as.getIterator(), frc);
		while (measurer.getPosition() < end - start) {
			int lineStart = start + measurer.getPosition();
			java.awt.font.TextLayout line = measurer.nextLayout(maxWidth < 0 ? Float.MAX_VALUE : maxWidth);
			int lineEnd = start + measurer.getPosition();
			// a segment for each change of font
			ArrayList limits = new ArrayList();
			limits.add(Integer.valueOf(0));
			for (int i = lineStart + 1; i < lineEnd; i++) {
				if (charFonts[i] != charFonts[i - 1]) {
					limits.add(Integer.valueOf(i - lineStart));
				}
			}
			limits.add(Integer.valueOf(lineEnd - lineStart));
			int[] l = new int[limits.size()];
			for (int i = 0; i < l.length; i++) {
				l[i] = ((Integer)limits.get(i)).intValue();
			}
			lines.add(new TextLine(line, line.getAscent(), line.getDescent(), line.getLeading(), l));
		}
	}
}

// Replacement for the suite module com.tf.drawing.FillFormat, written from this project's calls:
// the fill properties of an OfficeArt shape (MS-ODRAW fill style, 0x0180-0x01BF).
package com.tf.drawing;

import java.util.Hashtable;

import org.apache.poi.ddf.EscherColorRef;

public class FillFormat {

	static final int SOLID = 0;
	static final int PATTERN = 1;
	static final int SHADE = 4;
	static final int SHADE_CENTER = 5;
	static final int SHADE_SHAPE = 6;

	private Hashtable properties;
	private FillColor foreColor;
	private FillColor backColor;

	FillFormat(Hashtable properties) {
		this.properties = properties;
		foreColor = new FillColor(get(0x0181, 0xFFFFFF));
		backColor = new FillColor(get(0x0183, 0xFFFFFF));
	}

	public FillColor getForeColor() {
		return foreColor;
	}

	FillColor getBackColor() {
		return backColor;
	}

	int getType() {
		return get(0x0180, SOLID);
	}

	// 0 to 1
	float getOpacity() {
		return get(0x0182, 0x10000) / 65536f;
	}

	float getBackOpacity() {
		return get(0x0184, 0x10000) / 65536f;
	}

	// degrees; 0 is a vector from bottom to top
	double getAngle() {
		return get(0x018B, 0) / 65536.0;
	}

	// -100 to 100: where the back colour sits along the shade
	int getFocus() {
		return get(0x018C, 0);
	}

	// the focus rectangle of centre shades, 0 to 1 of the bounds
	float[] getFocusRect() {
		return new float[] {get(0x018D, 0) / 65536f, get(0x018E, 0) / 65536f,
			get(0x018F, 0) / 65536f, get(0x0190, 0) / 65536f};
	}

	// fFilled, when fUsefFilled says it is set
	boolean isFilled() {
		int flags = get(0x01BF, 0);
		return (flags & 0x100000) == 0 || (flags & 0x10) != 0;
	}

	// fillShadeColors: colour reference, position (16.16) pairs; null when absent
	int[] getShadeColors() {
		Object o = properties.get(Integer.valueOf(0x0197));
		if (!(o instanceof byte[])) {
			return null;
		}
		byte[] b = (byte[])o;
		int n = b.length < 6 ? 0 : ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
		if (n < 2 || b.length < 6 + n * 8) {
			return null;
		}
		int[] pairs = new int[n * 2];
		for (int i = 0; i < pairs.length; i++) {
			int o4 = 6 + i * 4;
			pairs[i] = (b[o4] & 0xFF) | (b[o4 + 1] & 0xFF) << 8 | (b[o4 + 2] & 0xFF) << 16 | (b[o4 + 3] & 0xFF) << 24;
		}
		return pairs;
	}

	private int get(int id, int value) {
		Object o = properties.get(Integer.valueOf(id));
		return o instanceof Integer ? ((Integer)o).intValue() : value;
	}

	// an OfficeArt colour: an index (icv, from a scheme or palette index reference) or an RGB
	public static class FillColor {

		private int index = -1;
		private int rgb;

		FillColor(int colorRef) {
			EscherColorRef ref = new EscherColorRef(colorRef);
			if (ref.hasSchemeIndexFlag()) {
				index = ref.getSchemeIndex();
			} else if (ref.hasPaletteIndexFlag()) {
				index = ref.getPaletteIndex();
			} else {
				rgb = colorRef & 0xFFFFFF;
			}
		}

		// -1 for an RGB colour
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		// 0x00BBGGRR
		int getRGB() {
			return rgb;
		}
	}
}

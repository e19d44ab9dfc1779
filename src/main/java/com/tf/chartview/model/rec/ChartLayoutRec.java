package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This class represents the ChartLayoutRec MsoObject.
 */
public class ChartLayoutRec extends ChartModelBase {
	
	/**
	 * Scale and line width start at 1. Every other number starts at 0.
	 */
	private int rowIndex = 0;
	private int columnIndex = 0;
	private int scale = 1;
	private short style = 0;
	private int lineWidth = 1;
	private short weight = 0;
	private short spacing = 0;
	private int offset = 0;
	private short options = 0;
	
	/**
	 * Turns on all eight option flags, bits 0 to 7. Order does not matter, since each call names a
	 * different mask.
	 */
	public ChartLayoutRec() {
		setVisible(true);
		setLocked(true);
		setSelected(true);
		setHidden(true);
		setBold(true);
		setItalic(true);
		setUnderline(true);
		setEnabled(true);
	}
	
	/**
	 * Returns if mode is manual layout show row location.
	 * 
	 * @return int row index
	 */
	public final int getRowIndex() {
		return rowIndex;
	}
	public final void setRowIndex(int nRow) {
		this.rowIndex = nRow;
	}
	/**
	 * Returns if mode is manual layout show column location
	 * 
	 * @return int column index
	 */
	public final int getColumnIndex() {
		return columnIndex;
	}
	public final void setColumnIndex(int nColumn) {
		this.columnIndex = nColumn;
	}
	/**
	 * Returns if mode is manual layout show object size
	 * 
	 * @return int scale
	 */
	public final int getScale() {
		return scale;
	}
	public final void setScale(int nScale) {
		this.scale = nScale;
	}
	/**
	 * Returns if mode is automatic layout 
	 * show all layout information except location and size;
	 * 
	 * @return short style
	 */
	public final short getStyle() {
		return style;
	}
	public final void setStyle(short style) {
		this.style = style;
	}
	/**
	 * Returns the line width
	 * 
	 * @return int line width
	 */
	public final int getLineWidth() {
		return lineWidth;
	}
	public final void setLineWidth(int width) {
		this.lineWidth = width;
	}
	
	/**
	 * Returns line weight
	 * 
	 * @return short weight
	 */
	public final short getWeight() {
		return weight;
	}
	public final void setWeight(short weight) {
		this.weight = weight;
	}
	/**
	 * Return the character spacing
	 * 
	 * @return short spacing
	 */
	public final short getSpacing() {
		return spacing;
	}
	public final void setSpacing(short spacing) {
		this.spacing = spacing;
	}
	/**
	 * Returns the offset from the aligned axis
	 * 
	 * @return int offset
	 */
	public final int getOffset() {
		return offset;
	}
	public final void setOffset(int offset) {
		this.offset = offset;
	}
	/**
	 * Returns chart layout options
	 * 
	 * @return short options
	 */
	public final short getOptions() {
		// Holds the eight flags below in its low byte. Bits 8 and up are only set through
		// setOptions.
		return options;
	}
	public final void setOptions(short options) {
		this.options = options;
	}
	/**
	 * Return if this legend is visible
	 * 
	 * @return boolean 
	 */
	public final boolean isVisible() {
		// Every flag accessor pairs the mask 1 << index with that index. For example, 128 is bit
		// 7.
		return ChartMath.hasBitAt(getOptions(), (short) 1, 0);
	}
	public final void setVisible(boolean value) {
		options = ChartMath.updateFlags(options, (short) 1, value);
	}
	/**
	 * Returns if the legend is locked
	 * 
	 * @return boolean
	 */
	public final boolean isLocked() {
		return ChartMath.hasBitAt(getOptions(), (short) 2, 1);
	}
	public final void setLocked(boolean value) {
		options = ChartMath.updateFlags(options, (short) 2, value);
	}	
	/**
	 * Returns if the legend is selected
	 * 
	 * @return boolean
	 */
	public final boolean isSelected() {
		return ChartMath.hasBitAt(getOptions(), (short) 4, 2);
	}
	public final void setSelected(boolean value) {
		options = ChartMath.updateFlags(options, (short) 4, value);
	}	
	/**
	 * Returns hidden parameter of this legend
	 * 
	 * @return boolean
	 */
	public final boolean isHidden() {
		return ChartMath.hasBitAt(getOptions(), (short) 8, 3);
	}
	public final void setHidden(boolean value) {
		options = ChartMath.updateFlags(options, (short) 8, value);
	}	
	/**
	 * Returns enabled parameter of this legend
	 * 
	 * @return boolean
	 */
	public final boolean isEnabled() {
		return ChartMath.hasBitAt(getOptions(), (short) 16, 4);
	}
	public final void setEnabled(boolean value) {
		options = ChartMath.updateFlags(options, (short) 16, value);
	}
	/**
	 * Returns if font is bold
	 * 
	 * @return boolean
	 */
	public final boolean isBold() {
		return ChartMath.hasBitAt(getOptions(), (short) 32, 5);
	}
	public final void setBold(boolean value) {
		options = ChartMath.updateFlags(options, (short) 32, value);
	}
	/**
	 * Returns if font is italic
	 * 
	 * @return boolean
	 */
	public final boolean isItalic() {
		return ChartMath.hasBitAt(getOptions(), (short) 64, 6);
	}
	public final void setItalic(boolean value) {
		options = ChartMath.updateFlags(options, (short) 64, value);
	}
	/**
	 * Returns if font underline is used
	 * 
	 * @return boolean
	 */
	public final boolean isUnderline() {
		return ChartMath.hasBitAt(getOptions(), (short) 128, 7);
	}
	public final void setUnderline(boolean value) {
		options = ChartMath.updateFlags(options, (short) 128, value);
	}
	/**
	 * Returns a clone an object chart layout
	 * 
	 * @return {@link Object}
	 */
    public Object clone() {
    	// The constructor's flags are replaced by the copied options, so the clone carries the
    	// source's flags, not the defaults.
    	ChartLayoutRec rec = new ChartLayoutRec();
		rec.rowIndex = rowIndex;
		rec.columnIndex = columnIndex;
		rec.scale = scale;
		rec.style = style;
		rec.lineWidth = lineWidth;
		rec.weight = weight;
		rec.spacing = spacing;
		rec.offset = offset;
        rec.options = options;
		return rec;
	}
    /**
     * Returns true if this object chart layout has same property with passed rec
     * 
     * @param obj {@link Object}
     * @return boolean
     */
	public boolean equals(Object obj) {
		// obj must be a non-null ChartLayoutRec. Any other type throws ClassCastException and null
		// throws NullPointerException, rather than returning false.
		ChartLayoutRec rec = (ChartLayoutRec)obj;
		// Checks the same nine fields that clone copies, so a clone always equals its source.
		if(rec.getRowIndex() != rowIndex) {
			return false;
		}
		if(rec.getColumnIndex() != columnIndex) {
			return false;
		}
		if(rec.getScale() != scale) {
			return false;
		}
		if(rec.getStyle() != style) {
			return false;
		}
		if(rec.getLineWidth() != lineWidth) {
			return false;
		}
		if(rec.getWeight() != weight) {
			return false;
		}
		if(rec.getSpacing() != spacing) {
			return false;
		}
		if(rec.getOffset() != offset) {
			return false;
		}
		if(rec.getOptions() != options) {
			return false;
		}
		return true;
	}
}

package com.tf.chartview.model;

/**
 * CellValue represents a spreadsheet cell containing a double number or 
 * a text string. 
 * The cell value can be number or text. 
 */
public class CellValue {
	/**
	 * Holds a Double, a String or null. A null value is neither text nor number, and reads as 0
	 * and "".
	 */
	private Object value = null;
	private short style = 0;

	/**
	 * Creates default CellValue instance.
	 */
	public CellValue() {
	}

	/**
	 * Creates CellValue instance with given double type value. 
	 */
	public CellValue(double value) {
		this(value, (short) 0);
	}

	/**
	 * Creates CellValue instance with given double type value and styleIndex. 
	 */
	public CellValue(double value, short style) {
		this.value = new Double(value);
		this.style = style;
	}

	/**
	 * Creates CellValue instance with given <code>String</code> type value. 
	 */
	public CellValue(String value) {
		this(value, (short) 0);
	}

	/**
	 * Creates CellValue instance. 
	 */
	public CellValue(String value, short style) {
		this.value = value;
		this.style = style;
	}

	/**
	 * Returns style index. 
	 */
	public short getStyle() {
		return style;
	}

	/**
	 * returns double value if this is number cell, otherwise returns 0. 
	 */
	public double getNumber() {
		// Text and empty cells both read as 0.
		if (isNumber()) {
			return ((Double) value).doubleValue();
		}
		return 0;
	}

	/**
	 * Returns string value if this is text cell, otherwise returns "".
	 */
	public String getText() {
		if (isText()) {
			return (String) value;
		} else {
			return "";
		}
	}

	/**
	 * Sets style index on this cell. 
	 */
	public void setStyle(short style) {
		this.style = style;
	}

	/**
	 * Sets double number into the cell. 
	 */
	public void setNumber(double value) {
		this.value = new Double(value);
	}

	/**
	 * Sets string text into the cell. 
	 */
	public void setText(String value) {
		this.value = value;
	}

	/**
	 * Returns <code>true</code> if cell value is String type,
	 * otherwise returns <code>false</code>. 
	 */
	public boolean isText() {
		return value instanceof String;
	}

	/**
	 *  Returns <code>true</code> if cell value is Double type,
	 * otherwise returns <code>false</code>. 
	 */
	public boolean isNumber() {
		return value instanceof Double;
	}

	/**
	 * Only the value is copied; the copy's style is 0. An empty cell clones as a text cell holding
	 * "".
	 */
	public Object clone() {
		CellValue clonedValue = new CellValue();
		if (isNumber()) {
			clonedValue.setNumber(getNumber());
		} else {
			clonedValue.setText(getText());
		}

		return clonedValue;
	}
}

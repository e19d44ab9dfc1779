package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class LayoutRecord extends ChartModelBase{
	private short index = 0;
	private short size = 50;
	private short options;
	
	public final short getIndex() {
		return index;
	}
	public final void setIndex(short index) {
		this.index = index;
	}
	public final short getSize() {
		return size;
	}
	public final void setSize(short size) {
		this.size = size;
	}
	public final short getOptions() {
		return options;
	}
	public final void setOptions(short options) {
		this.options = options;
	}
	
	public final boolean isAutoScale() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x01, 0);
	}

	public final void setAutoScale(boolean autoScale) {
		options = ChartMath.updateFlags(options, (short) 0x01, autoScale);
	}

	public final boolean isLogScale() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x02, 1);
	}

	public final void setLogScale(boolean logScale) {
		options = ChartMath.updateFlags(options, (short) 0x02, logScale);
	}

	public final boolean isReversed() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x04, 2);
	}

	public final void setReversed(boolean reversed) {
		options = ChartMath.updateFlags(options, (short) 0x04, reversed);
	}

	public final boolean isCrossed() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x08, 3);
	}

	public final void setCrossed(boolean crossed) {
		options = ChartMath.updateFlags(options, (short) 0x08, crossed);
	}
	
	public Object clone() {
		LayoutRecord n = new LayoutRecord();
		n.index = index;
		n.size = size;
		n.options = options;

		return n;
	}
}

package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.FrameRec;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.PlacementRecord;
import com.tf.chartview.model.rec.ShapeRecord;

/**
 * Groups the frame, line format and area format records with an optional data label and an
 * optional link record. The constructor always creates the first three, and clone, matches and
 * resetAll use them without null checks.
 */
public class ChartDocument3 extends ChartModelBase {
	
    /** internal record */
	private FrameRec frame;					
	
	/** internal record */
	private LineFormatRec plotArea;			
	
	/** internal record */
	private AreaFormatRec areaFormat;       

    /** optional record, may be null */
	private ShapeRecord dataLabel;
	
	private PlacementRecord link;
	
	/**
     * Initializes a new instance of the ChartDocument3 class.
     */
    public ChartDocument3() {
    	
        this.frame = new FrameRec();
        this.plotArea = new LineFormatRec();
        this.areaFormat = new AreaFormatRec();
        
    }
    
    /**
     * @param frame new value of Frame
     */
    public final void setFrame(FrameRec frame) {
        this.frame = frame;
    }

    /**
     * @return Frame
     */
    public final FrameRec getFrame() {
        return  this.frame;
    }

    /**
     * @param plotArea new value of PlotArea
     */
    public final void setPlotArea(LineFormatRec plotArea) {
        this.plotArea = plotArea;
    }

    /**
     * @return PlotArea
     */
    public final LineFormatRec getPlotArea() {
        return  this.plotArea;
    }

    /**
     * This record defines the display of interior area.
     * @param areaFormat new value of AreaFormat
     */
    public final void setAreaFormat(AreaFormatRec areaFormat) {
        this.areaFormat = areaFormat;
    }

    /**
     * This record defines the display of interior area.
     * @return AreaFormat
     */
    public final AreaFormatRec getAreaFormat() {
        return  this.areaFormat;
    }

    /**
     * Sets the optional dataLabel record.
     * @param dataLabel new value of DataLabel
     */
    public final void setDataLabel(ShapeRecord dataLabel) {
        this.dataLabel = dataLabel;
    }

    /**
     * Gets the optional dataLabel record.
     * @return DataLabel
     */
    public final ShapeRecord getDataLabel() {
        return  this.dataLabel;
    }
	
	@Override
	public Object clone() {
	    
	    // The copy starts with its own constructor defaults, and each of those is then replaced by
	    // a deep copy of this document's record.
	    ChartDocument3 ret = new ChartDocument3();
	    
	    ret.frame = (FrameRec) this.frame.clone();
	    ret.plotArea = (LineFormatRec) this.plotArea.clone();
	    ret.areaFormat = (AreaFormatRec) this.areaFormat.clone();
	    
	    // A null dataLabel or link stays null in the copy, so the optional records keep their
	    // absence.
	    if (this.dataLabel != null)
	        ret.dataLabel = (ShapeRecord) this.dataLabel.clone();
	    
	    if (this.link != null)
	        ret.link = (PlacementRecord) this.link.clone();
	    return ret;
	}
	/**
	 * Compares frame, line format and area format field by field. doc3 must be non-null. The link
	 * record is not compared.
	 */
	public boolean matches(ChartDocument3 doc3) {
	    if(!this.frame.matches(doc3.getFrame()))
	        return false;
	    if(!this.plotArea.matches(doc3.getPlotArea()))
	        return false;
	    if(!this.areaFormat.matches(doc3.getAreaFormat()))
	        return false;
	    // The data label is compared with equals, and only when this document has one. If it has
	    // none, the other document's label is not checked.
	    if(this.dataLabel != null && !this.dataLabel.equals(doc3.getDataLabel()))
	        return false;
	    
	    return true;
	}
	/** Writes the contained records to the debug log. */
	public void resetAll() {
		this.frame.dump();
		this.plotArea.logDebugInfo();
		this.areaFormat.dump();
	}
	
	public PlacementRecord getLink() {
		return link;
	}
	
	public void setLink(PlacementRecord link) {
		this.link = link;
	}
	
}

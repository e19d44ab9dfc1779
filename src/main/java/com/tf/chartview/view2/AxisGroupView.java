/*
 * Builds and places the axis views of one chart set. layoutChildren reads the primary, secondary
 * and tertiary axis documents from the ChartSet model and adds an AxisView child for each, in that
 * order, lets each lay out its own parts, then calls arrangeAxisPlacement. Because of that order,
 * child index 0 is the primary axis, 1 the secondary and 2 the tertiary, and getAxisView,
 * getZeroSideAxis and getOneSideAxis rely on it. The placement codes 0 to 4 set here are turned
 * into sides by AxisView.getSideIndex.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.view2.constant.AxisConstants;
import com.tf.chartview.view2.util.ChartUtil;

public class AxisGroupView extends ChartGroupView implements AxisConstants {
    private int primaryIndex;
    private int secondaryIndex;
    private int tertiaryIndex;
    
    public AxisGroupView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }
    
    /**
     * Nothing is built unless both the primary and the secondary axis exist, and a pie chart set
     * gets no axes even then; children are cleared first, so an early return leaves the group
     * empty.
     */
    public void layoutChildren() {
        clearChildren();
        ChartSet chartSet = (ChartSet)getModel();
        ChartDocument primaryAxis = chartSet.getPrimaryAxis();
        ChartDocument secondAxis = chartSet.getSecondaryAxis();
        ChartDocument thirdAxis = chartSet.getTertiaryAxis();
        if (primaryAxis != null && secondAxis != null){
        	if (ChartUtil.isPie(chartSet)) {
        		return;
        	}
        }
        else {
    		return;
        }
        AxisView axisView; 
        if (primaryAxis != null) {
            axisView = new AxisView(primaryAxis, this);
            primaryIndex = addChild(axisView);
            axisView.layoutChildren();
        }
        if (secondAxis != null) {
            // Giving the secondary axis a default AxisScaleRecord makes AxisView.hasExtendedProps
            // true for it, so its flags and crossing point are read from that record.
            if (secondAxis.getSheetInfo() == null) {
                // if secondary axis doesn't have SheetInfo, create it
                secondAxis.setSheetInfo(new AxisScaleRecord());
            }
            axisView = new AxisView(secondAxis, this);
            secondaryIndex = addChild(axisView);
            axisView.layoutChildren();
        }
        if (thirdAxis != null) {    
            axisView = new AxisView(thirdAxis, this);
            tertiaryIndex = addChild(axisView);
            axisView.layoutChildren();
        }
        if (getChildCount() > 0) {
            arrangeAxisPlacement();
        }
    }
    
    /**
     * Without transposition the secondary axis gets 0, or 2 when the primary is flipped, and the
     * primary gets 1, or 3 when the secondary is flipped; with transposition the secondary gets 1
     * or 3 and the primary 0 or 2. Example: not transposed and neither axis flipped gives
     * secondary 0 (side 1) and primary 1 (side 0). The tertiary axis gets 4.
     */
    public void arrangeAxisPlacement(){
        if (getChildCount() == 0) {
            return;
        }

        ChartSet cs = (ChartSet)getModel();
        
        boolean isTop = false;
        // Transposition is read from the first item of the parent view's chart set, not from this
        // group's own model.
        ChartSet set = (ChartSet)getParentView().getModel();
        boolean hasFrameRec = (set.getItem(0).getBar() != null &&
        		set.getItem(0).getBar().isTransposed()) ? true : false;
        boolean isOverlap = false;
		
		AxisView primaryAxis = getAxisView((byte) 0);
        AxisView secAxis = getAxisView((byte) 1);
        AxisView thirdAxis = getAxisView((byte) 2);
		
        if (isOverlap) {
            secAxis.setPlacement((byte) 0);
        }
        else if (hasFrameRec) {
        	if (!isTop) {
        		// check flipped
                if (isPrimaryFlipped()) {
                    secAxis.setPlacement((byte) 3);
                }
                else {
                    secAxis.setPlacement((byte) 1);
                }
                if (isSecondaryFlipped()) {
                    primaryAxis.setPlacement((byte) 2);
                }
                else {
                    primaryAxis.setPlacement((byte) 0);
                }
        	}
        	else {
        		primaryAxis.setPlacement((byte) 0);
        		secAxis.setPlacement((byte) 1);
        	}
		}
		else {
			if (!isTop) {
                if (isPrimaryFlipped()) {
                    secAxis.setPlacement((byte) 2);
                }
                else {
                    secAxis.setPlacement((byte) 0);
                }

				if (isSecondaryFlipped()) {
					primaryAxis.setPlacement((byte) 3);
				}
				else {
					primaryAxis.setPlacement((byte) 1);
				}
			}
			else {
				primaryAxis.setPlacement((byte) 1);
				secAxis.setPlacement((byte) 0);
			}
		}

		if (thirdAxis != null) {
			thirdAxis.setPlacement((byte) 4);
		}
	}
    
    /**
     * check primary axis flipped.
     * @return true if flipped, otherwise false.
     */
    private boolean isPrimaryFlipped() {
        AxisView primaryAxis = getAxisView((byte) 0);
        // Flipped means exactly one of isAutoMin and isAutoMax is true; both true or both false is
        // not flipped.
        return (primaryAxis.isAutoMin() ^ primaryAxis.isAutoMax()) ? true : false;
    }

    /**
     * check secondary axis flipped.
     * @return true if flipped, otherwise false.
     */
    private boolean isSecondaryFlipped() {
        AxisView secondaryAxis = getAxisView((byte) 1);
        // Same exclusive-or test as isPrimaryFlipped, applied to child 1.
        return (secondaryAxis.isAutoMin() ^ secondaryAxis.isAutoMax()) ? true : false;
    }
    
    /**
     * @param place
     *            child index of the axis view
     * @return AxisView, or null if there is no child at that index
     */
    public AxisView getAxisView(byte place) {
        // place is a child index, not a placement code; with no children the bound is -1, so even
        // index 0 returns null.
        if ( place <= (getChildCount() - 1)) {
            return (AxisView)getChild(place);
        }
        
        return null;
    }
    
    /**
     * @return returns the axis view
     */
    public AxisView findAxisView(byte axisPos) {
        // Children are scanned in order, so when two axes share a placement code the one with the
        // lower child index is returned.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            AxisView axisView = (AxisView)getChild(i);
            if (axisView.getPlacement() == axisPos) {
                return axisView;
            }
        }
        
        return null;
    }
    
    public AxisView getZeroSideAxis() {
        AxisView primaryAxis = getAxisView((byte) 0);
        AxisView seconAxis = getAxisView((byte) 1);
        // Only children 0 and 1 are checked, the primary first, so it wins if both are on side 0,
        // which placements 1 and 3 give.
        if (primaryAxis != null && primaryAxis.getSideIndex() == 0)
        {
            return primaryAxis;
        }
        else if (seconAxis != null && seconAxis.getSideIndex() == 0)
        {
            return seconAxis;
        }

        return null;
    }
    
    public AxisView getOneSideAxis() {
        AxisView primaryAxis = getAxisView((byte) 0);
        AxisView secondAxis = getAxisView((byte) 1);
        // Same lookup as getZeroSideAxis but for side 1, which placements 0 and 2 give.
        if (primaryAxis != null && primaryAxis.getSideIndex() == 1)
        {
            return primaryAxis;
        }
        else if (secondAxis != null && secondAxis.getSideIndex() == 1)
        {
            return secondAxis;
        }

        return null;
    }

    @Override
    public void onClear() {
        // -1 marks each cached child index as not assigned.
        primaryIndex = -1;
        tertiaryIndex = -1;
        secondaryIndex = -1;
    }

    @Override
    public byte getType() {
        return 100;
    }
}

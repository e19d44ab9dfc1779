/*
 * Collects a chart set: a sheet range record, a view record, three indexed axis slots, three
 * indexed outline slots, data labels and an ordered list of chart-group documents. The named slot
 * accessors all route through getAxis/setAxis or getOutline/setOutline with indexes 0, 1 and 2.
 * Chart type, the 3D flag, the chart3d record and the primary and secondary axes are all derived
 * from the items list, mostly from its first element, so list order matters. clone rebuilds the
 * whole tree from clones of each part.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.DataLabelRec;
import com.tf.chartview.model.rec.ExtendedRecord;
import com.tf.chartview.model.rec.RangeRec;

import java.util.ArrayList;

public class ChartSet extends ChartModelBase{

    /**
     * sheetInfo and viewInfo start non-null, and clone copies them without a null check.
     */
    private RangeRec sheetInfo = new RangeRec();
    
    private ExtendedRecord viewInfo = new ExtendedRecord();
    
    private ChartDocument primaryAxis;
    private ChartDocument secondaryAxis;
    private ChartDocument tertiaryAxis;
    
    private SeriesDocument2 primaryOutline;
    private SeriesDocument2 secondaryOutline;
    private SeriesDocument2 tertiaryOutline;
    
    private ChartDocument3 dataLabels;
    
    /**
     * Raw list expected to hold only ChartDocument2 objects; every reader casts its elements to
     * that type.
     */
    private ArrayList items = new ArrayList();
    
    /**
     * Sets kind and level to 2 on the fresh view record. clone later replaces that record with a
     * clone of the source's, so these defaults do not survive a copy.
     */
    public ChartSet(){
        super();
    	viewInfo.setKind((short)2);
    	viewInfo.setLevel((short)2);
    }
    
    public final void setSheetInfo(RangeRec value){
        sheetInfo = value;
    }
    public final RangeRec getSheetInfo(){
        return sheetInfo;
    }
    
    public final void setViewInfo(ExtendedRecord value){
        viewInfo = value;
    }
    public final ExtendedRecord getViewInfo(){
        return viewInfo;
    }

    /**
     * Maps index 0, 1 and 2 to the primary, secondary and tertiary slot. Any other byte returns
     * null rather than throwing.
     */
    public ChartDocument getAxis(byte index) {
        switch(index){
        case 0:
            return primaryAxis;
        case 1:
            return secondaryAxis;
        case 2:
            return tertiaryAxis;
        default:
        	return null;
        }
    }

    public ChartDocument getPrimaryAxis() {
        return getAxis((byte)0);
    }
    
    public ChartDocument getSecondaryAxis() {
        return getAxis((byte)1);
    }
    
    public ChartDocument getTertiaryAxis() {
        return getAxis((byte)2);
    }
    
    /**
     * Indexes outside 0 to 2 match no case, so the value is silently dropped.
     */
    public void setAxis(byte index, ChartDocument value) {
        switch(index){
        case 0:
            primaryAxis = value;
            break;
        case 1:
            secondaryAxis = value;
            break;
        case 2:
            tertiaryAxis = value;
            break;
        }
    }
    
    public void setPrimaryAxis(ChartDocument value) {
        setAxis((byte)0, value);
    }
    
    public void setSecondaryAxis(ChartDocument value) {
    	setAxis((byte)1, value);
    }
    
    public void setTertiaryAxis(ChartDocument value) {
    	setAxis((byte)2, value);
    }
    
    /**
     * Uses the same index scheme as getAxis and returns null for indexes out of range.
     */
    public SeriesDocument2 getOutline(byte index) {
        switch(index){
        case 0:
            return primaryOutline;
        case 1:
            return secondaryOutline;
        case 2:
            return tertiaryOutline;
        default:
        	return null;
        }
    }
    
    public void setOutline(byte index, SeriesDocument2 value) {
        switch(index){
        case 0:
            primaryOutline = value;
            break;
        case 1:
            secondaryOutline = value;
            break;
        case 2:
            tertiaryOutline = value;
            break;
        }
    }
    
    public final void setPrimaryOutline(SeriesDocument2 value){
    	setOutline((byte)0, value);
    }
    public final SeriesDocument2 getPrimaryOutline(){
    	return getOutline((byte)0);
    }
    
    public final void setSecondaryOutline(SeriesDocument2 value){
    	setOutline((byte)1, value);
    }
    public final SeriesDocument2 getSecondaryOutline(){
    	return getOutline((byte)1);
    }
    
    public final void setTertiaryOutline(SeriesDocument2 value){
    	setOutline((byte)2, value);
    }
    public final SeriesDocument2 getTertiaryOutline(){
    	return getOutline((byte)2);
    }    
    
    public final void setDataLabels(ChartDocument3 value){
    	dataLabels = value;
    }
    public final ChartDocument3 getDataLabels(){
    	return dataLabels;
    }    
    
    public final void setItems(ArrayList newValue){
        items = newValue;
    }
    public final ArrayList getItems(){
        return items;
    }
    
    
    /**
     * Inserts at index and shifts later items right. ArrayList.add throws
     * IndexOutOfBoundsException when index is negative or greater than the size.
     */
    public final void addItem(int index, ChartDocument2 item){
    	items.add(index, item);
    }
    
    public final void addItem(ChartDocument2 value){
    	items.add(value);
    }
    
    public final ChartDocument2 getItem(int index){
    	return (ChartDocument2)items.get(index);
    }

    
    /**
     * Returns 0x12 for a null or empty list, 0x11 for two or more items, and otherwise the state
     * byte of the single item. For example, one item with state 4 yields 4, while three items
     * yield 0x11 whatever their states.
     */
    public final byte getChartType() {
        byte type = 0x12;
        if (items == null || items.size() == 0) {
            type = 0x12;
        } else {
            int count = items.size();
            if (count >= 2) {
                type = 0x11;
            } else {
                type = ((ChartDocument2)items.get(0)).getState();
            }
        }
        
        return type;
    }
    
    /**
     * Reads only the first item. An empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public final boolean is3D() {
        return ((ChartDocument2)items.get(0)).is3D();
    }
    
    
    /**
     * Returns null when there are no items; otherwise returns the first item's chart3d record.
     */
    public final DataLabelRec getChart3d(){
        if(items.size() < 1){
            return null;
        }
        return ((ChartDocument2)items.get(0)).getChart3d();
    }
    
    /**
     * Writes to the first item only. Unlike the getter it has no empty check, so it needs at least
     * one item.
     */
    public final void setChart3d(DataLabelRec newValue){
        ((ChartDocument2)items.get(0)).setChart3d(newValue);
    }
    
    /**
     * Scans items in list order and returns the first non-null primary axes, or null if no item
     * has any. The value comes from the items, not from the primaryAxis slot.
     */
    public final AxisDocument getPrimaryAxes(){
        int cnt = items.size();
        for(int i=0; i<cnt; i++){
            if(((ChartDocument2)items.get(i)).getPrimaryAxes() != null){
                return ((ChartDocument2)items.get(i)).getPrimaryAxes();
            }
        }
        return null;
    }
    /**
     * Same scan as getPrimaryAxes, for the secondary axes.
     */
    public final AxisDocument getSecondaryAxes(){
        int cnt = items.size();
        for(int i=0; i<cnt; i++){
            if(((ChartDocument2)items.get(i)).getSecondaryAxes() != null){
                return ((ChartDocument2)items.get(i)).getSecondaryAxes();
            }
        }
        return null;
    }    

    /**
     * The fresh instance's constructor defaults are overwritten by clones of sheetInfo and
     * viewInfo, so both must be non-null here. The optional slots and data labels are cloned only
     * when set.
     */
    public Object clone() {
        ChartSet obj = new ChartSet();
        
       obj.sheetInfo = (RangeRec)sheetInfo.clone();
       obj. viewInfo = (ExtendedRecord)viewInfo.clone();
        
        if(primaryAxis != null){
           obj. primaryAxis = (ChartDocument)primaryAxis.clone();
        }
        if(secondaryAxis != null){
           obj. secondaryAxis = (ChartDocument)secondaryAxis.clone();
        }
        if(tertiaryAxis != null){
           obj. tertiaryAxis = (ChartDocument)tertiaryAxis.clone();
        }
        
        if(primaryOutline != null){
           obj. primaryOutline = (SeriesDocument2)primaryOutline.clone();
        }
        if(secondaryOutline != null){
           obj. secondaryOutline = (SeriesDocument2)secondaryOutline.clone();
        }
        if(tertiaryOutline != null){
           obj. tertiaryOutline = (SeriesDocument2)tertiaryOutline.clone();
        }
        
        if(dataLabels != null){
            obj.dataLabels = (ChartDocument3)dataLabels.clone();
        }
        
        
        // Inserting clone i at index i into the copy's empty list appends in order. Item positions
        // therefore match the source, and getChartType and is3D give the same results.
        for(int i=0; i<items.size(); i++){
            obj.addItem(i, (ChartDocument2)((ChartDocument2)items.get(i)).clone());
        }

        return obj;
    }
}

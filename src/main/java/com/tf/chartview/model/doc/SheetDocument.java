/*
 * Models a chart sheet: settings, four axis data records built with different kinds, an optional
 * data source, a chart series document, a list of series, option records and a list of ChartExtra
 * data labels. Series are looked up by the left value of their seriesInfo. Data labels are looked
 * up by the line style of their title. Both lookups are linear scans in list order. clone copies
 * every part and rebuilds both lists from per-element clones in order.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AlignmentRecord;
import com.tf.chartview.model.rec.AxisUnitRecord;
import com.tf.chartview.model.rec.CountRec;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.model.rec.LineFormatRecord;
import com.tf.chartview.model.rec.StringRec;
import com.tf.chartview.model.rec.WordRec;

import java.util.ArrayList;

public class SheetDocument extends ChartModelBase {

    private LineFormatRecord sheetSettings = new LineFormatRecord();
    
    private DataRec categoryAxis = new DataRec(DataRec.KIND_ZERO);
    
    private StringRec dataSource;
    
    private DataRec valueAxis = new DataRec(DataRec.KIND_TWO);
    
    private DataRec seriesAxis = new DataRec(DataRec.KIND_ONE);
    
    private DataRec depthAxis = new DataRec(DataRec.KIND_THREE);
    
    /**
     * Kept apart from the series list. getRowCount reads its seriesInfo, so it must be set before
     * that call.
     */
    private SeriesDocument chart;

    /**
     * Raw list of SeriesDocument, cast on every read.
     */
    private ArrayList series = new ArrayList();
    
    private CountRec options = new CountRec();
    
    private WordRec layoutOptions;
    
    private AlignmentRecord printSettings;
    
    private AxisUnitRecord protection;  
    
    /**
     * Raw list of ChartExtra. Several entries may share one id; findDataLabel stops at the first,
     * while removeDataLabel removes them all.
     */
    private ArrayList dataLabels = new ArrayList();
    
    public SheetDocument() {
    	super();
    }
    
    public final void setSheetSettings(LineFormatRecord newValue){
        sheetSettings = newValue;
    }
    public final LineFormatRecord getSheetSettings(){
        return sheetSettings;
    }
    
    public final void setCategoryAxis(DataRec newValue){
        categoryAxis = newValue;
    }
    public final DataRec getCategoryAxis(){
        return categoryAxis;
    }
    
    public final void setDataSource(StringRec newValue){
        dataSource = newValue;
    }
    public final StringRec getDataSource(){
        return dataSource;
    }
    
    
    public final void setValueAxis(DataRec newValue){
        valueAxis = newValue;
    }
    public final DataRec getValueAxis(){
        return valueAxis;
    }
    
    public final void setSeriesAxis(DataRec newValue){
        seriesAxis = newValue;
    }
    public final DataRec getSeriesAxis(){
        return seriesAxis;
    }
    
    public final void setDepthAxis(DataRec newValue){
        depthAxis = newValue;
    }
    public final DataRec getDepthAxis(){
        return depthAxis;
    }    
    
    public final void setChart(SeriesDocument newValue){
        chart = newValue;
    }
    public final SeriesDocument getChart(){
        return chart;
    }
    
    /**
     * Returns the first series whose seriesInfo left value equals id, or null when none does.
     * Every element needs a non-null seriesInfo, or the scan throws NullPointerException.
     */
    public final SeriesDocument findSeries(int id){
        int length = getSeries().size();
        SeriesDocument found = null;
        for(int i=0; i<length; i++) {
            SeriesDocument current = (SeriesDocument)series.get(i);
            
                        if(current.getSeriesInfo().getLeft() == id) {
                found = current;
                break;
            }
        }
        return (SeriesDocument)found;
    }
    
    public final void setSeries(ArrayList newValue){
        series = newValue;
    }
    public final ArrayList getSeries(){
        return series;
    }
    
    public final void addSeries(SeriesDocument value){
        series.add(value);
    }
    
    public final SeriesDocument getSeriesAt(int index){
        return (SeriesDocument)getSeries().get(index);
    }

    
    public final void setOptions(CountRec newValue){
        options = newValue;
    }
    public final CountRec getOptions(){
        return options;
    }


    public final void setLayoutOptions(WordRec newValue){
    	layoutOptions = newValue;
    }
    public final WordRec getLayoutOptions(){
    	return layoutOptions;
    }    

    public final void setPrintSettings(AlignmentRecord value){
        printSettings = value;
    }
    public final AlignmentRecord getPrintSettings(){
        return printSettings;
    }
    
    public final void setProtection(AxisUnitRecord value){
        protection = value;
    }
    public final AxisUnitRecord getProtection(){
        return protection;
    }
    
    
    public final void addDataLabel(ChartExtra dataLabel){
        dataLabels.add(dataLabel);
    }
    
    /**
     * Returns the first label whose title line style equals id, or null when none matches. Later
     * labels with the same id are never reached.
     */
    public final ChartExtra findDataLabel(int id){
        int i=0, length=getDataLabelCount();
        for(; i<length; i++) {
            ChartExtra current = (ChartExtra)dataLabels.get(i);
            if(current.getTitle().getLineStyle() == id) {
                return current;
            }
        }
        return null;
    }
    
    public final ArrayList getDataLabels(){
        return dataLabels;
    }
    
    /**
     * Removes every label with the given id. After a removal the list shifts left, so i and length
     * step back to re-check the same index. Example with ids 5, 5, 7 and id 5: index 0 is removed,
     * leaving 5, 7, and i returns to 0. That 5 is removed, leaving 7. Then 7 does not match and
     * the loop ends.
     */
    public final void removeDataLabel(int id){
        int i=0, length=getDataLabelCount();
        for(; i<length; i++) {
            ChartExtra current = (ChartExtra)dataLabels.get(i);
            if(current.getTitle().getLineStyle() == id) {
                dataLabels.remove(i);
                i--;
                length--;
            }
        }
    }
    
    public final int getDataLabelCount(){
        return dataLabels.size();
    }
       
    /**
     * Throws NullPointerException when no chart document is set, because getChart then returns
     * null.
     */
    public int getRowCount() {
        return getChart().getSeriesInfo().getRight();
    }
    
	   
    /**
     * Empties the list in place, so any reference obtained earlier from getSeries sees it empty
     * too.
     */
    public void clearSeries() {
		series.clear();
	}
	    
    /**
     * The fresh instance's default records are replaced by clones of this one's. sheetSettings,
     * the four axes and options are cloned unconditionally. dataSource, chart, layoutOptions,
     * printSettings and protection are copied only when set.
     */
    public Object clone() {
        SheetDocument obj = new SheetDocument();
        
        obj.sheetSettings = (LineFormatRecord)sheetSettings.clone();
        obj.categoryAxis = (DataRec)categoryAxis.clone();
        if(dataSource != null){
            obj.dataSource = (StringRec)dataSource.clone();
        }
        
        obj.valueAxis = (DataRec)valueAxis.clone();
        obj.seriesAxis = (DataRec)seriesAxis.clone();
        obj.depthAxis = (DataRec)depthAxis.clone();
        
        if(chart != null) {
            obj.chart = (SeriesDocument)chart.clone();
        } 
        // Series, and data labels below, are cloned one by one into the copy's own new lists in
        // the same order. Later changes to either object's lists do not reach the other.
        for(int i=0, length=series.size(); i<length; i++){
            obj.addSeries((SeriesDocument)((SeriesDocument)series.get(i)).clone());
        }
        
        obj.options = (CountRec)options.clone();
        if(layoutOptions != null) {
            obj.layoutOptions = (WordRec)layoutOptions.clone();
        }
        if(printSettings != null) {
            obj.printSettings = (AlignmentRecord)printSettings.clone();
        }
        if(protection != null) {
            obj.protection = (AxisUnitRecord)protection.clone();
        }
        
        for(int i=0; i<dataLabels.size(); i++){
            obj.dataLabels.add(((ChartExtra)dataLabels.get(i)).clone());
        }

        return obj;
    }	
}

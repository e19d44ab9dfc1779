package com.tf.chartview.test;

import com.tf.ccdoc.CCDocument;
import com.tf.ccfilter.BaseFilter;

import java.util.ArrayList;

import javax.swing.text.Document;

public class ChartTestFilter extends BaseFilter {
    private ArrayList collectedViews = new ArrayList();
    
    private Document document;
    
    public ChartTestFilter(CCDocument ccDoc, Document document ) {
        super(ccDoc);
        this.document = document;
    }
    
    protected void createReader() {
        reader = new ChartRecordReader(getCCDocument(), isBiff8(), document);
    }
    
    public ArrayList getCollectedViews() {
        return collectedViews;
    }
}

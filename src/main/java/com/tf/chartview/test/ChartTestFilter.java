/*
 * Test filter that reads a document through BaseFilter and turns each chart body handed to
 * chartRead into a ChartViewComponent, collecting them in read order for the test frame to
 * display. The Swing text Document it is given is passed on to the reader it creates.
 */
package com.tf.chartview.test;

import com.tf.ccdoc.CCDocument;
import com.tf.ccdoc.CalcDocument;
import com.tf.ccfilter.BaseFilter;
import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.model.doc.ChartBody;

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
        // Called by BaseFilter to build the reader; the Biff8 flag and target document are fixed
        // at this point, so both must be set before reading starts.
        reader = new ChartRecordReader(getCCDocument(), isBiff8(), document);
    }
    
    protected void chartRead(ChartBody body) {
        ChartViewComponent view = new ChartViewComponent(body, new CalcDocument(getCCDocument()));
        // No interaction handler is attached, so the collected views are only for display.
        view.setHandler(null);
        collectedViews.add(view);
    }

    /**
     * Returns the live list, not a copy; it stays empty until read() has delivered chart bodies.
     */
    public ArrayList getCollectedViews() {
        return collectedViews;
    }
}

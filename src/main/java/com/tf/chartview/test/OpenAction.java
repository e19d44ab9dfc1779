/*
 * Menu action for Open: clears the text area, asks for a file with an AWT FileDialog, reads it
 * through a fresh ChartTestFilter and CCDocument, and shows each collected chart view in its own
 * dialog. Any exception during reading or display is printed and the action simply ends.
 */
package com.tf.chartview.test;

import com.tf.ccdoc.CCDocument;
import com.tf.ccfilter.FileSource;
import com.tf.chartview.ChartViewComponent;
import com.tf.common.debug.DebugLog;

import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

class OpenAction extends AbstractAction {

    ChartTestFrame frame;

    public OpenAction(ChartTestFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        DebugLog.log(":: ChartTestFrame::openAction");
        frame.clearText();
        try {
            String fileName = "";
            FileDialog fd = new FileDialog(frame, "Open file...");
            fd.setVisible(true);
            // The path is built before the cancel check; on cancel getFile() is null and the
            // method returns before the path is used.
            fileName = fd.getDirectory() + fd.getFile();
            // The dialog was cancelled
            if (fd.getFile() == null) {
                return;
            }

            System.out.println("::: open file : " + fileName);
            CCDocument ccDoc = new CCDocument();
            // A new document and filter are made per open, so views from earlier files are never
            // mixed in.
            ChartTestFilter ctf = new ChartTestFilter(ccDoc, frame.getTextArea().getDocument());
            
            FileSource src = new FileSource(fileName);
            ctf.setSource(src);
            // Reading fills the filter's view list through chartRead, one entry per chart body.
            ctf.read();
            showViews(ctf.getCollectedViews());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void showViews(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            ChartViewComponent view = (ChartViewComponent) list.get(i);

            // Every view gets the same fixed 400 by 300 bounds at the origin, whatever its
            // content.
            view.setBounds(getViewBounds(view));
            JDialog sub = new JDialog(frame);
            sub.setTitle("ChartView2");
            sub.getContentPane().add(view);
            sub.setBounds(view.getBounds());
            // The dialog is non-modal, so the loop goes on to open one dialog per view without
            // waiting.
            sub.show();

            // Clones the view and prints the bounds of original and clone to standard output for
            // comparison.
            ChartViewComponent cloded = (ChartViewComponent) view.clone();
            
            
            System.out.println("::: Clone2222 : "
                    + view.getBounds() + ", cloded : " + cloded.getBounds());

            System.out.println("::: Clone333 : "
                    + view.getBounds() + ", cloded : " + cloded.getBounds());
        }
    }

    private Rectangle getViewBounds(ChartViewComponent view) {
        // Ignores the view and always returns a rectangle at (0, 0) sized 400 by 300.
        return new Rectangle(400, 300);
    }
}

/*
 * Menu action for Close: logs and clears the frame's text area, leaving the frame and any chart
 * dialogs open.
 */
package com.tf.chartview.test;

import com.tf.common.debug.DebugLog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {

    ChartTestFrame frame;

    public CloseAction(ChartTestFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        DebugLog.log(":: ChartTestFrame::closeAction");
        frame.clearText();
    }
}

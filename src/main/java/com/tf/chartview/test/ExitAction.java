/*
 * Menu action for Exit: logs and ends the JVM at once with status 0, with no standalone check.
 */
package com.tf.chartview.test;

import com.tf.common.debug.DebugLog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction extends AbstractAction {

    ChartTestFrame frame;

    public ExitAction(ChartTestFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        DebugLog.log(":: ChartTestFrame::ExitAction");
        System.exit(0);
    }
}

/*
 * Window listener for the chart test frame: when the window is closing it logs, disposes the
 * frame, and ends the JVM only when AppManager reports a standalone run, so an embedding host
 * keeps running.
 */
package com.tf.chartview.test;

import com.tf.common.debug.DebugLog;
import com.tf.common.manager.AppManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChartFrameCloseListener extends WindowAdapter {

    private final ChartTestFrame frame;

    ChartFrameCloseListener(ChartTestFrame frame) {
        this.frame = frame;
    }

    public void windowActivated(WindowEvent e) {}

    public void windowClosing(WindowEvent e) {
        DebugLog.log("[ChartTestFrame] dispose ..");
        frame.dispose();

        if (AppManager.isStandalone()) {
            System.exit(0);
        }
    }
}

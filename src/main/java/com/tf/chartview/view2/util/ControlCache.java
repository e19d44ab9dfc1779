package com.tf.chartview.view2.util;

import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.xcom.control.PatternFill;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A cache of controls used by charts.
 */
public class ControlCache {

    private com.tf.xcom.ccformat.format.ColorTable format;
    /**
     * Entries are only added, never removed, and every lookup scans the whole list.
     */
    private ArrayList controls = new ArrayList();

    public ControlCache(com.tf.xcom.ccformat.format.ColorTable format) {
        this.format = format;
    }

    /**
     * Resolves a control if it is already in the cache.  If it isn't, the control
     * will be created.  A cached control will have its colors overwritten
     * with whatever the new colors are.
     * @param controlID the id of the control
     * @param foreColor the foreground color
     * @param backColor the background color
     * @return the specified control, from the cache, or newly created and cached
     */
    public com.tf.xcom.control.PatternFill getOrCreateControl(short controlID, Color foreColor, Color backColor) {
        int size = controls.size();
        com.tf.xcom.control.PatternFill control;
        for (int i = 0; i < size; i++) {
            control = (com.tf.xcom.control.PatternFill)controls.get(i);
            // Only entries whose type is 2 are matched by ID.
            if (control.getType() == 2) {
                if (((PatternFill)control).getControlId() == controlID) {
                    // The cached instance is changed in place, so anyone still holding it from an
                    // earlier call sees the new colors.
                    control.setForeColor(foreColor);
                    control.setBackColor(backColor);
                    return control;
                }
            }
        }
        control = new PatternFill(controlID, foreColor, backColor);
        controls.add(control);
        return control;
    }

    public com.tf.xcom.control.PatternFill getControlForRecord(AreaFormatRec controlRec) {
        // The (byte) casts keep only the low 8 bits of each color index before the table lookup.
        return getOrCreateControl(controlRec.getIndex(),
                format.getColor((byte)controlRec.getForeIndex()),
                format.getColor((byte)controlRec.getBackIndex()));
    }    
}

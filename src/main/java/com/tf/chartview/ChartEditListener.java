package com.tf.chartview;

import javax.swing.undo.UndoableEdit;

/**
 * ChartEditListener is a listener which is notified an event
 * that occurs from chart interaction.
 */
public interface ChartEditListener
{
    /**
     * Notifies chart edit event occurs to listener subscribing this
     * event.
     * 
     * @param e the event that an edit action was performed on the view
     */
    public void onEditRecorded(UndoableEdit e);

    /**
     * Notifies chart update event occurs.
     */
    public void onUpdate();

    /**
     * Notifies an event to clear chart edit state.
     */
    public void onClear();
}

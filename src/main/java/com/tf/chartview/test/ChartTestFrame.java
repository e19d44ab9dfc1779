/*
 * Test window for the chart viewer: a File menu with Open, Close and Exit actions above a
 * scrolling text area. The actions each hold a reference to this frame; Open and Close clear the
 * text area through clearText, and Open passes the area's Document to the reading filter. Closing
 * the window goes through ChartFrameCloseListener.
 */
package com.tf.chartview.test;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class ChartTestFrame extends JFrame {

    private JTextArea textArea;
    
    public ChartTestFrame(String title) {
        super(title);
        initFrame();
    }

    /**
     * Initialize the window.
     */
    private void initFrame() {
        initMenuBar();
        initTextArea();
        // Places the window at (200, 200) with a size of 600 by 400 pixels.
        setBounds(200, 200, 600, 400);
    }

    /**
     * Initialize the menu bar.
     */
    private void initMenuBar() {
        setJMenuBar(new JMenuBar());

        JMenu menuFile = new JMenu("File");
        
        JMenuItem item_open  = new JMenuItem( new OpenAction(this ));
        item_open.setText("Open");
        
        JMenuItem item_close = new JMenuItem( new CloseAction(this));
        item_close.setText("Close");
        
        JMenuItem item_exit  = new JMenuItem( new ExitAction(this));
        item_exit.setText("Exit");
        
        
        menuFile.add(item_open);
        menuFile.add(item_close);
        menuFile.add(item_exit);
        
        getJMenuBar().add(menuFile);

        // Registered here, so the close listener exists once the menu bar has been built.
        addCloseListener();
    }

    public void clearText() {
        try{
        // Removes the range from 0 to the current length, which empties the area; the range always
        // matches the document, so the exception path is only a safeguard.
        textArea.getDocument().remove(0, textArea.getDocument().getLength());
        }catch(BadLocationException ex){
            ex.printStackTrace();
        }
    }

    
    private void addCloseListener() {
        addWindowListener(new ChartFrameCloseListener(this));
    }
    
    /**
     * Initialize the text area.
     */
    private void initTextArea() {
        textArea = new JTextArea();

        textArea.setBorder(BorderFactory.createEtchedBorder());
        JScrollPane scroll = new JScrollPane(textArea);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scroll, BorderLayout.CENTER);

    }
    
    /**
     * Gives Open access to the area's Document so the reader can write into it.
     */
    public JTextArea getTextArea(){
        return textArea;
    }

    /**
     * Application main operation.
     */
    public static void main(String[] args) {

        // Shows the frame directly on the calling thread; the window does not exit on close unless
        // the listener's standalone check allows it.
        new ChartTestFrame("ChartViewer Frame").setVisible(true);
    }
}

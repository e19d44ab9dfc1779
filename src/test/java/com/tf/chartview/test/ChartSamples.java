package com.tf.chartview.test;

import com.tf.ccdoc.CCDocument;
import com.tf.ccfilter.FileSource;
import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.ChartGroupView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Opens a sample of src/test/resources as File > Open does, and paints its views.
 */
public class ChartSamples {

    public static File file(String name) {
        // Relative to the working directory, so tests must run from the project root.
        return new File("src/test/resources/" + name);
    }

    /** Reads the sample through ChartTestFilter, logging into the given document. */
    public static ArrayList read(String name, Document document) throws Exception {
        // A new CCDocument for every read; the log goes into the document given.
        ChartTestFilter ctf = new ChartTestFilter(new CCDocument(), document);
        ctf.setSource(new FileSource(file(name).getPath()));
        ctf.read();
        // Empty when the workbook holds no chart.
        return ctf.getCollectedViews();
    }

    /** The views of the sample's charts. */
    public static ArrayList views(String name) throws Exception {
        return read(name, new PlainDocument());
    }

    /** Paints the view as the dialog shows it, 600 x 400, on white. */
    public static BufferedImage paint(ChartViewComponent view) {
        // The bounds are set before painting so that layout uses 600 x 400.
        view.setBounds(new Rectangle(600, 400));
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 400);
        view.paintTo(g);
        g.dispose();
        return image;
    }

    /** The first view of the sample, painted. */
    public static BufferedImage paint(String name) throws Exception {
        return paint((ChartViewComponent) views(name).get(0));
    }

    /** The views of the type under the view, each once (the layers hold the chart's views a second time). */
    public static ArrayList find(ChartElementView view, Class type, ArrayList found) {
        // contains() keeps each view once even when the walk reaches it twice.
        if (type.isInstance(view) && !found.contains(view)) {
            found.add(view);
        }
        // Depth-first in child order, so the list follows the view tree's order.
        if (view instanceof ChartGroupView) {
            for (int i = 0; i < ((ChartGroupView) view).getChildCount(); i++) {
                find(((ChartGroupView) view).getChild(i), type, found);
            }
        }
        return found;
    }
}

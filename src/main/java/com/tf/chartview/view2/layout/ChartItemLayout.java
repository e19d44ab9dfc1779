/*
 * Sizes and places a label view whose children are label items, each of which may be paired with a
 * marker. layoutChart measures every item, sizes the markers, and then sizes the whole view. The
 * view becomes a single row that may wrap, or one column whose height is capped at the available
 * height. refreshChart later places the view in the group according to its data format, then
 * positions each item and marker inside it. layoutChildren stores each item's padded size through
 * setBounds and its measured text size through setBounds2, so it must run before the size helpers
 * that read those rectangles.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.DataLabelView2;
import com.tf.chartview.view2.DataLabelsView;
import com.tf.chartview.view2.DataPointView;
import com.tf.chartview.view2.DataTableView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesLabelView;
import com.tf.chartview.view2.SeriesInfoView;
import com.tf.xcom.util.UnitUtils;

import java.awt.Rectangle;

/**
 * Layout for label views made of label items with optional markers.
 */
public class ChartItemLayout extends ChartLayoutBase {

    /**
     * Fraction of the zoomed font ascent taken as an item's nominal height in getScaledFontSize;
     * that height drives the marker size and both spacing helpers.
     */
    private static final float SIZE_FACTOR = 0.63f;

    /**
     * Creates a new instance.
     *
     * @param view parent view
     */
    public ChartItemLayout(LayoutHost view) {
        super(view);
    }

    /** {@inheritDoc} */
    public void refreshChart(SeriesGroupView view) {
        // A refresh only redoes placement; the sizes from the last layoutChart are reused as they
        // stand.
        layoutPosition(view);
    }

    /** {@inheritDoc} */
    public void layoutChart(SeriesGroupView view) {
        // Both later steps dereference the trend view, so without one there is nothing to lay out.
        if (view.getTrendView() == null) {
            return;
        }
        if (isSurface(view)) {
            layoutTitle(view);
        }
        // For an empty item list sizing is skipped, and the view keeps whatever bounds it already
        // had.
        if (view.getTrendView().getChildLayout().getChildCount() > 0) {
            layoutElement(view.getTrendView(), false);
        }
    }

    /**
     * Lays out the axis taken from data point 1 of the first series: it applies the axis' own
     * layout, then a step based on the pie radius, and then lays out the label categories; it
     * needs at least one series.
     */
    private void layoutTitle(SeriesGroupView view) {
        AxisView axis = view.getBarView().getSeries(0).getDataPoint((byte) 1);
        axis.initLayout();
        axis.getLayout().apply();
        ChartAreaLayout.applyStep(axis, false, getPieRadius(view));
        view.getTrendView().getChildLayout().layoutCategories();
    }

    /**
     * Calculates item layout info for label and apply it to its handlers.
     * @param view item view
     * @param twoLine uses the top bounds of the chart if true, the series bounds otherwise
     */
    protected void layoutElement(SeriesLabelView view, boolean twoLine) {
        // Item sizes must be set before the totals and maxima below read them.
        layoutChildren(view, twoLine);
        DataLabelsView group = view.getChildLayout();
        Rectangle newBounds = new Rectangle();
        // The top-bounds case walks three parent levels up and casts to SeriesGroupView, so it
        // requires exactly that nesting.
        Rectangle bounds = twoLine
                ? LayoutRects.getTopBounds(
                        (SeriesGroupView) view.getParentView().getParentView().getParentView())
                : LayoutRects.getSeriesBounds((SeriesGroupView) view.getParentView(), view);

        // Row layout: the width is the sum of the item widths and the height is the tallest item;
        // wrapping is used only when the row is too wide, e.g. items 40, 50 and 30 wide total 120,
        // which wraps inside bounds 100 wide.
        if (shouldFitLabels(view)) {
            newBounds.width = getTotalItemSize(group, true);
            newBounds.height = getMaxItemSize(group, false);
            if (bounds.width < newBounds.width) {
                newBounds = computeWrappedSize(group, bounds, true);
            }
        } else {
            // Column layout: the width is the widest item, and the height is the sum of the item
            // heights capped at the available height.
            newBounds.width = getMaxItemSize(group, true);
            newBounds.height = Math.min(bounds.height, getTotalItemSize(group, false));
        }
        // Only the size is set here; the location is set later by layoutPosition.
        view.setBounds(newBounds);
    }

    /**
     * Return true if labels should be placed to fit next to each other in X
     * dimension. Otherwise one label per line assumed.
     *
     * @param view label view
     * @return true if labels are placed next to each other
     */
    protected static boolean shouldFitLabels(SeriesLabelView view) {
        byte format = view.getDataFormat();
        // An item list inside a DataTableView is always one label per line, whatever its format.
        if (view.getParentView() instanceof DataTableView) {
            return false;
        }
        // Formats 0 and 2 place labels side by side, and format 7 does so only when the category
        // is not shown.
        boolean result = format == 0
                || format == 2
                || format == 7 && !view.isShowCategory();
        // Format 7 still falls back to one per line when the model layout width, converted to
        // integer units, is under twice the widest item, e.g. width 150 against a widest item of
        // 80.
        if (format == 7
                && UnitUtils.toInteger(UnitUtils.convertUnit(((ChartRoot) view.getModel())
                        .getLayout()
                        .getWidth()))
                        < getMaxItemSize(view.getChildLayout(), true) * 2) {
            result = false;
        }
        return result;
    }

    /**
     * Packs items into rows (fitLabels true) or columns (false) inside the given bounds. It
     * returns the total packed size, clamped to those bounds.
     */
    private Rectangle computeWrappedSize(DataLabelsView group, Rectangle bounds, boolean fitLabels) {
        int n = group.getChildCount();
        int x = 0;
        int size = 0;
        int xSize = 0;
        int ySize = 0;
        Rectangle newBounds = new Rectangle();

        // An empty group gives a 0x0 rectangle and avoids reading child 0 below.
        if (n == 0) {
            return newBounds;
        }
        // The row total starts from the first item's height and the column total from its width.
        if (fitLabels) {
            ySize = ((DataLabelView2) group.getChild(0)).getBounds2().height;
        } else {
            xSize = ((DataLabelView2) group.getChild(0)).getBounds2().width;
        }

        int y = 0;
        int w = 0;
        for (int i = 0; i < n; i++) {
            DataLabelView2 inner = (DataLabelView2) group.getChild(i);
            if (fitLabels) {
                if (y < inner.getBounds2().height) {
                    y = inner.getBounds2().height;
                }
                // The test comes before adding, so the item that crosses the width still joins the
                // current row and the next item starts a new one. Example: bounds width 100 and
                // widths 60, 60, 60 give a first row of 120, then a second row of 60, so xSize is
                // 120 before clamping.
                if (x < bounds.width) {
                    x += inner.getBounds2().width;
                } else {
                    if (xSize < x) {
                        xSize = x;
                    }
                    x = inner.getBounds2().width;
                    ySize += y;
                    y = inner.getBounds2().height;
                }
            } else {
                // Column mode mirrors the row logic: heights accumulate until the available height
                // is reached, and the widest item of each finished column is added to the total
                // width.
                if (w < inner.getBounds2().width) {
                    w = inner.getBounds2().width;
                }
                if (size < bounds.height) {
                    size += inner.getBounds2().height;
                } else {
                    if (ySize < size) {
                        ySize = size;
                        size = 0;
                    }
                    xSize += w;
                    w = 0;
                }
            }
        }
        // The last row or column is never closed inside the loop, so its width or height is added
        // here.
        if (fitLabels) {
            if (xSize < x) {
                xSize = x;
                x = 0;
            }
            ySize += y;
        } else {
            if (ySize < size) {
                ySize = size;
                size = 0;
            }
            xSize += w;
        }
        newBounds.width = xSize;
        newBounds.height = ySize;
        // The packed size is clamped to the available bounds in both directions, so the 120 of the
        // example above becomes 100.
        if (bounds.height < newBounds.height) {
            newBounds.height = bounds.height;
        }
        if (bounds.width < newBounds.width) {
            newBounds.width = bounds.width;
        }
        return newBounds;
    }

    /**
     * Calculates item layout info for markers and labels in the view.
     * @param view item view
     * @param twoLine not used here
     */
    protected void layoutChildren(SeriesLabelView view, boolean twoLine) {

        // Markers are sized first because each item's padded width below includes its marker's
        // width.
        applyMarkerBounds(view);

        DataLabelsView group = view.getChildLayout();
        // The spacing is half the tallest scaled font, and the small spacing is a third of it.
        int space = getSpacing(view);
        int smallSpace = getSmallSpacing(view);
        int n = group.getChildCount();

        Rectangle store = new Rectangle();
        // The root's view format supplies the series bounds that getItemBounds fits each label
        // into.
        SeriesGroupView layout = view.getRootView().getViewFormat();

        for (int i = 0; i < n; i++) {
            DataLabelView2 inner = (DataLabelView2) group.getChild(i);
            DataPointView marker = inner.getRenderedLabel();
            Rectangle labelBounds = getItemBounds(layout, inner);

            store.setBounds(labelBounds);
            // An item without a marker gets one space on each side; with a marker it gets three
            // spaces plus the marker width. Example: text 50x12, space 6, small space 4 and a
            // 12-wide marker give 80x16.
            store.width += (marker == null ? space * 2 : space * 3)
                    + (marker == null ? 0 : marker.getBounds2().width);
            store.height += smallSpace;

            // The padded rectangle goes to setBounds and the measured text size goes to
            // setBounds2.
            inner.setBounds(store);
            inner.setBounds2(labelBounds);
        }
    }

    /**
     * Returns maximum bounds of label items. (width and height are maximum
     * values of, not a single item size)
     *
     * @param view label view
     * @return maximum bounds of children
     */
    protected Rectangle getMaxItemBounds(SeriesLabelView view) {
        // Width and height are maxima taken independently, so they can come from different items;
        // this reads getBounds, and an empty group gives 0x0.
        DataLabelsView g = view.getChildLayout();
        DataLabelView2 item = null;
        int n = g.getChildCount();
        int w = 0;
        int h = 0;
        Rectangle rect = null;
        for (int i = 0; i < n; i++) {
            rect = ((DataLabelView2) g.getChild(i)).getBounds();
            if (w < rect.width) {
                w = rect.width;
            }
            if (h < rect.height) {
                h = rect.height;
            }
        }
        return new Rectangle(w, h);
    }

    /**
     * Returns a maximum width of label items. (or height, if width is false)
     *
     * @return maximum width of children (or height if width is false)
     */
    protected static int getMaxItemSize(DataLabelsView g, boolean width) {
        // Reads getBounds2 of each item and returns 0 for an empty group; it is static so that
        // shouldFitLabels can call it.
        int n = g.getChildCount();
        int w = 0;
        DataLabelView2 item = null;

        for (int i = 0; i < n; i++) {
            int itemW = width ? ((DataLabelView2) g.getChild(i)).getBounds2().width
                    : ((DataLabelView2) g.getChild(i)).getBounds2().height;
            if (itemW > w) {
                w = itemW;
            }
        }
        return w;
    }

    /**
     * Returns a total sum of label items sizes. (width or height)
     *
     * @return sum of widths of children (or heights if width is false)
     */
    protected int getTotalItemSize(DataLabelsView g, boolean width) {
        // A plain sum of getBounds2 sizes with no spacing between items; an empty group gives 0.
        int n = g.getChildCount();
        int w = 0;
        DataLabelView2 item = null;

        for (int i = 0; i < n; i++) {
            w += width ? ((DataLabelView2) g.getChild(i)).getBounds2().width
                    : ((DataLabelView2) g.getChild(i)).getBounds2().height;
        }
        return w;
    }

    /**
     * Calculates bounds for a single label item.
     * @param inner label item
     * @return item bounds
     */
    protected Rectangle getItemBounds(SeriesGroupView layout, DataLabelView2 inner) {

        // The text is measured with the item's computed font and fitted into the series bounds of
        // its grandparent label view. The 2-pixel margin is added after fitting, so the result can
        // be 2 wider than the fitted bounds.
        Rectangle size =
                measureLabel(inner, inner.computeFontSize(), inner.getText());
        fitInside(size, LayoutRects.getSeriesBounds(layout, (SeriesLabelView) inner.getParentView().getParentView()));
        size.width += 2; // extra margin
        return size;
    }

    /**
     * Updates marker bounds for children of label view.
     * @param view label item
     */
    protected void applyMarkerBounds(SeriesLabelView view) {
        // Every marker gets the same square, sized to the tallest scaled font among the items.
        int size = getMaxItemHeight(view);
        Rectangle markerBounds = new Rectangle(size, size);
        // The width is doubled when any marker uses style 1 or 3, e.g. a max height of 12 gives
        // 24x12 instead of 12x12.
        if (!hasNoOverlay(view)) {
            markerBounds.width = size * 2;
        }

        DataLabelsView g = view.getChildLayout();
        DataLabelView2 item = null;
        DataPointView marker = null;
        int n = g.getChildCount();
        for (int i = 0; i < n; i++) {
            item = (DataLabelView2) g.getChild(i);
            marker = item.getRenderedLabel();
            // Items without a marker are skipped.
            if (marker != null) {
                marker.setBounds(markerBounds);
            }
        }
    }

    private int getSmallSpacing(SeriesLabelView view) {
        // Integer division: a max item height of 13 gives a small spacing of 4 and a spacing of 6.
        return getMaxItemHeight(view) / 3;
    }

    private int getSpacing(SeriesLabelView view) {
        return getMaxItemHeight(view) / 2;
    }

    /**
     * Returns true if no marker of the label uses style 1 or 3.
     * @param view label view
     * @return true if markers are with no overlay
     */
    protected boolean hasNoOverlay(SeriesLabelView view) {
        DataLabelsView g = view.getChildLayout();
        DataLabelView2 item = null;
        DataPointView marker = null;
        int n = g.getChildCount();
        boolean result = true;

        // Stops at the first matching marker; an empty group, or one without markers, gives true.
        for (int i = 0; i < n; i++) {
            item = (DataLabelView2) g.getChild(i);
            marker = item.getRenderedLabel();
            if (marker != null
                    && (marker.getStyle() == 1
                            || marker.getStyle() == 3)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns a maximum height of label items.
     * @return maximum item height
     */
    protected int getMaxItemHeight(SeriesLabelView view) {
        // Heights come from the scaled font ascent, not from measured bounds, so this works before
        // any item bounds are set; an empty group gives 0.
        DataLabelsView g = view.getChildLayout();
        DataLabelView2 item = null;
        int n = g.getChildCount();
        int h = 0;
        int itemH = 0;
        ChartPainter paint = view.getRootView().getWriter();

        for (int i = 0; i < n; i++) {
            itemH = getScaledFontSize(paint, ((DataLabelView2) g.getChild(i)).computeFontSize());
            if (h < itemH) {
                h = itemH;
            }
        }
        return h;
    }

    /**
     * Returns a font size that is used to calculate label size.
     * @return scaled font size
     */
    protected static int getScaledFontSize(ChartPainter paint, short fontIndex) {
        // Example: ascent 20 at zoom 1.5 gives round(20 * 0.63 * 1.5) = round(18.9) = 19.
        return Math.round(paint.getAscent2(fontIndex) * SIZE_FACTOR * paint.getZoom());
    }

    /**
     * Sets location for data label
     * @param view group view
     */
    protected void layoutPosition(SeriesGroupView view) {

        // Places the label view by its data format, then lays out its items. A format with no case
        // below leaves the view at 0,0.
        SeriesLabelView labelView = view.getTrendView();

        if (labelView == null) {
            return;
        }

        ChartRoot model = (ChartRoot) labelView.getModel();
        SeriesInfoView series = view.getBarView().getSeries(0).getSeriesRoot();
        Rectangle floorBounds = series.getBounds2();
        Rectangle labelBounds = labelView.getBounds2();
        Rectangle groupBounds = view.getBounds2();
        // startX and startY are the absolute origin of the first series' root rectangle, used to
        // centre the view against the plot area.
        int startX = series.getAbsoluteX() + floorBounds.x;
        int startY = series.getAbsoluteY() + floorBounds.y;
        int gap = toPixels(5);
        int x = 0;
        int y = 0;

        switch (labelView.getDataFormat()) {
            case 0:
                // The view is centred on the plot area, just above the legend space at the bottom.
                // If it would come within gap of either side, it is centred in the group instead.
                // Example: group 400 wide, label 120, floor 300 wide at 250 gives 340; since 460 >
                // 395, x becomes 140.
                x = startX + (floorBounds.width - labelBounds.width) / 2;
                y = groupBounds.height - getLegendSize(view)
                        - labelBounds.height
                        - 1;
                if (x < gap || x + labelBounds.width > groupBounds.width - gap) {
                    x = (groupBounds.width - labelBounds.width) / 2;
                }
                break;
            case 7:
                // Model layout coordinates are read as parts of 4000 of the group size, e.g. X
                // 1000 in a 400-wide group gives 100. The result is kept at least gap from the top
                // and left, and moved back by gap when it reaches the right or bottom edge.
                x = (int)
                        (model.getLayout().getX() * groupBounds.width
                                / 4000f);
                y = (int)
                        (model.getLayout().getY() * groupBounds.height
                                / 4000f);
                x = Math.max(x, gap);
                y = Math.max(y, gap);
                if (x + labelBounds.width >= groupBounds.width) {
                    x -= gap;
                }
                if (y + labelBounds.height >= groupBounds.height) {
                    y -= gap;
                }
                break;
            case 2:
                // x is centred as in format 0. y is the sum of the chart title size, the title
                // label height and the category axis title size, or just the latter when there is
                // no chart title.
                x = startX + (floorBounds.width - labelBounds.width) / 2;
                if (hasChartTitle(view)) {
                    y = getChartTitleSize(view)
                            + view.getLabelView().getBounds2().height
                            + getCategoryAxisTitleSize(view);
                } else {
                    y = getCategoryAxisTitleSize(view);
                }
                if (x < gap || x + labelBounds.width > groupBounds.width - gap) {
                    x = (groupBounds.width - labelBounds.width) / 2;
                }
                break;
            case 3:
                // Right side: the view sits left of the data label space, centred vertically on
                // the plot area, or on the group if that is too close to an edge.
                x = groupBounds.width
                        - getDataLabelSize(view)
                        - labelBounds.width
                        - 1;
                y = startY + (floorBounds.height - labelBounds.height) / 2;
                if (y < gap || y + labelBounds.height > groupBounds.height - gap) {
                    y = (groupBounds.height - labelBounds.height) / 2;
                }
                break;
            case 4:
                // Left side: x starts after the tick label space, and y is centred as in format 3.
                x = getTickLabelSize(view);
                y = startY + (floorBounds.height - labelBounds.height) / 2;
                if (y < gap || y + labelBounds.height > groupBounds.height - gap) {
                    y = (groupBounds.height - labelBounds.height) / 2;
                }
                break;
            case 1:
                // Right side after the tick label space, with y taken as in format 2 and centred
                // in the group when it is too close to an edge.
                x = groupBounds.width
                        - getTickLabelSize(view)
                        - labelBounds.width
                        - 1;
                if (hasChartTitle(view)) {
                    y = getChartTitleSize(view)
                            + view.getLabelView().getBounds2().height
                            + getCategoryAxisTitleSize(view);
                } else {
                    y = getCategoryAxisTitleSize(view);
                }
                if (y < gap || y + labelBounds.height > groupBounds.height - gap) {
                    y = (groupBounds.height - labelBounds.height) / 2;
                }
                break;
        }
        // Items are placed only after the view's own location is set.
        labelView.setLocation2(x, y);
        layoutItemsInside(labelView);
    }

    /**
     * Positions the children of a label view.
     * @param labelView label view
     */
    protected void layoutItemsInside(SeriesLabelView labelView) {
        // Items are placed in the view's own coordinates from 0,0. In row mode x advances by each
        // item's width and wraps when the next item would pass the view width; otherwise y
        // advances by each item's height.
        DataLabelsView group = labelView.getChildLayout();
        DataLabelView2 item = null;
        DataPointView marker = null;
        Rectangle stored = null;
        Rectangle groupBounds = labelView.getBounds2();
        int n = group.getChildCount();
        int x = 0;
        int y = 0;
        int space = getSpacing(labelView);
        int xSize = 0;
        int ySize = 0;
        boolean wrapped = shouldFitLabels(labelView);

        for (int i = 0; i < n; i++) {
            item = (DataLabelView2) group.getChild(i);
            marker = item.getRenderedLabel();

            // The text rectangle starts after the left space and the marker, and is vertically
            // centred in the item. Example: with space 6 and a 12-wide marker it starts at x + 24.
            stored = item.getBounds();
            item.setLocation2(x, y);
            if (marker != null) {
                // The marker is set at x equal to space, centred vertically against the item's
                // height.
                marker.setLocation2(
                        space, (item.getBounds2().height - marker.getBounds2().height) / 2);
            }

            stored.setLocation(
                    x + space + (marker == null ? 0 : marker.getBounds2().width + space),
                    y + (item.getBounds2().height - stored.height) / 2);

            if (xSize < item.getBounds2().width) {
                xSize = item.getBounds2().width;
            }
            // ySize holds the tallest item of the current row and becomes the row step on a wrap.
            if (ySize < item.getBounds2().height) {
                ySize = item.getBounds2().height;
            }
            // For the last item, and always in column mode, y simply advances by the item's
            // height.
            if (wrapped && i < n - 1) {
                DataLabelView2 nextItem = (DataLabelView2) group.getChild(i + 1);
                x += item.getBounds2().width;

                // Example: a view 100 wide with items 40, 40, 40 puts two on the first row; the
                // third starts a new row because 80 + 40 > 100.
                if (x + nextItem.getBounds2().width > groupBounds.width) {
                    x = 0;
                    y += ySize;
                    ySize = 0;
                }
            } else {
                y += item.getBounds2().height;
            }
        }
    }

}

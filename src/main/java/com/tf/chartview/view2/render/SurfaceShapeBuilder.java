/*
 * Turns the vertex arrays held in a renderer's cells grid (cells[row][col]) into projected
 * CubeFaceView polygons and appends them to the children of the renderer's view. Each public
 * render method handles one renderer kind. It walks the grid and, for each non-null cell or
 * non-empty row, asks builders for faces in a fixed order, so the order of appended children
 * follows the loop order and the face order per cell. Builders pick vertex indices for a face and
 * drop faces whose projected winding agrees with the array's shadow flag; for bars and spans they
 * also apply skip rules. createPolygon then turns the indices into a screen path and a depth sum
 * through the chart's Chart3DView. Round shapes use two rings of 36 vertices, while rows of walls
 * are first combined into strips, runs and quads.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.view2.CubeFaceView;
import com.tf.chartview.view2.chart3d.Chart3DView;
import com.tf.chartview.view2.chart3d.FaceIndex;
import com.tf.chartview.view2.chart3d.IntList;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.constant.CubeFaceIndices;
import com.tf.chartview.view2.coordinates.PlotPoint3D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 Builds the face views of 3D chart data points and adds them to the renderer's view.
 */
public class SurfaceShapeBuilder {
    /**
     * Vertices per ring of a round shape: rangeIndices, findExtremes and extremeRange treat
     * indices 0..35 as the first ring and 36..71 as the second, so an array whose second ring is
     * used needs at least 72 vertices.
     */
    private static final int SECTOR_COUNT = 36;

    /**
     * Chooses the face builder from the renderer's default alpha code. 100 builds every unhidden
     * face of the position table. 101 also applies the bar skip rules, so r must then be a
     * Bar3DRenderer or the cast throws. Any other value returns null.
     */
    private static ArrayList buildShapesByType(int startIndex, int endIndex, DataPointRenderer r) {
        switch (r.getDefaultAlpha()) {
            case 100:
                return buildPolys(startIndex, endIndex, r);
            case 101:
                return buildPolysWith(startIndex, endIndex, r.getPositionTable(), (Bar3DRenderer) r);
            default:
                return null;
        }
    }

    /**
     * Appends the faces of every non-null cell of the grid; the two branches differ only in the
     * order cells are visited, and so in the order their faces are appended.
     */
    public static void renderSeries(DataPointRenderer r) {
        int columnCount = r.getColumnCount();
        int rowCount = r.getRowCount();
        r.getPositionTable();
        VertexArray[][] cells = r.cells;
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        boolean secondary = r.isPrimaryAxisEnabled();
        // XOR of the view's upper flag and the primary-axis flag. Unequal flags walk columns and
        // rows upward from 0; equal flags walk both downward from the last index. For example,
        // isUpper() true with the primary axis enabled gives false, so the last column's last row
        // is appended first.
        boolean lowerMask = view.isUpper() ^ secondary;
        if (lowerMask) {
            for (int col = 0; col < columnCount; col++) {
                addFrontShapes(r, rowCount, cells, col);
            }
        } else {
            for (int col = columnCount - 1; col >= 0; col--) {
                addBackShapes(r, rowCount, cells, col);
            }
        }
    }

    /**
     * Visits rows 0..rowCount-1 of one column, skipping a null row array or null cell, since
     * buildShapesByType indexes r.cells[row][col] directly.
     */
    private static void addFrontShapes(DataPointRenderer r, int rowCount, VertexArray[][] cells, int col) {
        for (int i = 0; i < rowCount; i++) {
            if (cells[i] != null && cells[i][col] != null) {
                ArrayList shapes = buildShapesByType(i, col, r);
                ArrayList views = r.getView().getChildren();
                views.addAll(shapes);
            }
        }
    }

    /**
     * Mirror of addFrontShapes with the same null skips, but rows run from rowCount-1 down to 0.
     */
    private static void addBackShapes(DataPointRenderer r, int rowCount, VertexArray[][] cells, int col) {
        for (int i = rowCount - 1; i >= 0; i--) {
            if (cells[i] != null && cells[i][col] != null) {
                ArrayList shapes = buildShapesByType(i, col, r);
                ArrayList views = r.getView().getChildren();
                views.addAll(shapes);
            }
        }
    }

    /**
     * For each row holding at least one wall, appends in this order: the joined strips of type 2
     * and 3, the span quads of type 4 and 5 (left out at boundary positions by isBoundary), then
     * the two end faces.
     */
    public static void renderTopFaces(FrontFace3DRenderer r) {
        VertexArray[][] array = r.cells;
        for (int row = 0; row < array.length; row++) {
            if (isEmptyRow(array, row))
                continue;
            ArrayList views = r.getView().getChildren();
            views.addAll(buildStrip(row, array[row], r, (byte) 2));
            views = r.getView().getChildren();
            views.addAll(buildStrip(row, array[row], r, (byte) 3));
            views = r.getView().getChildren();
            views.addAll(buildSpanShapes(row, array[row], r, (byte) 4));
            views = r.getView().getChildren();
            views.addAll(buildSpanShapes(row, array[row], r, (byte) 5));
            views = r.getView().getChildren();
            views.addAll(buildEndShapes(row, array[row], r));
        }
    }

    /**
     * Side-face counterpart of renderTopFaces: per non-empty row it appends the wall strips of
     * type 4 and 5 from buildAllStrips, then the merged runs of type 2 and 3 from splitRuns, then
     * the two end caps.
     */
    public static void renderSideFaces(SurfaceWall3DRenderer r) {
        VertexArray[][] array = r.cells;
        for (int row = 0; row < array.length; row++) {
            if (isEmptyRow(array, row))
                continue;
            ArrayList views = r.getView().getChildren();
            views.addAll(buildSideShapes(row, array[row], r, (byte) 4));
            views = r.getView().getChildren();
            views.addAll(buildSideShapes(row, array[row], r, (byte) 5));
            views = r.getView().getChildren();
            views.addAll(buildSurfaceStrips(row, array[row], r, (byte) 2));
            views = r.getView().getChildren();
            views.addAll(buildSurfaceStrips(row, array[row], r, (byte) 3));
            views = r.getView().getChildren();
            views.addAll(buildEndCaps(row, array[row], r));
        }
    }

    /**
     * Appends, for each non-empty first-level entry, the quads of type 4 and 5 joining
     * neighbouring walls; showIndex true makes each quad carry its position in the built quad list
     * as second index instead of -1.
     */
    public static void renderOutlines(Line3DRenderer r) {
        VertexArray[][] array = r.cells;
        for (int col = 0; col < array.length; col++) {
            if (isEmptyColumn(array, col))
                continue;
            ArrayList views = r.getView().getChildren();
            views.addAll(buildStripShapes(col, array[col], r, (byte) 4, true));
            views = r.getView().getChildren();
            views.addAll(buildStripShapes(col, array[col], r, (byte) 5, true));
        }
    }

    /**
     * True when the entry is null or holds only null cells; a zero-length entry also counts as
     * empty. It is the same test as isEmptyRow, used by renderOutlines.
     */
    private static boolean isEmptyColumn(VertexArray[][] array, int col) {
        if (array[col] == null) return true;
        for (int i = 0; array[col] != null && i < array[col].length; i++) {
            if (array[col][i] != null)
                return false;
        }
        return true;
    }

    /**
     * True when the row is null or every cell in it is null, including a zero-length row; the row
     * loops skip such rows before any builder reads them.
     */
    private static boolean isEmptyRow(VertexArray[][] array, int row) {
        if (array[row] == null) return true;
        for (int i = 0; array[row] != null && i < array[row].length; i++) {
            if (array[row][i] != null)
                return false;
        }
        return true;
    }

    /**
     * Chooses a position table per cell from the sign of its value and the orientation. Sign 1
     * takes the triangle tables and any other sign the side tables, each in reversed form when
     * horizontal. Passing r to buildPolysWith requires BoxRenderer to be a Bar3DRenderer, so the
     * bar skip rules apply here too.
     */
    public static void renderBorders(BoxRenderer r) {
        boolean horizontal = r.isHorizontal();
        VertexArray[][] array = r.cells;
        int columnCount = r.getColumnCount();
        int rowCount = r.getRowCount();
        int[][] positions = null;
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                if (array[j] == null || array[j][i] == null)
                    continue;
                if (r.getSign(j, i) == 1) {
                    if (horizontal)
                        positions = CubeFaceIndices.TRIANGLE_FACES_REVERSED;
                    else
                        positions = CubeFaceIndices.TRIANGLE_FACES;
                } else {
                    if (horizontal)
                        positions = CubeFaceIndices.SIDE_FACES_REVERSED;
                    else
                        positions = CubeFaceIndices.SIDE_FACES;
                }
                ArrayList baseShapes = buildPolysWith(j, i, positions, r);
                ArrayList views = r.getView().getChildren();
                views.addAll(baseShapes);
            }
        }
    }

    /**
     * Per non-null cell, with columns outer and rows inner, appends the back outline face of type
     * 53 from extremeRange, then the first-ring face of type 4 when its winding shows it.
     */
    public static void renderDataPoints(Cone3DRenderer r) {
        int columnCount = r.getColumnCount();
        int rowCount = r.getRowCount();
        VertexArray[][] array = r.cells;
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                if (array[j] == null || array[j][i] == null)
                    continue;
                {
                    ArrayList shapes = buildFaceAtBack(j, i, r, (byte) 53);
                    ArrayList baseShapes = r.getView().getChildren();
                    baseShapes.addAll(shapes);
                }
                {
                    ArrayList shapes = buildQuadShape(j, i, r, (byte) 4);
                    ArrayList baseShapes = r.getView().getChildren();
                    baseShapes.addAll(shapes);
                }
            }
        }
    }

    /**
     * Bars with sign 1 get the back outline plus the type 4 ring. All others get types 53, 4 and 5
     * through buildCellShapes, where isSkipped may drop a face by returning null.
     */
    public static void renderBarBlocks(Bar3DRenderer r) {
        VertexArray[][] array = r.cells;
        int columnCount = r.getColumnCount();
        int rowCount = r.getRowCount();
        ArrayList shapes = null;
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                if (array[j] == null || array[j][i] == null)
                    continue;
                if (r.getSign(j, i) == 1) {
                    shapes = buildFaceAtBack(j, i, r, (byte) 53);
                    addShapes(r, shapes);
                    shapes = buildCellShapes(j, i, r, (byte) 4);
                    addShapes(r, shapes);
                } else {
                    shapes = buildCellShapes(j, i, r, (byte) 53);
                    addShapes(r, shapes);
                    shapes = buildCellShapes(j, i, r, (byte) 4);
                    addShapes(r, shapes);
                    shapes = buildCellShapes(j, i, r, (byte) 5);
                    addShapes(r, shapes);
                }
            }
        }
    }

    /**
     * Null-safe append: buildCellShapes returns null for a skipped face, and ArrayList.addAll
     * throws a NullPointerException on a null collection.
     */
    private static void addShapes(Bar3DRenderer r, ArrayList shapes) {
        if (shapes != null) {
            ArrayList baseShapes = r.getView().getChildren();
            baseShapes.addAll(shapes);
        }
    }

    /**
     * Per non-null cell, appends the front outline of type 53, which joins both rings between the
     * projected extremes. It then appends the second ring (type 5) and the reversed first ring
     * (type 4), each only when its winding shows it.
     */
    public static void renderCaps(Cylinder3DRenderer r) {
        VertexArray[][] array = r.cells;
        int columnCount = r.getColumnCount();
        int rowCount = r.getRowCount();
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                if (array[j] != null && array[j][i] != null) {
                    ArrayList shapes = buildFaceAt(j, i, r, (byte) 53);
                    ArrayList views = r.getView().getChildren();
                    views.addAll(shapes);
                    shapes = buildQuadShape(j, i, r, (byte) 5);
                    views = r.getView().getChildren();
                    views.addAll(shapes);
                    shapes = buildQuadShape(j, i, r, (byte) 4);
                    views = r.getView().getChildren();
                    views.addAll(shapes);
                }
            }
        }
    }

    /**
     * Same cell walk as renderBarBlocks without the sign test: types 53, 5 and 4 in that order,
     * each subject to isSkipped. Passing r to buildCellShapes requires Ring3DRenderer to be a
     * Bar3DRenderer.
     */
    public static void renderEdges(Ring3DRenderer r) {
        VertexArray[][] array = r.cells;
        int columnCount = r.getColumnCount();
        int rowCount = r.getRowCount();
        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                if (array[j] != null && array[j][i] != null) {
                    ArrayList shapes = buildCellShapes(j, i, r, (byte) 53);
                    addShapes(r, shapes);
                    shapes = buildCellShapes(j, i, r, (byte) 5);
                    addShapes(r, shapes);
                    shapes = buildCellShapes(j, i, r, (byte) 4);
                    addShapes(r, shapes);
                }
            }
        }
    }

    /**
     * Front outline for a round cell: extremeRange with front true lists first-ring indices from
     * one extreme to the other, then second-ring indices back again. No winding test is applied,
     * and depth uses sampleDepth because the list can be long.
     */
    private static ArrayList buildFaceAt(int startIndex, int endIndex, DataPointRenderer r, byte type) {
        ArrayList views = new ArrayList();
        int[] positions = extremeRange(r.cells[startIndex][endIndex], r, true);
        CubeFaceView polygon = createPolygonFromIndex(startIndex, endIndex, positions, r, type);
        views.add(polygon);
        return views;
    }

    /**
     * Back counterpart of buildFaceAt: only the first-ring arc plus vertex 36 is used, and the
     * face is likewise never tested for hiding.
     */
    private static ArrayList buildFaceAtBack(int startIndex, int endIndex, DataPointRenderer r, byte type) {
        ArrayList shapes = new ArrayList();
        int[] positions = extremeRange(r.cells[startIndex][endIndex], r, false);
        CubeFaceView polygon = createPolygonFromIndex(startIndex, endIndex, positions, r, type);
        shapes.add(polygon);
        return shapes;
    }

    /**
     * Returns an empty list, not null, when isHiddenSimple hides the ring, so callers can addAll
     * the result directly. rangeIndices gives 36 real indices for types 4 and 5; for any other
     * type every entry is 0.
     */
    private static ArrayList buildQuadShape(int startIndex, int endIndex, DataPointRenderer r, byte type) {
        ArrayList views = new ArrayList();
        VertexArray va = r.cells[startIndex][endIndex];
        int[] positions = rangeIndices(type);
        if (isHiddenSimple(positions, va, r)) {
            return views;
        }
        CubeFaceView polygon = createPolygon(startIndex, endIndex, va, positions, r, type);
        views.add(polygon);
        return views;
    }

    // Returns null when the face is skipped for this bar.
    private static ArrayList buildCellShapes(int startIndex, int endIndex, Bar3DRenderer r, byte type) {
        if (isSkipped(startIndex, endIndex, type, r)) {
            return null;
        }
        return buildQuadShape(startIndex, endIndex, r, type);
    }

    /**
     * End caps of a row: the first wall's leading face (type 0) and the last wall's trailing face
     * (type 1), both from edgeIndices and each dropped when hidden. The second index -1 marks a
     * face that belongs to the row as a whole; a one-wall row gets both caps from that wall.
     */
    private static ArrayList buildEndCaps(int row, VertexArray[] array, DataPointRenderer r) {
        ArrayList views = new ArrayList();
        int column = array.length - 1;
        if (!isHidden(edgeIndices(array[0], true), array[0], r)) {
            views.add(createPolygon(row, -1, array[0], edgeIndices(array[0], true), r, (byte) 0));
        }
        if (!isHidden(edgeIndices(array[column], false), array[column], r)) {
            views.add(createPolygon(row, -1, array[column], edgeIndices(array[column], false), r, (byte) 1));
        }
        return views;
    }

    /**
     * Each strip from buildAllStrips already holds its four corners in face order, so the identity
     * pattern 0..3 serves both the winding test and the path.
     */
    private static ArrayList buildSideShapes(int row, VertexArray[] array, DataPointRenderer r, byte type) {
        ArrayList views = new ArrayList();
        int[] pattern = {0, 1, 2, 3};
        VertexArray[] strips = buildAllStrips(array, type);
        for (int i = 0; i < strips.length; i++) {
            if (isHidden(pattern, strips[i], r))
                continue;
            CubeFaceView polygon = createPolygon(row, -1, strips[i], pattern, r, type);
            views.add(polygon);
        }
        return views;
    }

    /**
     * Each run from splitRuns becomes one face whose outline passes through all its vertices. The
     * winding test and depth use three vertices spread over the run: for 12 vertices mid is 4, so
     * the samples are 4, 8 and 11.
     */
    private static ArrayList buildSurfaceStrips(int row, VertexArray[] array, DataPointRenderer r, byte type) {
        ArrayList views = new ArrayList();
        VertexArray[] strips = splitRuns(array, type);
        for (int i = 0; i < strips.length; i++) {
            int mid = strips[i].getVertexCount() / 3;
            int[] three = {mid, mid * 2, mid * 3 - 1};
            // isVisibleFace true also drops the face: type 2 is skipped when the view is flipped
            // and type 3 when it is not, so only one of the pair is considered per view.
            if (isVisibleFace(r, type) || isHidden(three, strips[i], r))
                continue;
            CubeFaceView polygon = new CubeFaceView(r.getChart().findSeriesFormat(row, -1), r.getChart().getSeriesLayout());
            Shape shape = buildPathAll(strips[i], r);
            // With three indices sumDepth adds the last one twice, giving four terms like a
            // four-vertex face.
            float depth = sumDepth(three, strips[i], r);
            polygon.setCubeFace(row, -1, shape, depth, type, r.getCoordinateSystem().getChart3D());
            views.add(polygon);
        }
        return views;
    }

    /**
     * Like buildEndCaps, but with fixed corner orders from CubeFaceIndices rather than orders
     * derived from the wall's vertex count.
     */
    private static ArrayList buildEndShapes(int row, VertexArray[] array, DataPointRenderer r) {
        ArrayList views = new ArrayList();
        int column = array.length - 1;
        if (!isHidden(CubeFaceIndices.ORDER_0132, array[0], r)) {
            views.add(createPolygon(row, -1, array[0], CubeFaceIndices.ORDER_0132, r, (byte) 0));
        }
        if (!isHidden(CubeFaceIndices.ORDER_0231, array[column], r)) {
            views.add(createPolygon(row, -1, array[column], CubeFaceIndices.ORDER_0231, r, (byte) 1));
        }
        return views;
    }

    /**
     * Builds quads between neighbouring walls with buildQuads and orders their corners with the
     * table for the type. Because buildQuads skips pairs that contain a null wall, i is a position
     * in the built list. For walls A, null, B, C only the B–C quad is built, with i equal to 0.
     */
    private static ArrayList buildStripShapes(int row, VertexArray[] array, DataPointRenderer r, byte type, boolean showIndex) {
        ArrayList views = new ArrayList();
        int[] positions = pickIndexTable(type);
        VertexArray[] vas = buildQuads(array, type);
        for (int i = 0; i < vas.length; i++) {
            if (vas[i] == null || isHidden(positions, vas[i], r))
                continue;
            CubeFaceView polygon = createPolygon(row, showIndex ? i : -1, vas[i], positions, r, type);
            views.add(polygon);
        }
        return views;
    }

    /**
     * Works out how many leading rows count as spanned by dropping rows from the end that are null
     * columns or hold exactly one value, stopping at the first that is neither. For rowCount 5
     * where row 4 is null, row 3 has one value and row 2 has two, endIndex is 3. isBoundary then
     * decides whether the type 4 or 5 face is left out for this index.
     */
    private static ArrayList buildSpanShapes(int index, VertexArray[] array, DataPointRenderer r, byte type) {
        int rowCount = r.getRowCount();
        int endIndex = rowCount;
        for (int i = rowCount - 1; i >= 0; i--) {
            if (r.getDataSet().isColumnNull(i)) {
                endIndex--;
                continue;
            }
            // Values of type 0 for row i; a length of exactly 1 makes the row count as trailing,
            // like a null column.
            Double[] indices = r.getDataSet().getValues((byte) 0, i, false);
            if (indices.length == 1) {
                endIndex--;
            } else {
                break;
            }
        }
        if (isBoundary(index, endIndex, type)) { // boundary cell
            return new ArrayList();
        }
        return buildStripShapes(index, array, r, type, false);
    }

    // Builds one face joining the given side of all walls of a level.
    private static ArrayList buildStrip(int level, VertexArray[] wall, DataPointRenderer r, byte type) {
        // combineSides lays the walls' front corners left to right and their back corners right to
        // left, so one closed path covers the whole side. sideIndices picks the four vertices
        // around the far turn for the winding and depth tests (for three walls, 1, 2, 3 and 4),
        // which needs at least two walls.
        ArrayList views = new ArrayList();
        int count = wall.length;
        VertexArray sideWall = combineSides(wall, type);
        int[] index = sideIndices(type, count);
        if (isHidden(index, sideWall, r))
            return views;
        CubeFaceView polygon = new CubeFaceView(r.getChart().findSeriesFormat(level, -1), r.getChart().getSeriesLayout());
        Shape shape = buildPathAll(sideWall, r);
        float depth = sumDepth(index, sideWall, r);
        polygon.setCubeFace(level, -1, shape, depth, type, r.getCoordinateSystem().getChart3D());
        views.add(polygon);
        return views;
    }

    /**
     * Gives the corner pair a face type joins, each corner listed twice, so buildQuads takes
     * entries 0 and 1 from one corner and 2 and 3 from the other. Type 2 uses corners 0 and 2,
     * type 3 uses 1 and 3, type 4 uses 0 and 1, and type 5 uses 2 and 3. Other types leave all
     * four entries at 0.
     */
    private static int[] indexPattern(byte type) {
        int[] indices = new int[4];
        switch (type) {
            case 2:
                indices[0] = 0;
                indices[1] = 0;
                indices[2] = 2;
                indices[3] = 2;
                break;
            case 3:
                indices[0] = 1;
                indices[1] = 1;
                indices[2] = 3;
                indices[3] = 3;
                break;
            case 4:
                indices[0] = 0;
                indices[1] = 0;
                indices[2] = 1;
                indices[3] = 1;
                break;
            case 5:
                indices[0] = 2;
                indices[1] = 2;
                indices[2] = 3;
                indices[3] = 3;
                break;
            default:
                break;
        }
        return indices;
    }

    /**
     * Corner order for a quad from buildQuads, one CubeFaceIndices table per type; any type other
     * than 0, 2, 3, 4 and 5, including 1, falls through to ORDER_0231.
     */
    private static int[] pickIndexTable(byte type) {
        if (type == 3) {
            return CubeFaceIndices.BOTTOM_ORDER;
        } else if (type == 5) {
            return CubeFaceIndices.IDENTITY_ORDER_ALT;
        } else if (type == 4) {
            return CubeFaceIndices.SWAPPED_ORDER;
        } else if (type == 2) {
            return CubeFaceIndices.IDENTITY_ORDER;
        } else if (type == 0) {
            return CubeFaceIndices.ORDER_0132;
        } else {
            return CubeFaceIndices.ORDER_0231;
        }
    }

    /**
     * Four indices of the first or last face of a wall whose vertices split into two halves of
     * equal size. With 8 vertices mid is 4, so the first face is 0, 1, 5, 4 and the last is 2, 6,
     * 7, 3.
     */
    private static int[] edgeIndices(VertexArray va, boolean first) {
        int count = va.getVertexCount();
        int mid = count / 2;
        int[] index = new int[4];
        if (first) {
            index[0] = 0;
            index[1] = 1;
            index[2] = mid + 1;
            index[3] = mid;
        } else {
            index[0] = mid - 2;
            index[1] = count - 2;
            index[2] = count - 1;
            index[3] = mid - 1;
        }
        return index;
    }

    /**
     * Indexes into a combineSides array of 2*count vertices, around the point where the front half
     * turns into the back half; the second branch lists the same four in reverse winding. For
     * count 3, type 2 gives 1, 2, 3, 4 and any other type gives 1, 4, 3, 2.
     */
    private static int[] sideIndices(byte type, int count) {
        int[] index = new int[4];
        if (type == 2) {
            index[0] = count - 2;
            index[1] = count - 1;
            index[2] = count;
            index[3] = count + 1;
        } else {
            index[0] = count - 2;
            index[1] = count + 1;
            index[2] = count;
            index[3] = count - 1;
        }
        return index;
    }

    /**
     * Type 5 walks the second ring in order, 36..71. Type 4 walks the first ring backwards
     * starting at 0 (0, 35, 34, ..., 1), so the two rings wind in opposite directions.
     */
    private static int[] rangeIndices(byte type) {
        int[] indices = new int[SECTOR_COUNT];
        if (type == 5) {
            for (int j = 0; j < SECTOR_COUNT; j++) {
                indices[j] = SECTOR_COUNT + j;
            }
        } else if (type == 4) {
            for (int j = 0; j < SECTOR_COUNT; j++) {
                if (j == 0) {
                    indices[0] = 0;
                } else {
                    indices[j] = SECTOR_COUNT - j;
                }
            }
        }
        return indices;
    }

    /**
     * Finds the first-ring vertices with the largest and smallest projected coordinate, using y
     * when horizontal and x otherwise. Because the comparisons use <= and >=, the later index wins
     * on ties. The two indices go to FaceIndex in swapped order when horizontal, which swaps start
     * and end as seen by extremeRange.
     */
    private static FaceIndex findExtremes(VertexArray wall, DataPointRenderer r) {
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        double max = 0;
        double min = 0;
        int ai = -1, bi = -1;
        boolean horizontal = r.isHorizontal();
        for (int i = 0; i < SECTOR_COUNT; i++) {
            double y;
            if (horizontal) {
                y = view.offsetVertex(wall.getVertex(i)).y;
            } else {
                y = view.offsetVertex(wall.getVertex(i)).x;
            }
            // Seeds max and min with the first value, so the 0 initialisers are never compared.
            if (i == 0) {
                max = y;
                min = y;
            }
            if (max <= y) {
                max = y;
                ai = i;
            }
            if (min >= y) {
                min = y;
                bi = i;
            }
        }
        if (horizontal) {
            return new FaceIndex(bi, ai);
        } else {
            return new FaceIndex(ai, bi);
        }
    }

    /**
     * Lists the indices of a round face's outline. First-ring indices run upward modulo 36 from hi
     * to lo inclusive; for hi 30 and lo 3 that is 30..35, 0, 1, 2, 3. With front true, the second
     * ring follows from lo down to hi inclusive as 36 + index, here 39, 38, 37, 36, 71, ..., 66,
     * closing the outline. With front false only vertex 36 is appended.
     */
    private static int[] extremeRange(VertexArray wall, DataPointRenderer r, boolean front) {
        FaceIndex ix = findExtremes(wall, r);
        int hi = ix.getEnd();
        int lo = ix.getStart();
        int i = hi;
        IntList list = new IntList();
        // i counts past 35 instead of wrapping, so both branches add i % 36. The loop stops once i
        // reaches lo modulo 36, and equal hi and lo give a single entry.
        for (; i % (SECTOR_COUNT) != lo; i++) {
            if (i > SECTOR_COUNT - 1) {
                list.add(i % SECTOR_COUNT);
            } else {
                list.add(i);
            }
        }
        list.add(i % SECTOR_COUNT);
        if (front) {
            int j = lo;
            // j goes negative instead of wrapping, and 36*2 + j maps it back into the second ring,
            // so j of -1 becomes 71.
            for (; (j + SECTOR_COUNT) % SECTOR_COUNT != hi; j--) {
                if (j < 0) {
                    list.add(SECTOR_COUNT * 2 + j);
                } else {
                    list.add(SECTOR_COUNT + j);
                }
            }
            if (j < 0) {
                list.add(SECTOR_COUNT * 2 + j);
            } else {
                list.add(SECTOR_COUNT + j);
            }
        } else {
            list.add(SECTOR_COUNT);
        }
        return list.toArray();
    }

    /**
     * Builds a 2*count array: entry i is corner pattern[0] of wall i, and entry count+i is corner
     * pattern[2] of wall count-1-i. Every wall in the row is read, so none may be null.
     */
    private static VertexArray combineSides(VertexArray[] wall, byte type) {
        int count = wall.length;
        int[] pattern = indexPattern(type);
        VertexArray sideWall = new VertexArray(count * 2);
        for (int i = 0; i < count; i++) {
            sideWall.setVertex(i, wall[i].getVertex(pattern[0]));
            sideWall.setVertex(count + i, wall[count - 1 - i].getVertex(pattern[2]));
        }
        return sideWall;
    }

    /**
     * For each wall, collects the vertex pairs (start+2j, start+2j+1) for j below vertexCount/4,
     * taken from the first half for type 2 and the second half otherwise. With 8 vertices, type 2
     * takes 0/1 and 2/3 and type 3 takes 4/5 and 6/7. Pairs from consecutive walls build up into
     * one run, closed into a segment as described below.
     */
    private static VertexArray[] splitRuns(VertexArray[] wall, byte type) {
        int count = wall.length;
        ArrayList allStrips = new ArrayList();
        ArrayList row0List = new ArrayList();
        ArrayList row1List = new ArrayList();
        for (int i = 0; i < count; i++) {
            int start = 0;
            if (type == 2) {
                start = 0;
            } else {
                start = wall[i].getVertexCount() / 2;
            }
            int runCount = wall[i].getVertexCount() / 4;
            for (int j = 0; j < runCount; j++) {
                row0List.add(wall[i].getVertex(start + j * 2));
                row1List.add(wall[i].getVertex(start + j * 2 + 1));
            }
            // Keeps accumulating only while the wall is marked same-side-right and is not the
            // last. The last wall always closes the run, so no pairs are left in the lists.
            if (!(wall[i].getSameSideRight() && i != count - 1)) {
                // The shadow flag of the wall that closes the run applies to the whole segment.
                boolean hasShadow = wall[i].getShadowEnabled();
                VertexArray segment = joinLists(row0List, row1List, type, hasShadow);
                segment.setShadowEnabled(hasShadow);
                allStrips.add(segment);
                // joinLists has already copied the vertices, so clearing lets the same two lists
                // start the next run.
                row0List.clear();
                row1List.clear();
            }
        }
        return toArray(allStrips);
    }

    /**
     * Forms a closed loop from one list forward and the other backward: row0 comes first for type
     * 2 and row1 first otherwise, so the two types wind in opposite directions. For pairs a0/b0
     * and a1/b1, type 2 yields a0, a1, b1, b0.
     */
    private static VertexArray joinLists(ArrayList row0List, ArrayList row1List, byte type, boolean shadow) {
        VertexArray segment = null;
        ArrayList flagFace = new ArrayList();
        if (type == 2) {
            flagFace.addAll(row0List);
            for (int i = row1List.size() - 1; i >= 0; i--) {
                flagFace.add(row1List.get(i));
            }
        } else {
            flagFace.addAll(row1List);
            for (int i = row0List.size() - 1; i >= 0; i--) {
                flagFace.add(row0List.get(i));
            }
        }
        segment = new VertexArray(flagFace.size());
        for (int j = 0; j < segment.getVertexCount(); j++) {
            segment.setVertex(j, (PlotPoint3D) flagFace.get(j));
        }
        return segment;
    }

    /**
     * One quad per adjacent pair of walls, skipping pairs where either wall is null. count is one
     * less than the wall count, so a single wall yields an empty array.
     */
    private static VertexArray[] buildQuads(VertexArray[] wall, byte type) {
        int count = wall.length - 1;
        int[] pattern = indexPattern(type);
        ArrayList allStrips = new ArrayList();
        for (int i = 0; i < count; i++) {
            if (wall[i] == null || wall[i + 1] == null)
                continue;
            VertexArray strip = new VertexArray(4);
            strip.setVertex(0, wall[i].getVertex(pattern[0]));
            strip.setVertex(1, wall[i + 1].getVertex(pattern[1]));
            strip.setVertex(2, wall[i + 1].getVertex(pattern[2]));
            strip.setVertex(3, wall[i].getVertex(pattern[3]));
            allStrips.add(strip);
        }
        return toArray(allStrips);
    }

    /**
     * Per wall, in order: a leading strip when the wall is not joined on the left, a joining strip
     * to the next wall when it is joined on the right and is not last, and a trailing strip when
     * it is not joined on the right. A last wall marked as joined on the right gets neither of the
     * last two.
     */
    private static VertexArray[] buildAllStrips(VertexArray[] wall, byte type) {
        int count = wall.length;
        ArrayList set = new ArrayList();
        for (int i = 0; i < count; i++) {
            if (!wall[i].getSameSideLeft()) {
                set.add(buildStripA(i, wall, type));
            }
            if (wall[i].getSameSideRight() && i != count - 1) {
                set.add(buildStripC(i, wall, type));
            }
            if (!wall[i].getSameSideRight()) {
                set.add(buildStripB(i, wall, type));
            }
        }
        return toArray(set);
    }

    /**
     * Leading strip built from one wall's own vertices, carrying that wall's shadow flag.
     */
    private static VertexArray buildStripA(int i, VertexArray[] wall, byte type) {
        int[] pattern = stripIndicesA(i, wall, type);
        VertexArray va = new VertexArray(4);
        for (int j = 0; j < 4; j++) {
            va.setVertex(j, wall[i].getVertex(pattern[j]));
        }
        va.setShadowEnabled(wall[i].getShadowEnabled());
        return va;
    }

    /**
     * Trailing strip, built the same way as buildStripA but with the indices from stripIndicesB.
     */
    private static VertexArray buildStripB(int i, VertexArray[] wall, byte type) {
        int[] pattern = stripIndicesB(i, wall, type);
        VertexArray va = new VertexArray(4);
        for (int j = 0; j < 4; j++) {
            va.setVertex(j, wall[i].getVertex(pattern[j]));
        }
        va.setShadowEnabled(wall[i].getShadowEnabled());
        return va;
    }

    // Joins wall i with the following wall.
    private static VertexArray buildStripC(int i, VertexArray[] wall, byte type) {
        // buildAllStrips calls this only for an i below the last index, since wall i+1 is read;
        // the shadow flag comes from wall i.
        int[] pattern = stripIndicesC(i, wall, type);
        VertexArray va = new VertexArray(4);
        va.setVertex(0, wall[i].getVertex(pattern[0]));
        va.setVertex(1, wall[i].getVertex(pattern[1]));
        va.setVertex(2, wall[i + 1].getVertex(pattern[2]));
        va.setVertex(3, wall[i + 1].getVertex(pattern[3]));
        va.setShadowEnabled(wall[i].getShadowEnabled());
        return va;
    }

    /**
     * vi is half the vertex count. With 8 vertices (vi 4), type 5 gives 1, 3, 7, 5; type 4 gives
     * 0, 4, 6, 2; type 2 gives 0, 2, 3, 1; type 3 gives 4, 5, 7, 6. Other types leave zeros.
     */
    private static int[] stripIndicesA(int i, VertexArray[] wall, byte type) {
        int[] pattern = new int[4];
        int vi = wall[i].getVertexCount() / 2;
        if (type == 5) {
            pattern[0] = 1;
            pattern[1] = 3;
            pattern[2] = vi + 3;
            pattern[3] = vi + 1;
        } else if (type == 4) {
            pattern[0] = 0;
            pattern[1] = vi;
            pattern[2] = vi + 2;
            pattern[3] = 2;
        } else if (type == 2) {
            pattern[0] = 0;
            pattern[1] = 2;
            pattern[2] = 3;
            pattern[3] = 1;
        } else if (type == 3) {
            pattern[0] = vi;
            pattern[1] = vi + 1;
            pattern[2] = vi + 3;
            pattern[3] = vi + 2;
        }
        return pattern;
    }

    /**
     * Takes its indices from the end of each half rather than the start. With 12 vertices (mid 6),
     * type 5 gives 3, 5, 11, 9; type 4 gives 2, 8, 10, 4; type 2 gives 4, 5, 3, 2; type 3 gives
     * 11, 10, 8, 9.
     */
    private static int[] stripIndicesB(int i, VertexArray[] wall, byte type) {
        int[] pattern = new int[4];
        int vi = wall[i].getVertexCount();
        int mid = vi / 2;
        if (type == 5) {
            pattern[0] = mid - 3;
            pattern[1] = mid - 1;
            pattern[2] = vi - 1;
            pattern[3] = vi - 3;
        } else if (type == 4) {
            pattern[0] = mid - 4;
            pattern[1] = vi - 4;
            pattern[2] = vi - 2;
            pattern[3] = mid - 2;
        } else if (type == 2) {
            pattern[0] = mid - 2;
            pattern[1] = mid - 1;
            pattern[2] = mid - 3;
            pattern[3] = mid - 4;
        } else if (type == 3) {
            pattern[0] = vi - 1;
            pattern[1] = vi - 2;
            pattern[2] = vi - 4;
            pattern[3] = vi - 3;
        }
        return pattern;
    }

    /**
     * The first two indices address wall i and the last two address wall i+1. With 12 vertices in
     * both walls (mid 6), type 5 gives 11, 5 then 1, 7, and type 4 gives 4, 10 then 6, 0. Only
     * types 4 and 5 are filled; any other type stays 0.
     */
    private static int[] stripIndicesC(int i, VertexArray[] wall, byte type) {
        int[] pattern = new int[4];
        int vi = wall[i].getVertexCount();
        int vi2 = wall[i + 1].getVertexCount();
        int mid = vi / 2;
        int mid2 = vi2 / 2;
        if (type == 5) {
            pattern[0] = vi - 1;
            pattern[1] = mid - 1;
            pattern[2] = 1;
            pattern[3] = mid2 + 1;
        } else if (type == 4) {
            pattern[0] = mid - 2;
            pattern[1] = vi - 2;
            pattern[2] = mid2;
            pattern[3] = 0;
        }
        return pattern;
    }

    /**
     * Tries every row of the renderer's position table as a face and keeps those that isHidden
     * lets through; the row number becomes the face type.
     */
    private static ArrayList buildPolys(int startIndex, int endIndex, DataPointRenderer r) {
        int[][] pos = r.getPositionTable();
        VertexArray va = r.cells[startIndex][endIndex];
        ArrayList views = new ArrayList();
        for (int i = 0; i < pos.length; i++) {
            if (!isHidden(pos[i], va, r)) {
                CubeFaceView polygon = createPolygon(startIndex, endIndex, va, pos[i], r, (byte) i);
                views.add(polygon);
            }
        }
        return views;
    }

    /**
     * Like buildPolys with a caller-given table, but also applies isSkipped with the row number as
     * type, tested before the projection in isHidden.
     */
    private static ArrayList buildPolysWith(int startIndex, int endIndex, int[][] pos, Bar3DRenderer breder) {
        VertexArray va = breder.cells[startIndex][endIndex];
        ArrayList views = new ArrayList();
        for (int i = 0; i < pos.length; i++) {
            if (isSkipped(startIndex, endIndex, (byte) i, breder) || isHidden(pos[i], va, breder))
                continue;
            CubeFaceView polygon = createPolygon(startIndex, endIndex, va, pos[i], breder, (byte) i);
            views.add(polygon);
        }
        return views;
    }

    /**
     * Shared by the quad and strip faces: the format is looked up from the two indices (-1 for a
     * whole-row face), the path runs through the indexed vertices on screen, and the depth comes
     * from sumDepth.
     */
    private static CubeFaceView createPolygon(int startIndex, int endIndex, VertexArray va, int[] positions, DataPointRenderer r, byte type) {
        CubeFaceView polygon = new CubeFaceView(r.getChart().findSeriesFormat(startIndex, endIndex), r.getChart().getSeriesLayout());
        Shape shape = buildPath(positions, va, r);
        float depth = sumDepth(positions, va, r);
        polygon.setCubeFace(startIndex, endIndex, shape, depth, type, r.getCoordinateSystem().getChart3D());
        return polygon;
    }

    /**
     * Variant for the long outline lists from extremeRange: reads the vertices from r.cells and
     * uses sampleDepth, so the depth rests on spread samples.
     */
    private static CubeFaceView createPolygonFromIndex(int startIndex, int endIndex, int[] positions, DataPointRenderer r, byte type) {
        VertexArray va = r.cells[startIndex][endIndex];
        CubeFaceView polygon = new CubeFaceView(r.getChart().findSeriesFormat(startIndex, endIndex), r.getChart().getSeriesLayout());
        Shape shape = buildPath(positions, va, r);
        float depth = sampleDepth(positions, va, r);
        polygon.setCubeFace(startIndex, endIndex, shape, depth, type, r.getCoordinateSystem().getChart3D());
        return polygon;
    }

    /**
     * Projects the first three indexed vertices and takes the sign of signedArea; zero area counts
     * as not positive. The sign is inverted once when overlap or horizontal is set together with
     * the primary axis, and once more for stacked charts where isFlipped holds. The face is hidden
     * when the result equals the array's shadow flag: with shadow false and no inversions, a
     * negative or zero area hides it.
     */
    private static boolean isHidden(int[] index, VertexArray va, DataPointRenderer r) {
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        Point2D.Double p1 = view.toScreen(va.getVertex(index[0]));
        Point2D.Double p2 = view.toScreen(va.getVertex(index[1]));
        Point2D.Double p3 = view.toScreen(va.getVertex(index[2]));
        boolean positive = (signedArea(p1, p2, p3) > 0);
        if ((r.hasOverlap() || r.isHorizontal()) && r.isPrimaryAxisEnabled()) {
            positive = !positive;
        }
        if (r.isStacked() && isFlipped((ChartRenderer) r)) {
            positive = !positive;
        }
        return agree(va.getShadowEnabled(), positive);
    }

    /**
     * Winding test for a 36-entry ring list: entries 0, 12 and 24 lie a third of the ring apart,
     * so index needs at least 25 entries. Only the stacked inversion applies here.
     */
    private static boolean isHiddenSimple(int[] index, VertexArray va, DataPointRenderer r) {
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        Point2D.Double p1 = view.toScreen(va.getVertex(index[0]));
        Point2D.Double p2 = view.toScreen(va.getVertex(index[12]));
        Point2D.Double p3 = view.toScreen(va.getVertex(index[24]));
        boolean positive = (signedArea(p1, p2, p3) > 0);
        if (r.isStacked() && isFlipped((ChartRenderer) r)) {
            positive = !positive;
        }
        return agree(va.getShadowEnabled(), positive);
    }

    /**
     * True when both flags are equal, a logical XNOR.
     */
    private static boolean agree(boolean side1, boolean side2) {
        if (side1 && side2)
            return true;
        if (!side1 && !side2)
            return true;
        return false;
    }

    /**
     * Reads the auto-min flag of the plot's data point 1; isHidden and isHiddenSimple invert their
     * winding result when it is set on a stacked chart.
     */
    private static boolean isFlipped(ChartRenderer r) {
        boolean secondary = r.getPlot().getDataPoint((byte) 1).isAutoMin();
        return secondary;
    }

    /**
     * Decides whether a bar face of type 4 or 5 is left out; no other type is ever skipped. A
     * level for which hasNeighbor is true keeps every face. Otherwise, a bar not at a boundary
     * loses both faces. At the start index it loses type 4 for a value of zero or more and type 5
     * for a negative value; at the end index the reverse. A boundary bar at neither index loses
     * nothing.
     */
    private static boolean isSkipped(int index, int level, byte type, Bar3DRenderer r) {
        if (hasNeighbor(level, r)) {
            return false;
        }
        if (!r.isAtBoundary(index, level)) {
            return type == 5 || type == 4;
        } else {
            // Example: at the start index with a value of -2, negative is true, so type 5 is
            // skipped and type 4 kept.
            boolean negative = (r.getDataSet().getDoubleValue(index, level) < 0);
            if (r.isAtBoundary(index, level)) {
                if (r.getBars().getStartAt(level) == index) {
                    if (negative) {
                        return type == 5;
                    } else {
                        return type == 4;
                    }
                } else if (r.getBars().getEndAt(level) == index) {
                    if (negative) {
                        return type == 4;
                    } else {
                        return type == 5;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the cells at the level's start and end index, where -1 means none, and returns true
     * when either passes isEmptyCell.
     */
    private static boolean hasNeighbor(int level, Bar3DRenderer r) {
        boolean front = false, back = false;
        int prevIndex = r.getBars().getStartAt(level);
        if (prevIndex != -1) {
            front = isEmptyCell(level, prevIndex, r);
        }
        int nextIndex = r.getBars().getEndAt(level);
        if (nextIndex != -1) {
            back = isEmptyCell(level, nextIndex, r);
        }
        return (front || back);
    }

    /**
     * findSeriesFormat takes the cell index first and the level second. The result is true only
     * when the format has marker data whose index is 0.
     */
    private static boolean isEmptyCell(int level, int index, Bar3DRenderer r) {
        AreaFormatRec format = r.getChart().findSeriesFormat(index, level).getMarkerData();
        return (format != null && format.getIndex() == 0);
    }

    /**
     * With count at least 2, index 0 drops type 5 and the last index drops type 4; with count at
     * least 3, each index between them drops both. For count 3, index 0 keeps only 4, index 1
     * keeps neither and index 2 keeps only 5. Counts below 2 drop nothing.
     */
    private static boolean isBoundary(int index, int count, byte type) {
        if (count >= 2) {
            if (index == 0 && type == 5) {
                return true;
            } else if (count - 1 == index && type == 4) {
                return true;
            }
        }
        if (count >= 3) {
            if (index != 0 && index != count - 1 && (type == 5 || type == 4))
                return true;
        }
        return false;
    }

    /**
     * Used as a skip test: true for type 2 when the view is flipped and for type 3 when it is not,
     * and false for every other type.
     */
    private static boolean isVisibleFace(DataPointRenderer r, byte type) {
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        if (type == 2) {
            if (view.isFlipped()) {
                return true;
            } else {
                return false;
            }
        } else if (type == 3) {
            if (view.isFlipped()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns twice the signed area of the triangle p1, p2, p3, computed as a determinant.
     */
    private static double signedArea(Point2D.Double p1, Point2D.Double p2, Point2D.Double p3) {
        // Example: p1 (0,0), p2 (1,0), p3 (0,1) gives 0*(-1) - (-1)*1 = 1, which is positive;
        // swapping p1 and p2 gives -1.
        return (p1.x - p3.x) * (p2.y - p3.y) - (p1.y - p3.y) * (p2.x - p3.x);
    }

    /**
     * Adds the projected z of the leading index entries and stops after the fifth, because the
     * break follows the add at i 4. A four-vertex face therefore sums four values and a 36-entry
     * ring five. A three-entry list gets its last value added again, giving four terms.
     */
    private static float sumDepth(int[] index, VertexArray va, DataPointRenderer r) {
        float sum = 0;
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        for (int i = 0; i < index.length; i++) {
            sum += view.offsetVertex(va.getVertex(index[i])).z;
            if (i > 3)
                break;
        }
        if (index.length == 3) {
            sum += view.offsetVertex(va.getVertex(index[2])).z;
        }
        return sum;
    }

    /**
     * skip = (length-1)/4 spaces five samples from the first entry to at most the last: for 37
     * entries skip is 9, sampling entries 0, 9, 18, 27 and 36. With four or fewer entries skip is
     * 0, and index[0] is summed once per entry.
     */
    private static float sampleDepth(int[] index, VertexArray va, DataPointRenderer r) {
        float sum = 0;
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        int skip = (index.length - 1) / 4;
        for (int i = 0; i < index.length; i++) {
            sum += view.offsetVertex(va.getVertex(index[i * skip])).z;
            if (i > 3)
                break;
        }
        return sum;
    }

    /**
     * Typed copy of the list; an empty list gives an empty array.
     */
    private static VertexArray[] toArray(ArrayList list) {
        VertexArray[] wall = (VertexArray[]) list.toArray(new VertexArray[list.size()]);
        return wall;
    }

    /**
     * Builds the path for one facet, in screen coordinates.
     *
     * @param index the vertex indexes of the facet.
     * @param va    the array of vertexes for the face.
     * @param r     the renderer.
     * @return the polygon.
     */
    private static Shape buildPath(int[] index, VertexArray va, DataPointRenderer r) {
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        GeneralPath path = new GeneralPath();
        Point2D.Double[] prs = new Point2D.Double[index.length];
        for (int i = 0; i < index.length; i++) {
            prs[i] = view.toScreen(va.getVertex(index[i]));
            // The first vertex opens the path with moveTo because the path has no current point
            // yet. Later vertices add lines, and closePath joins the last back to the first.
            if (path.getCurrentPoint() == null) {
                path.moveTo((float) prs[i].x, (float) prs[i].y);
            } else {
                path.lineTo((float) prs[i].x, (float) prs[i].y);
            }
        }
        path.closePath();
        return path;
    }

    /**
     * Builds the closed path through all vertexes of the array, in screen coordinates.
     */
    private static Shape buildPathAll(VertexArray wall, DataPointRenderer r) {
        Chart3DView view = r.getCoordinateSystem().getChart3D();
        GeneralPath path = new GeneralPath();
        Point2D.Double[] prs = new Point2D.Double[wall.getVertexCount()];
        // Visits vertices in array order, so the outline relies on the array already listing its
        // border in sequence, as combineSides and joinLists arrange.
        for (int i = 0; i < wall.getVertexCount(); i++) {
            prs[i] = view.toScreen(wall.getVertex(i));
            if (path.getCurrentPoint() == null) {
                path.moveTo((float) prs[i].x, (float) prs[i].y);
            } else {
                path.lineTo((float) prs[i].x, (float) prs[i].y);
            }
        }
        path.closePath();
        return path;
    }
}

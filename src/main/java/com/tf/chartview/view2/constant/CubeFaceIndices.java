/*
 * Vertex index lists for an eight-vertex box, using indices 0 to 7 to match the eight vertices of
 * a default VertexArray, grouped into faces, triangles and tables of them. In every side face
 * vertex i+4 pairs with vertex i; for example, RIGHT_FACE {1,2,6,5} joins edge 1-2 to edge 6-5.
 * Each REVERSED list walks the same vertices in the opposite cyclic order.
 */
package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants needed for the front , back , top , down.
 *
 */
public interface CubeFaceIndices {
    int[] TOP_FACE = { 4, 5, 6, 7 };
    int[] BOTTOM_FACE = { 0, 3, 2, 1 };
    int[] RIGHT_FACE = { 1, 2, 6, 5 };
    int[] LEFT_FACE = { 0, 4, 7, 3 };
    int[] FRONT_FACE = { 0, 1, 5, 4 };
    int[] BACK_FACE = { 2, 3, 7, 6 };
    int[] LEFT_TRIANGLE = { 0, 4, 3 };
    int[] RIGHT_TRIANGLE = { 1, 2, 4 };
    int[] FRONT_TRIANGLE = { 0, 1, 4 };
    int[] BACK_TRIANGLE = { 2, 3, 4 };
    int[] BOTTOM_FACE_REVERSED = { 0, 3, 2, 1 };
    int[] TOP_FACE_REVERSED = { 6, 5, 4, 7 };
    int[] BOTTOM_FACE_ORDERED = { 0, 1, 2, 3 };
    int[] RIGHT_FACE_REVERSED = { 1, 5, 6, 2 };
    int[] LEFT_FACE_REVERSED = { 0, 3, 7, 4 };
    int[] FRONT_FACE_REVERSED = { 0, 4, 5, 1 };
    int[] BACK_FACE_REVERSED = { 3, 2, 6, 7 };
    int[] RIGHT_TRIANGLE_REVERSED = { 1, 4, 2 };
    int[] LEFT_TRIANGLE_REVERSED = { 0, 3, 4 };
    int[] FRONT_TRIANGLE_REVERSED = { 0, 4, 1 };
    int[] BACK_TRIANGLE_REVERSED = { 3, 2, 4 };
    int[] BOTTOM_FACE_ALT = { 0, 1, 2, 3 };
    /**
     * These names and the ALT tables point at the same array objects, so writing an element
     * through one name changes it under the other too.
     */
    int[] TOP_FACE_REF = TOP_FACE;
    int[] BOTTOM_FACE_REF = BOTTOM_FACE;
    int[] LEFT_FACE_REF = LEFT_FACE;
    int[] RIGHT_FACE_REF = RIGHT_FACE;
    int[] FRONT_FACE_REF = FRONT_FACE;
    int[] BACK_FACE_REF = BACK_FACE;
    int[][] SIDE_FACES = { LEFT_FACE, RIGHT_FACE, FRONT_FACE, BACK_FACE,
            BOTTOM_FACE, TOP_FACE };
    int[][] SIDE_FACES_REVERSED = { LEFT_FACE_REVERSED, RIGHT_FACE_REVERSED,
            FRONT_FACE_REVERSED, BACK_FACE_REVERSED, BOTTOM_FACE_ORDERED,
            TOP_FACE_REVERSED };
    int[][] SIDE_FACES_ALT = SIDE_FACES;
    int[][] SIDE_FACES_REVERSED_ALT = SIDE_FACES_REVERSED;
    int[][] TRIANGLE_FACES = { LEFT_TRIANGLE, RIGHT_TRIANGLE, FRONT_TRIANGLE,
            BACK_TRIANGLE, BOTTOM_FACE_REVERSED };
    /**
     * Unlike TRIANGLE_FACES, this table lists right before left, so the same index picks opposite
     * sides in the two tables.
     */
    int[][] TRIANGLE_FACES_REVERSED = { RIGHT_TRIANGLE_REVERSED,
            LEFT_TRIANGLE_REVERSED, FRONT_TRIANGLE_REVERSED,
            BACK_TRIANGLE_REVERSED, BOTTOM_FACE_ALT };
    int[] IDENTITY_ORDER = { 0, 1, 2, 3 };
    int[] BOTTOM_ORDER = { 0, 3, 2, 1 };
    int[] SWAPPED_ORDER = { 1, 0, 3, 2 };
    int[] IDENTITY_ORDER_ALT = IDENTITY_ORDER;
    int[] ORDER_0132 = { 0, 1, 3, 2 };
    int[] ORDER_0231 = { 0, 2, 3, 1 };
}

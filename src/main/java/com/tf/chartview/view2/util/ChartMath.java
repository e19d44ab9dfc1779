package com.tf.chartview.view2.util;

import com.tf.common.control.TFSpinControl;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class ChartMath {

    /**
     * Shrinks the longer side of the rectangle to the length of the shorter
     * one and centers the resulting square within the original bounds.
     */
    public static void makeSquare(Rectangle bounds) {
        // The compound assignment truncates the float offset to int. For example, 61 wide by 100
        // high gives diff 39, height 61 and y += 19. A rectangle that is already square is left
        // untouched.
        float diff;
        if (bounds.height > bounds.width) {
            diff = bounds.height - bounds.width;
            bounds.height = bounds.width;
            bounds.y += diff / 2;
        } else if (bounds.height < bounds.width) {
            diff = bounds.width - bounds.height;
            bounds.width = bounds.height;
            bounds.x += diff / 2;
        }
    }

    /**
     * Computes the x coordinate of a point on a circle, given the radius of
     * the circle and the angle from the circle's centerpoint to the point to
     * find.
     * 
     * @param radius The radius of the circle
     * @param angle The angle from the circle's center to the point to find
     * @return the x coordinate in java g2d space
     */
    public static double projectX(double radius, double angle) {
        // The angle is in degrees from the positive x axis. At 0 the result is +radius.
        return radius * Math.cos(Math.toRadians(angle));
    }

    /**
     * Computes the y coordinate of a point on a circle, given the radius of
     * the circle and the angle from the circle's centerpoint to the point to
     * find.
     * 
     * @param radius The radius of the circle
     * @param angle The angle from the circle's center to the point to find
     * @return the y coordinate in java g2d space
     */
    public static double projectY(double radius, double angle) {
        // At 90 degrees this returns +radius. The sign is not flipped for the downward Java2D y
        // axis, so callers must handle that.
        return radius * Math.sin(Math.toRadians(angle));
    }

    /**
     * Rotates by baseLineAngle degrees in y-up space, mirroring about height before and after. For
     * example, height 100, point (10, 100) and angle 90 give about (0, 110).
     */
    public static Point2D rotatePoint(double baseLineAngle, Point2D pointToRotate, int height) {
        Point2D offsetPoint = new Point2D.Double();

        double x = pointToRotate.getX();

        // Normalize this y to 0 using the symmetric line.  It may correctly
        // distribute this to above or below the symmetric line in space,
        // but that's okay because the symmetry will get it back to the 
        // correct side.
        double y = height - pointToRotate.getY();

        double thetaInRadians = Math.toRadians(baseLineAngle);
        double cos_t = Math.cos(thetaInRadians);
        double sin_t = Math.sin(thetaInRadians);

        // Rotate this x, y over the relative x axis     
        double xp = x * cos_t + y * sin_t;
        double yp = -x * sin_t + y * cos_t;

        // Map back to java-space 
        yp = height - yp;

        offsetPoint.setLocation(xp, yp);
        return offsetPoint;
    }

    /**
     * For example, compass 0 with quadrant 0 gives 450, which normalizes to 90. Compass 90 gives
     * 360, which normalizes to 0.
     */
    public static double compassToStandardAngle(double compassAngle, double quadrant) {
        return normalizeAngle(270.0 + 180.0 - (compassAngle + quadrant));
    }

    /**
     * The int cast truncates toward zero, so whole turns are removed and a negative remainder gets
     * 360 added. Examples: 450 gives 90, -30 gives 330, -400 gives 320, and 720 gives 0.
     */
    public static double normalizeAngle(double angle) {
        int dividedTo360 = (int)angle / 360;
        if (dividedTo360 == 0) {
            if (angle < 0.0) {
                angle = angle + 360.0;
            }
        } else {
            angle = angle - (360 * dividedTo360);
            if (angle < 0.0) {
                angle = angle + 360.0;
            }
        }
        return angle;
    }

    /**
     * Creates a sorted copy of an Array of Doubles.
     * Nulls are compared as 0.0.
     * 
     * @param arrayIn the array to copy
     * @return a sorted duplicate of the array
     */
    public static final Double[] sortedBoxedCopy(Double[] arrayIn) {
        // The input array is never modified. A null array throws when its length is read.
        Double[] archive = new Double[arrayIn.length];
        //Duplicate the array
        for(int i=0; i<arrayIn.length; i++) {
            archive[i]=arrayIn[i];
        }
        // This is a bubble sort that swaps only on strictly greater, so equal values keep their
        // order. Null entries stay null but sort as 0.0, among the zeros.
        for(int i=0; i<archive.length; i++) {
            for(int j=0; j<archive.length; j++) {
                if(j+1 <= archive.length-1 && ( (archive[j] == null ? 0.0 : archive[j].doubleValue()) > (archive[j+1] == null ? 0.0 : archive[j+1].doubleValue()))) {
                    Double swapVar = archive[j];
                    archive[j] = archive[j+1];
                    archive[j+1] = swapVar;
                }
            }
        }
        return archive;
    }

    public static final double[] sortedCopy(double[] arrayIn) {
        double[] archive = new double[arrayIn.length];
        //Duplicate the array
        for(int i=0; i<arrayIn.length; i++) {
            archive[i]=arrayIn[i];
        }
        // This is the same bubble sort as above on primitives, and it also leaves the input
        // untouched.
        for(int i=0; i<archive.length; i++) {
            for(int j=0; j<archive.length; j++) {
                if(j+1 <= archive.length-1 && archive[j] > archive[j+1]) {
                    double swapVar = archive[j];
                    archive[j] = archive[j+1];
                    archive[j+1] = swapVar;
                }
            }
        }
        return archive;
    }

    /**
     * Converts an array of Double into an array of double
     * Nulls become 0.0
     * 
     * @param boxedArray the array to convert, may be null
     * @return the unboxed values, or null if the input is null
     */
    public static double[] unboxArray(Double[] boxedArray) {
        if (boxedArray == null) {
            return null;
        }
        double[] result = new double[boxedArray.length];
        for (int i=0; i<result.length; i++) {
            result[i] = boxedArray[i] == null ? 0.0 : boxedArray[i].doubleValue();
        }
        return result;
    }

    /**
     * Sets or clears every bit in mask at once.
     */
    public static short updateFlags(short flags, short mask, boolean state) {
        if (state) {
            return (short)(flags | mask);
        } else {
            return (short)(flags & ~mask);
        }
    }

    /**
     * True only when all bits of mask are set, so an empty mask always gives true.
     */
    public static boolean hasFlags(short flags, short mask) {
        if ((flags & mask) == mask) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only if the masked bits, shifted down by bitIndex, equal exactly 1. For example, flags
     * 0x0C with mask 0x04 and bitIndex 2 gives true. Mask 0x0C with the same flags gives 3, so
     * false.
     */
    public static boolean hasBitAt(short flags, short mask, int bitIndex) {
        return ((flags & mask) >> bitIndex) == 1;
    }

    public static final double LN_10 = Math.log(10.0);

    public static double log10(double input) {
        // Math.log gives -Infinity for 0 and NaN for negative input.
        return Math.log(input) / LN_10;
    }

    public static double safeLog10(double input) {
        // Zero and negative inputs give 0.0, which is the same result as an input of 1.
        if (input <= 0) {
            return 0.0;
        }
        return Math.log(input) / LN_10;
    }

    /**
     * Styles 1 to 4 round-trip through styleFromLineWidth. Any other style gets the style 1 width.
     */
    public static final int lineWidthForStyle(byte lineStyle) {
        switch (lineStyle) {
            case 1 : return 8388608;
            case 2 : return 16777216;
            case 3 : return 25165824;
            case 4 : return 41943040;
        }
        return 8388608;
    }

    /**
     * An unknown style gets the style 2 offset, not the style 1 one as for width.
     */
    public static final int dashOffsetForStyle(byte lineStyle) {
        switch (lineStyle) {
            case 1 : return 0;
            case 2 : return 524288;
            case 3 : return 1048576;
            case 4 : return 1572864;
        }
        return 524288;
    }

    public static final byte styleFromLineWidth(int emuLineWidth) {
        switch(emuLineWidth) {
            case 8388608 : return 1;
            case 16777216 : return 2;
            case 25165824 : return 3;
            case 41943040 : return 4;
        }
        return 1;
    }

    public static final int styleFromDashOffset(int emuDashOffset) {
        switch(emuDashOffset) {
            case 0 : return 1;
            case 524288 : return 2;
            case 1048576 : return 3;
            case 1572864 : return 4;
        }
        // An unmatched offset maps to style 2, while an unmatched width maps to style 1.
        return 2;
    }

    public static boolean isFirstQuadrant(double theta) {
        // Angles are in degrees. 0 passes this test because sin and tan are 0 and cos is 1.
        double radianTheta = Math.toRadians((theta));
        return (Math.sin(radianTheta) >= 0 && Math.cos(radianTheta) >= 0 && Math.tan(radianTheta) >= 0);
    }

    public static boolean isSecondQuadrant(double theta) {
        double radianTheta = Math.toRadians((theta));
        // For example, 135 passes, with sin positive and tan negative.
        return (Math.sin(radianTheta) > 0 && Math.tan(radianTheta) < 0);
    }

    public static boolean isThirdQuadrant(double theta) {
        double radianTheta = Math.toRadians((theta));
        // For example, 225 passes, with tan positive and sin negative.
        return (Math.tan(radianTheta) > 0 && Math.sin(radianTheta) < 0);
    }

    public static boolean isFourthQuadrant(double theta) {
        double radianTheta = Math.toRadians((theta));
        double sineValue = Math.sin(radianTheta);
        double cosineValue = Math.cos(radianTheta);
        double tangentValue = Math.tan(radianTheta);
        return ((sineValue != 0.0 || sineValue < 0) && cosineValue > 0 && tangentValue < 0);
    }

    /**
     * check control's value is or not NaN or beyond the range.
     * 
     * @param control a control
     * @return true if the control's value is Nan or beyond the range
     *          false otherwise.
     */
    public static boolean isOutOfRange(TFSpinControl control) {
        // NaN must be tested separately, since every comparison with NaN is false and it would
        // otherwise pass both range checks.
        return (Double.isNaN(control.getValue()) || control.getValue() < control.getMinimum()
                || control.getValue() > control.getMaximum());
    }
}

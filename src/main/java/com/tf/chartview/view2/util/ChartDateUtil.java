package com.tf.chartview.view2.util;

import com.tf.chartview.view2.constant.AxisConstants;
import com.tf.xcom.format.CellFormat;
import com.tf.xcom.format.FormatException;
import com.tf.xcom.format.SerialDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ChartDateUtil implements AxisConstants {

    public final static long DATE_1900_MILLIS = new Date("1900/01/00").getTime();

    public final static long DATE_1904_MILLIS = new Date("1904/01/00").getTime();

    private ChartDateUtil() {
    }

    /**
     * Change base unit to date.
     * 
     * @param base
     *            base value
     * @param baseUnit
     *            base unit
     * @param is1904
     *            whether the 1904 date system is used
     * @return formatted date string
     */
    public static String formatDate(double base, short baseUnit, boolean is1904) {

        char[] res = null;

        try {
            // Units become a serial day number first, so the formatter only ever sees serials in
            // the chosen date system.
            int serial = unitsToSerial(base, baseUnit, is1904);
            res = numberFormatter.format(serial, is1904);
        } catch (FormatException e) {
            e.printStackTrace();
        }

        return new String(res);
    }

    /**
     * Change date to base unit.
     * 
     * @param date
     *            date string in yyyy-MM-dd form
     * @param baseUnit
     *            base unit
     * @param is1904
     *            whether the 1904 date system is used
     * @return value in base units
     * @throws ParseException
     * @throws FormatException 
     */
    public static int parseToBaseUnits(String date, short baseUnit, boolean is1904) throws ParseException, FormatException {

        // The parser and calendar are static and shared with the other methods, so calls must not
        // overlap across threads.
        Date formattedDate = isoDateFormat.parse(date);
        calendar.setTime(formattedDate);

        // The serial is truncated to whole days before conversion.
        return serialToUnits((int) SerialDate.toSerial(is1904, calendar), baseUnit, is1904);
    }

    /**
     * Returns the base unit's integer value of the given serial date.
     * @throws FormatException 
     */
    public static int serialToUnits(double serialDate, short baseUnit, boolean is1904) throws FormatException {

        int xlYear = SerialDate.getYear(is1904, serialDate);
        int xlMonth = SerialDate.getMonth(is1904, serialDate);
        
        int baseYear = is1904 ? 1904 : 1900;

        // Months count from January of the base year. March 1901 in the 1900 system gives (1901 -
        // 1900) * 12 + (3 - 1) = 14.
        switch (baseUnit) {
            case 0: // days
                // Day units are the serial itself, truncated toward zero.
                return (int) serialDate;
            case 1: // months
                return (xlYear - baseYear) * 12 + (xlMonth - 1);
            case 2: // years
                return xlYear - baseYear;
        }

        throw new IllegalArgumentException("Base unit must be 0, 1, 2");
    }

    /**
     * Returns serial date from given base unit's integer value.
     * @throws FormatException 
     */
    public static int unitsToSerial(double units, short baseUnit, boolean is1904) throws FormatException {

        int year = is1904 ? 1904 : 1900;
        // Counting starts at January 1 of the base year. Fourteen month units reach March 1, 1901
        // in the 1900 system, which serialToUnits maps back to 14.
        calendar.set(year, 0, 1);

        switch (baseUnit) {
            case 0: // days
                // Day units already are a serial, so the calendar is not consulted.
                return (int) units;
            case 1: // months
                calendar.add(Calendar.MONTH, (int) units);
                return (int) SerialDate.toSerial(is1904, calendar);
            case 2: // years
                calendar.add(Calendar.YEAR, (int) units);
                return (int) SerialDate.toSerial(is1904, calendar);
        }

        throw new IllegalArgumentException("base unit must be 0,1,2");
    }
    
    /**
     * Returns day numbers that belongs to given unit.
     * Ex. Duration for 1 baseUnit is 28, 29, 30, or 31. 
     * 
     * @param baseUnit single unit length
     * @return days count that belongs baseUnit.
     */
    public static short unitLength(short baseUnit) {
        // A month counts as 28 days and a year as 365, the shortest length of each.
        switch (baseUnit) {
            case 0 :
                return 1;
            case 1 :
                return 28;
            case 2 :
                return 365;
        }
        
        throw new IllegalArgumentException("Base unit must be 0, 1, 2");
    }

    private final static GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

    /**
     * Returns ten raised to the integer part of the exponent.
     */
    public static double powerOfTen(double exponent) {
        // The cast truncates toward zero, so 2.7 gives 100 and -1.5 gives 0.1.
        return Math.pow(10, (int) exponent);
    }

    /**
     * Returns the decimal exponent of the value, rounded down when isMin is
     * set and up otherwise.
     */
    public static int decimalExponent(final double d, final boolean isMin) {
        // The small offset stops an exact power whose logarithm comes out just under an integer
        // from rounding down a step.
        final int log10Val = (int) Math.floor(ChartMath.log10(d) + 0.000000005);

        if (isMin)
            return log10Val;

        // Exact powers of ten keep their exponent. 1000 gives 3 either way, while 250 gives 2 when
        // isMin is set and 3 otherwise.
        if (Math.pow(10, log10Val) == d)
            return log10Val;

        return (int) Math.ceil(ChartMath.log10(d) + 0.000000005);
    }

    // this is for date parsing
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // formats serial dates
    private static final CellFormat numberFormatter = new CellFormat("yyyy-mm-dd");
}

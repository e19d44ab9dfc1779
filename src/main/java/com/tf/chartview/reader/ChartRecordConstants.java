/*
 * Declares the integer codes used while reading chart record streams: negative int codes that name
 * groupings of records (series groups, axes, chart sequences, unions of several record kinds) and
 * positive short type ids for single records. Every group code is negative and every record id is
 * positive, so one int variable can hold either kind and a value can never match both. Because the
 * interface extends FilterConstants, an implementing class sees these codes and the filter's
 * constants through one type.
 */
package com.tf.chartview.reader;

import com.tf.ccfilter.FilterConstants;

/**
 * Ths class declares chart records
 *
 */
public interface ChartRecordConstants extends FilterConstants{
    /** Indicates invalid value. */
    public static final int INVALID = -1;

    /** Indicates the series group. */ 
    public static final int SERIES_GROUP = -2;
    
    /** Indicates that the chart plot. */
    public static final int PLOT = -3;
    
    /** Indicates that the marker. */
    public static final int MARKER = -4;
    
    /** Indicates that the group of element. */
    public static final int ELEMENT_GROUP = -5;
    
    /** Indicates that the series element. */
    public static final int SERIES = -6;
    
    /** Indicates that the axis. */
    public static final int AXIS = -7;
    
    /** The union of CAXIS, CCHARTFRTAB, CFRAME, CTEXTPROPS, and CBERTILXVAL. */ 
    public static final int AXIS_PARTS = -8;
    
    /** Indicates that the bubble. */
    public static final int BUBBLE = -9;
    
    /** Indicates that the simple surface. */
    public static final int SIMPLE_SURFACE = -10;
    
    /** The list of series. */
    public static final int SERIES_LIST = -11;
    
    /** The formatting source. */ 
    public static final int FORMATTING_SOURCE = -12;
    
    /** The multi sequence. */ 
    public static final int MULTI_SEQUENCE = -13;
    
    /** Indicates that the categories axis. */ 
    public static final int CATEGORY_AXIS = -14;
    
    /** The union of CBARCHART and CCOLUMNCHART. */ 
    public static final int BAR_OR_COLUMN_CHART = -15;
    
    /** Indicates that the area charts. */ 
    public static final int AREA_CHART = -16;
    
    /** Indicates that the stock chart. */ 
    public static final int STOCK_CHART = -17;
    
    /** Indicates that the 2D chart group. */ 
    public static final int CHART_GROUP_2D = -18;
    
    /**
     * Carries no documented meaning of its own; keep it negative and distinct from the other group
     * codes so it cannot collide with a record id or another group in a switch.
     */
    public static final int GROUP_19 = -19;
    
    /** The chart sequence. */ 
    public static final int CHART_SEQUENCE = -20;
    
    /**
     * Like GROUP_19, only its negative, unique value matters.
     */
    public static final int GROUP_21 = -21;
    
    /** Indicates that the longest categories axis. */
    public static final int LONGEST_CATEGORY_AXIS = -22;
    
    /**
     * Like GROUP_19, only its negative, unique value matters; the next code jumps to -98, leaving
     * the range between unused by this interface.
     */
    public static final int GROUP_23 = -23;

    /** The union of shapes. */
    public static final int SHAPE_UNION = -98;
    
    /** Indicates that the union of OFFSET and TEXT records. */
    public static final int OFFSET_TEXT_UNION = -99;
     

    /** Record type ids. */
    public static final short RECORD_000A = 0x000A;
    
    /**
     * Each record constant is named after its own hex value, so the name adds nothing beyond the
     * number; only the value takes part in comparisons, and reordering these declarations changes
     * no behaviour.
     */
    public static final short RECORD_1033 = 0x1033;
    
    public static final short RECORD_1034 = 0x1034;
    
    public static final short RECORD_1002 = 0x1002;
    
    public static final short RECORD_1032 = 0x1032;
    
    public static final short RECORD_1007 = 0x1007;
    
    public static final short RECORD_100A = 0x100A;
    
    public static final short RECORD_1003 = 0x1003;
    
    /**
     * The ids are not declared in numeric order, so find a value by searching rather than by
     * position.
     */
    public static final short RECORD_1051 = 0x1051;
    
    public static final short RECORD_1006 = 0x1006;
    
    public static final short RECORD_1045 = 0x1045;
    
    public static final short RECORD_1024 = 0x1024;
    
    public static final short RECORD_1025 = 0x1025;
    
    public static final short RECORD_104F = 0x104F;
    
    public static final short RECORD_1026 = 0x1026;
    
    public static final short RECORD_1041 = 0x1041;
    
    public static final short RECORD_101D = 0x101D;
    
    public static final short RECORD_1062 = 0x1062;
    
    public static final short RECORD_101F = 0x101F;
    
    public static final short RECORD_1021 = 0x1021;
    
    public static final short RECORD_1035 = 0x1035;
    
    public static final short RECORD_1014 = 0x1014;
    
    public static final short RECORD_1015 = 0x1015;
    
    public static final short RECORD_1063 = 0x1063;
    
    /**
     * Every id in this run is below 0x7FFF, so each literal fits a signed short without a cast or
     * sign change.
     */
    public static final short RECORD_1009 = 0x1009;
    
    public static final short RECORD_100B = 0x100B;
    
    public static final short RECORD_1065 = 0x1065;
    
    public static final short RECORD_103A = 0x103A;
    
    public static final short RECORD_1017 = 0x1017;
    
    public static final short RECORD_1018 = 0x1018;
    
    public static final short RECORD_101A = 0x101A;
    
    public static final short RECORD_1019 = 0x1019;
    
    public static final short RECORD_103E = 0x103E;
    
    public static final short RECORD_1040 = 0x1040;
    
    public static final short RECORD_101B = 0x101B;
    
    public static final short RECORD_103F = 0x103F;
    
    public static final short RECORD_101C = 0x101C;
    
    public static final short RECORD_103D = 0x103D;
    
    public static final short RECORD_100D = 0x100D;
    
    public static final short RECORD_105D = 0x105D;
    
    public static final short RECORD_1044 = 0x1044;
    
    public static final short RECORD_1046 = 0x1046;
    
    public static final short RECORD_1022 = 0x1022;
    
    public static final short RECORD_1020 = 0x1020;
    
    public static final short RECORD_1027 = 0x1027;
    
    public static final short RECORD_1061 = 0x1061;
    
    public static final short RECORD_1067 = 0x1067;
    
    public static final short RECORD_1043 = 0x1043;
    
    public static final short RECORD_101E = 0x101E;
    
    public static final short RECORD_1066 = 0x1066;
    
    public static final short RECORD_104B = 0x104B;
    
    public static final short RECORD_105B = 0x105B;
    
    public static final short RECORD_1050 = 0x1050;
    
    public static final short RECORD_100C = 0x100C;
    
    public static final short RECORD_1060 = 0x1060;
    
    public static final short RECORD_104E = 0x104E;
    
    public static final short RECORD_103C = 0x103C;
    
    public static final short RECORD_1064 = 0x1064;
    
    public static final short RECORD_1048 = 0x1048;
    
    /**
     * Unlike its neighbours this id lies outside the 0x10xx run, but it is matched the same way.
     */
    public static final short RECORD_00A0 = 0x00A0;
    
    public static final short RECORD_104A = 0x104A;
    
    public static final short RECORD_1016 = 0x1016;
    
    public static final short RECORD_1001 = 0x1001;
    
    public static final short RECORD_105F = 0x105F;
    
    
    /**
     * A separate block of ids in the 0x02xx range.
     */
    public static final short RECORD_0203 = 0x0203;
    
    public static final short RECORD_0200 = 0x0200;
    
    public static final short RECORD_0204 = 0x0204;
    
    
    /**
     * A separate block of ids in the 0x08xx range, running to the end of the interface.
     */
    public static final short RECORD_0850 = 0x0850;
    
    public static final short RECORD_0851 = 0x0851;
    
    public static final short RECORD_0852 = 0x0852;
    
    public static final short RECORD_0853 = 0x0853;
    
    public static final short RECORD_0854 = 0x0854;
    
    public static final short RECORD_0855 = 0x0855;
    
    public static final short RECORD_0856 = 0x0856;
    
    /**
     * Holds the same value as RECORD_0856, so an equality test cannot tell the two apart, and Java
     * rejects both as case labels in one switch; at most one of them can appear there.
     */
    public static final short RECORD_0856_B = 0x0856;
    
    public static final short RECORD_086A = 0x086A;
    
    /**
     * Highest id in the 0x08xx block.
     */
    public static final short RECORD_086B = 0x086B;
    
    
}

package com.tf.chartview.reader;

/**
 * This class declares the static variables for the each elements which consist of the chart. 
 *
 */
public interface ChartElementConstants{
    
    /** Indicates invalid value */
    public static final short INVALID = (short)0xFF;
    
    /** Indicates that the element is a chart */     
    public static final short CHART = 0x0001;
    
    /** Indicates that the element is a series group */             
    public static final short SERIES_GROUP = 0x0002;
    
    /** Indicates that the element is a plot */             
    public static final short PLOT = 0x0003;
    
    /** Indicates that the element is a category group */
    public static final short CATEGORY_GROUP = 0x0004;
    
    /** Indicates that the element is a series */             
    public static final short SERIES = 0x0005;
    
    /** Indicates that the element is a axis */
    public static final short AXIS = 0x0006;
    
    /** Indicates that the element is a marker */
    public static final short MARKER = 0x0008;
    
    /** Indicates that the element is a arc */
    public static final short ARC = 0x0009;
    
    /** Indicates that the element is a line */
    public static final short LINE = 0x000A;
    
    /** Indicates that the element is a bubble */
    public static final short BUBBLE = 0x000B;
    
    /** Indicates that the element is a layout less element */
    public static final short LAYOUTLESS = 0x000C;
    
    /** Indicates that the element is a group end */
    public static final short GROUP_END = 0x000D;
    
    /** Indicates that the element is a planar element */
    public static final short PLANAR = 0x000E;
    
    /** Indicates that the element is a data label extension */
    public static final short DATA_LABEL_EXTENSION = 0x000F;
    
    /** Indicates that the element is a simple surface */
    public static final short SIMPLE_SURFACE = 0x0010;
    
    /** Indicates that the element is a data label extents */
    public static final short DATA_LABEL_EXTENTS = 0x0011;
    
    /** Indicates that the element is a serieslist */
    public static final short SERIES_LIST = 0x0012;
    
    /** Indicates that the part of element which is under process */
    public static final short IN_PROCESS = 0x0013;
    
    /** Indicates that the sequence (CatSerSequence, ValueSerSequence, etc) */
    public static final short SEQUENCE = 0x0014;
    
    /** Indicates that the categorie axis */
    public static final short CATEGORY_AXIS = 0x0015;
    
    /** Indicates that the bar chge */
    public static final short BAR_CHART = 0x0016;
    
    /** Indicates that the area chart */
    public static final short AREA_CHART = 0x0017;
    
    /** Indicates that the stock chart */
    public static final short STOCK_CHART = 0x0018;
    
    /** Indicates that the chart format */
    public static final short CHART_FORMAT = 0x0019;
    
    /** Indicates that the element is a axis less chart */
    public static final short AXISLESS_CHART = 0x001A;
    
    /** Indicates that the element is a sheet properties */
    public static final short SHEET_PROPERTIES = 0x001B;
    
    /** Indicates that the element is a doughnut chart data */
    public static final short DOUGHNUT_DATA = 0x001C;
    
    /** Indicates that the element is logarithmic value axis */
    public static final short LOG_VALUE_AXIS = 0x001D;
    
    /** Indicates that the element is radar chart */
    public static final short RADAR_CHART = 0x001E;
    
    /** Indicates that the element is a biff 5's binaryFileName string */
    public static final short BIFF5_FILE_NAME = 0x001F;
    
    /** Indicates that the element considered as text format */
    public static final short TEXT_FORMAT = 0x0020;
    
    /** Indicates that the appian chart */                         
    public static final short APPIAN_CHART = 0x0021;
    
    /** Indicates that the star chart */                    
    public static final short STAR_CHART = 0x0022;
    
    /** Indicates that the title text */
    public static final short TITLE_TEXT = 0x0023;
    
    /** Indicates that the chart object */
    public static final short CHART_OBJECT = 0x0024;
    
    /** Indicates that the offset (relative position) */
    public static final short OFFSET = 0x0025;
    
    /**  Indicates that the element is not used  */
    public static final short NOT_USED = 0x0026;
    
    /** Indicates that the next sibling of the current element is a group */
    public static final short NEXT_IS_GROUP = 0x0027;
    
    /** Indicates that the series number formatting */
    public static final short SERIES_NUMBER_FORMAT = 0x0028;
    
    /** Indicates that the element is a custom cycle */
    public static final short CUSTOM_CYCLE = 0x0029;
    
    /** Indicates that the 3d plot frame */
    public static final short PLOT_FRAME_3D = 0x002A;
    
    /** Indicates that the user chart group */
    public static final short USER_CHART_GROUP = 0x002B;
    
    /** Indicates that the an element to be represented on TestWindow  */
    public static final short TEST_WINDOW_ELEMENT = 0x002C;

}

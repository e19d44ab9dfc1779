package com.tf.chartview.view2;

import com.tf.chartview.view2.constant.ChartTypeConstants;

/**
 * 차트의 현재 선택된 정보를 저장하는 클래스.
 * kind값을 따라 이 클래스가 가져야 하는 정보가 달라진다.
 */
public class  ChartItemSelection implements ChartTypeConstants {

    /** chartType */
    private byte kind = (byte) -1;

    /** GroupIndex */
    private short groupIndex = (short) -1;
    
    /** ChartFormatIndex */
    private short chartFormatIndex = (short) -1;
    
    /** AxisType */
    private byte axisType = (byte) -1;

    /** 시리즈 index */
    private int seriesIndex = -1;

    /** 카테고리 index */
    private int categoryIndex = -1;

    /** 추가적인 정보를 저장 */
    private byte extraFlag = -1;

    /**
     * kind가 2인 상수 선택 객체
     */
    public static final ChartItemSelection TYPE_2 =
            new ChartItemSelection((byte) 2);

    /**
     * kind가 102인 상수 선택 객체
     */
    public static final ChartItemSelection TYPE_102 = new ChartItemSelection(
            (byte) 102);

    /**
     * kind가 4인 상수 선택 객체
     */
    public static final ChartItemSelection TYPE_4 =
            new ChartItemSelection((byte) 4);

    /**
     * kind가 6인 상수 선택 객체
     */
    public static final ChartItemSelection TYPE_6 =
            new ChartItemSelection((byte) 6);

    /**
     * 생성자
     */
    public ChartItemSelection() {

        // Kind -1 means no selection. Every other field also starts at -1.
        this((byte) -1);
    }

    /**
     * 생성자
     * 
     * @param kind 차트의 종류
     */
    public ChartItemSelection(byte kind) {

        this.kind = kind;
    }

    /**
     * 생성자
     * 
     * @param kind 차트의 종류
     * @param groupIndex GroupIndex
     * @param chartFormatIndex ChartFormatIndex
     * @param axisType AxisType
     * @param seriesIndex 시리즈 index
     * @param categoryIndex 카테고리 index
     */
    public ChartItemSelection(byte kind, short groupIndex,
            short chartFormatIndex, byte axisType, int seriesIndex,
            int categoryIndex) {

        // extraFlag is not a constructor argument and stays -1.
        this.kind = kind;
        this.groupIndex = groupIndex;
        this.chartFormatIndex = chartFormatIndex;
        this.axisType = axisType;
        this.seriesIndex = seriesIndex;
        this.categoryIndex = categoryIndex;
    }

    /**
     * kind가 109이고 groupIndex와 chartFormatIndex를 selectedItem에서 복사한 객체를 생성한다.
     * 
     * @param selectedItem 커서로 선택된 선택정보를 갖는 객체
     * 
     * @return kind가 109, groupIndex가 selectedItem 의 값이되는 ChartItemSelection
     */
    public static ChartItemSelection copyOfKind109(
            ChartItemSelection selectedItem) {

        // Only the group index and chart format index are copied; axis type, series, category and
        // extraFlag stay -1.
        ChartItemSelection returnItem =
                new ChartItemSelection((byte) 109);

        returnItem.setGroupIndex(selectedItem.getGroupIndex());
        returnItem.setChartFormatIndex(selectedItem.getChartFormatIndex());

        return returnItem;
    }

    /**
     * kind가 7이고 groupIndex와 chartFormatIndex를 selectedItem에서 복사한 객체를 생성한다.
     * 
     * @param selectedItem 커서로 선택된 선택정보를 갖는 객체
     * 
     * @return kind가 7, groupIndex가 selectedItem 의 값이되는 ChartItemSelection
     */
    public static ChartItemSelection copyOfKind7(ChartItemSelection selectedItem) {

        ChartItemSelection returnItem =
                new ChartItemSelection((byte) 7);

        returnItem.setGroupIndex(selectedItem.getGroupIndex());
        returnItem.setChartFormatIndex(selectedItem.getChartFormatIndex());

        return returnItem;
    }

    /**
     * category index를 반환한다.
     * 
     * @return categoryIndex 카테고리 index
     */
    public int getCategoryIndex() {

        return categoryIndex;
    }

    /**
     * category index를 설정한다.
     * 
     * @param categoryIndex 카테고리 index
     */
    public void setCategoryIndex(int categoryIndex) {

        this.categoryIndex = categoryIndex;
    }

    /**
     * groupIndex을 반환한다.
     * 
     * @return groupIndex
     */
    public short getGroupIndex() {

        return groupIndex;
    }

    /**
     * groupIndex을 설정한다.
     * 
     * @param groupIndex
     */
    public void setGroupIndex(short groupIndex) {

        this.groupIndex = groupIndex;
    }

    /**
     * 차트의 종류를 반환한다.
     */
    public byte getKind() {

        return kind;
    }

    /**
     * 차트의 종류를 설정한다.
     * 
     * @param kind 차트의 종류
     */
    public void setKind(byte kind) {

        this.kind = kind;
    }

    /**
     * 시리즈 index를 반환한다.
     * 
     * @return 시리즈 index
     */
    public int getSeriesIndex() {

        return seriesIndex;
    }

    /**
     * 시리즈 index를 설정한다.
     * 
     * @param seriesIndex 시리즈 index
     */
    public void setSeriesIndex(int seriesIndex) {

        this.seriesIndex = seriesIndex;
    }

    /**
     * chartFormatIndex 을 반환한다.
     * 
     * @return chartFormatIndex
     */
    public short getChartFormatIndex() {

        return chartFormatIndex;
    }

    /**
     * chartFormatIndex 을 설정한다.
     * 
     * @param chartFormatIndex
     */
    public void setChartFormatIndex(short chartFormatIndex) {

        this.chartFormatIndex = chartFormatIndex;
    }

    /**
     * 축 종류를 반환한다.
     * 
     * @return 축 종류
     */
    public byte getAxisType() {

        return axisType;
    }

    /**
     * 축 종류를 설정한다.
     * 
     * @param axisType 축 종류
     */
    public void setAxisType(byte axisType) {

        this.axisType = axisType;
    }

    /**
     * extraFlag를 제외한 모든 정보를 지운다.
     */
    public void clear() {

        // extraFlag survives clear, unlike copy and assign, which carry it over.
        this.kind = (byte) -1;
        this.groupIndex = (short) -1;
        this.chartFormatIndex = (short) -1;
        this.axisType = (byte) -1;
        this.seriesIndex = -1;
        this.categoryIndex = -1;
    }

    /**
     * 현재 객체를 복사한다.
     * 
     * @return 현재 객체를 복사한 객체
     */
    public ChartItemSelection copy() {

        // Copies every field, including extraFlag.
        ChartItemSelection result = new ChartItemSelection(this.getKind());
        result.kind = this.kind;
        result.groupIndex = this.groupIndex;
        result.axisType = this.axisType;
        result.chartFormatIndex = this.chartFormatIndex;
        result.seriesIndex = this.seriesIndex;
        result.categoryIndex = this.categoryIndex;
        result.extraFlag = this.extraFlag;

        return result;
    }

    /**
     * source의 모든 정보를 현재 객체에 설정한다.
     * 
     * @param source 새롭게 설정할 정보를 포함하는 객체
     */
    public void assign(ChartItemSelection source) {

        this.kind = source.kind;
        this.groupIndex = source.groupIndex;
        this.axisType = source.axisType;
        this.chartFormatIndex = source.chartFormatIndex;
        this.seriesIndex = source.seriesIndex;
        this.categoryIndex = source.categoryIndex;
        this.extraFlag = source.extraFlag;
    }

    /**
     * 추가적인 값을 반환한다.
     * 
     * @return 추가적인 값
     */
    public byte getExtraFlag() {

        return extraFlag;
    }

    /**
     * 추가적인 값을 설정한다.
     * 
     * @param extraFlag 추가적인 값
     */
    public void setExtraFlag(byte extraFlag) {

        // ChartLabelLayout.draw compares this value with each label type to choose which handles
        // to draw.
        this.extraFlag = extraFlag;
    }
    
    /**
     * 현재 객체를 문자열로 반환한다.
     * 
     * @return 객체의 정보가 표시된 문자열
     */
    public String toString() {

        // extraFlag is not included in the text.
        StringBuffer sb = new StringBuffer();

        sb.append("Chart Item Selection id : " + getKind());

        sb.append("\n-- group index : " + getGroupIndex());
        sb.append("\n-- chart format index : " + getChartFormatIndex());
        sb.append("\n-- axis type : " + getAxisType());
        sb.append("\n-- series index : " + getSeriesIndex());
        sb.append("\n-- category index : " + getCategoryIndex());

        return sb.toString();
    }
}

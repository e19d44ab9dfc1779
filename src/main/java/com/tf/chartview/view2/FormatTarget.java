package com.tf.chartview.view2;

import com.tf.xcom.ccformat.format.TextFormatTable;

/**
 * 포맷을 적용시켜야 하는 렌더링 객체를 위한 인터페이스
 */
public interface FormatTarget {

    /**
     * shadow 사용 여부를 반환한다.
     * 
     * @return shadow 면 1 아니면 0
     */
    public short getShort();

    /**
     * @param shadow shadow 사용 여부
     */
    public void setShort(short shadow);

    /**
     * 선 포맷을 적용한다.
     * 
     * @param line 선 포맷
     * @param scale 배율
     */
    public void applyFormat(TextFormatTable line, float scale);

    /**
     * 선을 사용할 것인지의 여부를 반환한다.
     * 
     * @return 선을 사용하는 경우 true. 그렇지 않으면 false
     */
    public boolean isEnabled();

}

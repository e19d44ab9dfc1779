package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.util.CharCodeTable;

/**
 * 차트의 개별 아이템에 대한 정보를 레이아웃하는 클래스.
 * 
 */
public abstract class ChartElementLayout extends ChartElementView {

    /** 상위 ChartItemLayout에서의 선택 항목 인덱스 */
    protected int width;

    /** 서식 코드 계산에 사용되는 인덱스 */
    protected int index;

    /** 보이는지의 여부 */
    protected boolean visible = true;

    /**
     * Layout 객체를 생성한다.
     * 
     * @param model ChartModel 객체
     * @param parent Layout 객체가 속한 Layout 객체
     */
    public ChartElementLayout(ChartModelBase model, ChartElementView parent) {

        super(model, parent);
    }

    /**
     * 입력 프레임에 레코드를 입력한다.
     * 
     * @param frame ChartPainter
     */
    public abstract void writeRecord(ChartPainter frame);

    /**
     * index를 얻는다.
     * 
     * @return index
     */
    public int getIndex() {

        return index;
    }

    /**
     * index를 설정한다.
     * 
     * @param index index
     */
    public void setIndex(int index) {

        this.index = index;
    }

    /**
     * 선택 항목 인덱스를 반환한다.
     * 
     * @return width 선택 항목 인덱스
     */
    public int getWidth() {

        return width;
    }

    /**
     * 선택 항목 인덱스를 설정한다.
     * 
     * @param width 선택 항목 인덱스
     */
    public void setWidth(int width) {

        this.width = width;
    }

    /**
     * 값의 개수를 반환한다.
     * 
     * @return count value의 개수
     */
    public int getValueCount() {

        // The view two levels up must be a ChartItemLayout, or this cast throws
        // ClassCastException. getWidth() is used as a position in its selection list, so it must
        // be between 0 and that list's size minus 1.
        ChartItemLayout parent = (ChartItemLayout) getParentView().getParentView();
        SeriesEntry selection = parent.getSelectionItem(getWidth());

        return selection.getDoc().getRowCount();
    }

    /** 값 개수와 인덱스로 서식 코드를 구해 반환한다. */
    public int getNumberFormat() {

        ChartItemLayout parent = (ChartItemLayout) getParentView()
                .getParentView();

        // With exactly one group row, the parent's fixed-format flag is passed through as is. With
        // any other row count it is passed only for kinds 4, 8, 15 and 10; every other kind gets
        // false.
        if (parent.getGroupCount() == 1) {
            return CharCodeTable.codeAt((byte) 0,
                    getValueCount(), getIndex(),
                    parent.isFormatFixed());
        } else {
            return CharCodeTable.codeAt((byte) 0,
                    getValueCount(), getIndex(),
                    isPercentVisible(parent) ? parent
                            .isFormatFixed() : false);
        }

    }

    /**
     * 차트 종류가 4, 8, 15, 10 중 하나인지의 여부를 반환한다.
     */
    private boolean isPercentVisible(ChartItemLayout parent) {

        // The kind is the parent document's state byte, as returned by ChartItemLayout.getKind().
        byte kind = parent.getKind();
        return kind == 4 || kind == 8 || kind == 15 || kind == 10;
    }

    /**
     * 항상 0을 반환한다.
     */
    public int getExtra0() {

        return 0;
    }

    /**
     * 항상 0을 반환한다.
     */
    public short getExtra1() {

        return 0;
    }

    /** use code number table format index */
    public short getCode() {

        // This goes through getValueCount, so it has the same parent-chain and selection-index
        // requirements.
        return IndexMapView.mapIndex(getValueCount());
    }

    /**
     * 해당 레이아웃이 보여지고 있는지의 여부를 반환한다.
     * 
     * @return 레이아웃이 보여지고 있는 경우 true. 그렇지 않으면 false
     */
    public boolean isVisible() {

        return visible;
    }

    /**
     * 레이아웃이 보여지고 있는지의 여부를 설정한다.
     * 
     * @param visible 레이아웃이 보여지고 있는지의 여부
     */
    public void setVisible(boolean visible) {

        this.visible = visible;
    }

    /**
     * 해당 색상 채우기 여부를 반환한다.
     * 
     * @return 색상 채우기가 되어있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasFormatFill() {

        // The model must be a SeriesDocument. Its own border data takes precedence: when present,
        // its isShowCategory value is returned even if false. The grandparent's plot options are
        // consulted only when the series has no border data.
        if (((SeriesDocument) getModel()).getBorderData() != null) {
            return (((SeriesDocument) getModel()).getBorderData()
                    .isShowCategory());
        }

        if ((((ChartDocument2) getParentView().getParentView()
                .getModel()).getPlotOptions() != null)
                && (((ChartDocument2) getParentView().getParentView()
                        .getModel()).getPlotOptions().getBorderData() != null)) {
            return (((ChartDocument2) getParentView().getParentView()
                    .getModel()).getPlotOptions().getBorderData().isShowCategory());
        }

        return false;
    }

    public byte getType() {
        
        return 1;
    }
}

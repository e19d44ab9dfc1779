package com.tf.chartview.view2;

import java.util.ArrayList;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.data.SeriesEntry;

/**
 * 그룹된 차트가 참조하는 모든 Primary ChartSheet에 대한 레이아웃을 가지고 있는 객체.
 * 레이아웃 요청이 들어오면, 동일한 Group이면서 Primary 시트인 경우에 대해서 레이아웃을 생성한다.
 */
public class ChartGroupLayout extends ChartGroupView {

    /**
     * 레이아웃 생성 대상 시리즈 엔트리 목록.
     */
    private ArrayList items = new ArrayList();

    /**
     * ChartGroupLayout 객체를 생성한다.
     * 
     * @param model ChartModel 객체
     * @param parent 이 객체가 속한 Layout 객체
     */
    public ChartGroupLayout(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    /**
     * @see ChartElementView#layoutChildren()
     *      items 에 저장된 모델 정보를 이용해 자식 객체를 생성한다.
     */
    public void layoutChildren() {
        // The items list is not cleared here. ChartItemLayout creates a new ChartGroupLayout on
        // every layout pass, so entries do not carry over between passes.
        clearChildren();

        ChartItemLayout item = (ChartItemLayout) getParentView();

        // Trend line children are created only for charts without an unset (3D, non-surface)
        // format and with a non-empty data group. Otherwise this layout stays without children.
        if ((item.hasUnsetFormat() == false) && item.hasNonEmptyFormat()) {
            int count = items.size();

            for (int i = 0; i < count; i++) {
                addChild(new TrendLineView((SeriesEntry) items.get(i), this));
            }
            return;
        }
    }

    /**
     * 자식의 position을 수정한다.
     */
    public void updateItems() {
        int count = getChildCount();

        // Every child is a TrendLineView, because layoutChildren adds nothing else.
        for (int i = 0; i < count; i++) {
            ((TrendLineView) getChild(i)).buildPath();
        }
    }

    /**
     * items 리스트를 반환한다.
     * 
     * @return items 리스트
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * 레이아웃 대상 엔트리 정보를 추가한다.
     * 
     * @param entry 추가할 엔트리
     */
    public void addEntry(SeriesEntry entry) {
        items.add(entry);
    }

    /**
     * 자식 뷰를 데이터 인덱스에 따라 검색한다.
     * 
     * @param index 데이터 인덱스
     * @return 탐색된 트랜드 레이아웃
     */
    public TrendLineView findItemByIndex(int index) {
        int count = getChildCount();

        // Returns the first child with a matching data index, or null when none matches or there
        // are no children.
        for (int i = 0; i < count; i++) {
            TrendLineView trendLine = (TrendLineView) getChild(i);

            if (trendLine.getDataIndex() == index) {
                return trendLine;
            }
        }
        return null;
    }

    public byte getType() {
        return 111;
    }
}

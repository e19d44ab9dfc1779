package com.tf.chartview.view2;

import java.util.ArrayList;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.rec.PointFlagsRecord;
import com.tf.chartview.model.rec.StateRecord;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.data.IndexedSeriesEntry;
import com.tf.chartview.view2.data.SeriesEntry;

/**
 * 차트 좌표축에 그려지는 주요 데이터를 컨테이너이다.
 * 
 *         ChartSet의 구성 정보를 읽기 쉽게 재분배한다.
 *         이 클래스는 Layout 시에 각각의 차트 레이아웃으로 전달할 시트 객체를 재정렬한다.
 * 
 *         모델을 Layout으로 분배하기 때문에, 모든 primary 시트는 각각의 Layout으로 변환되고,
 *         그 시트에 대응하는 모든 secondary 시트는 해당 primary 시트의 Layout으로 분배된다.
 */
public class ChartItemLayout extends ChartGroupView
{
    /**
     * 데이터 값에 대응되는 레이아웃을 위한 인덱스이다.
     */
    private int valueIndex = -1;

    /**
     * secondary 시트에 대응되는 레이아웃을 위한 인덱스이다.
     */
    private int seriesIndex = -1;

    /**
     * primary 시트에 대응되는 레이아웃을 위한 인덱스이다.
     */
    private int pointIndex = -1;

    /**
     * ColumnChartView 레이아웃을 위한 인덱스이다.
     */
    private int axisIndex = -1;

    /**
     * HiLoLineView 레이아웃을 위한 인덱스이다.
     */
    private int secondaryAxisIndex = -1;

    /**
     * BarChartView 레이아웃을 위한 인덱스이다.
     */
    private int lineIndex = -1;

    /**
     * ConnectorView 레이아웃을 위한 인덱스이다.
     */
    private int errorIndex = -1;

    /**
     * 데이터 라벨 레이아웃을 위한 인덱스이다.
     */
    private int labelIndex = -1;

    /**
     * optional 레이아웃을 위한 인덱스이다.
     */
    private int selectionIndex = -1;

    /**
     * IndexMapView 레이아웃을 위한 인덱스이다.
     */
    private int fillIndex = -1;

    /**
     * 현재 그룹에 속한 시리즈 엔트리를 저장하기 위한 리스트이다.
     */
    private ArrayList selectionItems = new ArrayList();

    /**
     * primary 시트를 저장하기 위한 리스트이다.
     */
    private ArrayList yValueItems = new ArrayList();

    /**
     * secondary 시트를 저장하기 위한 리스트이다.
     */
    private ArrayList xValueItems = new ArrayList();

    /**
     * 해당 차트 그룹의 데이터를 갖고 있는 객체.
     */
    private ChartData dataSet;

    /**
     * 데이터 범위를 정할 때 사용
     */
    private short minFlag = 0;
    /**
     * Both flags are set by readFlags from the first selection entry and reset to 0 by onClear.
     */
    private short maxFlag = 0;

    /**
     * ChartItemLayout 객체를 생성한다.
     * 
     * @param model ChartModel 객체
     * @param parent 이 객체가 속한 Layout 객체
     */
    public ChartItemLayout(ChartModelBase model, ChartElementView parent)
    {
        super(model, parent);
    }

    /**
     * 자식 레이아웃들을 생성하고 세팅한다.
     */
    public void layoutChildren()
    {
        // The entry lists are emptied before collectItems, so one pass does not append to the
        // previous one.
        clearChildren();
        selectionItems.clear();
        yValueItems.clear();
        xValueItems.clear();

        ChartView series = new ChartView(getModel(), this);
        DataItemsView values = new DataItemsView(getModel(), this);
        ChartGroupLayout points = new ChartGroupLayout(getModel(), this);
        DataLabelView text = new DataLabelView(getModel(), this);
        DataLabelView shape = createOptionalLayout();

        // Child positions depend on which optional views are created, so children must always be
        // looked up through the stored index fields.
        valueIndex = addChild(series);

        // The order matters. collectItems fills the three entry lists. fillLayouts hands them to
        // the new views. readFlags needs selectionItems. buildDataSet must run before hasDropLine
        // below, which reads getGroupCount from dataSet.
        collectItems();
        fillLayouts(values, points);
        readFlags();
        buildDataSet();

        // values, points and text are laid out here but attached only further down. Until then
        // seriesIndex, pointIndex and labelIndex still hold their earlier values.
        series.layoutChildren();
        values.layoutChildren();
        points.layoutChildren();
        text.layoutChildren();

        if (shape != null) {
            selectionIndex = addChild(shape);
            shape.setLabelType((byte) 1);
            shape.layoutChildren();
        }

        // Each optional child is added only when its condition holds; its index field otherwise
        // keeps its earlier value.
        if (hasLegendItem() == true) {
            axisIndex = addChild(new ColumnChartView(getModel(), this));
        }

        if (hasTrendLine() == true) {
            secondaryAxisIndex = addChild(new HiLoLineView(getModel(), this));
        }

        if (hasDropLine() == true) {
            BarChartView lines = new BarChartView(getModel(), this);
            lineIndex = addChild(lines);
            lines.layoutChildren();
        }

        if (hasErrorBar() == true) {
            errorIndex = addChild(new ConnectorView(getModel(), this));
        }

        // These three are added after the optional views, so their positions shift with the number
        // of optional views created.
        seriesIndex = addChild(values);
        pointIndex = addChild(points);
        labelIndex = addChild(text);

        if (hasDataLabels() == true) {
            fillIndex = addChild(new IndexMapView(getModel(), this));
        }
    }

    /**
     * True when the data set has no rows, i.e. no series matched this group. Valid only after
     * buildDataSet.
     */
    public boolean isEmpty3() {
        return (getGroupCount() == 0);
    }

    /**
     * Note the crossed names: y is the DataItemsView and receives the secondary entries, while x
     * is the group layout and receives the primary entries.
     */
    private void fillLayouts(DataItemsView y, ChartGroupLayout x)
    {
        int xCount = xValueItems.size();
        int yCount = yValueItems.size();

        for (int i = 0; i < xCount; i++) {
            y.addDataItem((IndexedSeriesEntry) xValueItems.get(i));
        }

        for (int i = 0; i < yCount; i++) {
            x.addEntry((IndexedSeriesEntry) yValueItems.get(i));
        }
    }

    /**
     * 현재 Item이 데이터라벨을 가지가 있는지의 여부를 반환한다.
     * 
     * @return 데이터라벨을 가지고 있는 경우 true. 그렇지 않으면 false
     */
    private boolean hasDataLabels()
    {
        ChartDocument2 doc = (ChartDocument2)getModel();

        // A 3D chart never gets the data-label layout, whatever its state.
        if (doc.is3D() == true) {
            return false;
        }

        return (doc.getState() == 2)
                || (doc.getState() == 3)
                || (doc.getState() == 5)
                || (doc.getState() == 9);
    }

    /**
     * 현재 범례 레이아웃을 가지고 있는지의 여부를 반환한다.
     * 
     * @return 범례 레이아웃을 가지고 있는 경우 true. 그렇지 않으면 false
     */
    private boolean hasLegendItem()
    {
        ChartDocument2 doc = (ChartDocument2)getModel();
        return ((doc.getDropLines() != null) && ((doc.getState() == 2)
                || (doc.getState() == 3)
                || (doc.getState() == 6) || (doc.getState() == 7)));
    }

    /**
     * 현재 데이터 라벨로부터 연장된 추세선을 갖고 있는지의 여부를 반환한다.
     * 
     * @return 데이터 라벨로부터 연장된 추세선을 갖고 있는 경우 true. 그렇지 않으면 false
     */
    private boolean hasTrendLine()
    {
        ChartDocument2 doc = (ChartDocument2)getModel();
        return ((doc.getHiLoLines() != null) && ((doc.getState() == 2) || (doc.getState() == 3)));
    }

    /**
     * 현재 오차막대를 가지고 있는지의 여부를 반환한다.
     * 
     * @return 오차막대를 가지고 있는 경우 true. 그렇지 않으면 false
     */
    private boolean hasErrorBar()
    {
        ChartDocument2 doc = (ChartDocument2)getModel();

        if (doc.getChart3d() != null) {
            return false;
        }

        return ((doc.getSeriesLines() != null) && ((doc.getState() == 1) 
                || (doc.getState() == 15)));
    }

    /**
     * 현재 DropBar 레이아웃이 있는지 여부를 반환한다.
     * 
     * @return Drop line이 존재하면 true. 그렇지 않으면 false
     */
    private boolean hasDropLine()
    {
        ChartDocument2 doc = null;

        // No drop-line layout for 3D non-surface charts or for one group row or fewer. Otherwise
        // it requires both up and down bars and state 2 or 3.
        if (hasUnsetFormat() == true) {
            return false;
        }

        if (getGroupCount() <= 1) {
            return false;
        }

        doc = (ChartDocument2)getModel();
        return ((doc.getUpBars() != null) && (doc.getDownBars() != null)
                && ((doc.getState() == 2) || (doc.getState() == 3)));
    }

    /**
     * optional 레이아웃을 생성한다.
     * 
     * @return 생성된 DataLabelView 객체
     */
    private DataLabelView createOptionalLayout()
    {
        if (hasGroupFormat() == false) {
            return null;
        }

        DataLabelView view = null;
        ChartDocument2 doc = (ChartDocument2)getModel();
        StateRecord axis = doc.getRadar();

        // The radar record takes priority. When it exists but is disabled, no view is made and the
        // radar area is not checked. When radar is null, hasGroupFormat guarantees that
        // getRadarArea() is non-null.
        if ((axis != null) && (axis.isEnabled() == true)) {
            view = new DataLabelView(getModel(), this);

        } else if ((axis == null) && doc.getRadarArea().isEnabled() == true) {
            view = new DataLabelView(getModel(), this);
        }

        if (view != null) {
            view.setLabelType((byte) 1);
        }

        return view;
    }

    /**
     * 데이터셋과 자식 레이아웃들의 최대값을 반환한다.
     * 
     * @param kind 값의 종류
     * @return 값
     */
    public double getMaxValue(byte kind)
    {
        // Combines the data set with every trend line child and every line series child. Both the
        // data set and the child index fields must be set by a layout pass. With no children, the
        // data set value is returned as is.
        double value = dataSet.getMax(kind);

        for (int i = 0, totalChild = getGroupLayout().getChildCount(); i < totalChild; i++) {
            value = Math.max(value, ((TrendLineView)getGroupLayout().getChild(i))
                    .getMax(kind));
        }

        for (int i = 0, totalChild = getValueLayout().getChildCount(); i < totalChild; i++) {
            value = Math.max(value, ((LineSeriesView)getValueLayout().getChild(i))
                    .getMax(kind));
        }

        return value;
    }

    /**
     * 데이터셋과 자식 레이아웃들의 최소값을 반환한다.
     * 
     * @param kind 값의 종류
     * @return 값
     */
    public double getMinValue(byte kind)
    {
        // Mirrors getMaxValue with Math.min.
        double value = dataSet.getMin(kind);

        for (int i = 0, totalChild = getGroupLayout().getChildCount(); i < totalChild; i++) {
            value = Math.min(value, ((TrendLineView)getGroupLayout().getChild(i))
                    .getMin(kind));
        }

        for (int i = 0, totalChild = getValueLayout().getChildCount(); i < totalChild; i++) {
            value = Math.min(value, ((LineSeriesView)getValueLayout().getChild(i))
                    .getMin(kind));
        }

        return value;
    }

    /**
     * 데이터셋의 row 개수를 반환한다.
     * 
     * @return row 개수
     */
    public int getGroupCount()
    {
        // dataSet is null until the first layoutChildren call, so this throws NullPointerException
        // before then.
        return dataSet.getRowCount();
    }

    /**
     * 데이터셋의 column 개수를 반환한다.
     * 
     * @return column 개수
     */
    public int getKind2()
    {
        return dataSet.getColumnCount();
    }

    /**
     * 문서에서 현재 그룹에 속한 시리즈 정보를 수집한다.
     */
    private void collectItems()
    {
        ChartBody chart = getRootView().getDocument();

        int count = chart.getSeriesCount();

        ArrayList prim = null;

        for (int i = 0; i < count; i++) {

            SheetDocument selected = chart.getSeries(i);

            // A document series joins this group only when its options count equals this model's
            // header flags (getItemType).
            if (selected.getOptions().getCount() != this.getItemType()) {
                continue;
            }

            /* selection item 정보 수집 */
            int index = addEntry(new SeriesEntry(i, selected));

            /* secondary 시트  정보 수집 */
            ArrayList seconds = chart.getSecondarySeriesAt(i);

            // index is the position in selectionItems, not the document series index i. Each
            // secondary or primary entry stores that position together with its own position j in
            // its list.
            for (int j = 0; (seconds != null) && (j < seconds.size()); j++) {
                xValueItems.add(new IndexedSeriesEntry(index, j,
                        (SheetDocument)seconds.get(j)));
            }

            /* primary 시트 정보 수집 */
            prim = chart.getPrimarySeriesAt(i);

            for (int j = 0; (prim != null) && (j < prim.size()); j++) {
                yValueItems.add(new IndexedSeriesEntry(index, j,
                        (SheetDocument)prim.get(j)));
            }
        }
    }

    /**
     * 수집된 시리즈 정보로 DataSet을 구축한다.
     */
    private void buildDataSet()
    {
        ChartView2 root = getRootView();
        int count = selectionItems.size();
        Double[] x = null;

        // One data set column group per collected series, in selectionItems order.
        dataSet = new ChartData(count);
        dataSet.setType(computeFlags());

        if (hasPointFlags() == true) {
            PointFlagsRecord flags = ((ChartDocument2)getModel()).getScatter();

            dataSet.setAbsolute(flags.isShowNegativeBubbles());
            // The scale is the square root of the size ratio as a fraction. For example, a ratio
            // of 400 gives a scale of 2.0 and 100 gives 1.0. The 100d keeps the division in
            // floating point.
            dataSet.setScale(Math.sqrt(flags.getBubbleSizeRatio() / 100d));
            dataSet.setFixedRange(flags.getBubbleSizeType() == 1);
        }

        boolean primary = hasSeriesFormat();
        boolean synthetic = false;

        // The data point lookup runs twice; the second call must return the same non-null object.
        if (((SeriesView)getParentView().getParentView()).getDataPoint((byte)0) != null) {
            synthetic = (((SeriesView)getParentView().getParentView()).getDataPoint((byte)0)).hasOwnFormat();
        }
        for (int i = 0; i < count; i++) {
            SeriesEntry item = (SeriesEntry)selectionItems.get(i);
            Double[] y = root.getValues(item.getIndex());
            Double[] z = root.getValueRange(item.getIndex());
            x = null;

            /* x축 값을 구할 수 없는 경우, 순차적 정수값을 할당한다 */
            if ((primary == false) && (synthetic == false)) {
                // Without a scatter record and without an own format on data point 0, stored x
                // values are ignored. x becomes 1..n, where n is the sheet's getLineDash() value.
                x = createSequence(item.getDoc().getSheetSettings().getLineDash(),
                        true);
                                
            } else {

                if (x == null) {

                    x = root.getSeriesValues(item.getIndex(), true);
                }

                // When the series has no stored x values, the sequence 1..n is used instead.
                if (x == null) {
                    x = createSequence(item.getDoc().getSheetSettings()
                            .getLineDash(), false);

                } else {

                    int valueCount = item.getDoc().getSheetSettings().getLineDash();

                    // A short x array is padded with sequence values. For example, 3 stored values
                    // with a count of 5 give [x0, x1, x2, 4.0, 5.0]. Arrays of the full length or
                    // longer are kept unchanged.
                    if (x.length < valueCount) {
                        Double[] temp = createSequence(item.getDoc()
                                .getSheetSettings().getLineDash(), false);

                        for (int j = 0; j < x.length; j++) {
                            temp[j] = x[j];
                        }

                        x = temp;
                    }
                }
            }

            // Slot 0 holds y, slot 1 holds x and slot 2 holds z, appended per series in selection
            // order.
            dataSet.addValues((byte) 0, y);
            dataSet.addValues((byte) 1, x);
            dataSet.addValues((byte) 2, z);
        }

        // refresh runs once, after every series has been added.
        dataSet.refresh();
    }

    /**
     * Start X flag와 end X flag를 읽어와 지정한다.
     */
    private void readFlags()
    {
        // With no selection entries, both flags keep the values they already had.
        if (selectionItems.size() < 1) {
            return;
        }

        SeriesEntry entry = getSelectionItem(0);

        // Only the first selection entry is read. The first short of its series-axis data is the
        // start flag, and the first short of its value-axis data is the end flag.
        byte[] startData = entry.getDoc().getSeriesAxis().getData();
        byte[] endData = entry.getDoc().getValueAxis().getData();
        ChartView2 root = getRootView();

        if (startData != null) {
            minFlag = root.readShort(startData, 0);
        }

        if (endData != null) {
            maxFlag = root.readShort(endData, 0);
        }
    }

    /**
     * 현재 아이템에 대한 플레그 정보를 계산하여 반환한다.
     * 
     * @return 계산된 플레그 정보
     */
    private byte computeFlags()
    {
        // The bits are: 0x1 stacked, 0x2 percent, 0x4 bar record, 0x8 border, 0x10 bubbles, 0x20
        // auto minimum. For example, a stacked bar in percent mode (state 1) gives 0x1|0x2|0x4 =
        // 0x7.
        int result = 0;

        if (isStackedType() == true) {
            result = (result | 0x1);
        }

        if (hasShowValue() == true) {
            result = (result | 0x2);
        }

        if (needsBorder() == true) {
            result = (result | 0x8);
        }

        if (hasChartFormat() == true) {
            result = (result | 0x4);
        }

        if (hasPointFlags() == true) {
            result = (result | 0x10);
        }
        SeriesView series = (SeriesView)getParentView().getParentView();
        // Data point 1 is queried only when the data group is not empty.
        if (!(series.getDataGroup().isEmpty())
                && series.getDataPoint((byte) 1).isAutoMin()) {
            result = (result | 0x20);
        }

        // All bits fit in the low six bits (at most 0x3F), so the byte cast loses nothing.
        return (byte)result;
    }

    /**
     * 1부터 count까지 오름차순으로 정렬된 Double[] 객체를 생성한다.
     * 
     * @param count 데이터의 개수
     * @param temp 사용되지 않는다
     * @return 생성한 Double[] 객체
     */
    private Double[] createSequence(int count, boolean temp)
    {
        // For example, a count of 3 gives {1.0, 2.0, 3.0}. A count of 0 gives an empty array, and
        // a negative count throws NegativeArraySizeException.
        Double[] result = new Double[count];

        for (int i = 0; i < count; i++) {
            result[i] = new Double(i + 1);
        }

        return result;
    }

    /**
     * 해당 Series에 Picture 정보가 포함되었는지의 여부를 반환한다.
     * 
     * @return Pictrue가 포함된 경우 true. 그렇지 않으면 false
     */
    public boolean hasChartFormat()
    {
        return (((ChartDocument2)getModel()).getBar() != null);
    }

    /**
     * 해당 Series가 보이는지의 여부를 반환한다.
     * 
     * @return 해당 Series가 보이는 경우 true. 그렇지 않으면 false
     */
    public boolean hasVisibleFormat()
    {
        // The null check comes first, so isTransposed is called only when a bar record exists.
        return hasChartFormat()
                && ((ChartDocument2)getModel()).getBar().isTransposed();
    }

    /**
     * 해당 Series가 Stack형 차트인지의 여부를 반환한다.
     * 
     * @return Stack형 차트인 경우 true. 그렇지 않으면 false
     */
    public boolean isStackedType()
    {
        // States 1, 3 and 7 count as stacked; state 7 is also the pie check in isPieType.
        switch (((ChartDocument2)getModel()).getState()) {

        case 1:
        case 3:
        case 7:
            return true;

        default: {
            return false;
        }
        }
    }

    /**
     * 해당 Series가 호가차트인지의 여부를 반환한다.
     * 
     * @return 호가차트인 경우 true. 그렇지 않으면 false
     */
    public boolean isSurface()
    {
        return (((ChartDocument2)getModel()).getSurface() != null);
    }

    /**
     * 현재 Series에 값 표시가 되어있는지의 여부를 반환한다.
     * 
     * @return 값 표시가 되어있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasShowValue()
    {
        // Each case reads the record for its state (bar, line or area), which must be present, or
        // a NullPointerException follows.
        switch (((ChartDocument2)getModel()).getState()) {
        case 1:
            return ((ChartDocument2)getModel()).getBar().isPercent();

        case 3:
            return ((ChartDocument2)getModel()).getLine().isPercent();

        case 7:
            return ((ChartDocument2)getModel()).getArea().isPercent();

        default: {
            return false;
        }
        }
    }

    /**
     * 현재 Series에 포인트 플래그가 포함되어 있는지의 여부를 반환한다.
     * 
     * @return 포인트 플래그가 포함된 경우 true. 그렇지 않으면 false
     */
    public boolean hasSeriesFormat()
    {
        return (((ChartDocument2)getModel()).getScatter() != null);
    }

    /**
     * 현재 Series에 Group 정보가 포함되어있는지의 여부를 반환한다.
     * 
     * @return Group 정보가 포함되어있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasGroupFormat()
    {
        return (((ChartDocument2)getModel()).getRadarArea() != null)
                || (((ChartDocument2)getModel()).getRadar() != null);
    }

    /**
     * 현재 Series에 옵션 정보가 포함되어있는지의 여부를 반환한다.
     * 
     * @return 옵션 정보가 포함되어있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasOptionalFormat()
    {
        return (((ChartDocument2)getModel()).getRadarArea() != null);
    }

    /**
     * 현재 Series에 축 정보가 포함되어있는지의 여부를 반환한다.
     * 
     * @return 축 정보가 포함되어있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasAxisFormat()
    {
        return (((ChartDocument2)getModel()).getLine() != null);
    }

    /**
     * 해당 Series에 텍스트 정보가 포함되어있는지의 여부를 반환한다.
     * 
     * @return 텍스트 정보가 포함되어있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasTextFormat()
    {
        return (((ChartDocument2)getModel()).getPie() != null)
                || (((ChartDocument2)getModel()).getBopPop() != null)
                || (((ChartDocument2)getModel()).getBopPopCustom() != null);
    }

    /**
     * 해당 Series에 투명 도형이 포함되어 있는지의 여부를 반환한다.
     * 
     * @return 투명 도형이 포함되어 있는 경우 true. 그렇지 않으면 false
     */
    public boolean needsBorder()
    {
        // True only when an area record exists and the chart is 3D without a surface record.
        return hasSelectionFormat() && hasUnsetFormat();
    }

    /**
     * 해당 Series가 파이형 차트인지의 여부를 반환한다.
     * 
     * @return 파이형 차트인 경우 true. 그렇지 않으면 false
     */
    public boolean isPieType()
    {
        return (((ChartDocument2)getModel()).getState() == 7);
    }

    /**
     * 현재 모델이 선택 정보가 포함되었는지의 여부를 반환한다.
     * 
     * @return 선택 정보가 포함된 경우 true. 그렇지 않으면 false
     */
    public boolean hasSelectionFormat()
    {
        return (((ChartDocument2)getModel()).getArea() != null);
    }

    /**
     * 해당 Series에 포인트 플래그가 포함되어 있는지의 여부를 반환한다.
     * 
     * @return 포인트 플래그가 포함되어 있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasPointFlags()
    {
        // The scatter record must also have its bubbles option set.
        return (((ChartDocument2)getModel()).getScatter() != null)
                && ((ChartDocument2)getModel()).getScatter().isBubbles();
    }

    /**
     * 현재 모델이 마커 정보를 포함하고 있는지의 여부를 반환한다.
     * 
     * @return 마커 정보를 포함하고 있는 경우 true. 그렇지 않으면 false
     */
    public boolean hasMarkerFormat()
    {
        return (((ChartDocument2)getModel()).getBopPop() != null)
                || (((ChartDocument2)getModel()).getBopPopCustom() != null);
    }

    /**
     * 현재 그룹에 속한 시리즈 엔트리 리스트를 반환한다.
     * 
     * @return 선택 정보 리스트
     */
    public ArrayList getSelectionItems()
    {
        return selectionItems;
    }

    /**
     * 현재 모델의 타입을 리턴한다.
     * 
     * @return ChartItem 타입
     */
    public short getItemType()
    {
        return ((ChartDocument2)getModel()).getHeader().getFlags();
    }

    /**
     * 값에 대응되는 레이아웃을 반환한다.
     * 
     * @return ChartView 객체
     */
    public ChartView getSeriesLayout()
    {
        return (ChartView)getChild(valueIndex);
    }

    /**
     * secondary 시트에 대응되는 레이아웃을 반환한다.
     * 
     * @return DataItemLayout 객체
     */
    public DataItemsView getValueLayout()
    {
        return (DataItemsView)getChild(seriesIndex);
    }

    /**
     * primary 시트에 대응되는 레이아웃을 반환한다.
     * 
     * @return ChartGroupLayout 객체
     */
    public ChartGroupLayout getGroupLayout()
    {
        return (ChartGroupLayout)getChild(pointIndex);
    }

    /**
     * 데이터 라벨 레이아웃을 반환한다.
     * 
     * @return DataLabelView 객체
     */
    public DataLabelView getLabelLayout()
    {
        return (DataLabelView)getChild(labelIndex);
    }

    /**
     * 차트의 optional 레이아웃을 반환한다.
     * 
     * @return DataLabelView 객체
     */
    public DataLabelView getOptionalLayout()
    {
        return (DataLabelView)getChild(selectionIndex);
    }

    /**
     * BarChartView 레이아웃을 반환한다.
     * 
     * @return BarChartView 객체. 없으면 null
     */
    public BarChartView getSpecialLayout()
    {
        // The update methods treat a null child as an absent optional layout.
        return (getChild(lineIndex) == null) ? null : (BarChartView)getChild(lineIndex);
    }

    /**
     * HiLoLineView 레이아웃을 반환한다.
     * 
     * @return HiLoLineView 객체
     */
    public HiLoLineView getTextLayout()
    {
        return (HiLoLineView)getChild(secondaryAxisIndex);
    }

    /**
     * ColumnChartView 레이아웃을 반환한다.
     * 
     * @return ColumnChartView 객체
     */
    public ColumnChartView getMarkerLayout()
    {
        return (ColumnChartView)getChild(axisIndex);
    }

    /**
     * 해당 시리즈 그룹의 데이터셋을 반환한다.
     */
    public ChartData getDataSet()
    {
        return dataSet;
    }

    /**
     * 상위 AxisGroup의 자식 개수가 2개 이상인지의 여부를 반환한다.
     * 
     * @return 자식이 두개 이상인 경우 true. 그렇지 않으면 false
     */
    public boolean hasMultipleSeries()
    {
        // The view three levels up must be an AxisGroup.
        return ((AxisGroup)getParentView()
                .getParentView().getParentView()).getChildCount() > 1;
    }

    /**
     * 부모 레이아웃의 자식 개수가 2개 이상인지의 여부를 반환한다.
     * 
     * @return 자식이 두 개 이상인 경우 true. 그렇지 않으면 false
     */
    public boolean hasMultipleValues()
    {
        return ((SeriesGroupView2)getParentView()).getChildCount() > 1;
    }

    /**
     * series에 formatRecord가 포함되었는지의 여부를 반환한다.
     * 
     * @return series에 formatRecord가 포함된 경우 true. 그렇지 않으면 false
     */
    public boolean hasUnsetFormat()
    {
        // True for a 3D record only when no surface record is present.
        return (((ChartDocument2)getModel()).getChart3d() != null)
                && !isSurface();
    }

    /**
     * 현재 시트가 추세 정보를 포함하는지의 여부를 반환한다.
     * 
     * @return 추세 정보를 포함하는 경우 true. 그렇지 않으면 false
     */
    public boolean hasTrendFormat()
    {
        return (((ChartSet)getParentView().getModel()).getAxis((byte) 2) != null);
    }

    /**
     * DataPoint가 비어있는지의 여부를 반환한다.
     * 
     * @return DataPoint가 비어있지 않은 경우 true. 그렇지 않으면 false
     */
    public boolean hasNonEmptyFormat()
    {
        // The view two levels up must be a SeriesView.
        return !((SeriesView)getParentView().getParentView())
                .getDataGroup().isEmpty();
    }

    /**
     * 좌표축 값이 포맷에 고정되었는지의 여부를 반환한다.
     * 
     * @return 좌표축 값이 포맷에 고정된 경우 true. 그렇지 않으면 false
     */
    public boolean isFormatFixed()
    {
        return ((ChartDocument2)getModel()).getHeader().isTyped()
                || isSurface();
    }

    /**
     * 값 레이아웃에 렌더링을 요청한다.
     */
    public void applyLayout() {
        getSeriesLayout().render();
    }

    /**
     * 레이아웃된 모든 자식 아이템의 좌표를 재계산한다.
     */
    public void updateAll() {
        // The first three children exist after every layout pass. The last four are optional and
        // are skipped when null.
        updateSeries();
        updateValues();
        updateGroup();
        updateMarkers();
        updateText();
        updateSpecial();
        updateDrops();
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateSeries() {
        getSeriesLayout().updateLayout();
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateValues() {
        getValueLayout().refreshItems();
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateGroup() {
        getGroupLayout().updateItems();
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateMarkers() {
        if (getMarkerLayout() != null) {
            getMarkerLayout().layoutChildren();
        }
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateText() {
        if (getTextLayout() != null) {
            getTextLayout().layoutChildren();
        }
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateSpecial() {
        if (getSpecialLayout() != null) {
            getSpecialLayout().layoutBars();
        }
    }

    /**
     * 계산된 값을 기반으로 레이아웃된 좌표를 수정한다.
     */
    private void updateDrops() {
        if (getDropLayout() != null) {
            getDropLayout().updateConnectors();
        }
    }

    /**
     * ConnectorView 레이아웃을 반환한다.
     * 
     * @return ConnectorView 객체
     */
    public ConnectorView getDropLayout()
    {
        return (ConnectorView)getChild(errorIndex);
    }

    /**
     * 현재 모델의 종류를 반환한다.
     * 
     * @return 모델의 종류
     */
    public byte getKind()
    {
        return ((ChartDocument2)getModel()).getState();
    }

    /**
     * IndexMapView 레이아웃을 반환한다.
     * 
     * @return IndexMapView 객체
     */
    public IndexMapView getVertexLayout()
    {
        return (IndexMapView)getChild(fillIndex);
    }

    /**
     * 자식 레이아웃 인덱스와 플래그를 초기화한다.
     */
    public void onClear() 
    {
        // -1 marks a child that was not created in this pass; the flags return to 0.
        valueIndex = -1;
        seriesIndex = -1;
        pointIndex = -1;
        axisIndex = -1;
        secondaryAxisIndex = -1;
        lineIndex = -1;
        errorIndex = -1;
        labelIndex = -1;
        selectionIndex = -1;
        fillIndex = -1;
        minFlag = 0;
        maxFlag = 0;
    }

    /**
     * 현재 레이아웃의 끝 플래그 값을 반환한다.
     * 
     * @return 끝 플래그 값
     */
    public short getEndFlag()
    {
        return maxFlag;
    }

    /**
     * 현재 레이아웃의 시작 플래그 값을 반환한다.
     */
    public short getStartFlag()
    {
        return minFlag;
    }

    /**
     * @see ChartElementView#getType()
     */
    public byte getType() {
        return 109;
    }

    public SeriesEntry getSelectionItem(int index) {
        return (SeriesEntry)selectionItems.get(index);
    }

    public int addEntry(SeriesEntry item) {
        // Returns the new entry's position. Other code uses it as the root index for
        // IndexedSeriesEntry and findSeriesFormat.
        selectionItems.add(item);
        return selectionItems.size() - 1;
    }

    /**
     * 포맷 정보를 구한다.
     * @param rootIndex
     * @param index
     * @return format
     */
    public final SeriesDocument findSeriesFormat(int rootIndex, int index)
    {
        // A negative index, or an index with no matching series, falls back to the chart-level
        // format of the selection entry.
        SheetDocument root = getSelectionItem(rootIndex).getDoc();

        if (index < 0)
            return root.getChart();

        if (root.findSeries(index) == null)
            return root.getChart();

        return root.findSeries(index);
    }
}

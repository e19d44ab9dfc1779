package com.tf.chartview.view2;

import java.util.Locale;

import com.tf.chartview.view2.constant.ChartTypeConstants;
import com.tf.chartview.view2.constant.ItemNameConstants;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.util.Resources;

/**
 * 각종 아이템에 대한 이름을 저장하고 있는 유틸 클래스.
 */
public class ChartItemNames implements ChartTypeConstants,
        ItemNameConstants {

    /** 리소스에 접근하기 위한 객체 */
    private static Resources resources = null;

    /** 아이템 이름을 저장하기 위한 캐시 변수 */
    private static String[] itemNames;

    /** 추세선에 대한 이름을 저장하기 위한 캐시 변수 */
    private static String[] trendlineNames;

    /** 일반적인 항목에 대한 이름을 저장하기 위한 캐시 변수 */
    private static String[] commonItemNames;

    /**
     * 리소스 번들을 읽기 위해 디폴트 locale을 이용한다.
     * 
     * @param frame 클래스 로더를 얻기 위한 객체
     */
    public static void init(Object frame) {
        
        init(LocaleUtil.getDefaultLocale(), frame);
    }

    /**
     * locale에 따라 키값 정보를 찾는다.
     * 
     * @param l 주어진 locale
     * @param frame 클래스 로더를 얻기 위한 객체
     */
    public static void init(Locale l, Object frame) {
        
        try {
            // A failed load only prints the stack trace. The name arrays then keep their earlier
            // contents (null before the first successful load), and every getter below throws
            // NullPointerException.
            resources =
                    Resources.getResources("com.tf.chartview.view2.resources.ItemNameResource",
                            l, frame.getClass().getClassLoader());

            if (resources != null) {
                // The counts fix the valid indices: 0 to 24 for item names and 0 to 5 for the
                // other two lists.
                itemNames = loadNames("ITEM_NAME", 25);
                trendlineNames = loadNames("TRENDLINE_NAME", 6);
                commonItemNames = loadNames("ITEM_NAME_COMMON", 6);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prefix와 인덱스로 만든 키값으로 이름 목록을 불러온다.
     * 
     * @param prefix ITEM_NAME / TRENDLINE_NAME / ITEM_NAME_COMMON
     * @param count resource bundel에 있는 항복갯수
     * 
     * @return item name
     */
    protected static String[] loadNames(String prefix, int count) {
        
        String[] names = new String[count];
        for (int i = 0; i < count; ++i) {

            // Keys are formed as prefix, underscore, index, e.g. "TRENDLINE_NAME_3". A value that
            // is not a String throws ClassCastException.
            names[i] = (String) resources.getObject(prefix + "_" + i); // NOI18N
        }

        return names;
    }

    /**
     * 0번 추세선 이름을 반환한다.
     */
    public static final String getTrendlineName0() {
        
        return trendlineNames[0];
    }
    
    /**
     * 1번 추세선 이름을 반환한다.
     */
    public static final String getTrendlineName1() {
        
        return trendlineNames[1];
    }
    
    /**
     * 2번 추세선 이름을 반환한다.
     */
    public static final String getTrendlineName2() {
        
        return trendlineNames[2];
    }
    
    /**
     * 3번 추세선 이름을 반환한다.
     */
    public static final String getTrendlineName3() {
        
        return trendlineNames[3];
    }
    
    /**
     * 4번 추세선 이름을 반환한다.
     */
    public static final String getTrendlineName4() {
        
        return trendlineNames[4];
    }
    
    /**
     * 5번 추세선 이름을 반환한다.
     */
    public static final String getTrendlineName5() {
        
        return trendlineNames[5];
    }

    /**
     * 해당 모델의 이름을 반환한다.
     * 
     * @param kind 모델의 Kind
     * 
     * @return 해당 ChartItem에서 사용하는 모델의 이름
     */
    public static final String getItemName(int kind) {
        
        return itemNames[kind];
    }

    /**
     * 일반 항목 이름을 반환한다.
     */
    public static final String getCommonItemName(int kind) {
        
        return commonItemNames[kind];
    }

    /**
     * 0번 일반 항목 이름을 반환한다.
     */
    public static final String getCommonName0() {
        
        return getCommonItemName(0);
    }

    /**
     * 1번 일반 항목 이름을 반환한다.
     */
    public static final String getCommonName1() {
        
        return getCommonItemName(1);
    }

    /**
     * 2번 일반 항목 이름을 반환한다.
     */
    public static final String getCommonName2() {
        
        return getCommonItemName(2);
    }

    /**
     * 3번 일반 항목 이름을 반환한다.
     */
    public static final String getCommonName3() {
        
        return getCommonItemName(3);
    }

    /**
     * 4번 일반 항목 이름을 반환한다.
     */
    public static final String getCommonName4() {
        
        return getCommonItemName(4);
    }

    /**
     * 5번 일반 항목 이름을 반환한다.
     */
    public static final String getCommonName5() {
        
        return getCommonItemName(5);
    }

    /**
     * "BOPPOP_OTHER_NAME" 리소스 문자열을 반환한다.
     */
    public static final String getBopPopOtherName() {
        
        return resources.getString("BOPPOP_OTHER_NAME");
    } 
    
    /**
     * selection item에 대한 이름을 반환한다.
     * 
     * @param selection selection item
     * 
     * @return 해당 selection item의 이름
     */
    public static String getLabelText(ChartItemSelection selection) {
        
        // Kind -1 has no own entry and is shown with item name 2. Any other kind must be a valid
        // item name index.
        String result = (selection.getKind() == -1)
                ? null
                : getItemName(selection.getKind());
        
        switch (selection.getKind()) {

        case -1:
            result = getItemName(2);

            break;

        case 12:
        case 13:
        case 8:
        case 9:
            // For kinds 12, 13, 8 and 9, %primary% is removed for group 0 and otherwise replaced
            // by common name 3. %type% becomes common name 0, 1 or 2 by axis type, or empty for
            // any other axis type. The names are used as replaceAll replacement strings, so a '$'
            // or '\' in them is treated specially.
            result =
                    (selection.getGroupIndex() == 0)
                            ? result.replaceAll(
                                    "%primary%", "")
                            : result.replaceAll(
                                    "%primary%", getCommonName3());
            
            String axis = "";
            
            switch (selection.getAxisType()) {

            case 0:
                axis = getCommonName0();
                break;

            case 1:
                axis = getCommonName1();
                break;

            case 2:
                axis = getCommonName2();
                break;
            }
            result = result.replaceAll(
                    "%type%", axis);
            break;

        }
        // For example, a template "%data% Value" becomes " Value" and then "Value". Only leading
        // spaces are removed; trailing ones stay.
        result = result.replaceAll(
                "%data%", "");

        while (result.startsWith(" ")) {
            result = result.substring(1, result.length());
        }
        
        return result;
    }
}

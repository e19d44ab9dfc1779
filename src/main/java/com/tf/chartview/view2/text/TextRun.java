package com.tf.chartview.view2.text;

/**
 * Text plus the styling that TextRenderer reads: startOffset picks the text format and endOffset
 * the color index.
 */
public class TextRun {
    // Alignment of a Text Run along the Horizontal Axis ...
    //
    /** 수평 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte ALIGN_1 = 1;
    /** 수평 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte ALIGN_2 = 2;
    /** 수평 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte ALIGN_3 = 3;
    /** 수평 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte ALIGN_4 = 4;
    
    // Alignment of a Text Run along the Vertical Axis ...
    //
    /** 수직 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte VERTICAL_ALIGN_1 = 1;
    /** 수직 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte VERTICAL_ALIGN_2 = 2;
    /** 수직 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte VERTICAL_ALIGN_3 = 3;
    /** 수직 축상에서 텍스트의 위치를 결정한다 **/
    public static final byte VERTICAL_ALIGN_4 = 4;
    
    /** 텍스트를 담고 있음 */
    private String text;
    /**
     * 텍스트 문자열에서의 스타일이 적용되는 run(속성)이 시작되는 offset 을 결정한다.
     */
    private short startOffset = 0;
    /**
     * 텍스트 문자열에서의 스타일이 적용되는 run(속성)이 끝나는 offset 을 결정한다.
     */
    private short endOffset = 0;
    /** length */
    private short length;
    /** 축과의 수평 정렬 방법 */
    private byte alignment = ALIGN_2;
    /** 축과의 수직 정렬 방법 */
    private byte verticalAlignment = VERTICAL_ALIGN_2;
    /**
     * 축을 기준 시계방향으로의 회전 정도를 결정한다.
     */
    private short rotation = 0;
    
    /** Line간 빈칸 */
    private float lineSpacing = 1f;
    
    /** 텍스트 run 정보 */
    private com.tf.xcom.cctext.TextRun[] runs = null;
    
    /** wrap 할것인가? */
    private boolean wrapped = false;
    
    /**
     * 텍스트를 주어 생성한다.
     * 
     * @param text
     *            텍스트 스트링
     */
    public TextRun(String text) {
        // Offsets and length default to 0, so format index 0 and color index 0 are used.
        this(text, (short) 0, (short) 0, (short) 0);
    }
    
    /**
     * 텍스트 String과 startOffset, endOffset을 주어 생성한다.
     * 
     * @param text
     *            텍스트 스트링
     */
    public TextRun(String text, short startOffset, short endOffset) {
        this(text, startOffset, endOffset, (short) 0);
    }
    
    /**
     * 텍스트 String과 startOffset, endOffset, length 를 주어 생성한다.
     * 
     * @param text
     *            text 텍스트 스트링
     * @param startOffset
     *            스타일 시작 offset
     * @param endOffset
     *            스타일 끝 offset
     * @param length
     *            length
     */
    public TextRun(String text, short startOffset, short endOffset, short length) {
        // The text is stored as given; TextRenderer requires it to be non-null.
        this.text = text;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.length = length;
    }
    
    /**
     * @return 텍스트 스트링을 리턴한다..
     */
    public String getText() {
        return text;
    }
    
    /**
     * @param text
     *            텍스트 스트링을 설정한다.
     */
    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * @return the startOffset
     */
    public short getStartOffset() {
        return startOffset;
    }
    
    /**
     * @param startOffset
     *            the startOffset to set
     */
    public void setStartOffset(short startOffset) {
        this.startOffset = startOffset;
    }
    
    /**
     * @return the endOffset
     */
    public short getEndOffset() {
        return endOffset;
    }
    
    /**
     * @param endOffset
     *            the endOffset to set
     */
    public void setEndOffset(short endOffset) {
        this.endOffset = endOffset;
    }
    
    /**
     * @return the length
     */
    public short getLength() {
        return length;
    }
    
    /**
     * @param length
     *            the length to set
     */
    public void setLength(short length) {
        this.length = length;
    }
    
    /**
     * @return alignment
     */
    public byte getAlignment() {
        return alignment;
    }
    
    /**
     * @param alignment
     *            alignment to set
     */
    public void setAlignment(byte alignment) {
        // TextRenderer maps this through ChartMath to the horizontal draw offset. The default is
        // ALIGN_2.
        this.alignment = alignment;
    }
    
    /**
     * @return verticalAlignment
     */
    public byte getVerticalAlignment() {
        return verticalAlignment;
    }
    
    /**
     * @param verticalAlignment
     *            verticalAlignment to set
     */
    public void setVerticalAlignment(byte verticalAlignment) {
        // TextRenderer maps this through ChartMath to the vertical draw offset. The default is
        // VERTICAL_ALIGN_2.
        this.verticalAlignment = verticalAlignment;
    }
    
    /**
     * @return rotation
     */
    public short getRotation() {
        return rotation;
    }
    
    /**
     * @param rotation
     *            rotation to set
     */
    public void setRotation(short rotation) {
        this.rotation = rotation;
    }
    
    /**
     * @return the lineSpacing
     */
    public float getLineSpacing() {
        return lineSpacing;
    }
    
    /**
     * @param lineSpacing
     *            the lineSpacing to set
     */
    public void setLineSpacing(float lineSpacing) {
        // Copied into the render context before each layout is built. The default is 1.
        this.lineSpacing = lineSpacing;
    }
    
    /**
     * @return the runs
     */
    public com.tf.xcom.cctext.TextRun[] getRuns() {
        return runs;
    }
    
    /**
     * @param runs
     *            runs to set
     */
    public void setRuns(com.tf.xcom.cctext.TextRun[] runs) {
        // Null means no per-run formatting. TextRenderer passes the array to the layout builder as
        // given and logs when it is not null.
        this.runs = runs;
    }
    
    /**
     * @return true, if text wrap
     */
    public boolean isWrapped() {
        return wrapped;
    }
    
    /**
     * @param wrapped
     *            true, if text wrap
     */
    public void setWrapped(boolean wrapped) {
        // When true, drawn layouts wrap at the area width. The default is false.
        this.wrapped = wrapped;
    }
    
}

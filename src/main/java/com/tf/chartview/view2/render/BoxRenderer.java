/*
 * Builds the corner vertices of each rectangular 3D bar segment in the inherited cells grid. Slots
 * 0–3 hold the base quad and slots 4–7 hold the end quad. layoutBarFace makes bars whose faces lie
 * in planes of constant y, and layoutBarSide makes bars whose faces lie in planes of constant x.
 * Each builds the base before the end face, because a zero value copies its end face from the
 * base. A base on an unselected baseRow is copied from the end face of the cell at baseRow in the
 * same column, so stacked segments meet without gaps.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;

/**
 * 직사각형 형태의 Bar Renderer
 *
 */
public class BoxRenderer extends StackedBar3DRenderer {

    public BoxRenderer(ChartView chartView) {
        super(chartView);
    }
    
    /**
     * Fills slots 4–7 with the end quad of a segment whose faces lie in planes of constant y. The
     * corners are placed symmetrically around the cell's centre at half-extents dx and dz. Slots
     * 0–3 must already hold the base, because the zero-value branch copies them.
     */
    protected void buildTopQuad(int row, int column) {
        double x = getCoordinateAt(row, column).x;
        double y = getCoordinateAt(row, column).y;
        double z = getCoordinateAt(row, column).z;
        
        // Half the unit footprint locates the cell centre. The corner offsets come from
        // getXPosition and getYPosition, not from these halves.
        double width = getUnitWidth() / 2.0;
        double height = getUnitHeight() / 2.0;
        
        double dx = this.getXPosition(row, column);
        double dz = this.getYPosition(row, column);
        
        double centerX = x + width;
        double centerZ = z + height;
        
        VertexArray array = cells[row][column];
        
        /*
         *   v4                   v5                Z축(-)
         *       •            •                      ↑
         *           •    •                   X축(-) ←000|(+)→ X축(+)
         *               •   v7                       ｜↓(+)
         *  v0           • v6                    Z축(+), Bottom은 안보임
         */
        if(getSign(row, column) == 1) {
            array.setVertex(4, x + width, y, z + height);
        } else if(getDataSet().getDoubleValue(row,column,false) != 0.0) {
        	
            // For example, with x = 0, unit width 20 and dx = 8, centerX is 10, so the corners
            // span x = 2 to 18. Corners run in the order v4, v5, v6, v7 to match the base quad's
            // winding.
            array.setVertex(4, centerX - dx, y, centerZ + dz);
            array.setVertex(5, centerX + dx, y, centerZ + dz);
            array.setVertex(6, centerX + dx, y, centerZ - dz);
            array.setVertex(7, centerX - dx, y, centerZ - dz);
            
        } else {
            // set same as base
            array.setVertex(4, array.getVertex(0));
            array.setVertex(5, array.getVertex(1));
            array.setVertex(6, array.getVertex(2));
            array.setVertex(7, array.getVertex(3));
        }
    }
    
    /**
     * 측면 방향(y축) 막대의 끝 면
     */
    protected void buildSideQuad(int row, int column) {
        // Mirror of buildTopQuad for bars whose faces lie in planes of constant x. Here y and z
        // vary around the centre and x stays fixed at the cell coordinate.
        double x = getCoordinateAt(row, column).x;
        double y = getCoordinateAt(row, column).y;
        double z = getCoordinateAt(row, column).z;
        double width = getUnitWidth() / 2.0;
        double height = getUnitHeight() / 2.0;
        
        double dx = this.getXPosition(row, column);
        // getYPosition is negated here, so the z offsets below use the opposite signs to keep the
        // same corner order as buildTopQuad.
        double dy = -this.getYPosition(row, column);
        
        double centerY = y + width;
        double centerZ = z + height;
        
        VertexArray array = cells[row][column];
        
        if(getSign(row, column) == 1) {
            array.setVertex(4, x, y + width, z + height);
        } else if(getDataSet().getDoubleValue(row,column,false) != 0.0){
            
            array.setVertex(4, x, centerY - dx, centerZ - dy);
            array.setVertex(5, x, centerY + dx, centerZ - dy);
            array.setVertex(6, x, centerY + dx, centerZ + dy);
            array.setVertex(7, x, centerY - dx, centerZ + dy);
            
        } else {
            // set same as base
            array.setVertex(4, array.getVertex(0));
            array.setVertex(5, array.getVertex(1));
            array.setVertex(6, array.getVertex(2));
            array.setVertex(7, array.getVertex(3));
        }
    }
    
    /**
     * x축 방향의 밑변, 즉 x축 측면의 set을 구한다.
     */
    protected void buildXFace(int row, int column, int baseRow){
        // Fills slots 0–3 with the base quad. When baseRow is selected, the base starts at the
        // value-axis origin (getValueCoordinate().y) and spans the full unit width and height.
        // Otherwise the y computed here is not used, and the base is taken from the segment below.
        double x = getCoordinateAt(row, column).x;
        double y = isSelected(baseRow) ? getValueCoordinate().y: this.getCoordinateAt(baseRow, column).y;
        double z = getCoordinateAt(row, column).z;
        
        double width = getUnitWidth();
        double height = getUnitHeight();
        
        VertexArray array = cells[row][column];
        
        /*
         *   v0                   v1                Z축(-)
         *       •            •                      ↑
         *           •    •                   X축(-) ←000|(+)→ X축(+)
         *               •   v3                       ↓(+)
         *  v2           •                         Z축(+), Bottom은 안보임
         */
        if(isSelected(baseRow)){
            array.setVertex(0, x, y, z);
            array.setVertex(1, x + width, y, z);
            array.setVertex(2, x + width, y, z + height);
            array.setVertex(3, x, y, z + height);
        } else {
            // 바로 하나 아래 base와 같게 한다.
            VertexArray baseArr = cells[baseRow][column];
            
            // Reusing the lower segment's end vertices makes this segment start exactly where the
            // previous stacked value ended.
            array.setVertex(0, baseArr.getVertex(4));
            array.setVertex(1, baseArr.getVertex(5));
            array.setVertex(2, baseArr.getVertex(6));
            array.setVertex(3, baseArr.getVertex(7));
        }
    }
    
    /**
     * Z축 면을 구한다.
     */
    protected void buildZFace(int row, int column, int baseRow){
        // Same as buildXFace, but the base lies in a plane of constant x, taken from the
        // value-axis origin when baseRow is selected, and spans y and z.
        double x = isSelected(baseRow) ? getValueCoordinate().x: this.getCoordinateAt(baseRow, column).x;
        double y = getCoordinateAt(row, column).y;
        double z = getCoordinateAt(row, column).z;
        
        double width = getUnitWidth();
        double height = getUnitHeight();
        
        VertexArray array = cells[row][column];
        
        /*
         *   v0                   v1                Z축(-)
         *       •            •                      ↑
         *           •    •                   X축(-) ←000|(+)→ X축(+)
         *               •   v3                       ↓(+)
         *  v2           •                         Z축(+), Bottom은 안보임
         */
        if(isSelected(baseRow)){
            array.setVertex(0, x, y, z);
            array.setVertex(1, x, y + width, z);
            array.setVertex(2, x, y + width, z + height);
            array.setVertex(3, x, y, z + height);
        } else {
            // 바로 하나 아래 base와 같게 한다.
            VertexArray baseArr = cells[baseRow][column];
            
            array.setVertex(0, baseArr.getVertex(4));
            array.setVertex(1, baseArr.getVertex(5));
            array.setVertex(2, baseArr.getVertex(6));
            array.setVertex(3, baseArr.getVertex(7));
        }
    }
    
    /**
     * x축쪽의 set을 구하여 vertices에 저장한다.
     */
    protected void layoutBarFace(int row, int column, int baseRow){
        // Order matters: buildTopQuad may copy slots 0–3, so the base has to be written first.
        buildXFace(row, column, baseRow);
        buildTopQuad(row, column);
    }
    
    /**
     * z축 쪽의 set을 구하여 vertices에 저장한다.
     */
    protected void layoutBarSide(int row, int column, int baseRow){
        buildZFace(row, column, baseRow);
        buildSideQuad(row, column);
    }
    
    protected void applyStyles() {
        // Border drawing is delegated to SurfaceShapeBuilder, which receives this renderer and its
        // filled cells.
        SurfaceShapeBuilder.renderBorders(this);
    }
}

/*
 * Computes the point at a given angle on a circle and stores it in pointX and pointY. Every branch
 * gives the same result: cicleX plus radius times cos(angle), and cicleY plus radius times
 * sin(angle), with the angle in degrees. On a canvas whose y axis points down, growing angles turn
 * clockwise.
 */
package com.widget.circleprogress;

/**
 * 绘制小圆点的中心点的计算
 */

public class CirclePointCalculator {
    // 点的x坐标
    private float pointX = 0;
    // 点的y坐标
    private float pointY = 0;

    public CirclePointCalculator() {
    }

    /**
     * 计算圆周上点的x,y坐标
     *
     * @param cicleX 圆心x坐标
     * @param cicleY 圆心y坐标
     * @param radius 半径
     * @param angle  当前角度
     */
    public void computePoint(float cicleX, float cicleY, float radius,
                             float angle) {
        // 计算弧度
        float radian = (float) (angle * Math.PI / 180);
        // Angles below 90, negatives included, use the angle directly; for example -90 gives
        // (cicleX, cicleY - radius).
        if (angle < 90) {
            pointX = cicleX + (float) Math.cos(radian) * radius;
            pointY = cicleY + (float) Math.sin(radian) * radius;
        } else if (angle == 90) {
            // The exact quarter angles are set directly, which avoids the small float residues cos
            // and sin leave at these angles.
            pointX = cicleX;
            pointY = cicleY + radius;
        } else if (angle > 90 && angle < 180) {
            //计算出与y轴的夹角
            radian = (float) ((180 - angle) * Math.PI / 180);
            pointX = cicleX - (float) Math.cos(radian) * radius;
            pointY = cicleY + (float) Math.sin(radian) * radius;
        } else if (angle == 180) {
            pointX = cicleX - radius;
            pointY = cicleY;
        } else if (angle > 180 && angle < 270) {
            float radian1 = (float) ((angle - 180) * Math.PI / 180);
            pointX = cicleX - (float) Math.cos(radian1) * radius;
            pointY = cicleY - (float) Math.sin(radian1) * radius;
        } else if (angle == 270) {
            pointX = cicleX;
            pointY = cicleY - radius;
        } else {
            // Reached for angles above 270, including 360 and more; 315 gives x = cicleX + 0.707 *
            // radius and y = cicleY - 0.707 * radius.
            float radian1 = (float) ((360 - angle) * Math.PI / 180);
            pointX = cicleX + (float) Math.cos(radian1) * radius;
            pointY = cicleY - (float) Math.sin(radian1) * radius;
        }
    }
}

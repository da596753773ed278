package com.torsavio.module.business.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * 渐变色工具类
 */
public class GradientUtils {

    public static int TOP_CORNERS = 1 | 2;
    public static int BOTTOM_CORNERS = 4 | 8;
    public static int LEFT_CORNERS = 1 | 8;
    public static int RIGHT_CORNERS = 2 | 4;
    public static int ALL_CORNERS = TOP_CORNERS | BOTTOM_CORNERS;

    /**
     * 获取有圆角水平渐变色drawable
     *
     * @param startColor 起始色值
     * @param endColor   终点色值
     * @param radius     圆角半径
     * @return GradientDrawable
     */
    public static GradientDrawable createCornerGradient(int startColor, int endColor, int radius) {
        return createCornerGradientWithFlags(startColor, endColor, radius, GradientDrawable.Orientation.LEFT_RIGHT, ALL_CORNERS);
    }

    /**
     * 获取有圆角的渐变色drawable
     *
     * @param startColor  起始色值
     * @param endColor    终点色值
     * @param radius      圆角
     * @param orientation 渐变方向
     * @param showCorners 有圆角
     * @return GradientDrawable
     */
    public static GradientDrawable createCornerGradientWithFlags(int startColor, int endColor, int radius,
                                                                 GradientDrawable.Orientation orientation,
                                                                 int showCorners) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            if (((showCorners >> i) & 1) > 0) {
                radii[i * 2] = radii[i * 2 + 1] = radius;
            } else {
                radii[i * 2] = radii[i * 2 + 1] = 0;
            }
        }
        return createRadiiGradient(startColor, endColor, orientation, radii);
    }

    /**
     * 获取有圆角渐变色drawable
     *
     * @param startColor  起始色值
     * @param endColor    终点色值
     * @param orientation 渐变方向
     * @param radii       四个圆角值，四角顺序 左上x，左上y，右上x，右上y，右下x，右下y，左下x，左下y
     * @return GradientDrawable
     */
    public static GradientDrawable createRadiiGradient(final int startColor,
                                                       final int endColor,
                                                       GradientDrawable.Orientation orientation,
                                                       final float[] radii) {
        int[] colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;

        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    /**
     * 获取单色系圆角有色系水平渐变色Drawable
     *
     * @param color  目标色系
     * @param radius 圆角
     * @return GradientDrawable
     */
    public static GradientDrawable createSimpleGradient(int color, int radius) {
        return createCornerGradient(color, color, radius);
    }
}

package com.lanrilin.viewutils;

/**
 * 立方体外压插值器
 */
class CubicEaseOutInterpolator implements android.view.animation.Interpolator {
    @Override
    public float getInterpolation(float intput) {
        return ((intput = intput- 1) *intput* intput) + 1;
    }
}

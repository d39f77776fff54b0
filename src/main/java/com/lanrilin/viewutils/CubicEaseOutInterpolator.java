/*
 * Eases animations out: progress t maps to (t-1)³+1, so 0→0, 0.5→0.875, 1→1.
 */
package com.lanrilin.viewutils;

/**
 * 三次方缓出插值器
 */
class CubicEaseOutInterpolator implements android.view.animation.Interpolator {
    @Override
    public float getInterpolation(float input) {
        return ((input = input- 1) *input* input) + 1;
    }
}

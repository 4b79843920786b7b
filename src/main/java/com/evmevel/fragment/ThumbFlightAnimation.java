package com.evmevel.fragment;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flies a view from one point to another along a curve that bends towards a control point, for
 * duration ms. Each coordinate comes with its type, as in TranslateAnimation (ABSOLUTE,
 * RELATIVE_TO_SELF, RELATIVE_TO_PARENT).
 */
class ThumbFlightAnimation extends Animation {

    private final int[] types;
    private final float[] values;
    private float fromX, toX, fromY, toY, controlY, controlX;

    ThumbFlightAnimation(Fragment owner, int duration, int fromXType, float fromXValue, int toXType, float toXValue,
            int fromYType, float fromYValue, int toYType, float toYValue, int controlYType, float controlYValue,
            int controlXType, float controlXValue) {
        setDuration(duration);
        types = new int[] {fromXType, toXType, fromYType, toYType, controlYType, controlXType};
        values = new float[] {fromXValue, toXValue, fromYValue, toYValue, controlYValue, controlXValue};
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        fromX = resolveSize(types[0], values[0], width, parentWidth);
        toX = resolveSize(types[1], values[1], width, parentWidth);
        fromY = resolveSize(types[2], values[2], height, parentHeight);
        toY = resolveSize(types[3], values[3], height, parentHeight);
        controlY = resolveSize(types[4], values[4], height, parentHeight);
        controlX = resolveSize(types[5], values[5], width, parentWidth);
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // a quadratic Bezier curve from (fromX, fromY) through the pull of (controlX, controlY)
        float u = 1 - t;
        float x = u * u * fromX + 2 * u * t * controlX + t * t * toX;
        float y = u * u * fromY + 2 * u * t * controlY + t * t * toY;
        transformation.getMatrix().setTranslate(x, y);
    }
}

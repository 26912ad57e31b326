/*
 * Animates a view's layout width and height in a straight line from start to end sizes over 300
 * ms, rewriting its layout params on each frame.
 */
package com.privivan.english1100.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
private final float startWidth, startHeight;
private final float endWidth, endHeight;
private View view;

public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
    view = v;
    startWidth = fromWidth;
    endWidth = toWidth;
    endHeight = toHeight;
    startHeight = fromHeight;
    setDuration(300);
}

@Override
protected void applyTransformation(float interpolatedTime, Transformation t) {
    float width = startWidth + (endWidth - startWidth) * interpolatedTime;
    float height = startHeight + (endHeight - startHeight) * interpolatedTime;
    // The view must already have layout params, or this throws.
    ViewGroup.LayoutParams p = view.getLayoutParams();
    p.height = (int) height;
    p.width = (int) width;
    view.requestLayout();
}
}

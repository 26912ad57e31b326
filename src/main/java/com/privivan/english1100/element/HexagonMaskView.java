/*
 * TextView shown inside a pointy-top hexagon with a stroked white outline. onMeasure takes the
 * full size the parent offers, picks a radius 10 px inside the smaller half-side, and calls
 * buildHexagon. buildHexagon fills two paths centred on the view: clipPath for the shape and
 * borderPath, 5 px smaller, for the outline. onDraw strokes the outline, then clips to the hexagon
 * before the TextView paints its text, so text outside the shape is cut off.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class HexagonMaskView extends TextView {

    /**
     * Both paths are reset and refilled in place by buildHexagon. They stay empty until the first
     * measure or setRadius call.
     */
    private Path clipPath;
    private Path borderPath;
    private Paint borderPaint;

    public HexagonMaskView(Context context) {
        super(context);
        init();
    }

    public HexagonMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HexagonMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        clipPath = new Path();
        borderPath = new Path();
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeWidth(5);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void buildHexagon(float radius) {
        float a = radius/2;
        // For a regular hexagon of circumradius r, the side vertices sit at x0±r·√3/2, y0±r/2. For
        // example, radius 90 gives a=45 and b≈77.9, so the hexagon spans about 156 px across and
        // 180 px top to bottom.
        float b = (float) (Math.sqrt(3) * a);

        float x0 = getMeasuredWidth()/2f;
        float y0 = getMeasuredHeight()/2f;

        clipPath.reset();
        clipPath.moveTo(x0 , y0+radius);
        clipPath.lineTo(x0-b , y0+a);
        clipPath.lineTo(x0-b , y0-a);
        clipPath.lineTo(x0 , y0-radius);
        clipPath.lineTo(x0+b , y0-a);
        clipPath.lineTo(x0+b , y0+a);
        clipPath.close();

        // The outline's circumradius is 5 px less, matching the stroke width, so the stroke stays
        // within the clip shape's edge.
        float radius2 = radius-5;
        float a2 = radius2/2;
        float b2 = (float) (Math.sqrt(3) * a2);

        borderPath.reset();
        borderPath.moveTo(x0 , y0+radius2);
        borderPath.lineTo(x0-b2 , y0+a2);
        borderPath.lineTo(x0-b2 , y0-a2);
        borderPath.lineTo(x0 , y0-radius2);
        borderPath.lineTo(x0+b2 , y0-a2);
        borderPath.lineTo(x0+b2 , y0+a2);
        borderPath.close();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(borderPath, borderPaint);
        // The outline is drawn before this clip, so it is not cut by clipPath. The clear and the
        // text drawn after this line are limited to the hexagon.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        // CLEAR mode sets every pixel inside the clipped hexagon to transparent before
        // super.onDraw paints the text.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // This replaces the size TextView just measured with the raw spec sizes, so the view takes
        // whatever its parent offers, whatever its text needs.
        setMeasuredDimension(mWidth,mHeight);

        // For example, 200×300 gives min(100, 150) − 10 = 90.
        float radius = Math.min((float)mWidth/2,(float)mHeight/2)-10;
        buildHexagon(radius);
    }

    public void setBorderColor(int color){
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * This radius holds only until the next onMeasure, which recomputes the radius from the view
     * size.
     */
    public void setRadius(float radius){
        buildHexagon(radius);
    }
}

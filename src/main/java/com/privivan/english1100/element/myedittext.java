/*
 * EditText that applies the light asset font shared with edittextlight and textviewlight. All
 * constructors finish by calling loadFont, so text typed into any instance uses that typeface.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class myedittext extends EditText {
    public myedittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public myedittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public myedittext(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // A Typeface object is created per instance from the asset path. An absent file makes this
        // call throw before the field exists.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSans(FaNum)_UltraLight.ttf");
        setTypeface(myFont);
    }
}

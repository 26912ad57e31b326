/*
 * EditText whose typeface is replaced by a light font file taken from the app's assets. loadFont
 * runs at the end of every constructor, so the font is set whether the field comes from a layout
 * or from code.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class edittextlight extends EditText {
    public edittextlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public edittextlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public edittextlight(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // The asset is looked up under the font folder on each construction. If the file is
        // absent, createFromAsset throws and the field is not created.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSans(FaNum)_UltraLight.ttf");
        setTypeface(myFont);
    }
}

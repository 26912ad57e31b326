/*
 * TextView that sets font/Montserrat-Regular.ttf from the app assets as its typeface in each
 * constructor.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMedium_Mont_Regular extends TextView {

    public TextMedium_Mont_Regular(Context context) {
        super(context);
        applyFont();
    }

    public TextMedium_Mont_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super applies the attributes from the layout, and the font set next replaces any
        // typeface they chose.
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Montserrat-Regular.ttf");
        setTypeface(typeface);
    }
}

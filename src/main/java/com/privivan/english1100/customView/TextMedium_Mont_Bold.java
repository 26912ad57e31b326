/*
 * TextView shown in font/Montserrat-Bold.ttf, which both constructors load from assets and set
 * right after the superclass constructor.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMedium_Mont_Bold extends TextView {

    public TextMedium_Mont_Bold(Context context) {
        super(context);
        applyFont();
    }

    public TextMedium_Mont_Bold(Context context, AttributeSet attrs) {
        // This constructor is used for layout inflation; because applyFont follows super, an XML
        // typeface or fontFamily is overridden.
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Montserrat-Bold.ttf");
        setTypeface(typeface);
    }
}

/*
 * TextView that replaces its typeface with font/Montserrat-Medium.ttf, loaded from assets during
 * construction.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMedium_Mont_Medium extends TextView {

    public TextMedium_Mont_Medium(Context context) {
        super(context);
        applyFont();
    }

    public TextMedium_Mont_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        // createFromAsset resolves the path inside the assets folder and throws when the file is
        // absent, so a wrong path breaks inflation.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Montserrat-Medium.ttf");
        setTypeface(typeface);
    }
}

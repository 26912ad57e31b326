/*
 * TextView that loads font/Yekan_C.ttf from the app assets and sets it as its typeface in both
 * constructors.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMediumPersian extends TextView {

    public TextMediumPersian(Context context) {
        super(context);
        applyFont();
    }

    public TextMediumPersian(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        // Each instance reads the asset again, and the resulting Typeface is held only by this
        // view.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Yekan_C.ttf");
        setTypeface(typeface);
    }
}

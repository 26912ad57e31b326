/*
 * TextView that loads font/Nunito-Bold.ttf from assets and applies it as its typeface as soon as
 * it is built.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMedium_Nunito_Bold extends TextView {

    public TextMedium_Nunito_Bold(Context context) {
        super(context);
        applyFont();
    }

    public TextMedium_Nunito_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        // A new Typeface is created for each view; getContext() works here because super has
        // already run.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Nunito-Bold.ttf");
        setTypeface(typeface);
    }
}

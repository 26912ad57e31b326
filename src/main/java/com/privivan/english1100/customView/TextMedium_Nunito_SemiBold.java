/*
 * TextView whose two constructors both end by setting font/Nunito-SemiBold.ttf, read from assets,
 * as its typeface.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMedium_Nunito_SemiBold extends TextView {

    public TextMedium_Nunito_SemiBold(Context context) {
        super(context);
        applyFont();
    }

    public TextMedium_Nunito_SemiBold(Context context, AttributeSet attrs) {
        // This is the inflation constructor; because applyFont runs after super, this font
        // overrides any typeface or fontFamily given in XML.
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Nunito-SemiBold.ttf");
        setTypeface(typeface);
    }
}

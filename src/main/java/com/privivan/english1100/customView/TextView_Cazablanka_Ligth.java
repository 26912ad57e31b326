/*
 * TextView that applies font/Casablanca-Light.ttf from the app assets as its typeface whenever it
 * is constructed.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Cazablanka_Ligth extends TextView {

    public TextView_Cazablanka_Ligth(Context context) {
        super(context);
        applyFont();
    }

    public TextView_Cazablanka_Ligth(Context context, AttributeSet attrs) {
        // Inflation calls this constructor; super applies the XML attributes first, so the font
        // set afterwards takes precedence.
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Casablanca-Light.ttf");
        setTypeface(typeface);
    }
}

/*
 * TextView that sets font/Casablanca-Heavy.ttf, loaded from assets, as its typeface in both
 * constructors.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Cazablanka_Bold extends TextView {

    public TextView_Cazablanka_Bold(Context context) {
        super(context);
        applyFont();
    }

    public TextView_Cazablanka_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        // The path is relative to the assets folder; a missing file makes createFromAsset throw,
        // and the view cannot be created.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Casablanca-Heavy.ttf");
        setTypeface(typeface);
    }
}

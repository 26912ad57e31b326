/*
 * TextView that sets font/Regular.ttf from assets as its typeface whenever it is constructed.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMedium extends TextView {

    public TextMedium(Context context) {
        super(context);
        applyFont();
    }

    public TextMedium(Context context, AttributeSet attrs) {
        // super applies the layout attributes first, and applyFont then overrides any typeface
        // they set.
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Regular.ttf");
        setTypeface(typeface);
    }
}

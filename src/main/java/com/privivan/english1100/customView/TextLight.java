package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that loads a font asset without applying it
 */
public class TextLight extends TextView {

    public TextLight(Context context) {
        super(context);
        loadFont();
    }

    public TextLight(Context context, AttributeSet attrs) {
        // Layouts inflate this view through this constructor, and the displayed typeface is left
        // as XML or the theme sets it.
        super(context, attrs);
        loadFont();
    }

    /**
     * loads the font asset; it is not applied to the TextView
     */
    private void loadFont() {
        Typeface
                .createFromAsset(getContext().getAssets(),
                        "font/IRANSans(FaNum)_Light.ttf");
    }
}

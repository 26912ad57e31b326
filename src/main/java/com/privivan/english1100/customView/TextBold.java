package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that loads a font asset without applying it
 */
public class TextBold extends TextView {

    public TextBold(Context context) {
        super(context);
        loadFont();
    }

    public TextBold(Context context, AttributeSet attrs) {
        // Layout inflation calls this constructor, and the typeface shown stays the one from XML
        // or the theme.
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

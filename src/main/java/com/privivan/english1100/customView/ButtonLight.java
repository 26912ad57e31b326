/*
 * Button whose constructors both load font/IRANSans(FaNum)_Light.ttf from assets and set it as the
 * typeface.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Dynamic Button with Light Font applied
 */
public class ButtonLight extends Button {

    public ButtonLight(Context context) {
        super(context);
        applyFont();
    }

    public ButtonLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /**
     * applying given font to Button
     */
    private void applyFont() {
        // The path is relative to the assets folder; if the file is missing, createFromAsset
        // throws and constructing the button fails.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/IRANSans(FaNum)_Light.ttf");
        setTypeface(typeface);
    }
}

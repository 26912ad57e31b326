/*
 * EditText that replaces its typeface with font/IRANSans(FaNum)_Light.ttf from assets, whether it
 * is created in code or inflated from a layout.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Dynamic EditText with Light Font applied
 */
public class EditTextLight extends EditText {

    public EditTextLight(Context context) {
        super(context);
        applyFont();
    }

    public EditTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /**
     * applying font to EditText
     */
    private void applyFont() {
        // getContext() is valid here because super has already run; a missing asset makes
        // createFromAsset throw, so the view is not created.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/IRANSans(FaNum)_Light.ttf");
        setTypeface(typeface);
    }
}

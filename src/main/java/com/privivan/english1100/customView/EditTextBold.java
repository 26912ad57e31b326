/*
 * EditText that loads font/IRANSans(FaNum)_Bold.ttf from assets and sets it as its typeface in
 * both constructors.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Dynamic EditText with Bold Font applied
 */
public class EditTextBold extends EditText {

    public EditTextBold(Context context) {
        super(context);
        applyFont();
    }

    public EditTextBold(Context context, AttributeSet attrs) {
        // Layout inflation uses this two-argument constructor, and the font is set after super, so
        // it overrides any typeface given as an XML attribute.
        super(context, attrs);
        applyFont();
    }

    /**
     * applying font to EditText
     */
    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/IRANSans(FaNum)_Bold.ttf");
        setTypeface(typeface);
    }
}

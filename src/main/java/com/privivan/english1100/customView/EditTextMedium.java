/*
 * EditText that sets font/Regular.ttf, read from the app assets, as its typeface from whichever
 * constructor builds it.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextMedium extends EditText {

    public EditTextMedium(Context context) {
        super(context);
        applyFont();
    }

    public EditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /**
     * This is called last in each constructor, so its typeface overrides any set through XML
     * attributes.
     */
    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Regular.ttf");
        setTypeface(typeface);
    }
}

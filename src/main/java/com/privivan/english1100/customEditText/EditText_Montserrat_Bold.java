/*
 * An EditText whose typeface is replaced with the bold Montserrat asset font by each of its two
 * constructors.
 */
package com.privivan.english1100.customEditText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_Montserrat_Bold extends EditText {
    public EditText_Montserrat_Bold(Context context) {
        super(context);
        loadFontAsset();
    }

    private void loadFontAsset() {
        Typeface Tf = Typeface.createFromAsset(getContext().getAssets(), "font/Montserrat-Bold.ttf");

        setTypeface(Tf);

    }

    /**
     * The typeface is set after super has applied the XML attributes, so any font given in the
     * layout is overridden.
     */
    public EditText_Montserrat_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAsset();
    }
}

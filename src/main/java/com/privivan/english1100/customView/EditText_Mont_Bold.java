/*
 * EditText styled with font/Montserrat-Bold.ttf, which is loaded from assets and applied once in
 * each of its two constructors.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_Mont_Bold extends EditText {

    public EditText_Mont_Bold(Context context) {
        super(context);
        applyFont();
    }

    public EditText_Mont_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        // The path is looked up under the APK's assets folder; if the file is absent,
        // createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Montserrat-Bold.ttf");
        setTypeface(typeface);
    }
}

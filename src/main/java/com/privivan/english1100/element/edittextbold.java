/*
 * EditText that loads a bold font file from the app's assets and sets it as its typeface. Each of
 * the three constructors calls loadFont after the superclass has finished, so inflated and
 * code-built fields look the same.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class edittextbold extends EditText {
    public edittextbold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public edittextbold(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public edittextbold(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // The path is relative to the assets folder. The file is read again for every new field,
        // and a missing file makes createFromAsset throw during construction.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSans(FaNum)_Bold.ttf");
        setTypeface(myFont);
    }
}

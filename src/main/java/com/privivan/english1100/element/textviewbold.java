/*
 * TextView that sets its typeface from a font file in the assets folder. The three constructors
 * each call loadFont after super, so the font applies however the view is created.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class textviewbold extends TextView {
    public textviewbold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public textviewbold(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public textviewbold(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // Each new view reads the asset again. If the file cannot be found, createFromAsset throws
        // and the view is not built.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "font/Regular.ttf");
        setTypeface(myFont);
    }
}

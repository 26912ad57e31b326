/*
 * Button that replaces its typeface with the same bold asset font used by edittextbold. Every
 * constructor calls loadFont once the superclass has set up the button, so XML and code instances
 * match.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class mybutton extends Button {
    public mybutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public mybutton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public mybutton(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // The font is read from assets for each new button. A missing asset causes createFromAsset
        // to throw, so construction fails.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSans(FaNum)_Bold.ttf");
        setTypeface(myFont);
    }
}

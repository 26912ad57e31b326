/*
 * Button that, from either constructor, replaces its typeface with font/IRANSans(FaNum)_Bold.ttf
 * read from the app's assets folder.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Dynamic Button with Bold Font applied
 */
public class ButtonBold extends Button {

    public ButtonBold(Context context) {
        super(context);
        applyFont();
    }

    public ButtonBold(Context context, AttributeSet attrs) {
        // This runs after super has applied the layout attributes, so a typeface set in XML is
        // overridden.
        super(context, attrs);
        applyFont();
    }

    /**
     * applying given font to Button
     */
    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/IRANSans(FaNum)_Bold.ttf");
        setTypeface(typeface);
    }
}

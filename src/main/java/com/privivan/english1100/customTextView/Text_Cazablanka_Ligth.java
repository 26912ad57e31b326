/*
 * A TextView that applies the light Casablanca font from assets in both of its constructors.
 */
package com.privivan.english1100.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Text_Cazablanka_Ligth extends TextView {
    public Text_Cazablanka_Ligth(Context context) {
        super(context);
        loadFontAsset();
    }

    private void loadFontAsset() {
        Typeface Tf = Typeface.createFromAsset(getContext().getAssets(), "font/Casablanca-Light.ttf");

        setTypeface(Tf);

    }

    /**
     * Used by layout inflation; the font is applied after super, so it wins over any typeface set
     * in the XML.
     */
    public Text_Cazablanka_Ligth(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAsset();
    }
}

/*
 * TextView that applies the light asset font through loadFont. loadFont is called at the end of
 * every constructor, so the typeface is set whatever path creates the view.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class textviewlight extends TextView {
    public textviewlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public textviewlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public textviewlight(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // Creating the Typeface and setting it are done in one call. A missing asset makes
        // createFromAsset throw during construction.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/IRANSans(FaNum)_UltraLight.ttf"));
    }
}

/*
 * TextView that swaps its typeface for a font bundled in the app's assets. All three constructors,
 * both XML inflation and creation in code, end in loadFont, so every instance gets the font.
 */
package com.privivan.english1100.element;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Entextviewlight extends TextView {
    public Entextviewlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont();
    }

    public Entextviewlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }

    public Entextviewlight(Context context) {
        super(context);
        loadFont();
    }
    private void loadFont() {
        // A new Typeface is read from the asset on every construction. If the asset is missing,
        // createFromAsset throws, so the view cannot be built.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/exam_semi_bold.ttf");
        setTypeface(myFont);
    }
}

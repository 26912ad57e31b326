/*
 * Button that sets font/Regular.ttf as its typeface during construction; the asset it uses is the
 * Regular file.
 */
package com.privivan.english1100.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Dynamic Button with Medium Font applied
 */
public class ButtonMedium extends Button {

    public ButtonMedium(Context context) {
        super(context);
        applyFont();
    }

    public ButtonMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /**
     * applying given font to button
     */
    private void applyFont() {
        // A new Typeface is read from assets for every button constructed; nothing here caches it
        // or shares it between instances.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/Regular.ttf");
        setTypeface(typeface);
    }
}

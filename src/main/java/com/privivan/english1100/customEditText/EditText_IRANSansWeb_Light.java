/*
 * An EditText that loads the light IRANSansWeb font from assets in both constructors, so fields
 * built in code and fields inflated from layouts look the same.
 */
package com.privivan.english1100.customEditText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_IRANSansWeb_Light extends EditText {
    public EditText_IRANSansWeb_Light(Context context) {
        super(context);
        loadFontAsset();
    }

    // Loads the font asset and applies it to the field
    private void loadFontAsset() {
        // createFromAsset builds a new Typeface for every field and throws if the asset path is
        // absent.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/IRANSansWeb_Light.ttf"));
    }

    public EditText_IRANSansWeb_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAsset();
    }
}

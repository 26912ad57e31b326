/*
 * An EditText that always draws with the medium IRANSansWeb font, read from assets when it is
 * built in code or inflated from XML.
 */
package com.privivan.english1100.customEditText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_IRANSansWeb_Medium extends EditText {
    public EditText_IRANSansWeb_Medium(Context context) {
        super(context);
        loadFontAsset();
    }

    /**
     * A missing asset makes createFromAsset throw, which makes the field's constructor fail.
     */
    private void loadFontAsset() {
        Typeface Tf = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSansWeb_Medium.ttf");

        setTypeface(Tf);

    }

    public EditText_IRANSansWeb_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAsset();
    }
}

/*
 * A Button that replaces its typeface with the bold IRANSansWeb font from the app assets, whether
 * it is created in code or inflated from XML.
 */
package com.privivan.english1100.customButton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class Button_IRANSansWeb_Bold extends Button {
    public Button_IRANSansWeb_Bold(Context context) {
        super(context);
        loadFontAsset();
    }

    // Loads the font asset and applies it to the button
    private void loadFontAsset() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/IRANSansWeb_Bold.ttf"));
    }

    public Button_IRANSansWeb_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the asset font replaces any typeface that the XML attributes set.
        loadFontAsset();
    }
}

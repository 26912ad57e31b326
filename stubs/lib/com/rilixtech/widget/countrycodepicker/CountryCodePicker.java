// Stand-in for the unserved library "CountryCodePicker": only the members this app calls.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * A Spinner over a short list of countries; Iran is selected first.
 */
public class CountryCodePicker extends Spinner {

    private static final String[] NAMES = {"Iran", "Afghanistan", "United States", "United Kingdom",
            "Germany", "Turkey", "United Arab Emirates"};
    private static final String[] CODES = {"98", "93", "1", "44", "49", "90", "971"};

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            labels[i] = NAMES[i] + " +" + CODES[i];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        setSelection(0);
    }

    /** The phone field is left as typed; this stand-in does no number formatting. */
    public void registerPhoneNumberTextView(TextView phoneNumberTextView) {
    }

    /** The calling code of the selected country, without the plus sign (e.g. "98"). */
    public String getSelectedCountryCode() {
        int position = getSelectedItemPosition();
        return CODES[position < 0 ? 0 : position];
    }
}

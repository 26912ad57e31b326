/*
 * Reads and writes the Base64 secret key in the app's default SharedPreferences under
 * Constants.SECRET_KEY. getInstance must run before either method, because it fills the static
 * myPrefs. Every caller gets the same object, which is created when the class loads.
 */
package com.privivan.english1100.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static final PrefUtils prefUtils = new PrefUtils();
    public static SharedPreferences myPrefs = null;

    public static PrefUtils getInstance(Context context) {
        if(myPrefs == null)
            myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefUtils;
    }

    public String getSecretKey() {
        // Returns null when no key has been saved.
        return myPrefs.getString(Constants.SECRET_KEY, null);
    }

    public void saveSecretKey(String secretKey) {
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString(Constants.SECRET_KEY, secretKey);
        // commit writes synchronously, so the key is stored before the method returns.
        editor.commit();
    }
}

package com.privivan.english1100.utils;

import android.content.Context;

/**
 * First-launch flag of IntroScreen. It is the C.IFIRSTTIM pref that Main2Activity clears, so the
 * intro opened later from Help just closes instead of starting a second main menu.
 */
public class MyAppPrefsManager {
    private final Context context;

    public MyAppPrefsManager(Context context) {
        this.context = context;
    }

    public boolean isFirstTimeLaunch() {
        return A.getBooleanTrue(context, C.IFIRSTTIM);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        A.setBoolean(context, C.IFIRSTTIM, isFirstTime);
    }
}

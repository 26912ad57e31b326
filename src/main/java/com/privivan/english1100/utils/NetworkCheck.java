package com.privivan.english1100.utils;

import android.app.Activity;

public class NetworkCheck {
    /**
     * Same check as A.isNetworkAvailable: true when there is an active network.
     */
    public static boolean isDeviceConnectedToInternet(Activity activity) {
        return A.isNetworkAvailable(activity);
    }
}

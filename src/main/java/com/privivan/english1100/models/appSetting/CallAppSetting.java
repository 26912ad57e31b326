package com.privivan.english1100.models.appSetting;

/**
 * Reply of app_setting. No caller reads it, so it maps no keys.
 */
public class CallAppSetting {
}

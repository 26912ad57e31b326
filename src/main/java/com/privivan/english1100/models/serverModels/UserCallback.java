package com.privivan.english1100.models.serverModels;

/**
 * Created but never read by UpdateNotificationDialog, so it has no members.
 */
public class UserCallback {
}

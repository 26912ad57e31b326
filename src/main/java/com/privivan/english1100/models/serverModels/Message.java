package com.privivan.english1100.models.serverModels;

/**
 * Reply of sendVerifyAgain. No caller reads it, so it maps no keys.
 */
public class Message {
}

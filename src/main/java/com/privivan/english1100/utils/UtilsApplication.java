package com.privivan.english1100.utils;

/** The name most callers use for the Application class utils/A: one class, so both names share its static state. */
public class UtilsApplication extends A {
}

package com.privivan.english1100.utils;

/** The name most callers use for utils/C: one class, so both names share its static state. */
public class AppUtils extends C {
}

package com.privivan.english1100.utils;

/** The name most callers use for utils/L: one class, so both names share its static state. */
public class LocalizedStrings extends L {
}

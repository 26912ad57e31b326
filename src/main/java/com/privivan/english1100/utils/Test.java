/*
 * Declares an empty placeholder class with no fields or methods.
 */
package com.privivan.english1100.utils;

public class Test {
}

/*
 * Both directions are identity functions, so encoding then decoding any string, null included,
 * gives back the same value.
 */
package com.privivan.english1100.activity;

/**
 * Text codec for the text columns of Db_Part. The lesson database this project ships stores its
 * text plain, so both directions return their argument unchanged.
 */
public class Secretaeion {

    public static String codeToText(String code) {
        return code;
    }

    public static String textToCode(String text) {
        return text;
    }
}

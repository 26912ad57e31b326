/*
 * Shared strings for the encryption helpers: the cipher transformation, the key algorithm, the
 * provider name, the temp-file prefix, and the preference name the secret key is stored under.
 */
package com.privivan.english1100.encryption;

public class Constants {

    public static final int OUTPUT_KEY_LENGTH = 256;

    public static final String PROVIDER = "BC";
    public static final String SECRET_KEY ="SECRET_KEY_PLACEHOLDER";
    public static final String SECRET_KEY2 = "SECRET_KEY2_PLACEHOLDER";
    public static final String KEY_SPEC_ALGORITHM = "AES";
    public static final String TEMP_FILE_NAME = "temp";
    public static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

}

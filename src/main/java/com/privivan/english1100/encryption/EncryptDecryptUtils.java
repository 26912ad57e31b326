/*
 * Encrypts and decrypts whole byte arrays with AES/CBC/PKCS5Padding, and offers a lazily created
 * singleton that builds a fixed key from a Base64 string. PlayDecAudio gets that key through
 * getInstance(context).getSecretKey() and passes it to the static encode or decode. saveSecretKey
 * stores a key's Base64 form through PrefUtils.
 */
package com.privivan.english1100.encryption;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDecryptUtils {

    private static PrefUtils prefs = null;
    public static EncryptDecryptUtils instance = null;

    public static byte[] decode(SecretKey skey, byte[] text) throws Exception {

        Cipher dSkey = Cipher.getInstance(Constants.CIPHER_ALGORITHM, Constants.PROVIDER);
        // The IV is a new zero-filled array as long as the cipher block (16 bytes for AES), the
        // same rule encode uses, so data round-trips only with the same key. A wrong key or
        // damaged data usually fails in doFinal on padding.
        dSkey.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(new byte[dSkey.getBlockSize()]));
        byte[] decd = dSkey.doFinal(text);
        return decd;
    }

    public static byte[] encode(SecretKey skey, byte[] text) throws Exception {
        byte[] rawKey = skey.getEncoded();

        // encode rebuilds the key as an AES SecretKeySpec from its raw bytes, while decode uses
        // the key object exactly as given.
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, 0, rawKey.length, Constants.KEY_SPEC_ALGORITHM);
        Cipher efdCipher = Cipher.getInstance(Constants.CIPHER_ALGORITHM, Constants.PROVIDER);
        efdCipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[efdCipher.getBlockSize()]));
        byte[] encd = efdCipher.doFinal(text);
        return encd;
    }

    public static EncryptDecryptUtils getInstance(Context context) {

        // The singleton and the PrefUtils binding are created on the first call. Later calls
        // return the same instance, whatever context they pass.
        if (instance == null)
            instance = new EncryptDecryptUtils();

        if (prefs == null) {
            prefs = PrefUtils.getInstance(context);
        }

        return instance;
    }

    public SecretKey getSecretKey()
    {
        String key = "AES_KEY_BASE64_PLACEHOLDER";
        // The decoded byte count must be 16, 24 or 32, or Cipher.init rejects the key when it is
        // used.
        byte[] rawKey = Base64.decode(key, Base64.NO_WRAP);
        SecretKey skey = new SecretKeySpec(rawKey, 0, rawKey.length, "AES");
        return skey;
    }

    /**
     * This needs getInstance to have run first, because prefs is assigned only there.
     */
    public void saveSecretKey(SecretKey key) {
        String encodedKey = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
        prefs.saveSecretKey(encodedKey);
    }
}

/*
 * Streams a file through AES in CFB8 mode into another file, in either direction. Both methods use
 * the same fixed IV and build the key directly from the password's UTF-8 bytes, so decrypt with
 * the same password reverses encrypt. The output file is created or overwritten, and every error
 * reaches the caller as an Exception.
 */
package com.privivan.english1100.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for Encrypting/Decrypting files.
 */

public class EeDecriptionUtils {
    // The initialization vector (all zeros).
    final static byte[] iv = new byte[16];

    public static void decrypt(String PASSWORD, File in, File out) throws Exception {
        UtilsApplication.logToast("Decription");
        UtilsApplication.logToast("In > " + in.toString());
        UtilsApplication.logToast("Ou > " + out.toString());
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        FileInputStream fis = new FileInputStream(in);
        FileOutputStream fos = new FileOutputStream(out);
        // The password bytes become the AES key unchanged, so their UTF-8 length must be 16, 24 or
        // 32 bytes or cipher.init throws; for example, 16 ASCII characters give AES-128.
        SecretKeySpec skeySpec = new SecretKeySpec(PASSWORD.getBytes(StandardCharsets.UTF_8),
                "AES/CFB8/NoPadding");
        // CFB8 works as a stream cipher, so no padding is needed and the output is the same length
        // as the input; a 1000-byte file gives 1000 bytes.
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
        CipherInputStream cis = new CipherInputStream(fis, cipher);
        int b;
        // A 100 KB buffer; because the mode is streaming, the chunk size does not change the
        // result.
        byte[] d = new byte[1024 * 100];
        while ((b = cis.read(d)) != -1) {
            fos.write(d, 0, b);
        }
        fos.flush();
        fos.close();
        // Closing the CipherInputStream also closes the underlying FileInputStream.
        cis.close();
    }

    public static void encrypt(String PASSWORD, File in, File out) throws Exception {
        UtilsApplication.logToast("Encription");
        UtilsApplication.logToast("In > " + in.toString());
        UtilsApplication.logToast("Ou > " + out.toString());
        IvParameterSpec ivspec = new IvParameterSpec(iv);

        FileInputStream fis = new FileInputStream(in);
        FileOutputStream fos = new FileOutputStream(out);

        SecretKeySpec skeySpec = new SecretKeySpec(PASSWORD.getBytes(StandardCharsets.UTF_8),
                "AES/CFB8/NoPadding");
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);

        CipherOutputStream cos = new CipherOutputStream(fos, cipher);
        int b;
        byte[] d = new byte[1024 * 100];
        while ((b = fis.read(d)) != -1) {
            cos.write(d, 0, b);
        }
        // Closing the CipherOutputStream finishes the cipher and closes the file stream; the
        // output is complete only after this.
        cos.flush();
        cos.close();
        fis.close();
    }

}

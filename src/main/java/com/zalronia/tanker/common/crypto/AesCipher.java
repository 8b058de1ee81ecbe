/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto, taking the key and IV as the
 * UTF-8 bytes of strings. Every failure, whether in encoding, cipher lookup, init or doFinal, is
 * printed and turns into a null result. The one-argument overloads pass fixed key and IV arguments
 * to the full versions.
 */
package com.zalronia.tanker.common.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//AES加密/解密（对称加密）
public class AesCipher {
    /**
     * The key's UTF-8 bytes must form a valid AES key length (16, 24 or 32 bytes), or init throws
     * and null comes back.
     */
    public static byte[] encrypt(String passwd, String iv, byte[] plains) {
        // Stays null when any step throws, so callers must check for null before using the result.
        byte[] result = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));

            SecretKeySpec secretKeySpec = new SecretKeySpec(passwd.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            result = cipher.doFinal(plains);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] encrypt(byte[] plains) {
        //加密IV和KEY
        return encrypt("", "", plains);
    }

    /**
     * A wrong key, wrong IV or damaged input makes doFinal throw, which yields null instead of an
     * exception.
     */
    public static byte[] decrypt(String passwd, String iv, byte[] cipherText) {
        byte[] result = null;

        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(passwd.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            result = cipher.doFinal(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] decrypt(byte[] cipherText) {
        //解密IV和KEY
        return decrypt("", "", cipherText);
    }
}

/*
 * Turns request parameter text into Base64 strings. encode only wraps the UTF-8 bytes; encrypt
 * first runs them through AES in CBC mode with PKCS5 padding, under a key derived from
 * AppKeys.appKey. Both use NO_WRAP, so the result contains no line breaks.
 */
package world.app.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import world.example.app.config.AppKeys;

/**
 * Encodes the request parameters the backend wants hidden: encode is Base64 of the UTF-8 text,
 * encrypt is AES-CBC keyed by AppKeys.appKey (first 16 bytes of its SHA-256, zero IV), in Base64.
 */
public class Crypto {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encrypt(String text) throws InvalidAlgorithmParameterException {
        try {
            byte[] key = new byte[16];
            // The key is the first 16 bytes of the SHA-256 digest, which gives AES-128. The digest
            // is recomputed on every call.
            System.arraycopy(MessageDigest.getInstance("SHA-256")
                    .digest(AppKeys.appKey.getBytes(StandardCharsets.UTF_8)), 0, key, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            // PKCS5 padding always adds 1 to 16 bytes. For example, 20 bytes of text become 32
            // bytes of ciphertext, which is 44 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (InvalidAlgorithmParameterException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

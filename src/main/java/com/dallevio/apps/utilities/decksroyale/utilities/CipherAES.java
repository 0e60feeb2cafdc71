package com.dallevio.apps.utilities.decksroyale.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Enciphers a text with AES, as Base64 text, so that what is stored is not read as it is. */
public class CipherAES {
    private static final byte[] KEY = "decksByCategory!".getBytes(StandardCharsets.UTF_8);

    public static String cipher(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}

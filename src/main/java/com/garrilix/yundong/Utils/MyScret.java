package com.garrilix.yundong.Utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES in ECB mode with PKCS5 padding; the key is its first 24 bytes.
 */
public class MyScret {

    public static byte[] des3EncodeECB(byte[] key, byte[] data) throws Exception {
        return des3ECB(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] des3DecodeECB(byte[] key, byte[] data) throws Exception {
        return des3ECB(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] des3ECB(int mode, byte[] key, byte[] data) throws Exception {
        // DESedeKeySpec throws on a key shorter than 24 bytes; bytes past the 24th are ignored.
        Key deskey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key));
        // ECB with PKCS5 padding: the output is a multiple of 8 bytes, and decoding throws on data
        // not padded this way.
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(mode, deskey);
        return cipher.doFinal(data);
    }
}

/*
 * Encrypts bytes with an RSA public key in X.509 form.
 */
package com.dradetix.baseproject.utils;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with an X.509 public key. */
public final class RsaCipher {

    public static byte[] encryptByPublicKey(byte[] data, byte[] x509Key) throws Exception {
        // PKCS#1 v1.5 padding caps one call at the key size in bytes minus 11, for example 245
        // bytes with a 2048-bit key; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509Key)));
        return cipher.doFinal(data);
    }
}

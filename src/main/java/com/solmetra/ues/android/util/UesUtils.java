/*
 * Static helpers for certificates, keys, hashing and symmetric and RSA ciphers. Most of them catch
 * their exceptions, log them and return null instead of throwing. Certificates come either from
 * Base64 text parsed as X.509 or from a PKCS12 file opened by path. Keys come from PKCS12 files,
 * from Base64 X.509 or PKCS8 encodings, or from a certificate. RSA output travels as Base64 text,
 * while DESede and AES ciphertext travels as lowercase hex written by bytesToHexString and read
 * back by hexStringToBytes. Each decrypt method therefore expects exactly the text format its
 * matching encrypt method produces.
 */
package com.solmetra.ues.android.util;

import android.util.Base64;
import android.util.Log;

import com.solmetra.ues.UesDefine;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 提供Ues中需要使用的工具方法
 */
public class UesUtils {

    /**
     * Keystore type used by both the certificate load and the private-key load from .pfx files.
     */
    private static final String PKCS12 = "PKCS12";

    /**
     * 从X509Certificate对象中获取证书序列号
     *
     * @param cer
     * @return
     */
    public static String getSerialNoFromCertification(X509Certificate cer) {
        // BigInteger.toString(16) gives lowercase hex with no leading zeros, so a serial of 255
        // becomes "ff".
        return cer.getSerialNumber().toString(16);
    }

    /**
     * 从Base64格式的证书字符串中获取证书序列号
     *
     * @param certfromServer
     * @return
     */
    public static String getSerialNoFromBase64Cert(String certfromServer) {
        X509Certificate cer = getX509CertFromBase64Cert(certfromServer);
        // Returns null when the input is null or when certificate parsing fails and is logged.
        return cer != null ? cer.getSerialNumber().toString(16) : null;
    }

    /**
     * 从Base64格式的证书字符串中获取X509Certificate证书对象
     *
     * @param certfromServer
     * @return
     */
    public static X509Certificate getX509CertFromBase64Cert(String certfromServer) {
        if (certfromServer == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception is
        // not caught on this path.
        return getX509CertFromBytes(Base64.decode(certfromServer, Base64.DEFAULT));
    }

    /**
     * 从字节码中获取X509Certificate证书对象
     *
     * @param certBytes
     * @return
     */
    private static X509Certificate getX509CertFromBytes(byte[] certBytes) {
        if (certBytes == null) {
            return null;
        }
        return getX509CertFromInputStream(new ByteArrayInputStream(certBytes));
    }

    private static X509Certificate getX509CertFromInputStream(InputStream is) {
        // Stays null when the bytes do not parse as a certificate, because the
        // CertificateException is logged rather than rethrown.
        X509Certificate cer = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cer = (X509Certificate) cf.generateCertificate(is);
        } catch (CertificateException e) {
            Log.e("", e.getMessage(), e);
        }

        return cer;
    }

    public static X509Certificate getX509CertFromPfxFile(String pfxFile, String password) {
        X509Certificate cer = null;
        // Returns null if either argument is null, if the file cannot be opened or if the keystore
        // cannot be read.
        if (pfxFile != null && password != null) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(pfxFile);
                cer = getX509CertFromPfxInputStream(inputStream, password);
            } catch (FileNotFoundException e) {
                Log.e("", e.getMessage(), e);
            } finally {
                // Once the stream has opened, this finally block closes it whether loading
                // succeeded or failed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e("", e.getMessage(), e);
                    }
                }
            }
        }

        return cer;
    }

    private static X509Certificate getX509CertFromPfxInputStream(InputStream is, String password) {
        X509Certificate cer = null;

        try {
            KeyStore ks = java.security.KeyStore.getInstance(PKCS12);
            char[] passwd = password.toCharArray();
            ks.load(is, passwd);
            // The caller also closes this stream in its finally block.
            is.close();
            String alias = null;
            Enumeration<String> e = ks.aliases();
            // Only the first alias from the enumeration is used.
            if (e.hasMoreElements()) {
                alias = e.nextElement();
            }
            cer = (X509Certificate) ks.getCertificate(alias);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }

        return cer;
    }

    /**
     * 进行Ues中的签名摘要哈希算法
     *
     * @param txt 要处理的字符串
     * @return 处理完成之后的摘要字符串
     */
    public static String hashSignContent(String txt) {
        String hashData = null;

        try {
            // sha256Hex returns a 64-character lowercase hex digest. Only
            // UnsupportedEncodingException is caught, so a null txt throws instead of returning
            // null.
            hashData = DigestUtils.sha256Hex(txt.getBytes(UesDefine.DEFAULT_CHARSET));
        } catch (UnsupportedEncodingException e) {
            Log.e("", e.getMessage(), e);
        }

        return hashData;
    }

    public static PublicKey getPublicKeyFromBase64String(String Base64PublicKey) {
        PublicKey publicKey = null;

        try {
            KeyFactory keyFactory;
            keyFactory = KeyFactory.getInstance("RSA");

            EncodedKeySpec keySpec;
            // Expects Base64 of a DER-encoded X.509 SubjectPublicKeyInfo for an RSA key. Bad
            // Base64 or a bad key is caught by the general catch and gives null.
            keySpec = new X509EncodedKeySpec(Base64.decode(Base64PublicKey, Base64.DEFAULT));
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }

        return publicKey;
    }

    public static PublicKey getPublicKeyByPfxFile(String certPath, String certPass) {
        X509Certificate certificate = getX509CertFromPfxFile(certPath, certPass);
        // The key comes from the first alias's certificate, so it pairs with
        // getPrivateKeyByPfxFile's result only when the keystore holds a single entry.
        return certificate != null ? certificate.getPublicKey() : null;
    }

    public static PrivateKey getPrivateKeyByPfxFile(String certPath, String certPass) {
        // A null path or password returns null before any file is opened.
        if (certPath == null || certPass == null) {
            return null;
        }

        PrivateKey key = null;
        FileInputStream keyStream = null;

        try {
            keyStream = new FileInputStream(certPath);
            key = getPrivateKeyByInputStream(keyStream, certPass);
        } catch (IOException e) {
            Log.e("", e.getMessage(), e);
        } finally {
            // Closed in finally on every path after the stream opens.
            if (keyStream != null) {
                try {
                    keyStream.close();
                } catch (IOException e) {
                    Log.e("", e.getMessage(), e);
                }
            }
        }

        return key;
    }

    private static PrivateKey getPrivateKeyByInputStream(FileInputStream is, String certPass) {
        PrivateKey key = null;

        try {
            // 私钥位置以及访问密码，取得密钥仓库
            KeyStore ks = KeyStore.getInstance(PKCS12);
            ks.load(is, certPass.toCharArray());
            // The caller closes this stream again in its finally block.
            is.close();
            String keyAlias = null;
            Enumeration<String> aliasesEnum = ks.aliases();

            // Walks the whole enumeration, so keyAlias ends on the last alias rather than the
            // first one used for certificates.
            while (aliasesEnum.hasMoreElements()) {
                keyAlias = aliasesEnum.nextElement();
            }

            // The keystore password is reused as the key's own password. A wrong password or a
            // non-key entry ends in the catch and yields null.
            key = (PrivateKey) ks.getKey(keyAlias, certPass.toCharArray());
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }

        return key;
    }

    /**
     * 通过Base64编码的字符串初始化得到PrivateKey
     *
     * @param Base64PrivateKey Base64编码的字符串
     * @return 返回生成的PrivateKey对象
     */
    public static PrivateKey getPrivateKeyFromBase64String(String Base64PrivateKey) {
        PrivateKey privateKey = null;

        try {
            // Expects Base64 of an unencrypted PKCS#8 RSA private key. Any decode or key error is
            // logged and gives null.
            byte[] b1 = Base64.decode(Base64PrivateKey, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(b1);
            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            privateKey = keyFact.generatePrivate(keySpec);

        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
        return privateKey;
    }

    public static String bytesToHexString(byte[] src) {
        String hexStr = null;

        if (src != null) {
            StringBuilder stringBuilder = new StringBuilder("");
            if (src == null || src.length <= 0) {
                return null;
            }
            for (int i = 0; i < src.length; i++) {
                // Masking maps the signed byte to 0..255, so (byte) -1 becomes 255 and prints as
                // "ff" rather than "ffffffff".
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                // Single-digit values get a leading 0 so every byte takes two characters, and
                // {0x0A, 0xFF} gives "0aff". A null or empty array returns null, not an empty
                // string.
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            hexStr = stringBuilder.toString();
        }


        return hexStr;
    }

    public static byte[] hexStringToBytes(String hexString) {
        byte[] data = null;

        // Null or empty input returns null.
        if (hexString != null && !hexString.equals("")) {
            // Uppercasing lets charToByte's uppercase lookup string accept lowercase digits too.
            hexString = hexString.toUpperCase();
            // Integer division drops an odd trailing digit, so "abc" yields one byte.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // The first digit of each pair is the high nibble. For "a5" this gives 10 << 4 | 5
                // = 165, stored as (byte) -91.
                data[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
        }
        return data;
    }

    private static byte charToByte(char c) {
        // indexOf gives -1 for a non-hex character, which is returned as (byte) -1 without any
        // error. In the low position its sign extension sets every bit of the combined byte to
        // 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String encryptRSA(byte[] data, X509Certificate cert) {
        String enStr = null;
        try {
            // PKCS#1 v1.5 padding with a single doFinal means data must fit one block. That limit
            // is the modulus size in bytes minus 11, so 245 bytes for a 2048-bit key, and larger
            // input ends in a logged exception and null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PublicKey pubKey = cert.getPublicKey();
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] result = cipher.doFinal(data);
            // Base64.DEFAULT wraps lines at 76 characters and appends a newline, so the returned
            // text contains line breaks.
            enStr = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
        return enStr;
    }

    /**
     * RSA加密
     *
     * @param data       待加密数据
     * @param rsaKeyPair 加密公钥
     * @return
     */
    public static String encryptRSA(byte[] data, PublicKey rsaKeyPair) {
        // Same steps as the certificate overload, but takes the public key directly.
        String enStr = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeyPair);
            byte[] result = cipher.doFinal(data);
            enStr = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
        return enStr;
    }

    public static byte[] decryptRSA(String data, PrivateKey privKey) {
        byte[] originalData = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privKey);
            // Decodes the Base64 produced by encryptRSA before the single-block decrypt. A
            // mismatched key or bad padding is logged and gives null.
            byte[] encryptedData = Base64.decode(data, Base64.DEFAULT);
            originalData = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
        return originalData;
    }

    public static String encryptDESede(String data, String key) {
        String rtnTxt = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // The key string's UTF-8 bytes are used as the raw DESede key, so their byte count
            // sets the key size. A length the provider rejects is logged and gives null.
            SecretKeySpec skeySpec = new SecretKeySpec((key).getBytes(UesDefine.DEFAULT_CHARSET), "DESede");
            // decryptDESede must use this same IV. Changing one side without the other garbles the
            // first block of existing ciphertext.
            byte[] iv = new byte[]{50, 51, 52, 53, 54, 55, 56, 57};
            IvParameterSpec ips = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ips);
            byte[] encryptedData = cipher.doFinal(data.getBytes(UesDefine.DEFAULT_CHARSET));

            // Padding rounds up to 8-byte blocks and hex doubles the length, so 10 plaintext bytes
            // give 16 ciphertext bytes and 32 characters.
            rtnTxt = bytesToHexString(encryptedData);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
        return rtnTxt;
    }

    public static String decryptDESede(String data, String key) {
        String rtnTxt = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec((key).getBytes(UesDefine.DEFAULT_CHARSET), "DESede");
            byte[] iv = new byte[]{50, 51, 52, 53, 54, 55, 56, 57};
            IvParameterSpec ips = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ips);
            // Expects the hex text from encryptDESede. A null or empty string becomes null and
            // fails in doFinal, which is caught and gives null.
            byte[] encryptedData = hexStringToBytes(data);
            byte[] decryptedData = cipher.doFinal(encryptedData);

            // Decodes with the platform default charset, which is UTF-8 on Android, matching the
            // encrypt side.
            rtnTxt = new String(decryptedData);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }

        return rtnTxt;
    }

    public static String encryptAES(String data, String key) {
        String rtnTxt = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32 for AES. ECB takes no IV, so
            // identical plaintexts under one key give identical output.
            SecretKeySpec skeySpec = new SecretKeySpec((key).getBytes(UesDefine.DEFAULT_CHARSET), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encryptedData = cipher.doFinal(data.getBytes(UesDefine.DEFAULT_CHARSET));

            // Padding rounds up to 16-byte blocks, so 5 plaintext bytes become 16 ciphertext bytes
            // and 32 hex characters.
            rtnTxt = bytesToHexString(encryptedData);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }

        return rtnTxt;
    }

    public static String decryptAES(String data, String key) {
        String rtnTxt = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec((key).getBytes(UesDefine.DEFAULT_CHARSET), "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Expects the hex text from encryptAES with the same key string.
            byte[] encryptedData = hexStringToBytes(data);
            byte[] decryptedData = cipher.doFinal(encryptedData);

            rtnTxt = new String(decryptedData);
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }

        return rtnTxt;
    }

    public static String generateRandomKey(int length) {
        // When the result is used as an AES key, its UTF-8 byte count must be 16, 24 or 32, not
        // merely its character count.
        return RandomStringUtils.getRandomString(length);
    }
}

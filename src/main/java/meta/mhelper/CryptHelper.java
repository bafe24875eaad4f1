package meta.mhelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密解密
 */
public class CryptHelper {
    private static final char[] _hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * md5，返回大写的16进制字符串
     * @param str 来源，按UTF-8取字节
     */
    public static String md5(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        return printHexBinary(md.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 字节转16进制字符串，大写，每字节两位
     * AppCacheWebFiles compares the result with the server's fileMd5 by equals, so the server
     * has to send upper case too.
     */
    public static String printHexBinary(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(_hexDigits[(b >> 4) & 0xF]);
            sb.append(_hexDigits[b & 0xF]);
        }
        return sb.toString();
    }

    /**
     * DES加密解密（ECB，PKCS5Padding）
     * The key goes through DESKeySpec, which takes the first 8 bytes of longer key material and
     * throws InvalidKeyException for fewer than 8.
     */
    public static class des {
        private static final String _transformation = "DES/ECB/PKCS5Padding";

        /**
         * 加密
         * @param data 明文
         * @param key 密钥，至少8字节
         */
        public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
            return _doFinal(Cipher.ENCRYPT_MODE, data, key);
        }

        /**
         * 解密
         * @param data 密文
         * @param key 密钥，至少8字节
         */
        public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
            return _doFinal(Cipher.DECRYPT_MODE, data, key);
        }

        private static byte[] _doFinal(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance(_transformation);
            cipher.init(mode, secretKey);
            return cipher.doFinal(data);
        }
    }
}

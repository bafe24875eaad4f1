/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 bytes. Input longer than
 * one PKCS#1 block is split into chunks, each chunk is encrypted on its own, and the ciphertexts
 * are joined before Base64 encoding; change strips the line breaks that encoding inserts.
 */
package meta.uemapp.gfy.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding），公钥为 Base64 编码的 X.509 格式。
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用公钥加密，超过一块的数据分段加密后拼接，结果 Base64 编码
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // PKCS1 填充每块最多 密钥字节数-11 字节
        int maxBlock = (key.getModulus().bitLength() + 7) / 8 - 11;
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        // With a 2048-bit key maxBlock is 256-11=245, so 300 bytes become chunks of 245 and 55 and
        // give 512 output bytes; the do-while means empty input still yields one encrypted block.
        do {
            int length = Math.min(maxBlock, bytes.length - offset);
            out.write(cipher.doFinal(bytes, offset, length));
            offset += length;
        } while (offset < bytes.length);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 去掉 Base64 结果中的换行，得到一行的字符串
     */
    public static String change(String data) {
        if (data == null) {
            return null;
        }
        return data.replace("\r", "").replace("\n", "");
    }
}

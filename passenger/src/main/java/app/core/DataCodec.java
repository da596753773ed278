/*
 * Static helpers that turn bytes into hex text, deflate and inflate byte arrays with
 * java.util.zip, and hash a string into an MD5 hex string. The helpers share no state, and md5
 * builds on toHex with an empty separator. When compress or decompress gets null input, it returns
 * null. When either hits a stream failure, it also returns null instead of throwing, so callers
 * must check for null.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * 提供基本的数据编解码功能
 */
public class DataCodec {
    /**
     * 将二进制转换为十六进制表达方式
     * @param bytes 二进制数据
     * @param separator 分隔符
     * @return 返回字符串
     */
    public static String toHex(byte[] bytes, String separator) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF makes negative bytes unsigned, so -1 becomes 255 and prints as ff,
            // while 10 prints as the single digit a. The separator is appended after every byte,
            // including the last one.
            hex.append(Integer.toHexString(b & 0xFF)).append(separator);
        }
        return hex.toString();
    }

    /**
     * 对二进制数据进行压缩
     * @param bytes 二进制数据
     * @return 返回压缩后的数据
     */
    public static byte[] compress(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream zos = new DeflaterOutputStream(baos);
        try {
            zos.write(bytes, 0, bytes.length);
            // finish writes the remaining deflated data and the stream trailer, so
            // baos.toByteArray below returns complete output only after this call.
            zos.finish();
            zos.flush();
            zos.close();
        } catch (Exception e) {
            return null;
        }

        return baos.toByteArray();
    }

    /**
     * 对二进制数据进行解压
     * @param data 压缩后的数据
     * @return 返回原始数据
     */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        InflaterInputStream iis = new InflaterInputStream(bais);
        byte[] res_byte = new byte[0];
        byte[] tmp_byte = new byte[1024];
        int tmp_int = 0;
        int currentIndex  = 0;
        try {
            do {
                // Each read fills at most 1024 bytes and returns -1 at the end of the stream,
                // which ends the loop.
                tmp_int = iis.read(tmp_byte);
                if (tmp_int > 0) {
                    currentIndex += tmp_int;
                    // The result array is regrown for each chunk. For example, 2500 inflated bytes
                    // are read as 1024, 1024 and 452, giving arrays of 1024, 2048 and 2500 bytes.
                    byte[] tmp = new byte[currentIndex];

                    System.arraycopy(res_byte, 0, tmp, 0, res_byte.length);
                    System.arraycopy(tmp_byte, 0, tmp, res_byte.length, tmp_int);

                    res_byte = tmp;
                }
            } while (tmp_int > 0);
        } catch (Exception e) {
            // Input that is not valid deflate data makes read throw, so the method returns null
            // rather than a partial result.
            return null;
        }
        try {
            bais.close();
            iis.close();
        } catch (IOException e) {
            return null;
        }
        return res_byte;
    }

    /**
     * 计算字符串的md5值，失败时返回原字符串
     * @param value 原始数据
     * @return 返回md5值
     */
    public static String md5(String value) {
        // A null value, or a platform without MD5, ends in the catch. The input is then returned
        // as is, so a caller cannot tell a hash from a failure by the type of the result.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes("UTF-8"));
            // The 16-byte digest is turned into hex with no separator between bytes.
            return toHex(digest.digest(), "");
        } catch (Exception e) {
            // ignore
        }
        return value;
    }
}

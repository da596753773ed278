/*
 * Hashes strings to lowercase hex with MD5, SHA-256, or MD5 followed by SHA-256, turning the
 * digest bytes into text through HexUtil.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希工具类
 */
public class HashUtil {
    /**
     * 计算 MD5 哈希
     */
    public static String md5(String input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(input.getBytes());
        return HexUtil.toHexString(digest).toLowerCase();
    }

    /**
     * 计算 SHA-256 哈希
     */
    public static String sha256(String input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(input.getBytes());
        return HexUtil.toHexString(digest).toLowerCase();
    }

    /**
     * 双重摘要：先MD5后SHA-256
     */
    public static String doubleDigest(String input) {
        try {
            String md5 = md5(input);
            // The second hash runs over the 32-character lowercase MD5 hex text, not over the raw
            // digest bytes.
            String sha256 = sha256(md5);
            return sha256;
        } catch (NoSuchAlgorithmException e) {
            // When an algorithm is unavailable, callers get an empty string instead of an
            // exception.
            return "";
        }
    }
}

package cn.talnerex.phonewo.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex digits. hash(String) is also the password hash sent to the
 * server.
 */
public class HashUtils {

  public static String hash(String text) {
    try {
      return hash(text.getBytes("UTF-8"));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static String hash(byte[] data) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(data);
      StringBuilder sb = new StringBuilder(digest.length * 2);
      for (byte b : digest) {
        sb.append(Character.forDigit((b >> 4) & 0xf, 16));
        sb.append(Character.forDigit(b & 0xf, 16));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

}

/*
 * Decrypts AES/CBC/PKCS7 text with a 256-bit key taken from the SHA-256 hash of a passphrase. The
 * constructor builds the cipher, key and one fixed 16-byte IV, and every decrypt call reuses all
 * three. Input bytes come from CharsetUtils.decode, and the plaintext is read as UTF-8. Any
 * failure becomes an AesException.
 */
package cn.talnerex.phonewo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCryption {

  private final Cipher cipher;

  private final SecretKeySpec keySpec;

  private AlgorithmParameterSpec ivSpec;


  public AESCryption(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    digest.update(key.getBytes("UTF-8"));
    final byte[] bytes = new byte[32];
    // SHA-256 yields exactly 32 bytes, so this copies the whole digest as the key.
    System.arraycopy(digest.digest(), 0, bytes, 0, bytes.length);
    this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    this.keySpec = new SecretKeySpec(bytes, "AES");
    ivSpec = createIv();
  }

  public AlgorithmParameterSpec createIv() {
    final byte[] iv = new byte[16];
    for (int i = 0; i < iv.length; i++) {
      iv[i] = 0;
    }
    return new IvParameterSpec(iv);
  }


  public String decrypt(String data) throws AesException {
    try {
      // Re-initialising on each call resets the shared cipher before use.
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
      byte[] bytes = CharsetUtils.decode(data);
      bytes = cipher.doFinal(bytes);
      return new String(bytes, "UTF-8");
    } catch (final Exception e) {
      e.printStackTrace();
      throw new AesException("aes decrypt exception...");
    }
  }

  public class AesException extends Exception {
    public AesException(String message) {
      super(message);
    }
  }

}

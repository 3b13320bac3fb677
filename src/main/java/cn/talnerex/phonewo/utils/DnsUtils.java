package cn.talnerex.phonewo.utils;

import java.net.Inet4Address;
import java.net.InetAddress;

public class DnsUtils {

  /**
   * The first IPv4 address of the domain packed into an int with the first octet in the lowest
   * byte (the in-memory order of a C in_addr on a little-endian device, as Android's WifiInfo
   * uses): 192.168.1.2 gives 0x0201A8C0. 0 when the domain is blank or doesn't resolve.
   */
  public static int resolveDomain(String domain) {
    if (PinyinUtils.isBlank(domain)) {
      return 0;
    }
    try {
      for (InetAddress address : InetAddress.getAllByName(domain)) {
        if (address instanceof Inet4Address) {
          byte[] b = address.getAddress();
          return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

}

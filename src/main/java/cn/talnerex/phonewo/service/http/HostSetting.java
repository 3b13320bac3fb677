package cn.talnerex.phonewo.service.http;

/**
 * The one address setting of the app's servers. Every URL the app builds or names is sent
 * through {@link #rewrite(String)}, which keeps the path and query and replaces the scheme and
 * host with the base address from the system property {@code phonewo.server} (default
 * 127.0.0.1:18080, this machine).
 */
public final class HostSetting {

    public static final String PROPERTY = "phonewo.server";
    public static final String DEFAULT_SERVER = "127.0.0.1:18080";

    private HostSetting() {
    }

    /** host:port of the server, e.g. "127.0.0.1:18080". */
    public static String getHostAndPort() {
        String server = System.getProperty(PROPERTY, DEFAULT_SERVER).trim();
        int scheme = server.indexOf("://");
        if (scheme >= 0) {
            server = server.substring(scheme + 3);
        }
        int slash = server.indexOf('/');
        return slash >= 0 ? server.substring(0, slash) : server;
    }

    public static String getHost() {
        String hostAndPort = getHostAndPort();
        int colon = hostAndPort.lastIndexOf(':');
        return colon >= 0 ? hostAndPort.substring(0, colon) : hostAndPort;
    }

    public static int getPort() {
        String hostAndPort = getHostAndPort();
        int colon = hostAndPort.lastIndexOf(':');
        return colon >= 0 ? Integer.parseInt(hostAndPort.substring(colon + 1)) : 80;
    }

    /** "http://host:port", with no trailing slash. */
    public static String getBaseUrl() {
        return "http://" + getHostAndPort();
    }

    /**
     * Replaces the scheme and host of url with the setting, keeping path and query:
     * "http://files.example/file_show.php?p=1" becomes "http://127.0.0.1:18080/file_show.php?p=1",
     * and "http://app.example?user_id=1" becomes "http://127.0.0.1:18080/?user_id=1". A null url
     * stays null, and a url without a scheme is returned as it is.
     */
    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int start = scheme + 3;
        int end = url.length();
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String rest = url.substring(end);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return getBaseUrl() + rest;
    }
}

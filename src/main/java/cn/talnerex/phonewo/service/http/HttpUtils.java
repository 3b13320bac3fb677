package cn.talnerex.phonewo.service.http;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public final class HttpUtils {

    /** Why a request failed. */
    public enum HttpErrorType {
        /** No connection to the server could be made. */
        NETWORK,
        /** The server did not answer in time. */
        TIMEOUT,
        /** The server answered with a status other than 200. */
        SERVER,
        /** Reading the reply or writing the file failed. */
        IO,
        /** The request was cancelled. */
        CANCELLED
    }

    private HttpUtils() {
    }

    static HttpErrorType toErrorType(IOException e) {
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return HttpErrorType.TIMEOUT;
        }
        if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException
                || e instanceof org.apache.http.conn.HttpHostConnectException) {
            return HttpErrorType.NETWORK;
        }
        return HttpErrorType.IO;
    }
}

package cn.talnerex.phonewo.service.http;

/**
 * Result of one file download: the url, 0 on success, and the local file path.
 */
public interface DownloadCallback {

    void onDownloadResult(String url, int result, String filePath);
}

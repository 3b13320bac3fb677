package cn.talnerex.phonewo.service.image_loader;

import android.content.Context;

import cn.talnerex.phonewo.service.http.HostSetting;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader's downloader. Network images are fetched from the app's server as set in
 * HostSetting; files, content, assets and drawables are read as BaseImageDownloader reads them.
 */
public class ContextImageDownloader extends BaseImageDownloader {

    public ContextImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        return super.getStreamFromNetwork(HostSetting.rewrite(imageUri), extra);
    }
}

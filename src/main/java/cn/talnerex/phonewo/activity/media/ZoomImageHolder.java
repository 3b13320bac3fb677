/*
 * Holds one zoomable image page's preview and thumbnail views, its progress wheel and its
 * PhotoView zoom attacher together.
 */
package cn.talnerex.phonewo.activity.media;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

class ZoomImageHolder{
    SimpleAsyncImageView previewView;
    SimpleAsyncImageView thumbnailView;
    ProgressWheel progressWheel;
    PhotoViewAttacher zoomAttacher;
}

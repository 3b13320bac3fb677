package cn.talnerex.phonewo.service.image_loader;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses the image loader while a list is flung, and passes every scroll event on to listener
 * (which may be null).
 */
public class ScrollPauseListener extends PauseOnScrollListener {

    public ScrollPauseListener(AbsListView.OnScrollListener listener) {
        super(ImageLoader.getInstance(), false, true, listener);
    }
}

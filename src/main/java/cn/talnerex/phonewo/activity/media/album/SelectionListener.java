package cn.talnerex.phonewo.activity.media.album;

import android.net.Uri;

/**
 * Told when a picture is checked or unchecked somewhere else on the page.
 */
public interface SelectionListener {

    void onImageChecked(Uri uri, boolean checked);
}

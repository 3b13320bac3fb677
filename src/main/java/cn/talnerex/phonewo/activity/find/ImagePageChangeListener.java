/*
 * Keeps the activity's attachment in step with the pager. Each time a page is selected, it records
 * the index and makes either the cached copy of that image or a freshly written temp image the
 * attachment. It then refreshes the send button.
 */
package cn.talnerex.phonewo.activity.find;

import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final PublishPrivateTalkAct activity;

    ImagePageChangeListener(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // ImageLoadCallback compares its position against this index before it sets an attachment.
        activity.mode = i;
        // Clears any uploaded name, so the next submit uploads the new attachment.
        activity.attachName = null;
        String shakeTempPath = SdCardManager.getShakeImagePath((String) activity.imagePaths.get(i), false);
        // A cached copy becomes a SERVER_IMG attachment tagged with its file name. Otherwise the
        // image from writeTempImage is attached as a plain IMAGE.
        if (new File(shakeTempPath).exists()) {
            File file = new File(shakeTempPath);
            activity.attach = new SecreatAttach(file, SecreatAttach.AttachType.SERVER_IMG, 0, 0);
            activity.channelTag = file.getName();
        } else {
            activity.attach = new SecreatAttach(activity.writeTempImage(), SecreatAttach
                    .AttachType.IMAGE, 0, 0);
        }
        activity.updateSendButton();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.album.PublishAct;

/**
 * Album entry. It opens PublishAct only when showGuideIfNeeded(2) returns true.
 */
class PublishEntryAlbumClick implements View.OnClickListener {
    final PublishEntryAct activity;

    PublishEntryAlbumClick(PublishEntryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A false result stops the click here.
        if (!activity.showGuideIfNeeded(2)) return;
        PublishAct.start(activity, true);
    }
}

package cn.talnerex.phonewo.service;

import android.widget.TextView;

import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Background half of UserNameHelper.bindUserNameWithFormat: looks the name up in TFriendTemp and,
 * when one is found, shows it on the main thread if the view is still tagged with this user.
 */
final class UserNameLookupTask implements Runnable {
    final TextView view;
    final int userId;
    final int format;

    UserNameLookupTask(TextView view, int userId, int format) {
        this.view = view;
        this.userId = userId;
        this.format = format;
    }

    @Override
    public void run() {
        final String name = UserNameHelper.getUserName(userId);
        if (PinyinUtils.isBlank(name)) {
            return;
        }
        MessageDispatcher.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (Integer.valueOf(userId).equals(view.getTag())) {
                    view.setText(PinyinUtils.getFormattedString(format, new Object[] { name }));
                }
            }
        });
    }
}

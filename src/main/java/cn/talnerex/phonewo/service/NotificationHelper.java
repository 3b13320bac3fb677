/*
 * Posts status bar notifications for incoming messages, group commands, stranger messages and a
 * persistent tip, all on one messages channel that the constructor registers. Each notify method
 * builds a Bundle of extras for TabHostAct and calls showNotification. That method does nothing
 * until setEnabled(true), posts nothing while an app screen is visible, and otherwise posts the
 * notification and plays the alert through AudioRouter. Per-user switches in user storage gate
 * direct and group messages, and a blacklist query gates stranger messages. Each kind uses its own
 * id (4097, 4098, 4099, 4101), so a new notification replaces the previous one of the same kind.
 */
package cn.talnerex.phonewo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserConfig;

public class NotificationHelper {

    private static NotificationHelper instance;
    private static final String CHANNEL_ID = "messages";
    private NotificationManager notificationManager;
    /**
     * Starts false, so nothing is posted or played until setEnabled(true).
     */
    private boolean enabled;

    private NotificationHelper() {
        this.notificationManager = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.enabled = false;
        // Builders that name CHANNEL_ID need this channel registered; registering an existing id
        // again keeps the user's channel settings.
        this.notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                PNApplication.getAppContext().getString(StringRes2.feng_mi_xin_xiao_xi), NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void cancelAll() {
        this.notificationManager.cancelAll();
    }

    /**
     * The master switch SDKEY_NEW_MESSAGE_NOTIFICATION defaults to true. When it is on and a
     * UserConfig exists for userId, friendsState 0 selects the friend switch and any other value
     * the stranger switch, both defaulting to true. With no config the master value is returned.
     */
    private static boolean isNotificationEnabled(int userId) {

        boolean isEnabled = SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true);
        if (isEnabled) {
            UserConfig config = UserConfigManager.getInstance().getConfig(userId);
            if (config != null) {
                if (config.getFriendsState() == 0) {
                    isEnabled = SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_FRIEND_MESSAGE_NOTIFICATION", true);
                } else {
                    isEnabled = SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_STRENGER_MESSAGE_NOTIFICATION", true);
                }
            }
        }
        return isEnabled;
    }

    public void notifyNewMessage(PNMessage messageItem) {
        // Only messages with direction 0 notify; null and other directions are ignored.
        if (messageItem != null && messageItem.getDirection() == 0) {
            if (isNotificationEnabled(messageItem.getIntId())) {
                Bundle extras = new Bundle();
                String content = PNMessage.getTipContent(messageItem);
                extras.putBoolean("KEY_CHECK", true);
                // KEY_INDEX differs by kind: 3 here, 2 for group commands, 1 for strangers.
                extras.putInt("KEY_INDEX", 3);
                extras.putInt("KEY_FUNCTION", 0);
                extras.putInt("KEY_INT_ID", messageItem.getIntId());
                extras.putString("KEY_GROUP_ID", messageItem.getGroupId());
                showNotification(TabHostAct.class, extras, 4097, DrawableResources.ic_stat_phon_nest, StringRes2.feng_mi_xin_xiao_xi, content, true, true);
            }
        }
    }

    public void notifyGroupCommand(GroupCommand groupCommand, PNMessage messageItem) {
        if (messageItem != null) {
            // Checks the settings for user id 0, not for a sender.
            if (isNotificationEnabled(0)) {
                Bundle extras = new Bundle();
                String content = PNMessage.getTipContent(messageItem);
                extras.putBoolean("KEY_CHECK", true);
                extras.putInt("KEY_INDEX", 2);
                // groupCommand is dereferenced, so it must not be null. Only command 51 adds
                // KEY_FUNCTION 1 and the group id, stored here as an int parsed from the string,
                // which throws NumberFormatException if the string is not numeric.
                if (groupCommand.getCommand() == 51) {
                    extras.putInt("KEY_FUNCTION", 1);
                    extras.putInt("KEY_GROUP_ID", Integer.valueOf(messageItem.getGroupId()));
                }
                showNotification(TabHostAct.class, extras, 4101, DrawableResources.ic_stat_phon_nest, StringRes2.feng_mi_xin_xiao_xi, content, true, true);
            }
        }
    }

    /**
     * Posts directly rather than through showNotification, so it ignores enabled and plays no
     * alert; when a screen is visible it is cancelled right after being posted.
     */
    public void showPersistentNotification() {
        Context context = PNApplication.getAppContext();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 4098, new Intent(context, TabHostAct.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableResources.ic_stat_phon_nest)
                .setTicker(context.getString(StringRes2.feng_mi_you_xin_ban_bksj))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(StringRes2.feng_mi_ti_shi))
                .setContentText(context.getString(StringRes2.feng_mi_you_xin_ban_bksj))
                .setContentIntent(contentIntent)
                .build();
        // Plain assignment replaces all flags, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        this.notificationManager.notify(4098, notification);
        if (ActivityStack.getInstance().hasVisibleActivity()) {
            this.notificationManager.cancel(4098);
        }
    }

    public void notifyStrangerMessage(PNMessage messageItem, int userId) {

        ResultHolder resultHolder = new ResultHolder();
        // booleanResult is read right after this call, so it only holds the blacklist answer when
        // loadTableInto has run the callback by the time it returns. Blacklisted senders get no
        // notification, and the notification switches are not consulted.
        ServiceClient.getInstance().loadTableInto("TFriend", new FriendQueryCallback(this, userId, resultHolder));
        if (!resultHolder.booleanResult && messageItem != null) {
            Bundle extras = new Bundle();
            String content = PNMessage.getTipContent(messageItem);
            extras.putBoolean("KEY_CHECK", true);
            extras.putInt("KEY_INDEX", 1);
            showNotification(TabHostAct.class, extras, 4099, DrawableResources.ic_stat_phon_nest, StringRes2.feng_mi_xin_xiao_xi, content, true, true);
        }
    }

    private void showNotification(Class<?> clazz, Bundle extras, int notifyId, int iconId, int titleId, String text, boolean shouldPlaySound, boolean shouldShowBanner) {

        if (this.enabled) {
            Context context = PNApplication.getAppContext().getApplicationContext();
            // Only post a status bar notification while no app screen is in the foreground
            if (!ActivityStack.getInstance().hasVisibleActivity()) {
                Intent intent = new Intent(context, clazz);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // Using notifyId as the request code keeps one PendingIntent per kind;
                // FLAG_UPDATE_CURRENT swaps in the newest extras, and Android 12+ requires an
                // explicit mutability flag such as FLAG_IMMUTABLE.
                PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification = new Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(iconId)
                        .setTicker(context.getResources().getString(titleId))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(context.getResources().getString(titleId))
                        .setContentText(text)
                        .setContentIntent(contentIntent)
                        .build();
                // Replaces the default lights with a green LED blinking 300 ms on and 1000 ms off.
                notification.defaults &= ~Notification.DEFAULT_LIGHTS;
                notification.ledARGB = 0xFF00FF00;
                notification.ledOnMS = 300;
                notification.ledOffMS = 1000;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                this.notificationManager.notify(notifyId, notification);
            }
            // Plays even when a screen is visible and no notification was posted.
            AudioRouter.getInstance().playAlert(context, shouldPlaySound, shouldShowBanner);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

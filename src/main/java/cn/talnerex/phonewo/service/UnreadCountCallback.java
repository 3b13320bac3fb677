/*
 * Recomputes the launcher badge for MainAct from the message item table. The badge is first
 * cleared, then set to the unread count written as a string.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.other.MainAct;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.utils.BadgeUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

class UnreadCountCallback implements Loadable {
   final MessageItemRegisterTask parent;

   UnreadCountCallback(MessageItemRegisterTask task) {
      this.parent = task;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      MessageItemAdapter itemAdapter = (MessageItemAdapter) adapter;
      int unreadCount;
      // A non-blank ImageHelper.userId narrows the count to that id; a blank one falls back to the
      // total unread count.
      if (!PinyinUtils.isBlank(ImageHelper.userId)) {
         unreadCount = itemAdapter.getUnreadCount(ImageHelper.userId);
      } else {
         unreadCount = itemAdapter.getTotalUnreadCount();
      }

      BadgeUtils.resetBadge(PNApplication.getAppContext(), MainAct.class);
      BadgeUtils.updateBadge(PNApplication.getAppContext(), MainAct.class, true, String.valueOf(unreadCount), true);
   }

   @Override
   public void load() {
   }
}

/*
 * Marks the message's user, identified by the message's int id, as having had a first chat in the
 * user config table, and announces it. load(adapter) looks the user up. With no row, it inserts
 * one with the flag set to 1. With a row whose flag is 0, it updates the flag to 1. In both cases
 * it sends message 1000022 through PushManager with the user id in the Bundle. A row already
 * flagged gets no write and no message, so repeat calls for the same user send one event.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;
import cn.talnerex.phonewo.service.push.PushManager;

class FirstChatCallback implements Loadable {

    private final PushDispatcher owner;
    private final PNMessage message;

    FirstChatCallback(PushDispatcher owner,PNMessage message){
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // Any exception, including a wrong adapter type or a failed insert or update, is
        // logged, and no event is sent.
        try {
            UserConfigUpdater ucupdater=(UserConfigUpdater)adapter;
            UserConfig tempuc=ucupdater.loadByUserId(message.getIntId());
            UserConfig uc = new UserConfig();
            uc.setIsFirstChat((short)1);
            uc.setUserId(message.getIntId());
            if(tempuc==null){
                ucupdater.insert(uc);
                Bundle data = new Bundle();
                data.putInt("KEY_USER_ID", message.getIntId());
                PushManager.getInstance().sendMessage(1000022, data);
            }else if(tempuc!=null&&tempuc.getIsFirstChat()==(short)0){
                ucupdater.updateFirstChat(uc);
                Bundle data = new Bundle();
                data.putInt("KEY_USER_ID", message.getIntId());
                PushManager.getInstance().sendMessage(1000022, data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        // no work now
    }
}

/*
 * Handler callback for the call account. A phone number change registers or releases the client
 * account. A fetched account is read from user storage and connected. Message 2154 hangs up an
 * active call.
 */
package cn.talnerex.phonewo.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.talnerex.phonewo.utils.Logger;

class CalllandMessageCallback implements Handler.Callback
{
    final CalllandManager manager;

    CalllandMessageCallback(CalllandManager calllandManager)
    {
        manager = calllandManager;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        boolean flag = true;
        switch (message.what) {
            case 2049:
                String phoneNum = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
                // Only a mismatch acts. With no phone number but a client account, the account is
                // released. With a phone number but no client account, one is fetched.
                if((TextUtils.isEmpty(phoneNum)) && ! TextUtils.isEmpty(manager.clientNumber)){
                    manager.releaseClientAccount();
                    Logger.log("CalllandManager","手机改变[释放]");
                } else if(!(TextUtils.isEmpty(phoneNum)) && TextUtils.isEmpty(manager.clientNumber)){
                    manager.fetchClientAccount();
                    Logger.log("CalllandManager","手机改变[注册] phoneNum: " + phoneNum);
                }else{
                    Logger.log("CalllandManager","手机改变[normal]");
                }
                break;

            //保存拉取的名片，进行连接
            case 2149: {
                Logger.log("CalllandManager","登录名片拉取成功");
                // Empty strings are the defaults, and the 2049 case treats an empty client number
                // as no account.
                manager.clientNumber = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CLIENT_NUMBER", "");
                manager.clientPwd = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CLIENT_PWD", "");
                manager.connectIfBound();
                break;
            }
            case 2154: {
                if(manager.isCallActive()){
                    manager.hangUp();
                }
                // Only 2154 returns true and consumes the message; the other cases return false,
                // so the Handler's own handleMessage still runs.
                return flag;
            }
            default:
                break;
        }

        return false;
    }
}
